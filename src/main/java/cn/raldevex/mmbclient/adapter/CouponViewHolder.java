/*
 * Caches one coupon row's child views, so CouponAdapter looks them up only once per inflated row.
 */
package cn.raldevex.mmbclient.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CouponViewHolder {
	RelativeLayout container;
	RelativeLayout badgeLayout;
	RelativeLayout imageLayout;
	ImageView icon;
	TextView scopeText;
	TextView codeText;
	TextView validText;
	TextView priceText;
	TextView amountText;
	TextView conditionText;
}
