/*
 * Full-screen dialog that shows a shake result: a product name and image with a shop button, or a
 * no-result message, plus an optional auto-scrolling strip of recommend items. The result must be
 * set with setShakeInfo before the dialog is first shown, because onCreate binds it only once.
 * onCreate fetches the bitmap cache, inflates the layout and runs setupViews, which finds, fills,
 * sizes and skins the views, then starts the scroll loop that onStop removes.
 */
package cn.raldevex.mmbclient.view;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.framework.TitleBarView;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.page.BaseActivity;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.DisplayTextUtils;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.util.PageUrlUtil;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.util.image.ImageLoader2;
import cn.raldevex.mmbclient.model.ShakeResultVO;
import cn.raldevex.mmbclient.model.ShakeRmdVO;

import com.raldevex.android.support.v4.app.FragmentActivity;

import java.util.ArrayList;

/**
 * 摇一摇结果显示层
 *
 */
public class ShakeDialog extends Dialog implements View.OnClickListener {
    
    /**
     * Used for resources, image loading, tracking and navigation; bindData and onClick return
     * early when it is null.
     */
    FragmentActivity activity;
    
    public ShakeDialog(FragmentActivity activity) {
        super(activity, R.style.ShakeDialogStyle);
        this.activity = activity;
        // Touches outside the dialog do not close it; the root layout's click handler does that
        // instead.
        setCanceledOnTouchOutside(false);
    }
    /**
     * 用于更新显示内容
     */
    final Handler handler = new Handler();
    /**
     * 滚动推荐列表的动画
     */
    private Runnable scrollRunnable = new RecommendScroller(this);
    
    private ImageLoader2 imageHelper;
    private RelativeLayout rootLayout;
    private ImageButton closeButton;
    private TextView nameText;
    private RelativeLayout imageContainer;
    private ImageView productImage;
    private SelectButton shopButton;
    private RelativeLayout recommendLayout;
    private ImageView leftArrow;
    private ImageView rightArrow;
    /**
     * Package-private so RecommendScroller can read the measured widths and scroll it.
     */
    HorizontalScrollView recommendScroll;
    LinearLayout recommendContainer;
    
    /**
     * Package-private so DelayedInfoTask can read it. It is only read when onCreate binds data, so
     * a later change is not displayed.
     */
    ShakeResultVO shakeInfo;
    /**
     * Null until onCreate. layoutViews and bindData skip skinning while it is null.
     */
    private BitmapResourceCache imageLoader;
    /**
     * Copied from the result's loadUrl in bindData; the shop button navigates only when it is
     * non-empty.
     */
    private String shopUrl;
    
    /**
     * Must run after setContentView and before bindData and layoutViews, which dereference every
     * field set here.
     */
    private void findViews() {
        // Root is sized AppState.screenWidth by AppState.screenHeight.
        findViewById(R.id.shake_dialog_root).getLayoutParams().width = AppState.screenWidth;
        findViewById(R.id.shake_dialog_root).getLayoutParams().height = AppState.screenHeight;
        rootLayout = (RelativeLayout) findViewById(R.id.shake_dialog_layout);
        rootLayout.setOnClickListener(ShakeDialog.this);
        closeButton = (ImageButton) findViewById(R.id.dialog_close_btn);
        nameText = (TextView) findViewById(R.id.product_name_text);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.dialogTextSize);
        imageContainer = (RelativeLayout) findViewById(R.id.product_image_container);
        productImage = (ImageView) findViewById(R.id.product_image);
        shopButton = (SelectButton) findViewById(R.id.shop_button);
        shopButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.dialogTextSize);
        shopButton.setOnClickListener(ShakeDialog.this);
        recommendLayout = (RelativeLayout) findViewById(R.id.recommend_container);
        leftArrow = (ImageView) findViewById(R.id.left_arrow);
        rightArrow = (ImageView) findViewById(R.id.right_arrow);
        recommendScroll = (HorizontalScrollView) findViewById(R.id.recommend_scroll);
        recommendContainer = (LinearLayout) findViewById(R.id.recommend_list_container);
    }
    /**
     * 设置各控件的尺寸和背景
     * 
     */
    private void layoutViews() {
        // 关闭按钮
        int closeBtnSize = ClientUtils.scaleWidth(70);
        // The clickable root layout, which closes the dialog, is sized as a square of the title
        // bar button width.
        LayoutParams rootParams = (LayoutParams) rootLayout.getLayoutParams();
        rootParams.width = TitleBarView.BUTTON_WIDTH;
        rootParams.height = TitleBarView.BUTTON_WIDTH;
        LayoutParams closeParams = (LayoutParams) closeButton.getLayoutParams();
        closeParams.width = closeBtnSize;
        closeParams.height = closeBtnSize;
        closeParams.rightMargin = ClientUtils.scaleWidth(50);
        closeParams.topMargin = ClientUtils.scaleHeight(50);
        // 商品名称
        LayoutParams nameParams = (LayoutParams) nameText.getLayoutParams();
        nameParams.leftMargin = ClientUtils.scaleWidth(50);
        nameParams.rightMargin = ClientUtils.scaleWidth(50);
        nameParams.topMargin = ClientUtils.scaleHeight(-10);
        // 图片
        LayoutParams imageParams = (LayoutParams) imageContainer.getLayoutParams();
        imageParams.width = ClientUtils.scaleWidth(620);
        imageParams.height = ClientUtils.scaleWidth(620);
        imageParams.topMargin = ClientUtils.scaleWidth(40);
        LayoutParams contentParams = (LayoutParams) productImage.getLayoutParams();
        contentParams.width = ClientUtils.scaleWidth(550);
        contentParams.height = ClientUtils.scaleWidth(550);
        // Replaces the close and arrow backgrounds only when their bitmaps load. The shop button
        // gets a state list built from the normal bitmap first and the invalid bitmap for the
        // second and third entries.
        if (imageLoader != null) {
            try {
                Bitmap closeButtonBorderBmp = imageLoader
                        .getBitmap(R.drawable.shake_popup_modal_close_btn_bg);
                if (null != closeButtonBorderBmp) {
                    closeButton.setBackgroundDrawable(new BitmapDrawable(closeButtonBorderBmp));
                }
                Bitmap normalBmp = imageLoader.getBitmap(R.drawable.shake_popup_btn_normal_bg);
                Bitmap invalidBmp = imageLoader.getBitmap(R.drawable.shake_popup_btn_invalid_bg);
                BitmapDrawable d0 = new BitmapDrawable(normalBmp);
                BitmapDrawable d1 = new BitmapDrawable(invalidBmp);
                BitmapDrawable[] drawables = {d0, d1, d1};
                shopButton.setBackgroundDrawable(shopButton.createStateListDrawable(drawables));
                Bitmap leftBmp = imageLoader.getBitmap(R.drawable.shake_popup_btn_arrow_left);
                if (null != leftBmp) {
                    leftArrow.setBackgroundDrawable(new BitmapDrawable(leftBmp));
                }
                Bitmap rightBmp = imageLoader.getBitmap(R.drawable.shake_popup_btn_arrow_right);
                if (null != rightBmp) {
                    rightArrow.setBackgroundDrawable(new BitmapDrawable(rightBmp));
                }
            } catch (Exception e) {
                // Any failure stops the skinning at that step, and the sizing below still runs.
                ;
            }
        }
        // 查看商品按钮
        LayoutParams shopButtonParams = (LayoutParams) shopButton.getLayoutParams();
        shopButtonParams.topMargin = ClientUtils.scaleHeight(50);
        shopButtonParams.width = ClientUtils.scaleWidth(382);
        shopButtonParams.height = ClientUtils.scaleWidthRatio(382, 130);
        shopButton.setPadding(0, ClientUtils.scaleHeight(6), 0, 0);
        // 推荐区域
        LayoutParams recommendParams = (LayoutParams) recommendLayout.getLayoutParams();
        recommendParams.width = AppState.screenWidth;
        recommendParams.topMargin = ClientUtils.scaleHeight(50);
        LayoutParams leftParams = (LayoutParams) leftArrow.getLayoutParams();
        leftParams.topMargin = ClientUtils.scaleHeight(120);
        leftParams.width = ClientUtils.scaleWidth(45);
        leftParams.height = ClientUtils.scaleWidthRatio(45, 90);
        LayoutParams rightParams = (LayoutParams) rightArrow.getLayoutParams();
        rightParams.topMargin = ClientUtils.scaleHeight(120);
        rightParams.width = ClientUtils.scaleWidth(45);
        rightParams.height = ClientUtils.scaleWidthRatio(45, 90);
    }
    /**
     * 显示数据内容
     */
    private void bindData() {
        // Without a result or an activity, the views keep their layout defaults.
        if (shakeInfo == null || activity == null) {
            return;
        }
        // 拉去对应的基本数据
        int type = shakeInfo.type;
        String imageUrl = shakeInfo.imgUrl;
        shopUrl = shakeInfo.loadUrl;
        String productName = shakeInfo.title;
        float price = shakeInfo.price;
        boolean noRecommend = shakeInfo.noRmd;
        boolean hasResult = shakeInfo.flag;
        ArrayList<ShakeRmdVO> recommendList = shakeInfo.rmdList;

        if (hasResult) {
            imageHelper = new ImageLoader2();
            imageHelper.init(activity);
            // 商品文本
            if (type == 3 || type == 2) {
                nameText.setText(productName);
            } else {
                if (price > 0) {
                    String priceText = "￥"
                            + DisplayTextUtils.formatTrimmedFloat(price);
                    int productNameLen = productName.length();
                    int priceTextLen = priceText.length();
                    SpannableStringBuilder productNameBuilder = ClientUtils
                            .buildTwoStyledText(productName, priceText, 0, productNameLen,
                                    activity.getResources().getColor(R.color.orange_red), 0,
                                    priceTextLen, activity.getResources().getColor(R.color.red));
                    nameText.setText(productNameBuilder);
                } else {
                    nameText.setText(productName);
                }
            }
            // 商品图片
            imageHelper.setListener(new ImageClickCallback(ShakeDialog.this));
            // The image is requested as a scaled 650 square, while layoutViews sizes the image
            // view as a scaled 550 square.
            int imgWith = ClientUtils.scaleWidth(650);
            imageHelper.display(imageUrl, productImage, imgWith, imgWith, 0);
        } else {
            nameText.setText(activity.getResources().getString(R.string.shake_no_result));
            if (imageLoader != null) {
                productImage.setScaleType(ScaleType.FIT_CENTER);
                Bitmap dImage = imageLoader.getBitmap(R.drawable.shake_no_result);
                if (dImage != null) {
                    productImage.setBackgroundDrawable(new BitmapDrawable(dImage));
                }
            }
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            shopButton.setVisibility(View.INVISIBLE);
        }
        // 推荐区域
        if (noRecommend) {
            // noRmd hides the strip whatever the list holds.
            recommendLayout.setVisibility(View.GONE);
        } else {
            if (recommendList != null && recommendList.size() > 0) {
                recommendLayout.setVisibility(View.VISIBLE);
                int listSize = recommendList.size();
                // Clears existing items before adding the new ones.
                recommendContainer.removeAllViews();
                for (int i = 0; i < listSize; i++) {
                    ShakeRmdVO single = recommendList.get(i);
                    // The divider is hidden on the last item so none follows the final entry.
                    ShakeRmdView singleRecommend = new ShakeRmdView(activity, single,
                            ShakeDialog.this, listSize);
                    if (i == listSize - 1) {
                        singleRecommend.getSplitLine().setVisibility(View.INVISIBLE);
                    }
                    recommendContainer.addView(singleRecommend, i);
                }
                // The arrows appear only when there are more than three items: 4 items show both,
                // 3 hide both.
                if (listSize > 3) {
                    leftArrow.setVisibility(View.VISIBLE);
                    rightArrow.setVisibility(View.VISIBLE);
                } else {
                    leftArrow.setVisibility(View.GONE);
                    rightArrow.setVisibility(View.GONE);
                }
            } else {
                recommendLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * findViews must run first. The scroll loop starts whether or not the recommend strip is
     * visible.
     */
    private void setupViews() {
        findViews();
        bindData();
        layoutViews();
        handler.post(scrollRunnable);
    }

    /**
     * 3秒后执行指定操作
     */
    private void scheduleDismiss() {
        // Posts DelayedInfoTask 3000 ms later to report the result's type and code. It uses its
        // own Handler, so onStop's removal does not cancel it.
        new Handler().postDelayed(new DelayedInfoTask(ShakeDialog.this), 3000);
    }
    /**
     * 显示当前层
     */
    public void showDialog() {
        // The window animation is set before show so it applies to this showing.
        getWindow().setWindowAnimations(R.style.ShakeDialogStyle3);
        show();
    }
    /**
     * 设置摇一摇的结果数据
     * 
     * @param shakeInfo
     */
    public void setShakeInfo(ShakeResultVO shakeInfo) {
        this.shakeInfo = shakeInfo;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored when there is no activity.
        if (null == this.activity) {
            return;
        }
        switch (v.getId()) {
            // The root layout tracks the click, then dismisses the dialog.
            case R.id.shake_dialog_layout:
                ClientUtils.trackClick(activity, "摇一摇-关闭");
                dismiss();
                break;
            // The shop button dismisses first, then tracks the click. It navigates and schedules
            // the stat report only when shopUrl is non-empty. The activity must be a BaseActivity,
            // or the cast throws.
            case R.id.shop_button:
                dismiss();
                ClientUtils.trackClick(activity, "摇一摇-查看商品");
                if (!TextUtils.isEmpty(shopUrl)) {
                    PageNavigator.navigatePage(PageUrlUtil.parseUrl(shopUrl),
                            (BaseActivity) activity, false, false, null);
                    scheduleDismiss();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched before setupViews because layoutViews and bindData skip skinning while it is
        // null.
        imageLoader = BitmapResourceCache.getInstance(activity);
        setContentView(R.layout.dialog_shake_result);
        setupViews();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Without this, RecommendScroller would keep re-posting itself after the dialog stops.
        handler.removeCallbacks(scrollRunnable);
    }
}
