/*
 * Holds the bound counselor with getters only. All four values are Strings, so a mobile number or
 * QQ number keeps its leading zeros.
 */
package com.melvonia.onejobs.bean.pcenter;

/**
 * The career counselor bound to the user (rpoBind).
 */
public class Counselor {

    private String runame; // 顾问姓名
    private String mobile; // 手机号
    private String qq; // QQ
    private String photo; // 头像

    public String getRuname() {
        return runame;
    }

    public String getMobile() {
        return mobile;
    }

    public String getQq() {
        return qq;
    }

    public String getPhoto() {
        return photo;
    }
}
