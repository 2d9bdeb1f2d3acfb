package com.caltelix.iberia.ra.view.jsf.datatable.model;

/** A stored entity of the tests, keyed by its id. */
public class Item {
	private int id;
	private String name;

	public Item() {
	}

	public Item(int id, String name) {
		this.id = id;
		this.name = name;
	}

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

	@Override
	public int hashCode() {
		return id;
	}
}
