/*
 * Converts the "data" array of a search reply into a list of Enterprises stored as the ResultInfo
 * object. Each entry's id and publish time are filled through ordered fallbacks, so differently
 * shaped search results land in the same fields. fromJson(String) parses the text and delegates,
 * returning null on invalid JSON.
 */
package com.melvonia.onejobs.bizz.parser.enterprise;

import android.text.TextUtils;

import com.melvonia.onejobs.bean.ResultInfo;
import com.melvonia.onejobs.bean.jobs.Enterprises;
import com.melvonia.onejobs.net.pscontrol.Parser;
import com.melvonia.onejobs.util.AppLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchEnterpriseParser implements Parser{

	@Override
	public Object fromJson(JSONObject response) {
		ResultInfo ri = new ResultInfo();
		Enterprises enterprise = null;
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
				JSONObject searchEnterprise_data = data.optJSONObject(i);
				enterprise = new Enterprises();
				enterprise.setmName(searchEnterprise_data.optString("companyname"));
				// Id order is company_id, then uid, then did; for example an entry with an empty
				// company_id and uid "12" gets id 12, and "did" is never read.
				enterprise.setmId(searchEnterprise_data.optString("company_id"));
				if(TextUtils.isEmpty(enterprise.getmId())){
					enterprise.setmId(searchEnterprise_data.optString("uid"));
					if(TextUtils.isEmpty(enterprise.getmId())){
						enterprise.setmId(searchEnterprise_data.optString("did"));
					}
				}
				enterprise.setmScale(searchEnterprise_data.optString("scale_cn"));
				enterprise.setmCategory(searchEnterprise_data.optString("trade_cn"));
				// Publish time tries interview_addtime, then refreshtime, then addtime, keeping
				// the first non-empty one; when all three are empty, the last value read, from
				// addtime, is kept.
				enterprise.setmPublishTime(searchEnterprise_data.optString("interview_addtime"));
				if(TextUtils.isEmpty(enterprise.getmPublishTime())){
					enterprise.setmPublishTime(searchEnterprise_data.optString("refreshtime"));
					if(TextUtils.isEmpty(enterprise.getmPublishTime())){
						enterprise.setmPublishTime(searchEnterprise_data.optString("addtime"));
					}
				}
				enterprise.setmArea(searchEnterprise_data.optString("district_cn"));
				
				enterprises.add(enterprise);
			}
		}
		
		ri.setObject(enterprises);
		// data also keeps the raw "data" value as text, an empty string when absent.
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
