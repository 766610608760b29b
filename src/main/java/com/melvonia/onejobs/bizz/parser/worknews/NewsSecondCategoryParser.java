/*
 * Turns a news-category JSON response into a ResultInfo whose payload is either a list of
 * second-level categories or a list of news items. The string overload parses the text and hands
 * the JSONObject to the object overload, returning null when the text is not valid JSON. The
 * object overload reads the code, sorts each data entry by whether it has a typename, and tags the
 * result "1" or "2" so callers know which list the object holds.
 */
package com.melvonia.onejobs.bizz.parser.worknews;

import android.text.TextUtils;

import com.melvonia.onejobs.bean.ResultInfo;
import com.melvonia.onejobs.bean.worknews.NewsItem;
import com.melvonia.onejobs.bean.worknews.NewsSecondCategory;
import com.melvonia.onejobs.net.pscontrol.Parser;
import com.melvonia.onejobs.util.AppLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻二级分类Parser
 * 
 */
public class NewsSecondCategoryParser implements Parser {
	@Override
	public Object fromJson(JSONObject jsonObject) {
		ResultInfo info = new ResultInfo();
		ArrayList<NewsSecondCategory>  categorys = new ArrayList<NewsSecondCategory>();
		ArrayList<NewsItem>  items = new ArrayList<NewsItem>();
		
		// If "code" is missing or not an int, the exception is only logged and setmCode is never
		// called, so parsing still goes on.
		int code = 0;
		try {
			code = jsonObject.getInt("code"); 
			info.setmCode(code);
		} catch (JSONException e) { 
			AppLog.Logd("Fly", "JSONException"+e.getMessage());
		} 
		JSONArray data = jsonObject.optJSONArray("data");
		if(data!=null) {
			for (int i = 0; i < data.length(); i++) {
				JSONObject jsonData = data.optJSONObject(i);
				// An entry with a non-empty typename is a category; any other entry is read as a
				// news item.
				if(!TextUtils.isEmpty(jsonData.optString("typename"))) {
					NewsSecondCategory category = new NewsSecondCategory();
					category.setmId(jsonData.optString("id"));
					category.setmName(jsonData.optString("typename"));
					categorys.add(category);
				} else {
					NewsItem item = new NewsItem();
					item.setmId(jsonData.optString("id"));
					item.setmContent(jsonData.optString("description"));
					item.setmTitle(jsonData.optString("title"));
					item.setmReaderNum(jsonData.optString("click"));
					items.add(item);
				} 
			}
		}
		// 有分类时返回分类列表（"1"），否则返回新闻列表（"2"）
		if(categorys.size()>0) {
			// A mixed array loses its news items: two categories and three news entries give only
			// the two categories, tagged "1".
			info.setObject(categorys);
			info.setmData("1");
		} else {
			info.setObject(items);
			info.setmData("2");
		}
		// optString yields an empty string when "errormsg" is absent.
		info.setmMessage(jsonObject.optString("errormsg"));
		return info;
	}

	@Override
	public Object fromJson(String jsonStr) { 
		Object obj = null;
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			// On a parse failure obj stays null, and that null is what the caller receives.
			obj = fromJson(jsonObject);
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException"+e.getMessage());
		}
		return obj;
	}
}
