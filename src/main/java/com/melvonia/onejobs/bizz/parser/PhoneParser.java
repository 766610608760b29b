/*
 * Pulls one phone number out of a JSON reply. The "telephone" value of the first object in the
 * "data" array becomes the ResultInfo data, next to the code and the errormsg message. Invalid
 * JSON text makes fromJson(String) return null.
 */
package com.melvonia.onejobs.bizz.parser;

import com.melvonia.onejobs.bean.ResultInfo;
import com.melvonia.onejobs.net.pscontrol.Parser;
import com.melvonia.onejobs.util.AppLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneParser implements Parser{

	@Override
	public Object fromJson(JSONObject response) {
		
		ResultInfo ri = new ResultInfo();
        try {
            int code = response.getInt("code");
            ri.setmCode(code);
        } catch (JSONException e) {
            AppLog.Logd("Fly","JSONException"+e.getMessage());
        }
		JSONArray dataArray = response.optJSONArray("data");
		// Only index 0 is read; an empty array or a non-object first entry leaves data unset.
		if(dataArray != null && dataArray.optJSONObject(0) != null){
			String phone = dataArray.optJSONObject(0).optString("telephone");
			ri.setmData(phone);
		}
		ri.setmMessage(response.optString("errormsg"));
		return ri;
	}

	@Override
	public Object fromJson(String json) {
		Object obj = null;
		try {
			JSONObject response = new JSONObject(json);
			obj = fromJson(response);
		} catch (JSONException e) {
            AppLog.Logd("Fly","JSONException"+e.getMessage());
		}
		return obj;
	}

}
