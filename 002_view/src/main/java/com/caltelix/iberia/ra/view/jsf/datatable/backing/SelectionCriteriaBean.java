package com.caltelix.iberia.ra.view.jsf.datatable.backing;

import com.caltelix.iberia.ra.domain.dto.DataCriteria;
import com.caltelix.iberia.ra.view.jsf.datatable.model.LazyCriteriaDataModel;

import javax.annotation.PostConstruct;
import javax.faces.context.FacesContext;

/**
 * {@link SelectionCriteriaBean} is a convenience implementation to support selections in {@link LazyCriteriaDataModel}<br>
 * Update elements on its selections<br>
 * 
 * @param <T> DataModel type class
 * @param <U> Criteria type class
 */
public class SelectionCriteriaBean<T, U> extends SelectionBean<T>
{
  /** serial version negotiation id */
  private static final long serialVersionUID = -178467345278059703L;

  /** (RESTRICTED, automated) reference to 'this' {@link LazyCriteriaDataModel} resolved in the view */
  private LazyCriteriaDataModel<T, U> dataModel;
  
  /**
   * Creates the selection bean
   * @param dataModelExpression attribute expression of the {@link LazyCriteriaDataModel} to find the model 
   *                       element in the view
   */
  public SelectionCriteriaBean(String dataModelExpression)
  {
    super(dataModelExpression);
  }

  @SuppressWarnings("unchecked")
  @PostConstruct
  public void init()
  {
    FacesContext context = FacesContext.getCurrentInstance();
    // The expression must resolve to a LazyCriteriaDataModel; until init runs, dataModel is null
    // and getCriteria, hasData and reset fail.
    this.dataModel = context.getApplication().evaluateExpressionGet(
        context, getDataModelExpression(), LazyCriteriaDataModel.class);
  }
  
  /**
   * Retrieve 'this' criteria to provide it to other objects if needed
   * @return the DataCriteria holding the user-provided search
   */
  public DataCriteria<U> getCriteria()
  {
    return dataModel.getCurrentCriteria();
  }
  
  public LazyCriteriaDataModel<T, U> getDataModel()
  {
    return dataModel;
  }

  public void setDataModel(LazyCriteriaDataModel<T, U> dataModel)
  {
    this.dataModel = dataModel;
  }

  public boolean hasData()
  {
    return dataModel.hasData();
  }
  
  /**
   * Reset this implementator to null values (primarily, the associated {@link LazyCriteriaDataModel} is empty with empty 
   * criteria)
   */
  public void reset()
  {
    // Evicts rows, clears conditions, then blocks fetching, so the table stays empty until
    // fetching is allowed again; selection fields are left as they are.
    dataModel.evictData();
    dataModel.getCurrentCriteria().setConditions(null);
    dataModel.setFetchAllowed(false);
  }
}
