/*
 * Replaces the tree root with one that TreeXmlBuilder builds from an XML resource on the class
 * path, optionally given a node data class and a map of objects.
 */
package com.caltelix.iberia.ra.view.jsf.treetable.backing;

import com.caltelix.iberia.ra.view.jsf.treetable.TreeXmlBuilder;

import java.io.InputStream;
import java.util.Map;

import org.primefaces.model.TreeNode;

public class TreeXMLSelectionBean extends TreeSelectionBean {
	private static final long serialVersionUID = -3269668361053941786L;

	/**
	 * The root stays null until a loadTree or setTreeRoot call.
	 */
	public TreeXMLSelectionBean() {
		super(null);
	}

	public void loadTree(final String xmlPath) {
		// The path is looked up through this class's class loader, and a missing resource yields a
		// null stream that goes straight to the builder.
		final InputStream is = this.getClass().getClassLoader()
				.getResourceAsStream(xmlPath);
		final TreeNode tree = TreeXmlBuilder.build(is, null);
		this.setTreeRoot(tree);
	}

	public void loadTree(final String xmlPath, final Class<?> nodeDataClass) {
		final InputStream is = this.getClass().getClassLoader()
				.getResourceAsStream(xmlPath);
		final TreeNode tree = TreeXmlBuilder.build(is, nodeDataClass);
		this.setTreeRoot(tree);
	}

	public void loadTree(final String xmlPath, final Class<?> nodeDataClass,
			final Map<Object, Object> objects) {
		final InputStream is = this.getClass().getClassLoader()
				.getResourceAsStream(xmlPath);
		final TreeNode tree = TreeXmlBuilder.build(is, nodeDataClass, objects);
		this.setTreeRoot(tree);
	}
}
