/*
 * Serializable bean holding a customer's id, name and city, with getters and setters the pages
 * bind to and a hash code taken from the id.
 */
package com.caltelix.iberia.ra.example;

import java.io.Serializable;

/** A customer, the master rows. Its three-digit id keys it in the store. */
public class Customer implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private String city;

	public Customer() {
	}

	public Customer(int id, String name, String city) {
		this.id = id;
		this.name = name;
		this.city = city;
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

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * The hash is the id itself, so the ids 101 to 140 that CustomerProvider inserts all give
	 * different hashes.
	 */
	@Override
	public int hashCode() {
		return id;
	}
}
