package com.melvonia.onejobs.bean.jobs;

/**
 * Declares an empty class with no fields or methods.
 */
public class HotJobResonse {

}
