/*
 * Handles a tap on a cell of a category grid. For an upper grid (topLevel) it first refills the
 * linked sub-grid with the tapped item's children. It then clears every highlight and check and
 * toggles this item, so after the tap at most this item is checked.
 */
package cn.raldevex.mmbclient.view;

import android.view.View;

import cn.raldevex.mmbclient.model.SearchFilterCatsVO;

import java.util.ArrayList;

class CategoryItemClickListener implements View.OnClickListener {

final PriceFilterDialog dialog;
final SearchFilterCatsVO item;
final boolean topLevel;
final ArrayList siblings;
final NavGridView listView;

CategoryItemClickListener(PriceFilterDialog dialog, SearchFilterCatsVO item, boolean topLevel, ArrayList siblings, NavGridView listView)
{
	this.dialog = dialog;
	this.item = item;
	this.topLevel = topLevel;
	this.siblings = siblings;
	this.listView = listView;
}

@Override
public void onClick(View view) {
	// The view id is the cell's index in its list, as set by createCategoryItem.
	int position = view.getId();
	// Saved before clearSelections unchecks this item, so a second tap on a checked item deselects
	// it.
	boolean wasChecked = this.item.isChecked;
	if (this.topLevel) {
		this.dialog.expandChildList(position, this.siblings, this.listView);
	}

	this.dialog.collapseAllLists();
	this.dialog.clearSelections();
	if (wasChecked) {
		this.listView.clearSelection();
		this.item.isChecked = false;
	} else {
		this.listView.select(position, this.dialog.popupWidth, this.dialog.popupHeight);
		this.item.isChecked = true;
	}

}
}
