/*
 * Declares an empty abstract type with no fields or methods.
 */
package com.melvonia.onejobs.bean;

public abstract class Data {

}
