/*
 * Immutable courier entry: a code and a display name, set once in the constructor and then only
 * read.
 */
package com.mj.express.bean;

/**
 * 快递公司
 *
 */
public final class ExpressCompany {

	private final String code;
	private final String name;

	public ExpressCompany(String code, String name) {
		this.code = code;
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

}
