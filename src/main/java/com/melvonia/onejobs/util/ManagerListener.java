/*
 * Holds two listener lists in a lazily created singleton and fans notifications out to them.
 * Fragment-shown events carry a class name that each listener compares with its own, and city
 * changes carry the new Area. Registration ignores duplicates. Each notify walks a copy of its
 * list, so a listener may register or unregister from inside its own callback without breaking the
 * loop.
 */
package com.melvonia.onejobs.util;

import com.melvonia.onejobs.bean.Area;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide registry of listeners: fragments register here to be told when their page is shown.
 */
public class ManagerListener {

	private static ManagerListener instance;

	private final List<FragmentChangeListener> mFragmentListeners = new ArrayList<FragmentChangeListener>();

	private final List<CityUpdateListener> mCityListeners = new ArrayList<CityUpdateListener>();

	/**
	 * Synchronized, so two threads cannot each build an instance; the two lists have no lock of
	 * their own.
	 */
	public static synchronized ManagerListener newManagerListener() {
		if (instance == null) {
			instance = new ManagerListener();
		}
		return instance;
	}

	public void onRegisterFragmentListener(FragmentChangeListener listener) {
		// contains compares with equals, so a listener registered twice is stored once and gets
		// one call per notify.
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
		// The copy is taken first, so a listener that unregisters during onChange does not cause a
		// ConcurrentModificationException.
		for (FragmentChangeListener listener : new ArrayList<FragmentChangeListener>(mFragmentListeners)) {
			listener.onChange(fragmentName, mIsForce);
		}
	}

	public interface FragmentChangeListener {
		void onChange(String fragmentName, boolean mIsForce);
	}

	public void onRegisterCityUpdateListener(CityUpdateListener listener) {
		if (!mCityListeners.contains(listener)) {
			mCityListeners.add(listener);
		}
	}

	public void onUnRegisterCityUpdateListener(CityUpdateListener listener) {
		mCityListeners.remove(listener);
	}

	/**
	 * Tells every registered listener that the chosen city (area) is now city.
	 */
	public void notifyCityUpdate(Area city) {
		// As in notifyFragmentChange, the loop runs over a snapshot, so listeners added during
		// this call are first told on the next update.
		for (CityUpdateListener listener : new ArrayList<CityUpdateListener>(mCityListeners)) {
			listener.onUpdateListener(city);
		}
	}

	/**
	 * The old screens report a change of the logged-in user (userId, "" after logging out). No
	 * screen of the build listens for it: each reads the stored user when it shows.
	 */
	public void notifyUserChange(String userId) {
	}

	public interface CityUpdateListener {
		void onUpdateListener(Area city);
	}
}
