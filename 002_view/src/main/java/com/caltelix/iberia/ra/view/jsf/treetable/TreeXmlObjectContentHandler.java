/*
 * Extends the default tree handler so that a node's data can point at an existing object. A value
 * of the form id:key is looked up in the supplied map, and the object found becomes the proxy
 * target instead of a new nodeDataClass instance.
 */
package com.caltelix.iberia.ra.view.jsf.treetable;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.primefaces.model.TreeNode;
import org.springframework.aop.framework.ProxyFactory;

/**
 * Tree XML content handler with access to tree objects for search the node
 * data.
 * 
 */
public class TreeXmlObjectContentHandler<T> extends TreeXmlContentHandler<T> {

    private Map<Object, Object> objects = null;

    public TreeXmlObjectContentHandler(final TreeNode root, final Class<?> nodeDataClass,
            final Map<Object, Object> objects) {
        super(root, nodeDataClass);
        this.objects = objects;
    }

    @Override
    protected Object getTreeNodeDataProxy(final String value) throws InstantiationException, IllegalAccessException {
        Object bean = null;
        if (value != null && objects != null) {
            // matches needs the whole value to fit: id:order_1 gives the key order_1, while id:_x
            // or plain text is not looked up.
            final String idPattern = "^id:[a-zA-Z0-9]{1}[a-zA-Z0-9_\\.\\-]*";
            if (value.matches(idPattern)) {
                final String key = StringUtils.substringAfter(value, ":");
                bean = objects.get(key);
            }
        }

        String lvalue = value;
        if (bean == null) {
            bean = this.getNodeDataClass().newInstance();
        } else {
            // Dejar a null si se ha encontrado
            lvalue = null;
        }

        final ProxyFactory factory = new ProxyFactory(bean);
        factory.setProxyTargetClass(true);
        // With a found object the advice holds null, so getters reach that object; otherwise a
        // text value makes every getter return that text.
        factory.addAdvice(new TreeXmlNodeDataAdvice(lvalue));
        return factory.getProxy();
    }
}
