/*
 * Goods detail item: it inflates a layout holding a description TextView and an image container,
 * and fills them when built from a GoodsImgDetailVO. fillContent shows the description only when
 * the item has an image URL and non-empty text. It also adds one RecyclingImageView to the
 * container at runtime. getCurrentImageView stores the URL in that view's tag, so code that
 * receives the view can tell which picture belongs in it.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.imgdownload.RecyclingImageView;
import cn.raldevex.mmbclient.model.GoodsImgDetailVO;
import cn.raldevex.mmbclient.util.DisplayTextUtils;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.image.ImageDefaults;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.touchscreenandroidclient.R;

/**
 * 商品图片及描述的单项布局
 */
public class CustomGoodsPicLayout extends LinearLayout {

	// 产品详细内容
	private GoodsImgDetailVO goods;

	// 产品图片
	private ImageView currentImage;

	// 图片容器
	private LinearLayout imgLayout;

	// 描述文本
	private TextView text;

	String picUrl;

	Context context;

	public CustomGoodsPicLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflateViews();
	}

	/**
	 * goods must be non-null because fillContent reads it at once. The attribute constructor never
	 * calls fillContent, so such an instance has no image and getCurrentImageView returns null.
	 */
	public CustomGoodsPicLayout(Context context, GoodsImgDetailVO goods) {
		super(context);

		this.goods = goods;
		this.context = context;
		inflateViews();
		fillContent();
	}

	/**
	 * To view the content
	 */
	private void fillContent() {
		// description of the product
		String content = goods.getContent();
		// access to the URL of the product image
		picUrl = goods.getImgUrl();

		// A null URL skips everything, including the description. An empty but non-null URL still
		// adds an image view.
		if (picUrl != null) {
			if (!DisplayTextUtils.isNullOrEmpty(content)) {
				text.setVisibility(View.VISIBLE);
				text.setText(content);
				text.setLineSpacing(0f, 1.2f);
				// The cast requires the description view to sit directly in a RelativeLayout in
				// the inflated XML.
				RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) text
						.getLayoutParams();
				textParams.leftMargin = ClientUtils.scaleWidth(50);
				text.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.contentTextSize);
			}

			// 添加图片
			currentImage = new RecyclingImageView(context);
			currentImage.setScaleType(ScaleType.CENTER);
			ImageDefaults.setEmptyPlaceholder(context, currentImage);
			currentImage.setOnClickListener(new GoodsPicClickListener(this));
			// Width fills the container. The WRAP_CONTENT height is overridden just below with a
			// fixed scaled 400, and the scaled 50 bottom padding is taken from inside that height.
			LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			imageParams.topMargin = ClientUtils.scaleHeight(4);
			currentImage.setPadding(0, 0, 0, ClientUtils.scaleHeight(50));
			imageParams.height = ClientUtils.scaleHeight(400);
			currentImage.setLayoutParams(imageParams);
			imgLayout.addView(currentImage);
		}

	}

	/**
	 * 提取图片和描述
	 */
	private void inflateViews() {
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = mInflater.inflate(
				R.layout.inflater_goods_content_single_layout, this);
		imgLayout = (LinearLayout) view.findViewById(R.id.img_layout);
		text = (TextView) view.findViewById(R.id.tv);
	}

	/**
	 * 获取现在的imageview
	 */
	public ImageView getCurrentImageView() {
		// set the image url to get the image later
		if (currentImage != null) {
			// The tag is set on every call, not once, so it always matches the picUrl from
			// fillContent.
			currentImage.setTag(picUrl);
		}
		return currentImage;
	}

	/**
	 * 获取现在的layout
	 */
	public LinearLayout getImgLayout() {
		return imgLayout;
	}

	/**
	 * 获取描述信息
	 */
	public TextView gettView() {
		return text;
	}

	/**
	 * 设置图片的layout
	 * 
	 * @param imgLayout
	 */
	public void setImgLayout(LinearLayout imgLayout) {
		// Only the reference changes; the inflated container stays where it is in the view
		// hierarchy.
		this.imgLayout = imgLayout;
	}

	/**
	 * 设置描述文本
	 * 
	 * @param text
	 */
	public void settView(TextView text) {
		// Only the reference changes; the inflated description view stays in the layout.
		this.text = text;
	}

}
