/*
 * Shows one product as a card: a cover image above up to three text labels, and a click anywhere
 * on the card hands the product to HomeViewUtil.openTagLink. The constructor inflates the layout
 * and fills the labels. For styles 467 and 286 only, it also sizes the image and text block and
 * registers the cover in pendingImages under a hashCode-plus-url key. loadPendingImages later
 * turns each pending key back into a url and asks imageLoader to display it. The style's callback
 * then moves the entry into the shared cachedImages map, and style 286 also reports to listener
 * once nothing is left pending.
 */
package cn.raldevex.mmbclient.home;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.model.CharacterPictureBaseData;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.DisplayTextUtils;
import cn.raldevex.mmbclient.util.HomeViewUtil;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.util.image.ImageLoader2;
import cn.raldevex.mmbclient.view.DScrollView;

import com.raldevex.android.support.v4.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ProductCardView extends LinearLayout implements View.OnClickListener {
    private CharacterPictureBaseData product;
    private int style;

    private ImageView coverImage;
    private LinearLayout infoLayout;
    private TextView titleView;
    private TextView subtitleView;
    private TextView priceView;

    private MenuFragment imageRequestQueue;
    private ConcurrentHashMap<String, ImageView> imageViews;
    /**
     * Images still to be displayed, keyed by the view's hashCode string followed by its url; an
     * entry leaves only when its load succeeds.
     */
    ConcurrentHashMap<String, ImageView> pendingImages;
    /**
     * Weak references to loaded images, shared with the caller; a key found here is not requested
     * again.
     */
    ConcurrentHashMap<String, WeakReference<ImageView>> cachedImages;

    private ImageLoader2 imageLoader;
    private Context context;
    private DScrollView scrollView;

    public ProductCardView(Context context, CharacterPictureBaseData product, int style,
            DScrollView scrollView, ConcurrentHashMap<String, WeakReference<ImageView>> imageCache) {
        super(context);
        this.context = context;
        this.scrollView = scrollView;
        imageLoader = new ImageLoader2();
        imageLoader.init(context);
        this.product = product;
        this.style = style;
        this.cachedImages = imageCache;
        pendingImages = new ConcurrentHashMap<String, ImageView>();
        initView();
    }

    void loadImage(String key) {
        ClientUtils.removeImageView(key, imageViews, imageRequestQueue);
    }

    private void initView() {
        inflate(context, R.layout.view_home_item_406, this);
        // With a null product the card is only the inflated layout: labels stay unfilled, no click
        // listener is set and no image is registered.
        if (product != null) {
            infoLayout = (LinearLayout) findViewById(R.id.infoLayout406);
            coverImage = (ImageView) findViewById(R.id.image406);
            titleView = (TextView) findViewById(R.id.title406);
            subtitleView = (TextView) findViewById(R.id.subtitle406);
            priceView = (TextView) findViewById(R.id.price406);

            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.title);
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.body);
            priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.body);

            titleView.setText(ClientUtils.unescapeHtml(product.getLabelOne()));
            subtitleView.setText(ClientUtils.unescapeHtml(product.getLabelTwo()));
            priceView.setText(ClientUtils.unescapeHtml(product.getLabelThree()));

            // Labels that are null or empty are hidden entirely; the check runs on the raw labels,
            // before unescaping.
            hideEmptyTexts();
            // The cover carries the product as its tag, which onClick passes to HomeViewUtil
            // through the cover view.
            coverImage.setTag(product);
            setOnClickListener(this);
            adjustImageSize();
        }
    }

    private void adjustImageSize() {
        LayoutParams layoutParams = (LayoutParams) coverImage.getLayoutParams();
        LayoutParams textLayoutParams = (LayoutParams) infoLayout.getLayoutParams();
        // Style 467 gets an image and text block of 539 by 450 design units, and 286 gets 269 by
        // 235. Any other style keeps the layout's sizes, gets no load callback and registers
        // nothing, so loadPendingImages does nothing for it.
        if (style == 467) {
            layoutParams.width = ClientUtils.scaleWidth(539);
            layoutParams.height = ClientUtils.scaleWidth(450);

            textLayoutParams.width = ClientUtils.scaleWidth(539);
            textLayoutParams.height = ClientUtils.scaleWidth(450);

            imageLoader.setListener(new LargeImageCallback(this));

            // 以hashCode加图片地址为key登记待加载的图片
            if (coverImage != null) {
                // Key example: hashCode 12345 and url a.jpg give the key 12345a.jpg.
                BitmapResourceCache.putImageView(coverImage,
                        coverImage.hashCode() + product.getImgUrl(), pendingImages);
            }
        }
        if (style == 286) {
            layoutParams.width = ClientUtils.scaleWidth(269);
            layoutParams.height = ClientUtils.scaleWidth(235);

            textLayoutParams.width = ClientUtils.scaleWidth(269);
            textLayoutParams.height = ClientUtils.scaleWidth(235);

            imageLoader.setListener(new SmallImageCallback(this));

            if (coverImage != null) {
                BitmapResourceCache.putImageView(coverImage,
                        coverImage.hashCode() + product.getImgUrl(), pendingImages);
            }
        }
    }

    private void hideEmptyTexts() {
        if (DisplayTextUtils.isNullOrEmpty(product.getLabelOne())) {
            titleView.setVisibility(View.GONE);
        }
        if (DisplayTextUtils.isNullOrEmpty(product.getLabelTwo())) {
            subtitleView.setVisibility(View.GONE);
        }
        if (DisplayTextUtils.isNullOrEmpty(product.getLabelThree())) {
            priceView.setVisibility(View.GONE);
        }
    }

    // 重新加载全部待处理图片
    public void loadPendingImages() {
        if (pendingImages != null && pendingImages.size() > 0) {
            // The ConcurrentHashMap iterator does not throw if entries are removed while it runs.
            for (Map.Entry<String, ImageView> entry : pendingImages.entrySet()) {
                ImageView view = entry.getValue();
                String key = entry.getKey();
                if (cachedImages != null && cachedImages.containsKey(key)) {
                    // 已经被缓存了，不需要再处理，防止重复占用内存
                    continue;
                }

                if (imageLoader != null) {
                    if (style == 467) {
                        if (key != null && view != null) {
                            // 去掉key前面的hashCode，得到图片地址
                            key = key.substring(String.valueOf(view.hashCode()).length());
                            imageLoader.display(key, view, ClientUtils.scaleWidth(540),
                                    ClientUtils.scaleWidth(450), 0);
                        }
                    } else if (style == 286) {
                        if (key != null && view != null) {
                            // 去掉key前面的hashCode，得到图片地址
                            key = key.substring(String.valueOf(view.hashCode()).length());
                            imageLoader.display(key, view, ClientUtils.scaleWidth(269),
                                    ClientUtils.scaleWidth(450), 0);
                        }
                    }
                }
            }
        }
    }

    /**
     * Only SmallImageCallback calls this listener, after a removal leaves pendingImages empty.
     */
    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    ResultCallback listener;

    @Override
    public void onClick(View v) {
        // The whole card is the click target, but the cover image is passed because its tag
        // carries the product. context must be a FragmentActivity or the cast throws.
        HomeViewUtil.openTagLink(coverImage, 3, (FragmentActivity) context);
    }
}
