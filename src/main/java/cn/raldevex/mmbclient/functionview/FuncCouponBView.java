/*
 * Shows one coupon card: it inflates a fixed layout, fills its text views with the coupon's
 * counts, tip and countdown, and accepts taps while the coupon is still open. updateStatus picks
 * the display from an integer status. Statuses 2 to 5 stop the one-second timer and remove the
 * click listener, which leaves the card read-only. requestData sends a request for this coupon,
 * and parseResponse turns a JSON reply into a result code and message for onResult. On success
 * onResult marks the card with status 5 and may open the coupon's linked page. The cover image is
 * only queued at build time and is fetched later by reloadImages.
 */
package cn.raldevex.mmbclient.functionview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.order.HomeFragment;
import cn.raldevex.mmbclient.order.ColumnListFragment;
import cn.raldevex.mmbclient.util.DisplayTextUtils;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.util.PageUrlUtil;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.util.image.ImageLoader2;
import cn.raldevex.mmbclient.view.TwoButtonDialog;
import cn.raldevex.mmbclient.model.PageUrlVO;
import cn.raldevex.mmbclient.vo.func.FuncCouponVO;

import com.raldevex.android.support.v4.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FuncCouponBView extends LinearLayout {
	Context context;
	/**
	 * Shared with the caller and kept by reference; reloadImages skips any key already present
	 * here, so images cached elsewhere are not requested again.
	 */
	ConcurrentHashMap<String, WeakReference<ImageView>> weakImageCache;
	private ImageLoader2 imageLoader;
	FuncCouponVO coupon;
	/**
	 * Owned by this view: each key is the image view's hashCode followed by the image URL, built
	 * in initImageLoader and split again in reloadImages.
	 */
	ConcurrentHashMap<String, ImageView> pendingImages;
	private MenuFragment host;
	private ConcurrentHashMap<String, ImageView> imageCache;
	private RelativeLayout clickArea;
	private ImageView couponImage;
	private TextView countText;
	TextView statusText;
	private TextView descText;
	private TextView messageText;
	private String couponId;
	String linkUrl;
	int stateCode;

	/**
	 * Both are replaced on every startTimer call and set to null by stopTimer, so they are null
	 * whenever no countdown runs.
	 */
	private Timer timer = null;
	private TimerTask timerTask = null;

	/**
	 * Only calls the superclass: initView runs only from the three-argument constructor, so child
	 * views, coupon and loader stay unset here.
	 */
	public FuncCouponBView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * imageLoader must exist before initView, because initImageLoader sets its listener;
	 * pendingImages starts empty for each view.
	 */
	public FuncCouponBView(Context context, FuncCouponVO couponVO, ConcurrentHashMap<String, WeakReference<ImageView>> weakImageCache) {
		super(context);
		this.coupon = couponVO;
		this.context = context;
		this.weakImageCache = weakImageCache;
		this.imageLoader = new ImageLoader2();
		this.imageLoader.init(this.context);
		this.pendingImages = new ConcurrentHashMap<String, ImageView>();
		initView();
	}

	private void initView() {
		// Order matters: findViews needs the inflated children, the click listener is added before
		// bindData so that a final status in updateStatus can remove it again, and adjustLayout
		// needs the found views.
		inflate(context, R.layout.func_coupon_b, this);
		findViews();
		setupListeners();
		bindData();
		adjustLayout();
	}

	private void setupListeners() {
		// Any exception while wiring the image callback or click listener is swallowed, leaving
		// the card without that wiring and with nothing logged.
		try {
			//set image callback
			initImageLoader();
			//add listener to views
			addClickListener();
		} catch (Exception e) {
		}
	}

	private void adjustLayout() {
		// These casts require each child to sit directly in a RelativeLayout in func_coupon_b; the
		// image spans the full screen width and takes a height scaled from 300.
		RelativeLayout.LayoutParams imageLP = (RelativeLayout.LayoutParams) couponImage.getLayoutParams();
		imageLP.width = AppState.screenWidth;
		imageLP.height = ClientUtils.scaleHeight(300);

		RelativeLayout.LayoutParams counterTextLP = (RelativeLayout.LayoutParams) countText.getLayoutParams();
		counterTextLP.topMargin = ClientUtils.scaleHeight(20);

		RelativeLayout.LayoutParams desTextLP = (RelativeLayout.LayoutParams) descText.getLayoutParams();
		desTextLP.topMargin = ClientUtils.scaleHeight(10);

		RelativeLayout.LayoutParams messageTextLP = (RelativeLayout.LayoutParams) messageText.getLayoutParams();
		messageTextLP.topMargin = ClientUtils.scaleHeight(10);
		// Bottom padding on the last text keeps a scaled gap of 20 under the card's text.
		messageText.setPadding(0, 0, 0, ClientUtils.scaleHeight(20));
	}

	private void removeClickListener() {
		clickArea.setOnClickListener(null);
	}

	private void addClickListener() {
		clickArea.setOnClickListener(new CouponBClickListener(this));
	}

	private void bindData() {
		// With a null coupon nothing is bound and the timer never starts. The timer starts before
		// updateStatus, which cancels it again at once when the status is 2 to 5.
		if (coupon != null) {
			startTimer();
			// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so contentSize is used as raw pixels.
			countText.setTextSize(0, TextSizes.contentSize);
			statusText.setTextSize(0, TextSizes.contentSize);
			descText.setTextSize(0, TextSizes.contentSize);
			messageText.setTextSize(0, TextSizes.contentSize);
			this.couponId = coupon.couponId;
			this.linkUrl = coupon.loadUrl;
			String tip = coupon.tip;
			// A null or empty tip hides the description so it takes no space.
			if (TextUtils.isEmpty(tip)) {
				descText.setVisibility(View.GONE);
			} else {
				descText.setVisibility(View.VISIBLE);
				descText.setText(tip);
			}
			updateStatus(coupon.msg, coupon.optStatus);
		}
	}

	private void findViews() {
		clickArea = (RelativeLayout) this.findViewById(R.id.clickArea);
		couponImage = (ImageView) this.findViewById(R.id.couponImg);
		countText = (TextView) this.findViewById(R.id.counterText);
		statusText = (TextView) this.findViewById(R.id.statusText);
		descText = (TextView) this.findViewById(R.id.desText);
		messageText = (TextView) this.findViewById(R.id.messageText);
	}

	private void initImageLoader() {
		imageLoader.setListener(new CouponBImageCallback(this));
		if (coupon != null && couponImage != null) {
			// Registers the cover under hashCode plus URL; reloadImages later strips the hashCode
			// digits to get the URL back.
			BitmapResourceCache.putImageView(couponImage, couponImage.hashCode() + coupon.imgUrl, pendingImages);
		}
	}

	//按照optStatus更新显示状态
	public void updateStatus(String message, int optStatus) {
		// Statuses 2, 3, 4 and 5 are final: the countdown stops and taps are no longer handled.
		// Any other value keeps the live display, including 6, which onResult passes after a
		// failed request. The message is always written to messageText, even when that view is
		// hidden.
		try {
			//将背景设定为可点击 
			clickArea.setBackgroundColor(context.getResources().getColor(R.color.click_bg));
			boolean needRequest = true;
			switch (optStatus) {
			case 2:
				needRequest = false;
				break;
			case 3:
				needRequest = false;
				break;
			case 4:
				needRequest = false;
				break;
			case 5:
				needRequest = false;
				break;
			default:
				break;
			}
			if (needRequest) {
				// Example: hadGrabNum 12 and leftNum 3 give "已有12人抢到 , 仅剩3张" ("12 people have
				// grabbed one, only 3 left"), with the ranges 0 to h.length() and 0 to s.length()
				// covering each whole number in the highlight colour.
				String h = "" + coupon.hadGrabNum;
				String s = "" + coupon.leftNum;
				int highColor = context.getResources().getColor(R.color.red_point);
				SpannableStringBuilder builder = DisplayTextUtils.buildFourPartText("已有",
						h, "人抢到 , 仅剩", s, "张", 0, h.length(), highColor, 0, s.length(),
						highColor);
				countText.setText(builder);
				statusText.setVisibility(View.VISIBLE);
				// In the live state the status line shows the remaining time formatted from
				// difTime.
				statusText.setText(DisplayTextUtils.formatDuration
						(coupon.difTime));
			} else {
				stopTimer();
				removeClickListener();
				//设置状态提示文案
				if (optStatus == 3) {
					countText.setVisibility(View.GONE);
					statusText.setVisibility(View.VISIBLE);
					messageText.setVisibility(View.GONE);
					StringBuilder sb = new StringBuilder();
					sb.append("活动未开始，距离开始还有"
							+ DisplayTextUtils.formatDuration(coupon.difTime));
					statusText.setText(sb.toString());
				} else {
					// Statuses 2, 4 and 5 keep only the number of people who grabbed one and show
					// the message in place of the countdown.
					statusText.setVisibility(View.GONE);
					messageText.setVisibility(View.VISIBLE);
					int highColor = context.getResources().getColor(R.color.red_point);
					String h = "" + coupon.hadGrabNum;
					SpannableStringBuilder builder = DisplayTextUtils.buildColoredMiddle
							("已有", h,
									"人抢到", 0, h.length(), highColor);
					countText.setText(builder);
				}
			}
			messageText.setText(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	protected void parseResponse(JSONObject resJson) throws JSONException {
		// A missing resCode becomes -1 and a missing msg becomes null, so a reply without resCode
		// counts as a failure. No current page is passed, so onResult looks it up itself.
		int resCode = resJson.has("resCode") ? resJson.getInt("resCode") : -1;
		String msg = resJson.has("msg") ? resJson.getString("msg") : null;
		onResult(resCode, null, msg);
	}
	
	private void onResult(int resCode, PageUrlVO currentPage, String msg) {
		// Only code 1 is success. It is shown as status 5, which stops the timer and removes the
		// click listener before any navigation.
		if (resCode == 1) {
			updateStatus(msg, 5);
			if (!TextUtils.isEmpty(linkUrl)) {
				if (currentPage == null) {
					// The current page is known only when the visible fragment is a HomeFragment
					// or a ColumnListFragment; otherwise it stays null.
					MenuFragment menuFragment = ClientUtils.getCurrentPage();
					if (menuFragment != null) {
						if (menuFragment instanceof HomeFragment) {
							currentPage = ((HomeFragment) menuFragment).mCurrentPage;
						} else if (menuFragment instanceof ColumnListFragment) {
							currentPage = ((ColumnListFragment) menuFragment).currentPage;
						}
					}
				}
				PageUrlVO page = PageUrlUtil.parseUrl(linkUrl);
				if (page != null) {
					if (currentPage != null) {
						//当前不在该页才需要跳转
						int currentPageId = currentPage.getPageId();
						int currentPageType = currentPage.getPageType();
						int pageId = page.getPageId();
						int pageType = page.getPageType();
						// Navigation is skipped only when both page id and type match. Example:
						// link id 7 type 1 with current id 7 type 2 still navigates.
						if (currentPageId != pageId
								|| currentPageType != pageType) {
							// context must be a FragmentActivity here, or this cast throws.
							PageNavigator.navigatePage(page, (FragmentActivity)context, false, false, null);
						}
					} else {
						// With no known current page, a parsed link is always opened.
						PageNavigator.navigatePage(page, (FragmentActivity)context, false, false, null);
					}
				}
			}
		} else {
			// Every code other than 1 uses status 6, which takes the default case: the live count
			// display is kept, the timer keeps running and msg is shown.
			updateStatus(msg, 6);
		}
	}

	final void requestData() {
		// The reply goes to a CouponBResponseCallback made for this view; the URL is built from
		// the couponId copied in bindData.
		HttpRequestTask task = new HttpRequestTask(context, null);
		task.setListener(new CouponBResponseCallback(this));
		String requestUrl = ServerUrls.getVoucherUrl(couponId);
		task.execute(requestUrl);
	}

	//消息分发处理
	void dispatchMessage(String msg) {
		// Passes the message on with this view's imageCache and host.
		ClientUtils.removeImageView(msg, imageCache, host);
	}

	public void reloadImages() {
		if (pendingImages != null && pendingImages.size() > 0) {
			String key;
			ImageView v;
			for (Map.Entry<String, ImageView> e : pendingImages.entrySet()) {
				key = e.getKey();
				v = e.getValue();
				// Keys found in the shared cache are skipped and are not loaded again.
				if (weakImageCache != null && weakImageCache.containsKey(key)) {
					continue;
				}
				if (imageLoader != null) {
					if (key != null && v != null) {
						// Example: view hashCode 51234 and URL "img/a.jpg" give key
						// "51234img/a.jpg"; the prefix has 5 characters, so the substring is
						// "img/a.jpg". A negative hash keeps its minus sign in both places, so the
						// lengths still match.
						String url = key.substring(String.valueOf(
								v.hashCode()).length());
						// Requested at a width scaled from 1080 and a height scaled from 300,
						// which is the same height adjustLayout gives the cover.
						imageLoader.display(url, v, ClientUtils.scaleWidth(1080),
								ClientUtils.scaleHeight(300), 4);
					}
				}
			}
		}
	}

	void showConfirmDialog(boolean checked, String msg) {
		// The dialog cannot be dismissed by back or an outside tap, so the listener is the only
		// way to close it. When checked is false the buttons read "去绑定" ("go bind") and "取消"
		// ("cancel").
		final TwoButtonDialog cd2 = new TwoButtonDialog(context, msg);
		cd2.setCancelable(false);
		cd2.show();
		if (!checked) {
			cd2.setSecondText("去绑定");
			cd2.setFirstText("取消");
		}
		cd2.setListener(new CouponBDialogListener(this, cd2, checked));
	}

	private void scheduleTimer() {
		if (timer != null) {
			// The first tick runs at once and then one runs every 1000 ms.
			timer.schedule(timerTask, 0, 1000);
		}
	}

	private void startTimer() {
		// Stopping first keeps a restart from leaving an older timer running. A cancelled
		// TimerTask cannot be scheduled again, so a new one is built each time. Timer(true) runs
		// on a daemon thread.
		stopTimer();
		timer = new Timer(true);
		timerTask = new CouponBTimerTask(this);
		scheduleTimer();
	}

	public void stopTimer() {
		// Calling it twice is harmless, because both fields are set to null after being cancelled.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new CouponBHandler(this);

}
