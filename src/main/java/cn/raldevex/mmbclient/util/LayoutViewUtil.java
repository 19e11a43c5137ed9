/*
 * Builds and sizes views in code, with every size and margin passed through ClientUtils.scaleWidth
 * or scaleHeight. createDividerView and createSectionLayout produce children for a LinearLayout
 * parent, and createLabelView produces a label for inside a RelativeLayout such as a section row.
 * layoutLoginForm changes the layout params of an existing login form in place rather than
 * creating views.
 */
package cn.raldevex.mmbclient.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;

public class LayoutViewUtil {


    /**
     * The divider is an empty TextView whose height comes from params.height, 3 scaled units,
     * which overrides the WRAP_CONTENT given to the constructor.
     */
    public static View createDividerView(Context context) {
        TextView divider = new TextView(context);
        divider.setBackgroundColor(context.getResources().getColor(
                R.color.order_divider));
        // These are LinearLayout params, so the divider must be added to a LinearLayout parent.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.height = ClientUtils.scaleHeight(3);
        divider.setLayoutParams(params);
        return divider;
    }

    public static RelativeLayout createSectionLayout(Context context, int id) {
        RelativeLayout sectionLayout = new RelativeLayout(
                context);
        sectionLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        // Each section is 120 scaled units tall. Only id 0 gets a 30-unit top margin above the
        // first section.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                ClientUtils.scaleHeight(120));
        if (id == 0) {// 第一个section
            params.topMargin = ClientUtils.scaleHeight(30);
        }
        sectionLayout.setLayoutParams(params);
        // The id is stored as an Integer tag, which callers can read back with getTag().
        sectionLayout.setTag(id);//设置tag
        return sectionLayout;
    }

    public static TextView createLabelView(Context context, String tag) {
        RelativeLayout.LayoutParams params_label = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params_label.leftMargin = ClientUtils.scaleWidth(30);
        TextView labelView = new TextView(
                context);
        labelView.setMaxLines(1);
        labelView.setTextColor(Color.parseColor("#939393"));
        // A tag of "Name" shows as "Name:" on one line, cut with an ellipsis at the end if it is
        // too long.
        labelView.setText(tag + ":");
        labelView.setEllipsize(TextUtils.TruncateAt.END);
        labelView.setGravity(Gravity.CENTER_VERTICAL);
        labelView.setLayoutParams(params_label);
        // The size is in raw pixels, so TextSizes.labelTextSize must already be a pixel value.
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.labelTextSize);
        return labelView;
    }

    /**
     * Each view must already have LinearLayout.LayoutParams, since the params are cast and changed
     * in place. The username field, password field and button share the same 250-unit width and
     * 100-unit height.
     */
    public static void layoutLoginForm(EditText usname, EditText pass_edit, Button loginButton, View deliver) {
        // Both paddings use scaleWidth: 35 units on the left and right, and 5 units on the top and
        // bottom.
        int leftpadding = ClientUtils.scaleWidth(35), toppadding = ClientUtils.scaleWidth(5);

        int width = ClientUtils.scaleWidth(250);
        // 设置账号部分
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) usname.getLayoutParams();
        params.width = width;
        params.height = ClientUtils.scaleHeight(100);
        usname.setPadding(leftpadding, toppadding, leftpadding, toppadding);

        // 设置横线部分
        params = (LinearLayout.LayoutParams) deliver.getLayoutParams();
        params.leftMargin = ClientUtils.scaleWidth(37);
        params.rightMargin = ClientUtils.scaleWidth(37);
        params.width = ClientUtils.scaleWidth(50);

        // 设置密码部分
        params = (LinearLayout.LayoutParams) pass_edit.getLayoutParams();
        params.width = width;
        params.height = ClientUtils.scaleHeight(100);
        pass_edit.setPadding(leftpadding, toppadding, leftpadding, toppadding);

        // 设置登陆按钮
        params = (LinearLayout.LayoutParams) loginButton.getLayoutParams();
        params.width = width;
        params.height = ClientUtils.scaleHeight(100);
        params.rightMargin = ClientUtils.scaleWidth(10);
        loginButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.buttonTextSize);
    }

}
