/*
 * Makes every SAX problem fatal: warnings, recoverable errors and fatal errors are each logged and
 * rethrown. The parse therefore stops at the first one, and TreeXmlBuilder reports it as a
 * RaFault.
 */
package com.caltelix.iberia.ra.view.jsf.treetable;

import com.caltelix.iberia.ra.view.ViewConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class TreeXmlErrorHandler implements ErrorHandler {

    /** The log. */
    private static final Logger LOG = LoggerFactory.getLogger(TreeXmlErrorHandler.class);

    /*
     * (non-Javadoc)
     * @see
     * org.xml.sax.ErrorHandler#warning(org.xml.sax.SAXParseException)
     */
    @Override
    public void warning(final SAXParseException exception) throws SAXException {
        // The error code constant is logged as the message, and the parse exception carries the
        // position and cause.
        LOG.error(ViewConstants.ERR_VIEW_TREE_XML_PARSER, exception);
        // Rethrowing a warning as well turns even a non-error into a failed build.
        throw exception;
    }

    /*
     * (non-Javadoc)
     * @see
     * org.xml.sax.ErrorHandler#error(org.xml.sax.SAXParseException)
     */
    @Override
    public void error(final SAXParseException exception) throws SAXException {
        LOG.error(ViewConstants.ERR_VIEW_TREE_XML_PARSER, exception);
        throw exception;
    }

    /*
     * (non-Javadoc)
     * @see
     * org.xml.sax.ErrorHandler#fatalError(org.xml.sax.SAXParseException)
     */
    @Override
    public void fatalError(final SAXParseException exception) throws SAXException {
        LOG.error(ViewConstants.ERR_VIEW_TREE_XML_PARSER, exception);
        throw exception;
    }

}
