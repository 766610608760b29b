/*
 * Builds a ResultInfo holding one PositionInfo, taken from the first object of a position-detail
 * response's "data" array, and copies the status code, raw data text and "errormsg". When no such
 * object exists, the ResultInfo is returned without an object. The string overload parses and
 * delegates, returning null only on malformed JSON.
 */
package com.melvonia.onejobs.bizz.parser.jobs;

import com.melvonia.onejobs.bean.ResultInfo;
import com.melvonia.onejobs.bean.jobs.PositionInfo;
import com.melvonia.onejobs.net.pscontrol.Parser;
import com.melvonia.onejobs.util.AppLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Describe 职位详情
 * */
public class JobsPositionParser implements Parser{

	@Override
	public Object fromJson(JSONObject jobj) {
		ResultInfo info = new ResultInfo();
		PositionInfo positionInfo=new PositionInfo();
		
		try {
			// A missing or non-numeric "code" is only logged; the code stays unset and parsing
			// continues.
			int code = jobj.getInt("code");
			info.setmCode(code);
		} catch (JSONException e) {
			 AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		// data should be a non-empty array of objects; otherwise only the code, data and message
		// are returned.
		JSONArray jsonArr=jobj.optJSONArray("data");
		JSONObject jobjDetail=jsonArr == null ? null : jsonArr.optJSONObject(0);
		if (jobjDetail == null) {
			info.setmData(jobj.optString("data"));
			info.setmMessage(jobj.optString("errormsg"));
			return info;
		}
		
			positionInfo.setmAge(jobjDetail.optString("age"));
			positionInfo.setmBrowser(jobjDetail.optString("click"));
			positionInfo.setmDegreen(jobjDetail.optString("education_cn"));
			// Every field is copied as the raw string; a missing key becomes "" rather than null.
			positionInfo.setmDesc(jobjDetail.optString("contents"));
			positionInfo.setmExperince(jobjDetail.optString("experience_cn"));
			positionInfo.setmGangWei(jobjDetail.optString("category_cn"));
			positionInfo.setmEnterpriseName(jobjDetail.optString("companyname"));
			positionInfo.setmPostionName(jobjDetail.optString("jobs_name"));
			positionInfo.setmArea(jobjDetail.optString("district_cn"));
			positionInfo.setmPerson(jobjDetail.optString("amount"));
			positionInfo.setmPositionId(jobjDetail.optString("id"));
			positionInfo.setmCollectDid(jobjDetail.optString("did"));
			// The publish time is taken from "refreshtime" alone, while JobsParser prefers
			// "addtime".
			positionInfo.setmPublishTime(jobjDetail.optString("refreshtime"));
	    	positionInfo.setmSalary(jobjDetail.optString("wage_cn"));
	    	// Both this flag and the collect flag below are true only for the exact text "1"; a
	    	// missing key gives "" and so false.
	    	positionInfo.setmIsPublic(jobjDetail.optString("telephone_show").equals("1"));
	    	positionInfo.setmPhoneNum(jobjDetail.optString("telephone"));
	    	positionInfo.setmIsCollect(jobjDetail.optString("shoucang_status").equals("1"));
	    	
	    	info.setObject(positionInfo);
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
