package com.melvonia.onejobs.util;

/**
 * Lazily created singleton with no state of its own.
 */
public class Cache {
	
	private static Cache mCache;
	
	private Cache(){};
	
	private static Object object = new Object();
	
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
	
	
	
	

}
