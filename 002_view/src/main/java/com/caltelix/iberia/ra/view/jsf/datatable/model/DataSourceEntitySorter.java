package com.caltelix.iberia.ra.view.jsf.datatable.model;

import com.caltelix.iberia.ra.domain.dto.ColumnOrder;

import java.lang.reflect.InvocationTargetException;
import java.util.Comparator;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang3.StringUtils;
import org.primefaces.model.SortOrder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Orders beans by the single property held in order. BeanUtils reads the values as strings, so the
 * comparison is lexical: "10" sorts before "9". A null value sorts before any other.
 */
public class DataSourceEntitySorter<T> implements Comparator<T> {

	private static final Logger LOG = LoggerFactory.getLogger(DataSourceEntitySorter.class);

	private ColumnOrder order;

	@Override
	public int compare(T o1, T o2) {
		try {
			// Any order value other than "ASCENDING" sorts descending, by swapping the operands.
			if (order.getOrder().equals(SortOrder.ASCENDING.name())) {
				return StringUtils.compare(BeanUtils.getProperty(o1, order.getProperty()),
						BeanUtils.getProperty(o2, order.getProperty()));
			} else {
				return StringUtils.compare(BeanUtils.getProperty(o2, order.getProperty()),
						BeanUtils.getProperty(o1, order.getProperty()));
			}
		} catch (IllegalAccessException e) {
			LOG.error(e.getMessage());
		} catch (InvocationTargetException e) {
			LOG.error(e.getMessage());
		} catch (NoSuchMethodException e) {
			LOG.error(e.getMessage());
		}
		// A reflection failure is logged, and the pair is then treated as equal.
		return 0;
	}

	public ColumnOrder getOrder() {
		return order;
	}

	public void setOrder(ColumnOrder order) {
		this.order = order;
	}
}
