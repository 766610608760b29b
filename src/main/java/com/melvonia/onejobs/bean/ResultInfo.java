/*
 * Stores object2 next to whatever the parent class holds.
 */
package com.melvonia.onejobs.bean;

/**
 * 旧接口(code、errormsg、data)的解析结果: net.ResultInfo 再加第二个对象 object2
 */
public class ResultInfo extends com.melvonia.onejobs.net.ResultInfo {
    private Object object2;

    public void setObject2(Object object2) {
        this.object2 = object2;
    }
}
