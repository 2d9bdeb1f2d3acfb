package com.caltelix.iberia.ra.view.jsf.datatable.backing;

import com.caltelix.iberia.ra.view.jsf.datatable.model.LazyRangeDataModel;

import javax.annotation.PostConstruct;
import javax.faces.context.FacesContext;

/**
 * {@link SelectionRangeBean} is a convenience implementation to support selections in {@link LazyRangeDataModel}<br>
 * Update elements on its selections<br>
 * 
 */
public class SelectionRangeBean<T> extends SelectionBean<T>
{
  /** serial version negotiation id */
  private static final long serialVersionUID = -3502087866848847206L;

  /** (RESTRICTED, automated) reference to 'this' {@link LazyRangeDataModel} resolved in the view */
  private LazyRangeDataModel<T> dataModel;
  
  /**
   * Creates the selection bean
   * @param dataModelExpression attribute expression of the {@link LazyRangeDataModel} to find the model 
   *                       element in the view
   */
  public SelectionRangeBean(String dataModelExpression)
  {
    super(dataModelExpression);
  }

  @SuppressWarnings("unchecked")
  @PostConstruct
  public void init()
  {
    FacesContext context = FacesContext.getCurrentInstance();
    // Resolved in @PostConstruct, so dataModel is null until init runs; MasterDetailRangeBean
    // calls this before resolving its details.
    this.dataModel = context.getApplication().
        evaluateExpressionGet(context, getDataModelExpression(), LazyRangeDataModel.class);
  }
  
  public LazyRangeDataModel<T> getDataModel()
  {
    return dataModel;
  }

  public void setDataModel(LazyRangeDataModel<T> dataModel)
  {
    this.dataModel = dataModel;
  }

}
