/*
 * Turns the site list response into a ResultInfo whose object is an ArrayList of Area. The string
 * overload parses the text first and returns null when it is malformed.
 */
package com.melvonia.onejobs.bizz.parser;

import com.melvonia.onejobs.bean.Area;
import com.melvonia.onejobs.bean.ResultInfo;
import com.melvonia.onejobs.net.pscontrol.Parser;
import com.melvonia.onejobs.util.AppLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分站(业务城市)Parser (index_subsite.php)
 * code:1
 * data:Array
 * 	0:Object
 * 		id:"1"
 * 		name:"合肥"
 * errormsg:""
 */
public class StatationParser implements Parser {

	/**
	 * Builds a ResultInfo whose object is the list of sites as Area (id, name).
	 */
	@Override
	public Object fromJson(JSONObject response) {
		ResultInfo ri = new ResultInfo();
		ArrayList<Area> areas = new ArrayList<Area>();
		try {
			// A missing or non-numeric code is only logged, so parsing still goes on and the list
			// is still built.
			int code = response.getInt("code");
			ri.setmCode(code);
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		JSONArray data = response.optJSONArray("data");
		if (data != null) {
			for (int i = 0; i < data.length(); i++) {
				// Entries that are not JSON objects are skipped, so the list can be shorter than
				// data.
				JSONObject item = data.optJSONObject(i);
				if (item != null) {
					Area area = new Area();
					area.setmId(item.optString("id"));
					area.setmName(item.optString("name"));
					areas.add(area);
				}
			}
		}
		// The list is always set, and it is empty when data is missing or not an array.
		ri.setObject(areas);
		// The raw data text is kept as well, for callers that want to read it themselves.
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
		// Stays null when the text cannot be parsed as a JSON object.
		return obj;
	}

}
