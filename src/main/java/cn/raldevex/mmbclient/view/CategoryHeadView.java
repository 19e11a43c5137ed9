/*
 * Header view that inflates category_head_layout and sizes its top image to a scaled box 700 wide
 * with a 700:240 aspect ratio. showImage either starts a load of a remote image into that box
 * through TaggedImageLoader or collapses its bottom margin. setCanLoadImg can suppress the load
 * without changing the layout steps. A click on the image is passed to the StatusListener set with
 * setOnTopImageClickListener.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.image.TaggedImageLoader;
import cn.raldevex.touchscreenandroidclient.R;

public class CategoryHeadView extends LinearLayout implements
        View.OnClickListener {

    ImageView            topImage;
    /**
     * Set only through setOnTopImageClickListener; it may be null, and onClick checks for that.
     */
    StatusListener  topImageListener;
    private Context      context;

    private TaggedImageLoader imageLoader;

    private int          imageHeight;
    int         imageWidth;

    private boolean      canLoadImg = true;

    public CategoryHeadView(Context context) {
        super(context);
        initView(context);
    }

    public CategoryHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CategoryHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * All three constructors route here. The height comes from scaleWidthRatio(700, 240), so the
     * image box keeps its proportions under width scaling.
     */
    private void initView(Context context) {
        imageWidth = ClientUtils.scaleWidth(700);
        imageHeight = ClientUtils.scaleWidthRatio(700, 240);
        int imageMarginRight = ClientUtils.scaleWidth(50);

        this.context = context;

        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.category_head_layout, this,
                true);
        topImage = (ImageView) contentView.findViewById(R.id.top_image);

        LayoutParams ilp = (LayoutParams) topImage.getLayoutParams();
        ilp.leftMargin = ClientUtils.scaleWidth(30);
        ilp.rightMargin = imageMarginRight;
        ilp.width = imageWidth;
        ilp.height = imageHeight;

        imageLoader = new TaggedImageLoader();
        imageLoader.init(this.context);

        topImage.setOnClickListener(this);
    }

    /**
     * Both branches set the image to GONE, and this method never makes it visible. When isLOAD is
     * true it also centres the image, adds a scaled 50 bottom margin and, if canLoadImg allows,
     * stores the url as the view's tag and asks the loader to display it with a listener that
     * receives this view. When isLOAD is false only the margin is reset to 0.
     */
    public void showImage(boolean isLOAD, String url) {
        if (isLOAD) {
            if (topImage != null) {
                topImage.setVisibility(View.GONE);

                topImage.setScaleType(ImageView.ScaleType.CENTER);
                LayoutParams lp = (LayoutParams) topImage.getLayoutParams();
                lp.bottomMargin = ClientUtils.scaleHeight(50);

                if (canLoadImg) {
                    // A new listener is set on the shared loader on every call.
                    imageLoader.setListener(new CategoryImageLoadListener(this));
                    topImage.setTag(url);
                    imageLoader.display(url, topImage, imageWidth, imageHeight,
                            4);
                }
            }
        }
        else {
            if (topImage != null) {
                topImage.setVisibility(View.GONE);

                LayoutParams lp = (LayoutParams) topImage.getLayoutParams();
                lp.bottomMargin = 0;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only clicks on top_image are forwarded. The click is ignored if no listener has been
        // set.
        switch (v.getId()) {
        case R.id.top_image:
            if (topImageListener != null)
            topImageListener.onStart();
            break;
        }
    }

    public void setCanLoadImg(boolean canLoadImg) {
        this.canLoadImg = canLoadImg;
    }


    public void setOnTopImageClickListener(StatusListener l) {
        this.topImageListener = l;
    }
}
