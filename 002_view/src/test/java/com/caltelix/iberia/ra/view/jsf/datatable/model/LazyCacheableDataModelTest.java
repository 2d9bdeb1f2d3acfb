/*
 * Checks when a LazyRangeDataModel calls its provider again. The provider is looked up by name
 * through OutContextDefaultInstantiator, and the test counts how often it is called. An identical
 * load reuses the cached page. A change of first row, sort field, sort order, filters or
 * multi-sort list triggers a new call, and so does a single refresh flag. The steps run in one
 * sequence, so each count builds on the one before.
 */
package com.caltelix.iberia.ra.view.jsf.datatable.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.caltelix.iberia.ra.core.arch.OutContextDefaultInstantiator;
import com.caltelix.iberia.ra.domain.dto.ColumnOrder;
import com.caltelix.iberia.ra.view.jsf.datatable.IDataProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.primefaces.model.SortMeta;
import org.primefaces.model.SortOrder;
import org.springframework.context.support.StaticApplicationContext;

class LazyCacheableDataModelTest {

	/**
	 * The row count is fixed at 100, and each call returns one item whose id and name come from
	 * the requested first row.
	 */
	public static class CountingProvider implements IDataProvider<Item> {
		int calls;

		@Override
		public int getRowCount(Map<String, Object> context) {
			return 100;
		}

		@Override
		public List<Item> getItemsByRange(int first, int last, List<ColumnOrder> sorting, Map<String, Object> context) {
			calls++;
			return Collections.singletonList(new Item(first, "n" + first));
		}
	}

	/**
	 * Built with the bean name "itemProvider", which the test registers, and keyed by the item id.
	 */
	static class ItemModel extends LazyRangeDataModel<Item> {
		private static final long serialVersionUID = 1L;

		ItemModel() {
			super("itemProvider");
		}

		@Override
		public Object getRowKey(Item item) {
			return item.getId();
		}
	}

	private Map<String, Object> filter(String value) {
		Map<String, Object> filters = new HashMap<String, Object>();
		filters.put("name", value);
		return filters;
	}

	@Test
	void reloadsOnlyWhenPageSortFiltersChangeOrOnRefresh() {
		StaticApplicationContext context = new StaticApplicationContext();
		context.registerSingleton("itemProvider", CountingProvider.class);
		// The static context holder now answers for every model in the JVM until another context
		// replaces it.
		new OutContextDefaultInstantiator().setApplicationContext(context);
		// The same singleton the model fetches, so its calls counter sees the model's loads.
		CountingProvider provider = context.getBean(CountingProvider.class);
		ItemModel model = new ItemModel();

		model.load(0, 10, null, null, null);
		model.load(0, 10, null, null, null);
		// The second identical load is served from cache.
		assertEquals(1, provider.calls);
		model.load(10, 10, null, null, null);
		assertEquals(2, provider.calls);
		// The only item loaded for first=10 has id 10, and it is found by the key text "10".
		assertEquals("n10", model.getRowData("10").getName());

		model.load(10, 10, "name", SortOrder.ASCENDING, null);
		model.load(10, 10, "name", SortOrder.ASCENDING, null);
		model.load(10, 10, "name", SortOrder.DESCENDING, null);
		// Adding a sort field makes call 3, repeating it makes no call, and flipping the order
		// makes call 4.
		assertEquals(4, provider.calls);

		model.load(10, 10, "name", SortOrder.DESCENDING, filter("a"));
		model.load(10, 10, "name", SortOrder.DESCENDING, filter("a"));
		model.load(10, 10, "name", SortOrder.DESCENDING, filter("b"));
		// A new filter makes call 5, the same filter again makes none, and a new filter value
		// makes call 6.
		assertEquals(6, provider.calls);

		model.setRefresh(true);
		model.load(10, 10, "name", SortOrder.DESCENDING, filter("b"));
		model.load(10, 10, "name", SortOrder.DESCENDING, filter("b"));
		// The refresh flag forces just one reload, 7, and the following identical load comes from
		// cache again.
		assertEquals(7, provider.calls);

		SortMeta byName = new SortMeta(null, "name", SortOrder.ASCENDING, null);
		SortMeta byId = new SortMeta(null, "id", SortOrder.DESCENDING, null);
		// Both the sort and the filters (now null) change here, which makes call 8, and reversing
		// the sort list order makes call 9.
		model.load(10, 10, Arrays.asList(byName, byId), null);
		model.load(10, 10, Arrays.asList(byId, byName), null);
		model.load(10, 10, Arrays.asList(byId, byName), null);
		assertEquals(9, provider.calls);
		// A list holding only byId differs from the last one, which makes call 10.
		model.load(10, 10, new ArrayList<SortMeta>(Arrays.asList(byId)), null);
		assertEquals(10, provider.calls);
	}
}
