/*
 * Builds a coupon message row: an avatar image on the left and, beside it, a vertical card ll
 * holding a title, one inflated row per voucher item and, when moreInfo is present, a divider and
 * a bottom text line. onClick forwards the bottom line's link through chatAi.sendText, or a row's
 * voucherId through chatAi.getCoupon. The constructor builds the card once through init. setData
 * empties ll and rebuilds it for another VoucherVO, reusing the title and bottom views. Sizes are
 * scaled through chatAi.getW and chatAi.getH, and text sizes come from PaintUtil constants.
 */
package hf.chat.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raldevex.ichat.model.MoreItemVO;
import cn.raldevex.ichat.model.VoucherItemVO;
import cn.raldevex.ichat.model.VoucherVO;

import hf.chat.data.PaintUtil;

import hz.dodo.util.StringUtil;
import hz.dodo.ImageLoader;

/**
 * 代金券
 */

public class UICoupon extends LinearLayout implements View.OnClickListener {
	/**
	 * Arrow shown at the right end of the bottom line when it has a link. It is reloaded and given
	 * bounds on each build.
	 */
	Drawable drawable;
	VChatAI chatAi;
	ImageView iv_head;
	ImageView iv_logo;
	/**
	 * Vertical card to the right of the avatar. setData clears and refills it, and returns early
	 * while it is null.
	 */
	private LinearLayout ll;
	private TextView tv_title;
	/**
	 * These row fields, like iv_logo, are reassigned by every getItem call, so after a build they
	 * point at the last voucher row added.
	 */
	private TextView tv_apply_cate;
	private TextView tv_validate;
	private TextView tv_price;
	private TextView tv_use_price;
	private TextView tv_action;
	private TextView tv_left;
	/**
	 * Bottom text line. setData reuses it and creates it only if the first build had no moreInfo.
	 */
	private TextView tv_bottom;
	ImageLoader imageLoader;
	private LayoutInflater mInflater;
	/**
	 * chatAi must be stored before the padding and init, since every size is scaled through it.
	 * The bottom padding separates this row from the next one.
	 */
	public UICoupon(Context context, VChatAI chatAi, VoucherVO coupon) {
		super(context);
		this.chatAi = chatAi;
		imageLoader = ImageLoader.getInstance(context);
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setOrientation(LinearLayout.HORIZONTAL);
		this.setBackgroundColor(getResources().getColor(R.color.chat_bg));
		this.setPadding(0, 0, 0, chatAi.getH(60));
		init(context, coupon);
	}

	
	/**
	 * 给文字的 [start, end) 区间设置字体大小
	 * @param ss 文字
	 * @param start 起始位置
	 * @param end 结束位置
	 * @param fontsize 字体大小（像素）
	 * @return 设置好字体大小的文字
	 */
	public static SpannableString addFontSpan(String ss, int start, int end, int fontsize) {
		SpannableString spannableString = new SpannableString(ss);
	    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the range from taking
	    // this size.
	    spannableString.setSpan(new AbsoluteSizeSpan(fontsize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体大小
	    return spannableString;
	}
	/**
	 * Inflates one voucher row, fills it from vItem and appends it to ll, with the row view itself
	 * as the click target. Because no parent is passed, the layout attributes on the row's root
	 * are not applied.
	 */
	@SuppressLint("InflateParams")
	private void getItem(Context context, VoucherItemVO vItem, LinearLayout ll) {
		View vItems = mInflater.inflate(R.layout.item_coupon, null);
		vItems.setOnClickListener(this);
		// onClick reads this tag back with toString to request this voucher.
		vItems.setTag(vItem.voucherId);
		iv_logo = (ImageView) vItems.findViewById(R.id.iv_logo);
		tv_apply_cate = (TextView) vItems.findViewById(R.id.tv_apply_cate);
		tv_validate = (TextView) vItems.findViewById(R.id.tv_validate);
		tv_price = (TextView) vItems.findViewById(R.id.tv_price);
		tv_use_price = (TextView) vItems.findViewById(R.id.tv_use_price);
		tv_action = (TextView) vItems.findViewById(R.id.tv_action);
		tv_left = (TextView) vItems.findViewById(R.id.tv_left);

		iv_logo.setBackgroundResource(R.drawable.coupon_full);
		tv_apply_cate.setVisibility(View.VISIBLE);
		tv_apply_cate.setText(vItem.tips);
		tv_apply_cate.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_30);
		tv_left.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_25);
		tv_validate.setText(vItem.time);
		tv_validate.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_25);
		// One character is appended to the price. For price 20 the string has three characters:
		// the span draws the first two, the digits, at fontS_46, while the appended character
		// keeps the fontS_40 set below.
		String s = vItem.price + "\uffe5";
		SpannableString sss = addFontSpan(s, 0, s.length() - 1, PaintUtil.fontS_46);
		tv_price.setText(sss);
		tv_price.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_40);
		tv_use_price.setText(vItem.rule);
		tv_use_price.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_25);
		
		// The row is attached before its action label is set. The label and its styling are the
		// same for every voucher.
		ll.addView(vItems);
		
		tv_action.setText("立即领取");
		tv_action.setTextColor(0xffffffff);
		tv_action.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_30);
	}
	
	private void init(Context context, VoucherVO coupon) {
		iv_head = new ImageView(context);
		
		// Both sides use getH(150), so the avatar stays square even when width and height scale
		// differently.
		LinearLayout.LayoutParams lp_iv = new LinearLayout.LayoutParams(chatAi.getH(150), chatAi.getH(150));
		lp_iv.rightMargin = chatAi.getW(20);
		lp_iv.leftMargin = chatAi.getW(40);
		iv_head.setLayoutParams(lp_iv);
		iv_head.setImageBitmap(chatAi.getHead(1));
		addView(iv_head);
		
		// The card width is fixed at getW(685), and its height wraps the title, rows and bottom
		// line.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(chatAi.getW(685), LayoutParams.WRAP_CONTENT);
		ll = new LinearLayout(context);
		ll.setBackgroundResource(R.drawable.dialog_white_alpha);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setLayoutParams(lp);
		
		tv_title = new TextView(context);
		tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_42);
		tv_title.setTextColor(0xff000000);
		tv_title.setText(coupon.title);
		tv_title.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(chatAi.getW(685), chatAi.getH(150));
		lp2.gravity = Gravity.CENTER_VERTICAL;
		tv_title.setLayoutParams(lp2);
		
		ll.addView(tv_title);
		
		
		// Null items are skipped. When StringUtil.isEmpty reports the list empty, the card holds
		// only the title and any bottom line.
		if (!StringUtil.isEmpty(coupon.voucher)) {
			int count = coupon.voucher.size();
			for (int i = 0; i < count; i++) {
				VoucherItemVO vItem = coupon.voucher.get(i);
				if (vItem != null) {
					getItem(context, vItem, ll);
				}
			}
		}
		// setCompoundDrawables draws a drawable inside its own bounds, so the bounds are set to
		// its minimum size. Without them the arrow would have no area to draw in.
		drawable = getResources().getDrawable(R.drawable.ic_arrow_right);
		if (drawable != null) {
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置必要的属性
		}
		// 有底部文字改变样式
		if (coupon.moreInfo != null) {
			// 分割线
			ImageView iv = new ImageView(context);
			iv.setMinimumWidth(chatAi.getW(685));
			iv.setMinimumHeight(chatAi.getH(3));
			iv.setBackgroundColor(0xffeff1f3);
			ll.addView(iv);
			
			tv_bottom = new TextView(context);
			tv_bottom.setMinimumWidth(chatAi.getW(685));
			tv_bottom.setMinimumHeight(chatAi.getH(135));
			tv_bottom.setPadding(0, 0, chatAi.getW(30), 0);
			tv_bottom.setTextColor(0xff000000);
			tv_bottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_40);
			tv_bottom.setText(coupon.moreInfo.title);
			// The tag carries the MoreItemVO that onClick reads to get the type and the link.
			tv_bottom.setTag(coupon.moreInfo);
			tv_bottom.setGravity(Gravity.CENTER);
			// 有链接时可点击
			if (!StringUtil.isEmpty(coupon.moreInfo.link)) {
				tv_bottom.setCompoundDrawables(null, null, drawable, null);
				tv_bottom.setOnClickListener(this);
			}else {
				tv_bottom.setCompoundDrawables(null, null, null, null);
				tv_bottom.setOnClickListener(null);
			}
			ll.addView(tv_bottom);
		}
		
		this.addView(ll);
	}

	/**
	 * Blanks the text and images held in fields. Voucher rows other than the last one built keep
	 * their content, since no field refers to them.
	 */
	public void clearData() {
		if (tv_title != null) {
			tv_title.setText(null);
		}
		if (tv_apply_cate != null) {
			tv_apply_cate.setText(null);
		}
		if (tv_validate != null) {
			tv_validate.setText(null);
		}
		if (tv_price != null) {
			tv_price.setText(null);
		}
		if (tv_use_price != null) {
			tv_use_price.setText(null);
		}
		if (tv_action != null) {
			tv_action.setText(null);
		}
		if (tv_bottom != null) {
			tv_bottom.setText(null);
		}
		if (iv_head != null) {
			iv_head.setImageBitmap(null);
			iv_head.setBackgroundDrawable(null);
		}
		if (iv_logo != null) {
			iv_logo.setImageBitmap(null);
			iv_logo.setBackgroundDrawable(null);
		}
	}
	
	/**
	 * Two kinds of view carry this listener: the bottom line, matched by identity, and each
	 * voucher row, whose tag is its voucherId.
	 */
	@Override
	public void onClick(View v) {
		if (chatAi == null) {
			return;
		}
		// 底部更多信息的链接
		if (v == tv_bottom) {
			// The link is passed as both text arguments, together with the item's type and the
			// current time.
			MoreItemVO moreInfo = (MoreItemVO) v.getTag();
			chatAi.sendText(moreInfo.type, System.currentTimeMillis(), moreInfo.link, moreInfo.link, true);
		} else {
			// 领取代金券
			chatAi.getCoupon(v.getTag().toString(), 0L);
		}
	}
	
	/**
	 * Rebuilds the card for another coupon without recreating this view. The avatar lives outside
	 * ll, so only its bitmap is refreshed.
	 */
	public void setData(Context context, VoucherVO coupon) {
		if (ll == null) {
			return;
		}
		// Removes the title, old rows, divider and bottom line at once. The title and bottom line
		// are added back below, and the rows and divider are rebuilt.
		ll.removeAllViews();
		if (tv_title != null) {
			tv_title.setText(coupon.title);
			ll.addView(tv_title);
		}
		if (iv_head != null) {
			iv_head.setImageBitmap(chatAi.getHead(1));
		}
		if (!StringUtil.isEmpty(coupon.voucher)) {
			int count = coupon.voucher.size();
			for (int i = 0; i < count; i++) {
				VoucherItemVO vItem = coupon.voucher.get(i);
				if (vItem != null) {
					getItem(context, vItem, ll);
				}
			}
		}
		
		// When the new coupon has no moreInfo, tv_bottom stays out of ll after the removal above
		// and is not shown.
		drawable = getResources().getDrawable(R.drawable.ic_arrow_right);
		if (drawable != null) {
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置必要的属性
		}
		// 有底部文字改变样式
		if (coupon.moreInfo != null) {
			// 分割线
			ImageView iv = new ImageView(context);
			iv.setMinimumWidth(chatAi.getW(685));
			iv.setMinimumHeight(chatAi.getH(3));
			iv.setBackgroundColor(0xffeff1f3);
			ll.addView(iv);
			// Reuses the existing bottom line and updates only its text, tag, arrow and listener.
			// Its size and styling from the earlier build remain.
			if (tv_bottom != null) {
				tv_bottom.setText(coupon.moreInfo.title);
				tv_bottom.setTag(coupon.moreInfo);
				// 有链接时可点击
				if (!StringUtil.isEmpty(coupon.moreInfo.link)) {
					tv_bottom.setCompoundDrawables(null, null, drawable, null);
					tv_bottom.setOnClickListener(this);
				}else {
					tv_bottom.setCompoundDrawables(null, null, null, null);
					tv_bottom.setOnClickListener(null);
				}
				ll.addView(tv_bottom);
			}else {
				// Reached when the earlier build had no moreInfo. The line is created with the
				// same styling as in init.
				tv_bottom = new TextView(context);
				tv_bottom.setMinimumWidth(chatAi.getW(685));
				tv_bottom.setMinimumHeight(chatAi.getH(135));
				tv_bottom.setPadding(0, 0, chatAi.getW(30), 0);
				tv_bottom.setTextColor(0xff000000);
				tv_bottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_40);
				tv_bottom.setText(coupon.moreInfo.title);
				tv_bottom.setTag(coupon.moreInfo);
				tv_bottom.setGravity(Gravity.CENTER);
				// 有链接时可点击
				if (!StringUtil.isEmpty(coupon.moreInfo.link)) {
					tv_bottom.setCompoundDrawables(null, null, drawable, null);
					tv_bottom.setOnClickListener(this);
				}else {
					tv_bottom.setCompoundDrawables(null, null, null, null);
					tv_bottom.setOnClickListener(null);
				}
				ll.addView(tv_bottom);
			}
		}
	}
	
}
