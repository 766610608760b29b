/*
 * A request param with parser flag "gson" that also carries a target class, set through a
 * chainable setter.
 */
package com.melvonia.onejobs.bizz.param.common;

public class GsonParserRequestParam extends AppRequestParam{
	
	private Class<?> classes;
	public Class<?> getClasses() {
		return classes;
	}

	public GsonParserRequestParam setClasses(Class<?> classes) {
		this.classes = classes;
		return this;
	}
	public GsonParserRequestParam() {
		mParserFlag = "gson";
	}
}
