package cn.raldevex.mmbclient.view;

import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.util.HttpRequestTask;

class LoadCallback implements InputStreamCallback {
		final OptionPickerDialog dialog;

		LoadCallback(OptionPickerDialog dialog) {
			this.dialog = dialog;
		}

		/**
		 * Hides the loading view on every outcome before reading the response; any exception
		 * falls through to the network error.
		 */
		public void onGetInputStreamComplete(String response, int statusCode) {
			try {
				this.dialog.setDialogVisible(false);
				if ((statusCode == HttpRequestTask.STATE_SUCCESS) && (response != null)) {
					this.dialog.parseOptions(response);
					return;
				}
				this.dialog.showNetworkError();
				return;
			} catch (Exception e) {

			}
			this.dialog.showNetworkError();
			return;
		}

	}
