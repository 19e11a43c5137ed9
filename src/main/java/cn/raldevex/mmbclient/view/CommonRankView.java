/*
 * Builds a RelativeLayout with a centred horizontal row holding the label and the arrow, and a
 * full-width bar pinned to the bottom as the checked marker. showChecked changes only the text
 * colour and the bar. Unchecking also resets the arrow: the methods without a 2 reset it to the
 * normal rank arrow, and the 2 methods to the normal filter arrow. Every arrow image is loaded
 * through BitmapResourceCache. The arrow starts hidden, with the normal rank arrow already loaded.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;

/**
 * One sort tab: its name, an arrow for the sort direction and a line under the checked tab. The
 * methods without a 2 use the rank arrows, those with a 2 the filter arrows.
 */
public class CommonRankView extends RelativeLayout {
	private final TextView textView;
	private final ImageView imageView;
	private final View checkedItem;

	public CommonRankView(Context context) {
		this(context, null);
	}

	public CommonRankView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.HORIZONTAL);
		content.setGravity(Gravity.CENTER_VERTICAL);
		textView = new TextView(context);
		// TextSizes.textSizeNormal is used as a pixel value, so COMPLEX_UNIT_PX applies it without
		// further scaling.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.textSizeNormal);
		textView.setTextColor(getResources().getColor(R.color.rank_text_normal));
		content.addView(textView);
		imageView = new ImageView(context);
		// Both sides of the arrow box are scaled with scaleWidth from 24 by 30 reference units, so
		// the arrow keeps its shape on any screen.
		LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(ClientUtils.scaleWidth(24),
				ClientUtils.scaleWidth(30));
		arrowParams.leftMargin = ClientUtils.scaleWidth(8);
		// GONE rather than INVISIBLE, so a hidden arrow takes no space and the label alone stays
		// centred.
		imageView.setVisibility(View.GONE);
		content.addView(imageView, arrowParams);
		RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// The row wraps its content and is centred in the tab, so the label and arrow are centred
		// as a group.
		contentParams.addRule(CENTER_IN_PARENT);
		addView(content, contentParams);
		checkedItem = new View(context);
		checkedItem.setBackgroundColor(getResources().getColor(R.color.rank_text_selected));
		// showChecked switches this bar only between VISIBLE and INVISIBLE.
		checkedItem.setVisibility(View.INVISIBLE);
		RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				ClientUtils.scaleHeight(6));
		lineParams.addRule(ALIGN_PARENT_BOTTOM);
		addView(checkedItem, lineParams);
		// Preloading the normal rank arrow means a later setArrowState(true) shows an image
		// without a separate setter call.
		setArrowDrawable(false);
	}

	public TextView getTextView() {
		return textView;
	}

	public ImageView getImageView() {
		return imageView;
	}

	public View getCheckedItem() {
		return checkedItem;
	}

	public void setRankViewText(String text) {
		textView.setText(text);
	}

	/** Shows or hides the arrow. */
	public void setArrowState(boolean show) {
		imageView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/** Checked: the selected colour and the line; unchecked: the normal colour and arrow. */
	public void setCurCheckedState(boolean checked) {
		showChecked(checked);
		if (!checked) {
			setArrowDrawable(false);
		}
	}

	/**
	 * Unchecking here falls back to the normal filter arrow instead of the rank arrow.
	 */
	public void setCurCheckedState2(boolean checked) {
		showChecked(checked);
		if (!checked) {
			setArrowDrawable2(false);
		}
	}

	/**
	 * Only swaps the image; the arrow stays hidden until setArrowState(true) is called.
	 */
	public void setCheckedArrowUpOrDown(boolean up) {
		setArrow(up ? R.drawable.rank_arrow_up_selected : R.drawable.rank_arrow_down_selected);
	}

	public void setCheckedArrowUpOrDown2(boolean up) {
		setArrow(up ? R.drawable.filter_arrow_up_selected : R.drawable.filter_arrow_down_selected);
	}

	/** The rank arrow: pointing up and selected, or the normal one. */
	public void setArrowDrawable(boolean selected) {
		setArrow(selected ? R.drawable.rank_arrow_up_selected : R.drawable.rank_arrow_normal);
	}

	/**
	 * As with the rank arrows, a selected state here only ever shows the up arrow.
	 */
	public void setArrowDrawable2(boolean selected) {
		setArrow(selected ? R.drawable.filter_arrow_up_selected : R.drawable.filter_arrow_normal);
	}

	/**
	 * The colour is resolved from resources on each call, and the arrow is left unchanged.
	 */
	private void showChecked(boolean checked) {
		textView.setTextColor(getResources().getColor(checked ? R.color.rank_text_selected : R.color.rank_text_normal));
		checkedItem.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * The image is replaced even while the arrow is hidden, so it is already correct when shown.
	 */
	private void setArrow(int drawableId) {
		BitmapResourceCache.setImageResource(getContext(), drawableId, imageView);
	}
}
