/*
 * Keeps a PrimeFaces tree root alongside the single node and the list of nodes currently selected
 * in it; an unselect event drops that event's object from the list.
 */
package com.caltelix.iberia.ra.view.jsf.treetable.backing;

import java.io.Serializable;
import java.util.List;

import org.primefaces.event.SelectEvent;
import org.primefaces.event.UnselectEvent;
import org.primefaces.model.TreeNode;

public class TreeSelectionBean implements Serializable {
	private static final long serialVersionUID = 1545218754839897973L;
	private TreeNode treeRoot;
	/**
	 * Transient, like multiSelection, so both selection fields come back null after the bean is
	 * serialized and restored, while the root is kept.
	 */
	private transient TreeNode selection;
	private transient List<TreeNode> multiSelection;

	public TreeSelectionBean(final TreeNode root) {
		this.treeRoot = root;
	}

	public TreeNode getTreeRoot() {
		return this.treeRoot;
	}

	public void setTreeRoot(final TreeNode treeRoot) {
		this.treeRoot = treeRoot;
	}

	public TreeNode getSelection() {
		return this.selection;
	}

	public void setSelection(final TreeNode selectedItem) {
		this.selection = selectedItem;
	}

	public List<TreeNode> getMultiSelection() {
		return this.multiSelection;
	}

	public void setMultiSelection(final List<TreeNode> multiSelection) {
		this.multiSelection = multiSelection;
	}

	public void onRowSelect(final SelectEvent event) {
	}

	public void onRowUnselect(final UnselectEvent event) {
		// multiSelection must already be set by then; List.remove drops the first element equal to
		// the event's object and leaves the list as is when none matches.
		this.multiSelection.remove(event.getObject());
	}

}
