/*
 * Checks that TreeXmlBuilder turns nested node elements into a tree of nodes, with their type,
 * leaf flag and data. With a data class, a data attribute fills the object's properties, property
 * elements set them one by one, and an "id:" value is replaced by the object registered under that
 * id. Without a class the data stays as text, and malformed XML raises a RaFault carrying its
 * message key.
 */
package com.caltelix.iberia.ra.view.jsf.treetable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caltelix.iberia.ra.core.arch.RaFault;

import java.util.Collections;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.primefaces.model.TreeNode;

class TreeXmlBuilderTest {

	/**
	 * A country node with attribute data, holding one leaf with property data and one leaf that
	 * refers to an object by id.
	 */
	private static final String XML = "<tree><node type=\"country\" data=\"Spain\">"
			+ "<node leaf=\"true\"><data><property name=\"name\" value=\"Madrid\"/><property name=\"code\" value=\"MAD\"/></data></node>"
			+ "<node leaf=\"true\" data=\"id:bcn\"/></node></tree>";

	@Test
	void buildsNodesWithAttributesDataAndReferences() {
		City barcelona = new City();
		barcelona.setName("Barcelona");
		Map<Object, Object> objects = Collections.<Object, Object>singletonMap("bcn", barcelona);

		// The country is the first child of the node that build returns.
		TreeNode spain = TreeXmlBuilder.build(XML, City.class, objects).getChildren().get(0);
		assertEquals("country", spain.getType());
		assertEquals("Spain", ((City) spain.getData()).getName());
		// The attribute text "Spain" fills both name and code of the City.
		assertEquals("Spain", ((City) spain.getData()).getCode());

		TreeNode madrid = spain.getChildren().get(0);
		assertTrue(madrid.isLeaf());
		assertEquals("Madrid", ((City) madrid.getData()).getName());
		assertEquals("MAD", ((City) madrid.getData()).getCode());
		// "id:bcn" resolves to the object the map holds under "bcn".
		assertEquals("Barcelona", ((City) spain.getChildren().get(1).getData()).getName());
	}

	@Test
	void withoutNodeDataClassDataIsText() {
		// With no data class the data attribute is kept as text, and the "id:" reference is not
		// resolved.
		TreeNode spain = TreeXmlBuilder.build(XML, null).getChildren().get(0);
		assertEquals("Spain", spain.getData());
		assertEquals("id:bcn", spain.getChildren().get(1).getData());
	}

	@Test
	void malformedXmlIsAFault() {
		// The node is never closed, and the fault's message is the key that ErrorResolver later
		// turns into text.
		RaFault fault = assertThrows(RaFault.class, () -> TreeXmlBuilder.build("<tree><node></tree>", null));
		assertEquals("error.view.treetable.xml.parser", fault.getMessage());
	}
}
