/*
 * Handles a tap on a cell of the sub-grid that expandChildList fills, where parentList receives
 * that sub-grid and childList the grid above it. After all highlights and checks are cleared,
 * tapping a checked item also unchecks parentItem; otherwise the cell is highlighted and checked,
 * and the upper grid loses its highlight.
 */
package cn.raldevex.mmbclient.view;

import android.view.View;

import cn.raldevex.mmbclient.model.SearchFilterCatsVO;

class SubCategoryClickListener implements View.OnClickListener {

final PriceFilterDialog dialog;
final SearchFilterCatsVO item;
final NavGridView parentList;
final NavGridView childList;
final SearchFilterCatsVO parentItem;

SubCategoryClickListener(PriceFilterDialog dialog, SearchFilterCatsVO item, NavGridView parentList, NavGridView childList, SearchFilterCatsVO parentItem)
{
	this.dialog = dialog;
	this.item = item;
	this.parentList = parentList;
	this.childList = childList;
	this.parentItem = parentItem;
}

@Override
public void onClick(View view) {
	int position = view.getId();
	boolean wasChecked = this.item.isChecked;
	this.dialog.collapseAllLists();
	this.dialog.clearSelections();
	if (wasChecked) {
		this.parentList.clearSelection();
		this.childList.clearSelection();
		this.item.isChecked = false;
		this.parentItem.isChecked = false;
	} else {
		this.parentList.select(position, this.dialog.popupWidth,
				this.dialog.popupHeight);
		this.item.isChecked = true;
		this.childList.clearSelection();
	}

}
}
