/*
 * Click handler that forwards a tap on the empty tile to ImageUploadView.notifyAdd.
 */
package cn.raldevex.mmbclient.view;

import android.view.View;

class ImageAddListener implements View.OnClickListener {

		final ImageUploadView owner;
		
		ImageAddListener(ImageUploadView parent) {
			owner = parent;
		}
		
		@Override
		public void onClick(View v) {
			owner.notifyAdd();
		}
	}
