/*
 * Parser variant that maps JSON text or a JSONObject onto a given target class.
 */
package com.melvonia.onejobs.net.pscontrol;

import org.json.JSONObject;

/**
 * @description GSON数据解析器
 */
public interface GsonParser extends Parser {

    public Object fromJson(String json,Class classOfT);

    public Object fromJson(JSONObject jo,Class classOfT);
}
