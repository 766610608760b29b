/*
 * Field names the server's JSON responses use for payload, result code and message.
 */
package com.melvonia.onejobs.util;

public interface JsonKey {
	
	String DATA = "info";
	String CODE = "msgcode";
	String MESSAGE = "msgstr";

}
