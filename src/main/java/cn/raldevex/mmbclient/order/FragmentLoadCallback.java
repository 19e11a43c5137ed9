/*
 * Hides the address-edit page's loading indicator and passes the response to handleResponse; a
 * failed request, a null body or an exception from handling all show the server-busy message.
 */
package cn.raldevex.mmbclient.order;

import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;

class FragmentLoadCallback implements InputStreamCallback {
	final AddressEditFragment fragment;

	FragmentLoadCallback(AddressEditFragment fragment) {
		this.fragment = fragment;
	}

	public void onGetInputStreamComplete(String json, int result) {
		try {
			this.fragment.setLoadingVisible(false);
			if (result == HttpRequestTask.STATE_SUCCESS && json != null) {
				this.fragment.handleResponse(json);
			} else {
				this.fragment.showServerBusy();
			}
		} catch (Exception e) {
			this.fragment.showServerBusy();
		}

	}
}
