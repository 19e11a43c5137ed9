/*
 * Renders a timed coupon-grab card and keeps it updated. `fillData` starts a one-second repeating
 * `Timer` and draws the initial state through `updateStatus`. `updateStatus` maps a status code (1
 * to 6) to a label, colors, a message line, a time line and a background bitmap. States 2 to 5 end
 * the card: they stop the timer and remove the click listener, while 1, 6 and unknown codes keep
 * the card active. `queryStatus` fetches the voucher state for `activityId`, and `parseResponse`
 * turns its `resCode` into status 5 or 6. Clicks, timer ticks, dialog choices and responses go to
 * the helper classes that hold this view, which share its fields.
 */
package cn.raldevex.mmbclient.functionview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.DisplayTextUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.view.TwoButtonDialog;
import cn.raldevex.mmbclient.vo.func.FuncCouponVO;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class FuncCouponAView extends LinearLayout {

	private RelativeLayout container;// 容器控件
	private RelativeLayout ticketPanel;// 券的面板

	private TextView titleText;// 券标题信息
	private TextView subtitleText;// 券子标题信息
	private TextView messageText;// 信息显示区域
	TextView timeText;// 时间显示区域
	private TextView statusText;

	private Timer countdownTimer = null;
	private TimerTask countdownTask = null;

	// couponVO
	FuncCouponVO coupon;

	// Context
	Context context;

	// id and name
	private String activityId;
	String couponName;
	int count;

	/**
	 * Built per instance with a reference to this view, so messages posted to it can reach the
	 * card's fields and methods.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new CouponAHandler(this);

	/**
	 * A missing or non-1 `resCode` leaves status 6 (failure), while `resCode` 1 gives status 5
	 * (claimed). The server's `msg` is passed as the hint either way, and may be null when absent.
	 */
	protected void parseResponse(JSONObject object) throws JSONException {
		int resCode = -1;
		String msgStr = null;
		if (object.has("resCode")) {
			resCode = object.getInt("resCode");
		}

		if (object.has("msg")) {
			msgStr = object.getString("msg");
		}

		int status = 6;
		if (resCode == 1) {
			status = 5;
			updateStatus(msgStr, status);

		} else {
			updateStatus(msgStr, status);
		}
	}
	
	/**
	 * The dialog cannot be dismissed with back. The two button labels are only replaced when
	 * `isLogin` is false, and the listener gets `isLogin` so it can act on the chosen button.
	 */
	void showUnbindConfirm(boolean isLogin, String msg) {
		TwoButtonDialog dialog = new TwoButtonDialog(context, msg);
		dialog.setCancelable(false);
		dialog.show();
		if (!isLogin) {
			dialog.setSecondText("去绑定");
			dialog.setFirstText("取消");
		}
		dialog.setListener(new CouponADialogListener(this, dialog, isLogin));
		
	}

	/**
	 * This XML path skips `initLayout`, so `context`, `coupon` and every child view stay null.
	 */
	public FuncCouponAView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FuncCouponAView(Context context, FuncCouponVO coupon) {
		super(context);
		this.coupon = coupon;
		this.context = context;
		initLayout();
	}

	/**
	 * `findViews` must come first, because the other three steps use the view fields it fills.
	 */
	private void initLayout() {
		inflate(context, R.layout.item_func_coupon_a, this);
		// 查找View
		findViews();
		// 设置Listener
		setupListeners();
		// 填充数据
		fillData();
		// 调整Layout
		adjustLayout();
	}

	private void adjustLayout() {
		container.getLayoutParams().height = ClientUtils.scaleHeight(380);
		int topPadding = ClientUtils.scaleHeight(30);
		int leftPadding = ClientUtils.scaleWidth(30);
		container.setPadding(leftPadding, topPadding, 0, 0);
		RelativeLayout.LayoutParams ticketParams = (RelativeLayout.LayoutParams) ticketPanel.getLayoutParams();
		ticketParams.width = ClientUtils.scaleWidth(260);

		RelativeLayout.LayoutParams messageParams = (RelativeLayout.LayoutParams) subtitleText.getLayoutParams();
		messageParams.topMargin = ClientUtils.scaleHeight(20);

		RelativeLayout.LayoutParams timeParams = (RelativeLayout.LayoutParams) timeText.getLayoutParams();
		timeParams.topMargin = ClientUtils.scaleHeight(10);
		timeParams.bottomMargin = ClientUtils.scaleHeight(15);

	}

	/**
	 * The timer starts before the first `updateStatus`. If the initial status ends the card,
	 * `updateStatus` stops the timer at once.
	 */
	private void fillData() {
		if (coupon != null) {
			// 开启定时器
			startTimer();

			// 填充控件
			titleText.setText(coupon.title);
			titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.standardSize);
			subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.subtitleSize);
			messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.standardSize);
			timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.standardSize);
			statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.statusSize);

			int status = coupon.optStatus;
			// id and name
			activityId = coupon.couponId;
			couponName = coupon.loadUrl;
			updateStatus(coupon.msg, status);
		}
	}

	private void findViews() {
		container = (RelativeLayout) findViewById(R.id.coupon_container);
		ticketPanel = (RelativeLayout) findViewById(R.id.coupon_ticket_panel);
		titleText = (TextView) findViewById(R.id.coupon_title);
		subtitleText = (TextView) findViewById(R.id.coupon_subtitle);
		messageText = (TextView) findViewById(R.id.coupon_message);
		timeText = (TextView) findViewById(R.id.coupon_duration);
		statusText = (TextView) findViewById(R.id.coupon_status);
	}

	private void setupListeners() {
		setClickListener();
	}

	private void removeClickListener() {
		if (container != null) {
			container.setOnClickListener(null);
		}
	}

	private void setClickListener() {
		container.setOnClickListener(new CouponAClickListener(this));
	}

	/**
	 * 查询状态
	 */

	final void queryStatus() {
		String url = ServerUrls.getVoucherUrl(activityId);
		HttpRequestTask task = new HttpRequestTask(context, null);
		task.setListener(new CouponAResponseCallback(this));
		task.execute(url);
	}

	/**
	 * 倒计时
	 */
	private void startCountdown() {
		// Runs `countdownTask` at once and then every 1000 ms on the `Timer`'s own background
		// thread, not on the UI thread.
		if (countdownTimer != null) {
			countdownTimer.schedule(countdownTask, 0, 1000);
		}
	}

	/**
	 * 启动定时器
	 */
	private void startTimer() {
		// A cancelled `Timer` cannot be scheduled again, so any old timer is cancelled first and a
		// new timer and task are made each time. The `true` argument makes its thread a daemon
		// thread.
		stopTimer();
		countdownTimer = new Timer(true);
		countdownTask = new CouponATimerTask(this);
		startCountdown();
	}

	/**
	 * 停止定时器
	 */
	public void stopTimer() {
		// Both objects are cancelled and cleared, so calling this twice, or before any timer
		// exists, does nothing.
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
		if (countdownTask != null) {
			countdownTask.cancel();
			countdownTask = null;
		}
	}

	@SuppressWarnings("deprecation")
	public void updateStatus(String hint, int status) {
		try {
			boolean isFlag = true;
			String statusStr = "";
			BitmapResourceCache b = BitmapResourceCache.getInstance(context);
			Bitmap bitmap = b.getBitmap(R.drawable.bg_coupon_a);
			statusText.setTextColor(context.getResources().getColor(R.color.color_72));
			switch (status) {
			case 1:
				statusStr = "抢一个";
				break;
			case 2:
				isFlag = false;
				statusText.setTextColor(context.getResources().getColor(R.color.color_bb));
				statusStr = "已结束";
				break;
			case 3:
				isFlag = false;
				statusStr = "未开始";
				break;
			case 4:
				isFlag = false;
				statusText.setTextColor(context.getResources().getColor(R.color.color_bb));
				statusStr = "已领完";
				break;
			case 5:
				isFlag = false;
				statusText.setTextColor(context.getResources().getColor(R.color.color_bb));
				statusStr = "已领取";
				break;
			case 6:
				isFlag = true;
				statusStr = "领取失败";
				break;
			// Unknown codes are drawn like status 1, an active card.
			default:
				statusStr = "抢一个";

			}
			statusText.setText(statusStr);
			if (isFlag) {
				int color;
				// Status 6 keeps the card active, so the user can tap again. It shows the server
				// hint or a default retry message, centers it, and hides the time line.
				if (status == 6) {
					if (!TextUtils.isEmpty(hint)) {
						messageText.setText(hint);
					} else {
						messageText.setText("领取失败，请重新领取 ！");
					}
					RelativeLayout.LayoutParams messageParams = (RelativeLayout.LayoutParams) messageText
							.getLayoutParams();
					messageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
					messageText.setLayoutParams(messageParams);
					timeText.setVisibility(View.INVISIBLE);
				} else {
					// For an active card with `hadGrabNum` 12 and `leftNum` 3, the message reads
					// "已有12人抢到 , 仅剩3张" with "12" and "3" in light orange. The time line shows
					// `difTime` formatted by `DisplayTextUtils.formatDuration`.
					String str1 = "" + coupon.hadGrabNum;
					String str2 = "" + coupon.leftNum;
					color = context.getResources().getColor(R.color.color_orange_light);
					SpannableStringBuilder strSpan = DisplayTextUtils.buildFourPartText("已有", str1, "人抢到 , 仅剩", str2, "张", 0,
							str1.length(), color, 0, str2.length(), color);
					messageText.setText(strSpan);
					timeText.setVisibility(View.VISIBLE);
					timeText.setText(DisplayTextUtils.formatDuration(coupon.difTime));
				}
			} else {
				// Ending the card stops the countdown and removes the tap target, so an ended
				// coupon gets no more ticks or clicks.
				bitmap = b.getBitmap(R.drawable.bg_coupon_a_over);
				stopTimer();
				removeClickListener();
				timeText.setVisibility(View.INVISIBLE);
				// Not started (status 3) reuses `difTime` as the time left before the start, shown
				// in the message line since the time line is hidden.
				if (status == 3) {

					StringBuilder sb = new StringBuilder();
					sb.append("活动未开始，距离开始还有")
							.append(DisplayTextUtils.formatDuration(coupon.difTime));
					messageText.setText(sb.toString());
				} else {
					// Claimed (status 5) prefers the server hint. Ended (2) and sold out (4) show
					// only the grab count, with the number in orange.
					if (status == 5) {
						if (!TextUtils.isEmpty(hint)) {
							messageText.setText(hint);
						} else {
							messageText.setText("恭喜您 ! 抢到一张优惠券 !");
						}
					} else {
						int color = context.getResources().getColor(R.color.color_orange_light);
						String str1 = "" + coupon.hadGrabNum;
						SpannableStringBuilder strSpan = DisplayTextUtils.buildColoredMiddle("已有", str1, "人抢到", 0, str1.length(), color);
						messageText.setText(strSpan);
					}
					RelativeLayout.LayoutParams messageParams = (RelativeLayout.LayoutParams) messageText
							.getLayoutParams();
					messageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
					messageText.setLayoutParams(messageParams);
				}
			}
			// The chosen bitmap comes from `BitmapResourceCache`, and a new drawable wraps it on
			// each call.
			Drawable bgDrawable = new BitmapDrawable(bitmap);
			container.setBackgroundDrawable(bgDrawable);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
