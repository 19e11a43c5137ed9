/*
 * Shows coupons as rows in a list view. getView inflates a row once and caches its child views in
 * a CouponViewHolder stored as the row's tag. On every call it fills that holder from the coupon
 * at the position through bindCoupon, then rescales sizes and margins to the screen through
 * applyLayout. Backgrounds come from a shared bitmap cache, which is fetched lazily if none was
 * passed in. Text sizes come from TextSizes in pixel units.
 */
package cn.raldevex.mmbclient.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.DisplayTextUtils;
import cn.raldevex.mmbclient.util.TextParser;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.model.Coupon;

import java.util.ArrayList;

public class CouponAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Coupon> coupons;
	private LayoutInflater inflater;
	/**
	 * May be null at construction; bindCoupon fills it from BitmapResourceCache.getInstance on
	 * first use, and later rows reuse it.
	 */
	private BitmapResourceCache bitmapCache;

	public CouponAdapter(Context context, ArrayList<Coupon> coupons,
			BitmapResourceCache bitmapCache) {
		this.context = context;
		this.coupons = coupons;
		this.bitmapCache = bitmapCache;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Turns design units into screen pixels through ClientUtils. The container gets a scaled
	 * height of 325 with 30-unit side and top margins. The price area is 350 wide, with its height
	 * from scaleWidthRatio(350, 350). The icon is 180 wide, with its height from
	 * scaleWidthRatio(180, 137). Each view's existing LayoutParams are changed in place, so every
	 * cast needs that view's parent to be a RelativeLayout.
	 */
	private void applyLayout(CouponViewHolder holder) {
		int s30_height = ClientUtils.scaleHeight(30);
		int s30_width = ClientUtils.scaleWidth(30);
		RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) holder.container
				.getLayoutParams();
		params1.height = ClientUtils.scaleHeight(325);
		params1.leftMargin = s30_width;
		params1.topMargin = s30_height;
		params1.rightMargin = s30_width;
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.imageLayout
				.getLayoutParams();
		params.width = ClientUtils.scaleWidth(350);
		params.height = ClientUtils.scaleWidthRatio(350, 350);
		params = (RelativeLayout.LayoutParams) holder.icon.getLayoutParams();
		params.width = ClientUtils.scaleWidth(180);
		params.height = ClientUtils.scaleWidthRatio(180, 137);
		params.leftMargin = s30_width;
		params.topMargin = s30_height;
		holder.scopeText.setPadding(s30_width, ClientUtils.scaleHeight(50),
				s30_width, s30_height);
		params = (RelativeLayout.LayoutParams) holder.codeText.getLayoutParams();
		params.leftMargin = s30_width;
		params.bottomMargin = ClientUtils.scaleHeight(15);
		params = (RelativeLayout.LayoutParams) holder.validText.getLayoutParams();
		params.leftMargin = s30_width;
		params.bottomMargin = ClientUtils.scaleHeight(20);
		params = (RelativeLayout.LayoutParams) holder.priceText.getLayoutParams();
		params.topMargin = s30_height;
		params = (RelativeLayout.LayoutParams) holder.conditionText
				.getLayoutParams();
		params.bottomMargin = s30_height;
	}

	/**
	 * A null coupon leaves the row untouched, so a recycled row keeps what it showed before.
	 */
	@SuppressWarnings({ "deprecation" })
	private void bindCoupon(CouponViewHolder holder, Coupon coupon) {
		if (null != coupon) {
			String scope = coupon.applyCate;
			String code = coupon.code;
			String validDate = coupon.validDate;
			int type = coupon.status;
			String price = coupon.price;
			String condition = coupon.usePrice;

			if (null == bitmapCache) {
				bitmapCache = BitmapResourceCache.getInstance(context);
			}
			Bitmap bitmap;
			// Status 1 and status 4 both get the unused pattern, and every other status gets the
			// used pattern. A missing bitmap leaves the previous background in place.
			if (type == 1) {
				bitmap = bitmapCache.getBitmap(R.drawable.vouchers_pattern_unusued);
			} else if (type == 4) {
				bitmap = bitmapCache.getBitmap(R.drawable.vouchers_pattern_unusued);
			} else {
				bitmap = bitmapCache.getBitmap(R.drawable.vouchers_pattern_used);
			}
			if (null != bitmap) {
				holder.container.setBackgroundDrawable(new BitmapDrawable(bitmap));
			}

			bitmap = bitmapCache.getBitmap(R.drawable.prompt_pattern);
			if (null != bitmap) {
				holder.icon.setBackgroundDrawable(new BitmapDrawable(bitmap));
			}
			if (!TextUtils.isEmpty(scope)) {
				holder.scopeText.setVisibility(View.VISIBLE);
				scope = "使用范围 : " + scope;
				holder.scopeText.setText(scope);
			} else {
				// INVISIBLE rather than GONE, so the row keeps the same height whether or not a
				// scope is shown.
				holder.scopeText.setVisibility(View.INVISIBLE);
			}
			holder.scopeText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					TextSizes.labelTextSize);
			// An empty code or date clears that text, so a recycled row does not keep its earlier
			// text there.
			if (!TextUtils.isEmpty(code)) {
				code = "编号 : " + code;
				holder.codeText.setText(code);
				holder.codeText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						TextSizes.labelTextSize);
			} else {
				holder.codeText.setText("");
			}
			if (!TextUtils.isEmpty(validDate)) {
				validDate = "有效期 : " + validDate;
				holder.validText.setText(validDate);
				holder.validText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						TextSizes.labelTextSize);
			} else {
				holder.validText.setText("");
			}
			// TextParser maps the numeric status to the label shown in the price corner.
			String typeStr = TextParser.getCouponStatus(type);
			holder.priceText.setText(typeStr);
			holder.priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					TextSizes.labelTextSize);
			// A missing price falls back to 50. The size span runs from index 1 to the end, so it
			// covers the digits but not the currency sign. For example, "30" becomes "￥30" with
			// the span over indexes 1 to 3.
			if (TextUtils.isEmpty(price)) {
				price = "50";
			}
			price = "￥" + price;
			SpannableString styledText = DisplayTextUtils.applySizeSpan(price, 1,
					price.length(), TextSizes.couponAmountSpanSize);
			holder.amountText.setText(styledText);
			holder.amountText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					TextSizes.couponAmountTextSize);
			// A missing condition falls back to 200, and the value is wrapped in the fixed text on
			// both sides.
			if (TextUtils.isEmpty(condition)) {
				condition = "200";
			}
			condition = "购物满" + condition + "元可用";
			holder.conditionText.setText(condition);
			holder.conditionText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					TextSizes.labelTextSize);
		}
	}

	@Override
	public int getCount() {
		// Gives zero for a null or empty list, so getView is not called in either case.
		return null != coupons && coupons.size() > 0 ? coupons.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// With an empty list this gives null; otherwise the position must be within the list.
		return null != coupons && coupons.size() > 0 ? coupons.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CouponViewHolder holder;
		if (null == convertView) {
			holder = new CouponViewHolder();
			convertView = inflater
					.inflate(R.layout.adapter_coupon_item, null);
			holder.container = (RelativeLayout) convertView
					.findViewById(R.id.adater_coupon_item_container_layout);
			holder.badgeLayout = (RelativeLayout) convertView
					.findViewById(R.id.adapter_coupon_code_layout);
			holder.imageLayout = (RelativeLayout) convertView
					.findViewById(R.id.adapter_coupon_price_layout);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.adapter_coupon_item_icon_image_view);
			holder.scopeText = (TextView) convertView
					.findViewById(R.id.adapter_coupon_item_scope_text_view);
			holder.codeText = (TextView) convertView
					.findViewById(R.id.adapter_coupon_item_code_text_view);
			holder.validText = (TextView) convertView
					.findViewById(R.id.adapter_coupon_item_valid_date_text_view);
			holder.priceText = (TextView) convertView
					.findViewById(R.id.adapter_coupon_item_price_right_top_text_view);
			holder.amountText = (TextView) convertView
					.findViewById(R.id.adapter_coupon_item_price_right_center_text_view);
			holder.conditionText = (TextView) convertView
					.findViewById(R.id.adapter_coupon_item_price_right_bottom_text_view);
			convertView.setTag(holder);
		} else {
			holder = (CouponViewHolder) convertView.getTag();
		}

		// Binding runs before layout scaling, and both run for new and recycled rows alike.
		bindCoupon(holder, null != coupons ? coupons.get(position) : null);
		applyLayout(holder);

		return convertView;
	}

}
