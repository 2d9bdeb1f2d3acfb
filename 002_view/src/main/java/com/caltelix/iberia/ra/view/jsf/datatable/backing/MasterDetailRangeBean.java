package com.caltelix.iberia.ra.view.jsf.datatable.backing;

import com.caltelix.iberia.ra.domain.dto.DataCriteria;
import com.caltelix.iberia.ra.view.jsf.datatable.model.LazyCriteriaDataModel;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.faces.context.FacesContext;

import org.primefaces.event.SelectEvent;
import org.primefaces.event.UnselectEvent;

/**
 * MasterDetail functionality so that when a master record is selected the details are selected automatically<br>
 * This class is automated for a range-based master datamodel with criteria-based detail datamodels.<br>
 * 
 * @see SelectionRangeBean
 * 
 * @param <T> master-datamodel type class
 */
public class MasterDetailRangeBean<T> extends SelectionRangeBean<T>
{
  /** 
   * Helper to hold details elements.
   */
  public class DetailCriteriaBean implements Serializable {
    private static final long serialVersionUID = 4087056628710978454L;
    /** Attribute expression of the {@link LazyCriteriaDataModel} to find the detail element in the view */
    private String detailDataModelExpression;
    /** Reference to the Detail {@link LazyCriteriaDataModel} resolved in the view */
    private LazyCriteriaDataModel<Object, Object> detailDataModel;
    /** Current selection of details */
    private Object detailSelection;
    
    public String getDetailDataModelExpression()
    {
      return detailDataModelExpression;
    }
    public void setDetailDataModelExpression(String detailDataModelExpression)
    {
      this.detailDataModelExpression = detailDataModelExpression;
    }
    public LazyCriteriaDataModel<Object, Object> getDetailDataModel()
    {
      return detailDataModel;
    }
    public void setDetailDataModel(LazyCriteriaDataModel<Object, Object> detailDataModel)
    {
      this.detailDataModel = detailDataModel;
    }
    public Object getDetailSelection()
    {
      return detailSelection;
    }
    public void setDetailSelection(Object detailSelection)
    {
      this.detailSelection = detailSelection;
    }
  }
  
  /** serial id */
  private static final long serialVersionUID = -8748994606708291783L;

  /** map for details with KEY=ComponentId && VALUE=DetailCriteriaBean */
  private Map<String, DetailCriteriaBean> details ;
  
  /**
   * Creates a new MasterDetailRangeBean.<br>
   * This is suitable to reference just one master in the view only once.<br>
   * @param masterDataModelExpression  expression of the master data model to find the master 
   *                                   element in the view
   * @param details optional array with detail info: each position holds detail-related info: array positions:
   * <li> 0 - detail component Id
   * <li> 1 - expression of the Detail {@link LazyCriteriaDataModel} to find the detail element in the view
   */
  public MasterDetailRangeBean(String masterDataModelExpression, String[]... details)
  {
    // Only the master expression is stored here; both master and detail models are resolved in
    // init.
    super(masterDataModelExpression);
    // Always created so init and the handlers can iterate without a null check, even with no
    // details.
    this.details = new HashMap<String, DetailCriteriaBean>();
    // With no varargs the array is empty; it is null only when a caller passes null explicitly.
    if (details != null) {
      DetailCriteriaBean dcb = null;
      for (int i=0 ; i<details.length ; i++) {
        dcb = new DetailCriteriaBean();
        // Each entry needs at least two elements: index 0 is the component id used as key, index 1
        // the expression. A repeated id replaces the earlier entry.
        dcb.setDetailDataModelExpression(details[i][1]);
        this.details.put(details[i][0], dcb);
      }
    }
  }

  @SuppressWarnings("unchecked")
  @Override
  @PostConstruct
  public void init()
  {
    // Resolves the master model first, so getDataModel() works in the row handlers.
    super.init();
    
    FacesContext context = FacesContext.getCurrentInstance();
    DetailCriteriaBean dcb = null;
    for (String cid : this.details.keySet()) {
      dcb = this.details.get(cid);
      // Each expression is evaluated once, here; it must resolve to a LazyCriteriaDataModel, or
      // the handlers below will fail on a null model.
      dcb.setDetailDataModel(context.getApplication().evaluateExpressionGet(
          context, dcb.getDetailDataModelExpression(), LazyCriteriaDataModel.class));
    }
  }  
  
  public void onMasterRowSelect(SelectEvent event)
  {
    // Unchecked cast; the event object must be a master row of type T.
    T selectedMaster = (T) event.getObject();
    // The master's row key becomes every detail's criteria conditions, in place of the previous
    // master's selection and rows. Fetching is enabled only after the conditions are set.
    Object id = getDataModel().getRowKey(selectedMaster);
    DetailCriteriaBean dcb = null;
    for (String cid : this.details.keySet()) {
      dcb = this.details.get(cid);
      dcb.setDetailSelection(null);
      dcb.getDetailDataModel().evictData();
      dcb.getDetailDataModel().getCurrentCriteria().setConditions(id);
      dcb.getDetailDataModel().setFetchAllowed(true);
    }
  }
    
  public void onMasterRowUnselect(UnselectEvent event)
  {
    // The parent removes the row from multiSelection.
    super.onRowUnselect(event);
    DetailCriteriaBean dcb = null;
    for (String cid : this.details.keySet()) {
      dcb = this.details.get(cid);
      // Clears the detail selection, drops cached rows, clears conditions, and blocks fetching, so
      // each detail table stays empty until the next master selection.
      dcb.setDetailSelection(null);
      dcb.getDetailDataModel().evictData();
      dcb.getDetailDataModel().getCurrentCriteria().setConditions(null);
      dcb.getDetailDataModel().setFetchAllowed(false);
    }
  }
  
  @SuppressWarnings("unchecked")
  public LazyCriteriaDataModel<Object, Object> getDetailDataModel(String cid) {
    // cid must be a key given to the constructor; any other value throws NullPointerException.
    return this.details.get(cid).getDetailDataModel();
  }

  public void onDetailRowSelect(SelectEvent event)
  {
    // The event component's id must match a key given to the constructor; otherwise dcb is null
    // and the next line throws.
    DetailCriteriaBean dcb = this.details.get(event.getComponent().getId());
    dcb.setDetailSelection(event.getObject());
  }
  
  public void onDetailRowUnselect(UnselectEvent event)
  {
    DetailCriteriaBean dcb = this.details.get(event.getComponent().getId());
    dcb.setDetailSelection(null);
  }

  @SuppressWarnings("unchecked")
  public Object getDetailSelection(String cid) {
    return this.details.get(cid).getDetailSelection();
  }
}
