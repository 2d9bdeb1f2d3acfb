/*
 * View-scoped search page bean bound to the model named by its expression, which fetches only once
 * a search has run.
 */
package com.caltelix.iberia.ra.example;

import com.caltelix.iberia.ra.view.jsf.datatable.backing.SelectionCriteriaBean;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

/**
 * The search page: customers whose name starts with the text typed.
 */
@ManagedBean(name = "customerSearch")
@ViewScoped
public class CustomerSearchBean extends SelectionCriteriaBean<Customer, String> {

	private static final long serialVersionUID = 1L;

	private String name;

	public CustomerSearchBean() {
		super("#{models.customersByName}");
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Conditions are set before fetching is allowed, so the model's next load already sees the
	 * typed name.
	 */
	public void search() {
		getCriteria().setConditions(name);
		getDataModel().setFetchAllowed(true);
	}
}
