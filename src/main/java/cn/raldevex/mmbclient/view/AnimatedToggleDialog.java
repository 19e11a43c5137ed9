/*
 * Shows a dialog with two switch rows, each pairing a status image with a non-clickable check box
 * and a label, plus a confirm button that closes it. The constructor inflates the layout, loads
 * images from the shared BitmapResourceCache and sizes the views through ClientUtils scaling.
 * Tapping a row flips its check box. onCheckedChanged then swaps the images, starts or replaces a
 * looping frame animation and calls the matching NetworkSwitch method. When a box is turned on, it
 * also notifies the ToggleListener. dismiss stops whichever animations are still running.
 */
package cn.raldevex.mmbclient.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.NetworkSwitch;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;

/**
 * WIFI状态切换对话框
 *
 */
public class AnimatedToggleDialog extends Dialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private String message = null;	//要显示的消息
	
	private RelativeLayout contentLayout = null;
	private LinearLayout topPanel = null;
	private ImageView firstIcon = null;
	private TextView titleText = null;
	private TextView subtitleText = null;
	private LinearLayout firstRow = null;
	private LinearLayout firstToggleRow = null;
	private LinearLayout secondToggleRow = null;	
	private ImageView firstAnimView = null;
	private CheckBox firstCheckBox = null;
	private TextView firstLabel = null;
	private ImageView secondAnimView = null;
	private CheckBox secondCheckBox = null;
	private TextView secondLabel = null;
	private TextView confirmButton = null;
	
	/**
	 * Optional receiver of turn-on events; it may stay null, and onCheckedChanged then skips the
	 * callback.
	 */
	private ToggleListener adlistener = null;
	/**
	 * Created anew each time the first box becomes checked; onClick reads whether it is running to
	 * decide if a row tap may toggle, and dismiss stops it.
	 */
	private AnimationDrawable firstAnimation = null;
	private AnimationDrawable secondAnimation = null;
	
	/**
	 * Shared cache from BitmapResourceCache.getInstance; every image lookup in bindViews and
	 * onCheckedChanged is skipped when it is null, leaving the views as inflated.
	 */
	private BitmapResourceCache bitmapCache = null;
	private Context context = null;
	
	/**
	 * Builds the whole view tree in the constructor, so the dialog's views exist before show() and
	 * nothing waits for onCreate.
	 */
	public AnimatedToggleDialog(Context context, String message) {
		super(context, R.style.PopupDialog);
		this.message = message;
		this.context = context;
		setupWindow();
	}
	
	private void setupWindow(){

		// The content must be set before bindViews, because every findViewById there resolves
		// against this layout; bindViews must then run before applyLayoutParams, which reads the
		// fields it fills.
		setContentView(R.layout.animated_toggle_dialog);
		
		bitmapCache = BitmapResourceCache.getInstance(context);
		
		// A touch outside the panel does not close the dialog.
		setCanceledOnTouchOutside(false);
		
		bindViews();
		applyLayoutParams();

	}
	
	/**
	 * Resolves each view, gives the text views the shared dialog text size and puts both rows in
	 * their off look. The check boxes are made non-clickable so a tap reaches the row's click
	 * listener, making onClick the only path that changes their checked state. Their change
	 * listener is set here so that each setChecked goes through onCheckedChanged.
	 */
	private void bindViews(){
		contentLayout = (RelativeLayout)findViewById(R.id.contentLayout);
		topPanel = (LinearLayout)findViewById(R.id.topPanel);
		firstIcon = (ImageView)findViewById(R.id.firstIcon);
		if(bitmapCache != null){
			Bitmap iconBmp = bitmapCache.getBitmap(R.drawable.prompt);
			firstIcon.setImageBitmap(iconBmp);
		}
		titleText = (TextView)findViewById(R.id.titleText);
		// COMPLEX_UNIT_PX makes TextSizes.dialogTextSize count as raw pixels, with no density
		// scaling.
		titleText.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, TextSizes.dialogTextSize);
		subtitleText = (TextView)findViewById(R.id.subtitleText);
		subtitleText.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, TextSizes.dialogTextSize);
		firstRow = (LinearLayout)findViewById(R.id.firstRow);
		firstToggleRow = (LinearLayout)findViewById(R.id.firstToggleRow);
		secondToggleRow = (LinearLayout)findViewById(R.id.secondToggleRow);
		firstAnimView = (ImageView)findViewById(R.id.firstAnimView);
		firstCheckBox = (CheckBox)findViewById(R.id.firstCheckBox);
		firstCheckBox.setOnCheckedChangeListener(this);
		firstCheckBox.setClickable(false);
		firstLabel = (TextView)findViewById(R.id.firstLabel);
		firstLabel.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, TextSizes.dialogTextSize);
		// Initial off state: the offline image and the control_off background, the same pair the
		// unchecked branch of onCheckedChanged restores.
		if(bitmapCache != null){
			Bitmap firstAnimBmp = bitmapCache.getBitmap(R.drawable.wifi_offline);
			Bitmap firstCheckBoxBmp = bitmapCache.getBitmap(R.drawable.control_off);
			firstAnimView.setImageBitmap(firstAnimBmp);	
			firstCheckBox.setBackgroundDrawable(new BitmapDrawable(firstCheckBoxBmp));
		}
		secondAnimView = (ImageView)findViewById(R.id.secondAnimView);
		secondCheckBox = (CheckBox)findViewById(R.id.secondCheckBox);
		secondCheckBox.setOnCheckedChangeListener(this);
		secondCheckBox.setClickable(false);
		secondLabel = (TextView)findViewById(R.id.secondLabel);
		secondLabel.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, TextSizes.dialogTextSize);
		if(bitmapCache != null){
			Bitmap secondAnimBmp = bitmapCache.getBitmap(R.drawable.mobile_offline);
			Bitmap secondCheckBoxBmp = bitmapCache.getBitmap(R.drawable.control_off);
			secondAnimView.setImageBitmap(secondAnimBmp);
			secondCheckBox.setBackgroundDrawable(new BitmapDrawable(secondCheckBoxBmp));
		}
		confirmButton = (TextView)findViewById(R.id.confirmButton);
		confirmButton.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, TextSizes.dialogTextSize);
		confirmButton.setOnClickListener(this);
		firstToggleRow.setOnClickListener(this);
		secondToggleRow.setOnClickListener(this);
	}
	
	/**
	 * Overrides layout sizes with values converted by ClientUtils from the numbers given here;
	 * each cast assumes the view's parent type, so if contentLayout did not sit in a FrameLayout
	 * the cast would throw ClassCastException.
	 */
	private void applyLayoutParams(){
		android.widget.FrameLayout.LayoutParams frp = (android.widget.FrameLayout.LayoutParams)contentLayout.getLayoutParams();
		frp.width = ClientUtils.scaleWidth(900);
		contentLayout.setPadding(0, 0, 0, ClientUtils.scaleHeight(60));
		
		RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams)topPanel.getLayoutParams();
		rlp.height = ClientUtils.scaleHeight(150);
		
		LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams)firstIcon.getLayoutParams();
		llp.leftMargin = ClientUtils.scaleWidth(90);
		llp.width = ClientUtils.scaleWidth(80);
		llp.height = ClientUtils.scaleWidthRatio(80,80);
		
		llp = (LinearLayout.LayoutParams)titleText.getLayoutParams();
		llp.leftMargin = ClientUtils.scaleWidth(30);
		
		rlp = (RelativeLayout.LayoutParams)subtitleText.getLayoutParams();
		rlp.height = ClientUtils.scaleHeight(100);
		rlp.leftMargin = ClientUtils.scaleWidth(90);
		
		subtitleText.setGravity(android.view.Gravity.BOTTOM);
		
		rlp = (RelativeLayout.LayoutParams)firstRow.getLayoutParams();
		rlp.width = ClientUtils.scaleHeight(720);
		rlp.topMargin = ClientUtils.scaleHeight(60);
		
		llp = (LinearLayout.LayoutParams)firstToggleRow.getLayoutParams();
		llp.width = ClientUtils.scaleWidth(360);
		
		llp = (LinearLayout.LayoutParams)firstAnimView.getLayoutParams();
		llp.width = ClientUtils.scaleHeight(120);
		llp.height = ClientUtils.scaleWidthRatio(120,120);
		
		llp = (LinearLayout.LayoutParams)firstCheckBox.getLayoutParams();
		llp.topMargin = ClientUtils.scaleHeight(60);
		llp.width = ClientUtils.scaleHeight(120);
		llp.height = ClientUtils.scaleWidthRatio(120,60);
		
		llp = (LinearLayout.LayoutParams)firstLabel.getLayoutParams();
		llp.topMargin = ClientUtils.scaleHeight(30);
		
		llp = (LinearLayout.LayoutParams)secondToggleRow.getLayoutParams();
		llp.width = ClientUtils.scaleWidth(360);
		
		llp = (LinearLayout.LayoutParams)secondAnimView.getLayoutParams();
		llp.width = ClientUtils.scaleHeight(120);
		llp.height = ClientUtils.scaleWidthRatio(120,120);
		
		llp = (LinearLayout.LayoutParams)secondCheckBox.getLayoutParams();
		llp.topMargin = ClientUtils.scaleHeight(60);
		llp.width = ClientUtils.scaleHeight(120);
		llp.height = ClientUtils.scaleWidthRatio(120,60);
		
		llp = (LinearLayout.LayoutParams)secondLabel.getLayoutParams();
		llp.topMargin = ClientUtils.scaleHeight(30);
		
		rlp = (RelativeLayout.LayoutParams)confirmButton.getLayoutParams();
		rlp.width = ClientUtils.scaleHeight(680);
		rlp.height = ClientUtils.scaleHeight(130);
		rlp.topMargin = ClientUtils.scaleHeight(60);
		rlp.bottomMargin = ClientUtils.scaleHeight(60);
		
	}
	
	/**
	 * Builds a looping animation from up to four frames, each shown 300 ms, so a full cycle takes
	 * 1200 ms. A frame whose bitmap comes back null is left out, so three found frames give a 900
	 * ms cycle. The new drawable replaces the view's image, and the field keeps it so onClick and
	 * dismiss can check and stop it.
	 */
	private void startFirstAnimation(){
		firstAnimation = new AnimationDrawable();
		
		Bitmap firstAnim_1 = BitmapResourceCache.getInstance(context).getBitmap(R.drawable.wifi_online1);
		if(firstAnim_1 != null){
			BitmapDrawable firstAnim_1_D = new BitmapDrawable(context.getResources(), firstAnim_1);
			firstAnimation.addFrame(firstAnim_1_D, 300);
		}
		
		Bitmap firstAnim_2 = BitmapResourceCache.getInstance(context).getBitmap(R.drawable.wifi_online2);
		if(firstAnim_2 != null){
			BitmapDrawable firstAnim_2_D = new BitmapDrawable(context.getResources(), firstAnim_2);
			firstAnimation.addFrame(firstAnim_2_D, 300);
		}
		
		Bitmap firstAnim_3 = BitmapResourceCache.getInstance(context).getBitmap(R.drawable.wifi_online3);
		if(firstAnim_3 != null){
			BitmapDrawable firstAnim_3_D = new BitmapDrawable(context.getResources(), firstAnim_3);
			firstAnimation.addFrame(firstAnim_3_D, 300);
		}
		
		Bitmap firstAnim_4 = BitmapResourceCache.getInstance(context).getBitmap(R.drawable.wifi_online4);
		if(firstAnim_4 != null){
			BitmapDrawable firstAnim_4_D = new BitmapDrawable(context.getResources(), firstAnim_4);
			firstAnimation.addFrame(firstAnim_4_D, 300);
		}

		firstAnimation.setOneShot(false);
		if(firstAnimView != null){
			firstAnimView.setImageDrawable(firstAnimation);
		}
		firstAnimation.start();
	}
	
	/**
	 * Same scheme as startFirstAnimation but with three 300 ms frames, giving a 900 ms loop when
	 * all are found.
	 */
	private void startSecondAnimation(){
		secondAnimation = new AnimationDrawable();
		
		Bitmap secondAnim_1 = BitmapResourceCache.getInstance(context).getBitmap(R.drawable.mobile_online1);
		if(secondAnim_1 != null){
			BitmapDrawable secondAnim_1_D = new BitmapDrawable(context.getResources(), secondAnim_1);
			secondAnimation.addFrame(secondAnim_1_D, 300);
		}
		
		Bitmap secondAnim_2 = BitmapResourceCache.getInstance(context).getBitmap(R.drawable.mobile_online2);
		if(secondAnim_2 != null){
			BitmapDrawable secondAnim_2_D = new BitmapDrawable(context.getResources(), secondAnim_2);
			secondAnimation.addFrame(secondAnim_2_D, 300);
		}
		
		Bitmap secondAnim_3 = BitmapResourceCache.getInstance(context).getBitmap(R.drawable.mobile_online3);
		if(secondAnim_3 != null){
			BitmapDrawable secondAnim_3_D = new BitmapDrawable(context.getResources(), secondAnim_3);
			secondAnimation.addFrame(secondAnim_3_D, 300);
		}

		secondAnimation.setOneShot(false);
		if(secondAnimView != null){
			secondAnimView.setImageDrawable(secondAnimation);
		}
		secondAnimation.start();
	}
		

    /**
     * 设置action Listener
     */
	public void setToggleListener(ToggleListener listener) {
		this.adlistener = listener;
	}

	/**
	 * @see android.app.Dialog#dismiss()
	 */
	@Override
	public void dismiss() {
		// Stops the looping animations after closing, since setOneShot(false) keeps them cycling
		// until stopped; either field is still null if its box was never checked.
		super.dismiss();
		if(firstAnimation != null && firstAnimation.isRunning()){
			firstAnimation.stop();
		}
		if(secondAnimation != null && secondAnimation.isRunning()){
			secondAnimation.stop();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch(buttonView.getId()){
		case R.id.firstCheckBox:
			if(isChecked){
				if(bitmapCache != null){
					Bitmap firstCheckedBmp = bitmapCache.getBitmap(R.drawable.control_on);
					firstCheckBox.setBackgroundDrawable(new BitmapDrawable(firstCheckedBmp));
				}
				startFirstAnimation();
				// The network call is made before the listener runs, so the listener is reached
				// only after the request was issued.
				NetworkSwitch.setWifiEnabled(true, context);
				if(adlistener != null){
					adlistener.onFirstToggled();
				}
			}else{
				if(bitmapCache != null){
					Bitmap firstAnimBmp = bitmapCache.getBitmap(R.drawable.wifi_offline);
					Bitmap firstCheckBoxBmp = bitmapCache.getBitmap(R.drawable.control_off);
					firstAnimView.setImageBitmap(firstAnimBmp);
					firstCheckBox.setBackgroundDrawable(new BitmapDrawable(firstCheckBoxBmp));
				}
				NetworkSwitch.setWifiEnabled(false, context);
			}
			break;
		case R.id.secondCheckBox:
			if(isChecked){
				if(bitmapCache != null){
					Bitmap secondCheckedBmp = bitmapCache.getBitmap(R.drawable.control_on);
					secondCheckBox.setBackgroundDrawable(new BitmapDrawable(secondCheckedBmp));
				}
				startSecondAnimation();
				NetworkSwitch.enableMobileData(context);
				if(adlistener != null){
					adlistener.onSecondToggled();
				}
			}else{
				if(bitmapCache != null){
					Bitmap secondAnimBmp = bitmapCache.getBitmap(R.drawable.mobile_offline);
					Bitmap secondCheckBoxBmp = bitmapCache.getBitmap(R.drawable.control_off);
					secondAnimView.setImageBitmap(secondAnimBmp);
					secondCheckBox.setBackgroundDrawable(new BitmapDrawable(secondCheckBoxBmp));
				}
				NetworkSwitch.disableMobileData(context);
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.confirmButton:
			dismiss();
			break;
		case R.id.firstToggleRow:
			// A row may be turned on at any time, but off only while its animation is absent or
			// stopped. After the first box is checked its animation keeps running, so further taps
			// on firstToggleRow are ignored and the box stays on.
			if(!firstCheckBox.isChecked() || firstAnimation == null || !firstAnimation.isRunning()){
				firstCheckBox.setChecked(!firstCheckBox.isChecked());
			}
			break;
		case R.id.secondToggleRow:
			// Same rule as the first row, using secondAnimation.
			if(!secondCheckBox.isChecked() || secondAnimation == null || !secondAnimation.isRunning()){
				secondCheckBox.setChecked(!secondCheckBox.isChecked());
			}
			break;
		}
	}
	
}
