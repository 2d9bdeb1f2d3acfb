/*
 * Serializable bean for one order row, holding its own id, the id of the customer it belongs to
 * and the product, with a hash code taken from the order id.
 */
package com.caltelix.iberia.ra.example;

import java.io.Serializable;

/** An order of a customer, the detail rows. */
public class Order implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	/**
	 * Holds the id of the Customer this order belongs to.
	 */
	private int customerId;
	private String product;

	public Order() {
	}

	public Order(int id, int customerId, String product) {
		this.id = id;
		this.customerId = customerId;
		this.product = product;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCustomerId() {
		return customerId;
	}

	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	/**
	 * The hash is the order id, not the customer id, so the orders of one customer hash apart.
	 */
	@Override
	public int hashCode() {
		return id;
	}
}
