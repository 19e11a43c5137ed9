/*
 * Square tile for one comment image. initViews draws a plus sign and a label, and a tap reports
 * the tile's index through callback.onCode. addImage then uploads the chosen file with
 * FileUploadTask, disabling the tile and starting FeedbackRunnable for progress text. showImage
 * swaps the labels for a rotated thumbnail and reports all uploaded names through onBody. Deleting
 * goes through CommentImgDelDialog, whose onConfirm reports onCodeAndBody.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.raldevex.ichat.util.StringUtil;
import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.FileUploadTask;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.util.ServerUrls;

import java.util.ArrayList;

public class ImageUploadView extends LinearLayout implements OnImageDeleteListener {
	/**
	 * May be null; every use checks it first.
	 */
	private ResultCallback callback;
	/**
	 * Slot number passed to onCode; onConfirm replaces it with the dialog's index and then
	 * decrements it after notifying.
	 */
	private int index;
	private String currentPath;
	private CommentImgDelDialog uploadDialog;
	Context context;
	/**
	 * Created lazily in showImage; each name is followed by "$", e.g. "a.jpg$b.jpg$".
	 */
	StringBuffer uploadedNames;
	/**
	 * The list given to addImage, handed on to the delete dialog.
	 */
	ArrayList<String> imageNames;

	public ImageUploadView(Context context, int index) {
		super(context);
		this.index = index;
		this.context = context;
		this.setClickable(true);
		this.setEnabled(true);
		this.initViews();
	}

	/**
	 * Read by the FeedbackRunnable loop on its own thread; the loop runs only while this stays
	 * true.
	 */
	boolean running = false;

	void updateText(String strs, TextView painttext) {
		if (painttext != null)
			painttext.setText(strs);
	}

	/**
	 * The tile is made unclickable and disabled so no second pick starts while this upload runs.
	 */
	private void uploadImage(String path, String fileName, int degrees) {
		try {
			currentPath = path;
			setClickable(false);
			setEnabled(false);
			int count = this.getChildCount();
			UploadTextHandler handler = new UploadTextHandler(this);
			// The progress thread starts only while the tile still has its two initial children,
			// the plus and the label; after showImage there is one ImageView, so none starts.
			if (count == 2 && this.getChildAt(1) != null && this.getChildAt(1) instanceof TextView) {
				final Thread handlerHandler = new Thread(new FeedbackRunnable(this, handler));
				handlerHandler.start();

			} else
				running = false;

			String url = ServerUrls.getUploadImgUrl(fileName);
			FileUploadTask uploadTask = new FileUploadTask(null, path);
			// The callback receives the path and rotation so the uploaded file can be shown
			// afterwards.
			uploadTask.setListener(new ImageUploadCallback(this, path, degrees));
			uploadTask.execute(url);
		} catch (Exception ex) {
			ex.printStackTrace();
			running = false;
			setClickable(true);
			setEnabled(true);
		}
	}

	protected void notifyAdd() {
		if (callback != null) {
			callback.onCode(index);
		}
	}

	public void setCallback(ResultCallback callback) {
		this.callback = callback;
	}

	/**
	 * A null name buffer makes openDialog show this single image.
	 */
	protected void showDialog(String path) {
		openDialog(path, (StringBuffer) null);
	}

	public void addImage(String path, int degrees, ArrayList<String> imagesNames) {
		this.imageNames = imagesNames;
		// The file name is the text after the last '/', e.g. "/sdcard/DCIM/a.jpg" gives "a.jpg";
		// with no slash, lastIndexOf is -1 and the whole path is used.
		String fileName = path.substring(path.lastIndexOf("/") + 1);
		// A duration of 0 is Toast.LENGTH_SHORT.
		Toast.makeText(context, fileName, 0).show();
		this.uploadImage(path, fileName, degrees);
	}

	protected void showImage(String path, String fileName, int degrees) {
		LogUtil.logWarn("degree==============" + degrees);
		if (uploadedNames == null) {
			uploadedNames = new StringBuffer();
		}
		// The name is appended before decoding, so a failed decode still leaves it in the buffer
		// but sends no onBody.
		uploadedNames.append(fileName + "$");
		// The bitmap is sampled down to about the 220-unit tile size to limit memory.
		Bitmap bm = ClientUtils.decodeSampledBitmap(path, ClientUtils.scaleWidth(220),
				ClientUtils.scaleWidthRatio(220, 220));

		if (bm != null) {
			// Only these three angles rotate the image; any other value shows it as decoded.
			if (degrees == 90 || degrees == 180 || degrees == 270) { // 设置旋转角度
				Matrix m = new Matrix();
				m.postRotate(degrees); // 旋转angle度
				bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);// 从新生成图片
			}
			ImageView imageView = new ImageView(context);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					android.widget.LinearLayout.LayoutParams.FILL_PARENT,
					android.widget.LinearLayout.LayoutParams.FILL_PARENT);

			imageView.setLayoutParams(param);
			if (bm != null) {
				imageView.setImageBitmap(bm);
			}
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Removing the plus and label children is what stops later uploadImage calls from
			// starting a progress thread.
			this.removeAllViews();
			this.addView(imageView);
			/***
			 * 点击查看
			 * */
			imageView.setOnClickListener(new ImageClickListener(this, path));
			if (this.callback != null) {
				callback.onBody(uploadedNames);
			}
		} else {
			ClientUtils.showToast(context, "上传图片失败！");
		}
	}

	
	 
	/**
	 * Returns without showing anything when there is no context or the path is empty.
	 */
	protected void openDialog(String path, StringBuffer names) {
		if (context == null || TextUtils.isEmpty(path) || context == null) {
			return;
		}
		uploadDialog = new CommentImgDelDialog(context, index, imageNames);
		uploadDialog.setListener(this);
		
		 // A non-empty name buffer shows all images; otherwise only the given path is shown.
		 if(StringUtil.isNotEmpty(names)){
			 uploadDialog.showImages(path, names); 
		 }else{
			 uploadDialog.showImage(path);
		 }
		uploadDialog.showAnimated();
	}
	
	

	@Override
	public void onConfirm(StringBuffer imageStr, int index, String imagepath) {
		this.index = index;
		this.currentPath = imagepath;
		if (uploadDialog != null) {
			uploadDialog.dismiss();
		}
		currentPath = "";
		if (context != null) {
			Toast.makeText(context, "删除成功!", Toast.LENGTH_SHORT).show();
		}
		if (this.callback != null) {
			callback.onCodeAndBody(index, imageStr);
			// The decrement happens only when a callback is set, and only after the callback has
			// seen the old index.
			this.index--;
		}
	}

	/**
	 * The child order matters: FeedbackRunnable takes child 0 as the plus label and child 1 as the
	 * progress text.
	 */
	public void initViews() {
		this.removeAllViews();
		LinearLayout.LayoutParams param = null;
		// 设置背景图片
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundResource(R.drawable.detail_add_img);
		setGravity(Gravity.CENTER_HORIZONTAL);
		// Width and height both come from 220 design units, the height through the ratio helper,
		// which keeps the tile square.
		setLayoutParams(new LinearLayout.LayoutParams(ClientUtils.scaleWidth(220),
				ClientUtils.scaleWidthRatio(220, 220)));
		/* 添加加号 */
		TextView plus = new TextView(context);
		addView(plus);
		plus.setTextSize(0, TextSizes.iconTextSize);
		plus.setTextColor(context.getResources().getColor(R.color.color_333));
		LinearLayout.LayoutParams plusParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		plus.setText("+");
		plusParams.topMargin = ClientUtils.scaleHeight(40);
		plus.setLayoutParams(plusParams);
		/* 添加文本 */
		TextView tv = new TextView(context);
		addView(tv);
		tv.setTextSize(0, TextSizes.labelTextSize);
		tv.setTextColor(context.getResources().getColor(R.color.color_999));
		param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		param.topMargin = ClientUtils.scaleHeight(20);
		tv.setText("添加图片");
		tv.setLayoutParams(param);
		this.setOnClickListener(new ImageAddListener(this));
	}

}
