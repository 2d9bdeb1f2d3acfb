/*
 * Request-scoped JSF bean that exposes parts of Spring Security's current Authentication to views
 * under the name serverSecurityActions. Each getter reads the authentication through
 * getAuthentication and returns its principal, name, credentials or details, or null when there is
 * no authentication.
 */
package com.caltelix.iberia.ra.view.jsf.spring;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.RequestScoped;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * Backing bean global security: provide code access info about user access.
 * 
 */
@ManagedBean(name = "serverSecurityActions")
@RequestScoped
public class ServerSecurityActionsBean {

    /**
     * @return the authentication of context.
     */
    private Authentication getAuthentication() {

        Authentication token = null;
        // Guards against a missing context; with no authentication set, the token stays null and
        // every getter returns null.
        if (SecurityContextHolder.getContext() != null) {
            token = SecurityContextHolder.getContext().getAuthentication();
        }

        return token;
    }

    /**
     * @return the authenticated user principal.
     */
    public Object getAuthenticatedUser() {
        Object user = null;

        // Fetched again on every call, so each getter reflects the security context at that
        // moment.
        final Authentication token = this.getAuthentication();
        if (token != null) {
            user = token.getPrincipal();
        }

        return user;
    }

    /**
     * @return the authenticated username.
     */
    public String getAuthenticatedUsername() {
        String username = null;
        final Authentication token = this.getAuthentication();
        if (token != null) {
            username = token.getName();
        }

        return username;
    }

    /**
     * @return the authenticated user credentials.
     */
    public Object getAuthenticatedUserCredentials() {
        Object credentials = null;
        final Authentication token = this.getAuthentication();
        if (token != null) {
            credentials = token.getCredentials();
        }

        return credentials;
    }

    /**
     * @return the authenticated user details.
     */
    public Object getAuthenticatedUserDetails() {
        Object details = null;

        final Authentication token = this.getAuthentication();
        if (token != null) {
            // Details are whatever object the authentication carries, returned unchanged.
            details = token.getDetails();
        }

        return details;
    }

}
