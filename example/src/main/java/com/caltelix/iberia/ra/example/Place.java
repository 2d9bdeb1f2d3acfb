package com.caltelix.iberia.ra.example;

/** The data of a tree node: a place's name and code. */
public class Place {

	private String name;
	private String code;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
