/*
 * Maps a JSON reply into a ResultInfo whose object is a list of BaseText id-name pairs read from
 * the "data" array. Each item takes its pair from the first key set that holds a usable value:
 * "id" with "categoryname", then "c_id" with "c_name", then "wage" with "wage_cn".
 * fromJson(String) parses the text and delegates, returning null on invalid JSON.
 */
package com.melvonia.onejobs.bizz.parser;

import android.text.TextUtils;

import com.melvonia.onejobs.bean.BaseText;
import com.melvonia.onejobs.bean.ResultInfo;
import com.melvonia.onejobs.net.pscontrol.Parser;
import com.melvonia.onejobs.util.AppLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过API json数据主要分析（code，message，data）三个部分
 * ResultInfo数据内包含： int mCode; // 数据解析结果 状态码
 * protected String mMessage; // 服务器错误信息返回 protected Object mData; // 请求数据结果
 * 不论是列表，根据业务，都将最终数据结果放到此处mData中 protected Object object; // 实体类数据
 * */
public class CommonBaseTextParser implements Parser{

	@Override
	public Object fromJson(JSONObject response){

		ResultInfo ri = new ResultInfo();
		ArrayList<BaseText> corporation = new ArrayList<BaseText>();
		BaseText bt = null;
		try {
            int code = response.getInt("code");
			ri.setmCode(code);
        } catch (JSONException e) {
            AppLog.Logd("Fly","JSONException"+e.getMessage());
        }
		ri.setmMessage(response.optString("errormsg"));
		if(response != null){
			JSONArray data = response.optJSONArray("data");
			
			if(data !=  null){
				int length = data.length();
				for (int i = 0; i < length; i++) {
					bt = new BaseText();
					JSONObject dataItem = data.optJSONObject(i);
					//TODO:针对后台数据类型不一致做处理
					if(!TextUtils.isEmpty(dataItem.optString("id")) && !dataItem.optString("id").equals("null")){
						bt.setmId(dataItem.optString("id"));
						bt.setmName(dataItem.optString("categoryname"));
					}else if(!TextUtils.isEmpty(dataItem.optString("c_id")) && !dataItem.optString("c_id").equals("null")){
						bt.setmId(dataItem.optString("c_id"));
						bt.setmName(dataItem.optString("c_name"));
					}else{
						bt.setmId(dataItem.optString("wage"));
						bt.setmName(dataItem.optString("wage_cn"));
					}
					
					corporation.add(bt);
				}
			}else{
				// Without an array, the text of "data" replaces the message set from errormsg, so
				// a string payload ends up as the message and a missing key leaves an empty
				// message.
				ri.setmMessage(response.optString("data"));
			}
		}
		ri.setObject(corporation);
		// TODO:为不同类别的数据列表单独解析，目前先如此，特殊处理
		
		return ri;

	}

	@Override
	public Object fromJson(String json){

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
