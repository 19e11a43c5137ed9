/*
 * Inflates a goods-detail block holding an optional title and an image view, and binds one
 * GoodsInfoPicVO to it. The constructor inflates and sizes the views, then fills them, then shifts
 * the title; the later steps use the views that initViews found, so this order is required. The
 * image view is hidden when the URL is empty and otherwise shown over a placeholder. Tapping it
 * opens the large-image page through GoodsDetailClickListener, which reads imageUrl.
 * getCurrentImageView hands the view to a caller only when there is a URL.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.text.TextUtils;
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
import cn.raldevex.mmbclient.util.image.ImageDefaults;
import cn.raldevex.mmbclient.model.GoodsInfoPicVO;

public class GoodsDetailImageLayout extends LinearLayout {
	public TextView titleView;
	public ImageView imageView;
	Context context;
	private GoodsInfoPicVO goods;
	private boolean compact = false;
	String imageUrl;

	public GoodsDetailImageLayout(Context context, GoodsInfoPicVO goods,
			boolean compact) {
		super(context);
		this.context = context;
		this.goods = goods;
		this.compact = compact;
		initViews();
		bindData();
		adjustTitleMargin();
	}

	private void adjustTitleMargin() {
		// The cast requires the title's parent in goods_detail_layout to be a RelativeLayout.
		RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
		int viewWidth = ClientUtils.scaleWidth(55);
		layout.leftMargin = viewWidth;
	}

	private void bindData() {
		// When the name is null or empty the title keeps the visibility set in the layout file.
		if (!DisplayTextUtils.isNullOrEmpty(goods.getImgName())) {
			titleView.setVisibility(View.VISIBLE);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					TextSizes.bodyTextSize);
			float lineSpacingMultiplier = 1.2f;
			float lineAdditionalVerticalPadding = 0f;
			titleView.setLineSpacing(lineAdditionalVerticalPadding,
					lineSpacingMultiplier);
			titleView.setText(goods.getImgName());
		}
		imageUrl = goods.getImgUrl();
		if (TextUtils.isEmpty(imageUrl)) {
			imageView.setVisibility(View.GONE);
		} else {
			imageView.setVisibility(View.VISIBLE);
		}
		imageView.setOnClickListener(new GoodsDetailClickListener(this));
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.goods_detail_layout, this, true);

		imageView = (ImageView) view.findViewById(R.id.image);
		ImageDefaults.setEmptyPlaceholder(context, imageView);
		LinearLayout.LayoutParams imageLayout = (LayoutParams) imageView
				.getLayoutParams();
		int imageHeight = ClientUtils.scaleHeight(400);
		imageLayout.height = imageHeight;
		// Both branches set the same side margins; compact only changes the bottom padding, 0
		// instead of a scaled 80.
		if (compact) {
			imageLayout.setMargins(ClientUtils.scaleWidth(50), 0,
					ClientUtils.scaleWidth(50), 0);
			imageView.setPadding(0, 0, 0, 0);
		} else {
			imageLayout.setMargins(ClientUtils.scaleWidth(50), 0,
					ClientUtils.scaleWidth(50), 0);
			imageView.setPadding(0, 0, 0, ClientUtils.scaleHeight(80));
		}

		titleView = (TextView) view.findViewById(R.id.textView);
		titleView.setTextColor(context.getResources().getColor(
				R.color.header_color));

	}

	/**
	 * Returns null when there is no image URL; otherwise tags the view with the URL so a caller
	 * can tell which URL the view belongs to.
	 */
	public ImageView getCurrentImageView() {
		if (TextUtils.isEmpty(imageUrl)) {
			return null;
		}
		if (imageView != null) {
			imageView.setTag(imageUrl);
		}
		return imageView;
	}
}
