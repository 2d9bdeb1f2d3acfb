package com.caltelix.iberia.ra.view.jsf.datatable;

import com.caltelix.iberia.ra.domain.dto.ColumnOrder;
import com.caltelix.iberia.ra.domain.dto.DataCriteria;

import java.util.List;
import java.util.Map;

/**
 * API to retrieve datas from back-end using a searching criteria
 * 
 */
public interface ICriteriaDataProvider<T, V> extends IDataProvider<T>{

	/**
	 * Method to know the total list row count that the context access through this provider can retrieve
	 * @param criteria defined search parameters
	 * @param context unlimited parameters (useful to trace navigation and other complex purposes)
	 * @return total optional row count
	 */
	int getRowCount(DataCriteria<V> criteria, Map<String, Object> context);
	
	/**
	 * Based on range paging this method is called to return a specific dataset
	 * @param first the first row to be returned (included)
	 * @param last the last row to be returned at
	 * @param sorting optional set of SortCriteria to sort the result
	 * @param criteria defined search parameters
	 * @param context providing unlimited parameters (useful to trace navigation and other complex purposes)
	 * @return the step set of rows to be shown
	 */
	List<T> getFilteredItemsByRange(int first, int last, DataCriteria<V> criteria, List<ColumnOrder> sorting, Map<String, Object> context);

}
