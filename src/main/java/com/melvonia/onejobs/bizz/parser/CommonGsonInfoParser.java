/*
 * Parses a response whose payload sits under "info". The string overload builds a JSONObject and
 * delegates to the JSONObject overload. That overload fills a ResultInfo with the code, the
 * message, the raw info text and an entity that Gson maps from info.
 */
package com.melvonia.onejobs.bizz.parser;

import com.google.gson.Gson;
import com.melvonia.onejobs.net.ResultInfo;
import com.melvonia.onejobs.net.pscontrol.GsonParser;
import com.melvonia.onejobs.util.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonGsonInfoParser implements GsonParser {
    @Override
    public Object fromJson(JSONObject jsonObject,Class entityClass){
        ResultInfo result = new ResultInfo();
        try {
            // getInt throws when "msgcode" is missing or not numeric. The catch below logs it and
            // leaves mCode at its default.
            int code = jsonObject.getInt("msgcode");
            result.setmCode(code);
        } catch (JSONException e) {
            AppLog.Logd("Fly","JSONException" + e.getMessage());
        }
        Gson gson = new Gson();
        // optString returns "" when "info" is absent, and Gson's fromJson then returns null, so
        // the stored object is null.
        Object entity = gson.fromJson(jsonObject.optString("info"),entityClass);
        result.setObject(entity);
        result.setmData(jsonObject.optString("info"));
        result.setmMessage(jsonObject.optString("msgstr"));
        return result;
    }
    @Override
    public Object fromJson(JSONObject jsonObject)
    {
        return null;
    }

    @Override
    public Object fromJson(String json, Class jsonClass)
    {
        AppLog.Logd("Fly","json===="+json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            return fromJson(jsonObject, jsonClass);
        } catch (JSONException e) {
            AppLog.Logd("Fly","JSONException" + e.getMessage());
            // Malformed JSON gives null rather than a ResultInfo, so callers must check for null
            // before reading a code.
            return null;
        }
    }

    @Override
    public Object fromJson(String json)
    {
        return null;
    }
}
