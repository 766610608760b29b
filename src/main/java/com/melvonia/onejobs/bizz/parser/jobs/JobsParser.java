/*
 * Converts a job-list response into a ResultInfo whose object is an ArrayList of Jobs, one per
 * element of "data", with the status code and "errormsg" copied over. The string overload parses
 * the text and delegates, returning null only for malformed JSON.
 */
package com.melvonia.onejobs.bizz.parser.jobs;

import android.text.TextUtils;

import com.melvonia.onejobs.bean.ResultInfo;
import com.melvonia.onejobs.bean.jobs.Jobs;
import com.melvonia.onejobs.net.pscontrol.Parser;
import com.melvonia.onejobs.util.AppLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JobsParser implements Parser{

	@Override
	public Object fromJson(JSONObject jobj) {
		ResultInfo info = new ResultInfo();
		ArrayList<Jobs> list = new ArrayList<Jobs>();
		try {
			int code = jobj.getInt("code");
			info.setmCode(code);
		} catch (JSONException e) {
			 AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		JSONArray jsonArr=jobj.optJSONArray("data");
		if(jsonArr!=null){
			for(int i=0;i<jsonArr.length();i++){
				JSONObject jobjDetail=jsonArr.optJSONObject(i);
				Jobs jobs=new Jobs();
				jobs.setmEnterpriseName(jobjDetail.optString("companyname"));
				jobs.setmAreaName(jobjDetail.optString("district_cn"));
				// The id falls back to "did" when "id" is missing or empty; the company id below
				// falls back from "uid" to "company_id" the same way.
				if(TextUtils.isEmpty(jobjDetail.optString("id"))){
					jobs.setmId(jobjDetail.optString("did"));
				}else{
					jobs.setmId(jobjDetail.optString("id"));
				}
                jobs.setmCompanyId(jobjDetail.optString("uid"));
                if(TextUtils.isEmpty(jobs.getmCompanyId())) jobs.setmCompanyId(jobjDetail.optString("company_id"));
				jobs.setmJobsId(jobjDetail.optString("jobs_id"));
				// Android's optString turns a JSON null into the text "null", so that text is
				// rejected along with "" and the epoch date; any of these makes "refreshtime" the
				// publish time.
				if(!TextUtils.isEmpty(jobjDetail.optString("addtime")) && !jobjDetail.optString("addtime").equals("null") && !jobjDetail.optString("addtime").equals("1970-01-01")){
					jobs.setmPublishTime(jobjDetail.optString("addtime"));
				}else{
					jobs.setmPublishTime(jobjDetail.optString("refreshtime"));
				}
				
				jobs.setmJobsName(jobjDetail.optString("jobs_name"));
				jobs.setmSalary(jobjDetail.optString("wage_cn"));
				// mData is overwritten on every pass, so it ends with the last element's "total";
				// with no elements it stays unset.
				info.setmData(jobjDetail.optString("total"));
	    			list.add(jobs);
			}
		} 
		info.setObject(list);
		info.setmMessage(jobj.optString("errormsg"));
		return info;
	}

	@Override
	public Object fromJson(String json) {
		 try {
			JSONObject jobj = new JSONObject(json);
			 return fromJson(jobj);
		} catch (JSONException e) {
			 AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}  
		return null;
	}


}
