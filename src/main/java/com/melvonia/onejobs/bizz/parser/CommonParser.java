/*
 * Turns a response with msgcode, msgstr and info into a ResultInfo. The string overload parses the
 * text and delegates to the JSONObject overload, returning null when the text is not a JSON
 * object.
 */
package com.melvonia.onejobs.bizz.parser;

import com.melvonia.onejobs.net.ResultInfo;
import com.melvonia.onejobs.net.pscontrol.Parser;
import com.melvonia.onejobs.util.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用解析: msgcode、msgstr, "info" is kept as text (object/array JSON or a scalar) for the caller
 * to read.
 */
public class CommonParser implements Parser {
	@Override
	public Object fromJson(JSONObject jsonObject) {
		ResultInfo resultInfo = new ResultInfo();
		try {
			// If msgcode is missing or not a number, the exception is only logged and the code
			// stays at ResultInfo's default.
			resultInfo.setmCode(jsonObject.getInt("msgcode"));
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		resultInfo.setmMessage(jsonObject.optString("msgstr"));
		// optString returns the JSON text of an object or array, the plain text of a scalar, and
		// "" when info is absent.
		resultInfo.setmData(jsonObject.optString("info"));
		return resultInfo;
	}

	@Override
	public Object fromJson(String json) {
		AppLog.Logd("Fly", "json====" + json);
		try {
			return fromJson(new JSONObject(json));
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
			// Callers must handle null, which means the body was not valid JSON.
			return null;
		}
	}
}
