/*
 * Turns a parser class name and a response string into an object. The class is loaded by
 * reflection, instantiated, cast to the expected parser interface, and its fromJson is called on
 * the data. Any failure on that path is logged and gives null instead of an exception.
 */
package com.melvonia.onejobs.net.pscontrol;

import com.melvonia.onejobs.util.AppLog;

/**
 * @description 交付解析器的实现: 按类名创建解析器并解析数据
 */
public class DeliverParser implements IDeliverParser {

    /**
     * Each call returns a fresh instance; the class keeps no state, so instances are
     * interchangeable.
     */
    public static IDeliverParser newDeliverParser() {
        return new DeliverParser();
    }

    /** A parser that can't be created gives a null result, which ObjectRequest does not deliver. */
    @Override
    public Object deliverJson(String className, String data) {
        try {
            // The named class needs an accessible no-argument constructor. A missing class, a
            // failed cast or a parse error all end in the catch below.
            Parser parser = (Parser) Class.forName(className).newInstance();
            return parser.fromJson(data);
        } catch (Exception e) {
            AppLog.Loge("parser " + className + ": " + e);
            return null;
        }
    }

    @Override
    public Object deliverGsonJson(String className, String data, Class<?> classOfT) {
        try {
            GsonParser parser = (GsonParser) Class.forName(className).newInstance();
            return parser.fromJson(data, classOfT);
        } catch (Exception e) {
            AppLog.Loge("parser " + className + ": " + e);
            return null;
        }
    }
}
