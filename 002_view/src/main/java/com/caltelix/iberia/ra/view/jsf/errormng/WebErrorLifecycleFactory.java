/*
 * Decorates the factory it is given and hands out every lifecycle wrapped in a WebErrorLifecycle.
 * Registration, the list of ids and getWrapped all go straight to the parent.
 */
package com.caltelix.iberia.ra.view.jsf.errormng;

import java.util.Iterator;

import javax.faces.lifecycle.Lifecycle;
import javax.faces.lifecycle.LifecycleFactory;

/**
 * Lifecycle factory that wraps each lifecycle of the factory it decorates in a
 * {@link WebErrorLifecycle}.
 */
public class WebErrorLifecycleFactory extends LifecycleFactory {

    private final LifecycleFactory parent;

    public WebErrorLifecycleFactory(final LifecycleFactory parent) {
        this.parent = parent;
    }

    @Override
    public LifecycleFactory getWrapped() {
        return this.parent;
    }

    @Override
    public void addLifecycle(final String lifecycleId, final Lifecycle lifecycle) {
        // The lifecycle is stored unwrapped in the parent, and wrapping happens only when it is
        // fetched.
        this.parent.addLifecycle(lifecycleId, lifecycle);
    }

    @Override
    public Lifecycle getLifecycle(final String lifecycleId) {
        // A new wrapper is built on each call, so two calls with the same id return different
        // objects around the same parent lifecycle.
        return new WebErrorLifecycle(this.parent.getLifecycle(lifecycleId));
    }

    @Override
    public Iterator<String> getLifecycleIds() {
        return this.parent.getLifecycleIds();
    }

}
