/*
 * A recommended-item tile with a framed square image, a title, a price or activity line and a
 * vertical split line. The data constructor stores the item, listener and position and binds them;
 * the XML constructor leaves data and context null, so only the views and click listener are set.
 * bindData sizes parts with ClientUtils scaling, picks the price line by item type, hands the
 * image URL to ImageLoader2 and posts a title adjustment after layout.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.DisplayTextUtils;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.util.image.ImageLoader2;
import cn.raldevex.mmbclient.model.ShakeRmdVO;

public class ShakeRmdView extends LinearLayout {
	ShakeRmdVO data;
	ShakeDialog listener;
	Context context;
	private RelativeLayout container;
	private ImageView image;
	private TextView titleText;
	private TextView priceText;
	private View splitLine;
	int position;
	private ImageLoader2 imageLoader;

	public ShakeRmdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ShakeRmdView(Context context, ShakeRmdVO data, ShakeDialog listener,
			int position) {
		super(context);
		this.data = data;
		this.listener = listener;
		this.context = context;
		this.position = position;
		init(context);
	}

	private void init(Context context) {
		initViews(context);
		if (data != null) {
			bindData();
		}
		setupClick();
	}

	private void setupClick() {
		// Set after any binding, so even a tile with no data gets the click listener.
		setOnClickListener(new RmdClickListener(this));
	}

	private void initViews(Context context) {
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout v = (LinearLayout) mInflater.inflate(
				R.layout.shake_rmd_view_layout, this);
		container = (RelativeLayout) v.findViewById(R.id.rl_shake_rmd_container);
		image = (ImageView) v.findViewById(R.id.iv_shake_rmd_img);
		splitLine = v.findViewById(R.id.view_rmd_split);
		BitmapResourceCache.setBackgroundResource(context,
				R.drawable.split_vertical, splitLine);
		titleText = (TextView) v.findViewById(R.id.tv_shake_rmd_title);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.titleSize);
		priceText = (TextView) v.findViewById(R.id.tv_shake_rmd_price);
		imageLoader = new ImageLoader2();
		imageLoader.init(context);
	}

	private void bindData() {
		// The container is a square scaled from 240 and the image a square scaled from 220,
		// leaving a frame of about 10 scaled units on each side.
		int containerWidth = ClientUtils.scaleWidth(240);
		int imgWidth = ClientUtils.scaleWidth(220);

		RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) container
				.getLayoutParams();
		containerParams.width = containerWidth;
		containerParams.height = containerWidth;
		containerParams.topMargin = ClientUtils.scaleHeight(40);

		RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) image.getLayoutParams();
		imgParams.width = imgWidth;
		imgParams.height = imgWidth;

		RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
		titleParams.topMargin = ClientUtils.scaleHeight(20);
		titleParams.height = ClientUtils.scaleHeight(105);
		titleParams.leftMargin = ClientUtils.scaleWidth(50);
		titleParams.rightMargin = ClientUtils.scaleWidth(30);

		RelativeLayout.LayoutParams priceParams = (RelativeLayout.LayoutParams) priceText.getLayoutParams();
		priceParams.leftMargin = ClientUtils.scaleWidth(10);
		priceParams.rightMargin = ClientUtils.scaleWidth(10);
		// A negative bottom margin lets the price sit 10 scaled units past its normal bottom edge.
		priceParams.bottomMargin = ClientUtils.scaleHeight(-10);

		RelativeLayout.LayoutParams lineParams = (RelativeLayout.LayoutParams) splitLine.getLayoutParams();
		lineParams.width = ClientUtils.scaleWidth(15);
		lineParams.height = ClientUtils.scaleHeight(800);

		if (!TextUtils.isEmpty(data.title)) {
			titleText.setVisibility(View.VISIBLE);
			titleText.setText(data.title);
		} else {
			// INVISIBLE rather than GONE keeps the title's space, so the tile's layout is the same
			// with or without a title.
			titleText.setVisibility(View.INVISIBLE);
		}

		// Type 5 items show their activity text instead of a price; an empty value or the string
		// "null" in any letter case hides the line.
		if (data.type == 5) {
			String activityDesc = data.activityDesc;
			if (TextUtils.isEmpty(activityDesc)
					|| "null".equalsIgnoreCase(activityDesc)) {
				priceText.setVisibility(View.INVISIBLE);
			} else {
				priceText.setVisibility(View.VISIBLE);
				priceText.setText(activityDesc);
			}
			priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.normalSize);
		} else {
			// String.valueOf of a number is never empty, so only price > 0 decides. A price of 0
			// hides the line; 12.5 shows "￥" plus the formatTrimmedFloat text, in bold at price
			// size.
			if (!TextUtils.isEmpty(String.valueOf(data.price))
					&& data.price > 0) {
				priceText.setVisibility(View.VISIBLE);
				priceText
						.setText("￥" + DisplayTextUtils.formatTrimmedFloat(data.price));
				priceText.getPaint().setFakeBoldText(true);
			} else {
				priceText.setVisibility(View.INVISIBLE);
			}
			priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.priceSize);
		}

		// CENTER shows the bitmap at its own size in the middle of the image square, and the
		// loader is asked for an image of that square's size.
		image.setScaleType(ImageView.ScaleType.CENTER);
		imageLoader.setListener(new RmdImageCallback(this));
		imageLoader.display(data.imgUrl, image, imgWidth, imgWidth, 0);

		// 布局完成后重新调整标题尺寸
		try {
			post(new ShakeRmdLayoutRunnable(this, titleParams));
		} catch (Exception e) {
		}

	}

	/**
	 * new Handler() binds to the calling thread's looper, so this needs a thread that has one;
	 * RmdStatTask then runs 3000 ms later.
	 */
	protected void hideAfterDelay() {
		Handler handler = new Handler();
		handler.postDelayed(new RmdStatTask(this), 3000);
	}

	public View getSplitLine() {
		return splitLine;
	}

}
