/*
 * Parses a login-style response into a ResultInfo that wraps a User. The string overload parses
 * the text and delegates to the JSONObject overload. That overload copies the code, message and
 * raw info text, then builds the User from the "info" object.
 */
package com.melvonia.onejobs.bizz.parser;

import com.melvonia.onejobs.bean.pcenter.User;
import com.melvonia.onejobs.net.ResultInfo;
import com.melvonia.onejobs.net.pscontrol.Parser;
import com.melvonia.onejobs.util.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public class UserParser implements Parser {
    @Override
    public Object fromJson(JSONObject jsonObject)
    {
        ResultInfo resultInfo = new ResultInfo();

        try {
            int code = jsonObject.getInt("msgcode");
            resultInfo.setmCode(code);
        } catch (JSONException e) {
            AppLog.Logd("Fly","JSONException" + e.getMessage());
        }
        // The raw info text is stored whether or not it turns out to be an object.
        resultInfo.setmData(jsonObject.optString("info"));
        resultInfo.setmMessage(jsonObject.optString("msgstr"));
        User user = new User();
        // optJSONObject returns null when "info" is missing or not an object. In that case no User
        // is attached, and getObject on the result stays unset.
        JSONObject info = jsonObject.optJSONObject("info");
        if (info != null) {
            String uid = info.optString("uid");
            user.setmId(uid);
            user.setmToken(info.optString("token"));
            user.setmRid(info.optString("rid"));
            // The photo address is a fixed prefix with uid appended. With no uid, optString gives
            // "", which leaves just the prefix.
            user.setmImgUrl("http://file.jobsite.example/?r=File/Index/site/user/module/photo/file/" + uid);
            user.setmRealName(info.optString("name"));
            user.setJob(info.optString("job"));
            resultInfo.setObject(user);
        }
        return resultInfo;
    }

    @Override
    public Object fromJson(String json)
    {
        AppLog.Logd("Fly","json===="+json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            return fromJson(jsonObject);
        } catch (JSONException e) {
            AppLog.Logd("Fly","JSONException" + e.getMessage());
            // Unparseable text returns null instead of a ResultInfo.
            return null;
        }
    }
}
