package com.melvonia.onejobs.update;

/**
 * Version-check outcomes; only the first three carry their own descriptions.
 */
public enum UpdateMode {
	/**
	 * unknown version status
	 */UNKNOWN,
	/**
	 * local version is the newest
	 */NO_NEED,
	/**
	 * optional update
	 */USER_SELECT,
	FORCE_UPDATE,
	
	SILENT_UPDATE
}
