/*
 * Builds one JobsFair with the full details of a job fair from the "data" object of a JSON reply
 * and stores it as the ResultInfo object. The code is read first and survives a missing "data".
 * Present fields are copied with optString, so absent keys become empty strings. fromJson(String)
 * parses the text and delegates, returning null on invalid JSON.
 */
package com.melvonia.onejobs.bizz.parser.enterprise;

import com.melvonia.onejobs.bean.ResultInfo;
import com.melvonia.onejobs.bean.jobs.JobsFair;
import com.melvonia.onejobs.net.pscontrol.Parser;
import com.melvonia.onejobs.util.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public class FairDetailsParser implements Parser{

	@Override
	public Object fromJson(JSONObject response) {
		ResultInfo ri = new ResultInfo();
		JobsFair jf = new JobsFair();
        try {
            int code = response.getInt("code");
            ri.setmCode(code);
        } catch (JSONException e) {
            AppLog.Logd("Fly","JSONException"+e.getMessage());
        }

        // A missing "data" object returns only the code and message.
        JSONObject data = response.optJSONObject("data");
        if (data == null) {
            ri.setmMessage(response.optString("errormsg"));
            return ri;
        }
            jf.setmName(data.optString("title"));
            jf.setmId(data.optString("id"));
            jf.setmAddress(data.optString("address"));
            String date = data.optString("holddates");
            // "holddates" must contain at least two dashes; for example "2014-11-20" gives year
            // "2014", month "11" and day "20", and fewer parts leave the date fields unset.
            String[] splitDate = date.split("-");
            // Parts beyond the third are ignored, so "2014-11-20-x" still sets only year, month
            // and day.
            if (splitDate.length >= 3) {
                jf.setmYears(splitDate[0]);
                jf.setmMonths(splitDate[1]);
                jf.setmDay(splitDate[2]);
            }
            // The weekday comes from its own key and is not derived from the split date.
            jf.setmWeek(data.optString("holddates_week"));
            jf.setmBusLine(data.optString("bus"));
            jf.setmHaveOrder(data.optString("yiyuding"));
            jf.setmOrOrder(data.optString("weiyuding"));
            jf.setmPhone(data.optString("phone"));
            jf.setmShowNum(data.optString("number"));
            // The start and end keys are passed to their matching setters.
            jf.setPredetermined_end(data.optString("predetermined_end"));
            jf.setPredetermined_start(data.optString("predetermined_start"));

        ri.setObject(jf);
        // The data value here is the whole "data" object rendered as JSON text, kept alongside the
        // parsed JobsFair.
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
