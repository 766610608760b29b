/*
 * Lazily created singleton holding a list of TabSwitchCallBack objects. The static getter is
 * synchronized, but the list is a plain ArrayList with no locking of its own.
 */
package com.melvonia.onejobs;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide registry of the TabSwitchCallBack that switches the main tabs (MainActivity registers
 * itself while it lives).
 */
public class TabSwitchListener {

	private static TabSwitchListener instance;

	private final List<TabSwitchCallBack> mCallBacks = new ArrayList<TabSwitchCallBack>();

	public static synchronized TabSwitchListener getTabSwitchLisManager() {
		if (instance == null) {
			instance = new TabSwitchListener();
		}
		return instance;
	}

	public void onRegisterTabSwitchListener(TabSwitchCallBack callBack) {
		// contains uses equals, so registering the same callback twice keeps one entry.
		if (!mCallBacks.contains(callBack)) {
			mCallBacks.add(callBack);
		}
	}

	public void onUnRegisterTabSwitchListener(TabSwitchCallBack callBack) {
		mCallBacks.remove(callBack);
	}
}
