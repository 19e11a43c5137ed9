/*
 * Inflates a row layout that holds a type label and a description label, then sizes both from the
 * ClientUtils scaling helpers and the shared TextSizes label size. The type label gets a fixed
 * width, so every row built this way has a type column of the same width. Callers fill the two
 * labels after construction through setTypeText and setDescriptionText.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.touchscreenandroidclient.R;

public class ActivityView extends LinearLayout {

    public TextView typeText;

    public TextView descriptionText;

    public ActivityView(Context context) {
        super(context);
        initView(context);
    }

    public ActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Both constructors end here. The inflated layout must contain type_text and description_text,
     * or the findViewById results are null and the calls on them throw NullPointerException.
     */
    private void initView(Context context) {
        int paddingTop = ClientUtils.scaleHeight(15);
        this.setPadding(0, paddingTop, 0, 0);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.activity_textview, this);

        typeText = (TextView) findViewById(R.id.type_text);
        typeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.labelTextSize);
        typeText.setGravity(Gravity.CENTER);

        int paddingLeftAndRight = ClientUtils.scaleWidth(8);
        int paddingTopAndBottom = ClientUtils.scaleWidth(5);
        typeText.setPadding(paddingLeftAndRight, paddingTopAndBottom,
                paddingLeftAndRight, paddingTopAndBottom);

        // fixed width: width of a two-character label plus the horizontal padding
        int typeTextWidth = (int) (ClientUtils.measureTextWidth(typeText, "优惠") + 0.5f)
                + ClientUtils.scaleWidth(16);

        // Adding 0.5 before the int cast rounds the measured float width to the nearest pixel, so
        // 47.6 becomes 48. The scaleWidth(16) term corresponds to the two scaleWidth(8) side
        // paddings set above.
        typeText.getLayoutParams().width = typeTextWidth;

        descriptionText = (TextView) findViewById(R.id.description_text);
        descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.labelTextSize);

        // The cast expects description_text to sit directly in a LinearLayout. Its left margin is
        // scaled by height, while the type label's padding is scaled by width.
        LayoutParams dlp = (LayoutParams) descriptionText.getLayoutParams();
        dlp.leftMargin = ClientUtils.scaleHeight(20);
    }

    public void setDescriptionText(String text) {
        this.descriptionText.setText(text);
    }

    public void setTypeText(String text) {
        this.typeText.setText(text);
    }

}
