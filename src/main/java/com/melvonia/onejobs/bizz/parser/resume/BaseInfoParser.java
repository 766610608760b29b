/*
 * Reads a resume's basic-info response into a ResultInfo holding one BaseInfo, built from the
 * first object of the "data" array, plus the status code, raw data text and "errormsg". The object
 * overload always attaches a BaseInfo. With no source object, every field is "", because optString
 * on an empty JSONObject returns "". The string overload returns null only for malformed JSON.
 */
package com.melvonia.onejobs.bizz.parser.resume;

import com.melvonia.onejobs.bean.ResultInfo;
import com.melvonia.onejobs.bean.resume.BaseInfo;
import com.melvonia.onejobs.net.pscontrol.Parser;
import com.melvonia.onejobs.util.AppLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseInfoParser  implements Parser{

	@Override
	public Object fromJson(JSONObject jobj) {
		ResultInfo info = new ResultInfo();
		
		try {
			// A missing or non-numeric "code" is logged and left unset without stopping the parse.
			int code = jobj.getInt("code");
			info.setmCode(code);
		} catch (JSONException e) {
			 AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		BaseInfo detail=new BaseInfo();
		// A missing or empty data array is read as an empty object.
		JSONArray typeJsonArr=jobj.optJSONArray("data");
		JSONObject typeJobj=typeJsonArr == null ? null : typeJsonArr.optJSONObject(0);
		if (typeJobj == null) typeJobj = new JSONObject();
				
		detail.setmBirthday(typeJobj.optString("birthdate"));
		detail.setmDegreen(typeJobj.optString("education_cn"));
		detail.setmEmail(typeJobj.optString("email"));
		detail.setmFullname(typeJobj.optString("fullname"));
		detail.setmImgUrl(typeJobj.optString("photo_img"));
		detail.setmPhone(typeJobj.optString("telephone"));
		detail.setmResidence(typeJobj.optString("residence_cn"));
		detail.setmSex(typeJobj.optString("sex_cn"));
		detail.setmWorkExperience(typeJobj.optString("experience_cn"));
		detail.setmTitle(typeJobj.optString("title"));
		
		info.setObject(detail);
		// mData holds the whole "data" value as text, not just its first element.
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
