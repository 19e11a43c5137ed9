/*
 * Shows two stacks of pictures, one from the primary list in topRow and one from the secondary
 * list in bottomRow, sizing placeholders so the stack with fewer items gets taller pictures. The
 * constructor inflates the layout, sets the gaps and builds the image views, registering each
 * under a hashCode-plus-url key in topCache or bottomCache. loadPendingImages turns pending keys
 * back into urls and asks that row's loader to display them. TopImageCallback and
 * BottomImageCallback then resize the view to the bitmap, store a weak reference in the shared
 * imageCaches and drop the pending entry.
 */
package cn.raldevex.mmbclient.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.config.Constants;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.model.BaseDataPictureVO;
import cn.raldevex.mmbclient.model.Template312VO;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.util.image.ImageLoader;
import cn.raldevex.mmbclient.view.DScrollView;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ProductSectionView extends LinearLayout {
    private Template312VO data;

    private ImageLoader topLoader;
    private ImageLoader bottomLoader;

    private LinearLayout topRow;
    private LinearLayout bottomRow;
    private LinearLayout footer;

    private int imageWidth;
    private int imageHeight;

    /**
     * Read by the click listeners, which cast it to FragmentActivity.
     */
    Context context;
    private DScrollView scrollView;
    private MenuFragment imageRequestQueue;
    private ConcurrentHashMap<String, ImageView> imageViews;
    /**
     * Weak references shared with the caller; loadPendingImages skips any key found here.
     */
    ConcurrentHashMap<String, WeakReference<ImageView>> imageCaches;
    /**
     * Top and bottom images still awaiting a successful load, keyed by hashCode string plus url.
     */
    ConcurrentHashMap<String, ImageView> topCache;
    ConcurrentHashMap<String, ImageView> bottomCache;

    List<BaseDataPictureVO> topItems;
    List<BaseDataPictureVO> bottomItems;

    public ProductSectionView(Context context, Template312VO data,
            DScrollView scrollView, ConcurrentHashMap<String, WeakReference<ImageView>> imageCache) {
        super(context);
        this.data = data;
        this.context = context;
        this.scrollView = scrollView;
        this.imageCaches = imageCache;

        this.topCache = new ConcurrentHashMap<String, ImageView>();
        this.bottomCache = new ConcurrentHashMap<String, ImageView>();

        // Order matters: initViews finds the rows that adjustMargins and bindData use.
        initViews();
        adjustMargins();
        bindData();
    }

    /**
     * Builds a placeholder-logo picture for the top stack (type 0) or bottom stack (type 1).
     * bindData calls it only after topItems and bottomItems are assigned.
     */
    private ImageView createItemView(int type, int index) {
        ImageView imageView = new ImageView(context);
        BitmapResourceCache.setImageResource(context, R.drawable.bg_default_logo, imageView);
        imageView.setScaleType(ImageView.ScaleType.CENTER);

        LayoutParams imageViewParams = null;

        if (type == 0) {
            if (topItems != null && bottomItems != null) {
                // Stretching example: if scaleWidthRatio(540, 300) is 300 and the lists hold 2 top
                // and 3 bottom items, each top picture is 300 * 3 / 2 = 450 tall, so both stacks
                // total 900. Multiplying before dividing keeps the fraction.
                if (bottomItems.size() > topItems.size()) {
                    imageViewParams = new LayoutParams(ClientUtils.scaleWidth(540),
                            ClientUtils.scaleWidthRatio(540, 300) * bottomItems.size() / topItems.size());
                } else {
                    imageViewParams = new LayoutParams(ClientUtils.scaleWidth(540),
                            ClientUtils.scaleWidthRatio(540, 300));
                }
            } else {
                imageViewParams = new LayoutParams(ClientUtils.scaleWidth(540),
                        ClientUtils.scaleWidthRatio(540, 300));
            }

            // 多图时设置间隔
            if (topItems.size() > 1 && index >= 0 && index != topItems.size() - 1) {
                imageViewParams.bottomMargin = ClientUtils.scaleHeight(3);
            }
        } else if (type == 1) {

            if (topItems != null && bottomItems != null) {
                if (topItems.size() > bottomItems.size()) {
                    imageViewParams = new LayoutParams(ClientUtils.scaleWidth(540),
                            ClientUtils.scaleWidthRatio(540, 300) * topItems.size() / bottomItems.size());
                } else {
                    imageViewParams = new LayoutParams(ClientUtils.scaleWidth(540),
                            ClientUtils.scaleWidthRatio(540, 300));
                }
            } else {
                imageViewParams = new LayoutParams(ClientUtils.scaleWidth(540),
                        ClientUtils.scaleWidthRatio(540, 300));
            }

            // 多图时设置间隔
            if (bottomItems.size() > 1 && index >= 0
                    && index != bottomItems.size() - 1) {
                imageViewParams.bottomMargin = ClientUtils.scaleHeight(3);
            }
        }

        imageView.setLayoutParams(imageViewParams);
        return imageView;
    }

    void resizeImage(ImageView imageView, Bitmap bitmap) {
        // Width is half of (AppState.screenWidth minus the 3-unit gap), and height follows the
        // bitmap's aspect. For example, if screenWidth is 1083 and the gap scales to 3, width is
        // 540, and a 400x300 bitmap gives height 405. A bitmap of zero width throws
        // ArithmeticException.
        imageWidth = (int) (0.5F * (AppState.screenWidth - ClientUtils.scaleHeight(3)));
        imageHeight = imageWidth;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();

        // If the view has no layout params, it keeps its current size.
        if (layoutParams != null) {
            layoutParams.width = imageWidth;
            layoutParams.height = imageWidth * bitmap.getHeight() / bitmap.getWidth();
            imageView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Hands the key to ClientUtils.removeImageView along with this view's imageViews map and
     * request queue; both callbacks call it after a success and after a failure.
     */
    final void loadImage(String key) {
        ClientUtils.removeImageView(key, imageViews, imageRequestQueue);
    }

    private void initViews() {
        inflate(context, R.layout.view_home_item_312, this);
        topRow = (LinearLayout) findViewById(R.id.rowLayout312top);
        bottomRow = (LinearLayout) findViewById(R.id.rowLayout312Bottom);
        footer = (LinearLayout) findViewById(R.id.footerLayout312);
    }

    private void adjustMargins() {
        // bottomRow gets a 3-unit left margin and footer gets a 3-unit bottom padding. The cast
        // requires bottomRow's parent to give it LinearLayout params.
        LayoutParams footerParams = (LayoutParams) bottomRow.getLayoutParams();
        footerParams.leftMargin = ClientUtils.scaleHeight(3);
        footer.setPadding(0, 0, 0, ClientUtils.scaleHeight(3));
    }

    private void bindData() {
        // The loaders are created before the data check, so they exist even when nothing is bound.
        topLoader = new ImageLoader();
        topLoader.init(context);
        bottomLoader = new ImageLoader();
        bottomLoader.init(context);

        String imgUrl = "";
        int count = 0;
        ImageView imageView = null;

        // If data or either list is null, no pictures are created and topItems and bottomItems
        // stay null.
        if (data == null || data.getPrimaryList() == null
                || data.getSecondaryList() == null) {
            return;
        }

        topItems = data.getPrimaryList();
        bottomItems = data.getSecondaryList();

        for (BaseDataPictureVO item : topItems) {
            imageView = createItemView(0, count);
            count++;
            topRow.addView(imageView);
            imgUrl = item.getImgUrl();

            imageView.setTag(item);
            imageView.setOnClickListener(new TopItemClickListener(this));
            // Each pass gives the loader a new TopImageCallback, and every one of them reports
            // back to this view.
            topLoader.setListener(new TopImageCallback(this));

            // 以hashCode加图片地址为key登记待加载的图片
            if (imageView != null) {
                // Key example: hashCode 12345 and url a.jpg register 12345a.jpg; a null url would
                // register 12345null.
                BitmapResourceCache.putImageView(imageView, imageView.hashCode() + imgUrl, topCache);
            }
        }

        // 底部图片
        count = 0;
        for (BaseDataPictureVO item : bottomItems) {
            // Bottom pictures follow the same steps, using bottomCache, BottomImageCallback and
            // BottomItemClickListener.
            imageView = createItemView(1, count);
            bottomRow.addView(imageView);
            count++;
            imgUrl = item.getImgUrl();

            imageView.setTag(item);
            imageView.setOnClickListener(new BottomItemClickListener(this));
            bottomLoader.setListener(new BottomImageCallback(this));

            if (imageView != null) {
                BitmapResourceCache.putImageView(imageView, imageView.hashCode() + imgUrl, bottomCache);
            }
        }
    }

    public void loadPendingImages() {
        if (topCache != null && topCache.size() > 0) {
            for (Map.Entry<String, ImageView> entry : topCache.entrySet()) {
                ImageView view = entry.getValue();
                String key = entry.getKey();

                // Cached keys are skipped but not removed, so they stay in topCache.
                if (imageCaches != null && imageCaches.containsKey(key)) {
                    // 已经被缓存了，不需要再处理，防止重复占用内存
                    continue;
                }

                if (topLoader != null) {
                    if (key != null && view != null) {
                        // 去掉key前面的hashCode，得到图片地址
                        key = key.substring(String.valueOf(view.hashCode()).length());
                        // Top requests use half the design width and scaleWidth(20); bottom
                        // requests use scaleHeight(20) instead.
                        topLoader.display(key, view, Constants.designWidth / 2,
                                ClientUtils.scaleWidth(20), 0);
                    }
                }
            }
        }

        if (bottomCache != null && bottomCache.size() > 0) {
            for (Map.Entry<String, ImageView> entry : bottomCache.entrySet()) {
                ImageView view = entry.getValue();
                String key = entry.getKey();

                if (imageCaches != null && imageCaches.containsKey(key)) {
                    // 已经被缓存了，不需要再处理，防止重复占用内存
                    continue;
                }

                if (bottomLoader != null) {
                    if (key != null && view != null) {
                        // 去掉key前面的hashCode，得到图片地址
                        key = key.substring(String.valueOf(view.hashCode()).length());
                        bottomLoader.display(key, view, Constants.designWidth / 2,
                                ClientUtils.scaleHeight(20), 0);
                    }
                }
            }
        }

    }
}
