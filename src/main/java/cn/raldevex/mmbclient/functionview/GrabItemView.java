/*
 * Builds one product cell for the limited-time grab strip entirely in code. The image, divider,
 * title, struck-out original price, selling price and buy button are stacked with RelativeLayout
 * rules, and vertical-text promotion tags run across the image's top-left corner. The constructor
 * stores the product, builds the views, attaches the buy and item click listeners, and then fills
 * in prices, which can include a discount note, along with the image registration and tags. The
 * item's product field is read by both listeners to open the detail page.
 */
package cn.raldevex.mmbclient.functionview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.imgdownload.RecyclingImageView;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.DisplayTextUtils;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.util.TextParser;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.model.GoodsSimpleVO;
import cn.raldevex.mmbclient.model.TagVO;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 限时抢控件的 item 控件
 */
public class GrabItemView extends RelativeLayout {

	private Context context;
	private ImageView image;
	private LinearLayout priceContainer;
	private TextView titleView;
	private TextView originalPriceView;
	private TextView priceView;
	private Button buyButton;
	private View divider;
	/**
	 * Read by BuyButtonClickListener and ItemClickListener to choose the goods to open. When it is
	 * null, taps do nothing and no content is filled in.
	 */
	GoodsSimpleVO product;
	/**
	 * Map supplied by the caller. updateContent adds this item's image view to it under a per-view
	 * key.
	 */
	private ConcurrentHashMap<String, ImageView> imageCache;

	/**
	 * The call order matters. setData runs first because initImage reads product for sizing.
	 * initLayout must precede setListeners, which needs the buy button. updateContent comes last
	 * because it writes into the built views and casts the tag container's params set in
	 * initTagContainer.
	 */
	public GrabItemView(Context context, GoodsSimpleVO product, ConcurrentHashMap<String, ImageView> imageCache) {
		super(context);
		this.imageCache = imageCache;
		setData(context, product);
		initLayout();
		setListeners();
		updateContent();
	}

	/**
	 * 添加标签内容
	 * 
	 * @param tagContainer 标签容器
	 * @param product 商品信息
	 */
	private void addTags(LinearLayout tagContainer, GoodsSimpleVO product) {
		List<TagVO> tags = product.tags;
		if (tags != null && tags.size() > 0) {
			tagContainer.setVisibility(View.VISIBLE);
			// Clearing first keeps repeated calls from stacking duplicate tags.
			tagContainer.removeAllViews();
			// This cast holds because initTagContainer gave the container RelativeLayout params.
			LayoutParams tcReLayoutParams = (LayoutParams) tagContainer.getLayoutParams();
			tcReLayoutParams.leftMargin = ClientUtils.scaleWidth(20);
			for (TagVO tag : tags) {
				if (tag != null) {
					TextView tagTextView = new TextView(context);
					tagTextView.setTextColor(Color.parseColor("#FFFFFF"));
					tagTextView.setBackgroundResource(R.drawable.mmb_pink_tag_ver);
					tagTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.tagTextSize);
					// Together with setEms(1), this makes the label run one character per line, up
					// to three lines, so tags read vertically.
					tagTextView.setMaxLines(3);
					tagTextView.setGravity(Gravity.CENTER);
					float tv_width = ClientUtils.measureTextWidth(tagTextView, "抢");
					// The width is one character plus 5.5 (which also rounds the int cast) plus a
					// scaled 10 px. The height is the width of three characters, so it matches the
					// three-line limit.
					tagTextView.setLayoutParams(new LinearLayout.LayoutParams((int) (tv_width + 5.5f + ClientUtils.scaleWidth(10)),
							(int) (ClientUtils.measureTextWidth(tagTextView, "抢抢抢") + 0.5f)));
					tagTextView.setPadding(ClientUtils.scaleWidth(4), 0, ClientUtils.scaleWidth(4), 0);
					tagTextView.setEms(1);
					// A tag whose id maps to no label is still added with empty text and the tag
					// background.
					if (!TextUtils.isEmpty(TextParser.getPromotionLabel(tag.getTagId()))) {
						// The label with a leading space is shortened to two characters so it fits
						// the narrow vertical tag.
						if (" 专享价".equals(TextParser.getPromotionLabel(tag.getTagId()))) {
							LogUtil.logError("专享价", TextParser.getPromotionLabel(tag.getTagId()));
							tagTextView.setText("专享");
						} else {
							tagTextView.setText(TextParser.getPromotionLabel(tag.getTagId()));
						}
					}
					// 空占位
					View tv_block = new View(context);
					// Transparent spacer, a scaled 8 px wide and one character tall, that
					// separates neighbouring tags in the horizontal row.
					LinearLayout.LayoutParams tv_block_layout_params = new LinearLayout.LayoutParams(ClientUtils.scaleWidth(8), (int) (ClientUtils.measureTextWidth(tagTextView, "抢") + 0.5f));
					tv_block.setLayoutParams(tv_block_layout_params);
					tv_block.setBackgroundColor(Color.TRANSPARENT);
					tagContainer.addView(tv_block);
					tagContainer.addView(tagTextView);
				}
			}
		} else {
			// With no tags the container collapses and takes no space.
			tagContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * 样式和内容初始化<br>
	 * 执行顺序：1
	 */
	void initLayout() {
		// Views chain downward through BELOW rules: image, divider, title, original price, price,
		// buy button. The tag container is pinned to the parent's top-left, so it overlaps the
		// image.
		setBackgroundResource(R.drawable.selector_fallwallfunc);
		initImage();
		initDivider();
		initTitle();
		initOriginalPrice();
		initPrice();
		initBuyButton();
		initTagContainer();
	}

	void setData(Context context, GoodsSimpleVO product) {
		this.context = context;
		this.product = product;
	}

	void initImage() {
		// Starts with the error drawable as placeholder content.
		image = new RecyclingImageView(context);
		BitmapResourceCache.setImageResource(context, R.drawable.mmb_img_error, image);
		image.setId(R.id.columnItem_img);
		RelativeLayout.LayoutParams params;
		// -1 equals MATCH_PARENT, so with no product the image fills the cell in both directions.
		int imagew = -1, imageh = -1;
		if (product != null) {
			imagew = product.getImageSize(context, 2);
			imageh = product.getImageSizeSquare(context, 2);
		}
		params = new LayoutParams(imagew, imageh);
		image.setLayoutParams(params);
		addView(image);
	}

	void initDivider() {
		divider = new View(context);
		divider.setId(R.id.columnItem_divider);
		divider.setBackgroundColor(getResources().getColor(R.color.grab_item_compact_view_color1));
		// A line a scaled 3 px high separates the image from the text below.
		RelativeLayout.LayoutParams dividerRLParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ClientUtils.scaleHeight(3));
		dividerRLParams.addRule(BELOW, R.id.columnItem_img);
		divider.setLayoutParams(dividerRLParams);
		addView(divider);
	}

	void initTitle() {
		titleView = new TextView(context);
		titleView.setId(R.id.columnItem_title);
		titleView.setTextColor(context.getResources().getColor(R.color.goods_detail_fragment_color1));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.titleTextSize);
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		// Long titles wrap to at most two lines and end with an ellipsis.
		titleView.setMaxLines(2);
		LayoutParams title_layout_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		title_layout_params.topMargin = ClientUtils.scaleHeight(20);
		title_layout_params.leftMargin = ClientUtils.scaleHeight(20);
		title_layout_params.rightMargin = ClientUtils.scaleHeight(20);
		title_layout_params.addRule(BELOW, R.id.columnItem_divider);
		titleView.setLayoutParams(title_layout_params);
		addView(titleView);
	}

	void initOriginalPrice() {
		originalPriceView = new TextView(context);
		originalPriceView.getPaint().setFlags(originalPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		originalPriceView.setId(R.id.columnItem_originalPrice);
		originalPriceView.setTextColor(context.getResources().getColor(R.color.ring_list_adapter_color1));
		originalPriceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.originalPriceTextSize);
		originalPriceView.setTypeface(Typeface.DEFAULT_BOLD);
		originalPriceView.getPaint().setFlags(originalPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		LayoutParams title_layout_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		title_layout_params.topMargin = ClientUtils.scaleHeight(20);
		// Aligning left with the title reuses the title's 20 px left margin, so the two stay in
		// one column.
		title_layout_params.addRule(ALIGN_LEFT, R.id.columnItem_title);
		title_layout_params.addRule(BELOW, R.id.columnItem_title);
		originalPriceView.setLayoutParams(title_layout_params);
		addView(originalPriceView);
	}

	void initPrice() {
		priceView = new TextView(context);
		priceView.setId(R.id.columnItem_tvPrice);
		priceView.setGravity(Gravity.CENTER);
		priceView.setTextColor(Color.parseColor("#DB1628"));
		priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.priceTextSize);
		priceView.getPaint().setFakeBoldText(true);
		LayoutParams llp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.leftMargin = ClientUtils.scaleHeight(20);
		llp.rightMargin = ClientUtils.scaleHeight(20);
		llp.bottomMargin = ClientUtils.scaleHeight(20);
		llp.addRule(BELOW, R.id.columnItem_originalPrice);
		priceView.setLayoutParams(llp);
		addView(priceView);
	}

	void initBuyButton() {
		buyButton = new Button(context);
		buyButton.setGravity(Gravity.CENTER);
		buyButton.setTextColor(Color.parseColor("#FFFFFF"));
		buyButton.setText("立即抢购");
		buyButton.setId(R.id.columnItem_buyBtn);
		buyButton.setPadding(0, 0, 0, 0);
		buyButton.setBackgroundResource(R.drawable.selector_red_retang);
		buyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.buttonTextSize);
		// The button spans the full cell width at a scaled 100 px height.
		RelativeLayout.LayoutParams merchant_layout_params = new LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ClientUtils.scaleHeight(100));
		merchant_layout_params.addRule(BELOW, R.id.columnItem_tvPrice);
		buyButton.setLayoutParams(merchant_layout_params);
		addView(buyButton);
	}

	void initTagContainer() {
		priceContainer = new LinearLayout(context);
		// Tags sit side by side in a horizontal row, centred vertically against each other.
		priceContainer.setOrientation(LinearLayout.HORIZONTAL);
		priceContainer.setGravity(Gravity.CENTER_VERTICAL);
		LayoutParams tagCRLParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		tagCRLParams.leftMargin = ClientUtils.scaleWidth(20);
		tagCRLParams.addRule(ALIGN_PARENT_LEFT);
		tagCRLParams.addRule(ALIGN_PARENT_TOP);
		priceContainer.setLayoutParams(tagCRLParams);
		addView(priceContainer);
	}

	void setListeners() {
		// The button and the rest of the cell have separate listeners, and a tap on the button is
		// consumed by the button's own listener.
		buyButton.setOnClickListener(new BuyButtonClickListener(this));
		setOnClickListener(new ItemClickListener(this));
	}

	/**
	 * 为view内容赋值
	 */
	void updateContent() {
		if (product != null) {
			// 标题
			if (!TextUtils.isEmpty(product.goodsName)) {
				titleView.setText(product.goodsName);
			}

			// Any exception while formatting leaves the price views as they were.
			try {
				// 判定是那种价格显示
				if (product.goodsMarketPrice < product.goodsMmbPrice) {
					if (originalPriceView.getVisibility() == View.VISIBLE) {
						originalPriceView.setVisibility(View.INVISIBLE);
					}
					String tempPriceStr = "￥" + DisplayTextUtils.formatTwoDecimals(product.goodsMmbPrice);
					// The span range 0 to 1 resizes only the leading ￥ to the currency size.
					priceView.setText(DisplayTextUtils.applySizeSpan(tempPriceStr, 0, 1, TextSizes.currencyTextSize));
				} else {
					if (originalPriceView.getVisibility() == View.INVISIBLE) {
						originalPriceView.setVisibility(View.VISIBLE);
					}
					String tempOriginalPriceStr = "￥" + DisplayTextUtils.formatTwoDecimals(product.goodsMarketPrice);
					originalPriceView.setText(DisplayTextUtils.applySizeSpan(tempOriginalPriceStr, 0, 1, TextSizes.currencyTextSize));
					// With a discount text present, the price line is built from three parts: the
					// ￥ sign, the two-decimal price and the discount after two spaces. Each part
					// gets its own size, and the grey colour is passed along for the line.
					if (!TextUtils.isEmpty(product.goodsDiscount)) {
						String tempPrice = DisplayTextUtils.formatTwoDecimals(product.goodsMmbPrice);
						priceView.setText(DisplayTextUtils.buildSizedThree("￥", "" + tempPrice, "  " + product.goodsDiscount, Color.parseColor("#959595"), TextSizes.currencyTextSize,
								TextSizes.priceTextSize, TextSizes.tagTextSize));
					} else {
						String tempPriceStr = "￥" + DisplayTextUtils.formatTwoDecimals(product.goodsMmbPrice);
						priceView.setText(DisplayTextUtils.applySizeSpan(tempPriceStr, 0, 1, TextSizes.currencyTextSize));
					}
				}
			} catch (Exception e) {

			}

			image.setScaleType(ImageView.ScaleType.CENTER);
			if (image != null) {
				// The tag records which image this view is expected to show.
				image.setTag(product.goodsImg);
				// The key joins this view's hash with the image reference, so two views showing
				// the same image normally get separate entries.
				BitmapResourceCache.putImageView(image, image.hashCode() + product.goodsImg, imageCache);
			}

			/** 商品标签 */
			addTags(priceContainer, product);
		}
	}
}
