/*
 * Loads table pages from an IDataProvider bean looked up by name, passing only paging, sort and
 * filters. Each load refetches when the inherited change checks report a difference and records
 * the new state; otherwise it returns the cached page. Unlike the criteria model, it has no fetch
 * gate. The provider is transient and is looked up again by name after deserialization.
 */
package com.caltelix.iberia.ra.view.jsf.datatable.model;

import com.caltelix.iberia.ra.core.arch.OutContextDefaultInstantiator;
import com.caltelix.iberia.ra.domain.dto.ColumnOrder;
import com.caltelix.iberia.ra.view.jsf.datatable.IDataProvider;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.List;
import java.util.Map;

import org.primefaces.model.SortMeta;
import org.primefaces.model.SortOrder;

public abstract class LazyRangeDataModel<T> extends LazyCacheableDataModel<T> {

	private static final long serialVersionUID = -822642360839449620L;

	/**
	 * Debido a que la lista de criterios varía según la pantalla, este lazy
	 * datatable deberá obtener la instancia del bean de datos por su nombre
	 * para poder durante la deserialización
	 */
	private String beanName;

	private transient IDataProvider<T> dataSource;

	@SuppressWarnings("unchecked")
	public LazyRangeDataModel(String beanName) {
		this.beanName = beanName;
		this.dataSource = OutContextDefaultInstantiator.getBean(beanName,
				IDataProvider.class);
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
		// defaultReadObject leaves the transient provider null, so it is fetched again using the
		// restored bean name.
		dataSource = OutContextDefaultInstantiator.getBean(beanName,
				IDataProvider.class);
	}

	@Override
	public List<T> load(int first, int pageSize, String sortField,
			SortOrder sortOrder, Map<String, Object> filters) {

		// Returns the cached page when paging, sort and filters all match the last saved request
		// and refresh is off.
		if(hasChanged(first, pageSize, sortField, sortOrder, filters)) {
			
			List<ColumnOrder> orders = getOrdersArray(sortField, sortOrder);
			setCurrentData(doLoad(first,pageSize,orders, filters));
			saveState(first, pageSize, sortField, sortOrder, filters);
		}

		return getCurrentData();
	}

	@Override
	public List<T> load(int first, int pageSize, List<SortMeta> multiSortMeta, Map<String,Object> filters) {

		if(hasChanged(first, pageSize, multiSortMeta, filters)) {
		
			List<ColumnOrder> orders = getOrdersArray(multiSortMeta);
			setCurrentData(doLoad(first,pageSize,orders,filters));
			saveState(first, pageSize, multiSortMeta, filters);
		}
		
		return getCurrentData();
	}
	
	private List<T> doLoad(int first, int pageSize, List<ColumnOrder> orders, Map<String,Object> filters) {
		// Sets the total row count for the paginator, then fetches just the requested range and
		// indexes its rows for getRowData.
		setRowCount(dataSource.getRowCount(filters));
		List<T> list = dataSource.getItemsByRange(first, pageSize, orders, filters);
		setRowsByKey(list);
		return list;
	}
}
