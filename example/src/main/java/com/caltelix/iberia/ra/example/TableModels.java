/*
 * Holds one instance of each lazy model for the life of the view, so pages bind to the same model
 * across ajax requests. Each nested model names by bean name the provider it reads from, and keys
 * rows by the entity id. That id is the row key the tests post to select a row.
 */
package com.caltelix.iberia.ra.example;

import com.caltelix.iberia.ra.view.jsf.datatable.model.LazyCriteriaDataModel;
import com.caltelix.iberia.ra.view.jsf.datatable.model.LazyRangeDataModel;

import java.io.Serializable;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

/**
 * The lazy table models of a view: customers by range, orders of a customer, customers by name.
 */
@ManagedBean(name = "models")
@ViewScoped
public class TableModels implements Serializable {

	private static final long serialVersionUID = 1L;

	public static class Customers extends LazyRangeDataModel<Customer> {
		private static final long serialVersionUID = 1L;

		public Customers() {
			super("customerProvider");
		}

		@Override
		public Object getRowKey(Customer customer) {
			return customer.getId();
		}
	}

	/**
	 * Reads the same provider as Customers, but its criteria value is typed String.
	 */
	public static class CustomersByName extends LazyCriteriaDataModel<Customer, String> {
		private static final long serialVersionUID = 1L;

		public CustomersByName() {
			super("customerProvider");
		}

		@Override
		public Object getRowKey(Customer customer) {
			return customer.getId();
		}
	}

	/**
	 * StoreProvider puts the criteria value under customerId, so the criteria here carries a
	 * customer id.
	 */
	public static class Orders extends LazyCriteriaDataModel<Order, Object> {
		private static final long serialVersionUID = 1L;

		public Orders() {
			super("orderProvider");
		}

		@Override
		public Object getRowKey(Order order) {
			return order.getId();
		}
	}

	/**
	 * Created with the bean and never replaced, so paging, sorting and selection state stay on one
	 * object between requests of the view.
	 */
	private final Customers customers = new Customers();

	private final CustomersByName customersByName = new CustomersByName();

	private final Orders orders = new Orders();

	public Customers getCustomers() {
		return customers;
	}

	public CustomersByName getCustomersByName() {
		return customersByName;
	}

	public Orders getOrders() {
		return orders;
	}
}
