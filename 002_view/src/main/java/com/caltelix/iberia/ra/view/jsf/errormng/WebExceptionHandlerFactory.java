/*
 * Decorates the parent factory so that each handler it hands out is the parent's handler wrapped
 * in WebExceptionHandler, with a new wrapper built on every call.
 */
package com.caltelix.iberia.ra.view.jsf.errormng;

import javax.faces.context.ExceptionHandler;
import javax.faces.context.ExceptionHandlerFactory;

/**
 * Exception handler aggregator factory.
 * 
 */
public class WebExceptionHandlerFactory extends ExceptionHandlerFactory {

    private final ExceptionHandlerFactory parent;

    public WebExceptionHandlerFactory(final ExceptionHandlerFactory parent) {
        this.parent = parent;
    }

    @Override
    public ExceptionHandler getExceptionHandler() {
        return new WebExceptionHandler(this.parent.getExceptionHandler());
    }

}
