/*
 * Turns response text into a model object; the parser is chosen by class name, and a target class
 * is optional.
 */
package com.melvonia.onejobs.net.pscontrol;

/**
 * @description 交付解析器
 * <p>返回的数据便成为相应的模型类数据<p>
 */
public interface IDeliverParser {
    public Object deliverJson(String className, String data);
    
    public Object deliverGsonJson(String className, String data, Class<?> classOfT);
    
}
