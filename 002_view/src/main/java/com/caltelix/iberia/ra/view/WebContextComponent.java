package com.caltelix.iberia.ra.view;

import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.stereotype.Component;

/**
 * Utilities for context objects.
 *
 */
@Component
public class WebContextComponent
{
  /**
   * Get all external context initialization parameters
   * @return read-only externalization initialization parameters
   */
  public Map<?,?> getExternalInitParameters()
  {
    // Like every method here, this needs a current FacesContext.
    return FacesContext.getCurrentInstance().getExternalContext().getInitParameterMap();
  }

  /**
   * @return get current HTTP session if exists
   */
  public HttpSession getExternalSessionIfExists()
  {
    // false means no session is created; returns null when the request has none.
    return (HttpSession) FacesContext.getCurrentInstance().getExternalContext().getSession(false);
  }

  /**
   * @return get current HTTP session (creates it if does not exists)
   */
  public HttpSession getExternalSession()
  {
    // true creates a new session when none exists yet.
    return (HttpSession) FacesContext.getCurrentInstance().getExternalContext().getSession(true);
  }

  /**
   * @return Retrieve current HTTP request
   */
  public HttpServletRequest getExternalRequest()
  {
    // The cast holds only in a servlet container; any other request type throws
    // ClassCastException.
    return (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();
  }
}
