/*
 * A bare bean with no logic: id stays 0 and name stays null until the setters or a field-mapping
 * parser fill them.
 */
package com.melvonia.onejobs.util.filter;

/**
 * One school of the school search: its id and name, filled from the reply's JSON keys id and name.
 */
public class SortModel {

	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
