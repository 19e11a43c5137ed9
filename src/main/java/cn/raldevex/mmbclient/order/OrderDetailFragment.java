/*
 * Shows one order's details: it reads the order id and user phone from the fragment arguments,
 * requests the order from the server, and renders the returned OrderInfo into text views,
 * per-goods rows and a row of action buttons. onCreateView fixes the setup order: setupViews
 * first, then findViews fills the view fields that bindListeners and applyLayoutSizes use. After
 * that, loadData creates the image loader before any data is requested. fillOrderData clears each
 * text view before refilling it, so it can run again after a reload. The listener classes in this
 * package read the package-private fields context, orderId and userPhone, and call back into
 * methods such as loadOrder.
 */
package cn.raldevex.mmbclient.order;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.util.image.ImageDefaults;
import cn.raldevex.mmbclient.util.image.ImageLoader2;
import cn.raldevex.mmbclient.view.TwoButtonDialog;
import cn.raldevex.mmbclient.view.DialogView;
import cn.raldevex.mmbclient.view.LoadingDialog;
import cn.raldevex.mmbclient.view.NetworkWrongView;
import cn.raldevex.mmbclient.model.NamePairVO;
import cn.raldevex.mmbclient.model.OrderGoodsInfo;
import cn.raldevex.mmbclient.model.OrderInfo;

public class OrderDetailFragment extends MenuFragment {
	private View rootView;
	private TextView orderInfoView;
	/**
	 * Set to the host activity in onCreateView; it is package-private so the listener classes here
	 * can toast and navigate with it.
	 */
	Context context;
	private TextView receiverView;
	private TextView phoneView;
	private TextView priceView;
	private TextView remarkView;
	private TextView shareView;
	private TextView cancelView;
	private TextView timeView;
	private TextView totalPriceView;
	private NetworkWrongView networkErrorView;
	private ImageLoader2 imageLoader;
	private LinearLayout goodsLayout;
	private LinearLayout receiverLayout;
	private RelativeLayout actionLayout;
	private RelativeLayout logisticsLayout;
	private TextView logisticsText;
	private ImageView logisticsIcon;

	/**
	 * Read from the arguments in onCreate; loadOrder builds the detail URL from both, and
	 * PhoneClickListener passes both on to the transport page.
	 */
	String orderId, userPhone;
	/**
	 * Must be assigned before fillOrderData runs; showCommentAction does nothing while it is null.
	 */
	OrderInfo order;
	/**
	 * In-layout loading view: loadOrder shows it, and the offline path in loadData hides it.
	 */
	DialogView dialogView;
	/**
	 * Given to the HttpRequestTask in requestLogistics; created in findViews and rebuilt there if
	 * it is null.
	 */
	LoadingDialog progressView;

	/**
	 * Appends one goods row to goodsLayout: a divider, then a clickable RelativeLayout holding the
	 * image, the text block and the arrow icon. The row's listener is given goodInfo, so it knows
	 * which goods were tapped.
	 */
	private void addGoodsItem(OrderGoodsInfo goodInfo) {
		View headSep = new View(getActivity());
		headSep.setBackgroundColor(context.getResources().getColor(
				R.color.sub_divider_line));
		headSep.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, ClientUtils.scaleHeight(3)));
		goodsLayout.addView(headSep);

		RelativeLayout singleGood = new RelativeLayout(context);
		singleGood.setOnClickListener(new OrderDetailClickListener(this, goodInfo));
		singleGood.setBackgroundResource(R.drawable.cell_bg_selector);
		singleGood.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		goodsLayout.addView(singleGood);
		ImageView goodsImg = new ImageView(context);
		// The image's id is the goods id so infoLayout can be anchored RIGHT_OF it; the rule
		// resolves among singleGood's own children, so two rows with equal ids don't clash.
		goodsImg.setId(goodInfo.goodsId);
		goodsImg.setScaleType(ScaleType.CENTER);
		RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(
				ClientUtils.scaleWidth(170), ClientUtils.scaleWidth(170));
		imgParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		imgParams.addRule(RelativeLayout.CENTER_VERTICAL);
		imgParams.leftMargin = ClientUtils.scaleWidth(30);
		imgParams.topMargin = ClientUtils.scaleWidth(60);
		goodsImg.setLayoutParams(imgParams);
		// The placeholder shows first, and the loader replaces it only when the item has a URL, so
		// items without one keep it.
		ImageDefaults.setEmptyPlaceholder(context, goodsImg);
		String imgUrl = goodInfo.imgUrl;
		if (!TextUtils.isEmpty(imgUrl)) {
			LogUtil.logWarn("orderDetail imgUrl ============" + imgUrl);
			imageLoader.display(imgUrl, goodsImg, ClientUtils.scaleWidth(170),
					ClientUtils.scaleWidth(170), 0);
		}
		singleGood.addView(goodsImg);
		LinearLayout infoLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				ClientUtils.scaleWidth(700), LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.RIGHT_OF, goodInfo.goodsId);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams.leftMargin = ClientUtils.scaleHeight(30);

		infoLayout.setLayoutParams(layoutParams);
		singleGood.addView(infoLayout);
		TextView goodInfoView = new TextView(context);
		goodInfoView.setPadding(0, ClientUtils.scaleHeight(20), 0,
				ClientUtils.scaleHeight(20));
		goodInfoView.setLineSpacing(ClientUtils.scaleHeight(10), 1.0f);
		goodInfoView.setTextColor(context.getResources().getColor(
				R.color.normal_text));
		goodInfoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.contentSize);

		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		goodInfoView.setLayoutParams(textParams);
		String goodName = goodInfo.goodsName;
		int goodsNum = goodInfo.goodsNum;
		String goodsPrice = goodInfo.goodsPrice;
		// Builds up to three lines, adding a newline only when text already precedes it. For
		// example, name Tea, count 2 and price 9.90 give Tea, 数量：2 and 金额：¥9.90 on three lines. A
		// count of 0 or below, or an empty price, drops its line, and when all three are missing
		// the text is never set.
		if (TextUtils.isEmpty(goodName)) {
			goodName = "";
		}
		if (goodsNum > 0) {
			if (!TextUtils.isEmpty(goodName)) {
				goodName += "\n";
			}
			goodName += "数量：" + goodsNum;
		}
		if (!TextUtils.isEmpty(goodsPrice)) {
			if (!TextUtils.isEmpty(goodName)) {
				goodName += "\n";
			}
			goodName += "金额：¥" + goodsPrice;
		}
		if (!TextUtils.isEmpty(goodName))
			goodInfoView.setText(goodName);
		infoLayout.addView(goodInfoView);
		ImageView nextPage = new ImageView(context);
		nextPage.setScaleType(ScaleType.FIT_CENTER);
		RelativeLayout.LayoutParams nextParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		nextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		nextParams.addRule(RelativeLayout.CENTER_VERTICAL);
		nextPage.setLayoutParams(nextParams);
		BitmapResourceCache.setBackgroundResource(context,
				R.drawable.next_icon, nextPage);
		// nextParams is the object already attached to nextPage, so changing it here still takes
		// effect when the row is laid out.
		nextParams.rightMargin = ClientUtils.scaleWidth(50);
		nextParams.width = ClientUtils.scaleWidth(40);
		nextParams.height = ClientUtils.scaleWidthRatio(40, 40);
		singleGood.addView(nextPage);

	}

	// Action flags: 1 cancel, 2 pay, 4 logistics, 8 comment
	private void addButtons(int validAction) {
		// Clears earlier buttons, so a repeated call such as the one in showCommentAction replaces
		// the row instead of adding to it. removeAllViewsInLayout requests no layout, but the
		// addView calls that follow do.
		if (actionLayout != null && actionLayout.getChildCount() > 0) {
			actionLayout.removeAllViewsInLayout();
		}
		View footSep = new View(context);
		footSep.setBackgroundColor(context.getResources().getColor(
				R.color.sub_divider_line));
		footSep.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, ClientUtils.scaleHeight(3)));
		actionLayout.addView(footSep);

		LinearLayout buttonLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		buttonLayout.setLayoutParams(layoutParams);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.topMargin = ClientUtils.scaleHeight(30);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		actionLayout.addView(buttonLayout);
		// Buttons go in a fixed order whatever the bit values: logistics, cancel, pay, comment.
		// For example, 13 (8+4+1) yields 查看物流, 取消订单 and 评论晒单 from left to right.
		if ((validAction & 4) == 4) {
			addButton("查看物流", buttonLayout);
		}
		if ((validAction & 1) == 1) {
			addButton("取消订单", buttonLayout);
		}
		if ((validAction & 2) == 2) {
			addButton("立即支付", buttonLayout);
		}
		if ((validAction & 8) == 8) {
			addButton("评论晒单", buttonLayout);
		}
	}

	/**
	 * Creates one action button whose tag and text are both the label. Each button gets its own
	 * OrderActionClickListener bound to this fragment.
	 */
	private void addButton(String txt, LinearLayout parent) {
		TextView btn = new TextView(context);
		btn.setTag(txt);
		btn.setPadding(ClientUtils.scaleWidth(20),
				ClientUtils.scaleWidth(20), ClientUtils.scaleWidth(20),
				ClientUtils.scaleWidth(20));
		btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.contentSize);
		btn.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		buttonParams.rightMargin = ClientUtils.scaleWidth(20);
		btn.setLayoutParams(buttonParams);

		// Pay and comment get the red background and button text color; every other label uses the
		// plain style.
		if (txt.equals("立即支付")
				|| txt.equals("评论晒单")) {
			btn.setTextColor(context.getResources().getColor(
					R.color.button_text));
			btn.setBackgroundResource(R.drawable.red_btn_selector);
		} else {
			btn.setTextColor(context.getResources().getColor(
					R.color.normal_text));
			btn.setBackgroundResource(R.drawable.btn_bg_selector);
		}
		btn.setOnClickListener(new OrderActionClickListener(this));
		btn.setText(txt);
		parent.addView(btn);
	}

	/**
	 * GONE rather than INVISIBLE, so the hidden error view takes no space in the page.
	 */
	void setNetworkErrorVisible(boolean visible) {
		if (visible) {
			networkErrorView.setVisibility(View.VISIBLE);
		} else {
			networkErrorView.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows a non-cancelable confirmation, then attaches a listener that holds the dialog and the
	 * order id to act on the user's choice.
	 */
	void showCancelDialog(final String orderId) {
		final TwoButtonDialog dialog = new TwoButtonDialog(context, "亲，确定要取消订单？");
		dialog.setCancelable(false);
		dialog.show();
		dialog.setListener(new ConfirmDialogListener(this, dialog, orderId));
	}

	/**
	 * Must follow findViews, which looks up both target views. The retry button re-checks
	 * connectivity, and the logistics row opens the transport page.
	 */
	private void bindListeners() {
		networkErrorView.getBtnLoad().setOnClickListener(
				new OrderDetailRetryClickListener(this));
		logisticsLayout.setOnClickListener(new PhoneClickListener(this));
	}

	private void loadData() {
		// The loader is created even when offline. OrderDetailRetryClickListener calls loadOrder directly,
		// and the goods rows built after that need an existing loader.
		imageLoader = new ImageLoader2();
		imageLoader.init(context);
		imageLoader.setListener(new ImageScaleCallback(this));
		if (ClientUtils.isNetworkConnected(context)) {
			loadOrder();
		} else {
			// Offline path: hides the in-layout loading view if it is showing, toasts the
			// no-network message, and reveals the error view, whose retry button can start the
			// load later.
			if (dialogView != null && dialogView.getVisibility() == View.VISIBLE) {
				dialogView.setVisibility(View.GONE);
			}
			ClientUtils.showToast(context,
					context.getResources().getString(R.string.no_network_msg));
			setNetworkErrorVisible(true);
		}
	}

	/**
	 * Fills the view fields from rootView and sets their text sizes and line spacing. Every later
	 * setup step reads these fields, and progressView is first created here.
	 */
	private void findViews() {
		orderInfoView = (TextView) rootView.findViewById(R.id.tv_ordre_order);
		receiverView = (TextView) rootView.findViewById(R.id.tv_ordre_receiver);
		timeView = (TextView) rootView.findViewById(R.id.tv_ordre_time);
		phoneView = (TextView) rootView.findViewById(R.id.tv_ordre_phone);
		timeView.setLineSpacing(ClientUtils.scaleHeight(16), 1.0f);
		phoneView.setLineSpacing(ClientUtils.scaleHeight(16), 1.0f);
		totalPriceView = (TextView) rootView
				.findViewById(R.id.tv_ordre_total_price);
		receiverLayout = (LinearLayout) rootView
				.findViewById(R.id.order_detail_receiver_layout);
		orderInfoView.setLineSpacing(ClientUtils.scaleHeight(16), 1.0f);
		receiverView.setLineSpacing(ClientUtils.scaleHeight(16), 1.0f);
		goodsLayout = (LinearLayout) rootView
				.findViewById(R.id.order_detail_goods_layout);
		logisticsLayout = (RelativeLayout) rootView
				.findViewById(R.id.order_detail_logistics_layout);
		logisticsText = (TextView) rootView
				.findViewById(R.id.order_tv_logistics);
		logisticsIcon = (ImageView) rootView
				.findViewById(R.id.order_detail_logisticsNext);
		actionLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_order_detail_action);
		orderInfoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.contentSize);
		receiverView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.contentSize);
		timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.contentSize);
		phoneView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.contentSize);
		totalPriceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.contentSize);
		totalPriceView.setLineSpacing(ClientUtils.scaleHeight(16), 1.0f);
		logisticsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.contentSize);
		priceView = (TextView) rootView.findViewById(R.id.order_detail_price);
		priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.titleSize);

		remarkView = (TextView) rootView
				.findViewById(R.id.order_detail_remark);
		remarkView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.titleSize);

		shareView = (TextView) rootView.findViewById(R.id.order_detail_share);
		shareView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.titleSize);

		cancelView = (TextView) rootView
				.findViewById(R.id.order_detail_cancel);
		cancelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.titleSize);

		networkErrorView = (NetworkWrongView) rootView
				.findViewById(R.id.order_detail_network_error);
		dialogView = (DialogView) rootView.findViewById(R.id.dialogView);
		progressView = new LoadingDialog(context);
	}

	/**
	 * Sets scaled sizes, paddings and margins by changing each view's existing LayoutParams in
	 * place. This runs inside onCreateView, before the first layout pass, so the changes are
	 * picked up without a relayout request. Each cast to LinearLayout.LayoutParams or
	 * RelativeLayout.LayoutParams holds only while that view sits directly in that kind of parent
	 * in order_detail_page.
	 */
	private void applyLayoutSizes() {
		View ll1 = rootView.findViewById(R.id.order_detail_top_line);
		LinearLayout.LayoutParams ll1Params = (android.widget.LinearLayout.LayoutParams) ll1
				.getLayoutParams();
		ll1Params.height = ClientUtils.scaleHeight(3);
		ll1Params.width = ClientUtils.scaleWidth(30);
		View ll2 = rootView.findViewById(R.id.order_detail_shipping_line);
		LinearLayout.LayoutParams ll2Params = (android.widget.LinearLayout.LayoutParams) ll2
				.getLayoutParams();
		ll2Params.height = ClientUtils.scaleHeight(3);
		ll2Params.width = ClientUtils.scaleWidth(30);

		View ll3 = rootView.findViewById(R.id.order_detail_total_line);
		LinearLayout.LayoutParams ll3Params = (android.widget.LinearLayout.LayoutParams) ll3
				.getLayoutParams();
		ll3Params.height = ClientUtils.scaleHeight(3);
		ll3Params.width = ClientUtils.scaleWidth(30);
		LinearLayout.LayoutParams orderinfoParams = (android.widget.LinearLayout.LayoutParams) orderInfoView
				.getLayoutParams();
		orderinfoParams.bottomMargin = ClientUtils.scaleHeight(30);
		orderInfoView.setPadding(ClientUtils.scaleWidth(30),
				ClientUtils.scaleHeight(30), ClientUtils.scaleWidth(30),
				ClientUtils.scaleHeight(30));
		priceView.setPadding(ClientUtils.scaleWidth(30),
				ClientUtils.scaleHeight(30), ClientUtils.scaleWidth(30),
				ClientUtils.scaleHeight(30));
		remarkView.setPadding(ClientUtils.scaleWidth(30),
				ClientUtils.scaleHeight(30), ClientUtils.scaleWidth(30),
				ClientUtils.scaleHeight(30));
		shareView.setPadding(ClientUtils.scaleWidth(30),
				ClientUtils.scaleHeight(30), ClientUtils.scaleWidth(30),
				ClientUtils.scaleHeight(30));
		cancelView.setPadding(ClientUtils.scaleWidth(30),
				ClientUtils.scaleHeight(30), ClientUtils.scaleWidth(30),
				ClientUtils.scaleHeight(30));

		LinearLayout.LayoutParams receiverParams = (android.widget.LinearLayout.LayoutParams) receiverLayout
				.getLayoutParams();
		receiverParams.bottomMargin = ClientUtils.scaleHeight(30);
		receiverView.setPadding(ClientUtils.scaleWidth(30),
				ClientUtils.scaleHeight(30), ClientUtils.scaleWidth(30),
				-ClientUtils.scaleHeight(6));
		// 第一个是左边，第二个是上面，第三个是右面，第四个是下面
		receiverLayout.setPadding(ClientUtils.scaleWidth(30), 0,
				ClientUtils.scaleWidth(30), ClientUtils.scaleWidth(30));
		goodsLayout.setPadding(ClientUtils.scaleWidth(30), 0, 0, 0);
		LinearLayout.LayoutParams goodsParams = (android.widget.LinearLayout.LayoutParams) goodsLayout
				.getLayoutParams();
		goodsParams.bottomMargin = ClientUtils.scaleHeight(30);
		logisticsLayout.setPadding(ClientUtils.scaleWidth(30),
				ClientUtils.scaleHeight(30), 0, ClientUtils.scaleHeight(30));
		LinearLayout.LayoutParams logisticsParams = (android.widget.LinearLayout.LayoutParams) logisticsLayout
				.getLayoutParams();
		logisticsParams.bottomMargin = ClientUtils.scaleHeight(30);
		totalPriceView.setPadding(ClientUtils.scaleWidth(30),
				ClientUtils.scaleHeight(30), 0, ClientUtils.scaleHeight(30));
		RelativeLayout.LayoutParams logisticsIconParams = (RelativeLayout.LayoutParams) logisticsIcon
				.getLayoutParams();
		logisticsIconParams.rightMargin = ClientUtils.scaleWidth(50);
		logisticsIconParams.width = ClientUtils.scaleWidth(40);
		logisticsIconParams.height = ClientUtils.scaleWidthRatio(40, 40);
		// Only the width changes here, so the generic LayoutParams type is enough and no cast is
		// needed.
		LayoutParams logisticsTextParams = logisticsText.getLayoutParams();
		logisticsTextParams.width = ClientUtils.scaleWidth(950);
		LinearLayout.LayoutParams totalPriceParams = (android.widget.LinearLayout.LayoutParams) totalPriceView
				.getLayoutParams();
		totalPriceParams.bottomMargin = ClientUtils.scaleHeight(30);
		actionLayout.setPadding(0, 0, 0, ClientUtils.scaleHeight(30));
	}

	/**
	 * Requests the order detail with no connectivity check and a null progress dialog; the
	 * in-layout dialogView is the only loading indicator. OrderResponseCallback is given the task
	 * and the URL to handle the reply.
	 */
	protected void loadOrder() {
		if (dialogView != null && dialogView.getVisibility() == View.GONE) {
			dialogView.setVisibility(View.VISIBLE);
		}
		HttpRequestTask task = new HttpRequestTask(getActivity(), null);
		String dataUrl = ServerUrls.getOrderDetailUrl(orderId, userPhone);
		task.setListener(new OrderResponseCallback(this, task, dataUrl));
		task.execute(dataUrl);
	}

	/**
	 * Sends orderNo to the URL from ServerUrls.getCancelOrderUrl, using progressView as the task's
	 * progress dialog. CancelOrderCallback handles the reply.
	 */
	protected void requestLogistics(String orderNo) {
		if (progressView == null) {
			progressView = new LoadingDialog(context);
		}
		HttpRequestTask task = new HttpRequestTask(context, progressView);
		String dataUrl = ServerUrls.getCancelOrderUrl(orderNo);
		task.setListener(new CancelOrderCallback(this));
		task.execute(dataUrl);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments, orderId and userPhone stay null and reach the URL builder in
		// loadOrder as null.
		Bundle bundle = getArguments();
		if (bundle != null) {
			orderId = bundle.getString("orderId");
			userPhone = bundle.getString("uPhone");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.order_detail_page, container,
				false);
		// A null listener still marks the root clickable, so taps on its empty areas stop here
		// instead of reaching views behind the page.
		rootView.setOnClickListener(null);
		context = getActivity();
		// Resets the lock that PhoneClickListener sets to 1, so the logistics row responds again
		// each time this view is created.
		AppState.navigationLock = 0;
		setupViews(rootView);
		findViews();
		bindListeners();
		applyLayoutSizes();
		loadData();
		return rootView;
	}

	/**
	 * Reads order without a null check, so order must be set first.
	 */
	protected void fillOrderData() {
		// Each present field adds a labeled line ending in a newline, and the status label comes
		// last with no value after it. For example, time T, code C, no pay method and status S
		// give 下单时间：T and 订单编号：C, then 订单状态：. S is appended after that in the status color.
		String orderTxt = "";
		String date = order.orderTime;
		if (!TextUtils.isEmpty(date)) {
			date = "下单时间：" + date;
			orderTxt = orderTxt + date + "\n";
		}
		String orderId = order.orderCode;
		if (!TextUtils.isEmpty(orderId)) {
			orderId = "订单编号：" + orderId;
			orderTxt = orderTxt + orderId + "\n";
		}
		String payType = order.payMethod;
		if (!TextUtils.isEmpty(payType)) {
			payType = "支付方式：" + payType;
			orderTxt = orderTxt + payType + "\n";
		}
		String orderStatus = order.orderStatus;
		if (!TextUtils.isEmpty(orderStatus)) {
			orderTxt = orderTxt + "订单状态：";
		}
		orderInfoView.setText("");
		if (!TextUtils.isEmpty(orderTxt)) {
			// Both colors passed are normal_text, so the whole label block appears in one color.
			SpannableString temp = ClientUtils.colorTwoParts(orderTxt,
					orderTxt.length(), context.getResources().getColor(
							R.color.normal_text), context.getResources()
							.getColor(R.color.normal_text));
			orderInfoView.append(temp);
		}
		if (!TextUtils.isEmpty(orderStatus)) {
			SpannableString temp = ClientUtils.colorTwoParts(orderStatus,
					orderStatus.length(), context.getResources().getColor(
							R.color.status_txt), context.getResources()
							.getColor(R.color.status_txt));
			orderInfoView.append(temp);
		}

		receiverView.setText("");
		phoneView.setText("");
		// When address is null, receiverView and phoneView stay empty and receiverLayout keeps its
		// current visibility.
		if (order.address != null) {
			String receiverTxt = "";
			String name = order.address.userName;
			if (!TextUtils.isEmpty(name)) {
				name = "收货人：" + name;
				receiverTxt = receiverTxt + name + "\n";
			}
			String phone = order.address.phone;
			if (!TextUtils.isEmpty(phone)) {
				phone = "手机号码：" + phone;
				// The phone line gets no trailing newline because it is the last line of
				// receiverView.
				receiverTxt = receiverTxt + phone;
			}
			if (!TextUtils.isEmpty(receiverTxt)) {
				SpannableString temp = ClientUtils.colorTwoParts(receiverTxt,
						receiverTxt.length(), context.getResources().getColor(
								R.color.normal_text), context.getResources()
								.getColor(R.color.normal_text));
				receiverView.append(temp);
			}

			// order.address.address goes into phoneView, and whether it is empty alone decides
			// receiverLayout's visibility.
			String ePhone = order.address.address;
			if (!TextUtils.isEmpty(ePhone)) {
				receiverLayout.setVisibility(View.VISIBLE);
				phoneView.setText(ePhone);
			} else {
				receiverLayout.setVisibility(View.GONE);
			}
		}
		// Rows are rebuilt only for a non-empty list; a null or empty list leaves whatever rows
		// goodsLayout already holds.
		if (order.goodsInfos != null && order.goodsInfos.size() > 0) {
			goodsLayout.removeAllViewsInLayout();
			for (OrderGoodsInfo goodInfo : order.goodsInfos) {
				addGoodsItem(goodInfo);
			}
		}

		logisticsText.setText("");
		NamePairVO logisticsInfo = order.transportInfo;
		if (logisticsInfo != null) {
			// The second value is used only after a non-empty first, so Station and 123 give
			// Station, a newline, then 123. An empty first hides the share view, the logistics row
			// and its divider, even if the second value is set.
			String logisticsTxt = "";
			String stationName = logisticsInfo.first;
			if (!TextUtils.isEmpty(stationName)) {
				logisticsTxt = logisticsTxt + stationName + "\n";
			}
			String logisticsPhone = logisticsInfo.second;
			if (!TextUtils.isEmpty(logisticsPhone)
					&& !TextUtils.isEmpty(logisticsTxt)) {
				logisticsTxt = logisticsTxt + logisticsPhone;
			}
			if (!TextUtils.isEmpty(logisticsTxt)) {
				logisticsText.setText(logisticsTxt);
				BitmapResourceCache.setImageResource(context,
						R.drawable.next_icon, logisticsIcon);
			} else {
				shareView.setVisibility(View.GONE);
				logisticsLayout.setVisibility(View.GONE);
				rootView.findViewById(R.id.order_detail_shipping_line)
						.setVisibility(View.GONE);
			}
		} else {
			shareView.setVisibility(View.GONE);
			logisticsLayout.setVisibility(View.GONE);
			rootView.findViewById(R.id.order_detail_shipping_line)
					.setVisibility(View.GONE);
		}
		// Each present amount adds a ¥ line, then 订单金额： ends the block and payAmount follows in
		// the status color. For example, goodsSumPrice 100, transportPrice 10 and payAmount 110
		// give 商品总额：¥100 and 运费：¥10, then 订单金额：¥110.
		String totalTxt = "";
		String goodsTotal = order.goodsSumPrice;
		if (!TextUtils.isEmpty(goodsTotal)) {
			totalTxt = "商品总额：¥" + goodsTotal + "\n";
		}

		String discountPrice = order.promotionDiscount;
		if (!TextUtils.isEmpty(discountPrice)) {
			totalTxt = totalTxt + "促销优惠：¥" + discountPrice + "\n";
		}
		String promSaleTotal = order.qqDiscount;
		if (!TextUtils.isEmpty(promSaleTotal)) {
			totalTxt = totalTxt + "QQ专享优惠：¥" + promSaleTotal + "\n";
		}
		String orderPriority = order.orderDiscount;
		if (!TextUtils.isEmpty(orderPriority)) {
			totalTxt = totalTxt + "订单优惠：¥" + orderPriority + "\n";
		}
		String memberPriority = order.memberDiscount;
		if (!TextUtils.isEmpty(memberPriority)) {
			totalTxt = totalTxt + "会员优惠：¥" + memberPriority + "\n";
		}
		String couponTotal = order.coupons;
		if (!TextUtils.isEmpty(couponTotal)) {
			totalTxt = totalTxt + "优惠券：¥" + couponTotal + "\n";
		}
		String freight = order.transportPrice;
		if (!TextUtils.isEmpty(freight)) {
			totalTxt = totalTxt + "运费：¥" + freight + "\n";
		}
		String onLinePrice = order.onlineDiscount;
		if (!TextUtils.isEmpty(onLinePrice)) {
			totalTxt = totalTxt + "在线支付优惠：¥" + onLinePrice + "\n";
		}

		String orderPrice = order.payAmount;
		if (!TextUtils.isEmpty(orderPrice)) {
			totalTxt = totalTxt + "订单金额：";
		}
		totalPriceView.setText("");
		if (!TextUtils.isEmpty(totalTxt)) {
			SpannableString temp = ClientUtils.colorTwoParts(totalTxt,
					totalTxt.length(), context.getResources()
							.getColor(R.color.normal_text), context
							.getResources().getColor(R.color.normal_text));
			totalPriceView.append(temp);
		}
		if (!TextUtils.isEmpty(orderPrice)) {
			orderPrice = "¥" + orderPrice;
			SpannableString temp = ClientUtils.colorTwoParts(orderPrice,
					orderPrice.length(), context.getResources().getColor(
							R.color.status_txt), context.getResources()
							.getColor(R.color.status_txt));
			totalPriceView.append(temp);
		}

		// canOperate is the bit set that addButtons reads. A value of zero or below removes
		// existing buttons and hides the row, but an already empty row keeps its current
		// visibility.
		int orderStatus1 = order.canOperate;
		if (orderStatus1 > 0) {
			addButtons(orderStatus1);
			actionLayout.setVisibility(View.VISIBLE);
		} else if (actionLayout != null && actionLayout.getChildCount() > 0) {
			actionLayout.removeAllViewsInLayout();
			actionLayout.setVisibility(View.GONE);
		}

	}

	// Rebuilds the action buttons without the comment action
	public void showCommentAction() {
		if (order != null) {
			int type = order.canOperate;
			// Bit 8 is known to be set, so subtracting 8 clears only that bit. For example, 13
			// becomes 5 (cancel and logistics). order.canOperate itself is unchanged, so a later
			// fillOrderData shows the comment button again.
			if ((type & 8) == 8) {
				int start = 8;
				int end = type - start;
				try {
					addButtons(end);
				} catch (Exception e) {

				}
			}
		}

	}

	/**
	 * Reloads without the network check that OrderDetailRetryClickListener performs.
	 */
	public void refresh() {
		// Unlike loadData, this never creates a new imageLoader; it reuses the one from
		// onCreateView.
		loadOrder();

	}
}
