/*
 * Handles a tap on an uploaded image: it opens a dialog showing the image path together with the
 * owner's uploaded names if those exist, and otherwise falls back to the simpler path-only dialog.
 */
package cn.raldevex.mmbclient.view;

import android.view.View;

  class ImageClickListener implements View.OnClickListener{
	  	private final ImageUploadView owner;
	  	private final String path;
		ImageClickListener(ImageUploadView owner, String path){
			this.owner=owner;
			this.path=path;
		}
		@Override
		public void onClick(View v) {
			if(owner.uploadedNames!=null && owner.uploadedNames!=null)
				owner.openDialog(path, owner.uploadedNames);
				else
				owner.showDialog(path);
			}
		
	  }
