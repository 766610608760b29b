/*
 * Lets other code ask the tab host to show a tab by its tag.
 */
package com.melvonia.onejobs;

/**
 *	切换Tab的回调接口
 */
public  interface TabSwitchCallBack {
    void switchTab(String tab);
}
