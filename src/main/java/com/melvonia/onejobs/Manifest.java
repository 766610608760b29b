/*
 * Holds the app's custom permission name as a string constant.
 */
package com.melvonia.onejobs;

public final class Manifest {
  public static final class permission {
    /**
     * @hide
     */
    public static final String JPUSH_MESSAGE="com.melvonia.onejobs.permission.JPUSH_MESSAGE";
  }
}
