/*
 * Single-choice list of salary entries, built by BaseTextSelectActivity from this subclass's title
 * and StringKey list.
 */
package com.melvonia.onejobs.pages.resume.activities;

import com.melvonia.onejobs.bean.common.StringKey;
import com.melvonia.onejobs.util.AppInitLoader;

import java.util.List;

/**
 * 选择期望薪资: the salary dictionary of the stored config; the entry chosen goes back as a BaseText.
 */
public class ExpectSalaryActivity extends BaseTextSelectActivity {

	@Override
	protected String getTitleText() {
		return "期望薪资";
	}

	@Override
	protected List<StringKey> getTextList() {
		return AppInitLoader.getInstance(this).getmSalaryList();
	}

}
