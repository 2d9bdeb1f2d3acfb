package com.caltelix.iberia.ra.domain.dto;

import java.io.Serializable;

/**
 * Sort order of one column: its property and its order name (e.g. ASCENDING).
 */
public class ColumnOrder implements Serializable {

	private static final long serialVersionUID = 6207786405567154373L;

	private final String property;

	private final String order;

	public ColumnOrder(String property, String order) {
		this.property = property;
		this.order = order;
	}

	public String getProperty() {
		return property;
	}

	public String getOrder() {
		return order;
	}
}
