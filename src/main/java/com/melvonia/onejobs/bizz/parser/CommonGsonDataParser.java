/*
 * Turns a JSON response string into a ResultInfo. It copies the top-level code and message, and
 * maps the whole string with Gson onto the requested class. Only the (String, Class) overload does
 * any work, and the other three return null.
 */
package com.melvonia.onejobs.bizz.parser;

import com.google.gson.Gson;
import com.melvonia.onejobs.net.ResultInfo;
import com.melvonia.onejobs.net.pscontrol.GsonParser;
import com.melvonia.onejobs.util.AppLog;

import org.json.JSONObject;

public class CommonGsonDataParser implements GsonParser
{
    @Override
    public Object fromJson(JSONObject jsonObject,Class entity)
    {
        return null;
    }

    @Override
    public Object fromJson(JSONObject jsonObject)
    {
        return null;
    }

    @Override
    public Object fromJson(String json)
    {
        return null;
    }

    @Override
    public Object fromJson(String json, Class clas)
    {
        // The result is returned even if parsing throws. It then holds only the fields set before
        // the exception.
        ResultInfo result = new ResultInfo();
        try {
            Object entity = null;
            AppLog.Logd("Fly","json===="+json);
            Gson gson = new Gson();
            JSONObject jsonObject = new JSONObject(json);
            // optInt yields 0 when "msgcode" is absent or not a number.
            result.setmCode(jsonObject.optInt("msgcode"));
            result.setmMessage(jsonObject.optString("msgstr"));
            // The entire response is mapped, not just a nested part, so clas must describe the
            // top-level object.
            entity = gson.fromJson(json, clas);
            result.setObject(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
