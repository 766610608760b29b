package com.melvonia.onejobs.util;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide registry of listeners: fragments register here to be told when their page is shown.
 */
public class ManagerListener {

	private static ManagerListener instance;

	private final List<FragmentChangeListener> mFragmentListeners = new ArrayList<FragmentChangeListener>();

	public static synchronized ManagerListener newManagerListener() {
		if (instance == null) {
			instance = new ManagerListener();
		}
		return instance;
	}

	public void onRegisterFragmentListener(FragmentChangeListener listener) {
		if (!mFragmentListeners.contains(listener)) {
			mFragmentListeners.add(listener);
		}
	}

	public void onUnRegisterFragmentListener(FragmentChangeListener listener) {
		mFragmentListeners.remove(listener);
	}

	/**
	 * Tells every registered fragment that the page of fragmentName (a class name) is shown; each
	 * listener checks whether the name is its own. mIsForce asks for a reload even with data.
	 */
	public void notifyFragmentChange(String fragmentName, boolean mIsForce) {
		for (FragmentChangeListener listener : new ArrayList<FragmentChangeListener>(mFragmentListeners)) {
			listener.onChange(fragmentName, mIsForce);
		}
	}

	public interface FragmentChangeListener {
		void onChange(String fragmentName, boolean mIsForce);
	}
}
