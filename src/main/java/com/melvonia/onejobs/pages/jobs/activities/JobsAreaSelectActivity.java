/*
 * Supplies the district picker's title, result code and request to JobsBaseTextSelectActivity,
 * which shows the list and returns the picked district.
 */
package com.melvonia.onejobs.pages.jobs.activities;

import com.melvonia.onejobs.bizz.api.ApiJobs;
import com.melvonia.onejobs.bizz.lib1.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.parser.CommonBaseTextParser;
import com.melvonia.onejobs.net.URLParams;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.SharePreferenceUtils;

/**
 * Districts of the chosen city (SharePreferenceUtils.getArea()); a pick returns it as DATA under
 * Constant.AREA_SELECT_RESULT_CODE (its name is the district_cn filter, its id the area id).
 */
public class JobsAreaSelectActivity extends JobsBaseTextSelectActivity {

	@Override
	protected String getTitleText() {
		return "选择区域";
	}

	@Override
	protected int getResultCode() {
		return Constant.AREA_SELECT_RESULT_CODE;
	}

	@Override
	protected void requestData(DataLoadResultCallBack callBack) {
		// The district list of the city the job list is filtered by.
		URLParams params = new URLParams();
		// The chosen city's id is sent as the first URL parameter. A city must already be stored,
		// since getArea() is used without a null check.
		params.setmParam1(SharePreferenceUtils.getInstance(this).getArea().getmId());
		ApiJobs.get_area_city(this, params, CommonBaseTextParser.class.getName(), callBack);
	}
}
