/*
 * Base contract for parsers: build an object from JSON text or a JSONObject.
 */
package com.melvonia.onejobs.net.pscontrol;

import org.json.JSONObject;

/**
 * @description 数据解析器
 * <p>所有的解析器要实现这个接口<p>
 */
public interface Parser {
    public Object fromJson(String jo);

    public Object fromJson(JSONObject jo);
}
