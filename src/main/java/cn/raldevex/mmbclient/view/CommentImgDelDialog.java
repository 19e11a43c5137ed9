/*
 * Shows local image files full screen with back and confirm buttons, either as one image or as a
 * swipeable ViewPager of several. showImage decodes only currentPath. showImages builds pages from
 * the paths given to the second constructor when there are at least two, and otherwise falls back
 * to the single image. Each bitmap is decoded to a screen-sized target and rotated when degree is
 * 90, 180 or 270. Swiping updates currentPath; confirm hands content, degree and currentPath to
 * the OnImageDeleteListener, and back dismisses the dialog.
 */
package cn.raldevex.mmbclient.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.ichat.util.StringUtil;
import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.adapter.BannerPagerAdapter;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.framework.TitleBarView;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;

import java.util.ArrayList;

public class CommentImgDelDialog extends Dialog implements
		ViewPager.OnPageChangeListener, View.OnClickListener {

	private OnImageDeleteListener listener;
	private LinearLayout cancelButton;
	private LinearLayout confirmButton;
	private RelativeLayout titleBar;
	private LinearLayout containerLayout;
	private ImageView confirmIcon;
	private ImageView backIcon;
	private TextView confirmText;
	private ViewGroup rootView;
	private LinearLayout singleImageLayout;
	private ImageView singleImage;
	private ViewPager viewPager;
	/**
	 * Only 90, 180 and 270 rotate the decoded bitmap; any other value shows it as decoded.
	 */
	private int degree;
	/**
	 * Set by showImage and showImages and moved by onPageSelected; this value is what confirm
	 * reports.
	 */
	private String currentPath;
	/**
	 * Stays null until showImages is called.
	 */
	private StringBuffer content;
	private Context context;

	/**
	 * List of thumbnail
	 */
	private ArrayList<ImageView> imageViews;

	/**
	 * The adapter of paging
	 */
	private BannerPagerAdapter pagerAdapter;

	/**
	 * List of local image resources.
	 */
	private ArrayList<String> paths;

	/**
	 * Creates the dialog.
	 * 
	 * @param context
	 *            The context.
	 * @param degree
	 *            The rotation of the images in degrees.
	 */
	public CommentImgDelDialog(Context context, int degree) {
		super(context, R.style.Animations_popupWindow);
		this.degree = degree;
		this.context = context;
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = LayoutInflater.from(context);
		rootView = (ViewGroup) inflater.inflate(
				R.layout.dialog_comment_img_del, null);
		setContentView(rootView);
		initViews();
	}

	public CommentImgDelDialog(Context context, int degree,
			ArrayList<String> paths) {
		super(context, R.style.Animations_popupWindow);
		// Only this constructor sets paths; with the other one, showImages always falls back to a
		// single image.
		this.paths = paths;
		this.degree = degree;
		this.context = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = LayoutInflater.from(context);
		rootView = (ViewGroup) inflater.inflate(
				R.layout.dialog_comment_img_del, null);
		setContentView(rootView);
		initViews();
	}

	/**
	 * Load the images into pager.
	 */
	private void loadImages() {
		try {
			// A null list, or one with fewer than two entries, skips the pager and decodes only
			// currentPath.
			if (paths != null && paths.size() > 1) {
				pagerAdapter = new BannerPagerAdapter();
				int width = ClientUtils.scaleWidth(1080);
				int height = ClientUtils.scaleWidthRatio(1080, 1920);
				for (String imagePath : paths) {
					Bitmap headBitmap = ClientUtils.decodeSampledBitmap(
							imagePath, width, height);
					// A path that fails to decode shows currentPath alone with a toast, adds no
					// page, and the loop moves on to the next path.
					if (headBitmap != null) {
						LogUtil.logWarn("mDegree==============" + degree);
						if (degree == 90 || degree == 180 || degree == 270) {
							Matrix matrix = new Matrix();
							matrix.postRotate(degree);
							// Returns a rotated copy; for 90 and 270 the width and height swap.
							headBitmap = Bitmap.createBitmap(headBitmap, 0, 0,
									headBitmap.getWidth(),
									headBitmap.getHeight(), matrix, true);
						}
						if (headBitmap != null) {
							singleImageLayout.setVisibility(View.GONE);
							viewPager.setVisibility(View.VISIBLE);
							ImageView imageView = new ImageView(context);
							if (imageViews == null) {
								imageViews = new ArrayList<ImageView>();
							}
							imageView.setImageBitmap(headBitmap);
							if (!imageViews.contains(imageView)) {
								imageViews.add(imageView);
							}
						}
					} else {
						showSingleImage();
						ClientUtils.showToast(context, "上传加载失败！");
					}
				}
				// The adapter is attached only when some page list exists.
				if (imageViews != null && viewPager != null
						&& pagerAdapter != null) {
					pagerAdapter.setImages(imageViews);
					viewPager.setAdapter(pagerAdapter);
					try {
						// Opens on the page for currentPath, and indexOf gives -1 when that path
						// is not in the list. Exceptions here are caught so that the adapter stays
						// attached.
						int indexOf = paths.indexOf(currentPath);
						viewPager.setCurrentItem(indexOf);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				showSingleImage();
			}

		} catch (Exception e) {
			// Any failure while decoding or building pages is printed, and the dialog keeps
			// whatever it already shows.
			e.printStackTrace();
		}
	}

	/**
	 * Loads only one image for a single picture.
	 */
	private void showSingleImage() {
		int width = ClientUtils.scaleWidth(1080);
		int height = ClientUtils.scaleWidthRatio(1080, 1920);
		// Uses the same target size and rotation rule as the pager pages.
		Bitmap headBitmap = ClientUtils.decodeSampledBitmap(currentPath, width,
				height);
		if (headBitmap != null) {
			LogUtil.logWarn("mDegree==============" + degree);
			if (degree == 90 || degree == 180 || degree == 270) {
				Matrix matrix = new Matrix();
				matrix.postRotate(degree);
				headBitmap = Bitmap.createBitmap(headBitmap, 0, 0,
						headBitmap.getWidth(), headBitmap.getHeight(), matrix,
						true);
			}
			if (headBitmap != null) {
				// Showing the single layout hides the pager, which is the reverse of what
				// loadImages does for each page.
				singleImageLayout.setVisibility(View.VISIBLE);
				singleImage.setImageBitmap(headBitmap);
				if (viewPager != null) {
					viewPager.setVisibility(View.GONE);
				}
			}
		} else {
			// On a failed decode the visibility of the views stays as it was, and only a toast
			// appears.
			ClientUtils.showToast(context, "上传加载失败！");
		}
	}

	/**
	 * initViews
	 */
	private void initViews() {
		containerLayout = (LinearLayout) rootView
				.findViewById(R.id.container_layout);
		viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
		confirmIcon = (ImageView) rootView
				.findViewById(R.id.confirm_icon_view);
		backIcon = (ImageView) rootView.findViewById(R.id.return_icon_view);
		confirmText = (TextView) rootView.findViewById(R.id.confirm_text_view);
		titleBar = (RelativeLayout) rootView.findViewById(R.id.title_bar);
		cancelButton = (LinearLayout) rootView
				.findViewById(R.id.cancel_button);
		confirmButton = (LinearLayout) rootView
				.findViewById(R.id.confirm_button);
		singleImage = (ImageView) rootView.findViewById(R.id.single_image_view);
		singleImageLayout = (LinearLayout) rootView
				.findViewById(R.id.single_image_layout);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		BitmapResourceCache.setImageResource(context, R.drawable.arrow_left_white, backIcon);
		BitmapResourceCache.setImageResource(context, R.drawable.ic_done_white_18dp, confirmIcon);
		// The container fills the screen size held in AppState, and the title bar and buttons take
		// the TitleBarView constants.
		containerLayout.getLayoutParams().width = AppState.screenWidth;
		containerLayout.getLayoutParams().height = AppState.screenHeight;
		((LinearLayout.LayoutParams) titleBar.getLayoutParams()).height = TitleBarView.TITLE_ROW_HEIGHT;
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) confirmButton
				.getLayoutParams();
		RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) cancelButton
				.getLayoutParams();
		layoutParams.height = TitleBarView.BUTTON_HEIGHT;
		layoutParams.width = TitleBarView.BUTTON_WIDTH;
		layoutParams2.height = TitleBarView.BUTTON_HEIGHT;
		layoutParams2.width = TitleBarView.BUTTON_WIDTH;
		confirmText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.confirmTextSize);
		LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) confirmIcon
				.getLayoutParams();
		// Both icons are square, scaleWidth(60) on each side.
		layoutParams3.height = ClientUtils.scaleWidth(60);
		layoutParams3.width = ClientUtils.scaleWidth(60);
		LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) backIcon
				.getLayoutParams();
		layoutParams4.height = ClientUtils.scaleWidth(60);
		layoutParams4.width = ClientUtils.scaleWidth(60);
		// Lets onPageSelected keep currentPath in step with the visible page.
		if (viewPager != null) {
			viewPager.setOnPageChangeListener(this);
		}
	}

	/**
	 * Shows the dialog with its window animation.
	 */
	public void showAnimated() {
		// The animation style is set before show so that it applies to the opening.
		getWindow().setWindowAnimations(R.style.PopupWindowAnimation);
		show();
	}

	/**
	 * Sets the listener.
	 * 
	 * @param listener2
	 *            The listener.
	 */
	public void setListener(OnImageDeleteListener listener2) {
		this.listener = listener2;
	}

	/**
	 * Shows a single image.
	 */
	public void showImage(String path) {
		// Leaves paths and the pager alone, so only this one file is decoded.
		currentPath = path;
		showSingleImage();
	}

	/**
	 * Shows the images of the path list.
	 * 
	 * @param path
	 *            The path of the image to show first.
	 * @param content
	 *            The content handed back to the listener.
	 */
	public void showImages(String path, StringBuffer content) {
		currentPath = path;
		this.content = content;
		// loadImages appends to imageViews, so pages from an earlier call are cleared first.
		if (imageViews != null) {
			imageViews.clear();
		}
		loadImages();
	}

	@Override
	public void onClick(View v) {
		// Confirm only notifies the listener and leaves the dialog open; an exception from the
		// listener is caught and printed.
		if (v == confirmButton) {
			try {
				if (listener != null) {
					listener.onConfirm(content, degree, currentPath);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Back dismisses without calling the listener.
			if (v == cancelButton) {
				try {
					dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		// Scroll callbacks only log.
		LogUtil.logError("CommentImgDelDialog",
				"==1234==onPageScrollStateChanged==>" + arg0);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		LogUtil.logError("CommentImgDelDialog", "==1234==onPageScrolled==>"
				+ arg0);
	}

	@Override
	public void onPageSelected(int arg0) {
		// The page position is used as an index into paths; an out-of-range index is caught, and
		// currentPath keeps its old value.
		if (StringUtil.isNotEmpty(paths) && paths.size() > 0) {
			try {
				currentPath = paths.get(arg0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		LogUtil.logError("CommentImgDelDialog", "==1234==onPageSelected==>"
				+ arg0);
	}
}
