/*
 * Drops each result a tile reports from TwoRowView.views, so later refreshImages calls skip it.
 */
package cn.raldevex.mmbclient.home;

class TwoRowRemovalListener implements ResultCallback {
	final TwoRowView owner;

	TwoRowRemovalListener(TwoRowView owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(Object result) {
		if (owner.views != null) {
			owner.views.remove(result);
		}
	}
}
