/*
 * A mutable bag of nine string slots, each with its own getter and setter and no other logic.
 * Unset slots stay null. Nothing ties a slot to a name, so the code that fills an instance and the
 * code that reads it must agree on the same positions.
 */
package com.melvonia.onejobs.net;

/**
 * @description 旧接口的请求参数: 按位置存放的九个字符串值, 每个Api方法自己决定各位置的含义
 */
public class URLParams {
    /**
     * Slots are independent: setting one never clears or shifts another. An instance that is
     * reused keeps the old values in any slot that is not set again, so reuse needs every relevant
     * slot rewritten.
     */
    private String mParam1;
    private String mParam2;
    private String mParam3;
    private String mParam4;
    private String mParam5;
    private String mParam6;
    private String mParam7;
    private String mParam8;
    private String mParam9;

    public String getmParam1() {
        return mParam1;
    }

    public void setmParam1(String mParam1) {
        this.mParam1 = mParam1;
    }

    public String getmParam2() {
        return mParam2;
    }

    public void setmParam2(String mParam2) {
        this.mParam2 = mParam2;
    }

    public String getmParam3() {
        return mParam3;
    }

    public void setmParam3(String mParam3) {
        this.mParam3 = mParam3;
    }

    public String getmParam4() {
        return mParam4;
    }

    public void setmParam4(String mParam4) {
        this.mParam4 = mParam4;
    }

    public String getmParam5() {
        return mParam5;
    }

    public void setmParam5(String mParam5) {
        this.mParam5 = mParam5;
    }

    public String getmParam6() {
        return mParam6;
    }

    public void setmParam6(String mParam6) {
        this.mParam6 = mParam6;
    }

    public String getmParam7() {
        return mParam7;
    }

    public void setmParam7(String mParam7) {
        this.mParam7 = mParam7;
    }

    public String getmParam8() {
        return mParam8;
    }

    public void setmParam8(String mParam8) {
        this.mParam8 = mParam8;
    }

    public String getmParam9() {
        return mParam9;
    }

    public void setmParam9(String mParam9) {
        this.mParam9 = mParam9;
    }
}
