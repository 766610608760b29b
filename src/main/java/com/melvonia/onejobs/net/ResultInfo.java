/*
 * Holds one server reply as plain mutable fields: the int code, the message, the raw data string
 * and an object parsed from that data. Nothing is checked, so unset fields stay 0 or null.
 */
package com.melvonia.onejobs.net;

/**
 * @description 服务器返回结果: msgcode、msgstr、info(原文)和解析出的对象
 */
public class ResultInfo {
    private int mCode;
    private String mMessage;
    private String mData;
    /**
     * Typed as Object, so readers cast it to whatever class the parser produced.
     */
    private Object object;

    public int getmCode() {
        return mCode;
    }

    public void setmCode(int mCode) {
        this.mCode = mCode;
    }

    public String getmMessage() {
        return mMessage;
    }

    public void setmMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    public String getmData() {
        return mData;
    }

    public void setmData(String mData) {
        this.mData = mData;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
