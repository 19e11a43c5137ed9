/*
 * Builds and runs a product detail page inside a MenuFragment. onCreate reads the product id and
 * page data from the arguments; onCreateView inflates the layout, binds and sizes its views, and
 * loadData then either sends the detail request or shows the offline screen. When data arrives,
 * bindGoodsData clears the dynamic containers and refills the price, activity, image, description,
 * parameter, picture and comment sections from goodsVo, or from secondGoodsVo when called for a
 * sub-item. Each of the four section tabs exists twice, and switchTab with highlightTab keep both
 * copies styled alike. Favourites and browse history are lists in shared preferences under
 * "collect_sp" and "browse_history_sp", each held to 30 entries, and deferred work goes through
 * handler messages that onPause clears.
 */
package cn.raldevex.mmbclient.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.ichat.activity.SystemMessageActivity;
import cn.raldevex.ichat.listener.NotifyListenerManager;
import cn.raldevex.ichat.listener.OnGetNoReadListener;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.imgdownload.ImageDownloader;
import cn.raldevex.mmbclient.imgdownload.ImageLoadListener;
import cn.raldevex.mmbclient.imgdownload.RecyclingImageView;
import cn.raldevex.mmbclient.jsinterface.DialogLoadingInterface;
import cn.raldevex.mmbclient.jsinterface.FloatMenuOntouchListener;
import cn.raldevex.mmbclient.page.BaseActivity;
import cn.raldevex.mmbclient.util.ChatNavigationUtil;
import cn.raldevex.mmbclient.util.GoodsPriceDownUtil;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.CimEntryHelper;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.NetworkTypeUtil;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.util.UserSessionUtils;
import cn.raldevex.mmbclient.util.ViewUtils;
import cn.raldevex.mmbclient.util.SharedPrefsObjectStore;
import cn.raldevex.mmbclient.util.DisplayTextUtils;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.view.ChangeImgView;
import cn.raldevex.mmbclient.view.CheckStateListener;
import cn.raldevex.mmbclient.view.TwoButtonDialog;
import cn.raldevex.mmbclient.view.CustomCollectActivityLayout;
import cn.raldevex.mmbclient.view.CustomAnimationLayout;
import cn.raldevex.mmbclient.view.CustomButtonLayout;
import cn.raldevex.mmbclient.view.CustomCommentMoreLayout;
import cn.raldevex.mmbclient.view.CustomCommentTotalHeadLayout;
import cn.raldevex.mmbclient.view.CustomEvaluateLayout;
import cn.raldevex.mmbclient.view.CustomGoodsPicLayout;
import cn.raldevex.mmbclient.view.CustomPicText1Layout;
import cn.raldevex.mmbclient.view.CustomPicText2Layout;
import cn.raldevex.mmbclient.view.CustomRelativeItemLayout;
import cn.raldevex.mmbclient.view.CustomSCRelativeLayout;
import cn.raldevex.mmbclient.view.CustomScrollView;
import cn.raldevex.mmbclient.view.DialogView;
import cn.raldevex.mmbclient.view.GoodsDetailImageLayout;
import cn.raldevex.mmbclient.view.GoodsSelectListener;
import cn.raldevex.mmbclient.view.ItemSelectListener;
import cn.raldevex.mmbclient.view.NetworkWrongView;
import cn.raldevex.mmbclient.view.OnBoundaryChangedListener;
import cn.raldevex.mmbclient.view.SummaryItemLayout;
import cn.raldevex.mmbclient.view.GalleryLayout;
import cn.raldevex.mmbclient.view.ScrollViewContainer;
import cn.raldevex.mmbclient.view.ViewPagerScrollView;
import cn.raldevex.mmbclient.model.CollectInfoVO;
import cn.raldevex.mmbclient.model.FloatMenuListVO;
import cn.raldevex.mmbclient.model.GoodsCommentsContentVO;
import cn.raldevex.mmbclient.model.GoodsDetailActivityList;
import cn.raldevex.mmbclient.model.GoodsDetailVO;
import cn.raldevex.mmbclient.model.GoodsImgDetailVO;
import cn.raldevex.mmbclient.model.GoodsImgsVO;
import cn.raldevex.mmbclient.model.GoodsInfoPicVO;
import cn.raldevex.mmbclient.model.GoodsInfoVO2;
import cn.raldevex.mmbclient.model.GoodsParamDetailItem;
import cn.raldevex.mmbclient.model.GoodsParamValue;
import cn.raldevex.mmbclient.model.PageUrlVO;
import cn.raldevex.mmbclient.model.SecretItemInfo;
import cn.raldevex.mmbclient.model.SizeImgsVO;
import cn.raldevex.mmbclient.model.SubGoodsVO;
import cn.raldevex.mmbclient.model.TagVO;
import cn.raldevex.mmbclient.model.WishListResultVO;

import com.raldevex.android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements seven listener interfaces so that the views, dialogs and loaders it creates can call
 * straight back into it. The overridden methods near the end of the class are those callbacks.
 * Many small listener classes also take this fragment in their constructor and use the
 * package-private and static bridge methods below.
 */
public class GoodsDetailFragment extends MenuFragment implements OnGetNoReadListener, 
ImageLoadListener, DialogLoadingInterface, GoodsSelectListener, ItemSelectListener, 
CheckStateListener, OnBoundaryChangedListener{

	/**
	 * Both label strings are compared with, and written into, the collect button's text.
	 * toggleCollect decides between adding and removing by which of the two the label shows at
	 * that moment, so the label is the only on-screen record of the favourite state.
	 */
	private static String cancelText = "取消";
	private static String collectText = "收藏";
	/**
	 * Static, so the value outlives any single instance. onResume reads it: 1 repeats the wish
	 * toggle and 2 opens the chat service, but only once a login session exists. Both values are
	 * reset to 0 before anything else runs, so the action fires at most once.
	 */
	public static int resumeAction = 0;
	private DialogView dialogView;
	private ViewGroup rootView;
	public ViewGroup contentLayout;
	RelativeLayout titleLayout;
	private ImageView shareImage;
	private CustomRelativeItemLayout stockItem;
	CustomRelativeItemLayout detailTab;
	CustomRelativeItemLayout picTab;
	CustomRelativeItemLayout goodsTab;
	CustomRelativeItemLayout picTabExtra;
	private LinearLayout picContainer;
	private LinearLayout picContainerExtra;
	CustomRelativeItemLayout paramTab;
	CustomRelativeItemLayout commentTab;
	CustomRelativeItemLayout paramItem;
	CustomRelativeItemLayout commentItem;
	private CustomPicText1Layout serviceItem;
	private CustomPicText1Layout guaranteeItem;
	private CustomPicText1Layout installItem;
	private RelativeLayout topLayout;
	private RelativeLayout cartBar;
	private LinearLayout attrLayout;
	private LinearLayout priceLayout;
	private LinearLayout activityLayout;
	LinearLayout descLayout;
	LinearLayout goodsPicLayout;
	LinearLayout paramLayout;
	LinearLayout commentLayout;
	private LinearLayout galleryLayout;
	Context context;
	CustomPicText2Layout collectButton;
	CustomPicText1Layout serviceButton;
	CustomSCRelativeLayout cartPanel;
	Button addCartButton;
	Button buyButton;
	Button cartLeftBtn;
	Button cartRightBtn;
	Button cancelBtn;
	// 头部动画
	CustomAnimationLayout headAnimLayout;
	private LinearLayout imageLayout;
	private TextView titleText;
	private TextView salePriceText;
	private TextView marketPriceText;
	private TextView screenSizeText;
	private TextView rearCameraText;
	private TextView rearCameraTextAlt;
	private TextView cpuText;
	private TextView osText;
	private TextView osLabelText;
	private LinearLayout specLayout;
	private TextView soldText;
	private TextView popularityText;
	private RelativeLayout titleBackground;
	private LinearLayout maskLayout;
	RelativeLayout bottomLayout;
	public CustomPicText2Layout shoppingCartButton;
	/**
	 * Created on first use by isCollected, addCollect or removeCollect. Every favourite read and
	 * write goes through it under the key "collect_sp".
	 */
	private SharedPrefsObjectStore<CollectInfoVO> collectStore;
	/**
	 * Created on first use in saveBrowseHistory and used only there, under the key
	 * "browse_history_sp".
	 */
	private SharedPrefsObjectStore<GoodsInfoVO2> historyStore;
	private Bundle arguments;
	private View priceDividerTop;
	private View priceDividerBottom;
	private View marketDividerTop;
	private View marketDividerBottom;
	private View priceSpacer;
	/**
	 * Image views added to descLayout by showDescription. loadVisibleImages later fetches each one
	 * by the URL string kept in its tag, but only once it is on screen.
	 */
	private List<ImageView> imageViews;
	/**
	 * Image views from the picture-detail section built by showPictures. Loaded the same lazy way
	 * as imageViews, and also straight away when selectPicTab opens that tab.
	 */
	private List<ImageView> goodsImageViews;
	/**
	 * URLs whose bitmap has already reached onImageLoaded. loadImagesInScreen skips them. The list
	 * is cleared whenever a description or picture image list is rebuilt, so new views for the
	 * same URL load again.
	 */
	private List<String> loadedUrls;
	SecretItemInfo detailEntry;
	SecretItemInfo oftenEntry;
	HttpRequestTask requestTask;
	private LinearLayout headerRow;
	private LinearLayout headerContainer;
	private LinearLayout paramContainer;
	private LinearLayout commentContainer;
	private LinearLayout activityContainer;
	private LinearLayout paramContainerAlt;
	private LinearLayout commentContainerAlt;
	private CustomButtonLayout floatMenu;
	private ViewPagerScrollView pagerScroll;
	CustomScrollView mainScroll;
	ScrollViewContainer scrollContainer;
	private LinearLayout contentHeader;
	private LinearLayout dividerLayout;
	private LinearLayout dimmerLayout;
	private LinearLayout bottomTabs;
	private LinearLayout bottomSpacer;
	/**
	 * goodsVo is the main product response and is rendered by bindGoodsData(false). secondGoodsVo
	 * is the chosen sub-item, rendered by bindGoodsData(true). Even the sub-item path still reads
	 * goodsVo.goodsType and the comments from goodsVo.
	 */
	GoodsDetailVO goodsVo;
	GoodsDetailVO secondGoodsVo;
	/**
	 * Set from the "id" argument in onCreate and overwritten with goodsVo's id in bindGoodsData. A
	 * value of 0 or below stops requestGoodsDetail and requestWant from sending anything, and
	 * isCollected then returns false.
	 */
	int goodsId;
	/**
	 * Both loaders are built anew on every bindGoodsData call. imageLoader reports back to this
	 * fragment through onImageLoaded. secondImageLoader reports to an ImageSizeListener and loads
	 * the size images in the parameter section.
	 */
	private ImageDownloader imageLoader;
	private ImageDownloader secondImageLoader;
	NetworkWrongView networkWrongView;
	ImageView bgImage;
	private Animation bgAnimation;
	public TextView cartBadge;
	public RelativeLayout cartLayout;
	public Button loginButton;
	public LinearLayout leftActionLayout;
	public ImageView shareIcon;
	public LinearLayout rightActionLayout;
	public TextView priceText;
	public TextView originalPriceText;
	WishListResultVO wishResult;
	/**
	 * Written by showComments while it walks the comment list. It decides whether the "more" row
	 * is added after the first two comments.
	 */
	public boolean showMoreComments = false;
	PageUrlVO pageUrlDefault = null;
	/**
	 * Becomes true when a detail request is sent. While it is true, requestGoodsDetail only hides
	 * the loading view and sends nothing. cancelLoading is the method here that sets it back to
	 * false.
	 */
	Boolean requesting = false;
	/**
	 * Started on a fresh Thread at the end of each bindGoodsData call, once the sections are
	 * built.
	 */
	Runnable refreshRunnable = new HeadPromptRunnable(this);
	String cdkName = null;
	String goodsInfoText = null;
	String shareContent = null;
	/**
	 * Message codes sent from this class: 4 from sendRefreshMessage, 5 and 6 from the guide
	 * methods, and 7 from onNoRead with a 2000 ms delay. onPause removes codes 2 through 7, so a
	 * pending delayed code 7 is dropped when the page pauses.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new DetailMessageHandler(this);
	/**
	 * new Timer(true) runs its thread as a daemon, so it does not keep the process alive.
	 * cancelTimer cancels and nulls both fields. resetTimer builds a fresh pair with a
	 * CountdownTask, because a cancelled Timer cannot be scheduled again.
	 */
	Timer timer = new Timer(true);
	TimerTask timerTask = new PollTask(this);

	/**
	 * Runs after onCreateView has inflated rootView and setupViews has run, and before
	 * initLayoutParams. Almost every field found here is dereferenced there without a null check,
	 * so a missing id in the layout shows up as a NullPointerException during view creation.
	 */
	private void findViews() {

		contentLayout = (ViewGroup) rootView.findViewById(R.id.all_id);
		floatMenu = (CustomButtonLayout) rootView.findViewById(R.id.float_menu_id);
		networkWrongView = (NetworkWrongView) rootView.findViewById(R.id.networkwrong);
		dialogView = (DialogView) rootView.findViewById(R.id.id_dialog_view_detail);
		dialogView.setFullScreen();
		bgImage = (ImageView) rootView.findViewById(R.id.cart_anim_icon);
		shareImage = (ImageView) rootView.findViewById(R.id.scrollToTop);
		bottomLayout = (RelativeLayout) rootView.findViewById(R.id.rl_toTop);
		titleLayout = (RelativeLayout) rootView.findViewById(R.id.rl_chat);
		headAnimLayout = (CustomAnimationLayout) rootView.findViewById(R.id.chat_id);
		loginButton = (Button) rootView.findViewById(R.id.goods_details_back_btn_id);

		leftActionLayout = (LinearLayout) rootView.findViewById(R.id.goods_details_back_btn_ll_id);
		rightActionLayout = (LinearLayout) rootView.findViewById(R.id.goods_details_wishlists_ll_id);

		shareIcon = (ImageView) rootView.findViewById(R.id.goods_details_wishlists_id);

		collectButton = (CustomPicText2Layout) rootView.findViewById(R.id.goods_details_collect_id);
		serviceButton = (CustomPicText1Layout) rootView.findViewById(R.id.goods_details_share_id);

		addCartButton = (Button) rootView.findViewById(R.id.goods_details_cart_button);
		buyButton = (Button) rootView.findViewById(R.id.goods_details_quick_buy_btn_id);

		shoppingCartButton = (CustomPicText2Layout) rootView.findViewById(R.id.goods_details_cart_num_imgview);

		cartBadge = (TextView) rootView.findViewById(R.id.goods_details_cart_num);
		cartLayout = (RelativeLayout) rootView.findViewById(R.id.goods_details_cartLayout);

		priceText = (TextView) rootView.findViewById(R.id.goods_details_check);
		priceDividerTop = rootView.findViewById(R.id.lineView_left);
		priceDividerBottom = rootView.findViewById(R.id.lineView_right);
		dimmerLayout = (LinearLayout) rootView.findViewById(R.id.goods_details_end_tip_ll);

		originalPriceText = (TextView) rootView.findViewById(R.id.goods_details_end_tip);
		marketDividerTop = rootView.findViewById(R.id.lineView_end_left);
		marketDividerBottom = rootView.findViewById(R.id.lineView_end_right);

		imageLayout = (LinearLayout) rootView.findViewById(R.id.goods_details_navigater_rl_id);
		detailTab = (CustomRelativeItemLayout) rootView.findViewById(R.id.goods_details_id);
		picTab = (CustomRelativeItemLayout) rootView.findViewById(R.id.pic_details_id);
		
		paramItem = (CustomRelativeItemLayout) rootView.findViewById(R.id.goods_param_id);
		commentItem = (CustomRelativeItemLayout) rootView.findViewById(R.id.appraise_list_id);
		
		goodsTab = (CustomRelativeItemLayout) rootView.findViewById(R.id.goods_details_id_above);
		picTabExtra = (CustomRelativeItemLayout) rootView.findViewById(R.id.pic_details_id_above);
		paramTab = (CustomRelativeItemLayout) rootView.findViewById(R.id.goods_param_id_above);
		commentTab = (CustomRelativeItemLayout) rootView.findViewById(R.id.appraise_list_id_above);
		installItem = (CustomPicText1Layout) rootView.findViewById(R.id.goods_detail_th);
		guaranteeItem = (CustomPicText1Layout) rootView.findViewById(R.id.goods_detail_hdfk);
		serviceItem = (CustomPicText1Layout) rootView.findViewById(R.id.goods_detail_zpbz);
		screenSizeText = (TextView) rootView.findViewById(R.id.goods_details_size_id);
		rearCameraText = (TextView) rootView.findViewById(R.id.goods_details_front_header_id);
		rearCameraTextAlt = (TextView) rootView.findViewById(R.id.goods_details_front_header_id2);
		cpuText = (TextView) rootView.findViewById(R.id.goods_details_cpu_id);
		specLayout = (LinearLayout) rootView.findViewById(R.id.goods_details_system_id_out);
		osText = (TextView) rootView.findViewById(R.id.goods_details_system_id);
		osLabelText = (TextView) rootView.findViewById(R.id.goods_details_system_id_1);
		titleText = (TextView) rootView.findViewById(R.id.goods_details_title_id);
		salePriceText = (TextView) rootView.findViewById(R.id.goods_details_mmbprice_id);
		marketPriceText = (TextView) rootView.findViewById(R.id.goods_details_marketprice_id);
		soldText = (TextView) rootView.findViewById(R.id.goods_details_SaleCount_id);
		popularityText = (TextView) rootView.findViewById(R.id.goods_details_popularity_id);
		topLayout = (RelativeLayout) rootView.findViewById(R.id.shopping_cart__bottom_llid);
		attrLayout = (LinearLayout) rootView.findViewById(R.id.goods_details_goods_detail_hide_id);
		priceLayout = (LinearLayout) rootView.findViewById(R.id.goods_detail_3btn);
		activityLayout = (LinearLayout) rootView.findViewById(R.id.goods_details_activity_introduce_id);
		descLayout = (LinearLayout) rootView.findViewById(R.id.goods_details_goods_detail_introduce_id);
		goodsPicLayout = (LinearLayout) rootView.findViewById(R.id.goods_details_pic_detail_introduce_id);
		paramLayout = (LinearLayout) rootView.findViewById(R.id.goods_details_goods_param_introduce_id);
		commentLayout = (LinearLayout) rootView.findViewById(R.id.goods_details_appraise_introduce_id);
		
		galleryLayout = (LinearLayout) rootView.findViewById(R.id.goods_details_rmdcontent_id);
		pagerScroll = (ViewPagerScrollView) rootView.findViewById(R.id.goods_details_total_id);
		bottomTabs = (LinearLayout) rootView.findViewById(R.id.goods_details_price_up_id);
		bottomSpacer = (LinearLayout) rootView.findViewById(R.id.goods_details_price_down_id);

		stockItem = (CustomRelativeItemLayout) rootView.findViewById(R.id.goods_details_choose_sizecolor_item_id);
		priceSpacer = rootView.findViewById(R.id.chooseLine);
		dividerLayout = (LinearLayout) rootView.findViewById(R.id.goods_details_pull_tip_ll);

		headerContainer = (LinearLayout) rootView.findViewById(R.id.goods_details_goods_detail_item_id);
		paramContainer = (LinearLayout) rootView.findViewById(R.id.goods_details_goods_param_item_id);
		commentContainer = (LinearLayout) rootView.findViewById(R.id.goods_details_appraise_item_id);
		picContainer = (LinearLayout) rootView.findViewById(R.id.goods_details_pic_detail_item_id);

		activityContainer = (LinearLayout) rootView.findViewById(R.id.goods_details_goods_detail_item_id_above);
		paramContainerAlt = (LinearLayout) rootView.findViewById(R.id.goods_details_goods_param_item_id_above);
		commentContainerAlt = (LinearLayout) rootView.findViewById(R.id.goods_details_appraise_item_id_above);
		picContainerExtra = (LinearLayout) rootView.findViewById(R.id.goods_details_pic_detail_item_id_above);

		maskLayout = (LinearLayout) rootView.findViewById(R.id.threeTabLayout1);
		titleBackground = (RelativeLayout) rootView.findViewById(R.id.goods_detail_topbar_ll_id);
		scrollContainer = (ScrollViewContainer) rootView.findViewById(R.id.scrollviewContainer);

		mainScroll = (CustomScrollView) rootView.findViewById(R.id.goods_details_scrollview);
		contentHeader = (LinearLayout) rootView.findViewById(R.id.topScrollView_ll_id);
		headerRow = (LinearLayout) rootView.findViewById(R.id.goods_details_activity_introduce_inner_id);
		cartPanel = (CustomSCRelativeLayout) rootView.findViewById(R.id.custom_sc_relativelayout_id);

		// These four come from the cart panel rather than from rootView, so cartPanel has to be
		// looked up first.
		cartLeftBtn = cartPanel.getShoppingCartLeftBtn();
		cartRightBtn = cartPanel.getShoppingCartRightBtn();
		cancelBtn = cartPanel.getCancleBtn();
		cartBar = cartPanel.getShoppingCartUpRl();

		// Wired last, because the listeners are attached to fields that only exist once every
		// lookup above has run.
		initListeners();
	}

	/**
	 * Each listener object takes this fragment and calls back into it. Both tab rows get their own
	 * listeners; detailTab and goodsTab share the DetailTabClickListener type. cartBar and
	 * cartPanel.closeView are the only targets checked for null.
	 */
	private void initListeners() {
		scrollContainer.setOnMoveListener(this);
		if (dialogView != null) {
			dialogView.setLoadingListener(this);
		}
		mainScroll.setmCallBackListener(this);
		// The cast means context must be a BaseActivity at this point, or a ClassCastException is
		// thrown. titleBarView and navigationBarView are inherited from MenuFragment.
		floatMenu.setOnTouchListener(new FloatMenuOntouchListener(floatMenu, (BaseActivity) context, titleBarView, navigationBarView, 0));
		serviceButton.setOnClickListener(new PayClickListener(this));
		serviceButton.iv.setOnClickListener(new PayClickListener(this));
		leftActionLayout.setOnClickListener(new DetailBackClickListener(this));
		rightActionLayout.setOnClickListener(new WishClickListener(this));
		loginButton.setOnClickListener(new DetailBackClickListener(this));
		cancelBtn.setOnClickListener(new CloseClickListener(this));
		cartLeftBtn.setOnClickListener(new CartPanelBuyClickListener(this));
		cartRightBtn.setOnClickListener(new CartClickListener(this));
		// View.setOnClickListener marks a view clickable even when given null. These three views
		// therefore take taps themselves instead of letting them reach the views behind.
		rootView.setOnClickListener(null);
		networkWrongView.setOnClickListener(null);
		pagerScroll.setOnClickListener(null);
		shoppingCartButton.setOnClickListener(new ShoppingCartClickListener(this));
		cartLayout.setOnClickListener(new OpenActivityClickListener(this));
		collectButton.setOnClickListener(new CollectClickListener(this));
		addCartButton.setOnClickListener(new SecondBuyClickListener(this));
		buyButton.setOnClickListener(new BuyClickListener(this));
		bottomLayout.setOnClickListener(new BottomLayoutClickListener(this));
		shareImage.setOnClickListener(new ShareImageClickListener(this));
		stockItem.setOnClickListener(new StockClickListener(this));
		detailTab.setOnClickListener(new DetailTabClickListener(this));
		picTab.setOnClickListener(new RefreshClickListener(this));
		paramItem.setOnClickListener(new TabOneClickListener(this));
		commentItem.setOnClickListener(new ShopClickListener(this));
		goodsTab.setOnClickListener(new DetailTabClickListener(this));
		picTabExtra.setOnClickListener(new ToggleClickListener(this));
		paramTab.setOnClickListener(new TabOneAltClickListener(this));
		commentTab.setOnClickListener(new TabTwoAltClickListener(this));
		if (cartBar != null) {
			cartBar.setOnClickListener(new CloseClickListener(this));
		}
		if (cartPanel != null && cartPanel.closeView != null) {
			cartPanel.closeView.setOnClickListener(new CouponClickListener(this));
		}
		if (cartPanel != null) {
			cartPanel.setCartListener(this);
		}
		// The head animation's menu button shares the PayClickListener type used for
		// serviceButton.
		headAnimLayout.menuButton.setOnClickListener(new PayClickListener(this));
		// The scroll-end listener is attached last, once the container has its move listener from
		// the start of this method.
		initScrollEndListener();
	}

	private void initScrollEndListener() {
		scrollContainer.setOnScrollEndListener(new ScrollEndListener(this));
	}

	/**
	 * Converts every fixed size from design units to pixels with ClientUtils.scaleWidth and
	 * scaleHeight; the full page width appears as scaleWidth(1080). It runs from onCreateView and
	 * again from resetViews, so every statement sets an absolute value and is safe to repeat.
	 */
	private void initLayoutParams() {
		// serviceButton built its icon and label in its constructor; init would add a second pair.
		// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the TextSizes values are raw pixels.
		serviceButton.tv.setTextSize(0, TextSizes.textSizeSmall);
		BitmapResourceCache.setImageResource(context, R.drawable.mmb_btn_totop, shareImage);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) floatMenu.getLayoutParams();
		// The floating menu is pinned 55 units from the left and 150 units from the bottom, and
		// sized 150 by 150 units.
		layoutParams.setMargins(ClientUtils.scaleWidth(55), 0, 0, ClientUtils.scaleHeight(150));
		layoutParams.height = ClientUtils.scaleWidth(150);
		layoutParams.width = ClientUtils.scaleWidth(150);
		((LinearLayout.LayoutParams) picContainer.getLayoutParams()).height = ClientUtils.scaleHeight(150);
		((LinearLayout.LayoutParams) picContainerExtra.getLayoutParams()).height = ClientUtils.scaleHeight(150);
		((LinearLayout.LayoutParams) stockItem.getLayoutParams()).height = ClientUtils.scaleHeight(150);
		((LinearLayout.LayoutParams) dividerLayout.getLayoutParams()).height = ClientUtils.scaleHeight(150);
		dividerLayout.setPadding(ClientUtils.scaleWidth(20), 0, ClientUtils.scaleWidth(20), 0);
		priceText.setTextSize(0, TextSizes.textSizeSmall);
		priceDividerTop.getLayoutParams().height = ClientUtils.scaleHeight(3);
		priceDividerBottom.getLayoutParams().height = ClientUtils.scaleHeight(3);
		((LinearLayout.LayoutParams) dimmerLayout.getLayoutParams()).height = ClientUtils.scaleHeight(150);
		dimmerLayout.setPadding(ClientUtils.scaleWidth(20), 0, ClientUtils.scaleWidth(20), 0);
		originalPriceText.setTextSize(0, TextSizes.textSizeSmall);
		marketDividerTop.getLayoutParams().height = ClientUtils.scaleHeight(3);
		marketDividerBottom.getLayoutParams().height = ClientUtils.scaleHeight(3);
		((RelativeLayout.LayoutParams) stockItem.indicator.getLayoutParams()).height = ClientUtils.scaleHeight(3);
		((LinearLayout.LayoutParams) headerContainer.getLayoutParams()).height = ClientUtils.scaleHeight(150);
		((LinearLayout.LayoutParams) paramContainer.getLayoutParams()).height = ClientUtils.scaleHeight(150);
		((LinearLayout.LayoutParams) commentContainer.getLayoutParams()).height = ClientUtils.scaleHeight(150);
		((LinearLayout.LayoutParams) activityContainer.getLayoutParams()).height = ClientUtils.scaleHeight(150);
		((LinearLayout.LayoutParams) paramContainerAlt.getLayoutParams()).height = ClientUtils.scaleHeight(150);
		((LinearLayout.LayoutParams) commentContainerAlt.getLayoutParams()).height = ClientUtils.scaleHeight(150);
		// descLayout's top padding is set only while it is still 0, so a top padding that is
		// already there is kept. goodsPicLayout below is overwritten on every call.
		if (descLayout.getPaddingTop() == 0) {
			descLayout.setPadding(0, ClientUtils.scaleHeight(40), 0, 0);
		}
		goodsPicLayout.setPadding(0, ClientUtils.scaleHeight(40), 0, 0);
		((RelativeLayout.LayoutParams) titleText.getLayoutParams())
				.setMargins(ClientUtils.scaleWidth(55), ClientUtils.scaleHeight(50),
				ClientUtils.scaleWidth(30), 0);
		if (hasContext()) {
			titleText.setTextSize(0, TextSizes.textSizeTitle);
		}
		((RelativeLayout.LayoutParams) titleBackground.getLayoutParams()).height = ClientUtils.scaleHeight(150);
		// The leading 00 is the alpha byte, so the title background starts fully transparent.
		// onTitleBarTransparent and onTabBarFloat switch it to the FF, opaque, form of the same
		// colour.
		titleBackground.setBackgroundColor(Color.parseColor("#00E5E5E5"));
		RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
		layoutParams1.width = ClientUtils.scaleWidth(170);
		layoutParams1.height = ClientUtils.scaleWidth(150);
		shareImage.getLayoutParams().width = ClientUtils.scaleWidth(100);
		shareImage.getLayoutParams().height = ClientUtils.scaleWidth(100);
		titleLayout.getLayoutParams().width = ClientUtils.scaleWidth(900);
		// The height comes from the pixel width of a fixed three-character sample in the head
		// title's font. Adding 0.5 before the int cast rounds to the nearest pixel, so 88.6
		// becomes 89, and scaleWidth(10) is then added.
		titleLayout.getLayoutParams().height = (int) (ClientUtils.measureTextWidth(headAnimLayout.titleText, "\u56fd\u5bb6\u597d") + 0.5F)
				+ ClientUtils.scaleWidth(10);
		((RelativeLayout.LayoutParams) titleLayout.getLayoutParams()).rightMargin = ClientUtils.scaleWidth(25);
		BitmapResourceCache.setBackgroundResource(context, R.drawable.mmb_goods_detail_back_btn, loginButton);
		loginButton.getLayoutParams().width = ClientUtils.scaleWidth(105);
		loginButton.getLayoutParams().height = ClientUtils.scaleWidthRatio(105, 105);
		leftActionLayout.getLayoutParams().width = ClientUtils.scaleWidth(165);
		leftActionLayout.getLayoutParams().height = ClientUtils.scaleWidthRatio(165, 150);
		((RelativeLayout.LayoutParams) rootView.findViewById(R.id.goods_detail_wish_chat_ll_id).getLayoutParams()).height = ClientUtils.scaleHeight(150);
		// The wish icon sits 20 units from the right edge of rightActionLayout, which toggleWant
		// and updateWantIcon later show or hide.
		LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) shareIcon.getLayoutParams();
		layoutParams2.width = ClientUtils.scaleWidth(105);
		layoutParams2.height = ClientUtils.scaleWidthRatio(105, 105);
		layoutParams2.setMargins(0, 0, ClientUtils.scaleWidth(20), 0);
		LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) rightActionLayout.getLayoutParams();
		layoutParams3.width = ClientUtils.scaleWidth(125);
		layoutParams3.height = ClientUtils.scaleWidthRatio(150, 150);
		LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) bottomTabs.getLayoutParams();
		LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) bottomSpacer.getLayoutParams();
		layoutParams4.setMargins(ClientUtils.scaleWidth(55), ClientUtils.scaleHeight(30),
				ClientUtils.scaleWidth(55), ClientUtils.scaleHeight(10));
		layoutParams5.setMargins(ClientUtils.scaleWidth(55), ClientUtils.scaleHeight(10),
				ClientUtils.scaleWidth(55), ClientUtils.scaleHeight(30));
		attrLayout.setPadding(0, 0, 0, ClientUtils.scaleHeight(30));
		if (hasContext()) {
			salePriceText.setTextSize(0, TextSizes.textSizePrice);
		}
		if (hasContext()) {
			marketPriceText.setTextSize(0, TextSizes.textSizeSmall);
		}
		if (hasContext()) {
			popularityText.setTextSize(0, TextSizes.textSizeSmall);
			soldText.setTextSize(0, TextSizes.textSizeSmall);
		}
		((LinearLayout.LayoutParams) rootView.findViewById(R.id.view3c_topline).getLayoutParams()).height = ClientUtils.scaleHeight(3);
		((RelativeLayout.LayoutParams) screenSizeText.getLayoutParams())
				.setMargins(ClientUtils.scaleWidth(55), ClientUtils.scaleHeight(30), 0, 0);
		((RelativeLayout.LayoutParams) screenSizeText.getLayoutParams()).width = ClientUtils.scaleWidth(485);
		((RelativeLayout.LayoutParams) cpuText.getLayoutParams()).leftMargin = ClientUtils.scaleWidth(55);
		((RelativeLayout.LayoutParams) cpuText.getLayoutParams()).width = ClientUtils.scaleWidth(485);
		((RelativeLayout.LayoutParams) specLayout.getLayoutParams())
				.setMargins(0, ClientUtils.scaleHeight(15), 0, ClientUtils.scaleHeight(10));
		LinearLayout.LayoutParams layoutParams6 = (LinearLayout.LayoutParams) cartLayout.getLayoutParams();
		layoutParams6.width = ClientUtils.scaleWidth(150);
		layoutParams6.height = ClientUtils.scaleHeight(135);
		LinearLayout.LayoutParams layoutParams7 = (LinearLayout.LayoutParams) shoppingCartButton.iv.getLayoutParams();
		layoutParams7.topMargin = 0;
		BitmapResourceCache.setImageResource(context, R.drawable.mmb_sc_normal, shoppingCartButton.getIv());
		shoppingCartButton.setImageSize(ClientUtils.scaleWidthRatio(60, 60), ClientUtils.scaleWidth(60));
		RelativeLayout.LayoutParams layoutParams8 = (RelativeLayout.LayoutParams) cartBadge.getLayoutParams();
		layoutParams8.width = ClientUtils.scaleWidth(50);
		layoutParams8.height = ClientUtils.scaleWidthRatio(50, 50);
		// The negative right margin pushes the badge past the cart icon's right edge by a third of
		// the width held in layoutParams7 after setImageSize. Integer division applies: a width of
		// 60 gives a margin of -20.
		layoutParams8.rightMargin = -layoutParams7.width / 3;
		LinearLayout.LayoutParams layoutParams9 = (LinearLayout.LayoutParams) collectButton.getLayoutParams();
		layoutParams9.width = ClientUtils.scaleWidth(120);
		layoutParams9.height = ClientUtils.scaleHeight(135);
		collectButton.setImageSize(ClientUtils.scaleWidthRatio(60, 60), ClientUtils.scaleWidth(60));
		LinearLayout.LayoutParams layoutParams10 = (LinearLayout.LayoutParams) serviceButton.iv.getLayoutParams();
		layoutParams10.height = ClientUtils.scaleHeight(40);
		layoutParams10.width = ClientUtils.scaleWidth(40);
		((RelativeLayout.LayoutParams) serviceButton.getLayoutParams()).rightMargin = ClientUtils.scaleWidth(55);
		RelativeLayout.LayoutParams layoutParams11 = (RelativeLayout.LayoutParams) ((ImageView) rootView.findViewById(R.id.hozline))
				.getLayoutParams();
		layoutParams11.height = ClientUtils.scaleHeight(serviceButton.getWidth());
		layoutParams11.rightMargin = ClientUtils.scaleWidth(50);
		layoutParams11.leftMargin = ClientUtils.scaleWidth(40);
		((LinearLayout.LayoutParams) installItem.getLayoutParams()).setMargins(ClientUtils.scaleWidth(55), 0, 0, 0);
		// Gravity 3 is Gravity.LEFT, and the 16 used for the icons below is
		// Gravity.CENTER_VERTICAL. Each of the three service items is set up this same way.
		installItem.setGravity(3);
		((LinearLayout.LayoutParams) installItem.iv.getLayoutParams()).height = ClientUtils.scaleHeight(35);
		((LinearLayout.LayoutParams) installItem.iv.getLayoutParams()).width = ClientUtils.scaleHeight(35);
		((LinearLayout.LayoutParams) installItem.iv.getLayoutParams()).gravity = 16;
		((LinearLayout.LayoutParams) serviceItem.getLayoutParams()).setMargins(ClientUtils.scaleWidth(55), 0, 0, 0);
		serviceItem.setGravity(3);
		((LinearLayout.LayoutParams) serviceItem.iv.getLayoutParams()).height = ClientUtils.scaleHeight(35);
		((LinearLayout.LayoutParams) serviceItem.iv.getLayoutParams()).width = ClientUtils.scaleHeight(35);
		((LinearLayout.LayoutParams) serviceItem.iv.getLayoutParams()).gravity = 16;
		((LinearLayout.LayoutParams) guaranteeItem.getLayoutParams())
				.setMargins(ClientUtils.scaleWidth(55), 0, ClientUtils.scaleWidth(30), 0);
		guaranteeItem.setGravity(3);
		((LinearLayout.LayoutParams) guaranteeItem.iv.getLayoutParams()).height = ClientUtils.scaleHeight(35);
		((LinearLayout.LayoutParams) guaranteeItem.iv.getLayoutParams()).width = ClientUtils.scaleHeight(35);
		((LinearLayout.LayoutParams) guaranteeItem.iv.getLayoutParams()).gravity = 16;
		((LinearLayout.LayoutParams) priceLayout.getLayoutParams())
				.setMargins(0, ClientUtils.scaleHeight(3), 0, ClientUtils.scaleHeight(3));
		priceLayout.setPadding(0, ClientUtils.scaleHeight(20), 0, ClientUtils.scaleHeight(20));
		((LinearLayout.LayoutParams) headerRow.getLayoutParams()).height = ClientUtils.scaleHeight(3);
		addCartButton.setTextSize(0, TextSizes.textSizeButton);
		addCartButton.setHeight(ClientUtils.scaleHeight(135));
		addCartButton.setWidth(ClientUtils.scaleWidth(325));
		buyButton.setTextSize(0, TextSizes.textSizeButton);
		buyButton.setHeight(ClientUtils.scaleHeight(135));
		buyButton.setWidth(ClientUtils.scaleWidth(325));
		bgImage.getLayoutParams().width = ClientUtils.scaleWidth(1080);
		bgImage.getLayoutParams().height = ClientUtils.scaleWidthRatio(1080, 800);
		BitmapResourceCache.setImageResource(context, R.drawable.mmb_img_error, bgImage);
		cpuText.setTextSize(0, TextSizes.textSizeSpec);
		osText.setTextSize(0, TextSizes.textSizeSpec);
		osLabelText.setTextSize(0, TextSizes.textSizeSpec);
		rearCameraText.setTextSize(0, TextSizes.textSizeSpec);
		screenSizeText.setTextSize(0, TextSizes.textSizeSpec);
		rearCameraTextAlt.setTextSize(0, TextSizes.textSizeSpec);
		((LinearLayout) rootView.findViewById(R.id.threeTabLayout)).setPadding(0, ClientUtils.scaleHeight(150), 0, 0);
	}

	/**
	 * The retry button's listener is set before the branch so it works even when the first attempt
	 * is skipped. Without a connection only networkWrongView and the back button stay visible.
	 * updateCartNum runs in both branches.
	 */
	private void loadData() {
		networkWrongView.getBtnLoad().setOnClickListener(new GoodsDetailRetryClickListener(this));
		if (hasContext() && ClientUtils.isNetworkConnected(context)) {
			requestGoodsDetail();
		} else {
			hideLoading();
			// Throughout this class, 0 is View.VISIBLE, 4 is View.INVISIBLE and 8 is View.GONE.
			networkWrongView.setVisibility(0);
			loginButton.setVisibility(0);
			rightActionLayout.setVisibility(8);
			priceLayout.setVisibility(8);
			stockItem.setVisibility(8);
			dividerLayout.setVisibility(8);
			dimmerLayout.setVisibility(8);
			mainScroll.setVisibility(8);
			cartPanel.setVisibility(8);
			ClientUtils.showToast(context, context.getResources().getString(R.string.favorite_callback_string1));
		}
		updateCartNum();
	}

	/**
	 * Linear search of the stored favourites for goodsId. Returns false when goodsId is 0 or
	 * below, when there is no context, or when nothing is stored under "collect_sp".
	 */
	private boolean isCollected() {
		boolean collected = false;
		if (goodsId > 0 && hasContext()) {
			if (collectStore == null) {
				collectStore = new SharedPrefsObjectStore<>();
			}
			List<CollectInfoVO> list = collectStore.loadList(context, "collect_sp");
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).getGoodsId() == goodsId) {
						return true;
					}
				}
				return collected;
			}
		}
		return collected;
	}

	/**
	 * Reports the event only when both a view and a non-empty event name are given. The view is
	 * used only for that check.
	 */
	private void trackClick(View view, String event) {
		if (view != null && !TextUtils.isEmpty(event)) {
			ClientUtils.trackClick(context, event);
		}
	}

	/**
	 * Note the argument order, right margin then left margin. A margin of 0 is left unset, which
	 * has the same effect. The -2 height given to the constructor is replaced by scaleHeight(3),
	 * so the line is always three scaled units tall.
	 */
	private void addDivider(LinearLayout layout, int rightMargin, int leftMargin) {
		if (hasContext()) {
			TextView view = new TextView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
			params.height = ClientUtils.scaleHeight(3);
			if (leftMargin != 0) {
				params.leftMargin = leftMargin;
			}
			if (rightMargin != 0) {
				params.rightMargin = rightMargin;
			}
			view.setBackgroundColor(Color.parseColor("#eeeeee"));
			view.setLayoutParams(params);
			layout.addView(view);
		}
	}

	/**
	 * The three other tabs in the same row are always reset to the plain indicator, divider and
	 * grey title. selectedTab is restyled, and the sections swapped, only while shownLayout is
	 * GONE. Tapping a tab whose section is already showing therefore changes only the other tabs.
	 */
	final void switchTab(LinearLayout shownLayout, LinearLayout hiddenLayout1, LinearLayout hiddenLayout2,
			LinearLayout hiddenLayout3, CustomRelativeItemLayout selectedTab, CustomRelativeItemLayout otherTab1,
			CustomRelativeItemLayout otherTab2, CustomRelativeItemLayout otherTab3) {
		otherTab1.indicator.setBackgroundResource(R.color.goods_detail_fragment_color5);
		((RelativeLayout.LayoutParams) otherTab1.indicator.getLayoutParams()).height = ClientUtils.scaleHeight(3);
		((RelativeLayout.LayoutParams) otherTab2.indicator.getLayoutParams()).height = ClientUtils.scaleHeight(3);
		otherTab2.indicator.setBackgroundResource(R.color.goods_detail_fragment_color5);
		((RelativeLayout.LayoutParams) otherTab3.indicator.getLayoutParams()).height = ClientUtils.scaleHeight(3);
		otherTab3.indicator.setBackgroundResource(R.color.goods_detail_fragment_color5);
		otherTab1.divider.setBackgroundResource(R.color.goods_detail_fragment_color5);
		((RelativeLayout.LayoutParams) otherTab1.divider.getLayoutParams()).height = ClientUtils.scaleHeight(3);
		((RelativeLayout.LayoutParams) otherTab2.divider.getLayoutParams()).height = ClientUtils.scaleHeight(3);
		otherTab2.divider.setBackgroundResource(R.color.goods_detail_fragment_color5);
		((RelativeLayout.LayoutParams) otherTab3.divider.getLayoutParams()).height = ClientUtils.scaleHeight(3);
		otherTab3.divider.setBackgroundResource(R.color.goods_detail_fragment_color5);
		otherTab1.title.setTextColor(Color.parseColor("#757575"));
		otherTab2.title.setTextColor(Color.parseColor("#757575"));
		otherTab3.title.setTextColor(Color.parseColor("#757575"));
		// For example, with descLayout VISIBLE and goodsPicLayout GONE, selecting the picture tab
		// shows goodsPicLayout and hides descLayout, paramLayout and commentLayout in one step.
		if (shownLayout.getVisibility() == 8) {
			BitmapResourceCache.setBackgroundResource(context, R.drawable.mmb_bg_yellow_under_line, selectedTab.indicator);
			((RelativeLayout.LayoutParams) selectedTab.indicator.getLayoutParams()).height = ClientUtils.scaleHeight(6);
			selectedTab.title.setTextColor(Color.parseColor("#eb6100"));
			selectedTab.indicator.setVisibility(0);
			selectedTab.divider.setVisibility(0);
			shownLayout.setVisibility(0);
			hiddenLayout1.setVisibility(8);
			hiddenLayout2.setVisibility(8);
			hiddenLayout3.setVisibility(8);
		}
	}

	/**
	 * Each parameter group becomes a SummaryItemLayout titled with item.key. Each value in the
	 * group adds a text line when info is non-empty and a 300 by 300 unit image when imgUrl is
	 * non-empty, or both when both are set.
	 */
	private void addParamViews(LinearLayout layout, List<GoodsParamDetailItem> list) {
		try {
			if (list != null && list.size() > 0) {
				for (GoodsParamDetailItem item : list) {
					SummaryItemLayout groupView = new SummaryItemLayout(context);
					groupView.contentLayout.setVisibility(0);
					groupView.titleView.setText(item.key);
					for (GoodsParamValue value : item.values) {
						if (!DisplayTextUtils.isNullOrEmpty(value.info)) {
							TextView view = new TextView(context);
							view.setTextSize(0, TextSizes.textSizeContent);
							view.setTextColor(context.getResources().getColor(R.color.goods_detail_fragment_color1));
							view.setText(value.info);
							groupView.contentLayout.addView(view);
						}
						if (!DisplayTextUtils.isNullOrEmpty(value.imgUrl)) {
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
							params.topMargin = ClientUtils.scaleHeight(15);
							params.height = ClientUtils.scaleHeight(300);
							params.width = ClientUtils.scaleWidth(300);
							ImageView view = new RecyclingImageView(context);
							view.setLayoutParams(params);
							if (imageLoader != null && !DisplayTextUtils.isNullOrEmpty(value.imgUrl)) {
								// Only loadImage fetches the picture. If imageLoader is null the
								// sized view is still added, but it stays empty.
								imageLoader.loadImage(value.imgUrl, view, null);
							}
							groupView.contentLayout.addView(view);
						}
					}
					layout.addView(groupView);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The static call methods are package-level bridges that let listener classes reach the
	 * private members. Each one simply forwards to the instance method with the same arguments.
	 */
	static void callShowLoginDialog(GoodsDetailFragment fragment, int type) {
		fragment.showLoginDialog(type);
	}

	static void callTrackClick(GoodsDetailFragment fragment, View view, String event) {
		fragment.trackClick(view, event);
	}

	static void callHighlightTab(GoodsDetailFragment fragment, CustomRelativeItemLayout selectedTab,
			CustomRelativeItemLayout otherTab1, CustomRelativeItemLayout otherTab2, CustomRelativeItemLayout otherTab3) {
		fragment.highlightTab(selectedTab, otherTab1, otherTab2, otherTab3);
	}

	static void callSetCartNum(GoodsDetailFragment fragment, String num) {
		fragment.setCartNum(num);
	}

	static void callBindGoodsData(GoodsDetailFragment fragment, boolean isSubGoods) {
		fragment.bindGoodsData(isSubGoods);
	}

	static void callUpdateWantState(GoodsDetailFragment fragment, boolean wanted, boolean success) {
		fragment.updateWantState(wanted, success);
	}

	/**
	 * The same restyling as switchTab, but applied without condition and without touching any
	 * section layout or the selected tab's divider. The select methods use it on the second tab
	 * row so that row mirrors the one switchTab changed.
	 */
	private void highlightTab(CustomRelativeItemLayout selectedTab, CustomRelativeItemLayout otherTab1,
			CustomRelativeItemLayout otherTab2, CustomRelativeItemLayout otherTab3) {
		otherTab1.indicator.setBackgroundResource(R.color.goods_detail_fragment_color5);
		((RelativeLayout.LayoutParams) otherTab1.indicator.getLayoutParams()).height = ClientUtils.scaleHeight(3);
		((RelativeLayout.LayoutParams) otherTab2.indicator.getLayoutParams()).height = ClientUtils.scaleHeight(3);
		otherTab2.indicator.setBackgroundResource(R.color.goods_detail_fragment_color5);
		((RelativeLayout.LayoutParams) otherTab3.indicator.getLayoutParams()).height = ClientUtils.scaleHeight(3);
		otherTab3.indicator.setBackgroundResource(R.color.goods_detail_fragment_color5);
		otherTab1.divider.setBackgroundResource(R.color.goods_detail_fragment_color5);
		((RelativeLayout.LayoutParams) otherTab1.divider.getLayoutParams()).height = ClientUtils.scaleHeight(3);
		((RelativeLayout.LayoutParams) otherTab2.divider.getLayoutParams()).height = ClientUtils.scaleHeight(3);
		otherTab2.divider.setBackgroundResource(R.color.goods_detail_fragment_color5);
		((RelativeLayout.LayoutParams) otherTab3.divider.getLayoutParams()).height = ClientUtils.scaleHeight(3);
		otherTab3.divider.setBackgroundResource(R.color.goods_detail_fragment_color5);
		otherTab1.title.setTextColor(Color.parseColor("#757575"));
		otherTab2.title.setTextColor(Color.parseColor("#757575"));
		otherTab3.title.setTextColor(Color.parseColor("#757575"));
		BitmapResourceCache.setBackgroundResource(context, R.drawable.mmb_bg_yellow_under_line, selectedTab.indicator);
		((RelativeLayout.LayoutParams) selectedTab.indicator.getLayoutParams()).height = ClientUtils.scaleHeight(6);
		selectedTab.title.setTextColor(Color.parseColor("#eb6100"));
		selectedTab.indicator.setVisibility(0);
	}

	/**
	 * A non-empty number shows the red badge with that text. null or "" hides the badge and, when
	 * shoppingCartButton exists, resets the text to "0".
	 */
	private void setCartNum(String num) {
		if (num != null && !num.equals("") && this != null && shoppingCartButton != null) {
			cartBadge.setText(num);
			cartBadge.setBackgroundResource(R.drawable.mmb_bg_shopping_cart_light_red);
			cartBadge.setVisibility(0);
		} else {
			if (shoppingCartButton != null) {
				cartBadge.setText("0");
			}
			cartBadge.setVisibility(8);
		}
	}

	// 把转义的尖括号还原，TAGSTART/TAGEND 包裹的内容按 HTML 显示
	private void setHtmlText(String text, TextView textView) {
		// Any exception during the rewriting or HTML parsing lands in the catch below, which shows
		// the text as it stood at that moment, unparsed.
		try {
			// Only one form per bracket is replaced: when a doubled "&gt;&gt;" is present, single
			// "&gt;" escapes in the same text are left as they are. For example "a&gt;&gt;b"
			// becomes "a>> b".
			if (text.contains("&gt;&gt;")) {
				text = text.replace("&gt;&gt;", ">> ");
			} else if (text.contains("&gt;")) {
				text = text.replace("&gt;", "> ");
			}
			if (text.contains("&lt;&lt;")) {
				text = text.replace("&lt;&lt;", "<< ");
			} else if (text.contains("&lt;")) {
				text = text.replace("&lt;", "< ");
			}
			// Runs after the replacements above, so "&lt;&lt;" first becomes "<< " and then "<<
			// ", with two spaces. For example "a&lt;&lt;b" ends as "a<<  b".
			if (text.contains("<<")) {
				text = text.replace("<<", "<< ");
			}
			// Each occurrence of the single code point U+00AB is also turned into "<< ".
			if (text.contains("\u00ab")) {
				text = text.replace("\u00ab", "<< ");
			}
			if (text.contains("TAGSTART") && text.contains("TAGEND")) {
				if (text.contains("TAGSTART")) {
					text = text.replace("TAGSTART", "<");
				}
				if (text.contains("TAGEND")) {
					text = text.replace("TAGEND", ">");
				}
				// Html.fromHtml parses the rebuilt markup into styled text. LinkMovementMethod on
				// the next line makes any spans in the text respond to taps.
				textView.setText(Html.fromHtml(text));
				textView.setMovementMethod(LinkMovementMethod.getInstance());
				CharSequence content = textView.getText();
				if (content instanceof Spannable) {
					int length = content.length();
					Spannable spannable = (Spannable) textView.getText();
					URLSpan[] spans = spannable.getSpans(0, length, URLSpan.class);
					// clearSpans drops every span from the copy, including styling that came from
					// the HTML. Only the LinkSpan ranges set back in the loop below survive in the
					// final text.
					SpannableStringBuilder builder = new SpannableStringBuilder(content);
					builder.clearSpans();
					BaseActivity activity = (BaseActivity) getActivity();
					// Only when the host activity's fromDetailRmd is "1" are the link ranges given
					// back, as LinkSpan objects at the same start and end offsets; otherwise
					// the text is set with no spans at all.
					if (activity != null && activity.fromDetailRmd.equals("1")) {
						for (URLSpan span : spans) {
							// Flag 34 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE, so text typed at the
							// end of a range would extend the link and text typed at its start
							// would not.
							builder.setSpan(new LinkSpan(this, span.getURL()), spannable.getSpanStart(span),
									spannable.getSpanEnd(span), 34);
						}
						textView.setText(builder);
					} else {
						textView.setText(builder);
					}
				}
			} else {
				textView.setText(text);
			}
		} catch (Exception e) {
			textView.setText(text);
			e.printStackTrace();
		}
	}

	/**
	 * Visibility follows shareCount as in updateWantIcon, except that any value other than 1 hides
	 * the icon. Icon and tag change only when success is true. After a failed request the tag
	 * keeps its previous 0 or 1, and toggleWant reads that value on the next tap.
	 */
	private void updateWantState(boolean wanted, boolean success) {
		if (goodsVo != null) {
			if (goodsVo.shareCount == 1) {
				rightActionLayout.setVisibility(0);
				shareIcon.setVisibility(0);
			} else {
				rightActionLayout.setVisibility(8);
				shareIcon.setVisibility(8);
			}
			if (success && wanted) {
				BitmapResourceCache.setBackgroundResource(context, R.drawable.mmb_insert_wishlists_has, (View) shareIcon);
				shareIcon.setTag(Integer.valueOf(1));
			} else if (success && !wanted) {
				BitmapResourceCache.setBackgroundResource(context, R.drawable.mmb_insert_wishlists, (View) shareIcon);
				shareIcon.setTag(Integer.valueOf(0));
			}
		}
	}

	/**
	 * Works on a copy of the stored list. If this id is already stored, its entry is removed and
	 * the new one appended at the end. Returns false when more than 30 entries are stored, or when
	 * 30 or more remain after that removal.
	 */
	private boolean addCollect(Context ctx, CollectInfoVO info) {
		boolean added = false;
		List list = new ArrayList<>();
		if (collectStore == null) {
			collectStore = new SharedPrefsObjectStore<>();
		}
		List<CollectInfoVO> saved = collectStore.loadList(context, "collect_sp");
		if (saved != null) {
			list.addAll(saved);
		}
		// For example, 29 stored and a new id gives 30 entries, saved, true. 30 stored including
		// this id drops to 29 and then returns to 30, true. 30 stored and a new id stays at 30 and
		// returns false.
		if (list.size() >= 0 && list.size() <= 30) {
			if (list.size() == 0) {
				list.add(info);
				collectStore.saveObjectList(context, list, "collect_sp");
				added = true;
			} else {
				for (int i = 0; i < list.size(); i++) {
					if (((CollectInfoVO) list.get(i)).getGoodsId() == info.getGoodsId()) {
						list.remove(i);
					}
				}
				if (list.size() < 30) {
					list.add(info);
					if (collectStore == null) {
						collectStore = new SharedPrefsObjectStore<>();
					}
					collectStore.saveObjectList(context, list, "collect_sp");
					added = true;
				}
			}
		}
		return added;
	}

	/**
	 * Sends code 4 to the handler at once. onPause removes any code 4 still waiting in the queue.
	 */
	final void sendRefreshMessage() {
		if (handler != null) {
			Message message = new Message();
			message.what = 4;
			handler.sendMessage(message);
		}
	}

	/**
	 * Sends nothing while an earlier request is marked in flight, and nothing when goodsId is 0 or
	 * below. The network type is refreshed first because the detail URL is built from
	 * ClientUtils.getNetworkType.
	 */
	final void requestGoodsDetail() {
		if (hasContext()) {
			if (requesting) {
				hideLoading();
			} else {
				NetworkTypeUtil.updateCurrentNetType(context);
				requestTask = new HttpRequestTask(context, null);
				if (goodsId > 0) {
					requesting = true;
					requestTask.execute(new String[]{ServerUrls.getDetailUrl(goodsId, ClientUtils.getNetworkType(context), pageUrlDefault)});
				}
				// The callback is attached on every call that gets this far, including one where
				// no request was executed; requesting then stays false.
				requestTask.setListener(new GoodsDetailLoadCallback(this));
			}
		}
	}

	/**
	 * imageLoader decodes to the page width less 100 units in both dimensions, for the description
	 * and picture images. secondImageLoader decodes to 800 by scaleWidthRatio(800, 460), for the
	 * parameter size images.
	 */
	private void initImageLoaders() {
		imageLoader = new ImageDownloader(context, this,
				ClientUtils.scaleWidth(1080) - ClientUtils.scaleWidth(100),
				ClientUtils.scaleWidth(1080) - ClientUtils.scaleWidth(100));
		imageLoader.setLoadingBitmap(BitmapResourceCache.getInstance(context).getBitmap(R.drawable.mmb_img_error));
		imageLoader.setFadeIn(true);
		// The cast needs a FragmentActivity. Both loaders use the same cache name, "mmb".
		imageLoader.initCache((FragmentActivity) context, "mmb");
		secondImageLoader = new ImageDownloader(context, new ImageSizeListener(this), ClientUtils.scaleWidth(800),
				ClientUtils.scaleWidthRatio(800, 460));
		secondImageLoader.setLoadingBitmap(BitmapResourceCache.getInstance(context).getBitmap(R.drawable.mmb_img_error));
		secondImageLoader.setFadeIn(true);
		secondImageLoader.initCache((FragmentActivity) context, "mmb");
	}

	/**
	 * Sets the wish icon from the response itself. A shareCount of 1 shows it, 0 hides it, and any
	 * other value leaves the visibility alone. sortType 1 picks the filled icon with tag 1;
	 * anything else picks the empty icon with tag 0, the values toggleWant reads.
	 */
	private void updateWantIcon() {
		if (goodsVo != null) {
			if (goodsVo.shareCount == 1) {
				rightActionLayout.setVisibility(0);
				shareIcon.setVisibility(0);
			} else if (goodsVo.shareCount == 0) {
				rightActionLayout.setVisibility(8);
				shareIcon.setVisibility(8);
			}
			if (goodsVo.sortType == 1) {
				BitmapResourceCache.setBackgroundResource(context, R.drawable.mmb_insert_wishlists_has, (View) shareIcon);
				shareIcon.setTag(Integer.valueOf(1));
			} else {
				BitmapResourceCache.setBackgroundResource(context, R.drawable.mmb_insert_wishlists, (View) shareIcon);
				shareIcon.setTag(Integer.valueOf(0));
			}
		}
	}

	/**
	 * Out-of-stock items get a fixed prefix before the name. When displayPrice is empty, a fixed
	 * zero price is shown and the price bar and stock row are hidden. Market price, sold count and
	 * popularity each appear only when above 0.
	 */
	private void showGoodsInfo() {
		if (goodsVo != null) {
			dividerLayout.setVisibility(0);
			mainScroll.setVisibility(0);
			if (goodsVo.hasStock) {
				titleText.setText(goodsVo.getGoodsName());
			} else {
				titleText.setText("\u3010\u7f3a\u8d27\u3011" + goodsVo.getGoodsName());
			}
			if (!DisplayTextUtils.isNullOrEmpty(goodsVo.displayPrice)) {
				salePriceText.setText("\uffe5" + goodsVo.displayPrice);
				priceLayout.setVisibility(0);
				stockItem.setVisibility(0);
			} else {
				salePriceText.setText("\uffe50");
				priceLayout.setVisibility(8);
				stockItem.setVisibility(8);
			}
			if (goodsVo.getGoodsMarketPrice() > 0.0F) {
				marketPriceText.setVisibility(0);
				marketPriceText.setText("\u5e02\u573a\u4ef7\u683c\uff1a\uffe5" + DisplayTextUtils.formatTrimmedFloat(goodsVo.getGoodsMarketPrice()));
			} else {
				marketPriceText.setVisibility(8);
			}
			// Paint flag 16 is STRIKE_THRU_TEXT_FLAG. It is added to the paint's existing flags.
			marketPriceText.getPaint().setFlags(marketPriceText.getPaint().getFlags() | 16);
			if (goodsVo.getGoodsSaleCount() > 0) {
				soldText.setVisibility(0);
				soldText.setText("\u5df2\u552e\uff1a" + goodsVo.getGoodsSaleCount());
			} else {
				soldText.setVisibility(8);
			}
			if (goodsVo.getGoodsPopularity() > 0) {
				popularityText.setVisibility(0);
				popularityText.setText("\u4eba\u6c14\uff1a" + goodsVo.getGoodsPopularity());
			} else {
				popularityText.setVisibility(8);
			}
		}
	}

	/**
	 * The sub-item version of showGoodsInfo. It leaves dividerLayout, mainScroll, the sold count
	 * and the popularity untouched, so those keep the main product's values, and its market-price
	 * prefix differs slightly from the main one.
	 */
	private void showSubGoodsInfo() {
		if (secondGoodsVo != null) {
			if (secondGoodsVo.hasStock) {
				titleText.setText(secondGoodsVo.getGoodsName());
			} else {
				titleText.setText("\u3010\u7f3a\u8d27\u3011" + secondGoodsVo.getGoodsName());
			}
			if (!DisplayTextUtils.isNullOrEmpty(secondGoodsVo.displayPrice)) {
				salePriceText.setText("\uffe5" + secondGoodsVo.displayPrice);
				priceLayout.setVisibility(0);
				stockItem.setVisibility(0);
			} else {
				salePriceText.setText("\uffe50");
				priceLayout.setVisibility(8);
				stockItem.setVisibility(8);
			}
			if (secondGoodsVo.getGoodsMarketPrice() > 0.0F) {
				marketPriceText.setVisibility(0);
				marketPriceText.setText("\u5e02\u573a\u4ef7\u683c\uffe5" + DisplayTextUtils.formatTrimmedFloat(secondGoodsVo.getGoodsMarketPrice()));
			} else {
				marketPriceText.setVisibility(8);
			}
			marketPriceText.getPaint().setFlags(marketPriceText.getPaint().getFlags() | 16);
		}
	}

	/**
	 * Adds one inset divider, then a CustomCollectActivityLayout per entry. Nothing is cleared
	 * here; bindGoodsData empties activityLayout on the main path before this runs.
	 */
	private void showActivities() {
		if (goodsVo != null && hasContext()) {
			List<GoodsDetailActivityList> list = goodsVo.getActivityList();
			if (list != null && list.size() > 0) {
				addDivider(activityLayout, ClientUtils.scaleWidth(55), ClientUtils.scaleWidth(55));
				for (int i = 0; i < list.size(); i++) {
					CustomCollectActivityLayout layout = new CustomCollectActivityLayout(context, list.get(i));
					activityLayout.setVisibility(0);
					activityLayout.addView(layout);
				}
			}
		}
	}

	/**
	 * Unlike the main path, bindGoodsData(true) does not clear activityLayout first, so these
	 * entries are added after whatever the layout already holds.
	 */
	private void showSubGoodsActivities() {
		if (secondGoodsVo != null && hasContext()) {
			List<GoodsDetailActivityList> list = secondGoodsVo.getActivityList();
			if (list != null && list.size() > 0) {
				addDivider(activityLayout, ClientUtils.scaleWidth(55), ClientUtils.scaleWidth(55));
				for (int i = 0; i < list.size(); i++) {
					CustomCollectActivityLayout layout = new CustomCollectActivityLayout(context, list.get(i));
					activityLayout.setVisibility(0);
					activityLayout.addView(layout);
				}
			}
		}
	}

	/**
	 * Builds the recommendation gallery only while the host activity's fromDetailRmd flag is "1"
	 * and recommendation content exists.
	 */
	private void showRecommend() {
		BaseActivity activity = (BaseActivity) getActivity();
		if (activity != null && activity.fromDetailRmd.equals("1") && goodsVo.getRmdContent() != null && hasContext()) {
			// The flag is consumed here. showDescription, which runs earlier in showDetail, has
			// already read it in setHtmlText, so the link spans are set before it turns to "0".
			activity.fromDetailRmd = "0";
			GalleryLayout recommendView = new GalleryLayout(context, goodsVo.getRmdContent());
			galleryLayout.addView(recommendView);
		}
	}

	/**
	 * Uses only the first menu entry. Removing floatMenu and adding it back moves it to the last,
	 * topmost child of rl_float_menu.
	 */
	private void showFloatMenu() {
		if (goodsVo != null && goodsVo.getFloatMenu() != null && goodsVo.getFloatMenu().size() > 0) {
			FloatMenuListVO menu = goodsVo.getFloatMenu().get(0);
			floatMenu.setFloatMenuData(menu);
			RelativeLayout layout = (RelativeLayout) rootView.findViewById(R.id.rl_float_menu);
			layout.removeView(floatMenu);
			layout.addView(floatMenu);
		}
	}

	/**
	 * All four spec values empty hides the whole block. Otherwise each missing value is made
	 * INVISIBLE rather than GONE, so the remaining texts keep their places.
	 */
	private void showSpecs() {
		if (goodsVo != null) {
			if (DisplayTextUtils.isNullOrEmpty(goodsVo.getMainScreenSize()) && DisplayTextUtils.isNullOrEmpty(goodsVo.getCpu())
					&& DisplayTextUtils.isNullOrEmpty(goodsVo.getRearCamera()) && DisplayTextUtils.isNullOrEmpty(goodsVo.getOperateSystem())) {
				attrLayout.setVisibility(8);
			} else {
				attrLayout.setVisibility(0);
				if (!DisplayTextUtils.isNullOrEmpty(goodsVo.getMainScreenSize())) {
					screenSizeText.setText("\u5c4f\u5e55\u5c3a\u5bf8\uff1a" + goodsVo.getMainScreenSize());
				} else {
					screenSizeText.setVisibility(4);
				}
				if (!DisplayTextUtils.isNullOrEmpty(goodsVo.getRearCamera())) {
					String osLine = "\u64cd\u4f5c\u7cfb\u7edf\uff1a" + goodsVo.getOperateSystem();
					// The operating-system line is measured with osText's paint even inside this
					// rear-camera branch. When it needs more than scaleWidth(490) pixels, the
					// camera text moves to rearCameraTextAlt and the first camera view is hidden.
					if (ClientUtils.measureTextWidth(osText, osLine) + 0.5F > ClientUtils.scaleWidth(490)) {
						rearCameraTextAlt.setVisibility(0);
						rearCameraText.setVisibility(8);
						rearCameraTextAlt.setText("\u540e\u6444\u50cf\u5934\uff1a" + goodsVo.getRearCamera());
					} else {
						rearCameraText.setVisibility(0);
						rearCameraText.setText("\u540e\u6444\u50cf\u5934\uff1a" + goodsVo.getRearCamera());
					}
				} else {
					rearCameraText.setVisibility(4);
					rearCameraTextAlt.setVisibility(4);
				}
				if (!DisplayTextUtils.isNullOrEmpty(goodsVo.getCpu())) {
					cpuText.setText("CPU\uff1a" + goodsVo.getCpu());
				} else {
					cpuText.setVisibility(4);
				}
				if (!DisplayTextUtils.isNullOrEmpty(goodsVo.getOperateSystem())) {
					osLabelText.setText("\u64cd\u4f5c\u7cfb\u7edf\uff1a");
					osText.setText(goodsVo.getOperateSystem());
				} else {
					osLabelText.setVisibility(4);
					osText.setVisibility(4);
				}
			}
		}
	}

	/**
	 * Shows a rating header, a thin line, at most two comment entries and, when more exist, a
	 * "more" row. With no entries, or no comment data, it adds the empty-comment box instead. A
	 * divider always ends the section.
	 */
	private void showComments() {
		commentItem.subTitleText.setText("\u4e70\u5bb6\u8bc4\u8bba");
		if (goodsVo.getGoodsComments() != null && goodsVo.getGoodsComments().getContents() != null && hasContext()) {
			if (goodsVo.getGoodsComments().getContents().size() > 0) {
				commentItem.setVisibility(0);
				CustomCommentTotalHeadLayout headLayout = new CustomCommentTotalHeadLayout(context);
				headLayout.scoreView.setText("\u603b\u8bc4\u5206\uff1a" + goodsVo.getGoodsComments().rating + "\u5206");
				headLayout.ratingBar.setRating(goodsVo.getGoodsComments().rating);
				((LinearLayout.LayoutParams) headLayout.scoreView.getLayoutParams()).rightMargin = ClientUtils.scaleWidth(25);
				commentLayout.addView(headLayout);
				View line = new View(context);
				line.setLayoutParams(new LinearLayout.LayoutParams(-1, 1));
				line.setBackgroundColor(context.getResources().getColor(R.color.goods_detail_fragment_color3));
				commentLayout.addView(line);
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) line.getLayoutParams();
				layoutParams.leftMargin = ClientUtils.scaleWidth(50);
				layoutParams.rightMargin = ClientUtils.scaleWidth(80);
				layoutParams.height = ClientUtils.scaleHeight(3);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
				// Entry 0 sets showMoreComments from whether getCount() differs from 1. If its
				// text is non-empty it is added with its line visible only when more entries
				// follow, and the loop moves on.
				for (int i = 0; i < goodsVo.getGoodsComments().getContents().size(); i++) {
					if (i == 0) {
						if (goodsVo.getGoodsComments().getCount() == 1) {
							showMoreComments = false;
						} else {
							showMoreComments = true;
						}
						if (!DisplayTextUtils.isNullOrEmpty(goodsVo.getGoodsComments().getContents().get(i).getContent())) {
							CustomEvaluateLayout evaluateLayout = new CustomEvaluateLayout(context);
							evaluateLayout.bindData(goodsVo.getGoodsComments().getContents().get(i), true);
							if (goodsVo.getGoodsComments().getContents().size() == 1) {
								evaluateLayout.line.setVisibility(8);
							} else {
								evaluateLayout.line.setVisibility(0);
							}
							commentLayout.addView(evaluateLayout, params);
							continue;
						}
					}
					// Two entries in total, both with empty text, turn the "more" row off again.
					if (i == 1 && goodsVo.getGoodsComments().getCount() == 2
							&& DisplayTextUtils.isNullOrEmpty(goodsVo.getGoodsComments().getContents().get(0).getContent())
							&& DisplayTextUtils.isNullOrEmpty(goodsVo.getGoodsComments().getContents().get(i).getContent())) {
						showMoreComments = false;
					}
					// A third entry means there is more to show, and the loop stops, so at most
					// entries 0 and 1 are ever drawn. For example, with 5 entries and a count of
					// 5, entries 0 and 1 are added and the "more" row gets 5.
					if (i > 1) {
						showMoreComments = true;
						break;
					}
					CustomEvaluateLayout evaluateLayout = new CustomEvaluateLayout(context);
					evaluateLayout.bindData(goodsVo.getGoodsComments().getContents().get(i), true);
					// The second entry drops its bottom line, as does a first entry that falls
					// through here when the count is 1.
					if (i == 1) {
						evaluateLayout.line.setVisibility(8);
					}
					if (i == 0 && goodsVo.getGoodsComments().getCount() == 1) {
						evaluateLayout.line.setVisibility(8);
					}
					commentLayout.addView(evaluateLayout, params);
				}
				if (goodsVo.getGoodsComments() != null && goodsVo.getGoodsComments().getCount() > 2 && showMoreComments) {
					CustomCommentMoreLayout moreLayout = new CustomCommentMoreLayout(context);
					moreLayout.setData(goodsVo.getGoodsComments().getCount());
					// The row height is the pixel width of a fixed sample in the hint's font plus
					// scaleHeight(100), rounded to the nearest pixel: 40.6 + 100 becomes 141.
					LinearLayout.LayoutParams moreParams = new LinearLayout.LayoutParams(-1,
							(int) (ClientUtils.measureTextWidth(moreLayout.hintView, "\u5df2\u6709") + 0.5F
							+ ClientUtils.scaleHeight(100)));
					commentLayout.addView(moreLayout, moreParams);
					// The hint uses the same ShopClickListener type as the comment tab.
					moreLayout.hintView.setOnClickListener(new ShopClickListener(this));
				}
			} else {
				commentItem.title.setText("\u4e70\u5bb6\u8bc4\u8bba");
				addNoCommentView();
			}
			addDivider(commentLayout, 0, 0);
		} else if (commentLayout != null) {
			addNoCommentView();
			commentItem.title.setText("\u4e70\u5bb6\u8bc4\u8bba");
			addDivider(commentLayout, 0, 0);
		}
	}

	/**
	 * Gravity 17 is Gravity.CENTER for the box text. commentLayout's gravity 1 is
	 * Gravity.CENTER_HORIZONTAL, which centres the box across the section.
	 */
	private void addNoCommentView() {
		TextView view = new TextView(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, ClientUtils.scaleHeight(150));
		params.topMargin = ClientUtils.scaleHeight(40);
		params.bottomMargin = ClientUtils.scaleHeight(40);
		view.setPadding(ClientUtils.scaleWidth(20), ClientUtils.scaleHeight(20), ClientUtils.scaleWidth(20),
				ClientUtils.scaleHeight(20));
		view.setBackgroundResource(R.drawable.bg_appraise);
		view.setGravity(17);
		view.setText("\u8fd8\u6ca1\u6709\u8bc4\u8bba\u54e6\uff01\u4e70\u5230\u7684\u4eb2\u4eec\u5feb\u6765\u8bc4\u8bba\u5427\uff01");
		view.setTextSize(0, TextSizes.textSizeContent);
		view.setLayoutParams(params);
		commentLayout.setGravity(1);
		commentLayout.addView(view);
	}

	/**
	 * The new view is added to descLayout before it is returned. The order of calls in
	 * showDescription is therefore the order shown on screen.
	 */
	private TextView newContentTextView() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
		params.leftMargin = ClientUtils.scaleWidth(55);
		params.rightMargin = ClientUtils.scaleHeight(55);
		params.bottomMargin = ClientUtils.scaleHeight(20);
		TextView view = new TextView(context);
		view.setTextSize(0, TextSizes.textSizeContent);
		view.setTextColor(context.getResources().getColor(R.color.goods_detail_fragment_color1));
		// No extra spacing is added; lines are 1.4 times the normal line height.
		view.setLineSpacing(0.0F, 1.4F);
		view.setLayoutParams(params);
		descLayout.addView(view);
		return view;
	}

	/**
	 * Same as newContentTextView but synthetic bold and without the bottom margin, so each title
	 * sits right above its content.
	 */
	private TextView newTitleTextView() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
		params.leftMargin = ClientUtils.scaleWidth(55);
		params.rightMargin = ClientUtils.scaleHeight(55);
		TextView view = new TextView(context);
		view.setTextSize(0, TextSizes.textSizeContent);
		view.getPaint().setFakeBoldText(true);
		view.setTextColor(context.getResources().getColor(R.color.goods_detail_fragment_color1));
		view.setLineSpacing(0.0F, 1.4F);
		view.setLayoutParams(params);
		descLayout.addView(view);
		return view;
	}

	/**
	 * Chooses between removing and adding by comparing the label text with cancelText. On either
	 * success the icon, label and GoodsPriceDownUtil are updated to match. Without goodsVo only a
	 * failure toast is shown.
	 */
	final void toggleCollect() {
		if (context != null) {
			if (goodsVo != null) {
				CollectInfoVO info = new CollectInfoVO();
				info.setGoodsId(goodsVo.getGoodsId());
				if (collectButton.getTv().getText().equals(cancelText)) {
					if (removeCollect(context, info)) {
						collectButton.getIv().setBackgroundResource(R.drawable.mmb_collect_grey_icon);
						collectButton.getTv().setText(collectText);
						GoodsPriceDownUtil.removeCollect(context, info.getGoodsId());
						ClientUtils.showToast(context, "\u5df2\u53d6\u6d88\u6536\u85cf\uff01");
					}
				} else {
					info.setGoodsName(goodsVo.getGoodsName());
					// The promotion price is used when it is above 0, otherwise the regular price.
					// The chosen value is copied into all five price fields of the stored entry.
					if (!DisplayTextUtils.isNullOrEmpty("" + goodsVo.getGoodsActivityPrice()) && goodsVo.getGoodsActivityPrice() > 0.0F) {
						info.setGoodsPrice(goodsVo.getGoodsActivityPrice());
						info.setCollectPrice(goodsVo.getGoodsActivityPrice());
						info.setHighestPrice(goodsVo.getGoodsActivityPrice());
						info.setLowestPrice(goodsVo.getGoodsActivityPrice());
					} else {
						info.setGoodsPrice(goodsVo.getGoodsMmbPrice());
						info.setCollectPrice(goodsVo.getGoodsMmbPrice());
						info.setHighestPrice(goodsVo.getGoodsMmbPrice());
						info.setLowestPrice(goodsVo.getGoodsMmbPrice());
					}
					// The last price starts equal to the chosen current price, and the time of
					// collection is stamped on the next line.
					info.setLastPrice(info.getGoodsPrice());
					info.setOldTime(DisplayTextUtils.currentDateTime());
					// The first product image, when there is one, becomes the favourite's
					// thumbnail.
					if (goodsVo.getGoodsImgs() != null && goodsVo.getGoodsImgs().size() > 0) {
						info.setGoodsImg(goodsVo.getGoodsImgs().get(0).getImgUrl());
					}
					if (addCollect(context, info)) {
						ClientUtils.showToast(context, "\u5df2\u6536\u85cf\uff01");
						collectButton.getIv().setBackgroundResource(R.drawable.mmb_collected_icon);
						collectButton.getTv().setText(cancelText);
						GoodsPriceDownUtil.addCollect(context, info);
					} else {
						ClientUtils.showToast(context,
								"\u7a7a\u95f4\u4e0d\u8db3\uff0c\u6700\u591a\u6536\u85cf30\u4ef6\u5b9d\u8d1d!");
					}
				}
			} else {
				ClientUtils.showToast(context, "\u6536\u85cf\u5931\u8d25\uff01");
			}
		}
	}

	final void startSyncThread() {
		// ScheduleRunnable runs on its own thread, off the main thread.
		new Thread(new ScheduleRunnable(this)).start();
	}

	/**
	 * Keeps a most-recent-last history. A repeat id is removed and re-appended. With 30 or more
	 * entries stored and a new id, the oldest at index 0 is dropped first; for example 30 stored
	 * plus a new id remove(0) and add, staying at 30.
	 */
	final void saveBrowseHistory() {
		if (goodsVo != null && context != null && goodsVo.getGoodsId() >= 0) {
			GoodsInfoVO2 historyItem = new GoodsInfoVO2();
			historyItem.setId(goodsVo.getGoodsId());
			historyItem.setGoodsName(goodsVo.getGoodsName());
			if (goodsVo.getGoodsMarketPrice() > 0.0F) {
				historyItem.setGoodsMarketPrice(goodsVo.getGoodsMarketPrice());
			}
			if (goodsVo.getGoodsPopularity() >= 0) {
				historyItem.setGoodsPopularity(goodsVo.getGoodsPopularity());
			}
			if (goodsVo.getGoodsSaleCount() >= 0) {
				historyItem.setGoodsSaleCount(goodsVo.getGoodsSaleCount());
			}
			List<TagVO> tags = new ArrayList<>();
			List<GoodsDetailActivityList> activities = goodsVo.getActivityList();
			if (activities != null && activities.size() > 0) {
				for (int i = 0; i < activities.size(); i++) {
					TagVO tag = new TagVO();
					GoodsDetailActivityList activity = activities.get(i);
					// A tag is appended even for a null activity entry, just without an id or
					// name, so the tag list length matches the activity list.
					if (activity != null) {
						tag.setTagId(activity.getType());
						tag.setTagName(activity.getName());
					}
					tags.add(tag);
				}
			}
			historyItem.setGoodsSpecs(tags);
			float promotionPrice = goodsVo.getGoodsActivityPrice();
			// A promotion price above 0 is stored in preference to the regular price. A promotion
			// price of 0 or less falls back to getPrice.
			String promotionText = promotionPrice > 0.0F ? "" + promotionPrice : "";
			float price = goodsVo.getGoodsMmbPrice();
			// "" + price is never an empty string, so whenever promotionText is empty the regular
			// price is stored. For example a promotion of 0 and a price of 99.0 store 99.0.
			historyItem.setGoodsMmbPrice(!TextUtils.isEmpty(promotionText) ? promotionPrice : !TextUtils.isEmpty("" + price) ? price : 0.0F);
			if (goodsVo.getGoodsImgs() != null && goodsVo.getGoodsImgs().size() > 0) {
				historyItem.setGoodsImg(goodsVo.getGoodsImgs().get(0).getImgUrl());
			}
			if (historyStore == null) {
				historyStore = new SharedPrefsObjectStore<>();
			}
			List<GoodsInfoVO2> history = historyStore.loadList(context, "browse_history_sp");
			if (history == null) {
				history = new ArrayList<>();
			}
			int size = history.size();
			int index = ClientUtils.indexOfItemById(history, goodsVo.getGoodsId());
			if (size >= 30) {
				if (index != -1) {
					history.remove(index);
					history.add(historyItem);
				} else {
					history.remove(0);
					history.add(historyItem);
				}
			} else {
				if (index != -1) {
					history.remove(index);
				}
				history.add(historyItem);
			}
			historyStore.saveObjectList(context, history, "browse_history_sp");
		}
	}

	/**
	 * Passing the handler lets the cart panel report back through this fragment's message queue.
	 */
	final void addToCart() {
		cartPanel.addToCart(handler, true);
	}

	/**
	 * The checks run in order and the first failing one alone shows its message. A sub-item that
	 * needs login, with no session, opens login dialog type 1. A sub-id of -1 asks for a choice. A
	 * needed code that is missing or has a non-zero resCode is refused. A subLimite of -1 means no
	 * limit; otherwise limit 2 with quantity 3 fails.
	 */
	final boolean checkCanBuy() {
		boolean canBuy = false;
		if (cartPanel.goodsDetail != null && cartPanel.goodsDetail.subIsLogin && !UserSessionUtils.hasNewOpu(context)) {
			showLoginDialog(1);
		} else if (cartPanel != null && cartPanel.goodsDetail != null && cartPanel.goodsDetail.getSubGoodsId() == -1) {
			ClientUtils.showToast(context, "\u8bf7\u9009\u62e9\u5b9d\u8d1d");
			cartPanel.goodsDetail.setSubGoodsId(-1);
		} else if (cartPanel != null && cartPanel.goodsDetail != null && !DisplayTextUtils.isNullOrEmpty(cartPanel.goodsDetail.subCdkName)
				&& cartPanel.cdkInfo == null) {
			ClientUtils.showToast(context, "\u4eb2\uff0c\u5546\u54c1\u9700\u8981\u5151\u6362\u7801\u7684\u54e6~");
		} else if (cartPanel != null && cartPanel.goodsDetail != null && !DisplayTextUtils.isNullOrEmpty(cartPanel.goodsDetail.subCdkName)
				&& cartPanel.cdkInfo != null && cartPanel.cdkInfo.resCode != 0) {
			ClientUtils.showToast(context, "\u4eb2\uff0c\u5151\u6362\u7801\u586b\u5199\u9519\u8bef");
		} else if (cartPanel != null && cartPanel.goodsDetail != null && cartPanel.goodsDetail.subLimite != -1
				&& cartPanel.getScGoodsNum() > cartPanel.goodsDetail.subLimite) {
			ClientUtils.showToast(context, "\u5b9d\u8d1d\u9650\u8d2d" + cartPanel.goodsDetail.subLimite + "\u4ef6");
		} else {
			canBuy = true;
		}
		return canBuy;
	}

	/**
	 * Shares only when the name is non-empty and the id is positive. The URL uses the goodsId
	 * field, which bindGoodsData set to the same id.
	 */
	final void share() {
		LogUtil.logInfo("share");
		if (context != null && goodsVo != null && !DisplayTextUtils.isNullOrEmpty(goodsVo.getGoodsName()) && goodsVo.getGoodsId() > 0) {
			ClientUtils.shareProduct(context, goodsVo.getGoodsName(), ServerUrls.getHtmlProductPageUrl(goodsId));
		}
	}

	/**
	 * Slides the panel up from one screen height below to its place over 500 ms. Removing and
	 * re-adding it puts it above the other children of contentLayout. setFillAfter keeps the end
	 * position once the animation finishes.
	 */
	final void showCartPanel() {
		Animation animation = new TranslateAnimation(0.0F, 0.0F, AppState.screenHeight, 0.0F);
		animation.setDuration(500L);
		if (cartPanel != null) {
			contentLayout.removeView(cartPanel);
			contentLayout.addView(cartPanel);
			// showBothButtons gives a buy button plus an add-to-cart button; otherwise a single
			// confirm button with equal 24-unit side margins.
			if (cartPanel.showBothButtons) {
				((LinearLayout.LayoutParams) cartPanel.cartRightBtn.getLayoutParams()).rightMargin = ClientUtils.scaleWidth(15);
				((LinearLayout.LayoutParams) cartPanel.cartRightBtn.getLayoutParams()).leftMargin = ClientUtils.scaleWidth(24);
				cartPanel.cartRightBtn.setText("\u7acb\u5373\u8d2d\u4e70");
				cartPanel.cartLeftBtn.setVisibility(0);
				cartPanel.cartLeftBtn.setText("\u52a0\u5165\u8d2d\u7269\u8f66");
			} else {
				cartPanel.cartRightBtn.setText("\u786e\u5b9a");
				cartPanel.cartLeftBtn.setVisibility(8);
				((LinearLayout.LayoutParams) cartPanel.cartRightBtn.getLayoutParams()).rightMargin = ClientUtils.scaleWidth(24);
				((LinearLayout.LayoutParams) cartPanel.cartRightBtn.getLayoutParams()).leftMargin = ClientUtils.scaleWidth(24);
			}
			cartPanel.setVisibility(0);
			// A visible head menu is closed so it does not sit over the panel.
			if (headAnimLayout.getVisibility() == 0) {
				headAnimLayout.hideMenu();
			}
			animation.setFillAfter(true);
			animation.setAnimationListener(new CartAnimShowListener(this));
			cartPanel.startAnimation(animation);
		}
	}

	/**
	 * Clears the spec and count chosen the last time, before the panel opens for a new purchase.
	 */
	final void prepareCartPanel() {
		if (cartPanel != null) {
			cartPanel.resetSelection();
		}
	}

	/**
	 * Takes the panel out of the page once its slide-down has ended.
	 */
	final void removeCartPanel() {
		if (contentLayout != null && cartPanel != null) {
			contentLayout.removeView(cartPanel);
		}
	}

	final void hideCartPanel() {
		// This only plays the slide-down. The panel's visibility is left to
		// CartAnimHideListener.
		Animation animation = new TranslateAnimation(0.0F, 0.0F, 0.0F, AppState.screenHeight);
		animation.setDuration(500L);
		animation.setAnimationListener(new CartAnimHideListener(this));
		if (cartPanel != null) {
			// setFillAfter keeps the panel drawn at its off-screen end position until
			// CartAnimHideListener acts.
			animation.setFillAfter(true);
			cartPanel.startAnimation(animation);
		}
	}

	/**
	 * System.gc only asks the runtime to collect; nothing guarantees that memory is freed.
	 */
	private void releaseMemory() {
		System.gc();
	}

	/**
	 * Both loading methods check the current visibility first, so repeated calls do nothing.
	 */
	final void hideLoading() {
		if (dialogView != null && dialogView.getVisibility() == 0) {
			dialogView.setVisibility(8);
		}
	}

	final void showLoading() {
		if (dialogView != null && dialogView.getVisibility() != 0) {
			dialogView.setVisibility(0);
		}
	}

	private boolean hasContext() {
		return context != null;
	}

	private void showLoginDialog(int type) {
		// type picks one of four prompts. Any value other than 1 to 3 gets the last one, and type
		// is passed on to GoodsTypeDialogListener.
		String tip = type == 1 ? "\u4eb2\uff0c\u8be5\u5546\u54c1\u9700\u8981\u767b\u5f55\u624d\u80fd\u8d2d\u4e70\u54e6"
				: type == 2 ? "\u4eb2\uff0c\u8bf7\u767b\u5f55\u540e\u64cd\u4f5c"
				: type == 3 ? "\u4eb2\uff0c\u9700\u8981\u767b\u5f55\u624d\u53ef\u4ee5\u54a8\u8be2\u54e6"
				: "\u4eb2\uff0c\u9700\u8981\u767b\u5f55\u624d\u53ef\u4ee5\u54e6";
		TwoButtonDialog dialog = new TwoButtonDialog(context, tip);
		dialog.show();
		// The button labels are set after show(); the dialog's click listener is attached after
		// that.
		dialog.secondOption.setText("\u53d6\u6d88");
		dialog.firstOption.setText("\u767b\u5f55");
		dialog.setListener(new GoodsTypeDialogListener(this, dialog, type));
	}

	/**
	 * Drops every stored entry with this id and saves what remains. It returns true whenever it
	 * completes, so toggleCollect then updates the button and the price-down list.
	 */
	private boolean removeCollect(Context ctx, CollectInfoVO info) {
		if (collectStore == null) {
			collectStore = new SharedPrefsObjectStore<>();
		}
		List<CollectInfoVO> list = collectStore.loadList(context, "collect_sp");
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getGoodsId() == info.getGoodsId()) {
				list.remove(i);
			}
		}
		if (collectStore == null) {
			collectStore = new SharedPrefsObjectStore<>();
		}
		collectStore.saveObjectList(context, list, "collect_sp");
		return true;
	}

	/**
	 * The main path clears the dynamic containers and the cart, sets goodsId, hands the product to
	 * the cart panel, then builds the sections in order. The sub-item path only rebuilds info,
	 * activities, detail and tabs. Both paths finish by restoring the collect button and starting
	 * refreshRunnable.
	 */
	private void bindGoodsData(boolean isSubGoods) {
		if (hasContext()) {
			initImageLoaders();
			if (!isSubGoods) {
				if (goodsVo != null) {
					activityLayout.removeAllViews();
					imageLayout.removeAllViews();
					goodsPicLayout.removeAllViews();
					paramLayout.removeAllViews();
					descLayout.removeAllViews();
					commentLayout.removeAllViews();
					galleryLayout.removeAllViews();
					cartPanel.clearCart();
				}
				goodsId = goodsVo.getGoodsId();
				if (pageUrlDefault != null) {
					// The cart panel receives the extra field of the page argument, or an empty
					// string when no page object was passed in.
					cartPanel.setGoodsInfo(goodsVo, pageUrlDefault.getExtra());
				} else {
					cartPanel.setGoodsInfo(goodsVo, "");
				}
				showGoodsInfo();
				showActivities();
				showDetail(isSubGoods);
				showFloatMenu();
				initTabs(isSubGoods);
				if (cartPanel != null) {
					// INVISIBLE rather than GONE keeps the panel in the layout for measuring. post
					// queues CartPanelPostRunnable on the view's message queue, so it runs after
					// this method returns.
					cartPanel.setVisibility(4);
				}
				if (cartPanel != null) {
					cartPanel.post(new CartPanelPostRunnable(this));
				}
			} else {
				showSubGoodsInfo();
				showSubGoodsActivities();
				showDetail(isSubGoods);
				initTabs(isSubGoods);
			}
			// The button is set from the stored favourites each time, so it stays right after
			// switching between the main product and a sub-item.
			if (isCollected()) {
				BitmapResourceCache.setBackgroundResource(context, R.drawable.mmb_collected_icon, (View) collectButton.getIv());
				collectButton.getTv().setText(cancelText);
			} else {
				BitmapResourceCache.setBackgroundResource(context, R.drawable.mmb_collect_grey_icon, (View) collectButton.getIv());
				collectButton.getTv().setText(collectText);
			}
			try {
				new Thread(refreshRunnable).start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Both branches give the tabs the same look: the detail tabs in both rows highlighted orange
	 * with a 6-unit indicator, the other three grey with 3-unit lines and arrows hidden. The
	 * branches differ in whose data decides visibility, and only the main branch also hides
	 * descLayout and goodsPicLayout.
	 */
	private void initTabs(boolean isSubGoods) {
		if (isSubGoods) {
			if (secondGoodsVo != null) {
				topLayout.setVisibility(0);
				contentHeader.setVisibility(0);
			} else {
				topLayout.setVisibility(4);
				contentHeader.setVisibility(4);
			}
			loginButton.setVisibility(0);
			updateWantIcon();
			shoppingCartButton.setVisibility(0);
			collectButton.setVisibility(0);
			serviceButton.setVisibility(0);
			stockItem.setVisibility(0);
			if (rootView != null) {
				rootView.findViewById(R.id.hozline).setVisibility(0);
			}
			paramItem.indicator.setVisibility(0);
			commentItem.indicator.setVisibility(0);
			detailTab.indicator.setVisibility(0);
			paramTab.indicator.setVisibility(0);
			commentTab.indicator.setVisibility(0);
			goodsTab.indicator.setVisibility(0);
			stockItem.indicator.setVisibility(0);
			if (secondGoodsVo == null && secondGoodsVo.getGoodsInfo() == null) {
				paramContainer.setVisibility(8);
				detailTab.setVisibility(8);
				descLayout.setVisibility(8);
				goodsTab.setVisibility(8);
			} else {
				detailTab.setVisibility(0);
				goodsTab.setVisibility(0);
				descLayout.setVisibility(0);
			}
			((RelativeLayout.LayoutParams) stockItem.indicator.getLayoutParams()).height = ClientUtils.scaleHeight(3);
			detailTab.arrow.setVisibility(8);
			detailTab.divider.setVisibility(0);
			detailTab.divider.setBackgroundResource(R.color.goods_detail_fragment_color5);
			detailTab.divider.getLayoutParams().height = ClientUtils.scaleHeight(3);
			detailTab.divider.getLayoutParams().width = -1;
			BitmapResourceCache.setBackgroundResource(context, R.drawable.mmb_bg_yellow_under_line, detailTab.indicator);
			detailTab.title.setTextColor(Color.parseColor("#eb6100"));
			((RelativeLayout.LayoutParams) detailTab.indicator.getLayoutParams()).height = ClientUtils.scaleHeight(6);
			((RelativeLayout.LayoutParams) detailTab.title.getLayoutParams()).addRule(13);
			goodsTab.arrow.setVisibility(8);
			goodsTab.divider.setVisibility(0);
			goodsTab.divider.setBackgroundResource(R.color.goods_detail_fragment_color5);
			goodsTab.divider.getLayoutParams().height = ClientUtils.scaleHeight(3);
			goodsTab.divider.getLayoutParams().width = -1;
			BitmapResourceCache.setBackgroundResource(context, R.drawable.mmb_bg_yellow_under_line, goodsTab.indicator);
			goodsTab.title.setTextColor(Color.parseColor("#eb6100"));
			((RelativeLayout.LayoutParams) goodsTab.indicator.getLayoutParams()).height = ClientUtils.scaleHeight(6);
			((RelativeLayout.LayoutParams) goodsTab.title.getLayoutParams()).addRule(13);
			// Parameters are shown when detail exists, at least one of sizeImgs and detailContents
			// exists, and either sizeImgs is null or one of the two lists is non-empty. For
			// example, an empty sizeImgs with null detailContents hides them, while an empty
			// sizeImgs with two detail groups shows them.
			if (secondGoodsVo.getGoodsParamDetail() != null
					&& (secondGoodsVo.getGoodsParamDetail().getSizeImgs() != null || secondGoodsVo.getGoodsParamDetail().detailContents != null)
					&& (secondGoodsVo.getGoodsParamDetail().getSizeImgs() == null || secondGoodsVo.getGoodsParamDetail().detailContents != null && secondGoodsVo.getGoodsParamDetail().detailContents.size() > 0
					|| secondGoodsVo.getGoodsParamDetail().getSizeImgs() == null || secondGoodsVo.getGoodsParamDetail().getSizeImgs().size() > 0)) {
				paramContainer.setVisibility(0);
				paramContainerAlt.setVisibility(0);
				paramItem.setVisibility(0);
				paramTab.setVisibility(0);
			} else {
				paramContainer.setVisibility(8);
				paramItem.setVisibility(8);
				paramContainerAlt.setVisibility(8);
				paramTab.setVisibility(8);
			}
			paramItem.arrow.setVisibility(8);
			paramItem.divider.setVisibility(0);
			paramItem.divider.setBackgroundResource(R.color.goods_detail_fragment_color5);
			paramItem.divider.getLayoutParams().height = ClientUtils.scaleHeight(3);
			paramItem.divider.getLayoutParams().width = -1;
			paramItem.title.setTextColor(Color.parseColor("#757575"));
			paramTab.arrow.setVisibility(8);
			paramTab.divider.setVisibility(0);
			paramTab.divider.setBackgroundResource(R.color.goods_detail_fragment_color5);
			paramTab.divider.getLayoutParams().height = ClientUtils.scaleHeight(3);
			paramTab.divider.getLayoutParams().width = -1;
			paramTab.title.setTextColor(Color.parseColor("#757575"));
			((RelativeLayout.LayoutParams) paramItem.indicator.getLayoutParams()).height = ClientUtils.scaleHeight(3);
			paramItem.indicator.setBackgroundResource(R.color.goods_detail_fragment_color5);
			((RelativeLayout.LayoutParams) paramItem.title.getLayoutParams()).addRule(13);
			((RelativeLayout.LayoutParams) paramTab.indicator.getLayoutParams()).height = ClientUtils.scaleHeight(3);
			paramTab.indicator.setBackgroundResource(R.color.goods_detail_fragment_color5);
			((RelativeLayout.LayoutParams) paramTab.title.getLayoutParams()).addRule(13);
			if (secondGoodsVo == null && secondGoodsVo.getGoodsImgDetail() == null) {
				picContainer.setVisibility(8);
				picContainerExtra.setVisibility(8);
				picTab.setVisibility(8);
				picTabExtra.setVisibility(8);
			} else if (secondGoodsVo != null && secondGoodsVo.getGoodsImgDetail() != null && hasContext()) {
				picContainer.setVisibility(0);
				picContainerExtra.setVisibility(0);
				picTab.setVisibility(0);
				picTabExtra.setVisibility(0);
			} else {
				picContainer.setVisibility(8);
				picContainerExtra.setVisibility(8);
				picTab.setVisibility(8);
				picTabExtra.setVisibility(8);
			}
			picTab.arrow.setVisibility(8);
			picTab.divider.setVisibility(0);
			picTab.divider.setBackgroundResource(R.color.goods_detail_fragment_color5);
			picTab.divider.getLayoutParams().height = ClientUtils.scaleHeight(3);
			picTab.divider.getLayoutParams().width = -1;
			picTab.title.setTextColor(Color.parseColor("#757575"));
			picTabExtra.arrow.setVisibility(8);
			picTabExtra.divider.setVisibility(0);
			picTabExtra.divider.setBackgroundResource(R.color.goods_detail_fragment_color5);
			picTabExtra.divider.getLayoutParams().height = ClientUtils.scaleHeight(3);
			picTabExtra.divider.getLayoutParams().width = -1;
			picTabExtra.title.setTextColor(Color.parseColor("#757575"));
			((RelativeLayout.LayoutParams) picTab.indicator.getLayoutParams()).height = ClientUtils.scaleHeight(3);
			picTab.indicator.setBackgroundResource(R.color.goods_detail_fragment_color5);
			((RelativeLayout.LayoutParams) picTab.title.getLayoutParams()).addRule(13);
			((RelativeLayout.LayoutParams) picTabExtra.indicator.getLayoutParams()).height = ClientUtils.scaleHeight(3);
			picTabExtra.indicator.setBackgroundResource(R.color.goods_detail_fragment_color5);
			((RelativeLayout.LayoutParams) picTabExtra.title.getLayoutParams()).addRule(13);
			// The comment tabs depend on goodsVo in both branches, because showComments always
			// reads the main product's comments.
			if (goodsVo == null && goodsVo.getGoodsComments() == null) {
				commentContainer.setVisibility(8);
				commentContainerAlt.setVisibility(8);
				commentItem.setVisibility(8);
				commentTab.setVisibility(8);
			} else {
				commentContainer.setVisibility(0);
				commentContainerAlt.setVisibility(0);
				commentItem.setVisibility(0);
				commentTab.setVisibility(0);
			}
			commentItem.arrow.setVisibility(8);
			commentItem.divider.setVisibility(0);
			commentItem.divider.setBackgroundResource(R.color.goods_detail_fragment_color5);
			commentItem.divider.getLayoutParams().height = ClientUtils.scaleHeight(3);
			commentItem.divider.getLayoutParams().width = -1;
			commentItem.title.setTextColor(Color.parseColor("#757575"));
			((RelativeLayout.LayoutParams) commentItem.indicator.getLayoutParams()).height = ClientUtils.scaleHeight(3);
			commentItem.indicator.setBackgroundResource(R.color.goods_detail_fragment_color5);
			((RelativeLayout.LayoutParams) commentItem.title.getLayoutParams()).addRule(13);
			commentTab.arrow.setVisibility(8);
			commentTab.divider.setVisibility(0);
			commentTab.divider.setBackgroundResource(R.color.goods_detail_fragment_color5);
			commentTab.divider.getLayoutParams().height = ClientUtils.scaleHeight(3);
			commentTab.divider.getLayoutParams().width = -1;
			commentTab.title.setTextColor(Color.parseColor("#757575"));
			((RelativeLayout.LayoutParams) commentTab.indicator.getLayoutParams()).height = ClientUtils.scaleHeight(3);
			commentTab.indicator.setBackgroundResource(R.color.goods_detail_fragment_color5);
			((RelativeLayout.LayoutParams) commentTab.title.getLayoutParams()).addRule(13);
			detailTab.title.setText("\u5546\u54c1\u8be6\u60c5");
			picTab.title.setText("\u56fe\u7247\u8be6\u60c5");
			paramItem.title.setText("\u53c2\u6570\u8be6\u60c5");
			commentItem.title.setText("\u4e70\u5bb6\u8bc4\u8bba");
			goodsTab.title.setText("\u5546\u54c1\u8be6\u60c5");
			picTabExtra.title.setText("\u56fe\u7247\u8be6\u60c5");
			paramTab.title.setText("\u53c2\u6570\u8be6\u60c5");
			commentTab.title.setText("\u4e70\u5bb6\u8bc4\u8bba");
			// Only the size/colour row's title uses the title text size; the eight tab titles keep
			// their layout size.
			stockItem.title.setText("\u9009\u62e9\u5c3a\u7801/\u989c\u8272");
			stockItem.title.setTextSize(0, TextSizes.textSizeTitle);
		} else {
			if (goodsVo != null) {
				topLayout.setVisibility(0);
				contentHeader.setVisibility(0);
			} else {
				topLayout.setVisibility(4);
				contentHeader.setVisibility(4);
			}
			loginButton.setVisibility(0);
			updateWantIcon();
			shoppingCartButton.setVisibility(0);
			collectButton.setVisibility(0);
			serviceButton.setVisibility(0);
			stockItem.setVisibility(0);
			if (rootView != null) {
				rootView.findViewById(R.id.hozline).setVisibility(0);
			}
			paramItem.indicator.setVisibility(0);
			commentItem.indicator.setVisibility(0);
			detailTab.indicator.setVisibility(0);
			stockItem.indicator.setVisibility(0);
			paramTab.indicator.setVisibility(0);
			commentTab.indicator.setVisibility(0);
			goodsTab.indicator.setVisibility(0);
			if (goodsVo == null && goodsVo.getGoodsInfo() == null) {
				detailTab.setVisibility(8);
				goodsTab.setVisibility(8);
				descLayout.setVisibility(8);
			} else {
				detailTab.setVisibility(0);
				goodsTab.setVisibility(0);
				descLayout.setVisibility(0);
			}
			((RelativeLayout.LayoutParams) stockItem.indicator.getLayoutParams()).height = ClientUtils.scaleHeight(3);
			detailTab.arrow.setVisibility(8);
			detailTab.divider.setVisibility(0);
			detailTab.divider.setBackgroundResource(R.color.goods_detail_fragment_color5);
			detailTab.divider.getLayoutParams().height = ClientUtils.scaleHeight(3);
			detailTab.divider.getLayoutParams().width = -1;
			BitmapResourceCache.setBackgroundResource(context, R.drawable.mmb_bg_yellow_under_line, detailTab.indicator);
			detailTab.title.setTextColor(Color.parseColor("#eb6100"));
			((RelativeLayout.LayoutParams) detailTab.indicator.getLayoutParams()).height = ClientUtils.scaleHeight(6);
			((RelativeLayout.LayoutParams) detailTab.title.getLayoutParams()).addRule(13);
			goodsTab.arrow.setVisibility(8);
			goodsTab.divider.setVisibility(0);
			goodsTab.divider.setBackgroundResource(R.color.goods_detail_fragment_color5);
			goodsTab.divider.getLayoutParams().height = ClientUtils.scaleHeight(3);
			goodsTab.divider.getLayoutParams().width = -1;
			BitmapResourceCache.setBackgroundResource(context, R.drawable.mmb_bg_yellow_under_line, goodsTab.indicator);
			goodsTab.title.setTextColor(Color.parseColor("#eb6100"));
			((RelativeLayout.LayoutParams) goodsTab.indicator.getLayoutParams()).height = ClientUtils.scaleHeight(6);
			((RelativeLayout.LayoutParams) goodsTab.title.getLayoutParams()).addRule(13);
			// The same visibility test as the sub-item branch, applied to goodsVo's parameter
			// detail.
			if (goodsVo.getGoodsParamDetail() != null
					&& (goodsVo.getGoodsParamDetail().getSizeImgs() != null || goodsVo.getGoodsParamDetail().detailContents != null)
					&& (goodsVo.getGoodsParamDetail().getSizeImgs() == null || goodsVo.getGoodsParamDetail().detailContents != null && goodsVo.getGoodsParamDetail().detailContents.size() > 0
					|| goodsVo.getGoodsParamDetail().getSizeImgs() == null || goodsVo.getGoodsParamDetail().getSizeImgs().size() > 0)) {
				paramContainer.setVisibility(0);
				paramContainerAlt.setVisibility(0);
				paramItem.setVisibility(0);
				paramTab.setVisibility(0);
			} else {
				paramContainer.setVisibility(8);
				paramContainerAlt.setVisibility(8);
				paramItem.setVisibility(8);
				paramTab.setVisibility(8);
				// Unlike the sub-item branch, missing parameters here also hide descLayout.
				descLayout.setVisibility(8);
			}
			paramItem.arrow.setVisibility(8);
			paramItem.divider.setVisibility(0);
			paramItem.divider.setBackgroundResource(R.color.goods_detail_fragment_color5);
			paramItem.divider.getLayoutParams().height = ClientUtils.scaleHeight(3);
			paramItem.divider.getLayoutParams().width = -1;
			paramItem.title.setTextColor(Color.parseColor("#757575"));
			paramTab.arrow.setVisibility(8);
			paramTab.divider.setVisibility(0);
			paramTab.divider.setBackgroundResource(R.color.goods_detail_fragment_color5);
			paramTab.divider.getLayoutParams().height = ClientUtils.scaleHeight(3);
			paramTab.divider.getLayoutParams().width = -1;
			paramTab.title.setTextColor(Color.parseColor("#757575"));
			((RelativeLayout.LayoutParams) paramItem.indicator.getLayoutParams()).height = ClientUtils.scaleHeight(3);
			paramItem.indicator.setBackgroundResource(R.color.goods_detail_fragment_color5);
			((RelativeLayout.LayoutParams) paramItem.title.getLayoutParams()).addRule(13);
			((RelativeLayout.LayoutParams) paramTab.indicator.getLayoutParams()).height = ClientUtils.scaleHeight(3);
			paramTab.indicator.setBackgroundResource(R.color.goods_detail_fragment_color5);
			((RelativeLayout.LayoutParams) paramTab.title.getLayoutParams()).addRule(13);
			if (goodsVo == null && goodsVo.getGoodsImgDetail() == null) {
				picContainer.setVisibility(8);
				picContainerExtra.setVisibility(8);
				picTab.setVisibility(8);
				picTabExtra.setVisibility(8);
				// Only this main-product branch also hides goodsPicLayout.
				goodsPicLayout.setVisibility(8);
			} else if (goodsVo != null && goodsVo.getGoodsImgDetail() != null && hasContext()) {
				picContainer.setVisibility(0);
				picContainerExtra.setVisibility(0);
				picTab.setVisibility(0);
				picTabExtra.setVisibility(0);
			} else {
				picContainer.setVisibility(8);
				picContainerExtra.setVisibility(8);
				picTab.setVisibility(8);
				picTabExtra.setVisibility(8);
			}
			picTab.arrow.setVisibility(8);
			picTab.divider.setVisibility(0);
			picTab.divider.setBackgroundResource(R.color.goods_detail_fragment_color5);
			picTab.divider.getLayoutParams().height = ClientUtils.scaleHeight(3);
			picTab.divider.getLayoutParams().width = -1;
			picTab.title.setTextColor(Color.parseColor("#757575"));
			picTabExtra.arrow.setVisibility(8);
			picTabExtra.divider.setVisibility(0);
			picTabExtra.divider.setBackgroundResource(R.color.goods_detail_fragment_color5);
			picTabExtra.divider.getLayoutParams().height = ClientUtils.scaleHeight(3);
			picTabExtra.divider.getLayoutParams().width = -1;
			picTabExtra.title.setTextColor(Color.parseColor("#757575"));
			((RelativeLayout.LayoutParams) picTab.indicator.getLayoutParams()).height = ClientUtils.scaleHeight(3);
			picTab.indicator.setBackgroundResource(R.color.goods_detail_fragment_color5);
			((RelativeLayout.LayoutParams) picTabExtra.indicator.getLayoutParams()).height = ClientUtils.scaleHeight(3);
			picTabExtra.indicator.setBackgroundResource(R.color.goods_detail_fragment_color5);
			((RelativeLayout.LayoutParams) picTab.title.getLayoutParams()).addRule(13);
			((RelativeLayout.LayoutParams) picTabExtra.title.getLayoutParams()).addRule(13);
			if (goodsVo == null && goodsVo.getGoodsComments() == null) {
				commentContainer.setVisibility(8);
				commentContainerAlt.setVisibility(8);
				commentItem.setVisibility(8);
				commentTab.setVisibility(8);
			} else {
				commentContainer.setVisibility(0);
				commentContainerAlt.setVisibility(0);
				commentItem.setVisibility(0);
				commentTab.setVisibility(0);
			}
			commentItem.arrow.setVisibility(8);
			commentItem.divider.setVisibility(0);
			commentItem.divider.setBackgroundResource(R.color.goods_detail_fragment_color5);
			commentItem.divider.getLayoutParams().height = ClientUtils.scaleHeight(3);
			commentItem.divider.getLayoutParams().width = -1;
			commentItem.title.setTextColor(Color.parseColor("#757575"));
			((RelativeLayout.LayoutParams) commentItem.indicator.getLayoutParams()).height = ClientUtils.scaleHeight(3);
			commentItem.indicator.setBackgroundResource(R.color.goods_detail_fragment_color5);
			((RelativeLayout.LayoutParams) commentItem.title.getLayoutParams()).addRule(13);
			commentTab.arrow.setVisibility(8);
			commentTab.divider.setVisibility(0);
			commentTab.divider.setBackgroundResource(R.color.goods_detail_fragment_color5);
			commentTab.divider.getLayoutParams().height = ClientUtils.scaleHeight(3);
			commentTab.divider.getLayoutParams().width = -1;
			commentTab.title.setTextColor(Color.parseColor("#757575"));
			((RelativeLayout.LayoutParams) commentTab.indicator.getLayoutParams()).height = ClientUtils.scaleHeight(3);
			commentTab.indicator.setBackgroundResource(R.color.goods_detail_fragment_color5);
			((RelativeLayout.LayoutParams) commentTab.title.getLayoutParams()).addRule(13);
			detailTab.title.setText("\u5546\u54c1\u8be6\u60c5");
			picTab.title.setText("\u56fe\u7247\u8be6\u60c5");
			paramItem.title.setText("\u53c2\u6570\u8be6\u60c5");
			commentItem.title.setText("\u4e70\u5bb6\u8bc4\u8bba");
			goodsTab.title.setText("\u5546\u54c1\u8be6\u60c5");
			picTabExtra.title.setText("\u56fe\u7247\u8be6\u60c5");
			paramTab.title.setText("\u53c2\u6570\u8be6\u60c5");
			commentTab.title.setText("\u4e70\u5bb6\u8bc4\u8bba");
			stockItem.title.setText("\u9009\u62e9\u5c3a\u7801/\u989c\u8272");
			stockItem.title.setTextSize(0, TextSizes.textSizeTitle);
		}
	}

	/**
	 * Sets the guarantee and price rows and the top image gallery from goodsType, then always runs
	 * the six section builders in a fixed order. showComments and showRecommend use goodsVo even
	 * for a sub-item.
	 */
	private void showDetail(boolean isSubGoods) {
		if (isSubGoods) {
			// The sub-item path reads goodsType from goodsVo: type 1 shows the guarantee icon and
			// text, and type 2 hides the price bar and gives the spacer a 3-unit height.
			if (secondGoodsVo != null && goodsVo.goodsType == 1) {
				BitmapResourceCache.setImageResource(context, R.drawable.mmb_ensure_icon, installItem.iv);
				installItem.tv.setText("7\u5929\u5305\u900015\u5929\u5305\u6362");
			}
			if (goodsVo.goodsType == 2) {
				priceSpacer.getLayoutParams().height = ClientUtils.scaleHeight(3);
				priceLayout.setVisibility(8);
			} else {
				priceSpacer.setVisibility(8);
				priceLayout.setVisibility(0);
			}
			// For a sub-item the gallery needs a non-empty image list, and any previous spec and
			// count choice in the cart panel is cleared. The main path below only needs the list
			// to be non-null.
			if (secondGoodsVo != null && secondGoodsVo.getGoodsImgs() != null && secondGoodsVo.getGoodsImgs().size() > 0 && hasContext()) {
				if (cartPanel != null) {
					cartPanel.resetSelection();
				}
				ChangeImgView view = new ChangeImgView(context, secondGoodsVo.getGoodsImgs(), secondGoodsVo.bigImgs);
				view.setChangeListener(new GoodsImageReceiver(this));
				imageLayout.addView(view);
			} else if (imageLayout != null) {
				// When getNetworkType returns 2 the placeholder area uses the 1080 by 540 ratio;
				// any other value gets 1080 by 1080. A centred error image fills it.
				if (ClientUtils.getNetworkType(context) == 2) {
					imageLayout.getLayoutParams().width = ClientUtils.scaleWidth(1080);
					imageLayout.getLayoutParams().height = ClientUtils.scaleWidthRatio(1080, 540);
				} else {
					imageLayout.getLayoutParams().width = ClientUtils.scaleWidth(1080);
					imageLayout.getLayoutParams().height = ClientUtils.scaleWidthRatio(1080, 1080);
				}
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
				ImageView view = new ImageView(context);
				BitmapResourceCache.setImageResource(context, R.drawable.mmb_img_error, view);
				view.setScaleType(ImageView.ScaleType.CENTER);
				view.setLayoutParams(params);
				imageLayout.setBackgroundColor(getResources().getColor(R.color.goods_detail_fragment_color4));
				imageLayout.addView(view);
			}
		} else {
			showSpecs();
			if (goodsVo != null && goodsVo.goodsType == 1) {
				BitmapResourceCache.setImageResource(context, R.drawable.mmb_ensure_icon, installItem.iv);
				installItem.tv.setText("7\u5929\u5305\u900015\u5929\u5305\u6362");
			}
			LogUtil.logDebugTagged("GoodsDetailFragment", "goodsType:" + goodsVo.goodsType);
			if (goodsVo.goodsType == 2) {
				priceSpacer.getLayoutParams().height = ClientUtils.scaleHeight(3);
				priceLayout.setVisibility(8);
			} else {
				priceSpacer.setVisibility(8);
				priceLayout.setVisibility(0);
			}
			if (goodsVo != null && goodsVo.getGoodsImgs() != null && hasContext()) {
				ChangeImgView view = new ChangeImgView(context, goodsVo.getGoodsImgs(), goodsVo.bigImgs);
				view.setChangeListener(new GoodsImageCallback(this));
				imageLayout.addView(view);
			} else if (imageLayout != null) {
				if (ClientUtils.getNetworkType(context) == 2) {
					imageLayout.getLayoutParams().width = ClientUtils.scaleWidth(1080);
					imageLayout.getLayoutParams().height = ClientUtils.scaleWidthRatio(1080, 540);
				} else {
					imageLayout.getLayoutParams().width = ClientUtils.scaleWidth(1080);
					imageLayout.getLayoutParams().height = ClientUtils.scaleWidthRatio(1080, 1080);
				}
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
				ImageView view = new ImageView(context);
				BitmapResourceCache.setImageResource(context, R.drawable.mmb_img_error, view);
				view.setScaleType(ImageView.ScaleType.CENTER);
				view.setLayoutParams(params);
				imageLayout.setBackgroundColor(getResources().getColor(R.color.goods_detail_fragment_color4));
				imageLayout.addView(view);
			}
		}
		showDescription(isSubGoods);
		updateBuyButtons(isSubGoods);
		showParams(isSubGoods);
		showPictures(isSubGoods);
		showComments();
		showRecommend();
	}

	/**
	 * Without stock both buttons take the pressed-state background and stop responding. With stock
	 * they are enabled, and their background is left as it is.
	 */
	private void updateBuyButtons(boolean isSubGoods) {
		if (isSubGoods) {
			if (context != null && secondGoodsVo != null && !secondGoodsVo.hasStock) {
				addCartButton.setBackgroundResource(R.drawable.bg__press_state);
				buyButton.setBackgroundResource(R.drawable.bg__press_state);
				addCartButton.setEnabled(false);
				buyButton.setEnabled(false);
			} else {
				addCartButton.setEnabled(true);
				buyButton.setEnabled(true);
			}
		} else if (context != null && goodsVo != null && !goodsVo.hasStock) {
			addCartButton.setBackgroundResource(R.drawable.bg__press_state);
			buyButton.setBackgroundResource(R.drawable.bg__press_state);
			addCartButton.setEnabled(false);
			buyButton.setEnabled(false);
		} else {
			addCartButton.setEnabled(true);
			buyButton.setEnabled(true);
		}
	}

	/**
	 * Builds one CustomGoodsPicLayout per picture entry and keeps its image view for lazy loading;
	 * clearing loadedUrls lets those images load again. An empty list hides only the two tabs,
	 * while a null list also hides both containers.
	 */
	private void showPictures(boolean isSubGoods) {
		if (isSubGoods) {
			if (secondGoodsVo.getGoodsImgDetail() != null && hasContext()) {
				if (secondGoodsVo.getGoodsImgDetail().size() > 0) {
					picTab.setVisibility(0);
					picTabExtra.setVisibility(0);
					picContainer.setVisibility(0);
					picContainerExtra.setVisibility(0);
					if (goodsImageViews == null) {
						goodsImageViews = new ArrayList<>();
					} else {
						goodsImageViews.clear();
					}
					if (loadedUrls != null) {
						loadedUrls.clear();
					}
					for (int i = 0; i < secondGoodsVo.getGoodsImgDetail().size(); i++) {
						CustomGoodsPicLayout layout = new CustomGoodsPicLayout(context,
								secondGoodsVo.getGoodsImgDetail().get(i));
						if (goodsImageViews != null) {
							goodsImageViews.add(layout.getCurrentImageView());
						}
						goodsPicLayout.addView(layout);
					}
					addDivider(goodsPicLayout, 0, 0);
				} else {
					picTab.setVisibility(8);
					picTabExtra.setVisibility(8);
				}
			} else {
				picTab.setVisibility(8);
				picTabExtra.setVisibility(8);
				picContainer.setVisibility(8);
				picContainerExtra.setVisibility(8);
			}
		} else if (goodsVo.getGoodsImgDetail() != null && hasContext()) {
			if (goodsVo.getGoodsImgDetail().size() > 0) {
				picTab.setVisibility(0);
				picContainer.setVisibility(0);
				picTabExtra.setVisibility(0);
				picContainerExtra.setVisibility(0);
				if (goodsImageViews == null) {
					goodsImageViews = new ArrayList<>();
				} else {
					goodsImageViews.clear();
				}
				if (loadedUrls != null) {
					loadedUrls.clear();
				}
				for (int i = 0; i < goodsVo.getGoodsImgDetail().size(); i++) {
					CustomGoodsPicLayout layout = new CustomGoodsPicLayout(context, goodsVo.getGoodsImgDetail().get(i));
					if (goodsImageViews != null) {
						goodsImageViews.add(layout.getCurrentImageView());
					}
					goodsPicLayout.addView(layout);
				}
				addDivider(goodsPicLayout, 0, 0);
			} else {
				picTab.setVisibility(8);
				picTabExtra.setVisibility(8);
			}
		} else {
			picTab.setVisibility(8);
			picContainer.setVisibility(8);
			picTabExtra.setVisibility(8);
			picContainerExtra.setVisibility(8);
		}
	}

	/**
	 * inflate with a non-null root attaches the layout to paramLayout and returns paramLayout
	 * itself. The two findViewById calls therefore search the whole of paramLayout. Parameter
	 * groups go into the child layout, and size images are added below them.
	 */
	private void showParams(boolean isSubGoods) {
		if (isSubGoods) {
			if (secondGoodsVo.getGoodsParamDetail() != null && hasContext()) {
				LayoutInflater layoutInflater = ((FragmentActivity) context).getLayoutInflater();
				List<GoodsParamDetailItem> groups = secondGoodsVo.getGoodsParamDetail().detailContents;
				boolean hasMore = secondGoodsVo.getGoodsParamDetail().isHasMore();
				LinearLayout layout = (LinearLayout) layoutInflater.inflate(R.layout.layout_goods_detail_fragment, paramLayout);
				LinearLayout groupLayout = (LinearLayout) layout.findViewById(R.id.goods_detail_goods_parameter_child_layout);
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) groupLayout.getLayoutParams();
				layoutParams.topMargin = ClientUtils.scaleHeight(30);
				layoutParams.bottomMargin = ClientUtils.scaleHeight(30);
				layoutParams.leftMargin = ClientUtils.scaleWidth(50);
				layoutParams.rightMargin = ClientUtils.scaleWidth(50);
				LinearLayout imagesLayout = (LinearLayout) layout.findViewById(R.id.goods_detail_goods_parameter_child_imv_layout);
				addParamViews(groupLayout, groups);
				if (secondGoodsVo.getGoodsParamDetail().getSizeImgs() != null) {
					for (int i = 0; i < secondGoodsVo.getGoodsParamDetail().getSizeImgs().size(); i++) {
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
						ImageView view = new ImageView(context);
						view.setScaleType(ImageView.ScaleType.CENTER);
						String url = secondGoodsVo.getGoodsParamDetail().getSizeImgs().get(i).getImgUrl();
						if (secondImageLoader != null) {
							secondImageLoader.loadImage(url, view, null);
						}
						params.bottomMargin = ClientUtils.scaleHeight(30);
						params.topMargin = ClientUtils.scaleHeight(10);
						view.setLayoutParams(params);
						imagesLayout.addView(view);
					}
					if (hasMore) {
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
						Button button = new Button(context);
						// The "more" button is added GONE, so it takes no space unless something
						// later makes it visible. It is added only when size images exist.
						button.setVisibility(8);
						button.setText("\u70b9\u51fb\u67e5\u770b\u66f4\u591a\u53c2\u6570");
						button.setTextColor(getResources().getColor(R.color.goods_detail_fragment_color2));
						button.setLayoutParams(params);
						// 16777215 is 0x00FFFFFF; its alpha byte is 0, so the button background is
						// fully transparent.
						button.setBackgroundColor(16777215);
						paramLayout.addView(button);
						button.setOnClickListener(new TabOneClickListener(this));
					}
				}
				addDivider(paramLayout, 0, 0);
			}
		} else if (goodsVo.getGoodsParamDetail() != null && hasContext()) {
			LayoutInflater layoutInflater = ((FragmentActivity) context).getLayoutInflater();
			List<GoodsParamDetailItem> groups = goodsVo.getGoodsParamDetail().detailContents;
			boolean hasMore = goodsVo.getGoodsParamDetail().isHasMore();
			LinearLayout layout = (LinearLayout) layoutInflater.inflate(R.layout.layout_goods_detail_fragment, paramLayout);
			LinearLayout groupLayout = (LinearLayout) layout.findViewById(R.id.goods_detail_goods_parameter_child_layout);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) groupLayout.getLayoutParams();
			layoutParams.topMargin = ClientUtils.scaleHeight(30);
			layoutParams.bottomMargin = ClientUtils.scaleHeight(30);
			layoutParams.leftMargin = ClientUtils.scaleWidth(50);
			layoutParams.rightMargin = ClientUtils.scaleWidth(50);
			LinearLayout imagesLayout = (LinearLayout) layout.findViewById(R.id.goods_detail_goods_parameter_child_imv_layout);
			addParamViews(groupLayout, groups);
			if (goodsVo.getGoodsParamDetail().getSizeImgs() != null) {
				for (int i = 0; i < goodsVo.getGoodsParamDetail().getSizeImgs().size(); i++) {
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
					ImageView view = new ImageView(context);
					view.setScaleType(ImageView.ScaleType.CENTER);
					String url = goodsVo.getGoodsParamDetail().getSizeImgs().get(i).getImgUrl();
					if (secondImageLoader != null) {
						secondImageLoader.loadImage(url, view, null);
					}
					params.bottomMargin = ClientUtils.scaleHeight(30);
					params.topMargin = ClientUtils.scaleHeight(10);
					view.setLayoutParams(params);
					imagesLayout.addView(view);
				}
				if (hasMore) {
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
					Button button = new Button(context);
					button.setVisibility(8);
					button.setText("\u70b9\u51fb\u67e5\u770b\u66f4\u591a\u53c2\u6570");
					button.setTextColor(getResources().getColor(R.color.goods_detail_fragment_color2));
					button.setLayoutParams(params);
					button.setBackgroundColor(16777215);
					paramLayout.addView(button);
					button.setOnClickListener(new TabOneClickListener(this));
				}
			}
			addDivider(paramLayout, 0, 0);
		}
	}

	/**
	 * Adds, in order, the HTML introduction, the image list, usage, tips and a closing divider,
	 * each only when its text or list is non-empty. A missing title falls back to a fixed default
	 * heading.
	 */
	private void showDescription(boolean isSubGoods) {
		if (isSubGoods) {
			if (secondGoodsVo != null && secondGoodsVo.getGoodsInfo() != null && hasContext()) {
				String intro = secondGoodsVo.getGoodsInfo().getContent();
				if (!DisplayTextUtils.isNullOrEmpty(intro)) {
					String introTitle = secondGoodsVo.getGoodsInfo().contentTitle;
					TextView view = newTitleTextView();
					if (!DisplayTextUtils.isNullOrEmpty(introTitle)) {
						view.setText(introTitle);
					} else {
						view.setText("\u5546\u54c1\u4ecb\u7ecd");
					}
					setHtmlText(intro, newContentTextView());
				}
				if (secondGoodsVo.getGoodsInfo().getImgs() != null && secondGoodsVo.getGoodsInfo().getImgs().size() > 0) {
					String imageTitle = secondGoodsVo.getGoodsInfo().imgsTitle;
					TextView view = newTitleTextView();
					if (!DisplayTextUtils.isNullOrEmpty(imageTitle)) {
						view.setText(imageTitle);
					} else {
						view.setText("\u56fe\u6587\u8be6\u60c5");
					}
					if (imageViews == null) {
						imageViews = new ArrayList<>();
					} else {
						imageViews.clear();
					}
					if (loadedUrls != null) {
						loadedUrls.clear();
					}
					for (int i = 0; i < secondGoodsVo.getGoodsInfo().getImgs().size(); i++) {
						if (goodsVo != null) {
							GoodsDetailImageLayout imageItem;
							// goodsType 2 on the main product passes true to each image layout.
							// Sub-item images are added only while goodsVo is non-null.
							if (goodsVo.goodsType == 2) {
								imageItem = new GoodsDetailImageLayout(context, secondGoodsVo.getGoodsInfo().getImgs().get(i), true);
							} else {
								imageItem = new GoodsDetailImageLayout(context, secondGoodsVo.getGoodsInfo().getImgs().get(i),
										false);
							}
							ImageView currentImageView = imageItem.getCurrentImageView();
							if (currentImageView != null) {
								imageViews.add(currentImageView);
							}
							descLayout.addView(imageItem);
						}
					}
				}
				String usage = secondGoodsVo.getGoodsInfo().useMethod;
				if (!DisplayTextUtils.isNullOrEmpty(usage)) {
					String usageTitle = secondGoodsVo.getGoodsInfo().useMethodTitle;
					TextView view = newTitleTextView();
					if (!DisplayTextUtils.isNullOrEmpty(usageTitle)) {
						view.setText(usageTitle);
					} else {
						view.setText("\u4f7f\u7528\u65b9\u6cd5");
					}
					newContentTextView().setText(usage);
				}
				String tips = secondGoodsVo.getGoodsInfo().tip;
				if (!DisplayTextUtils.isNullOrEmpty(tips)) {
					String tipsTitle = secondGoodsVo.getGoodsInfo().tipTitle;
					TextView view = newTitleTextView();
					if (!DisplayTextUtils.isNullOrEmpty(tipsTitle)) {
						view.setText(tipsTitle);
					} else {
						view.setText("\u6e29\u99a8\u63d0\u793a");
					}
					newContentTextView().setText(tips);
				}
				addDivider(descLayout, 0, 0);
			}
		} else if (goodsVo != null && goodsVo.getGoodsInfo() != null && hasContext()) {
			String intro = goodsVo.getGoodsInfo().getContent();
			if (!DisplayTextUtils.isNullOrEmpty(intro)) {
				String introTitle = goodsVo.getGoodsInfo().contentTitle;
				TextView view = newTitleTextView();
				if (!DisplayTextUtils.isNullOrEmpty(introTitle)) {
					view.setText(introTitle);
				} else {
					view.setText("\u5546\u54c1\u4ecb\u7ecd");
				}
				setHtmlText(intro, newContentTextView());
			}
			if (goodsVo.getGoodsInfo().getImgs() != null && goodsVo.getGoodsInfo().getImgs().size() > 0) {
				String imageTitle = goodsVo.getGoodsInfo().imgsTitle;
				TextView view = newTitleTextView();
				if (!DisplayTextUtils.isNullOrEmpty(imageTitle)) {
					view.setText(imageTitle);
				} else {
					view.setText("\u56fe\u6587\u8be6\u60c5");
				}
				if (imageViews == null) {
					imageViews = new ArrayList<>();
				} else {
					imageViews.clear();
				}
				if (loadedUrls != null) {
					loadedUrls.clear();
				}
				for (int i = 0; i < goodsVo.getGoodsInfo().getImgs().size(); i++) {
					if (goodsVo.goodsType == 2) {
						GoodsDetailImageLayout imageItem = new GoodsDetailImageLayout(context,
								goodsVo.getGoodsInfo().getImgs().get(i), true);
						descLayout.addView(imageItem);
						ImageView currentImageView = imageItem.getCurrentImageView();
						if (currentImageView != null) {
							imageViews.add(currentImageView);
						}
					} else {
						GoodsDetailImageLayout imageItem = new GoodsDetailImageLayout(context,
								goodsVo.getGoodsInfo().getImgs().get(i), false);
						descLayout.addView(imageItem);
						ImageView currentImageView = imageItem.getCurrentImageView();
						if (currentImageView != null) {
							imageViews.add(currentImageView);
						}
					}
				}
			}
			String usage = goodsVo.getGoodsInfo().useMethod;
			if (!DisplayTextUtils.isNullOrEmpty(usage)) {
				String usageTitle = goodsVo.getGoodsInfo().useMethodTitle;
				TextView view = newTitleTextView();
				if (!DisplayTextUtils.isNullOrEmpty(usageTitle)) {
					view.setText(usageTitle);
				} else {
					view.setText("\u4f7f\u7528\u65b9\u6cd5");
				}
				newContentTextView().setText(usage);
			}
			String tips = goodsVo.getGoodsInfo().tip;
			if (!DisplayTextUtils.isNullOrEmpty(tips)) {
				String tipsTitle = goodsVo.getGoodsInfo().tipTitle;
				TextView view = newTitleTextView();
				if (!DisplayTextUtils.isNullOrEmpty(tipsTitle)) {
					view.setText(tipsTitle);
				} else {
					view.setText("\u6e29\u99a8\u63d0\u793a");
				}
				newContentTextView().setText(tips);
			}
			addDivider(descLayout, 0, 0);
		}
	}

	/**
	 * The loading view appears only when a request is actually sent. FavoriteCallback receives the
	 * wish direction, so the reply can be matched with the action that was asked for.
	 */
	private void requestWant(boolean want) {
		NetworkTypeUtil.updateCurrentNetType(context);
		HttpRequestTask task = new HttpRequestTask(context, null);
		if (goodsId > 0) {
			task.execute(new String[]{ServerUrls.getWishUrl(want, goodsId)});
			showLoading();
		}
		task.setListener(new FavoriteCallback(this, want));
	}

	/**
	 * Logs the tab title, scrolls the content to the top, swaps the sections through the lower tab
	 * row, and mirrors the highlight on the upper row.
	 */
	public void selectDetailTab() {
		if (!ViewUtils.isNull(detailTab) && !ViewUtils.isNull(detailTab.title) && !TextUtils.isEmpty(detailTab.title.getText())) {
			trackClick(detailTab, "\u5546\u54c1\u8be6\u60c5\u9875\u9762-" + detailTab.title.getText().toString());
			mainScroll.scrollTo(0, 0);
			switchTab(descLayout, goodsPicLayout, paramLayout, commentLayout, detailTab, picTab, paramItem, commentItem);
			highlightTab(goodsTab, picTabExtra, paramTab, commentTab);
		}
	}

	/**
	 * Checks both lazily loaded lists against the current scroll position.
	 */
	protected void loadVisibleImages(int scrollY) {
		loadImagesInScreen(scrollY, imageViews, 0);
		loadImagesInScreen(scrollY, goodsImageViews, 1);
	}

	// 只加载当前屏幕范围内的图片，超出屏幕底部后停止
	protected void loadImagesInScreen(int scrollY, List<ImageView> list, int type) {
		// Assumes the views are in top-to-bottom order. Views above the screen (negative top) are
		// skipped and the scan goes on, and the first view below the limit ends it. For example, a
		// screen height of 1920 with a scaled 135 gives a limit of 1785, so a view at 1800 stops
		// the loop.
		if (list != null && list.size() != 0) {
			for (ImageView view : list) {
				int[] location = new int[2];
				view.getLocationOnScreen(location);
				int top = location[1];
				// With any non-zero scroll, the height of pagerScroll's first child is taken off
				// the on-screen top before the range check.
				if (scrollY != 0 && pagerScroll != null && pagerScroll.getChildAt(0) != null) {
					top -= pagerScroll.getChildAt(0).getHeight();
				}
				int bottom = AppState.screenHeight - ClientUtils.scaleHeight(135);
				if (top >= 0 && top <= bottom) {
					if (imageLoader != null) {
						String tag = (String) view.getTag();
						// The tag holds the image URL. Views with no URL, or with one already in
						// loadedUrls, are not requested again.
						if (!TextUtils.isEmpty(tag) && (loadedUrls == null || !loadedUrls.contains(tag))) {
							imageLoader.loadImage(tag, view, null);
						}
					}
					continue;
				}
				if (top > bottom) {
					return;
				}
			}
		}
	}

	/**
	 * Fits the view to the screen width less 100 units and keeps the bitmap's aspect ratio.
	 * Multiplying before dividing avoids integer truncation: an 800 by 1200 bitmap at a width of
	 * 980 becomes 1200 × 980 / 800 = 1470 high.
	 */
	@Override
	public void onImageLoaded(ImageView view, ImageView otherView, Bitmap bitmap, String url) {
		if (view != null && bitmap != null) {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
			// goodsType 2 stretches the bitmap to the view exactly; other types fit it centred.
			if (goodsVo != null && goodsVo.goodsType == 2) {
				view.setScaleType(ImageView.ScaleType.FIT_XY);
			} else {
				view.setScaleType(ImageView.ScaleType.FIT_CENTER);
			}
			layoutParams.width = AppState.screenWidth - ClientUtils.scaleWidth(100);
			layoutParams.height = bitmap.getHeight() * layoutParams.width / bitmap.getWidth();
			view.setLayoutParams(layoutParams);
			// Recording the URL here is what makes loadImagesInScreen skip this image on later
			// scrolls.
			if (loadedUrls == null) {
				loadedUrls = new ArrayList<>();
			}
			if (!loadedUrls.contains(url)) {
				loadedUrls.add(url);
			}
		}
	}

	/**
	 * A failed URL is never added to loadedUrls, so the next on-screen check asks the loader for
	 * it again.
	 */
	public void onImageLoadFailed(ImageView view, String url) {}

	/**
	 * For goodsType 2 the chosen sub-item's detail is requested by its id, and the price is passed
	 * along with it to PriceCallback. For other types only the cart panel's dialog view is reset
	 * and hidden.
	 */
	@Override
	public void onGoodsSelected(SubGoodsVO goods) {
		if (goodsVo.goodsType == 2) {
			int subGoodsId = goods.getSubGoodsId();
			Float price = goods.subPrice;
			if (hasContext()) {
				NetworkTypeUtil.updateCurrentNetType(context);
				HttpRequestTask task = new HttpRequestTask(context, null);
				if (subGoodsId > 0) {
					task.execute(new String[]{ServerUrls.getJdDetailUrl(subGoodsId, ClientUtils.getNetworkType(context), pageUrlDefault)});
					task.setListener(new PriceCallback(this, task, subGoodsId, price));
				}
			}
		} else if (cartPanel != null && cartPanel.dialogView != null) {
			cartPanel.dialogView.setDialogViewBg(context);
			cartPanel.dialogView.setVisibility(8);
		}
	}

	/**
	 * While the tab bar floats, the mask shows at headerContainer's current height and the title
	 * bar turns opaque. Leaving the floating state only hides the mask.
	 */
	@Override
	public void onTabBarFloat(boolean floating) {
		if (floating) {
			if (maskLayout.getVisibility() != 0) {
				maskLayout.setVisibility(0);
			}
			maskLayout.getLayoutParams().height = headerContainer.getHeight();
			titleBackground.setBackgroundColor(Color.parseColor("#FFE5E5E5"));
		} else if (maskLayout.getVisibility() == 0) {
			maskLayout.setVisibility(8);
		}
	}

	/**
	 * Same steps as selectDetailTab for the picture section, and then loads the visible pictures
	 * at once with a scroll of 0.
	 */
	public void selectPicTab() {
		if (!ViewUtils.isNull(picTab) && !ViewUtils.isNull(picTab.title) && !TextUtils.isEmpty(picTab.title.getText())) {
			trackClick(picTab, "\u5546\u54c1\u8be6\u60c5\u9875\u9762-" + picTab.title.getText().toString());
			mainScroll.scrollTo(0, 0);
			switchTab(goodsPicLayout, descLayout, paramLayout, commentLayout, picTab, detailTab, paramItem, commentItem);
			highlightTab(picTabExtra, goodsTab, paramTab, commentTab);
			loadImagesInScreen(0, goodsImageViews, 1);
		}
	}

	/**
	 * Turning transparent also hides the mask. Turning opaque leaves the mask as it is.
	 */
	@Override
	public void onTitleBarTransparent(boolean transparent) {
		if (transparent) {
			titleBackground.setBackgroundColor(Color.parseColor("#00E5E5E5"));
			if (maskLayout.getVisibility() == 0) {
				maskLayout.setVisibility(8);
			}
		} else {
			titleBackground.setBackgroundColor(Color.parseColor("#FFE5E5E5"));
		}
	}

	/**
	 * navigationBarView is inherited. Nothing is updated until both it and the context exist.
	 */
	public void updateCartNum() {
		if (context != null && navigationBarView != null) {
			String scNum = navigationBarView.getSCNum();
			LogUtil.logDebug("-navigationBarView-scNum==>" + scNum);
			// The count string from the navigation bar is passed on unchanged, so an empty value
			// hides the badge.
			setCartNum(scNum);
		}
	}

	/**
	 * INVISIBLE rather than GONE keeps bottomLayout's space in the layout.
	 */
	@Override
	public void onShareVisible(boolean visible) {
		if (visible) {
			if (bottomLayout != null && bottomLayout.getVisibility() != 0) {
				bottomLayout.setVisibility(0);
			}
		} else if (bottomLayout != null && bottomLayout.getVisibility() == 0) {
			bottomLayout.setVisibility(4);
		}
	}

	/**
	 * The error view is shown only when no product has loaded yet. The running detail request is
	 * cancelled with interruption allowed, and the in-flight mark is cleared so a retry can send
	 * again.
	 */
	@Override
	public void cancelLoading() {
		if (networkWrongView != null && goodsVo == null) {
			networkWrongView.setVisibility(0);
		}
		if (requestTask != null) {
			requestTask.cancel(true);
			requesting = false;
		}
	}

	/**
	 * Runs only when the cart panel asked for the animation and the device is online. It plays the
	 * resource animation on the background image view and hands its events to FavAnimListener.
	 */
	protected void playAddCartAnimation() {
		if (hasContext() && cartPanel.showAddAnim && ClientUtils.isNetworkConnected(context)) {
			bgAnimation = AnimationUtils.loadAnimation(context, R.anim.goods_detail_fragment_anim1);
			bgImage.setVisibility(0);
			bgImage.startAnimation(bgAnimation);
			bgAnimation.setAnimationListener(new FavAnimListener(this));
		}
	}

	@Override
	public void onPriceBarVisible(boolean visible) {
		if (visible) {
			setDimmerVisible(true);
		} else {
			setDimmerVisible(false);
		}
	}

	/**
	 * A cancelled Timer or TimerTask cannot be used again, so both are nulled; resetTimer creates
	 * replacements.
	 */
	public void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}

	/**
	 * Hides with INVISIBLE, keeping the bar's space in the layout.
	 */
	public void setDimmerVisible(boolean visible) {
		if (dimmerLayout != null) {
			if (visible) {
				if (dimmerLayout != null && dimmerLayout.getVisibility() != 0) {
					dimmerLayout.setVisibility(0);
				}
			} else if (dimmerLayout != null && dimmerLayout.getVisibility() == 0) {
				dimmerLayout.setVisibility(4);
			}
		}
	}

	/**
	 * Clears showAddAnim before hiding, so playAddCartAnimation does nothing afterwards. Returns
	 * true only when the panel was visible and has been hidden.
	 */
	public boolean hideCartPanelIfShown() {
		boolean hidden = false;
		if (cartPanel != null && cartPanel.getVisibility() == 0) {
			cartPanel.showAddAnim = false;
			hideCartPanel();
			cartPanel.onPanelHidden();
			hidden = true;
		}
		return hidden;
	}

	/**
	 * Tag 1 asks to remove the wish and tag 0 to add it. No tag means neither updateWantIcon nor
	 * updateWantState has run yet, and nothing happens.
	 */
	public void toggleWant() {
		if (shareIcon != null && shareIcon.getTag() != null) {
			int state = (Integer) shareIcon.getTag();
			if (state == 1) {
				requestWant(false);
			} else if (state == 0) {
				requestWant(true);
			}
		}
	}

	/**
	 * Ignores rapid repeat taps and asks for login (dialog type 3) without a session. Otherwise it
	 * opens the chat activity with the product id, browse-history and favourite ids, user details
	 * and the product's code name.
	 */
	public void startOnlineService() {
		int i = 0;
		if (!ClientUtils.isRapidClick()) {
			if (!UserSessionUtils.hasNewOpu(context)) {
				showLoginDialog(3);
			} else {
				ClientUtils.trackClick(context,
						"\u5546\u54c1\u8be6\u60c5\u9875\u9762-\u542f\u52a8\u5728\u7ebf\u5ba2\u670d");
				Intent intent = new Intent(context, SystemMessageActivity.class);
				if (goodsId > 0) {
					intent.putExtra("goodsId", goodsId);
				}
				SharedPrefsObjectStore listUtil = new SharedPrefsObjectStore<>();
				List historyList = new SharedPrefsObjectStore<>().loadList(context, "browse_history_sp");
				List collectList = listUtil.loadList(context, "collect_sp");
				StringBuffer historyIds = new StringBuffer();
				StringBuffer collectIds = new StringBuffer();
				if (historyList != null) {
					for (int j = 0; j < historyList.size(); j++) {
						// Each id is followed by a comma, so ids 12 and 15 give "12,15,".
						historyIds.append(((GoodsInfoVO2) historyList.get(j)).getId());
						historyIds.append(",");
					}
					intent.putExtra("historyId", historyIds.toString());
				}
				if (collectList != null) {
					for (; i < collectList.size(); i++) {
						collectIds.append(((CollectInfoVO) collectList.get(i)).getGoodsId());
						collectIds.append(",");
					}
					intent.putExtra("collectId", collectIds.toString());
				}
				if (AppState.loginUser != null) {
					intent.putExtra("account", AppState.loginUser.getUsername());
					intent.putExtra("accountNum", AppState.loginUser.getPhone());
					intent.putExtra("level", AppState.loginUser.getLevel());
					intent.putExtra("userId", AppState.loginUser.getNewopu());
				}
				if (goodsVo != null && !DisplayTextUtils.isNullOrEmpty(goodsVo.cdkNameRaw)) {
					intent.putExtra("ichati", goodsVo.cdkNameRaw);
				}
				intent.putExtra("layoutType", 1);
				intent.putExtra("serType", 1);
				LogUtil.logInfoTagged("GoodsDetailFragment",
						"initIntentData==111=>GlobalStaticVar.goodsId=" + (goodsVo != null ? goodsVo.getGoodsId() : goodsId) + "  HttpUrl.SERVER_URL=" + (goodsVo != null ? goodsVo.cdkNameRaw : null)
						+ " GlobalStaticVar.historyIds=" + historyIds.toString() + " GlobalStaticVar.collectIds="
						+ collectIds.toString() + " login=" + AppState.loginUser);
				startActivity(intent);
			}
		}
	}

	/**
	 * Empties and hides every dynamic section, then re-applies all fixed sizes through
	 * initLayoutParams.
	 */
	public void resetViews() {
		activityLayout.removeAllViews();
		imageLayout.removeAllViews();
		goodsPicLayout.removeAllViews();
		paramLayout.removeAllViews();
		descLayout.removeAllViews();
		commentLayout.removeAllViews();
		galleryLayout.removeAllViews();
		descLayout.setVisibility(8);
		commentLayout.setVisibility(8);
		paramLayout.setVisibility(8);
		goodsPicLayout.setVisibility(8);
		galleryLayout.setVisibility(8);
		initLayoutParams();
	}

	/**
	 * Sends code 5 only when the "detail" entry is enabled for the activity.
	 */
	public void showDetailGuide() {
		if (handler != null && CimEntryHelper.isEntryEnabled(getActivity(), "detail")) {
			Message message = new Message();
			message.what = 5;
			handler.sendMessage(message);
		}
	}

	/**
	 * Prefers the "often" guide (code 6) and falls back to the detail guide when that entry is
	 * disabled.
	 */
	public void showGuide() {
		if (handler != null) {
			if (CimEntryHelper.isEntryEnabled(getActivity(), "often")) {
				Message message = new Message();
				message.what = 6;
				handler.sendMessage(message);
			} else {
				showDetailGuide();
			}
		}
	}

	public void resetTimer() {
		timer = new Timer(true);
		timerTask = new CountdownTask(this);
	}

	/**
	 * Hides a visible tip first, then hands the activity to the head layout to show the large head
	 * image.
	 */
	public void showBigHeadImage() {
		if (headAnimLayout != null && headAnimLayout.tipView != null) {
			if (headAnimLayout.tipView.getVisibility() == 0) {
				headAnimLayout.tipView.setVisibility(4);
			}
			headAnimLayout.setBigHeadImg(getActivity());
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
	}

	/**
	 * context is the host activity from here on; most methods check it through hasContext.
	 * selectedMenuId is inherited and takes the product id. The unread listener registered here is
	 * removed in onDestroy.
	 */
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		context = getActivity();
		arguments = getArguments();
		if (arguments != null) {
			goodsId = arguments.getInt("id");
			selectedMenuId = goodsId;
			pageUrlDefault = (PageUrlVO) arguments.getSerializable("page");
		}
		AppState.currentFragment = this;
		NotifyListenerManager.registerMessageListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
		super.onCreateView(inflater, group, bundle);
		// attachToRoot is false; the returned view is added to its container by the fragment
		// manager.
		rootView = (ViewGroup) inflater.inflate(R.layout.layout_goods_detail_fragment2, group, false);
		rootView.setOnClickListener(null);
		// The shared detail scroll positions are zeroed for the new page before any view is built.
		AppState.detailScrollX = 0;
		AppState.detailScrollY = 0;
		AppState.detailPicScrollY = 0;
		AppState.detailPicScrollX = 0;
		AppState.detailParamScrollY = 0;
		AppState.detailCommentScrollY = 0;
		// The inherited setupViews runs before findViews, and showLoading comes before loadData so
		// that loadData's offline branch can hide it again.
		setupViews(rootView);
		findViews();
		initLayoutParams();
		showLoading();
		loadData();
		return rootView;
	}

	/**
	 * Pops the last entry of AppState.fragments and makes the new last entry current, which
	 * expects this fragment to be that last entry. The timer is cancelled here as well.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		NotifyListenerManager.removeMessageListener(this);
		hideLoading();
		AppState.detailState = 0;
		if (AppState.fragments != null && AppState.fragments.size() > 0) {
			AppState.fragments.remove(AppState.fragments.size() - 1);
			if (AppState.fragments.size() > 0) {
				AppState.currentFragment = AppState.fragments.get(AppState.fragments.size() - 1);
			}
		}
		if (scrollContainer != null) {
			scrollContainer.release();
		}
		cancelTimer();
		releaseMemory();
	}

	/**
	 * Code 7 carries the unread payload with arg1 set to 1 and is delivered after 2000 ms. onPause
	 * removes it if it is still waiting.
	 */
	@Override
	public void onNoRead(String obj) {
		if (handler != null) {
			Message message = new Message();
			message.obj = obj;
			message.what = 7;
			message.arg1 = 1;
			handler.sendMessageDelayed(message, 2000L);
		}
	}

	/**
	 * Closes the head menu and removes queued message codes 2 to 7. Both loaders are told to stop
	 * early and flush their caches; onResume turns early exit off again.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (headAnimLayout != null && headAnimLayout.getVisibility() == 0) {
			headAnimLayout.hideMenu();
		}
		if (handler != null) {
			handler.removeMessages(2);
			handler.removeMessages(3);
			handler.removeMessages(4);
			handler.removeMessages(5);
			handler.removeMessages(6);
			handler.removeMessages(7);
		}
		if (imageLoader != null) {
			imageLoader.setPauseWork(false);
			imageLoader.setExitTasksEarly(true);
			imageLoader.flushCache();
		}
		if (secondImageLoader != null) {
			secondImageLoader.setPauseWork(false);
			secondImageLoader.setExitTasksEarly(true);
			secondImageLoader.flushCache();
		}
	}

	/**
	 * Lets the loaders run again, then carries out any action left in resumeAction. The
	 * unread-message check at the end can start the guides.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (context != null) {
			if (imageLoader != null) {
				imageLoader.setExitTasksEarly(false);
			}
			if (secondImageLoader != null) {
				secondImageLoader.setExitTasksEarly(false);
			}
			if (resumeAction == 1) {
				resumeAction = 0;
				if (!UserSessionUtils.hasNewOpu(context)) {
					// This early return also skips the message check further down in this method.
					return;
				}
				toggleWant();
			} else if (resumeAction == 2) {
				resumeAction = 0;
				if (!UserSessionUtils.hasNewOpu(context)) {
					return;
				}
				if (headAnimLayout != null) {
					headAnimLayout.setMsgVisible(false);
				}
				if (goodsVo != null) {
					ChatNavigationUtil.gotoService(getActivity(), 1, goodsVo.goodsId);
				}
			}
			// The guides start only when the head layout is visible and its message check returns
			// true.
			if (headAnimLayout != null && headAnimLayout.getVisibility() == 0 && headAnimLayout.checkMessage(true)) {
				showGuide();
			}
		}
	}
}
