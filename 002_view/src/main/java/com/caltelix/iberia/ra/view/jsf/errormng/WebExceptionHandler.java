/*
 * Takes over every queued exception. Each one is unwrapped first. Outside render response,
 * WebErrorTranslator turns it into a message and a navigation, and the response is then rendered
 * directly. During render response it is rethrown as a FacesException so that WebErrorLifecycle
 * can handle it. Handled events are removed before the wrapped handler runs.
 */
package com.caltelix.iberia.ra.view.jsf.errormng;

import java.util.Iterator;

import javax.el.ELException;
import javax.faces.FacesException;
import javax.faces.application.NavigationHandler;
import javax.faces.context.ExceptionHandler;
import javax.faces.context.ExceptionHandlerWrapper;
import javax.faces.context.FacesContext;
import javax.faces.event.ExceptionQueuedEvent;
import javax.faces.event.PhaseId;

/**
 * Exception handler: manage internal exception.
 * 
 */
public class WebExceptionHandler extends ExceptionHandlerWrapper {

    private final ExceptionHandler wrapped;

    public WebExceptionHandler(final ExceptionHandler wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public ExceptionHandler getWrapped() {
        return this.wrapped;
    }

    @Override
    public void handle() {

        if (this.getUnhandledExceptionQueuedEvents().iterator().hasNext()) {
            final Iterator<ExceptionQueuedEvent> it = this.getUnhandledExceptionQueuedEvents().iterator();
            while (it.hasNext()) {
                Throwable t = it.next().getContext().getException();
                // Peels wrappers: FacesException(ELException(IllegalStateException)) yields the
                // IllegalStateException, while a wrapper with no cause is kept as it is.
                while ((t instanceof FacesException || t instanceof ELException) && t.getCause() != null) {
                    t = t.getCause();
                }

                try {
                    final FacesContext fc = FacesContext.getCurrentInstance();
                    if (fc.getCurrentPhaseId().equals(PhaseId.RENDER_RESPONSE)) {
                        throw new FacesException(t);
                    }

                    final String outcome = WebErrorTranslator.processError(t, fc);
                    final NavigationHandler nav = fc.getApplication().getNavigationHandler();
                    nav.handleNavigation(fc, null, outcome);
                    fc.renderResponse();

                } finally {
                    // Runs even when rethrowing, so the event is never left for the wrapped
                    // handler.
                    it.remove();
                }

            }
        }

        // Al final delegar al manejador envuelto.
        this.getWrapped().handle();
    }
}
