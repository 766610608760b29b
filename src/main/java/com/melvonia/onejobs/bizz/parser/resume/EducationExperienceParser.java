/*
 * Maps an education-history response into a ResultInfo whose object is a List of
 * EducationExperience, one per element of "data", with the status code, raw "data" text and
 * "errormsg". A missing or non-array "data" leaves the list empty but still attached. The string
 * overload returns null only when the text is not valid JSON.
 */
package com.melvonia.onejobs.bizz.parser.resume;

import com.melvonia.onejobs.bean.ResultInfo;
import com.melvonia.onejobs.bean.resume.EducationExperience;
import com.melvonia.onejobs.net.pscontrol.Parser;
import com.melvonia.onejobs.util.AppLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @Describe 教育经历Parser
 */
public class EducationExperienceParser implements Parser {

	@Override
	public Object fromJson(JSONObject jobj) {
		ResultInfo info = new ResultInfo();
		List<EducationExperience> edulist = new ArrayList<EducationExperience>();

		try {
			// A failing getInt is only logged, leaving the code unset.
			int code = jobj.getInt("code");
			info.setmCode(code);
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		JSONArray eduJsonArr = jobj.optJSONArray("data");
		if (eduJsonArr != null) {
			for (int i = 0; i < eduJsonArr.length(); i++) {
				JSONObject jobj1 = eduJsonArr.optJSONObject(i);
				EducationExperience expericence = new EducationExperience();
				expericence.setmDegreen(jobj1.optString("education_cn")); // 学历
				// Years and months are kept as separate strings exactly as sent, with no parsing
				// or range check.
				expericence.setmEndTime(jobj1.optString("endyear")); // 结束年份
				expericence.setmEndTimeMonth(jobj1.optString("endmonth")); // 结束月份
				expericence.setmMaster(jobj1.optString("speciality")); // 专业
				expericence.setmName(jobj1.optString("school")); // 学校名称
				expericence.setmStartTime(jobj1.optString("startyear")); // 入学时间
																			// 年份
				expericence.setmStartTimeMonth(jobj1.optString("startmonth")); // 入学时间
																				// 月份
				expericence.setmId(jobj1.optString("id"));
				// The entry's "id" and its "pid" are kept here; the education section of
				// ResumeDetailsParser reads neither.
				expericence.setmResumeId(jobj1.optString("pid"));


				edulist.add(expericence);
			}
		}

		info.setObject(edulist);
		info.setmData(jobj.optString("data"));
		info.setmMessage(jobj.optString("errormsg"));

		return info;
	}

	@Override
	public Object fromJson(String json) {
		try {
			JSONObject jobj = new JSONObject(json);
			return fromJson(jobj);
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		return null;
	}
}
