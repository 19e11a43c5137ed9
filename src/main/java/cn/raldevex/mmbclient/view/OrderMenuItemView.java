/*
 * Inflates one personal-center entry: a two-state icon, a title and a count badge, laid out in
 * design units scaled through ClientUtils. The constructor stores the icon resources, title and
 * orderType before initViews runs, since initViews and layoutViews read them. The whole row is its
 * own click listener, and onClick dispatches on orderType to open a page or the collection/history
 * screen and record a tracking event. setNum drives the badge.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldevex.android.support.v4.app.FragmentActivity;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.util.PageUrlUtil;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;

/**
 * 个人中心入口项View
 * 
 */
public class OrderMenuItemView extends LinearLayout implements
		View.OnClickListener {

	private SelectImageView iconView;				// 状态按钮图标
	private TextView titleView;						// 标题
	private TextView countView;						// 数量
	private Context context;
	private RelativeLayout iconLayout;
	private int normalIconRes;
	private int selectedIconRes;		
	private String title;
	private BitmapResourceCache imageLoader;		// 图片加载类
	
	/**
	 * Selects the onClick branch. Values 0 to 4 have actions; any other value makes a click do
	 * nothing.
	 */
	private int orderType;

	/**
	 * 按钮项
	 * @param context
	 * @param normalIcon 正常状态图标
	 * @param selectedIcon 选中状态图标
	 * @param title 标题
	 * @param orderType 点击类型
	 * */
	public OrderMenuItemView(Context context, int normalIcon,
			int selectedIcon,String title, int orderType) {
		
		super(context);
		this.context = context;
		this.normalIconRes = normalIcon;
		this.selectedIconRes = selectedIcon;
		this.title = title;
		this.orderType = orderType;
		
		initViews();
	}

	/**
	 * 初始化视图
	 * */
	private void initViews() {
		inflate(context, R.layout.order_item8order, this);
		imageLoader = BitmapResourceCache.getInstance(context);
		// The row handles its own clicks. The icon is made non-clickable below so touches on it
		// are not consumed and reach this listener.
		this.setOnClickListener(this);
		iconView = (SelectImageView) findViewById(R.id.customer_iamgeview);
		iconView.setClickable(false);
		titleView = (TextView) findViewById(R.id.customer_textview);
		iconLayout = (RelativeLayout) findViewById(R.id.customer_layout);
		
		countView = (TextView) findViewById(R.id.customer_count);
		Bitmap bg = imageLoader.getBitmap(0x7f0201c8);
		if(bg != null){
			countView.setBackgroundDrawable(new BitmapDrawable(bg));
		}
		countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.textSizeLarge);
		// 设置按钮文字尺寸
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.textSizeMedium);
		
		/**
		*  设置按钮状态图
		* */
		if(imageLoader != null){
			// Any exception while building the drawables is swallowed, which leaves the icon with
			// whatever image the layout gave it.
			try {
			BitmapDrawable	normal = new BitmapDrawable(imageLoader.getBitmap(this.normalIconRes));
			BitmapDrawable	onSelected =new BitmapDrawable(imageLoader.getBitmap(this.selectedIconRes));
				// The selected bitmap is passed twice, so two of the three entries given to
				// createStateListDrawable share one image.
				BitmapDrawable[] drawables = new BitmapDrawable[] { normal,onSelected,onSelected };
				iconView.setImageDrawable(iconView.createStateListDrawable(drawables));
			} catch (Exception e) {
			}
		}
		titleView.setText(title);
		layoutViews();
	}

	/**
	 * 布局视图
	 * */
	private void layoutViews() {
		 RelativeLayout.LayoutParams layoutParams =(RelativeLayout.LayoutParams) iconView.getLayoutParams();
		layoutParams.width =  ClientUtils.scaleWidth(72);
		layoutParams.height = ClientUtils.scaleWidthRatio(72, 72);
		
		RelativeLayout.LayoutParams countLayout =(RelativeLayout.LayoutParams) countView.getLayoutParams();
		countLayout.width =  ClientUtils.scaleWidth(55);
		countLayout.height = ClientUtils.scaleWidthRatio(55, 55);
		// The negative margins shift the badge up by 5 and left by 25 design units from its layout
		// position.
		countLayout.topMargin = ClientUtils.scaleWidth(-5);
		countLayout.leftMargin = ClientUtils.scaleWidth(-25);
		
		RelativeLayout.LayoutParams layoutParams2 =(RelativeLayout.LayoutParams) iconLayout.getLayoutParams();
		layoutParams2.height =  ClientUtils.scaleHeight(84);
		layoutParams2.width =  ClientUtils.scaleWidth(150);
	}

	@Override
	public void onClick(View v) {
		// Every branch assumes context is a FragmentActivity. Cases 0, 1 and 3 cast it without a
		// null check, while cases 2 and 4 skip navigation on null but still call trackClick.
		switch (orderType) {
		case 0://待付款
			PageNavigator.navigatePage(PageUrlUtil.parseUrl("http://client.shop.example/wap/shop/orders.do?status=1&buymode=1"),
					(FragmentActivity)context, false, false,null);
			ClientUtils.trackClick(context, "个人中心-待付款");
			break;
		case 1://已发货
			PageNavigator.navigatePage(PageUrlUtil.parseUrl("http://client.shop.example/wap/shop/orders.do?status=6"),
					(FragmentActivity)context, false, false,null);
			ClientUtils.trackClick(context, "个人中心-已发货");
			break;
		case 2://收藏夹
			if(context != null){
				PageNavigator.openCollectOrHistory((FragmentActivity) context, 15);
			}
			ClientUtils.trackClick(context, "个人中心-我的收藏");
			break;
		case 3://查单
			PageNavigator.navigatePage(PageUrlUtil.parseUrl("http://client.shop.example/wap/shop/searchorders.do?m=toSearchOrder"),
					(FragmentActivity)context, false, false,null);
			ClientUtils.trackClick(context, "个人中心-查单");
			break;
		case 4://足迹
			if(context != null){
				PageNavigator.openCollectOrHistory((FragmentActivity) context, 24);
			}
			ClientUtils.trackClick(context, "个人中心-足迹");
			break;
		default:
			break;
		}
	}

	/**
	 * 设置数量
	 * */
	public void setNum(int num) {
		// Zero or negative hides the badge but still writes its text. 100 or more shows "99+", so
		// 100 gives "99+", 99 gives "99", and 0 leaves a hidden "0".
		if (num > 0) {
			countView.setVisibility(View.VISIBLE);
		} else {
			countView.setVisibility(View.GONE);
		}
		
		if (num >= 100) {
			countView.setText("99+");
		} else {
			countView.setText("" + num);
		}
	}

	
}
