/*
 * Single-choice list of work-nature entries, built by BaseTextSelectActivity from this subclass's
 * title and StringKey list.
 */
package com.melvonia.onejobs.pages.resume.activities;

import com.melvonia.onejobs.bean.common.StringKey;
import com.melvonia.onejobs.util.AppInitLoader;

import java.util.List;

/**
 * 选择工作性质: the work-nature dictionary of the stored config; the entry chosen goes back as a BaseText.
 */
public class WorkingNatureActivity extends BaseTextSelectActivity {

	@Override
	protected String getTitleText() {
		return "工作性质";
	}

	@Override
	protected List<StringKey> getTextList() {
		return AppInitLoader.getInstance(this).getmWorkNaturnList();
	}

}
