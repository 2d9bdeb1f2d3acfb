package com.caltelix.iberia.ra.view.jsf.datatable.backing;

import java.io.Serializable;
import java.util.List;

import org.primefaces.event.SelectEvent;
import org.primefaces.event.UnselectEvent;

/**
 * {@link SelectionBean} is a convenience implementation to support selections in {@link LazyCriteriaDataModel}<br>
 * Update elements on its selections<br>
 * 
 */
public class SelectionBean<T> implements Serializable
{
  /** serial version negotiation id */
  private static final long serialVersionUID = -2199143017849678307L;

  /** (REQUIRED) attribute expression of the {@link LazyCriteriaDataModel} to find the item in the view */
  private String dataModelExpression;
  /** 
   * Current selected item<br>
   * WARNING: this attribute can be transient due to some implementations make this object transient (Ex. Primefaces)
   */
  private transient T selection;
  /** 
   * (Optional) If needed, a list of selections can be provided<br>
   * WARNING: see {@link #selection}
   */
  private transient List<T> multiSelection;
  
  /**
   * Creates the selection bean
   * @param dataModelExpression attribute expression of the {@link LazyCriteriaDataModel} to find the model 
   *                       element in the view
   */
  public SelectionBean(String dataModelExpression)
  {
    this.dataModelExpression = dataModelExpression;
  }

  public String getDataModelExpression()
  {
    return dataModelExpression;
  }

  public void setDataModelExpression(String dataModelExpression)
  {
    this.dataModelExpression = dataModelExpression;
  }

  public T getSelection()
  {
    // selection is transient, so it is null again after the bean is serialized and restored.
    return selection;
  }

  public void setSelection(T selectedItem)
  {
    this.selection = selectedItem;
  }
  
  public List<T> getMultiSelection()
  {
    return multiSelection;
  }
  
  public void setMultiSelection(List<T> multiSelection)
  {
    this.multiSelection = multiSelection;
  }

  /**
   * Does nothing at this level; subclasses may override it.
   */
  public void onRowSelect(SelectEvent event)
  {
  }
  
  public void onRowUnselect(UnselectEvent event)
  {
    // the multiple selection is optional
    if (multiSelection != null) {
      // multiSelection may be null when unused or after deserialization, since it is transient.
      // remove drops only the first element equal to the event object, so it depends on the row
      // type's equals.
      multiSelection.remove(event.getObject());
    }
  }
}
