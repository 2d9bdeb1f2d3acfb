/*
 * Keeps beans in an in-memory map keyed by each bean's hashCode and serves them to a data table as
 * if they came from a store. Stored beans are BeanUtils clones, and reads return fresh clones, so
 * callers can edit what they get without touching the stored copies. Update is the one path that
 * writes into a stored bean. The paged select filters, sorts on the first order only and then cuts
 * a page, and count applies the same filters.
 */
package com.caltelix.iberia.ra.view.jsf.datatable.model;

import com.caltelix.iberia.ra.domain.dto.ColumnOrder;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DataSourceSimulation<T> {

	private static final Logger LOG = LoggerFactory.getLogger(DataSourceSimulation.class);

	/**
	 * Keyed by element.hashCode(); get and delete take that same int, which autoboxes to the
	 * matching Integer key.
	 */
	private Map<Integer, T> data;

	public DataSourceSimulation() {
		data = new HashMap<Integer, T>();
	}

	public void insert(T element) {
		// Two elements with the same hashCode share a key, so the later insert replaces the
		// earlier one.
		Integer key = element.hashCode();
		try {
			// A bean that BeanUtils cannot clone is logged and not stored.
			data.put(key, (T) BeanUtils.cloneBean(element));
		} catch (IllegalAccessException e) {
			LOG.error(e.getMessage());
		} catch (InstantiationException e) {
			LOG.error(e.getMessage());
		} catch (InvocationTargetException e) {
			LOG.error(e.getMessage());
		} catch (NoSuchMethodException e) {
			LOG.error(e.getMessage());
		}

	}

	public void update(T element) {
		Integer key = element.hashCode();
		try {
			// Copies the incoming bean's properties onto the stored instance found by hashCode, so
			// the stored object keeps its identity.
			BeanUtils.copyProperties(data.get(key), element);
		} catch (IllegalAccessException e) {
			LOG.error(e.getMessage());
		} catch (InvocationTargetException e) {
			LOG.error(e.getMessage());
		}
	}

	public void delete(int key) {
		data.remove(key);
	}

	public T get(int key) {
		T element = data.get(key);
		if (element != null) {
			try{
				element = (T) BeanUtils.cloneBean(element);
			} catch (IllegalAccessException e) {
				LOG.error(e.getMessage());
			} catch (InstantiationException e) {
				LOG.error(e.getMessage());
			} catch (InvocationTargetException e) {
				LOG.error(e.getMessage());
			} catch (NoSuchMethodException e) {
				LOG.error(e.getMessage());
			}
		}
		
		return element;
	}

	public List<T> select() {
		ArrayList<T> list = new ArrayList<T>();
		for (T elem : data.values()) {
			try{
				list.add((T) BeanUtils.cloneBean(elem));
			} catch (IllegalAccessException e) {
				LOG.error(e.getMessage());
			} catch (InstantiationException e) {
				LOG.error(e.getMessage());
			} catch (InvocationTargetException e) {
				LOG.error(e.getMessage());
			} catch (NoSuchMethodException e) {
				LOG.error(e.getMessage());
			}
		}
		return list;
	}

	public List<T> select(Map<String, Object> filters) {
		List<T> selected = new ArrayList<T>();
		if (filters == null || filters.size() == 0) {
			selected = select();
		} else {
			for (T elem : select()) {
				boolean match = true;
				// Each filter is a prefix test on the property read as a string, and all of them
				// must hold; e.g. {"name": "Jo"} keeps "John" and drops "Ana".
				for (Iterator<String> it = filters.keySet().iterator(); it
						.hasNext() && match;) {
					try {
						String filterProperty = it.next();
						String filterValue = filters.get(filterProperty)
								.toString();
						String fieldValue = BeanUtils.getProperty(elem,
								filterProperty);

						if (filterValue == null
								|| fieldValue.startsWith(filterValue)) {
							match = true;
						} else {
							match = false;
							break;
						}
					} catch (Exception e) {
						// Any failure while reading the filter or the property, such as a null
						// filter value or an unknown property name, drops the element.
						match = false;
					}
				}

				if (match) {
					selected.add(elem);
				}
			}
		}
		return selected;
	}

	public List<T> select(int firstRow, int rows, List<ColumnOrder> orders,
			Map<String, Object> filters) {

		List<T> selected = select(filters);
		int dataSize = selected.size();
		
		if (orders != null && !orders.isEmpty()) {
			DataSourceEntitySorter<T> sorter = new DataSourceEntitySorter<T>();
			// Only the first ColumnOrder is applied.
			sorter.setOrder(orders.get(0));
			Collections.sort(selected, sorter);
		}

		if (dataSize > rows) {
			try {
				return selected.subList(firstRow, firstRow + rows);
			} catch (IndexOutOfBoundsException e) {
				// Example: 25 rows, rows 10, firstRow 20: subList(20, 30) throws, so the catch
				// takes 20 + 25 % 10 = 5 and returns rows 20 to 24.
				return selected.subList(firstRow, firstRow + (dataSize % rows));
			}
		} else {
			// When everything fits in one page, firstRow is not used.
			return selected;
		}
	}

	public int count(Map<String, Object> filters) {
		int size = 0;
		// Both branches give the same count, since select(filters) falls back to select() for null
		// or empty filters.
		if (filters == null || filters.size() == 0) {
			size = select().size();
		} else {
			size = select(filters).size();
		}
		return size;
	}

}
