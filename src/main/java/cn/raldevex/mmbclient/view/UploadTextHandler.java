/*
 * Animates an upload label on the handler's thread. The message's what value picks the text: 1, 2
 * or 3 show the uploading text with that many dots, and any other value resets the label to
 * add-image. The message object must be the TextView to update.
 */
package cn.raldevex.mmbclient.view;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

@SuppressLint("HandlerLeak") 
  class UploadTextHandler extends Handler{
	 private final ImageUploadView owner;
	 
	UploadTextHandler(ImageUploadView owner){
		this.owner=owner;
	}
	  
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try{
			
			if(msg != null && msg.what == 1){
				TextView textView = (TextView)msg.obj;
				owner.updateText("正在上传.", textView);
			}else if(msg != null && msg.what == 2){
				TextView textView = (TextView)msg.obj;
				owner.updateText("正在上传..", textView);
			}else if(msg != null && msg.what == 3){
				TextView textView = (TextView)msg.obj;
				owner.updateText("正在上传...", textView);
			}else if(msg != null){
				TextView textView = (TextView)msg.obj;
				owner.updateText("添加图片", textView);
			}
			}catch(Exception e){
				e.printStackTrace();
				if(msg != null){
					TextView textView = (TextView)msg.obj;
					owner.updateText("添加图片", textView);
				}
			}
	
		}
		
  }
