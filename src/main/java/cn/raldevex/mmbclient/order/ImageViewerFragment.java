/*
 * A full-screen pager for goods images. onCreate reads the start index under "n" and a parcelable
 * image list under "mData". onCreateView then inflates the layout and runs initViews, bindEvents,
 * fillData and applyScaling. initViews builds one PhotoView and one indicator dot per image, and
 * onPageSelected keeps the dots and the zoom in step with the page. A long press shows a
 * save/cancel bar, and saving hands a bitmap taken from the drawing cache to a SaveImageThread.
 */
package cn.raldevex.mmbclient.order;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.adapter.PhotoPagerAdapter;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.view.ZoomImageClickListener;
import cn.raldevex.mmbclient.view.DetailViewPager;
import cn.raldevex.mmbclient.view.photoview.photoview.OnPhotoCloseListener;
import cn.raldevex.mmbclient.view.photoview.photoview.PhotoView;
import cn.raldevex.mmbclient.view.photoview.photoview.ViewTapListener;
import cn.raldevex.mmbclient.model.GoodsImgsVO;

import com.raldevex.android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 图片查看页面
 *@ClassName: ImageViewerFragment
 */
public class ImageViewerFragment extends MenuFragment implements
		ViewPager.OnPageChangeListener, View.OnClickListener,
		View.OnLongClickListener, ZoomImageClickListener, OnPhotoCloseListener,
		ViewTapListener {

	/**
	 * Set from getActivity() in onCreate. SaveImageThread and the toast runnables read it
	 * directly, and saving does nothing while it is null.
	 */
	Context context;
	/**
	 * 图片列表集合
	 */
	private List<PhotoView> photoViews = new ArrayList<PhotoView>();
	/**
	 * 图片索引集合
	 */
	private List<ImageView> indicatorDots = new ArrayList<ImageView>();
	/**
	 * 图片元素列表
	 */
	private ArrayList<GoodsImgsVO> goodsImages = new ArrayList<GoodsImgsVO>();
	/**
	 * 当前图片索引
	 */
	private int currentPosition;
	/**
	 * 初始显示的图片索引
	 */
	private int index;
	/**
	 * 分页组件
	 */
	private DetailViewPager viewPager;
	/**
	 * 当前图片
	 */
	ImageView currentImage;
	/**
	 * 取消按钮
	 */
	private TextView cancelButton;
	/**
	 * 保存图片的按钮
	 */
	private TextView saveButton;
	/**
	 * 控制栏
	 */
	private RelativeLayout toolbarLayout;
	/**
	 * 索引点布局
	 */
	private LinearLayout indicatorLayout;
	/**
	 *   当前图片
	 */
	private static PhotoView currentPhoto;
	/**
	 * 动作布局
	 */
	private LinearLayout actionLayout;

	/**
	 * 视图
	 */
	private View rootView;
	
	
	/**
	 * 绑定事件
	 */
	private void bindEvents() {
		viewPager.setOnPageChangeListener(this);
	}

	
	/**
	 * 初始化元素
	 */
	private void initViews() {
		// Runs after onCreate has set context and goodsImages and after rootView is inflated,
		// because every lookup here goes through rootView.
		viewPager = (DetailViewPager) rootView.findViewById(R.id.detail_viewpager);
		toolbarLayout = (RelativeLayout) rootView.findViewById(R.id.toolbar_layout);
		actionLayout = (LinearLayout) rootView.findViewById(R.id.action_layout);
		 // 初始化保存图片按钮
		saveButton = (TextView) rootView.findViewById(R.id.save_img_button);
		// 初始化取消按钮
		cancelButton = (TextView) rootView.findViewById(R.id.cancel_button);
		
		toolbarLayout.setOnClickListener(null);
		indicatorLayout = (LinearLayout) rootView.findViewById(R.id.indicator_panel);
		// goodsImages is null when the arguments bundle held no "mData" list; then no pages or
		// dots are built and the pager stays empty.
		if (goodsImages != null) {
			int imageSize = goodsImages.size();
			for (int i = 0; i < imageSize; i++) {
				ImageView indicatorDot = new ImageView(context);
				PhotoView photoview = new PhotoView(context);

				// The constructor size is replaced below: width becomes scaleWidth(20) and height
				// scaleWidthRatio(20, 20), while the left margin stays scaleHeight(20).
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						ClientUtils.scaleHeight(20), ClientUtils.scaleHeight(20));
				layoutParams.leftMargin = ClientUtils.scaleHeight(20);
				layoutParams.width = ClientUtils.scaleWidth(20);
				layoutParams.height = ClientUtils.scaleWidthRatio(20, 20);
				indicatorDot.setLayoutParams(layoutParams);
				photoview.setTag(goodsImages.get(i).getImgUrl());
				indicatorDots.add(indicatorDot);
				photoViews.add(photoview);
				photoview.setScaleType(ImageView.ScaleType.CENTER);
				photoview.setOnPhotoCloseListener(this);
				photoview.setOnViewTapListener(this);
				photoview.setLongClickable(true);
				photoview.setOnLongClickListener(this);
				indicatorLayout.addView(indicatorDot);
				// Selects the dot for the starting index; for example, with three images and n =
				// 1, only the middle dot starts selected. An index outside 0..size-1 leaves every
				// dot unselected.
				if (i == index) {
					indicatorDot.setBackgroundResource(R.drawable.dot_selected);
				} else {
					indicatorDot.setBackgroundResource(R.drawable.dot_unselect);
				}
			}
		}
		saveButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	/**
	 * 数据填充
	 */
	private void fillData() {
		// The adapter gets the same PhotoView list the dots were built against, so page i matches
		// dot i.
		viewPager.setAdapter(new PhotoPagerAdapter(context, photoViews));
		viewPager.setCurrentItem(index);
	}
	/**
	 * 按比例显示
	 */
	private void applyScaling() {
		// applyScaling runs in onCreateView before the view is attached, so params edited in place
		// take effect on the first layout. The casts require those parent layout types in
		// detail_head.
		RelativeLayout.LayoutParams pageLayoutParameter = (RelativeLayout.LayoutParams) indicatorLayout
				.getLayoutParams();
		pageLayoutParameter.bottomMargin = ClientUtils.scaleHeight(60);

		RelativeLayout.LayoutParams actionParams = (RelativeLayout.LayoutParams) actionLayout
				.getLayoutParams();
		LinearLayout.LayoutParams saveButtonParam = (LinearLayout.LayoutParams) saveButton
				.getLayoutParams();
		LinearLayout.LayoutParams cancelButtonParam = (LinearLayout.LayoutParams) cancelButton
				.getLayoutParams();
		saveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				TextSizes.normalSize);
		cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				TextSizes.normalSize);

		actionParams.setMargins(ClientUtils.scaleWidth(30), 0, ClientUtils.scaleWidth(30),
				ClientUtils.scaleHeight(30));
		saveButtonParam.height = ClientUtils.scaleHeight(200);
		cancelButtonParam.height = ClientUtils.scaleHeight(200);
	}

	/**
	 * 在此方法中關閉界面，照片的事件的方法
	 */
	@Override
	public void onPhotoClose() {
		// Closing is delegated to the activity's onBackPressed; once detached, getActivity returns
		// null and nothing happens.
		FragmentActivity activity = (FragmentActivity) getActivity();
		if (null != activity) {
			activity.onBackPressed();
		}

	}

	/**
	 * A click on a zoom image closes the viewer in the same way as onPhotoClose.
	 */
	@Override
	public void onAction() {
		onPhotoClose();
	}

	@Override
	public void onViewTap(View view, float x, float y) {
		FragmentActivity activity = (FragmentActivity) getActivity();
		if (null != activity) {
			activity.onBackPressed();
		}

	}

	@Override
	public void onClick(View v) {
		// Any exception while copying or starting the save is printed and swallowed, leaving the
		// action bar as it was at that point.
		try {

			// Saving needs both a context and a long-pressed image; without them the click does
			// nothing and the bar stays visible.
			if (v == saveButton) {
				if (null != context && currentImage != null) {
					actionLayout.setVisibility(View.GONE);
					currentImage.setDrawingCacheEnabled(true);
					Bitmap tempBitmap = currentImage.getDrawingCache();
					if (null != tempBitmap) {
						// Order matters: createBitmap reads the cache before
						// setDrawingCacheEnabled(false) discards it.
						Bitmap saveBitmap = Bitmap.createBitmap(tempBitmap);
						currentImage.setDrawingCacheEnabled(false);
						if (null != saveBitmap) {
							// The gallery write runs off the UI thread, and SaveImageThread posts
							// its result toast back through currentImage.
							new SaveImageThread(this, saveBitmap).start();
						} else {
							ClientUtils.showToast(context, "\u56fe\u7247\u4fdd\u5b58\u5230\u76f8\u518c\u5931\u8d25");
						}
					} else {
						ClientUtils.showToast(context, "\u56fe\u7247\u4fdd\u5b58\u5230\u76f8\u518c\u5931\u8d25");
					}
				}

			} else if (v == cancelButton) {
				actionLayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Setup order matters: initViews finds the views and fills the lists, bindEvents and
		// fillData use the viewPager found there, and applyScaling edits views initViews looked
		// up.
		rootView = inflater.inflate(R.layout.detail_head, container, false);
		setupViews(rootView);
		initViews();
		bindEvents();
		fillData();
		applyScaling();
		return rootView;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// The position is taken modulo the dot count; for example, with 4 dots, position 5 selects
		// dot 1.
		if (indicatorDots.size() > 0) {
			for (int i = 0; i < indicatorDots.size(); i++) {
				if (position % indicatorDots.size() != i) {
					indicatorDots.get(i).setBackgroundResource(
							R.drawable.dot_unselect);
				} else {
					indicatorDots.get(i).setBackgroundResource(
							R.drawable.dot_selected);
				}
			}
		}
		// currentImage is not cleared here, so it still refers to the last long-pressed view.
		if(null != actionLayout && actionLayout.getVisibility() == View.VISIBLE){
			actionLayout.setVisibility(View.GONE);
		}

		// 还原上一页图片的缩放
		currentPhoto = (PhotoView) viewPager.findViewByPosition(currentPosition);
		if(currentPhoto != null){
			currentPhoto.setScale(1.0f);
		}
		currentPosition = position; 
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		Bundle data = getArguments();// 获得从activity中传递过来的值
		if (data != null) {
			// Without an arguments bundle, index stays 0 and goodsImages keeps its empty list.
			index = data.getInt("n");
			goodsImages = data.getParcelableArrayList("mData");
		}
	}

	@Override
	public void onResume() {

		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public boolean onLongClick(View view) {
		// Returning true consumes the long press. The bar is shown even for a non-ImageView, and
		// in that case currentImage keeps its old value.
		actionLayout.setVisibility(View.VISIBLE);
		if (null != view && view instanceof ImageView) {
			currentImage = (ImageView) view;
		}

		return true;
	}
}
