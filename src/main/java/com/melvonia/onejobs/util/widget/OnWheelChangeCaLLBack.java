/*
 * Callback reporting which wheel changed and the StringKey values it selected.
 */
package com.melvonia.onejobs.util.widget;

import com.melvonia.onejobs.bean.common.StringKey;

/**
 * 此接口为wheel(滚轮)选择后回调方法
 */
public interface OnWheelChangeCaLLBack {
	public void onChange(int wheelId, StringKey... stringKeys);
}
