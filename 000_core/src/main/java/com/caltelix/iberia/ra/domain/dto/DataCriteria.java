package com.caltelix.iberia.ra.domain.dto;

import java.io.Serializable;

/**
 * Search conditions, which tell once whether they changed since they were last read.
 */
public class DataCriteria<V> implements Serializable {

	private static final long serialVersionUID = -1788370474613578802L;

	private V conditions;

	private boolean changed;

	public V getConditions() {
		return conditions;
	}

	public void setConditions(V conditions) {
		this.conditions = conditions;
		this.changed = true;
	}

	/**
	 * @return true the first time it is asked after each {@link #setConditions(Object)}
	 */
	public boolean isChanged() {
		boolean wasChanged = changed;
		changed = false;
		return wasChanged;
	}
}
