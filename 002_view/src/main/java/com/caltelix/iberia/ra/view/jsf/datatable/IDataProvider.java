package com.caltelix.iberia.ra.view.jsf.datatable;

import com.caltelix.iberia.ra.domain.dto.ColumnOrder;

import java.util.List;
import java.util.Map;

/**
 * API to retrieve datas from back-end without any searching criteria
 * 
 * @param <T> retrieved entity class
 */
public interface IDataProvider<T>
{
  /**
   * Method to know the total list row count that the context access throw this provider can retrieve
   * @param context unlimited parameters (useful to trace navigation and other complex purposes)
   * @return total optional row count
   */
  public int getRowCount(Map<String,Object> context);
  
  /**
   * Based on range paging this method is called to return a specific dataset
   * @param first the first record of the range (included)
   * @param last the last record of the range
   * @param sorting optional set of SortCriteria to sort the result
   * @param context providing unlimited parameters (useful to trace navigation and other complex purposes)
   * @return the step set of rows to be shown
   */
  public List<T> getItemsByRange(int first, int last, List<ColumnOrder> sorting, Map<String,Object> context);
}
