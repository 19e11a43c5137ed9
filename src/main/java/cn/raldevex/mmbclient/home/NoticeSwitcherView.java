/*
 * Shows headline notices one at a time in an animated TextSwitcher. With one notice, the text is
 * set once through NoticeTextUpdater. With more, a Timer runs NoticeRotationTask, which sends an
 * ever-increasing tick to NoticeHandler so that it shows notices[tick % size]. The timer is
 * cancelled when the view leaves the window and restarted when it returns, continuing from the
 * same tick. Nothing is inflated when the banner has no items.
 */
package cn.raldevex.mmbclient.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.model.CharacterBaseData;
import cn.raldevex.mmbclient.model.TemplateItemsVO;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NoticeSwitcherView extends LinearLayout implements ViewSwitcher.ViewFactory {

	Context context;
	private ImageView backgroundImage;
	private View topDivider;
	private View separator;
	TextSwitcher noticeSwitcher;
	List<CharacterBaseData> notices;
	private TemplateItemsVO bannerData;
	private BitmapResourceCache imageCache;
	private Timer rotationTimer;
	private TimerTask rotationTask;
	private boolean rotationPaused;
	/**
	 * Next tick to send; never reset, so rotation resumes where it stopped after a detach.
	 */
	int tickCount;
	/**
	 * Created while the view is constructed, so Handler's no-argument constructor binds it to the
	 * constructing thread's Looper, where messages are then handled.
	 */
	Handler rotationHandler=new NoticeHandler(this);
	
	
	public NoticeSwitcherView(Context context,TemplateItemsVO bannerData) {
		
		super(context);
		this.context = context;
		this.bannerData = bannerData;
		
		initViews();
		adjustLayout();
		
	}
	
	private void initViews(){
		// Only a non-empty item list inflates the layout; otherwise noticeSwitcher stays null and
		// adjustLayout returns early.
		if(null != bannerData && null != bannerData.getItems() && bannerData.getItems().size() != 0){
			notices = bannerData.getItems();
			
			inflate(context, R.layout.template376,this);
			imageCache = BitmapResourceCache.getInstance(context);
			backgroundImage = (ImageView) findViewById(R.id.background_notice);
			if(null != imageCache){
				Bitmap bitmap = imageCache.getBitmap(R.drawable.default_notice);
				if(null != bitmap)
					backgroundImage.setImageBitmap(bitmap);
			}
			topDivider = findViewById(R.id.top_divider);
			separator = findViewById(R.id.horizontal_seperator_t376);
			noticeSwitcher = (TextSwitcher) findViewById(R.id.notice_switcher);
			// setFactory calls makeView to create the switcher's TextViews, so it must come before
			// any setText.
			noticeSwitcher.setFactory(this);
			noticeSwitcher.setInAnimation(context, R.anim.push_down_in);
			noticeSwitcher.setOutAnimation(context, R.anim.push_down_out);
			
			setupRotation();
		}
	}
	
	private void setupRotation(){
		
		startRotation();
	}	
	
	private void adjustLayout(){
		if(null == noticeSwitcher)
			return;
		
		topDivider.getLayoutParams().height = ClientUtils.scaleHeight(3);
		
		LayoutParams layoutParams = (LayoutParams) noticeSwitcher.getLayoutParams();
		layoutParams.topMargin = ClientUtils.scaleHeight(15);
		layoutParams.bottomMargin = ClientUtils.scaleHeight(15);
		layoutParams.leftMargin = ClientUtils.scaleWidth(20);
		layoutParams.gravity = Gravity.CENTER_VERTICAL;
		layoutParams.height = ClientUtils.scaleHeight(115);
		
		layoutParams = (LayoutParams) backgroundImage.getLayoutParams();
		layoutParams.width = ClientUtils.scaleHeight(240);
		layoutParams.height = ClientUtils.scaleWidthRatio(240, 55);
		layoutParams.leftMargin = ClientUtils.scaleWidth(20);
		layoutParams.rightMargin = ClientUtils.scaleWidth(20);
		
		layoutParams = (LayoutParams) separator.getLayoutParams();
		layoutParams.width = ClientUtils.scaleHeight(3);
		layoutParams.topMargin = ClientUtils.scaleHeight(15);
		layoutParams.bottomMargin = ClientUtils.scaleHeight(15);
	}
	
	
	private void startRotation(){
		// A single notice needs no rotation; the text is set once by a Runnable posted to the
		// switcher.
		if(null != notices && notices.size() == 1 && null != notices.get(0) && null!= noticeSwitcher){
			noticeSwitcher.post(new NoticeTextUpdater(this));
		}else{
			// The existing task and timer are cancelled first, so repeated calls, such as from
			// onAttachedToWindow, never leave two timers running.
			if(rotationTask!=null){
				rotationTask.cancel();
				rotationTask = null;
			}
			if(rotationTimer!=null){
				rotationTimer.cancel();
				rotationTimer=null;
			}
			rotationTimer = new Timer();
			rotationTask = new NoticeRotationTask(this);
			
			// First tick after 500 ms, then one every 4000 ms, so tick 0 shows the first notice
			// half a second after start.
			rotationTimer.schedule(rotationTask, 500, 4000);
		}
		
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if(rotationTimer!=null){
			if(rotationTask!=null){
				rotationTask.cancel();
				rotationTask = null;
			}
			rotationTimer.cancel();
			rotationTimer=null;
			// Set only when a timer was running, so the single-notice case never restarts on
			// reattach.
			rotationPaused = true;
		}
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if(rotationPaused){
			rotationPaused = false;
			startRotation();
		}
	}
	
	@Override
	public View makeView() {
		TextView tv = new TextView(context);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.noticeTextSize);
		tv.setTextColor(getResources().getColor(R.color.text_red));
		tv.setSingleLine();
		tv.setEllipsize(TextUtils.TruncateAt.END);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		tv.setLayoutParams(lp);
		
		tv.setOnClickListener(new NoticeClickListener(this));
		return tv;
	}

}
