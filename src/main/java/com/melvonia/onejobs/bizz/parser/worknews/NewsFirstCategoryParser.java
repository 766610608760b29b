/*
 * Turns the news category response into a ResultInfo whose object is an ArrayList of
 * NewsFirstCategory, with the first entry marked selected. Unlike the site and hot-word parsers,
 * it does not copy data into mData.
 */
package com.melvonia.onejobs.bizz.parser.worknews;

import com.melvonia.onejobs.bean.ResultInfo;
import com.melvonia.onejobs.bean.worknews.NewsFirstCategory;
import com.melvonia.onejobs.net.pscontrol.Parser;
import com.melvonia.onejobs.util.AppLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻一级分类Parser (news_category.php: data 中每项 id、typename)
 * 
 */
public class NewsFirstCategoryParser implements Parser {
	@Override
	public Object fromJson(JSONObject jsonObject) {
		ResultInfo info = new ResultInfo();
		ArrayList<NewsFirstCategory> categorys = new ArrayList<NewsFirstCategory>();

		try {
			// A missing or non-numeric code is only logged, and the categories are still read.
			info.setmCode(jsonObject.getInt("code"));
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException"+e.getMessage());
		}
		JSONArray data = jsonObject.optJSONArray("data");
		if(data!=null) {
			for (int i = 0; i < data.length(); i++) {
				// Items that are not JSON objects are dropped, so the entry that gets selected is
				// the first valid one.
				JSONObject jsonData = data.optJSONObject(i);
				if(jsonData != null) {
					NewsFirstCategory category = new NewsFirstCategory();
					category.setmId(jsonData.optString("id"));
					// The category name comes from "typename", not "name".
					category.setmName(jsonData.optString("typename"));
					categorys.add(category);
				}
			}
		}
		// 默认请求第一项分类, 所以第一项为选中状态
		if(categorys.size()>0) {
			// For data with items A, B and C, only A has mIsSelect set to true. With an empty
			// list, nothing is marked.
			categorys.get(0).setmIsSelect(true);
		}
		info.setObject(categorys);
		info.setmMessage(jsonObject.optString("errormsg"));
		return info;
	}

	@Override
	public Object fromJson(String jsonStr) {
		Object obj = null;
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			obj = fromJson(jsonObject);
		} catch (JSONException e) {
			// The method returns null on malformed text.
			AppLog.Logd("Fly", "JSONException"+e.getMessage());
		}
		return obj;
	}
}
