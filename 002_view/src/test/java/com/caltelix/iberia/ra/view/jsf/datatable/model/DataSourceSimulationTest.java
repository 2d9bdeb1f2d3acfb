/*
 * Fills a DataSourceSimulation with 25 items and checks that it stores copies keyed by id and
 * counts filtered rows. It also checks that it selects filtered, sorted pages, which may be short
 * at the end, and that nulls sort first.
 */
package com.caltelix.iberia.ra.view.jsf.datatable.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.caltelix.iberia.ra.domain.dto.ColumnOrder;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class DataSourceSimulationTest {

	private DataSourceSimulation<Item> fill() {
		DataSourceSimulation<Item> source = new DataSourceSimulation<Item>();
		for (int i = 1; i <= 25; i++) {
			// The name is "even" or "odd" followed by the letter 'a' + i, so id 3 is "oddd" and id
			// 24 is "eveny".
			source.insert(new Item(i, (i % 2 == 0 ? "even" : "odd") + (char) ('a' + i)));
		}
		return source;
	}

	@Test
	void storesCopiesAndUpdatesDeletesByKey() {
		DataSourceSimulation<Item> source = fill();
		Item item = source.get(3);
		item.setName("changed");
		// get hands back a copy, so the changed name reaches the store only through update.
		assertEquals("oddd", source.get(3).getName());
		source.update(item);
		assertEquals("changed", source.get(3).getName());
		source.delete(3);
		assertNull(source.get(3));
	}

	@Test
	void selectsFilteredSortedPages() {
		DataSourceSimulation<Item> source = fill();
		Map<String, Object> evens = Collections.<String, Object>singletonMap("name", "even");
		// Ids 2, 4, ..., 24 give the 12 names that carry "even".
		assertEquals(12, source.count(evens));
		assertEquals(25, source.count(null));

		List<ColumnOrder> descending = Collections.singletonList(new ColumnOrder("name", "DESCENDING"));
		// Sorted descending, the evens run eveny (24), evenw (22), evenu (20), evens (18), so
		// index 3 is "evens".
		List<Item> page = source.select(0, 5, descending, evens);
		assertEquals(5, page.size());
		assertEquals("eveny", page.get(0).getName());
		assertEquals("evens", page.get(3).getName());

		List<ColumnOrder> ascending = Collections.singletonList(new ColumnOrder("id", "ASCENDING"));
		// Asking for 10 rows from position 20 of 25 gives only the 5 rows left.
		List<Item> last = source.select(20, 10, ascending, null);
		assertEquals(5, last.size());
		// ids sort as text: 1, 10..19, 2, 20..25, 3..9
		assertEquals(9, last.get(4).getId());

		// Added with a null name, so the ascending sort below must put it first.
		source.insert(new Item(26, null));
		List<ColumnOrder> byName = Collections.singletonList(new ColumnOrder("name", "ASCENDING"));
		assertNull(source.select(0, 5, byName, null).get(0).getName());
	}
}
