/*
 * Tab cell that inflates its layout into itself and then scales the label and the bottom shadow to
 * screen-relative sizes. Callers switch its look with setSelected and setUnselected, which show or
 * hide the indicator and swap the label's typeface, text color and background color.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;

public class FilterTabView extends RelativeLayout {
    private Context context;
    private View indicatorView;
    private TextView labelView;

    public FilterTabView(Context context) {
        super(context);
        this.context = context;
        initViews();
        adjustSize();
    }

    /**
     * Must run before adjustSize, which reads the label's layout params found here; the bottom
     * shadow is set to 4 scaled units tall.
     */
    private void initViews() {
        inflate(context, R.layout.filtertabview, this);
        indicatorView = findViewById(R.id.pink_holder_oval);
        labelView = (TextView) findViewById(R.id.tabTextView);

        View view = findViewById(R.id.tabview_bottom_shadow);
        view.getLayoutParams().height = ClientUtils.scaleHeight(4);
    }

    /**
     * The label is 273 scaled units wide; its height comes from scaleWidthRatio(273, 178) rather
     * than from scaleHeight.
     */
    private void adjustSize() {
        LayoutParams layoutParams = (RelativeLayout.LayoutParams)labelView.getLayoutParams();
        layoutParams.width = ClientUtils.scaleWidth(273);
        layoutParams.height = ClientUtils.scaleWidthRatio(273, 178);
    }

    public void setUnselected() {
        indicatorView.setVisibility(View.GONE);
        labelView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        labelView.setTextColor(context.getResources().getColor(R.color.filtertabselecttext0));
        labelView.setBackgroundColor(context.getResources().getColor(R.color.filtertabview0));
    }

    /**
     * A no-argument method separate from View.setSelected(boolean), which it does not call.
     */
    public void setSelected() {
        indicatorView.setVisibility(View.VISIBLE);
        labelView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        labelView.setTextColor(context.getResources().getColor(R.color.filtertabselecttext1));
        labelView.setBackgroundColor(context.getResources().getColor(R.color.filtertabview1));
    }

    /**
     * The text size is set again on every call, in pixels taken from TextSizes.
     */
    public void setText(String label) {
        labelView.setText(label);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.contentTextSize);
    }
}
