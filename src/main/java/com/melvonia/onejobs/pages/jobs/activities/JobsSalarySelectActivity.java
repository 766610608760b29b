/*
 * Fills in the three hooks of JobsBaseTextSelectActivity for the salary picker: the header title,
 * the result code the pick is returned with, and the request that loads the ranges.
 */
package com.melvonia.onejobs.pages.jobs.activities;

import com.melvonia.onejobs.bizz.api.ApiJobs;
import com.melvonia.onejobs.bizz.lib1.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.parser.CommonBaseTextParser;
import com.melvonia.onejobs.util.Constant;

/**
 * Salary ranges; a pick returns it as DATA under Constant.SALARY_SELECT_RESULT_CODE (its id is the
 * wage code, its name the label).
 */
public class JobsSalarySelectActivity extends JobsBaseTextSelectActivity {

	@Override
	protected String getTitleText() {
		return "选择薪资";
	}

	@Override
	protected int getResultCode() {
		return Constant.SALARY_SELECT_RESULT_CODE;
	}

	@Override
	protected void requestData(DataLoadResultCallBack callBack) {
		// The salary request carries no URLParams.
		ApiJobs.get_salary(this, null, CommonBaseTextParser.class.getName(), callBack);
	}
}
