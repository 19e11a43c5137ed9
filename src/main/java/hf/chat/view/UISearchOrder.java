/*
 * Builds a horizontal chat bubble that shows a list of orders: an avatar on the left and, on the
 * right, a vertical column holding a title, one clickable block per order and an optional bottom
 * row. The constructor calls init once to build the column. setData later empties that column and
 * rebuilds it from a new SelfServiceOrderVO, reusing the title view and, when present, the bottom
 * view. Each order block comes from getItem, which uses getOrderState for the status text and
 * getImgType for activity badges. onClick tells taps apart by view type and by identity with
 * tv_bottom, so the tags set while building decide what each tap does.
 */
package hf.chat.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raldevex.ichat.model.MoreItemVO;
import cn.raldevex.ichat.model.SelfServiceOrderVO;
import cn.raldevex.ichat.model.SingleGoodsAndOrderVO;

import hf.chat.UIShowAt;
import hf.chat.data.PaintUtil;

import hz.dodo.ImageLoader;
import hz.dodo.util.StringUtil;

public class UISearchOrder extends LinearLayout implements View.OnClickListener {

	VChatAI vai;
	TextView tv_title;
	/**
	 * getItem reassigns tv_infoorderid, tv_infoordertime, tv_logistic, tv_description, tv_payment,
	 * tv_state and llpicture for every order it builds, so after several orders these fields point
	 * at the views of the last one.
	 */
	TextView tv_infoorderid;
	TextView tv_infoordertime;
	TextView tv_logistic;
	TextView tv_description;
	TextView tv_bottom;
	TextView tv_payment;
	TextView tv_state;
	/**
	 * Arrow icon for the bottom row; init and setData each reload it and set its bounds before it
	 * is used.
	 */
	Drawable drawable;
	Context context;
	LinearLayout llpicture;
	LinearLayout llright;
	ImageView iv_head;

	ImageLoader imageLoader;

	public UISearchOrder(Context context, VChatAI vai, SelfServiceOrderVO vo) {
		super(context);
		// vai and imageLoader are assigned before init runs, because init reads vai for sizes and
		// the avatar and uses imageLoader to load the arrow icon.
		this.vai = vai;
		this.context = context;
		imageLoader = ImageLoader.getInstance(context);
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setPadding(0, 0, 0, vai.getH(60));
		this.setBackgroundColor(getResources().getColor(R.color.grab_item_compact_view_color1));
		init(context, vo);

	}

	// Badge icon for a product activity type
	private int getImgType(int productActivity) {
		// Codes 1, 3, 4, 5 and 11 each select their own drawable; any other code, e.g. 2, keeps
		// R.drawable.ichat_hui.
		int resId = R.drawable.ichat_hui;
		switch (productActivity) {
		case 1:
			resId = R.drawable.ichat_dabao;
			break;
		case 3:
			resId = R.drawable.ichat_zeng;
			break;
		case 4:
			resId = R.drawable.ichat_manjian;
			break;
		case 5:
			resId = R.drawable.ichat_miao;
			break;
		case 11:
			resId = R.drawable.ichat_yushou;
			break;
		}
		return resId;
	}

	/**
	 * Appends one order to ll: a separator line, then a vertical block onell tagged with the
	 * order, so a tap reaches vai.toOrder through onClick. The block stacks the id and status row,
	 * the time, optional tracking text, a picture strip and a payment row with activity badges.
	 * sgat.proList must be non-null, because its size is read without a check.
	 */
	@SuppressLint("InlinedApi")
	private void getItem(Context context, LinearLayout ll, SingleGoodsAndOrderVO sgat) {
		ImageView iv_line = new ImageView(context);
		iv_line.setMinimumWidth(vai.getW(685));
		iv_line.setMinimumHeight(vai.getH(3));
		iv_line.setBackgroundColor(0xffeff1f3);
		ll.addView(iv_line);
		LinearLayout onell = new LinearLayout(context);
		onell.setOrientation(LinearLayout.VERTICAL);
		onell.setOnClickListener(this);
		onell.setPadding(0, vai.getH(25), 0, vai.getH(25));
		onell.setTag(sgat);
		ll.addView(onell);
		LinearLayout ll_1 = new LinearLayout(context);
		ll_1.setOrientation(LinearLayout.HORIZONTAL);
		// The order id and the time share these fixed-width params, which leaves the rest of the
		// first row to the status text.
		LinearLayout.LayoutParams lp_1 = new LinearLayout.LayoutParams(vai.getW(490),
				LinearLayout.LayoutParams.WRAP_CONTENT);

		tv_infoorderid = new TextView(context);
		tv_infoorderid.setText("编号：" + sgat.orderCode);
		tv_infoorderid.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_36);
		tv_infoorderid.setTextColor(0xff535353);
		tv_infoorderid.setLayoutParams(lp_1);
		tv_state = new TextView(context);
		// orderType is checked for null before it is passed to the int parameter, since unboxing
		// null would throw; a missing type shows the same label as any unknown code.
		if (sgat.orderType == null)
			tv_state.setText(getOrderState(0));
		else
			tv_state.setText(getOrderState(sgat.orderType));
		tv_state.getPaint().setFakeBoldText(true);
		tv_state.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_36);
		tv_state.setTextColor(0xff535353);
		ll_1.addView(tv_infoorderid);
		ll_1.addView(tv_state);
		onell.addView(ll_1);
		tv_infoordertime = new TextView(context);
		tv_infoordertime.setText("时间：" + sgat.createTime);
		tv_infoordertime.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_36);
		tv_infoordertime.setTextColor(0xff535353);
		tv_infoordertime.setLayoutParams(lp_1);
		onell.addView(tv_infoordertime);
		// The tracking line exists only when trackInfo is set.
		if (sgat.trackInfo != null) {
			tv_logistic = new TextView(context);
			tv_logistic.setText("物流信息：" + sgat.trackInfo);
			tv_logistic.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_36);
			tv_logistic.setTextColor(0xff535353);
			onell.addView(tv_logistic);
		}
		llpicture = new LinearLayout(context);
		llpicture.setOrientation(LinearLayout.HORIZONTAL);
		llpicture.setGravity(Gravity.CENTER_VERTICAL);
		llpicture.setBackgroundColor(0xffe0e0e0);
		onell.addView(llpicture);
		// Thumbnails are square, both sides taken from vai.getH(182), with 22-unit margins on
		// every side.
		LinearLayout.LayoutParams lp_img = new LinearLayout.LayoutParams(vai.getH(182), vai.getH(182));
		lp_img.leftMargin = vai.getW(22);
		lp_img.rightMargin = vai.getW(22);
		lp_img.topMargin = vai.getH(22);
		lp_img.bottomMargin = vai.getH(22);
		tv_description = new TextView(context);
		Drawable draw = null;
		int size = sgat.proList.size();
		if (size > 0) {
			for (int i = 0; i < size; i++) {
				// Each thumbnail is loaded at the params' size. A null result falls back to the
				// error image, which gets no tag or listener, so only loaded images open the
				// viewer from onClick.
				draw = imageLoader.toDrawable(imageLoader.loadImage(sgat.proList.get(i).subOrderImg, lp_img.width, lp_img.height));

				ImageView iv_pic = new ImageView(context);
				iv_pic.setLayoutParams(lp_img);
				if (draw == null) {
					iv_pic.setImageResource(R.drawable.mmb_img_error);
				} else {

					iv_pic.setBackgroundDrawable(draw);
					iv_pic.setOnClickListener(this);
					// The tag is the image address, which onClick passes on as a string extra.
					iv_pic.setTag(sgat.proList.get(i).subOrderImg);
				}
				if (iv_pic.getParent() == null)
					llpicture.addView(iv_pic);
			}

			// The product name appears beside the pictures only for one or two images. With three
			// or more, e.g. size 3, the strip holds just the thumbnails.
			if (size < 3 && sgat.productName != null) {
				tv_description.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_36);
				tv_description.setText(sgat.productName);
				tv_description.setTextColor(0xff535353);
				tv_description.setGravity(Gravity.CENTER_VERTICAL);
				if (tv_description.getParent() == null)
					llpicture.addView(tv_description);
			}

			if (llpicture.getParent() == null)
				onell.addView(llpicture);

		} else {
			// With an empty proList the strip shows a single placeholder, followed by the product
			// name whenever productName is non-null.
			ImageView iv_pic = new ImageView(context);
			iv_pic.setLayoutParams(lp_img);
			iv_pic.setImageResource(R.drawable.mmb_img_error);
			iv_pic.setLayoutParams(lp_img);
			llpicture.addView(iv_pic);
			if (sgat.productName != null) {

				tv_description.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_36);
				tv_description.setText(sgat.productName);
				tv_description.setTextColor(0xff535353);
				tv_description.setGravity(Gravity.CENTER_VERTICAL);
				llpicture.addView(tv_description);
			}
		}
		LinearLayout ll_4 = new LinearLayout(context);
		ll_4.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams lp_40 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		TextView tv_40 = new TextView(context);
		tv_40.setGravity(Gravity.CENTER_VERTICAL);
		tv_40.setText("实付款：");
		tv_40.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_40);
		tv_40.setLayoutParams(lp_40);
		tv_40.setTextColor(0xff535353);
		ll_4.addView(tv_40);
		tv_payment = new TextView(context);
		LinearLayout.LayoutParams lp_41 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tv_payment.setGravity(Gravity.CENTER_VERTICAL);
		// The paid amount is productPrice appended to a yen sign.
		tv_payment.setText("¥" + sgat.productPrice);
		tv_payment.getPaint().setFakeBoldText(true);
		tv_payment.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_40);
		tv_payment.setLayoutParams(lp_41);
		tv_payment.setTextColor(0xff535353);
		ll_4.addView(tv_payment);

		LinearLayout.LayoutParams lp_41s = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp_41s.leftMargin = vai.getW(30);
		// ll_active holds the badges and is added to the payment row before it is filled, so the
		// badges appear after the price.
		LinearLayout ll_active = new LinearLayout(context);
		ll_4.setOrientation(LinearLayout.HORIZONTAL);
		ll_4.setGravity(Gravity.CENTER_VERTICAL);
		if (ll_active.getParent() == null)
			ll_4.addView(ll_active);

		// Each non-null activity code adds a 60-unit badge chosen by getImgType. A null entry
		// still adds an empty ImageView, which keeps its slot in the row.
		if (sgat.productActivity != null) {
			LinearLayout.LayoutParams lp_imga = new LinearLayout.LayoutParams(vai.getW(60), vai.getH(60));
			lp_imga.leftMargin = vai.getW(20);
			for (int i = 0; i < sgat.productActivity.size(); i++) {
				ImageView iv_test = new ImageView(context);
				if (sgat.productActivity.get(i) != null)
					iv_test.setImageResource(getImgType(sgat.productActivity.get(i)));
				iv_test.setLayoutParams(lp_imga);
				if (iv_test.getParent() == null)
					ll_active.addView(iv_test);
			}

		}

		onell.addView(ll_4);

	}

	/**
	 * Code 3 gives "已发货" and code 4 gives "已完成"; every other value, including the 0 used for a
	 * null orderType, keeps "处理中".
	 */
	private String getOrderState(int state) {
		String result = "处理中";
		switch (state) {
		case 3:
			result = "已发货";
			break;
		case 4:
			result = "已完成";
			break;

		}
		return result;
	}

	/**
	 * Builds the avatar and the right-hand column once. setData repeats this build sequence, so
	 * the two produce the same layout only if they are edited together.
	 */
	private void init(Context context, SelfServiceOrderVO info) {
		iv_head = new ImageView(context);
		LinearLayout.LayoutParams lp_h = new LinearLayout.LayoutParams(vai.getH(150), vai.getH(150));
		lp_h.rightMargin = vai.getW(20);
		lp_h.leftMargin = vai.getW(40);
		iv_head.setLayoutParams(lp_h);
		iv_head.setImageBitmap(vai.getHead(1));
		addView(iv_head);

		LinearLayout.LayoutParams lp_0froot = new LinearLayout.LayoutParams(vai.getW(685),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		llright = new LinearLayout(context);
		llright.setBackgroundResource(R.drawable.ichat_chatleftbg);
		llright.setOrientation(LinearLayout.VERTICAL);
		llright.setLayoutParams(lp_0froot);
		addView(llright);
		tv_title = new TextView(context);
		tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_42);
		tv_title.setTextColor(0xff000000);
		tv_title.setText(info.title);
		tv_title.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams lp_title = new LinearLayout.LayoutParams(vai.getW(685), vai.getH(150));
		lp_title.gravity = Gravity.CENTER_VERTICAL;
		tv_title.setLayoutParams(lp_title);
		llright.addView(tv_title);
		// Null entries in info.single are skipped, so n non-null orders yield n blocks in list
		// order.
		if (info.single != null && info.single.size() > 0) {
			SingleGoodsAndOrderVO sgat = null;

			for (int i = 0; i < info.single.size(); i++) {
				sgat = info.single.get(i);
				if (sgat != null)
					getItem(context, llright, sgat);
			}

		}
		ImageView iv_line = new ImageView(context);
		iv_line.setMinimumWidth(vai.getW(685));
		iv_line.setMinimumHeight(vai.getH(3));
		iv_line.setBackgroundColor(0xffeff1f3);
		llright.addView(iv_line);
		// The arrow gets its minimum size as bounds, because setCompoundDrawables draws a drawable
		// at the bounds it already has.
		drawable = imageLoader.toDrawable(imageLoader.loadImage(R.drawable.ichat_arrow));
		if (drawable != null) {
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		}
		if (info.moreInfo != null) {
			ImageView iv_line_2 = new ImageView(context);
			iv_line_2.setMinimumWidth(vai.getW(685));
			iv_line_2.setMinimumHeight(vai.getH(3));
			iv_line_2.setBackgroundColor(0xffeff1f3);
			llright.addView(iv_line_2);
			tv_bottom = new TextView(context);
			tv_bottom.setMinimumWidth(vai.getW(685));
			tv_bottom.setMinimumHeight(vai.getH(135));
			tv_bottom.setPadding(0, 0, vai.getW(30), 0);
			tv_bottom.setTextColor(0xff000000);
			tv_bottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_40);
			tv_bottom.setText(info.moreInfo.title);
			tv_bottom.setTag(info.moreInfo);
			tv_bottom.setGravity(Gravity.CENTER);
			// Only a non-empty link gets the arrow and a click listener. Otherwise both are
			// cleared, so the row shows plain text and ignores taps.
			if (!StringUtil.isEmpty(info.moreInfo.link)) {
				tv_bottom.setCompoundDrawables(null, null, drawable, null);
				tv_bottom.setOnClickListener(this);
			} else {

				tv_bottom.setCompoundDrawables(null, null, null, null);
				tv_bottom.setOnClickListener(null);

			}
			llright.addView(tv_bottom);
		}

	}

	/**
	 * Blanks the texts of the views the fields point at and removes the avatar image, leaving
	 * every view in the layout. Because getItem reassigns the order fields, only the texts of the
	 * last order built are cleared.
	 */
	public void clearData() {
		if (tv_title != null)
			tv_title.setText(null);

		if (tv_infoordertime != null)
			tv_infoordertime.setText(null);

		if (tv_infoorderid != null)
			tv_infoorderid.setText(null);

		if (tv_logistic != null)
			tv_logistic.setText(null);

		if (tv_description != null)
			tv_description.setText(null);

		if (tv_payment != null)
			tv_payment.setText(null);

		if (tv_state != null)
			tv_state.setText(null);

		if (tv_bottom != null)
			tv_bottom.setText(null);

		if (iv_head != null)
			iv_head.setImageDrawable(null);

	}

	@Override
	public void onClick(View v) {
		// Among this class's ImageViews, only loaded thumbnails get a listener. Their tag, the
		// image address, is passed to UIShowAt under the hf.chat.ACTION_UISHOW extra.
		if (v instanceof ImageView) {
			Intent intent = new Intent(context, UIShowAt.class);
			intent.putExtra("hf.chat.ACTION_UISHOW", v.getTag().toString());
			context.startActivity(intent);
		} else {

			if (vai == null)
				return;
			// Other taps come either from tv_bottom, whose MoreItemVO tag supplies the type, link
			// and title sent as a message, or from an order block tagged with its
			// SingleGoodsAndOrderVO.
			if (v == tv_bottom) {
				MoreItemVO s = (MoreItemVO) v.getTag();

				vai.sendText(s.type, System.currentTimeMillis(), s.link, s.title, true);

			} else {

				vai.toOrder((SingleGoodsAndOrderVO) v.getTag());
			}
		}
	}

	/**
	 * Rebuilds the column for new data on a view that init has already built; if llright is null,
	 * nothing happens.
	 */
	public void setData(Context context, SelfServiceOrderVO info) {
		if (llright != null) {
			iv_head.setImageBitmap(vai.getHead(1));
			// The column must be emptied before tv_title and tv_bottom are added back, because
			// Android refuses to add a view that still has a parent.
			llright.removeAllViews();
			if (tv_title != null)
				tv_title.setText(info.title);

			llright.addView(tv_title);
			if (info.single != null && info.single.size() > 0) {
				SingleGoodsAndOrderVO sgat = null;

				for (int i = 0; i < info.single.size(); i++) {
					sgat = info.single.get(i);
					if (sgat != null)
						getItem(context, llright, sgat);
				}

			}
			ImageView iv_line = new ImageView(context);
			iv_line.setMinimumWidth(vai.getW(685));
			iv_line.setMinimumHeight(vai.getH(3));
			iv_line.setBackgroundColor(0xffeff1f3);
			llright.addView(iv_line);
			drawable = imageLoader.toDrawable(imageLoader.loadImage(R.drawable.ichat_arrow));
			if (drawable != null) {
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			}
			// Without moreInfo, the bottom row and its separator stay out of the rebuilt column.
			if (info.moreInfo != null) {
				ImageView iv_line_2 = new ImageView(context);
				iv_line_2.setMinimumWidth(vai.getW(685));
				iv_line_2.setMinimumHeight(vai.getH(3));
				iv_line_2.setBackgroundColor(0xffeff1f3);
				llright.addView(iv_line_2);
				// A reused tv_bottom gets its text, tag, arrow and listener from the new link state,
				// so whether it is clickable follows the current data.
				if (tv_bottom != null) {
					tv_bottom.setText(info.moreInfo.title);
					tv_bottom.setTag(info.moreInfo);
					if (!StringUtil.isEmpty(info.moreInfo.link)) {
						tv_bottom.setCompoundDrawables(null, null, drawable, null);
						tv_bottom.setOnClickListener(this);
					} else {
						tv_bottom.setCompoundDrawables(null, null, null, null);
						tv_bottom.setOnClickListener(null);
					}
					llright.addView(tv_bottom);
				} else {
					tv_bottom = new TextView(context);
					tv_bottom.setMinimumWidth(vai.getW(685));
					tv_bottom.setMinimumHeight(vai.getH(135));
					tv_bottom.setPadding(0, 0, vai.getW(30), 0);
					tv_bottom.setTextColor(0xff000000);
					tv_bottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_40);
					tv_bottom.setText(info.moreInfo.title);
					tv_bottom.setTag(info.moreInfo);
					tv_bottom.setGravity(Gravity.CENTER);
					if (!StringUtil.isEmpty(info.moreInfo.link)) {
						tv_bottom.setCompoundDrawables(null, null, drawable, null);
						tv_bottom.setOnClickListener(this);
					} else {
						tv_bottom.setCompoundDrawables(null, null, null, null);
						tv_bottom.setOnClickListener(null);

					}
					llright.addView(tv_bottom);
				}
			}

		}
	}

}
