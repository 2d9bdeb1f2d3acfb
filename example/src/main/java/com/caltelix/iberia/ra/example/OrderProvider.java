package com.caltelix.iberia.ra.example;

import org.springframework.stereotype.Component;

/**
 * The orders: all of them, or those of the customer whose id is the criteria. Customer ids all
 * have three digits, so the store's prefix filter finds the one customer.
 */
@Component("orderProvider")
public class OrderProvider extends StoreProvider<Order, Object> {

	private static final String[] PRODUCTS = { "Book", "Lamp", "Chair" };

	public OrderProvider() {
		super("customerId");
		int id = 1001;
		for (int customer = 101; customer <= 140; customer++) {
			for (int i = 0; i < customer % 4; i++) {
				store.insert(new Order(id++, customer, PRODUCTS[i] + " for " + customer));
			}
		}
	}
}
