/*
 * Builds a settings-style row with a label on the left and one of three right-hand parts: plain
 * text, a tappable image, or a voice strip with a microphone icon. init inflates the layout, looks
 * up every child, sets the label and calls relayout, which sizes and centres the children from
 * design-pixel values. Callers pick the right-hand part with hidenVoiceLayout, showRightImgLayout
 * or showVoiceLayout, and attach click listeners to whichever part is shown.
 */
package cn.raldevex.ichat.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.ichat.util.MmbUtil;
import cn.raldevex.ichat.util.PaintUtil;
import cn.raldevex.ichat.util.loadingimg.ImgUtil;
import cn.raldevex.mmbclient.R;

/**
 * 线页面
 */
public class CustomlineView extends RelativeLayout {
	private TextView leftTv;
	private TextView rightTv;
	private ImageView rightImg;
	private View lineView;
	private TextView voiceTv;
	private ImageView mikeImg;
	private RelativeLayout rightrl;
	private String leftText;
	private Context context;
	private MediaPlayer mMediaPlayer = null;

	/**
	 * With this constructor leftText stays null, so init sets null text on the left label and it
	 * shows empty.
	 */
	public CustomlineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setGravity(Gravity.CENTER_VERTICAL);
		init();
	}

	public CustomlineView(Context context, String leftText) {
		super(context);
		this.context = context;
		this.leftText = leftText;
		// context and leftText must be assigned before init, because init inflates with context
		// and shows leftText.
		setGravity(Gravity.CENTER_VERTICAL);
		init();
	}

	/**
	 * 描述:初始化
	 */
	private void init() {
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mInflater.inflate(R.layout.custom_line_view_layout, this);
		leftTv = (TextView) view.findViewById(R.id.ltextview);
		rightImg = (ImageView) view.findViewById(R.id.rimageview);

		leftTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_44);
		rightTv = (TextView) view.findViewById(R.id.rtextview);
		rightTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_44);
		voiceTv = (TextView) view.findViewById(R.id.voice_text);
		mikeImg = (ImageView) view.findViewById(R.id.rimageview_);
		lineView = view.findViewById(R.id.line);
		rightrl = (RelativeLayout) view.findViewById(R.id.rlayout);
		// The voice strip and the microphone get their drawables through ImgUtil instead of
		// straight from resources.
		ImgUtil.setImgVCache(context, R.drawable.chat_to_voice_playing, voiceTv);
		ImgUtil.setImgCache(context, R.drawable.chat_content_mic, mikeImg);
		leftTv.setText(leftText);
		relayout();
	}

	/**
	 * 描述:自定义view布局调整
	 */
	private void relayout() {
		// The top and bottom margin is half of what remains after taking the character size from
		// the 150-design-pixel row height, which centres the text vertically. For example, a row
		// of 150 px and a size of 50 px gives margins of 50 px.
		int textPaddingTop = (int) (MmbUtil.uiHeightPxToScreenPx(150) - MmbUtil.getTextSize(leftTv, "口")) / 2;
		int rightTextPaddingTop = (int) (MmbUtil.uiHeightPxToScreenPx(150) - MmbUtil.getTextSize(rightTv, "口")) / 2;

		RelativeLayout.LayoutParams mleftTvParams = (RelativeLayout.LayoutParams) rightTv.getLayoutParams();
		// These params belong to the right label, which gets the centring margins and a
		// 60-design-pixel right margin.
		mleftTvParams.setMargins(0, rightTextPaddingTop, MmbUtil.uiWidthPxToScreenPx(60), rightTextPaddingTop);

		RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) leftTv.getLayoutParams();
		mParams.setMargins(MmbUtil.uiWidthPxToScreenPx(60), textPaddingTop, 0, textPaddingTop);

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lineView.getLayoutParams();
		layoutParams.setMargins(MmbUtil.uiWidthPxToScreenPx(60), 0, 0, 0);

		RelativeLayout.LayoutParams rlayoutParams = (RelativeLayout.LayoutParams) rightrl.getLayoutParams();
		rlayoutParams.rightMargin = MmbUtil.uiWidthPxToScreenPx(60);

		RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) rightImg.getLayoutParams();
		// Both sides use the height conversion, so the image stays square even when the width and
		// height scale factors differ.
		imgParams.height = MmbUtil.uiHeightPxToScreenPx(100);
		imgParams.width = MmbUtil.uiHeightPxToScreenPx(100);

		RelativeLayout.LayoutParams voicetvParams = (RelativeLayout.LayoutParams) voiceTv.getLayoutParams();
		voicetvParams.width = MmbUtil.uiWidthPxToScreenPx(370);
	}

	public ImageView getRightImg() {
		return rightImg;
	}

	/**
	 * Text-only mode shows the right label and hides the image, its container and the voice parts.
	 */
	public void hidenVoiceLayout() {
		rightTv.setVisibility(View.VISIBLE);
		rightImg.setVisibility(View.GONE);
		rightrl.setVisibility(View.GONE);
		mikeImg.setVisibility(View.GONE);
		voiceTv.setVisibility(View.GONE);
	}

	/**
	 * The three listener setters throw NullPointerException when the inflated layout has no view
	 * with the matching id.
	 */
	public void setRightImgClickListener(OnClickListener listener) {
		if (rightImg != null)
			rightImg.setOnClickListener(listener);
		else
			throw new NullPointerException();
	}

	public void setRightTVClickListener(OnClickListener listener) {
		if (rightTv != null)
			rightTv.setOnClickListener(listener);
		else
			throw new NullPointerException();
	}

	public void setRightText(String text) {
		rightTv.setText(text);
	}

	public void setRightTextColor(int rgb) {
		rightTv.setTextColor(rgb);
	}

	public void setVoiceClickListener(OnClickListener listener) {
		if (voiceTv != null)
			voiceTv.setOnClickListener(listener);
		else
			throw new NullPointerException();

	}

	public void setvoiceTvText(String text) {
		voiceTv.setText(text);
	}

	/**
	 * Image mode shows the container with the image and hides the right label and the voice parts.
	 */
	public void showRightImgLayout() {
		rightTv.setVisibility(View.GONE);
		rightImg.setVisibility(View.VISIBLE);
		rightrl.setVisibility(View.VISIBLE);
		mikeImg.setVisibility(View.GONE);
		voiceTv.setVisibility(View.GONE);
	}

	/**
	 * Voice mode shows the container with the microphone and the voice strip and fixes the strip's
	 * height at 100 design pixels.
	 */
	public void showVoiceLayout() {
		rightTv.setVisibility(View.GONE);
		rightImg.setVisibility(View.GONE);
		rightrl.setVisibility(View.VISIBLE);
		mikeImg.setVisibility(View.VISIBLE);
		voiceTv.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams voicetvParams = (RelativeLayout.LayoutParams) voiceTv.getLayoutParams();
		voicetvParams.height = MmbUtil.uiHeightPxToScreenPx(100);
	}
}
