/*
 * A row in the favourites list, built from an inflated layout. The constructor inflates and looks
 * up the child views, then applies pixel text sizes and the icon and icon-container sizes. That
 * order matters because applySizes reads the fields that initViews sets. setData fills the price
 * and time texts at once and queues a CollectLineUpdateTask built from the same data.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.DisplayTextUtils;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.model.CollectInfoVO;

/**
 * 收藏商品列表item
 */
public class CustomCollectLineView extends RelativeLayout {

	private TextView nameView;// 商品名称
	private TextView priceView;// 价格
	private TextView originalPriceView;//原价

	private TextView discountView;//折扣
	
	private TextView timeView;//时间

	private View divider;
	
	
	ImageView iconView;

	RelativeLayout leftLayout;
	RelativeLayout iconLayout;

	private Context context;

	public CustomCollectLineView(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = context;

		initViews();
		applySizes();
	}

	private void initViews() {
		LayoutInflater i = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = i.inflate(R.layout.custom_collect_detail_line_layout,
				CustomCollectLineView.this);
		nameView = (TextView) v.findViewById(R.id.tv_name);
		priceView = (TextView) v.findViewById(R.id.tv_price);
		originalPriceView = (TextView) v.findViewById(R.id.tv_ori_price);
		discountView = (TextView) v.findViewById(R.id.tv_discount);
		leftLayout = (RelativeLayout)v.findViewById(R.id.left_layout);
		divider = v.findViewById(R.id.line);
		iconView = (ImageView)v.findViewById(R.id.iv_icon);
		iconLayout = (RelativeLayout)v.findViewById(R.id.icon_layout);
		timeView = (TextView)v.findViewById(R.id.tv_time);
	}

	private void applySizes() {
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,TextSizes.smallTextSize);
		priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX,TextSizes.smallTextSize);
		originalPriceView.setTextSize(TypedValue.COMPLEX_UNIT_PX,TextSizes.smallTextSize);
		discountView.setTextSize(TypedValue.COMPLEX_UNIT_PX,TextSizes.smallTextSize);
		timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX,TextSizes.smallTextSize);
		
		
		// The delete icon gets a scaled width of 20 and a height from scaleWidthRatio(20, 20); its
		// container gets a scaled height of 80.
		RelativeLayout.LayoutParams iconLp = (RelativeLayout.LayoutParams) iconView
				.getLayoutParams();
		iconLp.width = ClientUtils.scaleWidth(20);
		iconLp.height = ClientUtils.scaleWidthRatio(20,20);
		
		RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) iconLayout.getLayoutParams();
		BitmapResourceCache.setImageResource(getContext(),R.drawable.icon_collect_delete, iconView);
		l.height = ClientUtils.scaleHeight(80);
	}

	//设置数据
	public void setData(CollectInfoVO info) {
		// info must not be null. The name view receives the formatted lowest price and the price
		// view the formatted highest price.
		nameView.setText(DisplayTextUtils.formatTrimmedFloat(info.getLowestPrice())); 
		priceView.setText(DisplayTextUtils.formatTrimmedFloat(info.getHighestPrice()));
		// Without an old time, the time view keeps whatever text it already had.
		if(!DisplayTextUtils.isNullOrEmpty(info.getOldTime())){
			timeView.setText(DisplayTextUtils.describeTimeAgo(info.getOldTime(),DisplayTextUtils.currentDateTime()));
		}
		// post queues the task on the view's UI message queue, so it runs after setData returns
		// rather than inside it.
		post(new CollectLineUpdateTask(this,info));
	}


	int lineIndex = 0;

}
