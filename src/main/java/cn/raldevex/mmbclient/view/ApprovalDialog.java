/*
 * A dialog that shows either a picture, title, price line and two radio options, or a fixed
 * message with a single tappable text when there is no network. Callers construct it, may set an
 * OptionSelectListener, then call showApproval, which checks connectivity and goes to the content
 * state or to showNetworkError. Views are bound in onCreate, which Dialog.show runs on the first
 * show, so setLoadingState calls show before touching any view that is still null. Checking an
 * option recolors the pair and notifies the listener through OptionCheckListener, while clicking
 * either option or the retry text dismisses the dialog.
 */
package cn.raldevex.mmbclient.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.DisplayTextUtils;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.util.image.ImageLoader2;
import cn.raldevex.mmbclient.model.ClipBoardVO;

public class ApprovalDialog extends Dialog {
	/**
	 * Package-private so OptionCheckListener can reach the resources it uses for the option text
	 * colors.
	 */
	Context context;
	private RelativeLayout headerLayout;
	private RelativeLayout bodyLayout;
	private RelativeLayout footerLayout;
	private TextView messageView;
	private ImageView photoView;
	private View dividerView;
	private RadioGroup optionGroup;
	/**
	 * Public, and read by OptionCheckListener to recolor both options when the checked one
	 * changes.
	 */
	public RadioButton firstOption;
	public RadioButton secondOption;
	private TextView titleView;
	private TextView subtitleView;
	private TextView retryView;
	private ImageView iconView;
	private ImageLoader2 imageLoader;

	/**
	 * Labels applied in bindOptions only when non-empty; when null or empty, the layout's own text
	 * stays. Nothing in this class assigns them.
	 */
	private String firstText;
	private String secondText;

	/**
	 * Creates and initializes a loader for this dialog before any view exists, so showApproval can
	 * load the photo as soon as the views are bound.
	 */
	public ApprovalDialog(Context context) {
		super(context, R.style.MtbDialog);
		this.context = context;
		this.imageLoader = new ImageLoader2();
		this.imageLoader.init(context);
	}
	
	/**
	 * Calls showNetworkError on a message whose what is 1; the no-argument Handler constructor
	 * ties it to the looper of the thread that constructs the dialog.
	 */
	Handler handler = new StatusMessageHandler(this);
	/**
	 * Called by OptionCheckListener when an option is checked; it may stay null, and then a
	 * selection only recolors the options.
	 */
	OptionSelectListener listener;

	/**
	 * setLoadingState makes the option group visible and shows the dialog, so hiding the group and
	 * showing the retry text must come after that call. On any exception the stack trace is
	 * printed and the dialog is dismissed.
	 */
	final void showNetworkError() {
		this.setLoadingState(true);
		try {
			this.messageView.setText("休息！休息！稍后再试~");
			this.retryView.setVisibility(View.VISIBLE);			
			this.retryView.setText("朕批准了");
			this.optionGroup.setVisibility(View.GONE);
			// The retry text only dismisses the dialog; it does not repeat any request.
			this.retryView.setOnClickListener(new RetryClickListener(this));
		} catch (Exception e) {
			e.printStackTrace();
			if (this != null){
				this.dismiss();
			}
		}
	}

	/**
	 * Sizes the header, body, footer, title, photo, icon, divider and button heights from design
	 * values through ClientUtils scaling, editing the existing layout params in place. It runs in
	 * onCreate after findViews, so every field it reads is bound.
	 */
	private void resizeViews() {
		FrameLayout.LayoutParams rootParams = (FrameLayout.LayoutParams) this.headerLayout.getLayoutParams();
		rootParams.width = ClientUtils.scaleWidth(900);
		rootParams.height = ClientUtils.scaleHeight(700);

		int buttonMarginLeft = ClientUtils.scaleWidth(40);

		RelativeLayout.LayoutParams bodyParams = (RelativeLayout.LayoutParams) this.bodyLayout.getLayoutParams();
		bodyParams.topMargin = ClientUtils.scaleHeight(100);
		
		RelativeLayout.LayoutParams footerParams = (RelativeLayout.LayoutParams) this.footerLayout.getLayoutParams();
		footerParams.topMargin = ClientUtils.scaleHeight(100);
	
		RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) this.titleView.getLayoutParams();
		titleParams.topMargin = ClientUtils.scaleHeight(50);
		titleParams.leftMargin = buttonMarginLeft;
		titleParams.rightMargin = buttonMarginLeft;

		RelativeLayout.LayoutParams subtitleParams = (RelativeLayout.LayoutParams) this.subtitleView.getLayoutParams();
		subtitleParams.topMargin = ClientUtils.scaleHeight(30);
		subtitleParams.leftMargin = buttonMarginLeft;

		RelativeLayout.LayoutParams photoParams = (RelativeLayout.LayoutParams) this.photoView.getLayoutParams();
		photoParams.height = ClientUtils.scaleHeight(280);
		// Width also uses scaleHeight, so the photo stays square whatever the screen's aspect
		// ratio; the icon below is sized the same way.
		photoParams.width = ClientUtils.scaleHeight(280);
		photoParams.leftMargin = buttonMarginLeft;

		RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) this.iconView.getLayoutParams();
		iconParams.height = ClientUtils.scaleHeight(200);
		iconParams.width = ClientUtils.scaleHeight(200);
		
		RelativeLayout.LayoutParams dividerParams = (RelativeLayout.LayoutParams) this.dividerView.getLayoutParams();
		dividerParams.height = ClientUtils.scaleHeight(3);
		dividerParams.topMargin = ClientUtils.scaleHeight(50);
		dividerParams.bottomMargin = ClientUtils.scaleHeight(0);

		RelativeLayout.LayoutParams retryParams = (RelativeLayout.LayoutParams) this.retryView.getLayoutParams();
		retryParams.height = ClientUtils.scaleHeight(120);
		
		// The options sit inside a RadioGroup, so their params are RadioGroup.LayoutParams and
		// this cast depends on that layout structure.
		RadioGroup.LayoutParams firstParams = (RadioGroup.LayoutParams) this.firstOption.getLayoutParams();
		firstParams.height = ClientUtils.scaleHeight(120);

		RadioGroup.LayoutParams secondParams = (RadioGroup.LayoutParams) this.secondOption.getLayoutParams();
		secondParams.height = ClientUtils.scaleHeight(120);
	}

	/**
	 * Then hooks the group so that a change of checked option recolors both options and notifies
	 * the listener.
	 */
	private void bindOptions() {
		if (!TextUtils.isEmpty(this.firstText)) {
			this.firstOption.setText(this.firstText);
		}
		if (!TextUtils.isEmpty(this.secondText)) {
			this.secondOption.setText(this.secondText);
		}
		this.optionGroup.setOnCheckedChangeListener(new OptionCheckListener(this));
	}

	/**
	 * Binds each view the other methods use and sets text sizes in pixels from TextSizes. The
	 * photo gets a placeholder background and the icon a fixed image through BitmapResourceCache.
	 * It must run before bindOptions and resizeViews, which dereference these fields.
	 */
	private void findViews() {
		this.headerLayout = (RelativeLayout) findViewById(R.id.headerLayout);
		this.bodyLayout = (RelativeLayout) findViewById(R.id.bodyLayout);
		this.footerLayout = (RelativeLayout) findViewById(R.id.footerLayout);
		this.messageView = (TextView) findViewById(R.id.messageView);
		this.retryView = (TextView) findViewById(R.id.retryView);
		this.messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.bodyText);
		this.photoView = (ImageView) findViewById(R.id.photoView);
		this.iconView = (ImageView) findViewById(R.id.iconView);
		BitmapResourceCache.setBackgroundResource(this.context, R.drawable.lazypham, this.photoView);
		BitmapResourceCache.setImageResource(this.context, R.drawable.enhance, this.iconView);
		titleView = (TextView) findViewById(R.id.titleView);
		this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.titleText);
		this.subtitleView = (TextView) findViewById(R.id.subtitleView);
		this.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.bodyText);
		this.dividerView = findViewById(R.id.dividerView);
		this.optionGroup = (RadioGroup) findViewById(R.id.optionGroup);
		this.firstOption = (RadioButton) findViewById(R.id.firstOption);
		this.firstOption.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.titleText);
		this.secondOption = (RadioButton) findViewById(R.id.secondOption);
		this.secondOption.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.titleText);
		this.firstOption.setEnabled(true);
		this.secondOption.setEnabled(true);
	}
	
	public void setListener(OptionSelectListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Without a network connection it shows the error state. Otherwise it switches to the content
	 * state, which also shows the dialog and so binds the views, then fills title, price and photo
	 * from clipBoard. A null clipBoard leaves the content views unchanged.
	 */
	public void showApproval(ClipBoardVO clipBoard){
		if(!ClientUtils.isNetworkConnected(context)){
			showNetworkError();
		}
		else{
			setLoadingState(false);
			if(clipBoard!=null){
				titleView.setText(clipBoard.title);
				// A price of zero or less leaves the subtitle as it was; a price of 30 shows the
				// yuan sign followed by 30.
				if(clipBoard.price>0){
					subtitleView.setText("￥"+clipBoard.price);
				}
				if(imageLoader!=null&&DisplayTextUtils.isNotEmpty(clipBoard.imgUrl)){
					// Clears the placeholder background set in findViews before the loader draws
					// the remote image.
					photoView.setBackground(null);
					imageLoader.display(clipBoard.imgUrl, photoView, 20, 20,0);
				}
			}
		}
	}
	
	/**
	 * Passing true shows only the message view; passing false shows the photo, title and subtitle
	 * and hides the message and the retry text. In both cases the option group is made visible,
	 * both options get click listeners that dismiss the dialog, and the dialog is shown.
	 */
	public void setLoadingState(boolean isLoadingState){
		// When views are not bound yet, only show is called. Dialog.show runs onCreate on first
		// use, so the fields are bound afterwards, but on this pass visibility and click listeners
		// stay as the layout defines them.
		if (messageView == null||photoView==null
				||titleView==null||subtitleView==null){
			show();
			return;
		}
		optionGroup.setVisibility(View.VISIBLE);
		if(isLoadingState){
			messageView.setVisibility(View.VISIBLE);
			photoView.setVisibility(View.GONE);
			titleView.setVisibility(View.GONE);
			subtitleView.setVisibility(View.GONE);	
		}else{
			messageView.setVisibility(View.GONE);
			retryView.setVisibility(View.GONE);
			photoView.setVisibility(View.VISIBLE);
			titleView.setVisibility(View.VISIBLE);
			subtitleView.setVisibility(View.VISIBLE);
		}
		// An option click dismisses the dialog. The check-change listener set in bindOptions fires
		// when the button becomes checked, so the OptionSelectListener also learns of the choice.
		this.secondOption.setOnClickListener(new SecondOptionClickListener(this));
		this.firstOption.setOnClickListener(new FirstOptionClickListener(this));
		show();
	}

	/**
	 * Order matters: findViews must bind the fields before bindOptions and resizeViews use them.
	 * Tapping outside the dialog cancels it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.approval_jujube);
		findViews();
		bindOptions();			
		resizeViews();
		this.setCanceledOnTouchOutside(true);
	}
}
