/*
 * Builds a clickable tile from an inflated layout holding a square icon and a small label, and
 * passes clicks to an ItemClickListener. A click does something only when the tile carries a
 * non-empty String tag. In that case the listener gets onItemPressed and then onTagSelected with
 * the tag, and the tile's parent loses its background and its clickability. Callers fill in the
 * icon and label through getIv and getTv.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.util.ClientUtils;

/**
 * ActivityItemView.java
 * Extends the {@link LinearLayout} class. 
 */
public class ActivityItemView extends LinearLayout implements View.OnClickListener {

	private Context context;
	private ItemClickListener listener;
	private ImageView icon;
	private TextView label;
	
	/**
	 * Default constructor
	 * @param context The application context.
	 */
	public ActivityItemView(Context context) {
		super(context);
		this.context = context;
		init(context);
	}
	
	/**
	 * Initialize the LinearLayout.
	 * @param context The application context.
	 */
	private void init(Context context) {
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = layoutInflater.inflate(R.layout.activities_app_layout, this);
		icon = (ImageView) v.findViewById(R.id.icon);
		label = (TextView) v.findViewById(R.id.label);
		// The dimension resource is already in pixels, so the size is applied with COMPLEX_UNIT_PX
		// rather than being scaled again as sp.
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.txt_sxsmall));
		// These params are changed in place below, which resizes the icon without calling
		// setLayoutParams.
		LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) icon.getLayoutParams();

		icon.setBackgroundResource(R.drawable.sys_default_head);  	  
		label.setText("活动");
		ll.width = ClientUtils.scaleWidth(150);
		ll.height = ClientUtils.scaleWidth(150);
		// The tile handles its own clicks, so the view passed to onClick is this tile and its tag
		// is the one callers set on it.
		setOnClickListener(this);
	}

	/**
	 * Sets the activity item click listenner.
	 * @param listener The activity item click listener to set.
	 */
	public void setListener(ItemClickListener listener) {
		this.listener = listener;
	}

	public ImageView getIv() {
		return icon;
	}

	public TextView getTv() {
		return label;
	}

	@Override
	public void onClick(View v) {
		String tag = (String) v.getTag();
		// A null or empty tag leaves the listener uncalled and the parent unchanged.
		if (tag != null && !tag.equals("")) {
			if (listener != null) {
				// The pressed callback always comes before the tag callback, so a listener can
				// reset its state before it handles the tag.
				listener.onItemPressed();
				listener.onTagSelected(tag);
			}
			((RelativeLayout) this.getParent()).setBackgroundColor(0);
			((RelativeLayout) this.getParent()).setClickable(false);
		}
	}
}
