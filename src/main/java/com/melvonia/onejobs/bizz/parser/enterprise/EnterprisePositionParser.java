/*
 * Reads the details of one company position from the "data" object of a JSON reply into an
 * EnterprisePositionInfo, stored as the ResultInfo object. The code is read first, so it is kept
 * even when "data" is missing. Otherwise each field is copied with optString, which gives an empty
 * string for any absent key. fromJson(String) parses the text and delegates, returning null on
 * invalid JSON.
 */
package com.melvonia.onejobs.bizz.parser.enterprise;

import com.melvonia.onejobs.bean.ResultInfo;
import com.melvonia.onejobs.bean.jobs.EnterprisePositionInfo;
import com.melvonia.onejobs.net.pscontrol.Parser;
import com.melvonia.onejobs.util.AppLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EnterprisePositionParser implements Parser{

	@Override
	public Object fromJson(JSONObject response) {
		ResultInfo ri = new ResultInfo();
		EnterprisePositionInfo epi = new EnterprisePositionInfo();
        try {
            int code = response.getInt("code");
            ri.setmCode(code);
        } catch (JSONException e) {
            AppLog.Logd("Fly","JSONException"+e.getMessage());
        }

        // "data" must be an object here; when it is missing or not an object, only the code and the
        // top-level message are returned.
        JSONObject data = response.optJSONObject("data");
        if (data == null) {
            ri.setmMessage(response.optString("errormsg"));
            return ri;
        }
        epi.setmAddresss(data.optString("address"));
        epi.setmAgeLimit(data.optString("age_cn"));
        epi.setmBaomingPerson(data.optString("bmrenshu"));
        epi.setmCategory(data.optString("category_cn"));
        epi.setmDegreenLimit(data.optString("education_cn"));
        epi.setmExperience(data.optString("experience_cn"));
        epi.setmIcon(data.optString("logo"));
        epi.setmId(data.optString("id"));
        epi.setmName(data.optString("companyname"));
        epi.setmNeedPerson(data.optString("zprenshu"));
        epi.setmPublishTime(data.optString("refreshtime"));
        epi.setmSalary(data.optString("wage_cn"));
        epi.setmDesc(data.optString("contents"));
        epi.setQQ1(data.optString("qq1"));
        epi.setQQ2(data.optString("qq2"));

        // Each "tag" entry that is an array has its second element become one entry of the list.
        JSONArray dataItem = data.optJSONArray("tag");
        // The list starts empty, so a missing "tag" still sets an empty list rather than null.
        List<String> list = new ArrayList<String>();

        for (int j = 0; dataItem != null && j < dataItem.length(); j++) {
            JSONArray tagItem = dataItem.optJSONArray(j);
            if (tagItem == null) continue;
            // For example a tag entry ["3","Meals"] adds "Meals", and an entry with only one
            // element adds an empty string.
            String treament = tagItem.optString(1);
            list.add(treament);
        }

        epi.setList(list);

        ri.setObject(epi);
        // Unlike the early-return path, data and message here are read from the inner "data"
        // object, not from the top-level reply.
        ri.setmData(data.optString("data"));
        ri.setmMessage(data.optString("errormsg"));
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
