package com.caltelix.iberia.ra.view.jsf.treetable;

import com.caltelix.iberia.ra.core.arch.RaFault;
import com.caltelix.iberia.ra.view.ViewConstants;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Map;

import org.primefaces.model.DefaultTreeNode;
import org.xml.sax.ContentHandler;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Tree builder.
 * 
 */
public final class TreeXmlBuilder {

    /**
     * This class is composed only from static util methods.
     */
    private TreeXmlBuilder() {
        // Only static methods.
    }

    /**
     * Generate object model from xml and content handler.
     * 
     * @param treeContentHandler content handler.
     * @param is data.
     */
    public static void build(final ContentHandler treeContentHandler, final InputSource is) {

        // Every build overload ends here. Any parse or I/O failure, including reflection errors
        // from the content handler wrapped as SAXException, is rethrown as an unchecked RaFault
        // with the same message key.
        try {

            // Create the error handler.
            final ErrorHandler treeErrorHandler = new TreeXmlErrorHandler();

            // parse the input
            final XMLReader reader = XMLReaderFactory.createXMLReader();
            // Do not resolve external entities.
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            // Parameter entities are turned off as well as general entities, so neither kind is
            // fetched from outside the document.
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setContentHandler(treeContentHandler);
            // The error handler rethrows warnings as well as errors, so any parser diagnostic
            // aborts the parse.
            reader.setErrorHandler(treeErrorHandler);

            reader.parse(is);
        } catch (final SAXException e) {
            throw new RaFault(ViewConstants.ERR_VIEW_TREE_XML_PARSER, e);
        } catch (final IOException e) {
            throw new RaFault(ViewConstants.ERR_VIEW_TREE_XML_PARSER, e);
        }
    }

    /**
     * Generate object model from xml data
     * 
     * @param is data.
     * @return model.
     */
    public static DefaultTreeNode build(final InputSource is, final Class<?> nodeDataClass) {

        // Synthetic root node with data "root". The parsed top-level nodes become its children,
        // and the root itself does not appear in the XML.
        final DefaultTreeNode root = new DefaultTreeNode("root", null);
        // With a null nodeDataClass, data attributes are stored as plain strings and data elements
        // are ignored.
        final ContentHandler treeContentHandler = new TreeXmlContentHandler<Object>(root, nodeDataClass);
        build(treeContentHandler, is);

        return root;
    }

    /**
     * Generate object model from xml data
     * 
     * @param input xml file as stream.
     * @return model.
     */
    public static DefaultTreeNode build(final InputStream input, final Class<?> nodeDataClass) {

        // With a byte stream, the parser detects the encoding from the bytes and the XML
        // declaration.
        final InputSource is = new InputSource(input);
        return TreeXmlBuilder.build(is, nodeDataClass);
    }

    /**
     * Generate object model from xml data
     * 
     * @param xml string xml data.
     * @return model.
     */
    public static DefaultTreeNode build(final String xml, final Class<?> nodeDataClass) {
        // xml must not be null, because StringReader rejects null.
        final StringReader sr = new StringReader(xml);
        final InputSource is = new InputSource(sr);
        return TreeXmlBuilder.build(is, nodeDataClass);
    }

    /**
     * Generate object model from xml data
     * 
     * @param is data.
     * @return model.
     */
    public static DefaultTreeNode build(final InputSource is, final Class<?> nodeDataClass,
            final Map<Object, Object> objects) {

        final DefaultTreeNode root = new DefaultTreeNode("root", null);
        // The objects map lets a data value of the form "id:key" point at an existing bean instead
        // of a new instance.
        final ContentHandler treeContentHandler = new TreeXmlObjectContentHandler<Object>(root, nodeDataClass, objects);
        build(treeContentHandler, is);

        return root;
    }

    /**
     * Generate object model from xml data
     * 
     * @param input xml file as stream.
     * @return model.
     */
    public static DefaultTreeNode build(final InputStream input, final Class<?> nodeDataClass,
            final Map<Object, Object> objects) {

        final InputSource is = new InputSource(input);
        return TreeXmlBuilder.build(is, nodeDataClass, objects);
    }

    /**
     * Generate object model from xml data
     * 
     * @param xml string xml data.
     * @return model.
     */
    public static DefaultTreeNode build(final String xml, final Class<?> nodeDataClass,
            final Map<Object, Object> objects) {

        final StringReader sr = new StringReader(xml);
        final InputSource is = new InputSource(sr);
        return TreeXmlBuilder.build(is, nodeDataClass, objects);
    }

}
