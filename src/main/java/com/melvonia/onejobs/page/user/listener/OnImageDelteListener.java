/*
 * Single-method callback that hands an int id to whoever implements onDelete.
 */
package com.melvonia.onejobs.page.user.listener;

public interface OnImageDelteListener {
	void onDelete(int id);
}
