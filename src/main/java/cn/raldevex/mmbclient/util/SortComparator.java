/*
 * Orders MenuVO items by ascending menuOrderIndex; any argument that is not a MenuVO makes the
 * cast throw ClassCastException.
 */
package cn.raldevex.mmbclient.util;

import java.util.Comparator;

import cn.raldevex.mmbclient.model.MenuVO;

public class SortComparator implements Comparator {

	@Override
	public int compare(Object lhs, Object rhs) {
		MenuVO first = (MenuVO) lhs;
		MenuVO second = (MenuVO) rhs;
		return (first.getMenuOrderIndex() - second.getMenuOrderIndex());
	}

}
