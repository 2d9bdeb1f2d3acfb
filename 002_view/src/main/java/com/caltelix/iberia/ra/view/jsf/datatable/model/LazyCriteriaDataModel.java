/*
 * Loads table pages from an ICriteriaDataProvider bean looked up by name, passing a per-screen
 * DataCriteria alongside paging, sort and filters. Nothing is fetched until fetchAllowed is set.
 * After that, a load refetches when the inherited change checks fire or the criteria report a
 * change, and otherwise returns the cached page. The provider is transient and is looked up again
 * by name after deserialization.
 */
package com.caltelix.iberia.ra.view.jsf.datatable.model;

import com.caltelix.iberia.ra.core.arch.OutContextDefaultInstantiator;
import com.caltelix.iberia.ra.domain.dto.ColumnOrder;
import com.caltelix.iberia.ra.domain.dto.DataCriteria;
import com.caltelix.iberia.ra.view.jsf.datatable.ICriteriaDataProvider;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.List;
import java.util.Map;

import org.primefaces.model.SortMeta;
import org.primefaces.model.SortOrder;

public abstract class LazyCriteriaDataModel<T,U> extends LazyCacheableDataModel<T>{

	private static final long serialVersionUID = -7357707415742571182L;

	/**
	 * Debido a que la lista de criterios varía según la pantalla, este lazy
	 * datatable deberá obtener la instancia del bean de datos por su nombre
	 * para poder durante la deserialización
	 */
	private String beanName;

	private transient ICriteriaDataProvider<T,U> dataSource;

	/**
	 * Starts as an empty criteria object, so load can call isChanged before any criteria are set.
	 */
	private DataCriteria<U> currentCriteria = new DataCriteria<U>();

	/**
	 * False by default, so the table receives null from load until a caller enables fetching.
	 */
	private boolean fetchAllowed = false;
	
	@SuppressWarnings("unchecked")
	public LazyCriteriaDataModel(String beanName) {
		this.beanName = beanName;
		this.dataSource = OutContextDefaultInstantiator.getBean(beanName,
				ICriteriaDataProvider.class);
	}

	/**
	 * Método proporcionado para redefinir la deserialización
	 * 
	 * @param in
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */
	@SuppressWarnings("unchecked")
	private void readObject(ObjectInputStream in) throws IOException,
			ClassNotFoundException {
		in.defaultReadObject();
		// The transient provider is null after defaultReadObject, so it must be looked up again
		// before any load.
		dataSource = OutContextDefaultInstantiator.getBean(beanName,
				ICriteriaDataProvider.class);
	}

	@Override
	public List<T> load(int first, int pageSize, String sortField,
			SortOrder sortOrder, Map<String, Object> filters) {
		
		if(!fetchAllowed) { return null; }

		// A criteria change alone triggers a refetch, even when paging, sort and filters match the
		// saved state.
		if(hasChanged(first, pageSize, sortField, sortOrder, filters) ||
				currentCriteria.isChanged()) {
			
			List<ColumnOrder> orders = getOrdersArray(sortField, sortOrder);
			
			setCurrentData(doLoad(first,pageSize,currentCriteria,orders, filters));
			// Saving state after the fetch clears refresh, so the next identical request is served
			// from the cache.
			saveState(first, pageSize, sortField, sortOrder, filters);
		}

		return getCurrentData();
	}

	@Override
	public List<T> load(int first, int pageSize, List<SortMeta> multiSortMeta, Map<String,Object> filters) {
		
		if(!fetchAllowed) { return null; }
	
		if(hasChanged(first, pageSize, multiSortMeta, filters) ||
				currentCriteria.isChanged()) {
			
			List<ColumnOrder> orders = getOrdersArray(multiSortMeta);
			
			setCurrentData(doLoad(first,pageSize,currentCriteria,orders,filters));
			saveState(first, pageSize, multiSortMeta, filters);
		}
		
		return getCurrentData();
	}
	
	private List<T> doLoad(int first, int pageSize, DataCriteria<U> criteria, List<ColumnOrder> orders, Map<String,Object> filters) {
		// The row count and the page are both requested with the same criteria and filters; the
		// page's rows are then indexed for getRowData.
		setRowCount(dataSource.getRowCount(criteria, filters));
		List<T> list = dataSource.getFilteredItemsByRange(first, pageSize, criteria, orders, filters);
		setRowsByKey(list);
		return list;
	}

	public DataCriteria<U> getCurrentCriteria() {
		return currentCriteria;
	}

	public void setCurrentCriteria(DataCriteria<U> currentCriteria) {
		this.currentCriteria = currentCriteria;
	}
	
	public boolean isFetchAllowed() {
		return fetchAllowed;
	}
	
	public void setFetchAllowed(boolean fetchAllowed) {
		this.fetchAllowed = fetchAllowed;
	}
	
	public boolean hasData() {
		if(getCurrentData() != null) { return true; } else { return false; }
	}
	
	/**
	 * Leaves the saved paging, sort and filters as they were, so a later load with the same
	 * parameters refetches only if refresh is set or the criteria report a change.
	 */
	public void evictData() {
		setCurrentData(null);
		clearRowsByKey();
		setRowCount(0);
		setPageSize(0);
		setWrappedData(null);
	}
}
