/*
 * Inflates a summary row with a title, a content container and two dividers, then sizes them with
 * scaled values. The constructor must call initViews before applyLayout, because applyLayout reads
 * the fields that initViews sets. Callers fill titleView and contentLayout through the public
 * fields.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;

public class SummaryItemLayout extends LinearLayout {
	public TextView titleView;
	public LinearLayout contentLayout;
	private View dividerLeft;
	private View dividerRight;

	public SummaryItemLayout(Context context) {
		super(context);
		initViews(context);
		applyLayout(context);
	}

	private void initViews(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View root = inflater.inflate(R.layout.layout_summary_item, this, true);

		titleView = (TextView) root.findViewById(R.id.title);
		contentLayout = (LinearLayout) root.findViewById(R.id.content);

		// Divider lines, 3 units thick
		dividerLeft = root.findViewById(R.id.divider1);
		// Only divider1's width and divider2's height are set, so each keeps its other dimension
		// from the layout file; both casts require LinearLayout parents.
		dividerRight = root.findViewById(R.id.divider2);
		((LinearLayout.LayoutParams) dividerLeft.getLayoutParams()).width = ClientUtils.scaleWidth(3);
		((LinearLayout.LayoutParams) dividerRight.getLayoutParams()).height = ClientUtils.scaleHeight(3);
	}

	private void applyLayout(Context context) {
		// Sizing and spacing
		((LinearLayout.LayoutParams) titleView.getLayoutParams()).width = ClientUtils.scaleWidth(250);
		// The title gets a fixed scaled width of 250 with 20 and 25 padding, and the content gets
		// matching left, top and right margins.
		titleView.setPadding(ClientUtils.scaleWidth(20), ClientUtils.scaleHeight(25), ClientUtils.scaleWidth(20), ClientUtils.scaleHeight(25));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.bodyTextSize);

		((LinearLayout.LayoutParams) contentLayout.getLayoutParams()).setMargins(
				ClientUtils.scaleWidth(20), ClientUtils.scaleHeight(25), ClientUtils.scaleWidth(20), 0);
	}
}
