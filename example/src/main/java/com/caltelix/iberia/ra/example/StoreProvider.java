/*
 * Adapts an in-memory store to the criteria provider interface of the lazy tables. The two
 * criteria methods copy the context map, add the criteria's conditions under the property the
 * subclass names, and delegate to the plain count and range methods. Those plain methods log the
 * call and query the store. Subclasses fill store in their constructors before any query.
 */
package com.caltelix.iberia.ra.example;

import com.caltelix.iberia.ra.domain.dto.ColumnOrder;
import com.caltelix.iberia.ra.domain.dto.DataCriteria;
import com.caltelix.iberia.ra.log.LoggableComponent;
import com.caltelix.iberia.ra.view.jsf.datatable.ICriteriaDataProvider;
import com.caltelix.iberia.ra.view.jsf.datatable.model.DataSourceSimulation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows of an in-memory store: all of them, or those whose criteria property starts with the
 * criteria's conditions. Each call is logged.
 */
public abstract class StoreProvider<T, V> extends LoggableComponent implements ICriteriaDataProvider<T, V> {

	protected final DataSourceSimulation<T> store = new DataSourceSimulation<T>();

	/**
	 * Key under which criteria conditions enter the filter map; OrderProvider passes "customerId".
	 */
	private final String criteriaProperty;

	protected StoreProvider(String criteriaProperty) {
		this.criteriaProperty = criteriaProperty;
	}

	@Override
	public int getRowCount(Map<String, Object> context) {
		getLogger().info("example.provider.count", context);
		return store.count(context);
	}

	@Override
	public List<T> getItemsByRange(int first, int last, List<ColumnOrder> sorting, Map<String, Object> context) {
		getLogger().info("example.provider.page", first, last, context);
		return store.select(first, last, sorting, context);
	}

	@Override
	public int getRowCount(DataCriteria<V> criteria, Map<String, Object> context) {
		return getRowCount(withCriteria(criteria, context));
	}

	@Override
	public List<T> getFilteredItemsByRange(int first, int last, DataCriteria<V> criteria, List<ColumnOrder> sorting,
			Map<String, Object> context) {
		return getItemsByRange(first, last, sorting, withCriteria(criteria, context));
	}

	/**
	 * Copies the context so the caller's map never gains the added filter; with null conditions
	 * the result is that copy alone, and the store sees no extra filter.
	 */
	private Map<String, Object> withCriteria(DataCriteria<V> criteria, Map<String, Object> context) {
		Map<String, Object> filters = new HashMap<String, Object>(context);
		if (criteria.getConditions() != null) {
			// Being a map put, this replaces any filter the context already carried under the same
			// key.
			filters.put(criteriaProperty, criteria.getConditions());
		}
		return filters;
	}
}
