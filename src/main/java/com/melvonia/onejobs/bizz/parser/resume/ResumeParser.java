/*
 * Converts a resume-list response into a ResultInfo whose object is an ArrayList of Resume, one
 * per element of "data", plus the status code, raw data text and "errormsg". The string overload
 * parses the text and returns null only when it is not valid JSON.
 */
package com.melvonia.onejobs.bizz.parser.resume;

import com.melvonia.onejobs.bean.ResultInfo;
import com.melvonia.onejobs.bean.resume.Resume;
import com.melvonia.onejobs.net.pscontrol.Parser;
import com.melvonia.onejobs.util.AppLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Describe 我的简历
 */
public class ResumeParser implements Parser {

	@Override
	public Object fromJson(JSONObject jobj) {
		ResultInfo info = new ResultInfo();
		ArrayList<Resume> list = new ArrayList<Resume>();
		try {
			int code = jobj.getInt("code");
			info.setmCode(code);
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		JSONArray jsonArr = jobj.optJSONArray("data");
		if (jsonArr != null) {
			for (int i = 0; i < jsonArr.length(); i++) {
				JSONObject jobjDetail = jsonArr.optJSONObject(i);
				Resume res = new Resume();
				res.setmBrowserdTimes(jobjDetail.optString("click")); // 被浏览次数
				res.setmExpectSalary(jobjDetail.optString("wage_cn"));
				res.setmPostionName(jobjDetail.optString("intention_jobs"));
				res.setmId(jobjDetail.optString("id"));
				// This flag and the next are true only for the exact string "1"; absent keys give
				// "" and so false.
				res.setmIsOpen(jobjDetail.optString("display").equals("1"));
				res.setmIsEntrust(jobjDetail.optString("entrust").equals("1"));
				res.setmName(jobjDetail.optString("fullname"));
				res.setmTitle(jobjDetail.optString("title"));
                res.setmPhone(jobjDetail.optString("telephone"));
				// optInt gives 0 when "complete_percent" is missing or not numeric, and coerces a
				// numeric string such as "80" to 80.
				res.setMcompletePercent(jobjDetail.optInt("complete_percent"));

				list.add(res);
			}
		}

		info.setObject(list);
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
