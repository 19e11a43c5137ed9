/*
 * Builds one product tile in code. It is a RelativeLayout holding an image, a title, a row of tag
 * labels and a price, with the sold count aligned to the right edge. The constructor creates the
 * child views first, then fills them from the item, then installs GoodsItemClickListener. The
 * image view keeps its error drawable and is registered in the shared imageCache under its hash
 * code plus the image URL.
 */
package cn.raldevex.mmbclient.functionview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.DisplayTextUtils;
import cn.raldevex.mmbclient.util.TextParser;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.view.ActivityView;
import cn.raldevex.mmbclient.model.GoodsInfoVO2;
import cn.raldevex.mmbclient.model.TagVO;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 商品条目视图，展示商品图片、标题、价格及标签信息
 */
public class GoodsItemView extends RelativeLayout {
    /**
     * Left package-visible because GoodsItemClickListener reads it and casts it to BaseActivity to
     * navigate.
     */
    Context context;
    private GoodsInfoVO2 item;
    /**
     * Map supplied by the caller and shared between tiles, keyed by an image view's hash code
     * joined with its image URL.
     */
    private ConcurrentHashMap<String, ImageView> imageCache;
    private ImageView icon;
    private TextView titleView;
    private TextView priceView;
    private TextView soldView;
    private LinearLayout tagLayout;

    public GoodsItemView(Context context, GoodsInfoVO2 item, ConcurrentHashMap<String, ImageView> imageCache) {
        super(context);
        this.imageCache = imageCache;
        this.context = context;
        this.item = item;
        // The order matters: initViews creates titleView, priceView, soldView and tagLayout, and
        // bindItem writes to all of them.
        initViews();
        bindItem(item);
        setListener(item);
    }

    /**
     * Fills the row with one ActivityView for each non-null TagVO, labelled through
     * getPromotionLabel. A null or empty list hides the row. Old children are removed first, so a
     * second call does not duplicate labels.
     */
    private void addTags(LinearLayout layout, GoodsInfoVO2 item) {
        List<TagVO> tags = item.getGoodsSpecs();
        if (tags != null && tags.size() > 0) {
            layout.setVisibility(VISIBLE);
            layout.removeAllViews();
            for (TagVO tag : tags) {
                if (tag != null) {
                    ActivityView view = new ActivityView(this.context);
                    view.setTypeText(TextParser.getPromotionLabel(tag.getTagId()));
                    // Only the label " 专享价" gets the icon and a fixed width. The match includes
                    // the leading space, so a label without it is left plain.
                    if (" 专享价".equals(TextParser.getPromotionLabel(tag.getTagId()))) {
                        Bitmap bitmap = BitmapResourceCache.getInstance(this.context).getBitmap(R.drawable.mmb_excprice_icon2);
                        Drawable drawable = new BitmapDrawable(bitmap);
                        // The icon's bounds must be set by hand because setCompoundDrawables uses
                        // the drawable's bounds instead of measuring it.
                        drawable.setBounds(0, 0,
                                ClientUtils.scaleWidth(24), ClientUtils.scaleWidthRatio(24, 34));
                        view.typeText.setCompoundDrawables(drawable, null, null, null);
                        // The width is the measured text rounded to the nearest pixel plus 80
                        // scaled units. Adding 0.5F before the int cast turns 45.6 into 46 rather
                        // than 45.
                        view.typeText.getLayoutParams().width =
                                (int) (ClientUtils.measureTextWidth(view.typeText, " 专享价") + 0.5F)
                                        + ClientUtils.scaleWidth(80);
                        view.typeText.setSingleLine();
                        view.typeText.setPadding(
                                ClientUtils.scaleWidth(20), ClientUtils.scaleHeight(5),
                                ClientUtils.scaleWidth(20), ClientUtils.scaleHeight(5));
                    }
                    layout.addView(view);
                }
            }
            return;
        }
        layout.setVisibility(GONE);
    }

    private void bindItem(GoodsInfoVO2 item) {
        try {
            this.titleView.setText(item.getGoodsName());
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the TextSizes values are raw pixels.
            this.titleView.setTextSize(0, TextSizes.titleSize);
            this.priceView.setText("￥" + DisplayTextUtils.formatTrimmedFloat(item.getGoodsMmbPrice()));
            this.priceView.getPaint().setFakeBoldText(true);
            this.priceView.setTextSize(0, TextSizes.priceSize);
            this.soldView.setText("已售" + item.getGoodsSaleCount() + "件");
            this.soldView.setTextSize(0, TextSizes.smallSize);
            if (this.icon != null) {
                // The tag stores the image URL, and the cache key is the view's hash code plus
                // that URL, the same form the image callbacks in this package build.
                this.icon.setScaleType(ImageView.ScaleType.CENTER);
                this.icon.setTag(item.getGoodsImg());
                BitmapResourceCache.putImageView(this.icon, this.icon.hashCode() + item.getGoodsImg(), this.imageCache);
            }
            addTags(this.tagLayout, item);
        } catch (Exception e) {
        }
    }

    /**
     * Children are added in this order, but their positions come from RelativeLayout rules on
     * their ids: title under the icon, tags under the title, price under the tags, sold count
     * under the title and bottom-aligned with the price.
     */
    private void initViews() {
        setBackgroundResource(R.drawable.selector_fallwall);
        setPadding(0, 0, 0, ClientUtils.scaleWidth(10));
        addIconView();
        addTitleView();
        addTagLayout();
        addPriceView();
        addSoldView();
    }

    private void setListener(GoodsInfoVO2 item) {
        setOnClickListener(new GoodsItemClickListener(this, item));
    }

    void addIconView() {
        this.icon = new ImageView(this.context);
        BitmapResourceCache.setImageResource(this.context, R.drawable.mmb_img_error, this.icon);
        this.icon.setId(R.id.goods_icon);
        // -1 is MATCH_PARENT and is used only when there is no item; otherwise the item supplies
        // the size for this context.
        int width = -1;
        int height = -1;
        if (this.item != null) {
            width = this.item.getImageWidth(this.context);
            height = this.item.getImageHeight(this.context);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        this.icon.setLayoutParams(params);
        addView(this.icon);
    }

    void addTitleView() {
        this.titleView = new TextView(this.context);
        this.titleView.setId(R.id.goods_title);
        this.titleView.setTextColor(this.context.getResources().getColor(R.color.goods_detail_fragment_color1));
        this.titleView.setTextSize(0, TextSizes.titleSize);
        // -2 is WRAP_CONTENT, and rule 3 is RelativeLayout.BELOW, which places the title under the
        // icon.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.leftMargin = ClientUtils.scaleWidth(10);
        params.addRule(3, R.id.goods_icon);
        this.titleView.setLayoutParams(params);
        addView(this.titleView);
    }

    void addPriceView() {
        this.priceView = new TextView(this.context);
        this.priceView.setId(R.id.goods_price);
        // Gravity 17 is Gravity.CENTER.
        this.priceView.setGravity(17);
        this.priceView.setTextColor(this.context.getResources().getColor(R.color.suggest_adapter_color1));
        this.priceView.setTextSize(0, TextSizes.priceSize);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.bottomMargin = ClientUtils.scaleWidth(10);
        // Rule 9 is ALIGN_PARENT_LEFT and rule 3 is BELOW the tag row, which keeps the price at
        // the left edge under the tags.
        params.addRule(9);
        params.addRule(3, R.id.goods_tag_layout);
        this.priceView.setLayoutParams(params);
        addView(this.priceView);
    }

    void addSoldView() {
        this.soldView = new TextView(this.context);
        this.soldView.setGravity(17);
        this.soldView.setTextColor(this.context.getResources().getColor(R.color.countdown_handler_color1));
        this.soldView.setTextSize(0, TextSizes.smallSize);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.rightMargin = ClientUtils.scaleWidth(10);
        // Rule 11 is ALIGN_PARENT_RIGHT, rule 3 is BELOW the title and rule 4 is ALIGN_BOTTOM with
        // the price, so the sold count shares the price's bottom edge at the right side.
        params.addRule(11);
        params.addRule(3, R.id.goods_title);
        params.addRule(4, R.id.goods_price);
        this.soldView.setLayoutParams(params);
        addView(this.soldView);
    }

    void addTagLayout() {
        this.tagLayout = new LinearLayout(this.context);
        this.tagLayout.setId(R.id.goods_tag_layout);
        // Orientation 0 is HORIZONTAL and gravity 16 is CENTER_VERTICAL, so the tags sit in one
        // vertically centred row.
        this.tagLayout.setOrientation(0);
        this.tagLayout.setGravity(16);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(3, R.id.goods_title);
        params.topMargin = ClientUtils.scaleWidth(6);
        params.leftMargin = ClientUtils.scaleWidth(6);
        this.tagLayout.setLayoutParams(params);
        addView(this.tagLayout);
    }
}
