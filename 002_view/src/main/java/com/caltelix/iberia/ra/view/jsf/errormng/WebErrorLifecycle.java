/*
 * Wraps a JSF Lifecycle, passing listener handling and execute straight to it, and catches a
 * FacesException thrown out of render. execute stores the thread's context class loader and render
 * restores it, so the two calls are expected in that order on the same request thread. When
 * rendering fails, the partial output and the request attributes are rolled back.
 * WebErrorTranslator then picks an outcome from the exception's cause, and the page it navigates
 * to is rendered again.
 */
package com.caltelix.iberia.ra.view.jsf.errormng;

import java.util.HashMap;
import java.util.Map;

import javax.faces.FacesException;
import javax.faces.application.NavigationHandler;
import javax.faces.context.FacesContext;
import javax.faces.event.PhaseListener;
import javax.faces.lifecycle.Lifecycle;
import javax.servlet.http.HttpServletResponse;

/**
 * Throwable exception interceptor for render phase.
 * 
 */
public class WebErrorLifecycle extends Lifecycle {

    private Lifecycle wrapped;

    /**
     * Per request thread, as one lifecycle serves every request.
     */
    private final ThreadLocal<ClassLoader> classloader = new ThreadLocal<ClassLoader>();

    public WebErrorLifecycle(final Lifecycle standardLifecycle) {
        wrapped = standardLifecycle;
    }

    Lifecycle getWrapped() {
        return wrapped;
    }

    @Override
    public void addPhaseListener(final PhaseListener listener) {
        this.getWrapped().addPhaseListener(listener);
    }

    @Override
    public void execute(final FacesContext context) {
        // Saved per thread so that render below can put the same loader back.
        this.classloader.set(Thread.currentThread().getContextClassLoader());
        this.getWrapped().execute(context);
    }

    @Override
    public PhaseListener[] getPhaseListeners() {
        return this.getWrapped().getPhaseListeners();
    }

    @Override
    public void removePhaseListener(final PhaseListener listener) {
        this.getWrapped().removePhaseListener(listener);
    }

    @Override
    public void render(final FacesContext context) {
        Thread.currentThread().setContextClassLoader(this.classloader.get());
        // Cleared right after use so the value does not stay on the thread for a later request.
        this.classloader.remove();

        // Copied before rendering so the attributes can be put back as they were if rendering
        // fails partway.
        final Map<Object, Object> origAtts = new HashMap<Object, Object>();
        for (final Map.Entry<Object, Object> e : context.getAttributes().entrySet()) {
            origAtts.put(e.getKey(), e.getValue());
        }

        try {
            this.getWrapped().render(context);
        } catch (final FacesException intercepted) {

            final FacesContext fc = FacesContext.getCurrentInstance();
            final HttpServletResponse response = (HttpServletResponse) fc.getExternalContext().getResponse();
            // A committed response can no longer be reset, and resetBuffer would throw, so output
            // already sent stays.
            if (!response.isCommitted()) {
                response.resetBuffer();
            }

            context.getAttributes().clear();
            for (final Map.Entry<Object, Object> e : origAtts.entrySet()) {
                context.getAttributes().put(e.getKey(), e.getValue());
            }

            final String outcome = WebErrorTranslator.processError(intercepted.getCause(), fc);
            final NavigationHandler nav = fc.getApplication().getNavigationHandler();
            nav.handleNavigation(fc, null, outcome);

            // This second render is outside the try, so a failure here propagates to the caller.
            this.getWrapped().render(fc);

        }
    }

}
