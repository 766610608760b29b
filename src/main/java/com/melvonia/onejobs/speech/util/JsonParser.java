/*
 * Turns a dictation result in JSON into plain text by joining the first candidate word of each
 * entry. Missing arrays are skipped instead of failing.
 */
package com.melvonia.onejobs.speech.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 听写结果解析
 * 
 */
public class JsonParser {

	/**
	 * Joins the words of one dictation result: the first candidate ("cw"[0]."w") of each word in
	 * "ws", e.g. {"sn":1,"ws":[{"cw":[{"w":"你好"}]},{"cw":[{"w":"。"}]}]} gives "你好。". A text that
	 * is not such JSON gives "".
	 */
	public static String parseIatResult(String json) {
		StringBuffer ret = new StringBuffer();
		try {
			JSONObject joResult = new JSONObject(json);
			JSONArray words = joResult.optJSONArray("ws");
			// A missing "ws" array ends the loop at once, giving an empty string.
			for (int i = 0; words != null && i < words.length(); i++) {
				JSONArray items = words.getJSONObject(i).optJSONArray("cw");
				// A word with a missing or empty "cw" array adds nothing.
				if (items != null && items.length() > 0) {
					ret.append(items.getJSONObject(0).optString("w"));
				}
			}
		} catch (JSONException e) {
			// If an entry fails to parse partway through, the text joined up to that entry is
			// still returned.
			e.printStackTrace();
		}
		return ret.toString();
	}
}
