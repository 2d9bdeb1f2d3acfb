package com.caltelix.iberia.ra.view.jsf;

import com.caltelix.iberia.ra.core.arch.RaFault;

import java.io.IOException;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.RequestScoped;
import javax.faces.context.FacesContext;

/**
 * Set of actions related to server side. These actions are  launched from the client side and executed on server.
 * 
 */
@ManagedBean(name = "serverActions")
@RequestScoped
public class ServerActionsBean
{
  /**
   * Sends a temporary redirection command to the client browser
   * @param url the new URL to redirect to
   */
  public void redirect(String url)
  {
    try {
      // redirect also marks the JSF response complete, so later phases of this request do not
      // render.
      FacesContext.getCurrentInstance().getExternalContext().redirect(url);
    } catch (IOException e) {
      // Wrapped in the unchecked RaFault so EL-invoked actions need not declare IOException; the
      // cause is kept.
      throw new RaFault(e.getMessage(), e);
    }
  }
  
  /**
   * Forward (transfer execution) to another resource
   * @param url the URL where the forwarding is being sent to
   */
  public void dispatch(String url)
  {
    try {
      // Server-side forward: the browser keeps the original URL.
      FacesContext context = FacesContext.getCurrentInstance();
      context.getExternalContext().dispatch(url);
      // The forwarded request wrote the response, so this lifecycle must not render again.
      context.responseComplete();
    } catch (IOException e) {
      throw new RaFault(e.getMessage(), e);
    }
  } 
}
