/*
 * Declares an empty AppConfig class that has no fields or methods.
 */
package com.melvonia.onejobs.util;

public class AppConfig {
}
