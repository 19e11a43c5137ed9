/*
 * A row for one goods activity: a short type label next to the activity name. The data constructor
 * inflates the layout and then binds the data. The XML constructor only inflates, and nothing else
 * in the class binds later. The label is pre-sized to fit a two-character text; only type 15
 * resizes it and adds an icon.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.model.GoodsDetailActivityList;

/**
 * 收藏详情页-活动
 */
public class CustomCollectActivityLayout extends RelativeLayout {

	private GoodsDetailActivityList activityData;
	private TextView tv; // 标题
	private TextView tag; // 标签

	private Context context;

	public CustomCollectActivityLayout(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = context;
		initViews();
	}
	/**
	 * initViews must run before bindData, which writes into the views that initViews looks up.
	 */
	public CustomCollectActivityLayout(Context context,GoodsDetailActivityList data) {
		super(context);
		this.context = context;
		this.activityData = data;
		initViews();
		bindData();
	}

	/**
	 * With null data the views keep the layout's defaults.
	 */
	private void bindData() {
		if(activityData != null){
			tv.setText(activityData.getName());
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.normalTextSize);
			((RelativeLayout.LayoutParams) tv.getLayoutParams()).rightMargin = ClientUtils.scaleWidth(55);
			((RelativeLayout.LayoutParams) tag.getLayoutParams()).leftMargin = ClientUtils.scaleWidth(55);
			String t = "";
			// Types 2, 6 and 8 share one label. Any type not listed leaves the label text empty
			// but keeps its pre-set width.
			switch (activityData.getType()) {
			case 1:
				t = "促";
				break;

			case 2:
			case 6:
			case 8:
				t = "优惠";
				break;

			case 3:

				t = "赠";
				break;

			case 4:

				t = "满减";
				break;

			case 5:

				t = "秒";

				break;
			case 11:

				t = "预售";
				break;
			// Type 15 gets a scaled icon on the label's left and a width recomputed for its longer
			// text. Example: a measured width of 60.3 becomes 60 after adding 0.5 and truncating,
			// and then scaleWidth(80) is added on top.
			case 15:
				t = " 专享价";
				Bitmap bitmap = BitmapResourceCache.getInstance(context).getBitmap(R.drawable.icon_personal_tag);
				Drawable d = new BitmapDrawable(bitmap);
				d.setBounds(0, 0, ClientUtils.scaleWidth(24), ClientUtils.scaleWidthRatio(24, 34));
				tag.setCompoundDrawables(d, null, null, null);
				float width = ClientUtils.measureTextWidth(tag, t);
				width += 0.5f;
				int twidth = (int)width;
				twidth += ClientUtils.scaleWidth(80);
				tag.getLayoutParams().width = twidth;
				tag.setSingleLine();
				tag.setPadding(ClientUtils.scaleWidth(20), ClientUtils.scaleHeight(5), ClientUtils.scaleWidth(20), ClientUtils.scaleHeight(5));
				break;

			default:

				break;
			}
			tag.setText(t);
		}
	}
	private void initViews(){
		LayoutInflater i = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = i.inflate(R.layout.custom_collect_activity_layout, CustomCollectActivityLayout.this);
		tag = (TextView)v.findViewById(R.id.tv_tag);
		tv = (TextView)v.findViewById(R.id.tv_title);
		tag.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.smallTextSize);
		// The label width is the rounded width of a two-character sample plus a scaled padding of
		// 8 on each side. For example, 40.6 plus 0.5 truncates to 41, and 2 × scaleWidth(8) is
		// then added. Every label except type 15 uses this width.
		float width = ClientUtils.measureTextWidth(tag,"优惠");
		width += 0.5f;
		int twidth = (int)width;
		twidth += ClientUtils.scaleWidth(8)*2;
		tag.getLayoutParams().width = twidth;
		tag.setPadding(ClientUtils.scaleWidth(8), ClientUtils.scaleWidth(5), 
				ClientUtils.scaleWidth(8), ClientUtils.scaleWidth(5));
		((RelativeLayout.LayoutParams) tag.getLayoutParams()).leftMargin = ClientUtils.scaleWidth(55);
		((RelativeLayout.LayoutParams) tv.getLayoutParams()).setMargins(
				ClientUtils.scaleWidth(20),
				ClientUtils.scaleHeight(10),
				ClientUtils.scaleWidth(10),0);
	}


	public TextView getTv() {
		return tv;
	}
	
	/**
	 * Only replaces the field; the given view is not added to this layout.
	 */
	public void setTv(TextView tv){
		this.tv = tv;
	}
}
