/*
 * Turns the "data" array of a JSON reply into a list of JobsFair summaries and stores it as the
 * ResultInfo object. Each summary holds the name, id, address, split hold date and weekday, and a
 * missing array gives an empty list. fromJson(String) parses the text and delegates, returning
 * null on invalid JSON.
 */
package com.melvonia.onejobs.bizz.parser.enterprise;

import com.melvonia.onejobs.bean.ResultInfo;
import com.melvonia.onejobs.bean.jobs.JobsFair;
import com.melvonia.onejobs.net.pscontrol.Parser;
import com.melvonia.onejobs.util.AppLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FairParser implements Parser {

	@Override
	public Object fromJson(JSONObject response) {
		ResultInfo ri = new ResultInfo();
		JobsFair jf = null;
		ArrayList<JobsFair> jobsFair = new ArrayList<JobsFair>();
        try {
            int code = response.getInt("code");
            // A missing or non-integer code is only logged, leaving the code unset while parsing
            // continues.
            ri.setmCode(code);
        } catch (JSONException e) {
            AppLog.Logd("Fly","JSONException"+e.getMessage());
        }
		JSONArray data = response.optJSONArray("data");
		if(data != null){
			for (int i = 0; i < data.length(); i++) {
				JSONObject jf_data = data.optJSONObject(i);
				jf = new JobsFair();
				jf.setmName(jf_data.optString("title"));
				jf.setmId(jf_data.optString("id"));
				jf.setmAddress(jf_data.optString("address"));
				// "holddates" is split into dash-separated parts; the date fields are set
				// only when at least three parts are present.
				String date = jf_data.optString("holddates");
				String[] splitDate = date.split("-");
				if (splitDate.length >= 3) {
					jf.setmYears(splitDate[0]);
					jf.setmMonths(splitDate[1]);
					jf.setmDay(splitDate[2]);
				}
				jf.setmWeek(jf_data.optString("holddates_week"));
				
				jobsFair.add(jf);
			}
		}
		
		// The list is stored even when empty, while data keeps the raw "data" value as text, an
		// empty string when absent.
		ri.setObject(jobsFair);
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
            AppLog.Logd("Fly","JSONException"+e.getMessage());
		}
		return obj;
	}

}
