/*
 * Hosts a chat screen with customer service: a VChatOnline view fills the main area, and a
 * SlidingMenu holds a HomeFragmentRight on its second page. onCreate inflates the layout, looks up
 * and wires the header views, and scales their sizes. It then either finishes with a toast when
 * the session check fails, or sets up the chat view and the fragment. The gray_layout overlay
 * follows the menu: it is shown when the menu opens or page 1 is selected, hidden when the menu
 * closes, and tapping it closes the menu. Lifecycle events, picker results and key presses are
 * forwarded to chatView, which is nulled in onDestroy, so each forward first checks it for null.
 */
package cn.raldevex.ichat.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.ichat.GlobalStaticVar;
import cn.raldevex.ichat.fragment.BaseFragment.TitleStateListener;
import cn.raldevex.ichat.fragment.HomeFragmentRight;
import cn.raldevex.ichat.fragmentwork.FragmentFactory;
import cn.raldevex.ichat.fragmentwork.PageSkipUtil;
import cn.raldevex.ichat.model.DBChatMessages;
import cn.raldevex.ichat.model.ReturnResult;
import cn.raldevex.ichat.util.BDLocationUtil;
import cn.raldevex.ichat.util.FileUtil;
import cn.raldevex.ichat.util.MmbUtil;
import cn.raldevex.ichat.util.StringUtil;
import cn.raldevex.ichat.view.SlidingMenu;
import cn.raldevex.ichat.view.SlidingMenu.HideVRLViewListener;
import cn.raldevex.ichat.view.SlidingMenu.OnPageChangeListener;
import cn.raldevex.mmbclient.MainActivity;
import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.framework.AppActivityStack;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.util.ChatNavigationUtil;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.util.PageUrlUtil;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.util.UserSessionUtils;
import cn.raldevex.touchscreenandroidclient.versionupdate.SettingStore;

import hf.chat.view.VChatOnline;
import hf.chat.view.VChatOnline.Callback;

import java.io.File;

/**
 * Serves as click listener for the header views, as page-change listener for the sliding menu, and
 * as the object passed to chatView.init, through which the chat view calls back for titles and
 * navigation.
 */
public class SystemMessageActivity extends IchatBaseActivity implements
		View.OnClickListener, TitleStateListener, OnPageChangeListener,
		Callback {
	String TAG = "SystemMessageActivity";
	String upImgName;
	VChatOnline chatView;
	private ImageView backImg, rightImg, title_text_img;
	private RelativeLayout backRl, rightRl, heardRl, topTitleRl;
	public SlidingMenu slidingLayout;
	public HomeFragmentRight homeFragmentRight;
	private TextView titleView;
	private long time = 0;
	private LinearLayout selectorTitlell;
	private LinearLayout top_gray_layout;
	private String pageName = "客服主页面";

	/**
	 * Performs the same menu toggle as the header's right button, for any message received;
	 * onClick posts to it with a delay when the keyboard was showing.
	 */
	Handler keyboardHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (slidingLayout != null) {
				slidingLayout.toggle();
				// isClosed is read after toggle, so it reflects the new state: the fragment is
				// refreshed only when the menu has just opened.
				if (slidingLayout.isClosed()) {
					gray_layout.setVisibility(View.INVISIBLE);
				} else {
					homeFragmentRight.initData();
					gray_layout.setVisibility(View.VISIBLE);
				}
			}
		}
	};

	/** 添加指引视图 */
	private void addNavView(final SettingStore store,
			final RelativeLayout layout) {
		if (layout != null) {
			final ImageView view = new ImageView(this);
			LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			view.setLayoutParams(lparams);
			view.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					layout.removeView(view);
				}
			});
			view.setBackgroundResource(R.drawable.ichat_nav_im);
			layout.addView(view);
			store.putBoolean("hasNav", true);
		}
	}

	/**
	 * Opens or closes the drop-down self-service panel under the title. Passing true always closes
	 * it; passing false toggles it. Opening swaps the arrow icon, shows top_gray_layout behind the
	 * panel and rebuilds the panel's single text entry.
	 */
	final void dealClickTitle(boolean isFromMyselfChoice) {
		if (selectorTitlell != null) {
			if (selectorTitlell.getVisibility() == View.VISIBLE
					|| isFromMyselfChoice) {
				selectorTitlell.setVisibility(View.GONE);
				top_gray_layout.setVisibility(View.GONE);
				BitmapResourceCache.setBackgroundResource(this,
						R.drawable.ichat_slidedown_icon, title_text_img);
			} else {
				selectorTitlell.setVisibility(View.VISIBLE);
				BitmapResourceCache.setBackgroundResource(this,
						R.drawable.ichat_slideup_icon, title_text_img);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				TextView myselfChoice = new TextView(this);
				myselfChoice.setGravity(Gravity.CENTER);
				myselfChoice.setText("自助查询服务");
				myselfChoice.setTextColor(Color.parseColor("#000000"));
				myselfChoice.setLayoutParams(params);
				// Clearing old children keeps the panel at one entry however many times it is
				// reopened.
				if (selectorTitlell.getChildCount() > 0) {
					selectorTitlell.removeAllViews();
				}
				selectorTitlell.addView(myselfChoice);
				top_gray_layout.setVisibility(View.VISIBLE);
				selectorTitlell
						.setOnClickListener(new android.view.View.OnClickListener() {

							@Override
							public void onClick(View v) {
								PageSkipUtil
										.gotoSelfServiceActivity(SystemMessageActivity.this);
								// The panel is visible at this point, so false takes the closing
								// branch.
								dealClickTitle(false);
							}
						});
			}
		}
	}

	/**
	 * Must run after setContentView, which inflates the views looked up here, and before reLayout,
	 * which edits their layout params.
	 */
	private void initViews() {
		heardRl = (RelativeLayout) findViewById(R.id.chatonline_heard_rl);
		slidingLayout = (SlidingMenu) findViewById(R.id.chat_online_layout);

		// When the menu asks to hide other views, the chat view's status is reset with
		// changeStatus(0); when it asks to hide the keyboard, input is dismissed but focus is
		// kept.
		slidingLayout.addHideVRLViewListener(new HideVRLViewListener() {
			@Override
			public void hideOtherView() {
				if (chatView != null) {
					chatView.changeStatus(0);
				}
			}

			@Override
			public void hideKeyboard() {
				if (chatView != null) {
					chatView.dismissInputKeepFocus();
				}
			}
		});
		backImg = (ImageView) findViewById(R.id.chatonline_back_iv);
		backRl = (RelativeLayout) findViewById(R.id.chatonline_back_rl);
		gray_layout = findViewById(R.id.gray_layout);
		topTitleRl = (RelativeLayout) findViewById(R.id.chatonline_selector_rl);

		backImg.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.chatonline_title_tv);
		// The title's width is capped at 600 design pixels, converted to screen pixels.
		titleView.setMaxWidth(MmbUtil.uiWidthPxToScreenPx(600));
		rightImg = (ImageView) findViewById(R.id.chatonline_right_iv);

		selectorTitlell = (LinearLayout) findViewById(R.id.top_title_rv);
		BitmapResourceCache.setBackgroundResource(SystemMessageActivity.this,
				R.drawable.ichat_top_selector_bg, selectorTitlell);
		rightRl = (RelativeLayout) findViewById(R.id.chatonline_right_rl);
		title_text_img = (ImageView) findViewById(R.id.title_text_img);
		top_gray_layout = (LinearLayout) findViewById(R.id.top_gray_layout);

		BitmapResourceCache.setBackgroundResource(SystemMessageActivity.this,
				R.drawable.ichat_slidedown_icon, title_text_img);

		rightImg.setOnClickListener(this);
		backImg.setOnClickListener(this);
		backRl.setOnClickListener(this);
		rightRl.setOnClickListener(this);
		gray_layout.setOnClickListener(this);
		topTitleRl.setOnClickListener(this);
		top_gray_layout.setOnClickListener(this);
		slidingLayout.addPageChangeListener(this);
		// The arrow icon is shown only when self-service is enabled; onClick checks the same flag
		// before opening the panel.
		if (!ChatNavigationUtil.isSelfServiceEnabled(this)) {
			title_text_img.setVisibility(View.GONE);
		} else {
			title_text_img.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Converts fixed sizes given in design pixels to screen pixels through MmbUtil, such as a
	 * header height of 158 and back and right areas 150 wide. It edits the views' existing
	 * LayoutParams objects in place, and onCreate calls it before the first layout pass.
	 */
	private void reLayout() {
		((RelativeLayout.LayoutParams) heardRl.getLayoutParams()).height = MmbUtil
				.uiHeightPxToScreenPx(158);
		((RelativeLayout.LayoutParams) backRl.getLayoutParams()).width = MmbUtil
				.uiWidthPxToScreenPx(150);
		((RelativeLayout.LayoutParams) rightRl.getLayoutParams()).width = MmbUtil
				.uiWidthPxToScreenPx(150);
		((RelativeLayout.LayoutParams) selectorTitlell.getLayoutParams()).topMargin = MmbUtil
				.uiHeightPxToScreenPx(10);
		selectorTitlell.setPadding(MmbUtil.uiWidthPxToScreenPx(40),
				MmbUtil.uiHeightPxToScreenPx(20),
				MmbUtil.uiWidthPxToScreenPx(40),
				MmbUtil.uiHeightPxToScreenPx(10));

		RelativeLayout.LayoutParams llparams = (RelativeLayout.LayoutParams) title_text_img
				.getLayoutParams();
		llparams.height = MmbUtil.uiHeightPxToScreenPx(22);
		llparams.width = MmbUtil.uiHeightPxToScreenPx(36);
	}

	/**
	 * Null views are ignored; hiding uses GONE, so the view also gives up its space.
	 */
	private void setVisible(boolean isVisible, View view) {
		if (view != null) {
			if (isVisible) {
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.GONE);
			}
		}
	}

	public void exit() {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			try {
				switch (requestCode) {
				case 0:
					if (data != null) {
						Uri uri = data.getData();
						String[] pojo = { MediaStore.Images.Media.DATA };
						Cursor cursor = getContentResolver().query(uri, pojo,
								null, null, null);
						String path;
						try {
							cursor.moveToFirst();
							path = cursor.getString(cursor
									.getColumnIndex(pojo[0]));
						} finally {
							if (cursor != null) {
								cursor.close();
							}
						}
						if (chatView != null) {
							chatView.sendImg(path);
						}
					}
					break;
				case 1:
					if (chatView != null) {
						chatView.sendCameraImg();
					}
					break;
				default:
					break;
				}
			} catch (Exception e) {
				LogUtil.logWarn("onActivityResult() requestCode:" + requestCode
						+ ", resultCode:" + resultCode);
			}
		} else {
			switch (requestCode) {
			default:
				break;
			}
		}
	}

	/**
	 * The three state accessors return 0 or false when chatView is null, that is, after onDestroy
	 * or when onCreate finished early.
	 */
	public int getEmojiOrShareHeight() {
		if (chatView != null) {
			return chatView.getEmoHeight();
		}
		return 0;
	}

	public boolean getEmojiOrShareState() {
		if (chatView != null) {
			return chatView.isShowingEmoOrShare();
		}
		return false;
	}

	public boolean getKeyboardState() {
		if (chatView != null) {
			return chatView.isShowingKeyboard();
		}
		return false;
	}

	public Class<?> getNotification() {
		return SystemMessageActivity.class;
	}

	public void hideGrayLayout() {
		if (gray_layout != null) {
			gray_layout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * When this is the only activity on the app's stack, MainActivity is started with
	 * is_from_splash=true before finishing. Otherwise the activity just finishes.
	 */
	@Override
	public void onBackPressed() {
        //判断当前栈上是否还有其它task
        if (!AppActivityStack.getInstance().hasMultipleActivities()) {
            Intent intent =new Intent(this,MainActivity.class);
            intent.putExtra("is_from_splash", true);
            startActivity(intent);
            finish();
        }else{
            finish();
        }
	}

	@Override
	public void onChangeToOrder() {
		PageSkipUtil.goToOrdersPageActivity(this);
	}

	@Override
	public void onChangeToServiceInfo(DBChatMessages msg) {
		// Only a non-null message with a positive serId opens the service introduction; anything
		// else is ignored.
		if (msg != null) {
			int serId = msg.serId;
			if (serId > 0) {
				PageSkipUtil.goToSerIntroduceActivity(this, serId);
			}
		}
	}

	@Override
	public void onChangeToSkuInfo(String type, String id) {
		try {
			if(type.equals("5")){
				PageNavigator.openOrderDetail(id, SystemMessageActivity.this, false, false, null);
			}else if(type.equals("4")){
				PageNavigator.navigatePage(PageUrlUtil.parseUrl(ServerUrls.getHtmlProductPageUrl(Integer.parseInt(id))), SystemMessageActivity.this, false, false, null);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
			MmbUtil.showToast(this, "id有误");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chatonline_back_rl:
		case R.id.chatonline_back_iv:
			onBackPressed();
			break;
		case R.id.chatonline_right_iv:
		case R.id.chatonline_right_rl:
			// With the keyboard showing, the input is dismissed now and the menu toggle runs 400
			// ms later through keyboardHandler; otherwise the toggle runs at once.
			if (getKeyboardState()) {
				if (chatView != null) {
					chatView.dismissInputKeepFocus();
				}
				if (keyboardHandler != null) {
					keyboardHandler.sendMessageDelayed(
							new android.os.Message(), 400);
				}
				
			} else {
				if (slidingLayout != null) {
					slidingLayout.toggle();
					if (slidingLayout.isClosed()) {
						gray_layout.setVisibility(View.INVISIBLE);
					} else {
						homeFragmentRight.initData();
						gray_layout.setVisibility(View.VISIBLE);
					}
				}
			}
			// Both branches then reset the chat view's status and force the title panel closed.
			if (chatView != null) {
				chatView.changeStatus(0);
			}
			dealClickTitle(true);
			break;
		case R.id.gray_layout:
			// The overlay only covers the screen while the menu is open, so tapping it closes the
			// menu and hides the overlay.
			slidingLayout.closeMenu();
			if (gray_layout != null) {
				gray_layout.setVisibility(View.INVISIBLE);
			}
			break;
		case R.id.chatonline_selector_rl:
			// Without self-service enabled, title taps do nothing.
			if (ChatNavigationUtil.isSelfServiceEnabled(this)) {
				dealClickTitle(false);
			}
			break;
		case R.id.top_gray_layout:
			dealClickTitle(false);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ichat_layout_system);
		LogUtil.logError(TAG, TAG + "onCreate------------");
		initViews();
		reLayout();
		if (!UserSessionUtils.hasNewOpu(this)) {
			MmbUtil.showToast(this, "您没有登录哦");
			this.finish();
			return;
		}
		// The fragment back stack is cleared before the right-hand fragment is created into
		// chat_online_id.
		FragmentFactory.backStackFragment.clear();
		setTitle("正在连接客服");
		chatView = (VChatOnline) findViewById(R.id.home_mainLayout);
		chatView.init(this, this, getIntent());
		homeFragmentRight = (HomeFragmentRight) FragmentFactory.initFragment(
				this, null, R.id.chat_online_id, 2);
		SettingStore store = SettingStore.getInstance(this);
		// The guide overlay is added only while "hasNav" is still false.
		if (!store.getBoolean2("hasNav", false)) {
			addNavView(store, (RelativeLayout) findViewById(R.id.nav_rl));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (chatView != null) {
			chatView.onDestroy();
			chatView = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			if (chatView != null) {
				chatView.onKeyMenu();
			}
			break;
		case KeyEvent.KEYCODE_SEARCH:
			break;
		case KeyEvent.KEYCODE_BACK:
			if (chatView != null) {
				if (chatView.onPressBack(1)) {
					break;
				}
			}
		// Reached by fall-through from KEYCODE_BACK when the chat view did not take the key.
		default:
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	public void onPageSelected(int position) {
		if (position == 1) {
			homeFragmentRight.initData();
			if (gray_layout != null) {
				gray_layout.setVisibility(View.VISIBLE);
			}
		} else {
			if (gray_layout != null) {
				gray_layout.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (chatView != null) {
			chatView.onPause();
		}
		if (chatView != null) {
			chatView.dismissInputKeepFocus();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		GlobalStaticVar.cleanSpByKey(this,
				GlobalStaticVar.getAppUnReadMsgSpKey());
		if (StringUtil.isNotEmpty(GlobalStaticVar.SERVICE_NAME_DISPLAY)) {
			setTitle("正在与" + GlobalStaticVar.SERVICE_NAME_DISPLAY + "对话");
		}

		if (chatView != null) {
			File dirFile = FileUtil.getSerHeadPicFile(this);
			File imgFile;
			// listFiles can return null, for example when the path is not a readable directory, so
			// each step is checked before indexing [0].
			if (dirFile != null && dirFile.isDirectory()
					&& (dirFile.listFiles() != null && (dirFile.listFiles().length > 0 && dirFile
							.listFiles()[0] != null))) {
				imgFile = dirFile.listFiles()[0];
				chatView.onheadPic(imgFile.getPath());
			} else {
				chatView.onheadPic(null);
			}
			chatView.onResume();
		}
	}

	@Override
	public void onServiceChanged(boolean isNewServer,
			ReturnResult backdata) {
		LogUtil.logError("SystemActivity", "=onServiceChanged="
				+ isNewServer + "  " + (backdata == null));
		if (backdata != null) {
			switch (backdata.resCode) {
			case 1:
			case 5:
				if(StringUtil.isNotEmpty(backdata.serInfo) &&
						StringUtil.isNotEmpty(backdata.serInfo.nickName)){
					setTitle("正在与" + backdata.serInfo.nickName
							+ "对话");
				}else{
					setTitle("宝秘");
				}
				break;
			case 2:
				setTitle("宝秘");
				break;
			default:
				setTitle("宝秘");
				break;
			}
		} else {
			LogUtil.logDebug("正在连接客服");
			setTitle("宝秘");
		}
	}

	@Override
	protected void onStop() {
		// The location helper is stopped before the activity's own onStop runs.
		BDLocationUtil.getInstance(this).onStop();
		super.onStop();
	}

	@Override
	public void performRightImgClick() {
		if (rightImg != null) {
			rightImg.performClick();
		}
	}

	/**
	 * Only shows or hides the existing panel; unlike dealClickTitle, it does not rebuild the
	 * entry, swap the arrow or change top_gray_layout.
	 */
	public void setSelfServiceLayoutVisibility(boolean visibility) {
		if (visibility) {
			if (selectorTitlell != null) {
				if (selectorTitlell.getVisibility() == View.GONE) {
					selectorTitlell.setVisibility(View.VISIBLE);
				}
			}
		} else {
			if (selectorTitlell != null) {
				if (selectorTitlell.getVisibility() == View.VISIBLE) {
					selectorTitlell.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void setTitle(String str) {
		if (titleView != null) {
			titleView.setText(str);
		}
	}

	@Override
	public void showBack(boolean isVisible) {
		setVisible(isVisible, backImg);
	}

	@Override
	public void showRight(boolean isVisible) {
		setVisible(isVisible, rightImg);
	}

	@Override
	public void showState(boolean isVisible) {
	}
}
