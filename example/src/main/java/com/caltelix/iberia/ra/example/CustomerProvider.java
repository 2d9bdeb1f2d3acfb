package com.caltelix.iberia.ra.example;

import org.springframework.stereotype.Component;

/**
 * The customers: all of them, or those whose name starts with the criteria.
 */
@Component("customerProvider")
public class CustomerProvider extends StoreProvider<Customer, String> {

	private static final String[] NAMES = { "Ana", "Bruno", "Carla", "Diego", "Elena", "Fabio", "Gloria", "Hugo" };
	private static final String[] CITIES = { "Madrid", "Sevilla", "Valencia", "Bilbao", "Zaragoza" };

	public CustomerProvider() {
		super("name");
		for (int i = 0; i < 40; i++) {
			store.insert(new Customer(101 + i, NAMES[i % NAMES.length] + " " + (101 + i), CITIES[i % CITIES.length]));
		}
	}
}
