package com.caltelix.iberia.ra.example;

import com.caltelix.iberia.ra.view.jsf.treetable.backing.TreeXMLSelectionBean;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

/**
 * The tree page: places read from {@code places.xml}; a node may name a place given here by id.
 */
@ManagedBean(name = "placeTree")
@ViewScoped
public class PlaceTreeBean extends TreeXMLSelectionBean {

	private static final long serialVersionUID = 1L;

	@PostConstruct
	public void init() {
		Place madrid = new Place();
		madrid.setName("Madrid");
		madrid.setCode("MAD");
		Map<Object, Object> objects = new HashMap<Object, Object>();
		objects.put("madrid", madrid);
		loadTree("places.xml", Place.class, objects);
	}
}
