/*
 * Builds one order item's review row: product image and name, five toggle stars with a text label,
 * a comment box, and a single picture slot. The constructor wires views, sizes them, fills
 * defaults, then restores saved state from the group. The picture slot starts as an add button
 * that reports through ItemListener; onPicSelected uploads a picture, and UploadCallback calls
 * displayPic to swap the button for a thumbnail. Tapping the thumbnail opens CommentImgDelDialog,
 * whose onConfirm restores the add button and clears the picture state. Getters expose score,
 * text, rotation and both paths for submission.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.config.Constants;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.FileUploadTask;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.util.image.ImageLoader2;
import cn.raldevex.mmbclient.model.OrderAddCommentVO;
import cn.raldevex.mmbclient.model.OrderGoodsInfo;

/**
 * Acts as click listener for the five star containers and as the delete dialog's listener, so the
 * dialog reports removal through onConfirm.
 */
public class CommentItemView extends LinearLayout implements View.OnClickListener,
		OnImageDeleteListener {

	/**
	 * Holds star1..star5 in order, so index i is star i+1; the star listeners and both score
	 * methods read it.
	 */
	List<CheckableImageView> starViews;
	/**
	 * Rotation in degrees for the chosen picture; only 90, 180 and 270 rotate the thumbnail.
	 */
	private int degree;

	/**
	 * Position of this item in itemGroup.orderGoodsInfos, used to restore saved input and reported
	 * to the listener.
	 */
	private int itemIndex;

	TextView scoreText;

	private ItemListener itemListener;

	private OrderGoodsInfo item;

	/**
	 * Saved per-item input used by bindItemData to restore stars, text and picture.
	 */
	private OrderAddCommentVO itemGroup;

	private ImageLoader2 imageLoader;

	Context context;
	private ImageView picView;
	private RelativeLayout star1Container;
	private RelativeLayout star2Container;
	private RelativeLayout star3Container;
	private RelativeLayout star4Container;
	private RelativeLayout star5Container;
	private LinearLayout headerLayout;
	private LinearLayout contentLayout;
	private TextView titleText;
	private LinearLayout ratingRow;
	private TextView detailLabel;
	private TextView commentLabel;
	private EditText commentEdit;
	private LinearLayout picContainer;
	CheckableImageView star1;
	CheckableImageView star2;
	CheckableImageView star3;
	CheckableImageView star4;
	CheckableImageView star5;
	private LinearLayout addPicLayout;
	/**
	 * Created lazily and reused until onConfirm drops it, so its rotation is the degree at
	 * creation time.
	 */
	private CommentImgDelDialog uploadDialog;
	/**
	 * Server-side path returned by the upload, set in displayPic; empty when no picture is
	 * attached.
	 */
	private String uploadImgPath;
	/**
	 * Local file path of the chosen picture; set as soon as an upload starts.
	 */
	private String picPath;

	public CommentItemView(Context context, OrderGoodsInfo item,
			ImageLoader2 imageLoader, int itemIndex, OrderAddCommentVO itemGroup) {
		super(context);
		inflate(context, R.layout.item_order_eva_order, this);
		this.itemGroup = itemGroup;
		// context must be set before findViews, which reads resources through it.
		this.context = context;
		this.itemIndex = itemIndex;
		this.item = item;
		this.imageLoader = imageLoader;

		// Order matters: findViews fills the fields applySizes uses, populateViews builds
		// starViews and the add button, and bindItemData then overrides those defaults.
		findViews();
		applySizes();
		populateViews();
		bindItemData();
		setContainerClickListeners();
	}

	/**
	 * Counts every checked star, not just a leading run, and shows the matching label; with stars
	 * 1-3 checked the level is 3, so label index 3 is shown.
	 */
	public static void updateScoreText(TextView score, List<CheckableImageView> starViews) {

		// A null or empty list leaves the label untouched.
		if (starViews != null && starViews.size() > 0) {
			int level = 0;
			for (CheckableImageView star : starViews) {
				if (star.isChecked()) {
					level++;
				}
			}
			if (score != null) {
				score.setText(Constants.satisfactionLabels.get(level));
			}
		}
	}

	/**
	 * The larger containers forward taps to their stars through onClick.
	 */
	private void setContainerClickListeners() {
		star1Container.setOnClickListener(this);
		star2Container.setOnClickListener(this);
		star3Container.setOnClickListener(this);
		star4Container.setOnClickListener(this);
		star5Container.setOnClickListener(this);
	}

	/**
	 * Starts an upload of the local file; the callback carries path and degree so displayPic can
	 * render the same file once the server answers.
	 */
	private void uploadPic(String path, String fileName, int degree) {
		try {
			// Stored before the upload result, so getPicPath reports the file even while the
			// upload is pending.
			picPath = path;
			// 上传图片
			String requestUrl = ServerUrls.getUploadImgUrl(fileName);
			FileUploadTask uploadTask = new FileUploadTask(null, path);
			uploadTask.setListener(new UploadCallback(this, path, degree));
			uploadTask.execute(requestUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Restores saved input for this item; skipped when there is no group data, leaving the
	 * populateViews defaults.
	 */
	private void bindItemData() {
		if (itemGroup == null || itemGroup.orderGoodsInfos == null
				|| itemGroup.orderGoodsInfos.size() == 0) {
			return;
		}
		LogUtil.logWarn("itemView=======" + itemGroup);
		// itemIndex must be within orderGoodsInfos, else get throws.
		OrderGoodsInfo item = itemGroup.orderGoodsInfos.get(itemIndex);
		String commentContent = item.commentContent;
		if (!TextUtils.isEmpty(commentContent)) {
			commentEdit.setText(commentContent);
		}
		int score = item.score;
		// Checks the first score stars: score 3 checks stars 1-3 and clears 4-5; 0 or less clears
		// all, 5 or more checks all.
		for (int i = 0; i < starViews.size(); i++) {
			if (i < score) {
				starViews.get(i).setChecked(true);
			} else {
				starViews.get(i).setChecked(false);
			}

		}
		updateScoreText(scoreText, starViews);

		picPath = item.mLocalImgPath;
		uploadImgPath = item.mUploadImgPath;
		// The saved rotation is read from commentStatus.
		degree = item.commentStatus;
		// The thumbnail is rebuilt only when both local and uploaded paths were saved.
		if (TextUtils.isEmpty(picPath) || TextUtils.isEmpty(uploadImgPath)) {
			return;
		}
		displayPic(picPath, uploadImgPath, degree);
	}

	/**
	 * Fills defaults: product image and title, all stars checked, the add-picture button and the
	 * comment hint.
	 */
	private void populateViews() {
		String imgUrl = item.imgUrl;
		picView.setScaleType(ScaleType.CENTER);
		imageLoader.display(imgUrl, picView,
				ClientUtils.scaleWidth(200), ClientUtils.scaleWidth(200),
				0);

		String goodsName = item.goodsName;
		titleText.setText(goodsName);

		// Each star is checked here, so an item with no saved score starts at five stars.
		setupStarListeners();

		// Built after setupStarListeners but before bindItemData, which iterates this list.
		starViews = new ArrayList<CheckableImageView>();
		starViews.add(star1);
		starViews.add(star2);
		starViews.add(star3);
		starViews.add(star4);
		starViews.add(star5);

		scoreText.setText("非常满意");

		createAddPicButton();
		commentEdit
				.setHint("在此写下商品评价，将给其他顾客很大帮助。建议填写5-500字~");

	}

	/**
	 * Gives each star its own listener; stars missing from the layout are skipped.
	 */
	private void setupStarListeners() {
		if (star1 != null) {
			star1.setChecked(true);
			star1.setOnClickListener(new StarOneListener(this));
		}
		if (star2 != null) {
			star2.setChecked(true);
			star2.setOnClickListener(new StarTwoListener(this));
		}
		if (star3 != null) {
			star3.setChecked(true);
			star3.setOnClickListener(new StarThreeListener(this));
		}
		if (star4 != null) {
			star4.setChecked(true);
			star4.setOnClickListener(new StarFourListener(this));
		}
		if (star5 != null) {
			star5.setChecked(true);
			star5.setOnClickListener(new StarFiveListener(this));
		}
	}

	/**
	 * Replaces whatever is in the picture slot with a fresh add button: a bordered box holding a
	 * plus sign and caption.
	 */
	private void createAddPicButton() {

		// Clears a previous thumbnail or button so the slot holds one child.
		if (picContainer != null && picContainer.getChildCount() > 0) {
			picContainer.removeAllViewsInLayout();
		}

		addPicLayout = new LinearLayout(context);
		addPicLayout.setBackgroundResource(R.drawable.orange_border_selector);
		addPicLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		addPicLayout.setOrientation(LinearLayout.VERTICAL);
		// 提供一个图片添加按钮，同时增加一个添加图标和说明文字
		LinearLayout.LayoutParams picLp = new LinearLayout.LayoutParams(
				ClientUtils.scaleWidth(220),
				ClientUtils.scaleWidthRatio(220, 220));
		addPicLayout.setLayoutParams(picLp);
		picContainer.addView(addPicLayout);

		TextView addSign = new TextView(context);
		addPicLayout.addView(addSign);
		addSign.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.textSizeLarge);
		addSign.setTextColor(context.getResources().getColor(R.color.gray1));
		LayoutParams addSignLp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		addSign.setText("+");
		addSignLp.topMargin = ClientUtils.scaleHeight(62);
		addSign.setLayoutParams(addSignLp);

		TextView addText = new TextView(context);
		addPicLayout.addView(addText);
		addText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.textSizeLarge);
		addText.setTextColor(context.getResources().getColor(
				R.color.gray2));
		LayoutParams addTextLp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		addTextLp.topMargin = ClientUtils.scaleHeight(42);
		addText.setText("添加晒单图片");
		addText.setLayoutParams(addTextLp);

		// The tap reaches fireItemClick, letting the host start picture selection.
		addPicLayout.setOnClickListener(new AddPicListener(this));

	}

	/**
	 * Binds layout views to fields; the casts assume the layout's view types.
	 */
	private void findViews() {
		contentLayout = (LinearLayout) this.findViewById(R.id.layout_content);

		headerLayout = (LinearLayout) this.findViewById(R.id.layout_header2);

		picView = (ImageView) this.findViewById(R.id.img_order_commodity);
		titleText = (TextView) this.findViewById(R.id.tv_order_commodity_title);
		ratingRow = (LinearLayout) this.findViewById(R.id.layout_rating);

		detailLabel = (TextView) this.findViewById(R.id.tv_rate_label);

		star1Container = (RelativeLayout) this.findViewById(R.id.rl_star1);
		star1 = (CheckableImageView) this.findViewById(R.id.ci_star1);

		star2Container = (RelativeLayout) this.findViewById(R.id.rl_star2);
		star2 = (CheckableImageView) this.findViewById(R.id.ci_star2);

		star3Container = (RelativeLayout) this.findViewById(R.id.rl_star3);
		star3 = (CheckableImageView) this.findViewById(R.id.ci_star3);

		star4Container = (RelativeLayout) this.findViewById(R.id.rl_star4);
		star4 = (CheckableImageView) this.findViewById(R.id.ci_star4);

		star5Container = (RelativeLayout) this.findViewById(R.id.rl_star5);
		star5 = (CheckableImageView) this.findViewById(R.id.ci_star5);

		commentLabel = (TextView) this
				.findViewById(R.id.tv_rate_content_label);
		commentEdit = (EditText) this
				.findViewById(R.id.tv_rate_content_content);
		picContainer = (LinearLayout) this.findViewById(R.id.layout_pic);

		scoreText = (TextView) findViewById(R.id.tv_star_text);

		commentEdit.setHintTextColor(context.getResources().getColor(
				R.color.gray2));
	}

	private void applySizes() {

		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.textSizeSmall);
		detailLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.textSizeSmall);

		commentLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.textSizeSmall);
		commentEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.textSizeMedium);
		scoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.textSizeMedium);
		
		// 内容部分
		LayoutParams contentParams = (LayoutParams) contentLayout
				.getLayoutParams();
		contentParams.leftMargin = ClientUtils.scaleWidth(15);
		contentParams.rightMargin = ClientUtils.scaleWidth(15);
		contentParams.bottomMargin = ClientUtils.scaleHeight(30);
		LayoutParams detailLabelParams = (LayoutParams) detailLabel
				.getLayoutParams();
		detailLabelParams.rightMargin = ClientUtils.scaleWidth(30);

		commentEdit.setPadding(ClientUtils.scaleWidth(30),
				ClientUtils.scaleWidth(30), ClientUtils.scaleWidth(30),
				ClientUtils.scaleWidth(30));

		LayoutParams picViewParams = (LayoutParams) picView.getLayoutParams();
		picViewParams.width = ClientUtils.scaleWidth(200);
		picViewParams.height = ClientUtils.scaleWidth(200);
		picViewParams.leftMargin = ClientUtils.scaleWidth(65);
		picViewParams.rightMargin = ClientUtils.scaleWidth(36);
		LayoutParams headerParams = (LayoutParams) headerLayout
				.getLayoutParams();
		headerParams.topMargin = ClientUtils.scaleHeight(25);
		headerParams.bottomMargin = ClientUtils.scaleHeight(50);

		titleText.setPadding(0, ClientUtils.scaleHeight(10), 0, 0);
		detailLabel.setPadding(ClientUtils.scaleWidth(30), 0, 0, 0);
		commentLabel.setPadding(ClientUtils.scaleWidth(30), 0, 0,
				ClientUtils.scaleHeight(28));

		LayoutParams commentEditParams = (LayoutParams) commentEdit
				.getLayoutParams();
		commentEditParams.height = ClientUtils.scaleHeight(226);
		commentEditParams.leftMargin = ClientUtils.scaleWidth(30);
		commentEditParams.rightMargin = ClientUtils.scaleWidth(30);
		commentEditParams.bottomMargin = ClientUtils.scaleHeight(16);
		// 图片点出区域

		LayoutParams picContainerParams = (LayoutParams) picContainer
				.getLayoutParams();
		// Same size as the add button and thumbnail, so the slot fits exactly one child.
		picContainerParams.width = ClientUtils.scaleWidth(220);
		picContainerParams.height = ClientUtils
				.scaleWidthRatio(220, 220);
		picContainerParams.leftMargin = ClientUtils.scaleWidth(30);
		picContainerParams.rightMargin = ClientUtils.scaleWidth(30);
		picContainerParams.bottomMargin = ClientUtils.scaleHeight(25);

		// 五个星点点区域
		LayoutParams star1ContainerLp = (LayoutParams) star1Container
				.getLayoutParams();
		// Containers are 100 scaled units while stars are 62, giving a larger tap area that
		// onClick forwards to the star.
		star1ContainerLp.width = ClientUtils.scaleWidth(100);
		star1ContainerLp.height = ClientUtils.scaleWidth(100);

		LayoutParams star2ContainerLp = (LayoutParams) star2Container
				.getLayoutParams();
		star2ContainerLp.width = ClientUtils.scaleWidth(100);
		star2ContainerLp.height = ClientUtils.scaleWidth(100);

		LayoutParams star3ContainerLp = (LayoutParams) star3Container
				.getLayoutParams();
		star3ContainerLp.width = ClientUtils.scaleWidth(100);
		star3ContainerLp.height = ClientUtils.scaleWidth(100);

		LayoutParams star4ContainerLp = (LayoutParams) star4Container
				.getLayoutParams();
		star4ContainerLp.width = ClientUtils.scaleWidth(100);
		star4ContainerLp.height = ClientUtils.scaleWidth(100);

		LayoutParams star5ContainerLp = (LayoutParams) star5Container
				.getLayoutParams();
		star5ContainerLp.width = ClientUtils.scaleWidth(100);
		star5ContainerLp.height = ClientUtils.scaleWidth(100);

		RelativeLayout.LayoutParams star1Lp = (RelativeLayout.LayoutParams) star1
				.getLayoutParams();
		star1Lp.width = ClientUtils.scaleWidth(62);
		star1Lp.height = ClientUtils.scaleWidth(62);

		RelativeLayout.LayoutParams star2Lp = (RelativeLayout.LayoutParams) star2
				.getLayoutParams();
		star2Lp.width = ClientUtils.scaleWidth(62);
		star2Lp.height = ClientUtils.scaleWidth(62);

		RelativeLayout.LayoutParams star3Lp = (RelativeLayout.LayoutParams) star3
				.getLayoutParams();
		star3Lp.width = ClientUtils.scaleWidth(62);
		star3Lp.height = ClientUtils.scaleWidth(62);

		RelativeLayout.LayoutParams star4Lp = (RelativeLayout.LayoutParams) star4
				.getLayoutParams();
		star4Lp.width = ClientUtils.scaleWidth(62);
		star4Lp.height = ClientUtils.scaleWidth(62);

		RelativeLayout.LayoutParams star5Lp = (RelativeLayout.LayoutParams) star5
				.getLayoutParams();
		star5Lp.width = ClientUtils.scaleWidth(62);
		star5Lp.height = ClientUtils.scaleWidth(62);

		LayoutParams scoreTextParams = (LayoutParams) scoreText
				.getLayoutParams();
		scoreTextParams.leftMargin = ClientUtils.scaleWidth(20);

	}

	/**
	 * Reports a tap on the add button with this item's index and goods info; does nothing if no
	 * listener is set.
	 */
	protected void fireItemClick() {
		if (itemListener != null) {
			itemListener.onItemClicked(itemIndex, item);
		}
	}

	public void setItemListener(ItemListener listener) {
		itemListener = listener;
	}

	/**
	 * Shows the chosen picture in the delete dialog; an empty path does nothing.
	 */
	protected void showUploadDialog(String path) {
		if (context == null || TextUtils.isEmpty(path)) {
			return;
		}
		if (context == null) {
			return;
		}
		if (uploadDialog == null) {
			uploadDialog = new CommentImgDelDialog(context, degree);
			uploadDialog.setListener(this);
		}
		uploadDialog.showImage(path);
		uploadDialog.showAnimated();
	}

	/**
	 * Entry point after a picture is chosen: keeps the rotation, shows the file name and starts
	 * the upload. For "/sdcard/a.jpg" the name is "a.jpg"; a path with no "/" is used whole. path
	 * must be non-null.
	 */
	public void onPicSelected(String path, int degree) {
		this.degree = degree;
		String fileName = path.substring(path.lastIndexOf("/") + 1);
		Toast.makeText(context, fileName, Toast.LENGTH_SHORT).show();
		uploadPic(path, fileName, degree);
	}

	/**
	 * Decodes the local file at thumbnail size, rotates it if needed and puts it in the picture
	 * slot; fileName is the server path, kept in uploadImgPath.
	 */
	protected void displayPic(String path, String fileName, int degree) {
		LogUtil.logWarn("degree==============" + degree);
		uploadImgPath = fileName;
		Bitmap orginbitmap = ClientUtils.decodeSampledBitmap(path,
				ClientUtils.scaleWidth(220),
				ClientUtils.scaleWidthRatio(220, 220));
		if (orginbitmap != null) {
			// Other angles, including 0, leave the bitmap as decoded.
			if (degree == 90 || degree == 180 || degree == 270) {
				Matrix matrix = new Matrix();
				matrix.postRotate(degree);
				orginbitmap = Bitmap.createBitmap(orginbitmap, 0, 0,
						orginbitmap.getWidth(), orginbitmap.getHeight(),
						matrix, true);
			}
			// Removing the add button here keeps it in addPicLayout, so onConfirm can put it back.
			if (picContainer != null && picContainer.getChildCount() > 0) {
				picContainer.removeAllViewsInLayout();
			}

			ImageView picImg = new ImageView(context);
			picImg.setLayoutParams(new LinearLayout.LayoutParams(ClientUtils
					.scaleWidth(220),
					ClientUtils.scaleWidthRatio(220, 220)));
			if (orginbitmap != null) {
				picImg.setImageBitmap(orginbitmap);
			}
			picImg.setScaleType(ScaleType.CENTER_CROP);
			picContainer.addView(picImg);

			// Tapping the thumbnail opens the delete dialog for this local path.
			picImg.setOnClickListener(new PicClickListener(this, path));
		} else {
			// When decoding fails, both paths are cleared so submission sees no picture.
			uploadImgPath = "";
			picPath = "";
			ClientUtils.showToast(context, "上传图片失败！");
		}
	}

	@Override
	public void onConfirm(StringBuffer sBuffer, int number, String path) {
		if (uploadDialog != null) {
			uploadDialog.dismiss();
			uploadDialog = null;
		}
		if (picContainer != null && picContainer.getChildCount() > 0) {
			picContainer.removeAllViewsInLayout();
		}
		if (addPicLayout != null) {
			picContainer.addView(addPicLayout);
		}
		uploadImgPath = "";
		picPath = "";
		degree = 0;
		if (context != null) {
			Toast.makeText(context, "删除成功!", Toast.LENGTH_SHORT).show();
		}
		if (itemListener != null) {
			itemListener.onChanged();
		}
	}

	/**
	 * Validates the comment: empty text is returned as is, length 1-4 or over 500 returns the
	 * "failed!" marker, otherwise the text. For example "good" (4 characters) yields "failed!".
	 */
	public String getCommentContent() {
		String editable = commentEdit.getEditableText().toString();
		if (TextUtils.isEmpty(editable)) {
			return editable;
		} else {
			if (editable.length() < 5 || editable.length() > 500) {
				return "failed!";
			}
		}
		return editable;
	}

	public int getCurIndex() {
		return itemIndex;
	}

	public int getDegree() {
		return degree;
	}

	public String getPicPath() {
		return picPath;
	}

	/**
	 * Raw comment text without length checks, for saving drafts.
	 */
	public String getSavedCommentContent() {
		String editable = commentEdit.getEditableText().toString();
		return editable;
	}

	/**
	 * Counts only the leading run of checked stars; with stars 1, 2 and 4 checked it stops at star
	 * 3 and returns 2. Returns 5 if starViews was never built.
	 */
	public int getScore() {
		int score = 5;
		if (starViews != null) {
			score = 0;
			for (CheckableImageView star : starViews) {
				if (star.isChecked()) {
					score++;
				} else {
					break;
				}
			}
		}
		return score;
	}

	public String getUploadImgPath() {
		return uploadImgPath;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.rl_star1:
			if (star1 != null) {
				star1.performClick();
			}
			break;
		case R.id.rl_star2:
			if (star2 != null) {
				star2.performClick();
			}
			break;
		case R.id.rl_star3:
			if (star3 != null) {
				star3.performClick();
			}
			break;
		case R.id.rl_star4:
			if (star4 != null) {
				star4.performClick();
			}
			break;
		case R.id.rl_star5:
			if (star5 != null) {
				star5.performClick();
			}
			break;
		default:
			break;
		}

	}

}
