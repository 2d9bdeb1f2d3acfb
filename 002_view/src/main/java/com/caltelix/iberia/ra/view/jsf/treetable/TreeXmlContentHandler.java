package com.caltelix.iberia.ra.view.jsf.treetable;

import java.lang.reflect.InvocationTargetException;

import org.apache.commons.beanutils.BeanUtils;
import org.primefaces.model.TreeNode;
import org.springframework.aop.framework.Advised;
import org.springframework.aop.framework.ProxyFactory;
import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * Default Tree XML content handler.
 * 
 */
public class TreeXmlContentHandler<T> implements ContentHandler {

    private static final String TREE_ELEM = "tree";

    private static final String NODE_ELEM = "node";

    private static final String TYPE_ATTR = "type";

    private static final String DATA_ELEM = "data";

    private static final String PROP_ELEM = "property";

    private static final String NAME_ATTR = "name";

    private static final String VALUE_ATTR = "value";

    private static final String LEAF_ATTR = "leaf";

    /**
     * Stays true until the first tree element is seen.
     */
    private boolean firstElem = true;

    /**
     * Set once a tree element has been seen. Until then every element is ignored.
     */
    private boolean docOk = false;

    /**
     * The node that new children are attached to. It moves down when a node starts and back up
     * when a node ends.
     */
    private TreeNode current;

    private boolean isProcessingNode;

    private boolean isProcessingNodeData;

    /**
     * True while the current node took its data from an attribute, or already has data when a child
     * closes. A data element inside that node is then ignored.
     */
    private boolean hasDataAttribute;

    private Class<?> nodeDataClass;

    public TreeXmlContentHandler(final TreeNode root, final Class<?> nodeDataClass) {
        this.current = root;
        this.nodeDataClass = nodeDataClass;
    }

    public TreeNode getCurrent() {
        return this.current;
    }

    public void setCurrent(final TreeNode current) {
        this.current = current;
    }

    public Class<?> getNodeDataClass() {
        return this.nodeDataClass;
    }

    public void setNodeDataClass(final Class<?> nodeDataClass) {
        this.nodeDataClass = nodeDataClass;
    }

    @Override
    public void setDocumentLocator(final Locator locator) {
        // Ignore.
    }

    @Override
    public void startDocument() throws SAXException {
        // Ignore.
    }

    @Override
    public void endDocument() throws SAXException {
        // Ignore.
    }

    @Override
    public void processingInstruction(final String target, final String data) throws SAXException {
        // Ignore.
    }

    @Override
    public void startPrefixMapping(final String prefix, final String uri) {
        // Ignore.
    }

    @Override
    public void endPrefixMapping(final String prefix) {
        // Ignore.
    }

    @Override
    public void ignorableWhitespace(final char[] ch, final int start, final int length) throws SAXException {
        // Ignore.
    }

    @Override
    public void skippedEntity(final String name) throws SAXException {
        // Ignore.
    }

    @Override
    public void characters(final char[] ch, final int start, final int length) throws SAXException {
        // Ignore.
    }

    @Override
    public void endElement(final String namespaceURI, final String localName, final String qName) throws SAXException {

        // Closing a node returns to its parent, which is still open unless it is the root.
        if (NODE_ELEM.equals(localName)) {
            // Pairs with processTreeNodeElement, which moved current down to the new child.
            this.current = this.current.getParent();
            this.isProcessingNode = this.current.getParent() != null;
            // A parent that already has its data ignores a data element after its children.
            this.hasDataAttribute = this.current.getData() != null;
        } else if (DATA_ELEM.equals(localName)) {
            this.isProcessingNodeData = false;
        }
    }

    @Override
    public void startElement(final String namespaceURI, final String localName, final String qName,
            final Attributes atts) throws SAXException {

        if (!ignoreElement(localName)) {
            try {
                // Matching uses localName. SAX2 readers fill it in because namespace processing is
                // on by default, so element names match whatever their namespace.
                if (NODE_ELEM.equals(localName)) {
                    // Create node and set into the parent.
                    processTreeNodeElement(localName, atts);
                } else if (DATA_ELEM.equals(localName)) {
                    // Create node data.
                    processTreeNodeDataElement(localName, atts);
                } else if (PROP_ELEM.equals(localName)) {
                    // Set node data property.
                    processTreeNodeDataPropertyElement(localName, atts);
                }

            } catch (final InstantiationException e) {
                throw new SAXException(e.getMessage(), e);
            } catch (final IllegalAccessException e) {
                throw new SAXException(e.getMessage(), e);
            } catch (final InvocationTargetException e) {
                throw new SAXException(e.getMessage(), e);
            } catch (final Exception e) {
                // Any failure is wrapped in SAXException. That stops the parse, and TreeXmlBuilder
                // turns it into a RaFault.
                throw new SAXException(e.getMessage(), e);
            }
        }

    }

    /**
     * Check whether an element should be ignored.
     * 
     * @param localName the element local name.
     * @return true if the element should be ignored.
     */
    protected boolean ignoreElement(final String localName) {
        // El elemento raiz 'tree' habilita el procesamiento; hasta encontrarlo
        // se ignoran todos los elementos.
        if (this.firstElem && TREE_ELEM.equals(localName)) {
            // The tree element itself creates no node. After it, every element is processed,
            // including any further tree element, which matches no branch.
            this.firstElem = false;
            this.docOk = true;
            return true;
        } else if (!this.docOk) {
            return true;
        }

        return false;
    }

    /**
     * @return the node data entity proxy for advice.
     */
    protected Object getTreeNodeDataProxy(final String value) throws InstantiationException, IllegalAccessException {

        // nodeDataClass needs an accessible no-argument constructor. With proxyTargetClass the
        // proxy is a subclass of it, so the class cannot be final.
        final ProxyFactory factory = new ProxyFactory(this.nodeDataClass.newInstance());
        factory.setProxyTargetClass(true);
        factory.addAdvice(new TreeXmlNodeDataAdvice(value));
        return factory.getProxy();
    }

    /**
     * Process node element.
     * 
     * @param localName element local name.
     * @param atts attributes.
     */
    protected void processTreeNodeElement(final String localName, final Attributes atts) throws SAXException,
            InstantiationException, IllegalAccessException, InvocationTargetException {

        this.isProcessingNode = true;
        // A nested node does not keep its parent's data attribute flag.
        this.hasDataAttribute = false;
        // Each new node is created with the class of the current node and its no-argument
        // constructor. The root's TreeNode class must therefore provide one.
        final TreeNode element = this.current.getClass().newInstance();
        element.setParent(this.current);
        // The child is attached before its attributes are read, so the parent link exists even if
        // an attribute fails.
        this.current.getChildren().add(element);

        String name;
        for (int i = 0; i < atts.getLength(); i++) {
            name = atts.getLocalName(i);
            if (TYPE_ATTR.equals(name)) {
                BeanUtils.setProperty(element, name, atts.getValue(i));
            } else if (DATA_ELEM.equals(name)) {
                this.hasDataAttribute = true;
                if (this.nodeDataClass == null) {
                    BeanUtils.setProperty(element, name, atts.getValue(i));
                } else {
                    // The attribute text is held by the advice, and every getter of the proxy
                    // returns it. For example, data="Madrid" makes both getName() and getCode()
                    // return "Madrid".
                    BeanUtils.setProperty(element, name, this.getTreeNodeDataProxy(atts.getValue(i)));
                }
            } else if (LEAF_ATTR.equals(name)) {
                // Any value other than "true", ignoring case, gives false.
                BeanUtils.setProperty(element, name, Boolean.parseBoolean(atts.getValue(i)));
            }
        }
        // Descends into the new node, so nested node elements become its children.
        this.current = element;
    }

    /**
     * Process node data element.
     * 
     * @param localName element local name.
     * @param atts attributes.
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     * @throws InstantiationException
     */
    protected void processTreeNodeDataElement(final String localName, final Attributes atts)
            throws IllegalAccessException, InvocationTargetException, InstantiationException {
        // Applies only inside a node that has no data attribute and only when a data class is set.
        // The node's data becomes a proxy of a fresh instance whose getters reach the bean, which
        // is then filled from property children.
        if (this.isProcessingNode && !this.hasDataAttribute && this.nodeDataClass != null) {
            this.isProcessingNodeData = true;
            BeanUtils.setProperty(this.current, DATA_ELEM, this.getTreeNodeDataProxy(null));
        }
    }

    /**
     * Process element attributes into the data advice.
     * 
     * @param localName element local name.
     * @param atts attributes.
     * @throws Exception
     */
    protected void processTreeNodeDataPropertyElement(final String localName, final Attributes atts) throws Exception {
        // Property elements outside an active data element are ignored.
        if (this.isProcessingNode && this.isProcessingNodeData) {

            String propertyName = null;
            String propertyValue = null;
            for (int i = 0; i < atts.getLength(); i++) {
                final String name = atts.getLocalName(i);
                if (NAME_ATTR.equals(name)) {
                    propertyName = atts.getValue(i);
                } else if (VALUE_ATTR.equals(name)) {
                    propertyValue = atts.getValue(i);
                }
            }

            // Both name and value are required. Otherwise the property is skipped without an
            // error.
            if (propertyName != null && propertyValue != null) {
                final Advised proxy = (Advised) this.current.getData();
                // The value is set on the proxy's target bean, not through the advice. BeanUtils
                // converts the string to the property's type.
                final Object bean = proxy.getTargetSource().getTarget();
                BeanUtils.setProperty(bean, propertyName, propertyValue);
            }

        }
    }
}
