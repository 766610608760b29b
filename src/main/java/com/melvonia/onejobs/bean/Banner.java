package com.melvonia.onejobs.bean;

/**
 * 旧代码的广告图, 与 bean.home.Banner 相同
 */
public class Banner extends com.melvonia.onejobs.bean.home.Banner {
}
