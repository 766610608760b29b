package com.melvonia.onejobs.util;

import com.melvonia.onejobs.bean.BaseText;

import java.util.ArrayList;
import java.util.List;

/**
 * Lazily created singleton holding the old screens' two position selections (list 1: expected
 * jobs, list 2: position categories). A list is null while nothing is chosen in it.
 */
public class Cache {
	
	private static Cache mCache;
	
	private Cache(){};
	
	private static Object object = new Object();

	private List<BaseText> mPosList1;
	private List<BaseText> mPosList2;
	
	/**
	 * Double-checked creation: the outer null test skips the lock once built, the inner one stops
	 * two threads that both saw null from creating two instances.
	 */
	public static Cache getCache() {
		if (mCache == null) {
			synchronized (object) {
				if (mCache == null) {
					mCache = new Cache();
				}
			}
		}
		return mCache;
	}

	public List<BaseText> getmPosList1() {
		return mPosList1;
	}

	public List<BaseText> getmPosList2() {
		return mPosList2;
	}

	/**
	 * Called after the item's select flag is toggled: keeps it in list 1 while selected, drops it
	 * otherwise (BaseText equals on mId).
	 */
	public void updateCachePos1(BaseText text) {
		mPosList1 = update(mPosList1, text);
	}

	public void updateCachePos2(BaseText text) {
		mPosList2 = update(mPosList2, text);
	}

	public void clearCache() {
		mPosList1 = null;
		mPosList2 = null;
	}

	private static List<BaseText> update(List<BaseText> list, BaseText text) {
		if (text.ismIsSelect()) {
			if (list == null) {
				list = new ArrayList<BaseText>();
			}
			if (!list.contains(text)) {
				list.add(text);
			}
		} else if (list != null) {
			list.remove(text);
			if (list.isEmpty()) {
				list = null;
			}
		}
		return list;
	}

}
