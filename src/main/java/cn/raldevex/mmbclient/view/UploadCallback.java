/*
 * Receives the result of one picture upload for a CommentItemView and either displays the uploaded
 * picture or shows a failure toast; it carries the local path and rotation from the moment the
 * upload started.
 */
package cn.raldevex.mmbclient.view;

import android.text.TextUtils;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.FileUploadTask;
import cn.raldevex.mmbclient.util.JsonParser;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.util.UploadListener;

class UploadCallback implements UploadListener {

	final CommentItemView view;
	final String path;
	final int degree;

	UploadCallback(CommentItemView view, String path, int degree) {
		this.view = view;
		this.path = path;
		this.degree = degree;
	}

	@Override
	public void onResult(String jsonString, int status) {
		LogUtil.logWarn("status==uploadImgToServer====" + status);
		if (status == FileUploadTask.STATUS_SUCCESS) {
			LogUtil.logWarn("jsonString==uploadImgToServer====" + jsonString);

			try {
				String resultAndFilePath[] = JsonParser
						.parseResultAndFilePath(jsonString);
				// A null result or empty code counts as failure.
				if (resultAndFilePath != null
						&& !TextUtils.isEmpty(resultAndFilePath[0])) {
					// A non-numeric code throws NumberFormatException, which the catch turns into
					// the failure toast.
					int result = Integer.valueOf(resultAndFilePath[0]);
					switch (result) {
					case 0://返回成功
						// Code 0 passes the server file path in element 1 to displayPic, which
						// stores it as the item's uploaded path.
						view.displayPic(path, resultAndFilePath[1], degree);
						break;
					case -1:
						ClientUtils.showToast(view.context, "上传图片失败！");
						break;
					default:
						ClientUtils.showToast(view.context, "上传图片失败！");
						break;
					}
				} else {
					ClientUtils.showToast(view.context, "上传图片失败！");
				}
			} catch (Exception e) {
				ClientUtils.showToast(view.context, "上传图片失败！");
			}

		} else {
			ClientUtils.showToast(view.context, "上传图片失败！");
		}

	}

}
