package com.caltelix.iberia.ra.example;

import com.caltelix.iberia.ra.view.jsf.datatable.backing.MasterDetailRangeBean;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

/**
 * The customers page: the customers table and, for the selected customer, its orders table.
 */
@ManagedBean(name = "customerTable")
@ViewScoped
public class CustomerTableBean extends MasterDetailRangeBean<Customer> {

	private static final long serialVersionUID = 1L;

	public CustomerTableBean() {
		super("#{models.customers}", new String[] { "orders", "#{models.orders}" });
	}
}
