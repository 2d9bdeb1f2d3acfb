/*
 * Turns an uncaught error into a global error FacesMessage and the outcome to navigate to, and is
 * shared by WebErrorLifecycle and WebExceptionHandler. The message detail is the full stack trace.
 * The summary and outcome come from the defErrorResolver bean when it is found; otherwise the
 * summary is the throwable's own message and the default outcome is used.
 */
package com.caltelix.iberia.ra.view.jsf.errormng;

import com.caltelix.iberia.ra.core.arch.OutContextDefaultInstantiator;
import com.caltelix.iberia.ra.core.errormng.ErrorResolver;
import com.caltelix.iberia.ra.core.errormng.RaError;
import com.caltelix.iberia.ra.core.internal.CoreInternalMessages;
import com.caltelix.iberia.ra.view.ViewConstants;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Process an error.
 * 
 */
public final class WebErrorTranslator {

    private static final Logger LOG = LoggerFactory.getLogger(WebErrorTranslator.class);

    private WebErrorTranslator() {
        // Only static methods.
    }

    /**
     * Manage an error.
     * 
     * @param t the error.
     * @param fc the faces context.
     * @return outcome to navigate.
     */
    public static String processError(final Throwable t, final FacesContext fc) {

        LOG.error(CoreInternalMessages.getMessage(ViewConstants.ERR_VIEW_UNCONTROLLED_EXCEPTION), t);

        final FacesMessage error = new FacesMessage();
        error.setSeverity(FacesMessage.SEVERITY_ERROR);
        error.setDetail(getStackTrace(t));
        // When the lookup yields null, the summary falls back to the throwable's message and no
        // outcome is set.
        final ErrorResolver resolver = OutContextDefaultInstantiator.getBean("defErrorResolver",
                ErrorResolver.class);

        String outcome = null;
        if (resolver == null) {
            error.setSummary(t.getMessage());
        } else {
            final RaError resolvedError = resolver.resolveError(t);
            error.setSummary(resolvedError.getMessage());
            // The resolved error's additional value serves as the navigation outcome; null here
            // falls through to the default below.
            outcome = resolvedError.getAdditional();
        }

        if (outcome == null) {
            outcome = ViewConstants.EXCEPTION_HANDLER_DEFAULT_OUTCOME;
        }

        // A null client id makes it a global message, not bound to any component.
        fc.addMessage(null, error);

        return outcome;
    }

    /**
     * Generate asked stack trace.
     * 
     * @param aThrowable the exception.
     * @return string stack trace,
     */
    private static String getStackTrace(final Throwable aThrowable) {
        // A null throwable gives a null detail rather than an exception.
        if (aThrowable == null) {
            return null;
        }

        final Writer result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        aThrowable.printStackTrace(printWriter);
        return result.toString();
    }

}
