/*
 * Receives the outcome of one image upload and updates the owning upload view. Each result first
 * unlocks the view and restores its label, whatever the outcome. Only a success status whose JSON
 * parses to result code 0 shows the image. Every other path, including a parse error, shows a
 * failure toast and drops the path from the owner's pending image names.
 */
package cn.raldevex.mmbclient.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.FileUploadTask;
import cn.raldevex.mmbclient.util.JsonParser;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.util.UploadListener;

class ImageUploadCallback implements UploadListener {
	private final ImageUploadView owner;
	private final String path;
	private final int index;

	ImageUploadCallback(ImageUploadView owner, String path, int index) {
		this.owner=owner;
		this.path=path;
		this.index=index;
	}

	@Override
	public void onResult(String jsonString, int status) {
		LogUtil.logWarn("status==uploadImgToServer====" + status);
		// Runs before the status check, so the view is unlocked and the running flag cleared even
		// after a failed upload.
		owner.setClickable(true);
		owner.setEnabled(true);
		owner.running = false;
		// The label is restored only when the view has exactly two children and the second is a
		// TextView: child 1 gets the add-image text, and child 0 becomes visible again.
		if(owner.getChildCount() == 2){
			if(owner.getChildAt(1) != null && owner.getChildAt(1) instanceof TextView){
				((TextView)(owner.getChildAt(1))).setText("添加图片");
				((TextView)(owner.getChildAt(0))).setVisibility(View.VISIBLE);
			}
		}
		if(status == FileUploadTask.STATUS_SUCCESS){
			LogUtil.logWarn("jsonString==uploadImgToServer====" + jsonString);
			try {
				// The first element is the result code and the second the server file path passed
				// to showImage, so the array must hold at least two entries on success.
				String[] result=JsonParser.parseResultAndFilePath(jsonString);
				if(result!=null && !TextUtils.isEmpty(result[0])){
				// A non-numeric code throws NumberFormatException here, which the catch below
				// turns into the same failure handling.
				int resultValue=Integer.valueOf(result[0]);
					if(resultValue==0){
						owner.showImage(path, result[1],index);
					}else if(resultValue==-1){
						ClientUtils.showToast(owner.context, "上传图片失败！");
						// The contains check means a path that was never queued, or was already
						// removed, is left alone.
						if(owner.imageNames!=null && owner.imageNames.contains(path)){
							owner.imageNames.remove(path);
						}
					}else{
						ClientUtils.showToast(owner.context, "上传图片失败！");
						if(owner.imageNames!=null && owner.imageNames.contains(path)){
							owner.imageNames.remove(path);
						}
					}
				}else{
					ClientUtils.showToast(owner.context, "上传图片失败！");
					if(owner.imageNames!=null && owner.imageNames.contains(path)){
						owner.imageNames.remove(path);
					}
				}
			}catch(Exception e){
          	ClientUtils.showToast(owner.context, "上传图片失败！");
          	if(owner.imageNames!=null && owner.imageNames.contains(path)){
					owner.imageNames.remove(path);
				}
		  }
		}else{// status fail
			ClientUtils.showToast(owner.context, "上传图片失败！");
			if(owner.imageNames!=null && owner.imageNames.contains(path)){
				owner.imageNames.remove(path);
			}
		}
	}

}
