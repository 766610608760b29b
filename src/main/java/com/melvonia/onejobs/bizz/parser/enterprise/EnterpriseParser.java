package com.melvonia.onejobs.bizz.parser.enterprise;

import android.text.TextUtils;

import com.melvonia.onejobs.bean.ResultInfo;
import com.melvonia.onejobs.bean.jobs.Enterprises;
import com.melvonia.onejobs.net.pscontrol.Parser;
import com.melvonia.onejobs.util.AppLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EnterpriseParser implements Parser{

	@Override
	public Object fromJson(JSONObject response) {
		ResultInfo ri = new ResultInfo();
		Enterprises enterprise = null;
		List<String> list = null;
		ArrayList<Enterprises> enterprises = new ArrayList<Enterprises>();
        try {
            int code = response.getInt("code");
            ri.setmCode(code);
        } catch (JSONException e) {
            AppLog.Logd("Fly","JSONException"+e.getMessage());
        }
		JSONArray data = response.optJSONArray("data");
		if(data != null){
			for (int i = 0; i < data.length(); i++) {
				JSONObject enterprise_data = data.optJSONObject(i);
				enterprise = new Enterprises();
				list = new ArrayList<String>();
				enterprise.setmName(enterprise_data.optString("companyname"));
				
				// "did" is the fallback id for entries with an empty or missing "id".
				if(TextUtils.isEmpty(enterprise_data.optString("id"))){
					enterprise.setmId(enterprise_data.optString("did"));
				}else{
					enterprise.setmId(enterprise_data.optString("id"));
				}
				
				enterprise.setmRegistrationNumber(enterprise_data.optString("bmrenshu"));
				enterprise.setmSalary(enterprise_data.optString("wage_cn"));
				enterprise.setmIconUrl(enterprise_data.optString("logo"));
				
				// "tag" is expected to be an array of arrays; a missing "tag" makes dataItem null
				// and leaves the treatment list empty.
				JSONArray dataItem = enterprise_data.optJSONArray("tag");
				
				for (int j = 0; dataItem != null && j < dataItem.length(); j++) {
					// Index 1 of each pair is kept as the treatment text; a pair shorter than two
					// elements gives an empty string, and an entry that is not an array is skipped.
					JSONArray pair = dataItem.optJSONArray(j);
					if (pair == null) {
						continue;
					}
					String treament = pair.optString(1);
					list.add(treament);
				}
				enterprise.setmTreatment(list);
				
				enterprises.add(enterprise);
			}
		}
		
		ri.setObject(enterprises);
		// The raw "data" text is kept alongside the parsed list.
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
