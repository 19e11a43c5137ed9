/*
 * Base activity for the chat screens: it inflates a shared header (title, back button, right
 * icon), sizes it for the screen, and tracks the activity's lifecycle. onCreate pushes the
 * activity onto the app-wide AppActivityStack, and onDestroy removes it; onResume and onPause
 * report the page to PageTracker. Fragments drive the header through the TitleStateListener
 * callbacks (setTitle, showBack, showRight). Subclasses must call super.onCreate before adding
 * their own content, because initViews looks views up in layout_head_tittle. Taps on the back
 * image or its surrounding area both go through onBackPressed.
 */
package cn.raldevex.ichat.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.ichat.fragment.BaseFragment;
import cn.raldevex.ichat.util.MmbUtil;
import cn.raldevex.ichat.util.loadingimg.ImgUtil;
import cn.raldevex.ichat.view.SlidingMenu;
import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.framework.AppActivityStack;

import com.raldevex.android.support.v4.app.FragmentActivity;
import com.stats.tracker.PageTracker;

/**
 * 父activity，封装了标题、回退、右边按钮
 */
public class IchatBaseActivity extends FragmentActivity implements 
			BaseFragment.TitleStateListener, OnClickListener{

	String TAG = "BaseAcitivity";

	protected RelativeLayout heardRl;
	protected TextView titleView;
	protected ImageView backImg;
	protected ImageView rightImg;

	protected View gray_layout;  // 灰色层

	/**
	 * Static, so it is shared by every instance; it is loaded once, by the first initViews that
	 * finds it null.
	 */
	public static Bitmap mDefaultImgBitmap;
	
	public SlidingMenu slidingLayout;

	
	private RelativeLayout backRl;

	/**
	 * Must run after setContentView(layout_head_tittle), since every lookup here expects that
	 * layout's ids.
	 */
	private void initViews() {

		heardRl = (RelativeLayout) findViewById(R.id.headtittle_inc);

		backImg = (ImageView) findViewById(R.id.headtittle_backiv);
		backImg.setVisibility(View.VISIBLE);
		backRl = (RelativeLayout) findViewById(R.id.headtittle_backRl);

		titleView = (TextView) findViewById(R.id.headtittle_title);
		// Caps the title width at the screen equivalent of 600 design-width pixels, using the same
		// conversion reLayout uses.
		titleView.setMaxWidth(MmbUtil.uiWidthPxToScreenPx(600));

		rightImg = (ImageView) findViewById(R.id.headtittle_rightiv);

		slidingLayout = (SlidingMenu) findViewById(R.id.ichatserchat_sliding_menu);

		backRl.setOnClickListener(this);
		backImg.setOnClickListener(this);

		// Only the first activity to get here decodes the default avatar; later ones reuse the
		// cached bitmap.
		if (mDefaultImgBitmap == null) {
			mDefaultImgBitmap = ImgUtil.getInstance(this).getBmId(
					R.drawable.defat_user);
		}
	}

	/**
	 * Edits the existing LayoutParams objects in place without calling setLayoutParams, so it
	 * relies on running inside onCreate, before the first layout pass.
	 */
	private void reLayout() {
		//布局的设置
		RelativeLayout.LayoutParams layParamsHead = (RelativeLayout.LayoutParams) heardRl.getLayoutParams();
		layParamsHead.height = MmbUtil.uiHeightPxToScreenPx(158);
		
		RelativeLayout.LayoutParams layParamsBackRL = (RelativeLayout.LayoutParams) backRl.getLayoutParams();
		layParamsBackRL.width = MmbUtil.uiWidthPxToScreenPx(150);
		
		RelativeLayout.LayoutParams layParamsRightImg = (RelativeLayout.LayoutParams) rightImg.getLayoutParams();
		layParamsRightImg.rightMargin = MmbUtil.uiWidthPxToScreenPx(40);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//添加到栈中
		AppActivityStack.getInstance().push(this);
		setContentView(R.layout.layout_head_tittle);

		initViews();
		reLayout();
	}
	
	@Override
	protected void onDestroy() {
		//移除栈
		AppActivityStack.getInstance().finishActivity(this);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.onPause(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed(); 
		finish();
	}

	/**
	 * 封装了右边事件
	 */
	public void performRightImgClick() {
		// Guards against calls before initViews has found the view.
		if (rightImg != null) {
			rightImg.performClick();
		}
	}

	@Override
	public void setTitle(String title) {
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	/**
	 * Uses GONE rather than INVISIBLE, so a hidden view gives up its space; a null view is
	 * ignored.
	 */
	private void setVisible(boolean show, View view) {
		if (view != null) {
			if (show) {
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void showBack(boolean show) {
		// Only the image is toggled; backRl keeps its click listener, so that area still reacts to
		// taps.
		setVisible(show, backImg);
	}



	@Override
	public void showRight(boolean show) {
		setVisible(show, rightImg);

	}

	@Override
	public void showState(boolean show) {
		// 空实现
	}

	@Override
	public void onClick(View v) {
		//左边点击事件，返回
		if(v == backImg || v == backRl) {
			onBackPressed();
		}
	}


}
