/*
 * Adds no fields or methods, so it carries exactly the data of bean.home.Area.
 */
package com.melvonia.onejobs.bean;

import com.melvonia.onejobs.bean.home.Area;

/**
 * The area an area picker hands back (Serializable, under IntentBundleKey.DATA).
 */
public class AreaData extends Area {
	private static final long serialVersionUID = 1L;
}
