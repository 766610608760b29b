/*
 * Wraps the whole reply JSONObject, unread, as the object of a new ResultInfo; code and message
 * stay unset. fromJson(String) parses the text first and returns null when it is not a JSON
 * object.
 */
package com.melvonia.onejobs.bizz.parser;

import com.melvonia.onejobs.bean.ResultInfo;
import com.melvonia.onejobs.net.pscontrol.Parser;
import com.melvonia.onejobs.util.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonnalInfoParser implements Parser {

	@Override
	public Object fromJson(JSONObject response) {
		ResultInfo ri = new ResultInfo();
		ri.setObject(response);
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
