/*
 * Close handler for DialogView. It hides the view with GONE, then, if a loading listener is set,
 * tells it to cancel loading.
 */
package cn.raldevex.mmbclient.view;

import android.view.View;

class DialogCloseListener implements View.OnClickListener {
		
		final DialogView dialog;
		
		DialogCloseListener(DialogView parent) {
			dialog = parent;
		}
		
		@Override
		public void onClick(View v) {
			// GONE frees the layout space as well as hiding the view.
			dialog.setVisibility(View.GONE);
			
			if (dialog.loadingListener != null) {
				dialog.loadingListener.cancelLoading();
			}
		}
	}
