/*
 * Turns a JSON reply into a ResultInfo holding two lists of Banner items, one from the "banner"
 * array and one from the "interview" array. fromJson(String) parses the text and delegates to
 * fromJson(JSONObject), returning null when the text is not a JSON object. A missing or
 * non-integer "code" is only logged, so parsing goes on with the code left unset.
 */
package com.melvonia.onejobs.bizz.parser;

import com.melvonia.onejobs.bean.Banner;
import com.melvonia.onejobs.bean.ResultInfo;
import com.melvonia.onejobs.net.pscontrol.Parser;
import com.melvonia.onejobs.util.AppLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * code":0
* banner:Array
	0:Object
		id:39
		title:""
		keywords:""
		img_path:""
		url:""
		addtime:"1416189780"
*
* */
public class BannerParser implements Parser{
	@Override
	public Object fromJson(JSONObject response) {
		ResultInfo ri = new ResultInfo();
        try {
            int code = response.getInt("code");
            ri.setmCode(code);
        } catch (JSONException e) {
            AppLog.Logd("Fly","JSONException"+e.getMessage());
        }
		
		Banner banner = null;
		List<Banner> banners = new ArrayList<Banner>();
		// A missing "banner" key yields an empty list rather than null, so object is always a
		// list.
		JSONArray bannerList = response.optJSONArray("banner");
		if(bannerList != null){
			for (int i = 0; i < bannerList.length(); i++) {
				JSONObject banner_data = bannerList.optJSONObject(i);
				banner = new Banner();
	    		banner.setmId(banner_data.optInt("id"));
	    		banner.setmImage(banner_data.optString("img_path"));
	    		banner.setmTitle(banner_data.optString("title"));
	    		
	    		banners.add(banner);
			}
		}
		
		ri.setObject(banners);
		
		List<Banner> firmBanner = new ArrayList<Banner>();
		JSONArray firmList = response.optJSONArray("interview");
		if(firmList != null){
			for (int i = 0; i < firmList.length(); i++) {
				JSONObject firmData = firmList.optJSONObject(i);
				banner = new Banner();
				banner.setmId(firmData.optInt("id"));
				banner.setmImage(firmData.optString("img_path"));
				banner.setmTitle(firmData.optString("title"));
				
				firmBanner.add(banner);
			}
		}
		
		ri.setObject2(firmBanner);
		// The raw "interview" value is also kept as text, an empty string when absent, next to the
		// parsed list in object2.
		ri.setmData(response.optString("interview"));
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
