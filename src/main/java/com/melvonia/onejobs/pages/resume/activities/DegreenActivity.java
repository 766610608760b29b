/*
 * Feeds the degree list from AppInitLoader into the shared picker under the title 学历.
 */
package com.melvonia.onejobs.pages.resume.activities;

import com.melvonia.onejobs.bean.common.StringKey;
import com.melvonia.onejobs.util.AppInitLoader;

import java.util.List;

/**
 * 选择学历: the degree dictionary of the stored config; the entry chosen goes back as a BaseText.
 */
public class DegreenActivity extends BaseTextSelectActivity {

	@Override
	protected String getTitleText() {
		return "学历";
	}

	@Override
	protected List<StringKey> getTextList() {
		// Must not be null, since the base class loops over it.
		return AppInitLoader.getInstance(this).getmDegreeList();
	}

}
