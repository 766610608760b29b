/*
 * Turns the hot-search-word response into a ResultInfo whose object is an ArrayList of BaseText.
 * The JSON "word" value goes into the name field.
 */
package com.melvonia.onejobs.bizz.parser.jobs;

import com.melvonia.onejobs.bean.BaseText;
import com.melvonia.onejobs.bean.ResultInfo;
import com.melvonia.onejobs.net.pscontrol.Parser;
import com.melvonia.onejobs.util.AppLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 热门搜索词Parser (search_hotword.php)
 * code:1
 * data:Array
 * 	0:Object
 * 		id:"3"
 * 		word:"会计"
 * errormsg:""
 */
public class SearchHotParser implements Parser {

	/**
	 * Builds a ResultInfo whose object is the list of hot words as BaseText (id, name).
	 */
	@Override
	public Object fromJson(JSONObject response) {
		ResultInfo ri = new ResultInfo();
		ArrayList<BaseText> words = new ArrayList<BaseText>();
		try {
			// A missing or non-numeric code is logged and left unset, and the words are still
			// parsed.
			int code = response.getInt("code");
			ri.setmCode(code);
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		JSONArray data = response.optJSONArray("data");
		if (data != null) {
			for (int i = 0; i < data.length(); i++) {
				// Items that are not objects are skipped without error, so a data array with 5
				// items, one of them a string, yields 4 words.
				JSONObject item = data.optJSONObject(i);
				if (item != null) {
					BaseText word = new BaseText();
					word.setmId(item.optString("id"));
					word.setmName(item.optString("word"));
					words.add(word);
				}
			}
		}
		// Never null: when data is absent the object is an empty list.
		ri.setObject(words);
		// Also stores the raw data text, as StatationParser does.
		ri.setmData(response.optString("data"));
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
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		// Null means the text was not a JSON object, and callers must check for it.
		return obj;
	}

}
