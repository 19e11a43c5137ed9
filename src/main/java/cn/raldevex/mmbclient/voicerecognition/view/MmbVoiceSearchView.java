/*
 * Full-screen voice search panel made of a close button, two hint lines, a result text area in the
 * same spot as the first hint, a wave animation, and a microphone backdrop that scales up to open
 * the panel and down to close it. It registers itself as the speech manager's callback. Errors and
 * failed starts become message 1, end of speech message 2, volume frames message 3, and a delayed
 * hint hide message 4. Result text is appended directly to the result view, and status strings are
 * ignored. submitSearch reads that text, releases speech and animation resources, and opens a
 * search page or a mapped address.
 */
package cn.raldevex.mmbclient.voicerecognition.view;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.util.PageUrlUtil;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.voicerecognition.SpeechRecognitionManager;
import cn.raldevex.mmbclient.voicerecognition.VoiceCallback;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.raldevex.android.support.v4.app.FragmentActivity;

/**
 * 语音搜索界面
 */
public class MmbVoiceSearchView extends RelativeLayout implements View.OnClickListener, VoiceCallback, ViewLifecycle {
	private RelativeLayout buttonContainer;
	private TextView hintTitle;
	private TextView hintSubtitle;
	private ImageView micImage;
	VoiceWaveView animator;
	TextView resultText;
	Context context;
	SoundPool soundPool;
	float volume;
	/**
	 * Full scale of the mic backdrop; the open animation ends at this value and the close
	 * animation starts from it.
	 */
	private float scale;
	Handler handler = new VoiceHandler(this);

	public MmbVoiceSearchView(Context context) {
		super(context);
		init(context);
	}

	public MmbVoiceSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * 初始化
	 */
	private void init(Context context) {
		this.context = context;
		// Scale factor for micImage: the larger of screenHeight and screenWidth, divided by
		// scaleWidth(100), plus 2. If both operands are ints, the division truncates before the
		// float multiply. For example, 300 over 150 gives 4.0.
		scale = ((AppState.screenHeight > AppState.screenWidth) ? AppState.screenHeight : AppState.screenWidth)
				/ ClientUtils.scaleWidth(100) * 1.0F + 2.0F;
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// A float maximum makes the division below give a fraction: a current volume of 5 with a
		// maximum of 15 gives about 0.33 rather than 0.
		float audioMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// 获取当前音乐音量。
		this.volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioMaxVolume;
		// Allows up to 10 simultaneous streams, played on the system audio stream.
		this.soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);

		// 加载音效。
		try {
			// Any exception from loading is swallowed, so construction carries on.
			if (this.soundPool != null) {
				this.soundPool.load(this.context, R.raw.gesture_capture, 1);
			}

		} catch (Exception e) {
		}
		// setOnClickListener makes the root clickable even with a null listener, so taps on its
		// empty area are consumed rather than passed to views behind it.
		this.setOnClickListener(null);

		initViews(context);
		// Runs only once the views exist, and hides every child except the mic image, which stays
		// for the open animation.
		setAllViewStatusWithOutAnimIV(View.GONE);
	}

	/**
	 * Shows a two-line hint in place of any result and clears the result text; showTip does the
	 * same with different colors.
	 */
	final void showHint(String hintStr1, String subStr) {
		if (resultText != null) {
			resultText.setText("");
			if (resultText.getVisibility() != View.GONE) {
				resultText.setVisibility(View.GONE);
			}
		}
		if (hintTitle != null) {
			if (hintTitle.getVisibility() != View.VISIBLE) {
				hintTitle.setVisibility(View.VISIBLE);
			}
			hintTitle.setTextColor(context.getResources().getColor(R.color.color_999999));
			hintTitle.setText(hintStr1);
		}
		if (hintSubtitle != null) {
			if (hintSubtitle.getVisibility() != View.VISIBLE) {
				hintSubtitle.setVisibility(View.VISIBLE);
			}
			hintSubtitle.setTextColor(context.getResources().getColor(R.color.color_aaaaaa));
			hintSubtitle.setText(subStr);
		}

	}

	void startRecognitionDelayed(final Context context) {
		if (ClientUtils.isNetworkConnected(context)) {
			// Nothing is scheduled when offline; otherwise RecognitionDelayTask runs on this
			// view's queue after 2.5 s.
			postDelayed(new RecognitionDelayTask(this), 2500);
		}

	}

	final void showTip(String hintStr1, String subStr) {
		if (resultText != null) {
			resultText.setText("");
			if (resultText.getVisibility() != View.GONE) {
				resultText.setVisibility(View.GONE);
			}
		}
		if (hintTitle != null) {
			if (hintTitle.getVisibility() != View.VISIBLE) {
				hintTitle.setVisibility(View.VISIBLE);
			}
			hintTitle.setTextColor(context.getResources().getColor(R.color.color_888888));
			hintTitle.setText(hintStr1);
		}
		if (hintSubtitle != null) {
			if (hintSubtitle.getVisibility() != View.VISIBLE) {
				hintSubtitle.setVisibility(View.VISIBLE);
			}
			hintSubtitle.setTextColor(context.getResources().getColor(R.color.color_bbbbbb));
			hintSubtitle.setText(subStr);
		}
	}

	void startRecognition(Context context) {
		if (resultText != null) {
			resultText.setText("");
		}
		// The callback is set before the async start so events from the new recognizer have a
		// receiver; after a release, getInstance returns a new manager that has no callback until
		// this runs.
		SpeechRecognitionManager.getInstance().setCallback(this);
		SpeechRecognitionManager.getInstance().startRecognitionAsync(context);

	}

	final void startWaveAnimation(Context context) {
		if (animator != null) {
			animator.start();
		}
	}

	/**
	 * 初始化界面。
	 */
	private void initViews(Context context) {
		// 音图片
		initMicImage(context);
		// 按钮，结果取消。
		initButton(context);
		// 显示提示1。
		initHintTitle(context);
		// 显示提示2。
		initHintSubtitle(context);
		// 显示文字结果。
		initResultText(context);
		// 波形动画。
		initAnimator(context);
	}

	private void initHintTitle(Context context) {
		hintTitle = new TextView(context);
		// 设置字体
		hintTitle.setId(R.id.voice_hint_title);
		hintTitle.setText("");
		hintTitle.setGravity(Gravity.CENTER);
		hintTitle.setTextColor(context.getResources().getColor(R.color.color_999999));
		hintTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.titleSize);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.topMargin = ClientUtils.scaleHeight(200);
		lp.addRule(RelativeLayout.BELOW, R.id.voice_buttons_container);
		hintTitle.setLayoutParams(lp);
		this.addView(hintTitle);
		hintTitle.setVisibility(View.GONE);

	}

	private void initHintSubtitle(Context context) {
		hintSubtitle = new TextView(context);
		// 设置字体
		hintSubtitle.setText("");
		hintSubtitle.setGravity(Gravity.CENTER);
		hintSubtitle.setLineSpacing(ClientUtils.scaleHeight(15), 1);
		hintSubtitle.setTextColor(context.getResources().getColor(R.color.color_aaaaaa));
		hintSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.contentSize);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.topMargin = ClientUtils.scaleHeight(100);
		lp.addRule(RelativeLayout.BELOW, R.id.voice_hint_title);
		hintSubtitle.setLayoutParams(lp);
		this.addView(hintSubtitle);
		hintSubtitle.setVisibility(View.GONE);

	}

	private void initResultText(Context context) {
		resultText = new TextView(context);
		// 设置字体
		resultText.setLineSpacing(ClientUtils.scaleHeight(8), 1);
		resultText.setText("");
		resultText.setTextColor(context.getResources().getColor(R.color.color_888888));
		resultText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.contentSize);
		// Results longer than 11 lines are cut off with an ellipsis at the end.
		resultText.setMaxLines(11);
		resultText.setEllipsize(TextUtils.TruncateAt.END);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.leftMargin = ClientUtils.scaleWidth(70);
		lp.rightMargin = ClientUtils.scaleWidth(70);
		lp.topMargin = ClientUtils.scaleHeight(200);
		// Uses the same anchor and top margin as hintTitle, so the two overlap; the show methods
		// keep only one of them visible.
		lp.addRule(RelativeLayout.BELOW, R.id.voice_buttons_container);
		resultText.setLayoutParams(lp);
		this.addView(resultText);
	}

	private void scheduleHintHide() {
		// Removing first means repeated calls leave a single pending hide, which fires 500 ms
		// after the last call unless a voiced volume level cancels it.
		handler.removeMessages(4);
		Message vmsg = new Message();
		vmsg.what = 4;
		handler.sendMessageDelayed(vmsg, 500);

	}

	private void initAnimator(Context context) {
		animator = new VoiceWaveView(context);
		animator.setListener(this);
		LayoutParams lp2 = new LayoutParams(ClientUtils.scaleWidth(500), ClientUtils.scaleWidth(500));
		lp2.bottomMargin = ClientUtils.scaleHeight(50);
		lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		animator.setLayoutParams(lp2);
		this.addView(animator);
	}

	/**
	 * Shows only the spoken prompt line and hides the subtitle; the result view is left unchanged.
	 */
	final void showPrompt() {
		if (hintTitle != null) {
			if (hintTitle.getVisibility() != View.VISIBLE) {
				hintTitle.setVisibility(View.VISIBLE);
			}
			hintTitle.setTextColor(context.getResources().getColor(R.color.color_999999));
			hintTitle.setText("说出你要搜索的内容");
		}
		if (hintSubtitle != null) {
			if (hintSubtitle.getVisibility() != View.GONE) {
				hintSubtitle.setVisibility(View.GONE);
			}
		}

	}

	private void initMicImage(Context context) {
		micImage = new ImageView(context);
		// 底部背景。
		LayoutParams lp1 = new LayoutParams(ClientUtils.scaleWidth(200), ClientUtils.scaleWidthRatio(200, 200));
		lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp1.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp1.bottomMargin = ClientUtils.scaleHeight(170);
		micImage.setImageResource(R.drawable.bg_listen);
		micImage.setLayoutParams(lp1);
		this.addView(micImage);

	}

	/**
	 * 初始化按钮。
	 */
	private void initButton(Context context) {

		buttonContainer = new RelativeLayout(context);
		buttonContainer.setId(R.id.voice_buttons_container);
		buttonContainer.setBackgroundResource(R.drawable.button_md);
		LayoutParams lp2 = new LayoutParams(ClientUtils.scaleWidth(165), ClientUtils.scaleWidthRatio(165, 150));

		lp2.topMargin = ClientUtils.scaleWidth(20);
		lp2.leftMargin = ClientUtils.scaleWidth(20);
		buttonContainer.setLayoutParams(lp2);
		this.addView(buttonContainer);

		ImageView image = new ImageView(context);
		BitmapResourceCache.setImageResource(context, R.drawable.search_panel_close, image);

		LayoutParams lp1 = new LayoutParams(ClientUtils.scaleWidth(105), ClientUtils.scaleWidthRatio(57, 57));
		lp1.addRule(RelativeLayout.CENTER_IN_PARENT);
		image.setLayoutParams(lp1);
		buttonContainer.addView(image);

		// 监听事件。
		buttonContainer.setOnClickListener(this);
	}

	/**
	 * 开始失败。
	 */
	@Override
	public void onStartFailed() {
		Message msg = new Message();
		msg.what = 1;
		handler.sendMessage(msg);
	}

	/**
	 * 音量回调。
	 */
	@Override
	public void onVolumeChanged(int volume) {

		// Any voiced level cancels a pending hint hide, so the hide fires only after 500 ms with
		// no new result and no voiced volume.
		if (volume > 0) {
			handler.removeMessages(4);
		}

		// Maps the volume to a wave frame from 0 to 7: 0 gives 0, 1 to 7 give 1, 30 gives 5, and
		// 50 gives 8, which wraps to 0.
		int frame = ((volume + 6) / 7) % 8;
		Message vmsg = new Message();
		vmsg.what = 3;
		// The frame is boxed as an Integer in obj for the handler.
		vmsg.obj = frame;
		handler.sendMessage(vmsg);

	}

	/**
	 * 显示状态。
	 */
	@Override
	public void showStatus(String status) {
	}

	/**
	 * 错误。
	 */
	@Override
	public void onError() {
		// onStartFailed sends the same code 1, so the handler cannot tell an error from a failed
		// start.
		Message msg = new Message();
		msg.what = 1;
		handler.sendMessage(msg);
	}

	/**
	 * 设置帧
	 * 
	 * @param frame
	 */
	protected void setFrame(int frame) {
		if (animator != null) {
			animator.selectFrame(frame);
		}

	}

	@Override
	public void onResultText(String content) {
		LogUtil.logWarn("content==============" + content);
		// Empty partial results are skipped, so the hints stay visible until real text arrives.
		if (resultText != null && !TextUtils.isEmpty(content)) {
			if (resultText.getVisibility() != View.VISIBLE) {
				resultText.setVisibility(View.VISIBLE);
			}
			if (hintTitle != null && hintTitle.getVisibility() != View.GONE) {
				hintTitle.setVisibility(View.GONE);
			}
			if (hintSubtitle != null && hintSubtitle.getVisibility() != View.GONE) {
				hintSubtitle.setVisibility(View.GONE);
			}
			SpannableString string = new SpannableString(content);
			ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.color_aaaaaa));
			string.setSpan(span, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// Appends rather than replaces, so successive partial results build up the full
			// sentence; the text is cleared only by startRecognition, restartListening, showHint
			// and showTip.
			resultText.append(string);
			if (handler != null) {
				handler.postDelayed(new ResultTextTask(this), 200);
			}
			// Restarts the 500 ms hint-hide countdown after each result that is shown.
			scheduleHintHide();
		}

	}

	@Override
	public void onEndOfSpeech() {
		Message msg = new Message();
		msg.what = 2;
		handler.sendMessage(msg);
	}

	public void hideAnimated(final int state) {

		// The other views disappear at once; only the mic backdrop animates, shrinking from scale
		// to zero over 300 ms.
		setAllViewStatusWithOutAnimIV(View.GONE);

		Animator scaleDownX = ObjectAnimator.ofFloat(micImage, "scaleY", new float[] { scale, 0.0f });
		scaleDownX.setDuration(300);
		scaleDownX.setInterpolator(new LinearInterpolator());
		Animator scaleDownY = ObjectAnimator.ofFloat(micImage, "scaleX", new float[] { scale, 0.0f });
		scaleDownY.setInterpolator(new LinearInterpolator());
		scaleDownY.setDuration(300);

		AnimatorSet scaleDown = new AnimatorSet();
		scaleDown.playTogether(scaleDownY, scaleDownX);
		scaleDown.start();

		// Attached after start, yet the end event still arrives 300 ms later; state is 0 from the
		// close button and 1 from submitSearch.
		scaleDown.addListener(new HideAnimatorListener(this, state));

	}

	@Override
	public void restartListening() {

		if (resultText != null) {
			resultText.setText("");
			if (resultText.getVisibility() != View.GONE) {
				resultText.setVisibility(View.GONE);
			}
		}
		this.showPrompt();
		// Calls startListening directly without initRecognizer, so listening starts only if the
		// current manager still holds a recognizer; otherwise nothing starts and no callback
		// fires.
		SpeechRecognitionManager.getInstance().startListening(context);
		startRecognitionDelayed(context);
	}

	protected void submitSearch() {

		if (resultText != null) {
			String str = resultText.getText().toString();
			// 释放语音资源。
			SpeechRecognitionManager.getInstance().release();
			if (animator != null) {
				animator.stop();
				animator.release();
			}

			if (TextUtils.isEmpty(str)) {
				hideAnimated(1);
			} else {
				// A non-empty mapped value is opened as a page address; an empty one falls back to
				// a keyword search with the suggest_ source.
				String url = ClientUtils.getVoiceKeyValue(str);
				LogUtil.logWarn("changeBg==============url==============" + url);
				// Precondition: the panel's context must be a FragmentActivity, or this cast
				// throws.
				FragmentActivity activity = (FragmentActivity) context;
				if (TextUtils.isEmpty(url)) {
					if (activity != null) {
						PageNavigator.openSearchResults(activity, str, "suggest_", 0, 0);
					}
				} else {
					if (activity != null) {
						PageNavigator.navigatePage(PageUrlUtil.parseUrl(url), activity, false, false, null);
					}

				}
				// Both branches close the panel with state 1, just as the empty-text case does.
				hideAnimated(1);
			}

		}

	}

	/**
	 * 录音完成。
	 */
	protected void onRecordDone() {
		// resultText is always created in init, so it is non-null here.
		String keyword = resultText.getText().toString();
		if (!TextUtils.isEmpty(keyword)) {
			this.submitSearch();
		} else {
			// Empty text after recording shows the retry hint and keeps the panel open.
			showHint("说话时间太短，请重试", "点击按钮开始说话\n说完自动搜索");
		}

	}

	/**
	 * 隐藏界面
	 */
	public void hide() {
		setVisibility(View.GONE);
	}

	/**
	 * 释放资源
	 */
	public void release() {
		// 控件隐藏并立即释放。
		setVisibility(View.GONE);
		if (animator != null) {
			animator.release();
		}
		// If the manager was already released, getInstance builds a fresh one here and this
		// releases it too.
		SpeechRecognitionManager.getInstance().release();

		// On a second call soundPool is already null, so it is skipped.
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}

	}

	public void showAnimated() {

		setVisibility(View.VISIBLE);

		// Grows the mic backdrop from 1 to scale over 800 ms; ShowAnimatorListener handles the
		// end.
		ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(micImage, "scaleX", new float[] { 1.0F, scale });
		scaleDownX.setInterpolator(new LinearInterpolator());
		scaleDownX.setDuration(800);

		ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(micImage, "scaleY", new float[] { 1.0f, scale });
		scaleDownY.setInterpolator(new LinearInterpolator());
		scaleDownY.setDuration(800);

		AnimatorSet scaleDown = new AnimatorSet();
		scaleDown.playTogether(scaleDownX, scaleDownY);
		scaleDown.start();

		scaleDown.addListener(new ShowAnimatorListener(this));
	}

	@Override
	public void onClick(View v) {
		// State 0 marks a close, unlike the 1 that submitSearch passes.
		hideAnimated(0);
	}

	/**
	 * 设置所有view的visable属性
	 * 
	 * @param visible
	 */
	public void setAllViewStatusWithOutAnimIV(final int visible) {

		// micImage is left out because the open and close animations control its size instead.
		if (buttonContainer != null) {
			buttonContainer.setVisibility(visible);
		}
		if (resultText != null) {
			resultText.setVisibility(visible);
		}
		if (hintTitle != null) {
			hintTitle.setVisibility(visible);
		}
		if (hintSubtitle != null) {
			hintSubtitle.setVisibility(visible);
		}
		if (animator != null) {
			animator.setVisibility(visible);
		}

	}

}
