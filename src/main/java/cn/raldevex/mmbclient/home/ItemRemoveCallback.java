/*
 * Drops whatever object onResult receives from the owning ProductListView's itemViews, so
 * refreshItems no longer visits it.
 */
package cn.raldevex.mmbclient.home;

class ItemRemoveCallback implements ResultCallback {
	 final ProductListView owner;
	 
	 ItemRemoveCallback(ProductListView owner) {
		 this.owner = owner;
	 }

	@Override
	public void onResult(Object result) {
		if (owner.itemViews != null) {
			owner.itemViews.remove(result);
		}
	}

}
