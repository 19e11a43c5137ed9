package cn.raldevex.mmbclient.view;

import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.util.InputStreamResult;

class LoadCallback implements InputStreamCallback {
		final OptionPickerDialog dialog;

		LoadCallback(OptionPickerDialog dialog) {
			this.dialog = dialog;
		}

		/**
		 * Runs access$2300 with false on every outcome before reading the response; any exception
		 * falls through to the network error.
		 */
		public void onGetInputStreamComplete(String response, int statusCode) {
			try {
				OptionPickerDialog.access$2300(this.dialog, false);
				if ((statusCode == InputStreamResult.SUCCESS) && (response != null)) {
					OptionPickerDialog.access$2200(this.dialog, response);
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
