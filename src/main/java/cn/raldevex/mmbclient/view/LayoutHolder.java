/*
 * Plain holder that pairs a view with its parent NavGridView and, through the three-argument
 * constructor, a child grid; only the parent has a getter.
 */
package cn.raldevex.mmbclient.view;

import android.view.View;

class LayoutHolder {
	public LayoutHolder(View view, NavGridView parent) {
		this.view = view;
		this.parent = parent;
	}

	public LayoutHolder(View view, NavGridView parent, NavGridView child2) {
		this.view = view;
		this.parent = parent;
		child = child2;
	}

	public NavGridView getParent() {
		return parent;
	}

	public NavGridView child;
	private View view;
	private NavGridView parent;
}
