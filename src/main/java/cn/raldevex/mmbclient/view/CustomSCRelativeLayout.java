/*
 * Builds the pop-up purchase panel from the sc_layout resource, sizes its views for the screen,
 * and keeps the item count in countText, countEdit and the static scGoodsCount in step. The plus
 * and minus buttons and the count field's TextWatcher all lead to setScGoodsNum and
 * updateCountInput, which turn a count of 0 into 1 and cap it at 999. setGoodsInfo has to run
 * before queryExchange and addSkuView, since both read goods. It adds a GoodsSpecLayout whose
 * selections come back through onGoodsSelected and go on to the ItemSelectListener. addToCart and
 * queryExchange start HttpRequestTask requests whose results go to CartAddCallback and
 * LayoutDataCallback, each constructed with this panel.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.page.BaseActivity;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.DisplayTextUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.util.image.ImageDefaults;
import cn.raldevex.mmbclient.model.CdkeyVO;
import cn.raldevex.mmbclient.model.GoodsDetailVO;
import cn.raldevex.mmbclient.model.SubGoodsVO;

import com.raldevex.android.support.v4.app.FragmentActivity;

/**
 * 购物车弹出布局
 */
public class CustomSCRelativeLayout extends RelativeLayout implements TextWatcher, View.OnClickListener, GoodsSelectListener {
	/**
	 * Set by the constructors. Each instance uses its own context for requests, toasts and casts.
	 */
	Context appContext;
	private LinearLayout goodsContainer;// 存放具体商品的容器
	/**
	 * Receives the SKU chosen in the spec list; while it is null, onGoodsSelected does nothing at
	 * all, not even show the loading view.
	 */
	private ItemSelectListener cartListener;
	private Button cancelBtn;// 商品购物车列表页关闭按钮
	private Button plusBtn;// 商品添加购物车加号
	private Button minusBtn;// 商品添加数购物车减号
	public Button cartLeftBtn;// 加入购物车按钮（左）
	public Button cartRightBtn;// 立即购买按钮（右）
	public LinearLayout buttonLayout;// 立即购买按钮总布局
	private TextView countText;// 购物车中商品数字显示
	private EditText countEdit;// 购物车中商品数量输入框
	public ImageView goodsImage;// 商品图片
	public TextView priceText;// 商品价格
	public TextView descText;// 商品描述
	/**
	 * Set only by setGoodsInfo; queryExchange and addSkuView dereference it, so that call must
	 * come first.
	 */
	GoodsDetailVO goods;// 商品对象
	private RelativeLayout bannerLayout;// 购物车内顶部布局
	private RelativeLayout couponLayout;// 商品图片部分最外层布局
	private RelativeLayout cartUpLayout;// 商品购物车列表最外层布局
	public DScrollView scrollView;// 自定义scrollview
	public LinearLayout exchangeLayout;// 兑换码最外层布局
	private Button exchangeBtn;// 兑换码确认按钮
	private EditText exchangeCodeEdit;// 兑换码输入框
	private TextView limitText;// 限购数
	public TextView nameText;// 兑换码名称
	/**
	 * 商品数
	 */
	public static int scGoodsCount = 1;
	/**
	 * The panel itself, because inflate with this as root attaches the layout and returns the
	 * root; all child lookups go through it.
	 */
	private ViewGroup contentView;
	/**
	 * 是否登录
	 */
	public boolean loggedIn = false;
	/**
	 * 兑换码
	 */
	public String cdkCode = "";
	/**
	 * Cleared at the end of addToCart; nothing in this class sets it to true.
	 */
	public boolean pending = false;
	/**
	 * The chosen SKU; addToCart chooses between the plain and the cdk request by its subCdkName,
	 * and resetSelection replaces it with an empty one.
	 */
	public SubGoodsVO goodsDetail = new SubGoodsVO();// 商品详情
	/**
	 * Consulted by addToCart, which needs it non-null to send a cdk order; submitExchangeCode sets
	 * its resCode to -1 when the typed code holds a comma.
	 */
	public CdkeyVO cdkInfo;
	public RelativeLayout headerLayout;
	/**
	 * The prefix given to setGoodsInfo, passed on in both add-to-cart URLs.
	 */
	private String sourceName;
	public DialogView dialogView;
	/** Tapping it closes the panel (GoodsDetailFragment sets the listener). */
	public View closeView;
	/** The panel was opened to buy at once rather than to add to the cart. */
	public boolean isBuyNow = false;
	/** The panel shows both buttons, and its right one adds to the cart. */
	public boolean isCartMode = false;
	public boolean showBothButtons = false;
	/** The panel was opened from the stock row. */
	public boolean stockMode = false;
	/** The page plays its add-to-cart animation once the panel closes. */
	public boolean showAddAnim = false;

	/**
	 * This constructor does not inflate sc_layout, so every view field stays null.
	 */
	public CustomSCRelativeLayout(Context context) {
		super(context);
		appContext = context;
	}

	/**
	 * Used when inflated from XML; the children are inflated first because applyLayoutParams reads
	 * their layout params.
	 */
	public CustomSCRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		appContext = context;
		this.initViews();
		this.applyLayoutParams();
	}

	/**
	 * 到选择的状态图片
	 * 
	 * @param drawables
	 * 
	 * @return
	 */
	private StateListDrawable createStateDrawable(Drawable drawables[]) {
		// StateListDrawable uses the first entry whose state set matches, so pressed is tried
		// before focused and plain enabled, and EMPTY_STATE_SET last catches every remaining
		// state, disabled included.
		StateListDrawable stateDrawable = new StateListDrawable();
		// The array must hold at least three drawables, in the order normal, focused, pressed.
		Drawable normal = drawables[0];
		Drawable focused = drawables[1];
		Drawable pressed = drawables[2];

		stateDrawable.addState(View.PRESSED_ENABLED_STATE_SET, pressed);
		stateDrawable.addState(View.ENABLED_FOCUSED_STATE_SET, focused);
		stateDrawable.addState(View.ENABLED_STATE_SET, normal);
		stateDrawable.addState(View.FOCUSED_STATE_SET, focused);
		stateDrawable.addState(View.EMPTY_STATE_SET, normal);
		return stateDrawable;
	}

	/**
	 * 查询兑换码
	 */
	private void queryExchange(String exchangeCode) {
		// The loading view is shown and the request started only when the goods id is positive;
		// the listener is attached either way.
		HttpRequestTask httpTask = new HttpRequestTask(appContext, null);

		LayoutDataCallback listener;

		if (goods.getGoodsId() > 0) {
			if (dialogView != null) {
				dialogView.setVisibility(View.VISIBLE);
			}
			httpTask.execute(ServerUrls.getVerifyCdkeyUrl(goods.getGoodsId(), exchangeCode));
		}

		listener = new LayoutDataCallback(this, exchangeCode);

		httpTask.setListener(listener);
	}

	/**
	 * 加入购物车失败后则提示
	 */
	final void showAddCartResult(String resStatus) {
		// When not logged in, the cart web page is opened instead of any toast; otherwise a status
		// of "0" shows the failure toast and any other status the success toast.
		if (!loggedIn) {
			PageNavigator.openWebPage((FragmentActivity) appContext, ServerUrls.getCartPageUrl(), false, false, false);
		} else if (resStatus.equals("0")) {

			ClientUtils.showToast(appContext, "加入购物车失败！");
		} else {

			ClientUtils.showToast(appContext, "加入购物车成功！");
		}
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		// The lookups below assume every id exists in sc_layout; a missing one leaves its field
		// null.
		contentView = (ViewGroup) ((LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.sc_layout, this);

		cancelBtn = (Button) contentView.findViewById(R.id.bt_close_cart);
		plusBtn = (Button) contentView.findViewById(R.id.bt_add_count);
		minusBtn = (Button) contentView.findViewById(R.id.bt_minus_count);
		cartLeftBtn = (Button) contentView.findViewById(R.id.bt_add_cart);
		cartRightBtn = (Button) contentView.findViewById(R.id.bt_immediate_purchase);
		buttonLayout = (LinearLayout) contentView.findViewById(R.id.buttonlayout);
		countText = (TextView) contentView.findViewById(R.id.text_goods_count);
		countEdit = (EditText) contentView.findViewById(R.id.edit_goods_count);
		goodsImage = (ImageView) contentView.findViewById(R.id.iv_image);
		priceText = (TextView) contentView.findViewById(R.id.text_price);
		descText = (TextView) contentView.findViewById(R.id.text_desc);
		bannerLayout = (RelativeLayout) contentView.findViewById(R.id.layout_float);
		couponLayout = (RelativeLayout) contentView.findViewById(R.id.layout_coupon);
		cartUpLayout = (RelativeLayout) contentView.findViewById(R.id.shopping_cart_up);
		goodsContainer = (LinearLayout) contentView.findViewById(R.id.list_cart);
		scrollView = (DScrollView) contentView.findViewById(R.id.shpping_cart_list_line);
		dialogView = (DialogView) contentView.findViewById(R.id.shopping_cart_list_content);
		exchangeLayout = (LinearLayout) contentView.findViewById(R.id.exchange_code_layout);
		exchangeBtn = (Button) contentView.findViewById(R.id.bt_submit_exchange_code);
		exchangeCodeEdit = (EditText) contentView.findViewById(R.id.edt_submit_exchange_code);
		limitText = (TextView) contentView.findViewById(R.id.limit_text);
		nameText = (TextView) contentView.findViewById(R.id.cdk_name_text);
		// The app icon stays until setSCGoodsImg or showDefaultImage replaces it.
		BitmapResourceCache.setImageResource(appContext, R.drawable.icon, goodsImage);
		headerLayout = (RelativeLayout) contentView.findViewById(R.id.header_layout);
		// The top banner doubles as the close target.
		closeView = bannerLayout;

		bind_Click();
	}

	/**
	 * 绑定按钮
	 */
	private void bind_Click() {
		// The field is disabled, so the count changes only through setScGoodsNum; its watcher
		// still fires on those setText calls, which is how updateCountInput runs.
		countEdit.setEnabled(false);
		countEdit.addTextChangedListener(this);
		plusBtn.setOnClickListener(this);
		minusBtn.setOnClickListener(this);
		countEdit.setOnClickListener(this);

		// Starts disabled because the count starts at 1.
		minusBtn.setEnabled(false);

		exchangeBtn.setOnClickListener(this);
	}

	/**
	 * 设置控件的布局参数
	 */
	private void applyLayoutParams() {
		// Edits the inflated views' existing layout params in place; this runs from the
		// constructor, before the first layout pass, so no requestLayout is needed.
		LayoutParams linearParams = (RelativeLayout.LayoutParams) cartUpLayout.getLayoutParams();
		linearParams.height = ClientUtils.scaleHeight(360);
		LayoutParams cancelParams = (RelativeLayout.LayoutParams) cancelBtn.getLayoutParams();
		LayoutParams couponImageParams = (RelativeLayout.LayoutParams) contentView.findViewById(R.id.coupon_image).getLayoutParams();
		couponImageParams.height = ClientUtils.scaleWidthRatio(358, 358);
		couponImageParams.width = ClientUtils.scaleWidth(358);
		couponImageParams.setMargins(ClientUtils.scaleWidth(44), ClientUtils.scaleHeight(300), ClientUtils.scaleWidth(20), ClientUtils.scaleHeight(40));
		LayoutParams coupleParams = (RelativeLayout.LayoutParams) couponLayout.getLayoutParams();
		coupleParams.leftMargin = ClientUtils.scaleWidth(436);
		coupleParams.height = ClientUtils.scaleHeight(348);
		// Each cast must match the view's parent type in sc_layout; descText sits in a
		// LinearLayout, and changing a parent in the XML makes its cast throw ClassCastException.
		LinearLayout.LayoutParams descTextParams = (LinearLayout.LayoutParams) descText.getLayoutParams();
		descTextParams.topMargin = ClientUtils.scaleHeight(44);
		descTextParams.rightMargin = ClientUtils.scaleHeight(10);
		cancelParams.height = ClientUtils.scaleWidthRatio(70, 70);
		cancelParams.width = ClientUtils.scaleWidth(70);
		// Gives the close button its normal and pressed images.
		setState(cancelBtn);
		cancelParams.topMargin = ClientUtils.scaleHeight(40);
		cancelParams.rightMargin = ClientUtils.scaleWidth(40);
		cartLeftBtn.setHeight(ClientUtils.scaleHeight(104));
		cartRightBtn.setHeight(ClientUtils.scaleHeight(104));
		((LinearLayout.LayoutParams) cartRightBtn.getLayoutParams()).topMargin = ClientUtils.scaleHeight(10);
		((LinearLayout.LayoutParams) cartRightBtn.getLayoutParams()).bottomMargin = ClientUtils.scaleHeight(10);
		((LinearLayout.LayoutParams) cartRightBtn.getLayoutParams()).rightMargin = ClientUtils.scaleWidth(24);
		((LinearLayout.LayoutParams) cartRightBtn.getLayoutParams()).leftMargin = ClientUtils.scaleWidth(15);

		((LinearLayout.LayoutParams) cartLeftBtn.getLayoutParams()).topMargin = ClientUtils.scaleHeight(10);
		((LinearLayout.LayoutParams) cartLeftBtn.getLayoutParams()).bottomMargin = ClientUtils.scaleHeight(10);
		((LinearLayout.LayoutParams) cartLeftBtn.getLayoutParams()).leftMargin = ClientUtils.scaleWidth(24);
		((LinearLayout.LayoutParams) cartLeftBtn.getLayoutParams()).rightMargin = ClientUtils.scaleWidth(15);

		// TextSizes values are already in pixels, so COMPLEX_UNIT_PX keeps them from being scaled
		// a second time.
		plusBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.buttonTextSize);
		minusBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.buttonTextSize);
		LayoutParams textlinearParams = (RelativeLayout.LayoutParams) contentView.findViewById(R.id.line).getLayoutParams();

		textlinearParams.rightMargin = ClientUtils.scaleHeight(24);
		plusBtn.setPadding(ClientUtils.scaleWidth(27), ClientUtils.scaleHeight(10), ClientUtils.scaleWidth(27), ClientUtils.scaleHeight(10));
		minusBtn.setPadding(ClientUtils.scaleWidth(27), ClientUtils.scaleHeight(10), ClientUtils.scaleWidth(27), ClientUtils.scaleHeight(10));
		countEdit.setPadding(ClientUtils.scaleWidth(27), ClientUtils.scaleHeight(10), ClientUtils.scaleWidth(27), ClientUtils.scaleHeight(10));
		countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.countTextSize);
		countEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.inputTextSize);

		LinearLayout.LayoutParams exchangeParams = (LinearLayout.LayoutParams) contentView.findViewById(R.id.eidtlayout).getLayoutParams();
		exchangeParams.setMargins(ClientUtils.scaleWidth(40), ClientUtils.scaleHeight(30), ClientUtils.scaleWidth(20), ClientUtils.scaleHeight(150));
		LinearLayout.LayoutParams exchength = (LinearLayout.LayoutParams) exchangeLayout.getLayoutParams();
		exchength.setMargins(ClientUtils.scaleWidth(40), 0, ClientUtils.scaleWidth(30), ClientUtils.scaleHeight(30));
		nameText.setHeight(ClientUtils.scaleHeight(100));
		exchangeCodeEdit.setHeight(ClientUtils.scaleHeight(100));
		exchangeCodeEdit.setPadding(ClientUtils.scaleWidth(15), 0, 0, 0);
		exchangeBtn.setHeight(ClientUtils.scaleHeight(100));
		exchangeBtn.setWidth(ClientUtils.scaleWidth(150));
		((RelativeLayout.LayoutParams) nameText.getLayoutParams()).setMargins(0, ClientUtils.scaleHeight(20), 0, ClientUtils.scaleHeight(20));
		((RelativeLayout.LayoutParams) exchangeCodeEdit.getLayoutParams()).setMargins(ClientUtils.scaleWidth(20), ClientUtils.scaleHeight(20), 0,
				ClientUtils.scaleHeight(20));
		((RelativeLayout.LayoutParams) exchangeBtn.getLayoutParams()).setMargins(0, ClientUtils.scaleHeight(20), 0, ClientUtils.scaleHeight(20));
		exchangeBtn.setPadding(ClientUtils.scaleWidth(10), ClientUtils.scaleHeight(10), ClientUtils.scaleWidth(10), ClientUtils.scaleHeight(10));
		exchangeBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.inputTextSize);
		exchangeCodeEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.inputTextSize);
		exchangeCodeEdit.setTextColor(getResources().getColor(R.color.black));

		descText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.descTextSize);
		priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.priceTextSize);
		((TextView) contentView.findViewById(R.id.text_cart_count)).setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.labelTextSize);
		nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.labelTextSize);
		limitText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.hintTextSize);
		((LinearLayout.LayoutParams) limitText.getLayoutParams()).leftMargin = ClientUtils.scaleWidth(80);

	}

	/**
	 * 添加sku列表
	 */
	private void addSkuView() {
		// With both sub-goods lists present, the spec picker is built with this panel as its
		// listener; otherwise there is nothing to choose, and the price of the current goodsDetail
		// is shown directly.
		if ((goods.getSubGoods() != null) && (goods.subGoodsDisplay != null)) {
			GoodsSpecLayout skuView = new GoodsSpecLayout(appContext, goods.subGoodsDisplay, goods.getSubGoods(), this, goods.goodsType);
			skuView.setListener(this);
			goodsContainer.addView(skuView);
		} else {
			if (goodsDetail != null) {
				priceText.setText("￥" + DisplayTextUtils.formatTrimmedFloat(goodsDetail.subPrice));
			}
		}
	}

	private void submitExchangeCode() {

		// Trimmed before the checks, so a code made only of spaces counts as empty.
		String exchangeCode = exchangeCodeEdit.getText().toString().trim();
		LogUtil.logInfo("CDKinfo===>" + exchangeCode.length());
		// ASCII and full-width commas are both rejected before any request is made.
		if (exchangeCode.contains(",") || exchangeCode.contains("，")) {
			if (cdkInfo != null) {
				cdkInfo.resCode = -1;
			}
			ClientUtils.showToast(appContext, "亲，兑换码填写错误");
			return;
		}
		if (!DisplayTextUtils.isNullOrEmpty(exchangeCode)) {
			queryExchange(exchangeCode);
		} else {
			ClientUtils.showToast(appContext, "亲，填写的数据不许为空哦~");
		}
	}

	/**
	 * 更新购物车输入框
	 */
	private void updateCountInput() {
		// The watcher is detached only while the cursor moves to the end of the text.
		countEdit.removeTextChangedListener(this);
		countEdit.setSelection(countEdit.length());
		countEdit.addTextChangedListener(this);
		// countText mirrors the field; getScGoodsNum and addToCart read the count from countText.
		countText.setText(countEdit.getText().toString());
		if (countEdit.getText().toString() != null && !countEdit.getText().toString().equals("")) {
			try {
				// Example: with "0" in the field, scGoodsCount becomes 0, and setting "1" fires
				// this watcher again, leaving the count at 1 and minus disabled; with "1200",
				// setScGoodsNum("999") rewrites both views and the nested call sets the count to
				// 999 before the toast.
				scGoodsCount = Integer.parseInt(countEdit.getText().toString());
				if (scGoodsCount == 0) {
					countEdit.setText("1");
					scGoodsCount = 1;
				}
				if (scGoodsCount <= 1) {

					minusBtn.setEnabled(false);
				} else {
					minusBtn.setEnabled(true);
				}
				if (Integer.parseInt(countEdit.getText().toString()) > 999) {
					setScGoodsNum("999");
					if (appContext != null) {
						ClientUtils.showToast(appContext, "购物车最多装999个宝贝!");
					}
				}
			} catch (NumberFormatException e) {

				// Text that does not parse, such as a value past int range, leaves scGoodsCount as
				// it was.
				e.printStackTrace();
			}
		}

	}

	/**
	 * 将打开购物车弹出窗隐藏掉
	 */
	final void hideDialog() {
		if (dialogView != null) {
			dialogView.setVisibility(View.GONE);
		}
	}

	/**
	 * Normal and focused both use cart_close and pressed uses cart_close1; without a cache
	 * instance, or if loading fails, the button keeps its layout background.
	 */
	private void setState(View mCartImageView) {
		BitmapResourceCache resource;
		Drawable nromalBD;
		Drawable pressedBD;
		BitmapDrawable stateEnabledBD;
		resource = BitmapResourceCache.getInstance(appContext);
		if (resource != null) {
			try {
				pressedBD = new BitmapDrawable(resource.getBitmap(R.drawable.cart_close1));
				nromalBD = new BitmapDrawable(resource.getBitmap(R.drawable.cart_close));
				stateEnabledBD = (BitmapDrawable) nromalBD;
				mCartImageView.setBackgroundDrawable(createStateDrawable(new BitmapDrawable[] { stateEnabledBD, (BitmapDrawable) nromalBD,
						(BitmapDrawable) pressedBD }));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 格式化购物车商品数
	 * 
	 * @param scNum
	 *            购物车内包含的商品总数
	 */
	public String formatCartNum(String scNum) {
		// scNum must not be null, since trim() runs before anything else.
		if (!DisplayTextUtils.isNullOrEmpty(scNum.trim())) {
			LogUtil.logDebugTagged("+++CustomSCRelativeLayout+++scNum===>", scNum.trim());
			// The context must be a BaseActivity for this cast. The parent gets the untrimmed text
			// parsed as a number, or 0 if it does not parse.
			BaseActivity parent = (BaseActivity) appContext;
			if (parent != null) {
				int num = 0;
				try {
					num = Integer.valueOf(scNum);
				} catch (NumberFormatException e) {

					e.printStackTrace();
				}
				parent.updateScNum(num);
			}
			/** 商品数量不含有"+"的时候且商品数量大于99，数量显示"99+" */
			if (!scNum.trim().contains("+")) {
				try {

					if (Integer.parseInt(scNum.trim()) > 99) {
						scNum = "99+";

					}
				} catch (NumberFormatException e) {

					e.printStackTrace();
					scNum = "0";
				}
			}
		} else {
			ClientUtils.showToast(appContext, "加入购物车信息失败！");
			scNum = null;
		}
		return scNum;
	}

	/**
	 * 比例不一致的时候且控件包含控件较大，显示居中，和距离中心不越界即可
	 */
	public void showDefaultImage() {
		// CENTER draws the placeholder at its own size, while setSCGoodsImg uses FIT_CENTER for
		// real images.
		if (goodsImage != null) {
			goodsImage.setScaleType(ImageView.ScaleType.CENTER);
			ImageDefaults.setEmptyPlaceholder(appContext, goodsImage);
		}
	}

	/**
	 * 商品加入购物车
	 * 
	 * @param mUpdateCartCountHandler
	 *            主线程handler
	 */
	public void addToCart(Handler mUpdateCartCountHandler, boolean isimmediatePurchase) {
		// Ensures countText holds a value before it is read into the request below.
		if (DisplayTextUtils.isNullOrEmpty(countText.getText().toString())) {
			setScGoodsNum("1");
		}
		ClientUtils.hideKeyboard(getContext(), countEdit);
		HttpRequestTask httpTask = new HttpRequestTask(appContext, null);
		// Without a subCdkName, the plain URL is sent with the count text and the buy-now flag;
		// with one, a typed cdkCode and a non-null cdkInfo are both required and its groupId is
		// sent; otherwise only a toast shows and no request starts.
		if (goodsDetail == null || (goodsDetail != null && DisplayTextUtils.isNullOrEmpty(goodsDetail.subCdkName))) {
			httpTask.execute(ServerUrls.getAddCartBuyUrl(goodsDetail.getSubGoodsId(), countText.getText().toString(), isimmediatePurchase, sourceName));

		} else if (!DisplayTextUtils.isNullOrEmpty(cdkCode) && cdkInfo != null) {

			httpTask.execute(ServerUrls.getAddCartUrl(goodsDetail.getSubGoodsId(), String.valueOf(cdkInfo.groupId), cdkCode, getScGoodsNum(), sourceName));
		} else {
			ClientUtils.showToast(appContext, "cdk错误");
		}
		httpTask.setListener(new CartAddCallback(this, mUpdateCartCountHandler));
		// Cleared whether or not a request was sent.
		pending = false;
	}

	public void setCartListener(ItemSelectListener listener) {
		cartListener = listener;
	}

	/**
	 * 设置商品信息
	 * 
	 * @param goodsDetail
	 *            商品详情对象
	 * @param prefix
	 */
	public void setGoodsInfo(GoodsDetailVO goodsDetail, String prefix) {
		// Each call appends another spec view to goodsContainer; clearCart removes them.
		goods = goodsDetail;
		sourceName = prefix;
		if (goodsDetail != null) {
			// Going through the watcher, this also resets scGoodsCount and disables minus.
			setScGoodsNum("1");
			descText.setText(goodsDetail.getCdkName());
			addSkuView();
			if (goodsDetail.getSubGoods() != null && goodsDetail.getSubGoods().size() > 0 && goodsDetail.getSubGoods().get(0) == null) {
			}
		}
	}

	@Override
	public void onGoodsSelected(SubGoodsVO sku) {
		// The loading view is shown before the SKU is handed on.
		if (cartListener != null) {
			if (dialogView != null) {
				dialogView.setDialogViewBg(appContext);
				dialogView.setVisibility(View.VISIBLE);
			}
			cartListener.onGoodsSelected(sku);
		}
	}

	/**
	 * scGoodsCount is static, so all panels share it. Button states come from the count before the
	 * step: plus disables at 999 or more, and minus at 2 or less when decreasing. Example: at 999,
	 * plus still steps to 1000, which updateCountInput turns back into 999 with a toast; at 2,
	 * minus steps to 1 and disables itself.
	 */
	public void changeCount(boolean isPlus) {
		if (scGoodsCount < 1) {
			minusBtn.setEnabled(false);
		} else {
			minusBtn.setEnabled(true);
		}
		/**
		 * 添加数量
		 */
		if (isPlus) {
			if (scGoodsCount >= 999) {

				plusBtn.setEnabled(false);
			} else {
				plusBtn.setEnabled(true);
			}
			scGoodsCount++;
		}
		/**
		 * 减小商品数量
		 */
		else {
			plusBtn.setEnabled(true);
			if (scGoodsCount <= 2) {

				minusBtn.setEnabled(false);
			}
			scGoodsCount--;
		}
		setScGoodsNum(scGoodsCount + "");
	}

	@Override
	public void afterTextChanged(Editable edit) {
		// Runs for every text change, including each setText from setScGoodsNum.
		updateCountInput();
	}

	/**
	 * 清除商品数据
	 */
	public void clearCart() {
		// Only the spec views go; goods, the chosen SKU and the count stay as they are.
		goodsContainer.removeAllViews();
	}

	/**
	 * Back to no chosen SKU and a count of 1.
	 */
	public void resetSelection() {
		goodsDetail = new SubGoodsVO();
		// Through the watcher this also puts scGoodsCount back to 1.
		setScGoodsNum("1");
	}

	/**
	 * After the panel is hidden: the keyboard and the loading view go too.
	 */
	public void onPanelHidden() {
		hideSoftInput();
		hideDialog();
	}

	/**
	 * 显示兑换码
	 */
	public void showGoodsInfo(SubGoodsVO sku) {
		// The cdk row shows only for a SKU with a subCdkName, with limit wording when subLimite is
		// positive.
		if (sku != null && !DisplayTextUtils.isNullOrEmpty(sku.subCdkName)) {
			exchangeLayout.setVisibility(View.VISIBLE);
			nameText.setText(sku.subCdkName + " ");
			if (sku != null && sku.subLimite > 0) {
				limitText.setText("商品限购" + sku.subLimite + "件，需要输入兑换码才能购买");
			} else {
				limitText.setText("商品需要输入兑换码才能购买");
			}
		} else {
			exchangeLayout.setVisibility(View.GONE);
		}
		// This step reads sku.subCdkName, so sku must not be null. The limit line is indented by
		// the label's measured text width plus 5 px and 20 scaled units, using the default label's
		// width when there is no subCdkName.
		String str = DisplayTextUtils.isNullOrEmpty(sku.subCdkName) ? "兑换码" : sku.subCdkName;

		((LinearLayout.LayoutParams) limitText.getLayoutParams()).leftMargin = (int) (ClientUtils.measureTextWidth(nameText, str) + 5.0F)
				+ ClientUtils.scaleWidth(20);
	}

	/**
	 * 输入框文本内容改变之前
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	/**
	 * 键盘隐藏
	 */
	public void hideSoftInput() {
		ClientUtils.hideKeyboard(getContext(), countEdit);
	}

	/**
	 * 获得取消按钮
	 */
	public Button getCancleBtn() {
		return cancelBtn;
	}

	/**
	 * 获取商品数量
	 */
	public int getScGoodsNum() {
		// Reads countText, not scGoodsCount; empty or unparsable text gives 1.
		int num = 1;
		String goodsNum = countText.getText().toString().trim();
		if (!DisplayTextUtils.isNullOrEmpty(goodsNum)) {
			try {
				num = Integer.parseInt(goodsNum);
			} catch (NumberFormatException e) {

				e.printStackTrace();
			}
		}
		return num;
	}

	/**
	 * 获取购物车左边按钮
	 */
	public Button getShoppingCartLeftBtn() {
		return cartLeftBtn;
	}

	/**
	 * 获取购物车右边按钮
	 */
	public Button getShoppingCartRightBtn() {
		return cartRightBtn;
	}

	/**
	 * 获取购物车弹出上部总布局
	 */
	public RelativeLayout getShoppingCartUpRl() {
		return cartUpLayout;
	}

	/**
	 * 每一个控件相应的事件
	 */
	@Override
	public void onClick(View view) {
		// countEdit is registered too, but its clicks fall to the default branch.
		switch (view.getId()) {

		case R.id.bt_submit_exchange_code:
			submitExchangeCode();
			break;
		case R.id.bt_minus_count:
			changeCount(false);
			break;
		case R.id.bt_add_count:
			changeCount(true);
			break;
		default:
			break;
		}
	}

	/**
	 * 输入框文本内容改变时
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * 弹出购物车里面上部区域是否显示
	 */
	public void setIsShowOrdisMiss(int visibility) {
		cartUpLayout.setVisibility(visibility);
	}

	/**
	 * 加入购物车图片
	 * 
	 * @param bitmap
	 *            商品图片传入
	 */
	public void setSCGoodsImg(Bitmap bitmap) {
		// Null-guarded because the one-argument constructor leaves goodsImage null.
		if (goodsImage != null) {
			goodsImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
			goodsImage.setImageBitmap(bitmap);
		}
	}

	/**
	 * 加入购物车商品数量
	 * 
	 * @param goodsNum
	 *            商品数量
	 */
	public void setScGoodsNum(String goodsNum) {
		// countText is set first, then countEdit; the change to countEdit fires the watcher, which
		// parses it into scGoodsCount and applies the 0 and 999 limits.
		countText.setText(goodsNum);
		countEdit.setText(goodsNum);

	}

}
