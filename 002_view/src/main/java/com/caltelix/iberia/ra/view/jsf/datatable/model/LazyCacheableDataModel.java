/*
 * Remembers the parameters of the last page a lazy PrimeFaces table loaded, together with that
 * page's rows, so subclasses can skip a fetch when a new load request matches. A subclass's load
 * asks hasChanged with the incoming paging, sort and filters and refetches only on a change. It
 * then calls saveState to record the new parameters and setRowsByKey to index the fresh rows for
 * getRowData. Setting refresh forces the next hasChanged to report a change, and saveState clears
 * it again. Subclasses supply getRowKey, whose toString is the lookup key.
 */
package com.caltelix.iberia.ra.view.jsf.datatable.model;

import com.caltelix.iberia.ra.domain.dto.ColumnOrder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.primefaces.model.LazyDataModel;
import org.primefaces.model.SortMeta;
import org.primefaces.model.SortOrder;

public abstract class LazyCacheableDataModel<T> extends LazyDataModel<T> {

	private static final long serialVersionUID = -297116796390600511L;

	/** Map usado para recuperar la información cacheada. */
	private Map<String, T> rowsByKey = new HashMap<String, T>();

	/**
	 * Starts at 0, so the first load with a non-zero page size always counts as changed.
	 */
	private int currentFirst;
	private int currentPageSize;
	private String currentSortField;
	private SortOrder currentSortOrder;
	private List<SortMeta> currentMultiSortMeta;
	private Map<String, Object> currentFilters;
	/**
	 * The page returned by the last fetch; subclasses return it unchanged while nothing differs.
	 */
	private List<T> currentData;
	
	/**
	 * Stays true until saveState runs, so every hasChanged overload reports a change in between.
	 */
	private boolean refresh = false;
	
	protected void clearRowsByKey() {
		this.rowsByKey.clear();
	}
	
	protected Map<String, T> getRowsByKey() {
		return this.rowsByKey;
	}
	
	protected void setRowsByKey(Map<String, T> rowsByKey) {
		this.rowsByKey = rowsByKey;
	}

	protected int getCurrentFirst() {
		return this.currentFirst;
	}
	
	protected void setCurrentFirst(int first) {
		this.currentFirst = first;
	}
	
	protected int getCurrentPageSize() {
		return this.currentPageSize;
	}
	
	
	protected void setCurrentPageSize(int pageSize) {
		this.currentPageSize = pageSize;
	}
	

	protected String getCurrentSortField() {
		return this.currentSortField;
	}
	
	protected void setCurrentSortField(String sortField) {
		this.currentSortField = sortField;
	}

	protected SortOrder getCurrentSortOrder() {
		return this.currentSortOrder;
	}
	
	protected void setCurrentSortOrder(SortOrder sortOrder) {
		this.currentSortOrder = sortOrder;
	}
	
	protected List<SortMeta> getCurrentMultiSortMeta() {
		return this.currentMultiSortMeta;
	}
	
	protected void setCurrentMultiSortMeta(List<SortMeta> multiSortMeta) {
		this.currentMultiSortMeta = multiSortMeta;
	}
	

	protected Map<String, Object> getCurrentFilters() {
		return this.currentFilters;
	}
	
	protected void setCurrentFilters(Map<String, Object> filters) {
		this.currentFilters = filters;
	}

	protected List<T> getCurrentData() {
		return this.currentData;
	}
	
	protected void setCurrentData(List<T> data) {
		this.currentData = data;
	}
	
	/**
	 * Rebuilds the index from the loaded page only, so getRowData finds rows of the current page
	 * and nothing from earlier pages.
	 */
	protected void setRowsByKey(List<T> list) {
		rowsByKey.clear();

		for (T row : list) {
			rowsByKey.put(getRowKey(row).toString(), row);
		}
	}
	
	/**
	 * Leaves currentMultiSortMeta as it was; the multi-sort overload below likewise leaves the
	 * single sort field and order untouched.
	 */
	protected void  saveState(int first, int pageSize, String sortField, SortOrder sortOrder, Map<String, Object> filters) {
		this.currentFirst = first;
		this.currentPageSize = pageSize;
		this.currentSortField = sortField; 
		this.currentSortOrder = sortOrder;
		this.currentFilters = filters;
		this.refresh = false;
	}
	
	protected void  saveState(int first, int pageSize, List<SortMeta> multiSortMeta, Map<String, Object> filters) {
		this.currentFirst = first;
		this.currentPageSize = pageSize;
		this.currentMultiSortMeta = multiSortMeta;
		this.currentFilters = filters;
		this.refresh = false;
	}

	protected boolean hasChanged(int first, int pageSize) {
		
		if(this.refresh) {
			return true;
		}
		
		// Example: with saved first 0 and page size 10, a request for first 10 (the next page)
		// returns true.
		if(first != currentFirst || pageSize != currentPageSize) {
			return true;
		} else {
			return false;
		}
	}
	
	protected boolean hasChanged(String sortField, SortOrder sortOrder) {
		
		if(this.refresh) {
			return true;
		}
		
		// Sort orders match when both are null or both are equal; fields are compared null-safely,
		// so a null field against a null field counts as the same.
		boolean nullOrder = (sortOrder == null && currentSortOrder == null);
		boolean eqOrder = (sortOrder != null && currentSortOrder != null && sortOrder.equals(currentSortOrder));
		
		if((StringUtils.equals(sortField, currentSortField)) && (nullOrder || eqOrder)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Checks that each new SortMeta equals the current entry in the same position, so [a, b]
	 * against [b, a] counts as a change. The caller has already made sure the sizes match.
	 */
	private boolean compareToCurrent(List<SortMeta> multiSortMeta) {
		
		boolean identical = true;
		
		for(int i=0;i<multiSortMeta.size() && identical;i++) {
			SortMeta sort = multiSortMeta.get(i);
			identical = currentMultiSortMeta.get(i).equals(sort);
		}
		
		return identical;
	}
	
	protected boolean hasChanged(List<SortMeta> multiSortMeta) {
		
		if(this.refresh) {
			return true;
		}
		
		// Null against null means no sort on either side; null against a list, or lists of
		// different sizes, is a change; otherwise compareToCurrent checks the lists entry by
		// entry.
		boolean identical = (multiSortMeta==null && currentMultiSortMeta==null);
		
		if(identical) {
			return false;
		}
		
		identical = (multiSortMeta!=null && currentMultiSortMeta!=null);
		
		if(!identical) {
			return true;
		}
		
		identical = multiSortMeta.size() == currentMultiSortMeta.size();
		
		if(!identical) {
			return true;
		}
		
		identical = compareToCurrent(multiSortMeta);

		if(!identical) {
			return true;
		} else {
			return false;
		}
		
	}
	
	protected boolean hasChanged(Map<String, Object> filters) {

		if(this.refresh) {
			return true;
		}
		
		boolean identical = (filters == null && currentFilters == null);
		
		if(identical) {
			return false;
		}
		
		identical = (filters != null && currentFilters != null);

		if(!identical) {
			return true;
		}
		
		// Same-size maps are then compared key by key using the new map's values, so each value in
		// filters must be non-null for equals to be called on it.
		identical = filters.size() == currentFilters.size();
		
		if(!identical) {
			return true;
		}
		
		identical = true;
		Iterator<String> keys = filters.keySet().iterator();
		
		while(keys.hasNext() && identical) {
			String key = keys.next();
			Object value = filters.get(key);
			Object currentValue = currentFilters.get(key);
			// A key missing from currentFilters yields null there, which equals never matches, so
			// it counts as a change.
			identical = value.equals(currentValue);
		}
		
		if(!identical) {
			return true;
		} else {
			return false;
		}
	}
	
	protected boolean hasChanged(int first, int pageSize, String sortField, SortOrder sortOrder, Map<String, Object> filters) {
		
		if(this.refresh) {
			return true;
		}
		
		// Short-circuits: once paging differs, sort and filters are not compared.
		if(hasChanged(first, pageSize) || hasChanged(sortField, sortOrder) || hasChanged(filters)) {
			return true;
		} else {
			return false;
		}
	}
	
	protected boolean hasChanged(int first, int pageSize, List<SortMeta> multiSortMeta, Map<String, Object> filters) {
		
		if(this.refresh) {
			return true;
		}
		
		if(hasChanged(first, pageSize) || hasChanged(multiSortMeta) || hasChanged(filters)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Returns null rather than an empty list when there is no sort. Otherwise it returns a
	 * one-element fixed-size list holding the enum name, e.g. "ASCENDING", which is the string
	 * DataSourceEntitySorter tests against.
	 */
	protected List<ColumnOrder> getOrdersArray(String sortField, SortOrder sortOrder) {
		List<ColumnOrder> orders = null;
		if(sortField != null && sortOrder != null) {
			ColumnOrder co = new ColumnOrder(sortField, sortOrder.name());
			orders = Arrays.asList(new ColumnOrder[]{co});
		}
		return orders;
	}
	
	protected List<ColumnOrder> getOrdersArray(List<SortMeta> multiSortMeta) {
		List<ColumnOrder> orders = null;
		if(multiSortMeta != null && !multiSortMeta.isEmpty()) {
			orders = new ArrayList<ColumnOrder>();
			ColumnOrder co = null;
			for(SortMeta so : multiSortMeta) {
				// One ColumnOrder per SortMeta, kept in the table's priority order.
				co = new ColumnOrder(so.getSortField(), so.getSortOrder().name());
				orders.add(co);
			}
		}
		return orders;
	}
	
	public boolean isRefresh() {
		return refresh;
	}
	
	public void setRefresh(boolean refresh) {
		this.refresh = refresh;
	}

	
	@Override
	public abstract Object getRowKey(T t);

	/**
	 * Answers from the last loaded page; a key not on that page gives null.
	 */
	@Override
	public T getRowData(String rowKey) {
		return rowsByKey.get(rowKey);
	}
}
