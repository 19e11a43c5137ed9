/*
 * Holds one row of a limited-time grab list. Either constructor inflates limit_grab_item into this
 * view and looks up its children. The children stay public so the code that fills the row can set
 * text, images and visibility on them directly. No data is bound here.
 */
package cn.raldevex.mmbclient.functionview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;

public class FuncLimGrabItemView extends RelativeLayout {
	/**
	 * Per instance, so each view keeps only the context it was built with.
	 */
	private Context appContext;
	/**
	 * Each public field is filled once by findViews; it is null if the layout lacks that id.
	 */
	public ImageView coverImage;
	public TextView nameText;
	public RelativeLayout badgeLayout;
	public TextView titleText;
	public TextView oldPriceText;
	public TextView salesText;
	public TextView stockText;
	public RelativeLayout buttonLayout;
	public TextView buyText;
	public TextView priceText;
	public LinearLayout infoLayout;
	public TextView tagText;
	public RelativeLayout container;
	public View topDivider;
	public View bottomDivider;
	public TextView timeText;
	public View progressView;
	/**
	 * Used when the row is created in code; it does the same inflate and lookup as the XML
	 * constructor.
	 */
	public FuncLimGrabItemView(Context context) {
		super(context);
		appContext = context;
		// inflate attaches the layout to this view, so the lookups in findViews search the new
		// children.
		inflate(appContext, R.layout.limit_grab_item, this);
		findViews();
	}
	/**
	 * Used when the row is declared in XML; the attributes go only to the superclass.
	 */
	public FuncLimGrabItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		appContext = context;
		inflate(appContext, R.layout.limit_grab_item, this);
		findViews();
	}
	private void findViews() {
		// Each cast throws if the id names a view of another type; badgeLayout, buttonLayout and
		// container must be RelativeLayouts, and infoLayout a LinearLayout.
		coverImage = (ImageView) findViewById(R.id.limit_grab_item_img);
		nameText = (TextView) findViewById(R.id.lim_grab_name);
		titleText = (TextView) findViewById(R.id.lim_grab_title);
		oldPriceText = (TextView) findViewById(R.id.lim_grab_pr_vip);
		salesText = (TextView) findViewById(R.id.lim_grab_sale_text);
		stockText = (TextView) findViewById(R.id.lim_grab_stock_text);
		tagText = (TextView) findViewById(R.id.lim_grab_survice_text);
		infoLayout = (LinearLayout) findViewById(R.id.lim_grab_text_col);
		topDivider = findViewById(R.id.footer_divder);
		bottomDivider = findViewById(R.id.bottom_divider);
		badgeLayout = (RelativeLayout) findViewById(R.id.lim_grab_img_layout);
		progressView = findViewById(R.id.progress_round);
		buttonLayout = (RelativeLayout) findViewById(R.id.rush_purchase);
		buyText = (TextView) findViewById(R.id.purchase_value);
		priceText = (TextView) findViewById(R.id.purchase_lable);
		container = (RelativeLayout) findViewById(R.id.limit_grab_content_layout);
		timeText = (TextView) findViewById(R.id.lim_grab_stock_time);
	}
}
