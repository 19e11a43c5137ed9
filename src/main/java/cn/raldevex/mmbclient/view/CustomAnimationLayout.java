package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.model.ItemOption;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.image.ImageDefaults;
import cn.raldevex.mmbclient.util.image.ImageLoader2;

/**
 * The customer-service head on a page, with a message bubble that grows out of it. A shown item
 * runs the bubble open {@link #state} times (AnimationTask, driven by AnimationHandler) and is then
 * hidden after a pause. The small tip dot tells of unread messages.
 */
public class CustomAnimationLayout extends RelativeLayout {

	/** Full width of the bubble for the text being shown. */
	static int sWidth;

	/** Head image; the pages set its click listener. */
	public ImageView headImage;
	/** The head with its tip dot; GoodsDetailFragment sets its click listener. */
	public View menuButton;
	/** Unread-message dot (HomeFragment and MenuFragment name it tipImage, GoodsDetailFragment tipView). */
	public ImageView tipImage;
	public ImageView tipView;
	/** The bubble (GoodsDetailFragment names it titleText). */
	public TextView messageText;
	public TextView titleText;

	/** Text of the item being shown. */
	String showText;
	/** Rounds of the bubble animation still to run. */
	int state;
	/** True while the bubble is growing. */
	volatile boolean active;
	/** True from a shown item until its last round ends. */
	boolean firstShow;
	AnimationHandler handler;
	private ImageLoader2 imageLoader;

	public CustomAnimationLayout(Context context) {
		this(context, null);
	}

	public CustomAnimationLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.custom_animation_layout, this, true);
		messageText = (TextView) findViewById(R.id.anim_message_text);
		titleText = messageText;
		if (messageText.getBackground() != null) {
			messageText.getBackground().mutate();
		}
		menuButton = findViewById(R.id.anim_head_layout);
		headImage = (ImageView) findViewById(R.id.anim_head_image);
		tipImage = (ImageView) findViewById(R.id.anim_tip_image);
		tipView = tipImage;
		handler = new AnimationHandler(this);
	}

	/**
	 * Shows the head the user's chat has saved (only once logged in), else the default head.
	 */
	public void setBigHeadImg(Context context) {
		String headUrl = ClientUtils.getHeadPicKey(context);
		if (TextUtils.isEmpty(headUrl)) {
			loadDefaultHead();
			return;
		}
		if (imageLoader == null) {
			imageLoader = new ImageLoader2();
			imageLoader.init(context);
			imageLoader.setListener(new AnimationImageCallback(this));
		}
		headImage.setTag(headUrl);
		imageLoader.display(headUrl, headImage, ClientUtils.scaleWidth(90), ClientUtils.scaleWidth(90), 0);
	}

	final void loadDefaultHead() {
		ImageDefaults.setRoundedDefault(getContext(), headImage);
	}

	/**
	 * Shows the unread-message dot when the saved unread text is not empty, if showTip is set.
	 * Returns whether there are unread messages.
	 */
	public boolean checkAvailable(boolean showTip) {
		boolean unread = !TextUtils.isEmpty(ClientUtils.getUnreadMsgInfo(getContext()));
		if (showTip) {
			tipImage.setVisibility(unread ? View.VISIBLE : View.INVISIBLE);
		}
		return unread;
	}

	/** checkAvailable under the name GoodsDetailFragment calls. */
	public boolean checkMessage(boolean showTip) {
		return checkAvailable(showTip);
	}

	/**
	 * Shows the item's name in the bubble: animated, the bubble grows open twice; otherwise it
	 * appears at once. Either way it is hidden after a pause.
	 */
	public void showItem(ItemOption item, boolean animate) {
		if (item == null || TextUtils.isEmpty(item.itemName)) {
			return;
		}
		stop();
		showText = item.itemName;
		firstShow = true;
		if (animate) {
			state = 2;
			handler.sendEmptyMessage(3);
		} else {
			state = 0;
			updateText();
			messageText.setWidth(sWidth);
			messageText.getBackground().setAlpha(255);
			setTxtVisible(true);
			firstShow = false;
			sendDelayedHide();
		}
	}

	/** showItem under the name ColumnListFragment calls. */
	public void addItem(ItemOption item, boolean animate) {
		showItem(item, animate);
	}

	/** showItem under the name HomeFragment calls. */
	public void showMessage(ItemOption item, boolean animate) {
		showItem(item, animate);
	}

	/** Starts a round: an empty bubble that AnimationTask grows to sWidth. */
	final void show() {
		messageText.setText("");
		sWidth = (int) (ClientUtils.measureTextWidth(messageText, showText) + 0.5F)
				+ messageText.getPaddingLeft() + messageText.getPaddingRight();
		messageText.setWidth(0);
		active = true;
		handler.sendEmptyMessage(0);
	}

	/** The next round, after the pause AnimationTask leaves between rounds. */
	final void scheduleShow() {
		if (!TextUtils.isEmpty(showText)) {
			show();
		}
	}

	/** One step of the growing bubble, run off the UI thread: waits delay milliseconds. */
	final void updateWidth(int delay) {
		try {
			Thread.sleep(delay);
		} catch (InterruptedException e) {
			active = false;
		}
	}

	/** Opacity of the bubble's background for a width: transparent at 0, opaque at sWidth. */
	final int calcAlpha(int width) {
		if (sWidth <= 0) {
			return 255;
		}
		return Math.max(0, Math.min(255, width * 255 / sWidth));
	}

	final void updateText() {
		messageText.setText(showText);
	}

	/** Hides the bubble five seconds on. */
	final void sendDelayedHide() {
		handler.removeMessages(2);
		handler.sendEmptyMessageDelayed(2, 5000L);
	}

	public void setTxtVisible(boolean visible) {
		messageText.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/** Shows or hides the bubble; hiding also ends the rounds still to come. */
	public void setMsgVisible(boolean visible) {
		if (!visible) {
			stop();
		} else {
			setTxtVisible(true);
		}
	}

	/** Ends the animation and hides the bubble. */
	public void stop() {
		active = false;
		state = 0;
		firstShow = false;
		handler.removeCallbacksAndMessages(null);
		setTxtVisible(false);
	}

	/** Hides the bubble while another panel covers the page. */
	public void hideMenu() {
		stop();
	}
}
