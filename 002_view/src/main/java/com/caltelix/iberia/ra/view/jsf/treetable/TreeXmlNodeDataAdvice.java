package com.caltelix.iberia.ra.view.jsf.treetable;

import java.io.Serializable;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;

/**
 * Generic interceptor for tree nodes.
 * 
 */
public class TreeXmlNodeDataAdvice implements MethodInterceptor, Serializable {

    private static final long serialVersionUID = -6111536115329607003L;

    /** Node data value returned by getters. */
    private Object data;

    /**
     * The value may be null. The proxy then behaves exactly like its target.
     */
    public TreeXmlNodeDataAdvice(final Object bean) {
        this.data = bean;
    }

    /*
     * (non-Javadoc)
     * @see
     * org.aopalliance.intercept.MethodInterceptor#invoke(org.aopalliance.intercept
     * .MethodInvocation)
     */
    @Override
    public Object invoke(final MethodInvocation invocation) throws Throwable {

        Object result = null;
        final String methodName = invocation.getMethod().getName();
        // Only methods starting with "get" are redirected. When data is a String, such a method
        // returns that text without calling the target. With null or any other type, the call
        // reaches the target.
        if (methodName.startsWith("get")) {
            if (this.data == null) {
                result = invocation.proceed();
            } else if (this.data instanceof String) {
                // If it is text, then return the text.
                result = this.data;
            } else {
                result = invocation.proceed();
            }
        } else {
            // Other methods cannot be controlled.
            result = invocation.proceed();
        }

        return result;
    }

    /**
     * @return the data
     */
    public Object getData() {
        return this.data;
    }

    /**
     * @param data the data to set
     */
    public void setData(final Object data) {
        this.data = data;
    }

}
