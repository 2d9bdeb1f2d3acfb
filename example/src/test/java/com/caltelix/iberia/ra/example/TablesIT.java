/*
 * Exercises the lazy customer table, the master-detail orders table, the search table and the XML
 * tree through ajax posts, then checks row keys, counts and rendered spans. Table requests carry
 * the update flags plus pagination, sorting or filtering fields. Reloads are measured by counting
 * provider log lines before and after, so those checks assume the log grows only from this
 * session's requests.
 */
package com.caltelix.iberia.ra.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

/** The table and tree jobs, on the running example. */
class TablesIT {

	private final ExampleClient client = new ExampleClient();

	private int customerPagesRequested() throws Exception {
		String log = new String(Files.readAllBytes(Paths.get("target/example.log")), StandardCharsets.UTF_8);
		// A limit of -1 keeps trailing empty parts, so a log ending in the marker still counts; n
		// occurrences give n + 1 parts.
		return log.split("CustomerProvider - Rows requested", -1).length - 1;
	}

	private void table(String table, String... fields) throws Exception {
		String[] all = new String[fields.length + 4];
		// Prepends the flags of a table-only update; the table is then source, execute and render
		// target at once.
		System.arraycopy(new String[] { table + "_skipChildren", "true", table + "_encodeFeature", "true" }, 0, all, 0, 4);
		System.arraycopy(fields, 0, all, 4, fields.length);
		client.ajax("/customers.xhtml", table, table, table, all);
	}

	private void select(String page, String table, String event, String rowKey, String render) throws Exception {
		// Sends the same key as instantly selected and unselected; only rowSelect also puts it in
		// the selection, so rowUnselect posts an empty selection.
		client.ajax(page, table, table, render, "javax.faces.behavior.event", event, table + "_instantSelectedRowKey", rowKey,
				table + "_instantUnselectedRowKey", rowKey, table + "_selection", "rowSelect".equals(event) ? rowKey : "");
	}

	@Test
	void lazyTablePagesSortsFiltersAndSelectsReloadingOnlyOnChange() throws Exception {
		client.get("/customers.xhtml");
		assertEquals("101", client.find("data-rk=\"([0-9]+)\""));
		int requested = customerPagesRequested();

		// Offset 10 with ten rows per page is page two, so with keys starting at 101 its first row
		// is 111.
		table("form:customers", "form:customers_pagination", "true", "form:customers_first", "10", "form:customers_rows", "10");
		assertEquals("111", client.find("data-rk=\"([0-9]+)\""));
		table("form:customers", "form:customers_pagination", "true", "form:customers_first", "10", "form:customers_rows", "10");
		// Repeating the same page request must not reach the provider, so only one more log line
		// appears.
		assertEquals(requested + 1, customerPagesRequested());

		table("form:customers", "form:customers_sorting", "true", "form:customers_sortKey", "form:customers:name", "form:customers_sortDir", "-1");
		// Descending sort by name puts customer 140 first.
		assertEquals("140", client.find("data-rk=\"([0-9]+)\""));
		table("form:customers", "form:customers_filtering", "true", "form:customers:city:filter", "Sev");
		assertEquals("8", client.find("\"totalRecords\":([0-9]+)"));
		// Sorting and filtering each reloaded once, on top of the single page change.
		assertEquals(requested + 3, customerPagesRequested());

		select("/customers.xhtml", "form:customers", "rowSelect", "132", "form:selected");
		assertTrue(client.response.body().contains("<span id=\"form:selected\">Hugo 132</span>"));
	}

	@Test
	void selectingAMasterRowFillsItsDetail() throws Exception {
		client.get("/customers.xhtml");
		assertTrue(client.find("id=\"form:orders_data\"(.*?)</tbody>").contains("No records found."));
		// Customer 103 has 103 % 4 = 3 orders in OrderProvider, one per product.
		select("/customers.xhtml", "form:customers", "rowSelect", "103", "form:orders");
		String orders = client.find("id=\"form:orders_data\"(.*?)</tbody>");
		assertTrue(orders.contains("Book for 103") && orders.contains("Lamp for 103") && orders.contains("Chair for 103"), orders);

		// Order ids run from 1001 in customer order: 101 gets 1001, 102 gets 1002 and 1003, and
		// 103 starts at 1004. So 1005 is its second product, the Lamp.
		select("/customers.xhtml", "form:orders", "rowSelect", "1005", "form:detailSelected");
		assertTrue(client.response.body().contains("<span id=\"form:detailSelected\">Lamp for 103</span>"));

		// Unselecting the master must empty both the orders table and the detail selection, so
		// both are rendered.
		select("/customers.xhtml", "form:customers", "rowUnselect", "103", "form:orders form:detailSelected");
		assertTrue(client.find("id=\"form:orders_data\"(.*?)</tbody>").contains("No records found."));
		assertTrue(client.response.body().contains("<span id=\"form:detailSelected\"></span>"));
	}

	@Test
	void searchTableIsEmptyUntilSearchedAndAfterReset() throws Exception {
		client.get("/search.xhtml");
		assertEquals("0", client.find("rowCount:([0-9]+)"));
		client.ajax("/search.xhtml", "form:search", "form", "form", "form:search", "form:search", "form:name", "Ana");
		assertEquals("5", client.find("rowCount:([0-9]+)"));
		assertEquals("101", client.find("data-rk=\"([0-9]+)\""));
		client.ajax("/search.xhtml", "form:search", "form", "form", "form:search", "form:search", "form:name", "Zed");
		assertEquals("0", client.find("rowCount:([0-9]+)"));
		client.ajax("/search.xhtml", "form:search", "form", "form", "form:search", "form:search", "form:name", "Bru");
		// The Bru search leaves rows on the page, so the reset is checked against a table that had
		// data.
		client.ajax("/search.xhtml", "form:reset", "form:reset", "form", "form:reset", "form:reset");
		assertEquals("0", client.find("rowCount:([0-9]+)"));
		assertTrue(client.response.body().contains("No records found."));
	}

	@Test
	void treeFromXmlShowsNodeDataAndSelection() throws Exception {
		String page = client.get("/tree.xhtml");
		for (String label : new String[] { "Europe (Europe)", "Spain (ES)", "Madrid (MAD)", "Sevilla (SVQ)" }) {
			assertTrue(page.contains("role=\"treeitem\">" + label + "<"), label);
		}
		client.ajax("/tree.xhtml", "form:places", "form:places", "form:selected", "javax.faces.behavior.event", "select",
				"form:places_instantSelection", "0_0_1", "form:places_selection", "0_0_1");
		assertTrue(client.response.body().contains("<span id=\"form:selected\">Sevilla (SVQ)</span>"));
	}
}
