/*
 * Builds one horizontal chat row for a points summary: an avatar on the left, then a bubble
 * holding the title, usable and frozen points, the current and next member level, an experience
 * bar, a tip about the experience still needed, and a list of exchange coupons with an optional
 * link footer. The constructor calls init once to create the views from a CheckPointsVO. setData
 * later rewrites those same views from another CheckPointsVO and rebuilds the coupon list, and
 * clearData blanks their text and images. Clicks on coupon rows and on the footer reach onClick,
 * which hands them to the VChatAI kept in vai.
 */
package hf.chat.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.ichat.model.CheckPointsItemVO;
import cn.raldevex.ichat.model.CheckPointsVO;
import cn.raldevex.ichat.model.MoreItemVO;

import hf.chat.data.PaintUtil;

import hz.dodo.util.StringUtil;

public class UIScore extends LinearLayout implements View.OnClickListener {
	/**
	 * iv_head, iv_expbg and iv_exp are created once in init. rl_left, rl_right and iv_logo are
	 * reassigned by getItem for each coupon, so they refer to the last coupon row built.
	 */
	ImageView iv_head;
	RelativeLayout rl_left;
	RelativeLayout rl_right;
	ImageView iv_logo;
	ImageView iv_expbg;
	ImageView iv_exp;

	/**
	 * Vertical container placed below the tips line. It holds one inflated row per coupon, then a
	 * divider and the footer when moreInfo is present. setData empties it and fills it again.
	 */
	LinearLayout llCoupon;

	private TextView tv_title;
	private TextView tv_canuse;
	private TextView tv_freeze;
	private TextView tv_curlevel;
	private TextView tv_nextlevel;
	private TextView tv_tips;

	/**
	 * Like iv_logo, these coupon fields are overwritten on every getItem call, so clearData only
	 * reaches the last row's views. They stay null when no coupon row was ever built.
	 */
	private TextView tv_apply_cate; // 使用范围
	private TextView tv_validate; // 有效期
	private TextView tv_status; // 积分
	private TextView tv_price; // 面值
	private TextView tv_bottom; // 详细
	private TextView tv_use_price;
	private TextView tv_action;

	Drawable drawable;
	/**
	 * Receives click actions and supplies the head bitmap and the getW/getH values used for sizes
	 * and margins. onClick does nothing while it is null.
	 */
	VChatAI vai;

	private LayoutInflater mInflater;

	/**
	 * init must run here because setData uses iv_exp without a null check.
	 */
	public UIScore(Context context, VChatAI chatAi, CheckPointsVO vo) {
		super(context);
		this.vai = chatAi;
		this.setOrientation(HORIZONTAL);
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setPadding(0, 0, 0, chatAi.getH(60));
		setBackgroundColor(getResources().getColor(R.color.grab_item_compact_view_color1));
		init(context, vo);
	}

	/**
	 * Wraps str and applies an absolute pixel size to the range [start, end) only, so the rest
	 * keeps the TextView's own size. For example, "￥50" with 0 and 1 resizes just the currency
	 * sign.
	 */
	public static SpannableString addFontSpan(String str, int start, int end, int size) {
		SpannableString sb = new SpannableString(str);
		AbsoluteSizeSpan styleSpan = new AbsoluteSizeSpan(size); // 设置字体大小，单位为px
		sb.setSpan(styleSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return sb;
	}

	@SuppressLint("InflateParams")
	private void getItem(Context context, CheckPointsItemVO vo, LinearLayout llCoupon) {

		// With no parent given, the layout's root layout_ attributes are not applied. The row
		// takes llCoupon's default params when it is added.
		View view = mInflater.inflate(R.layout.layout_u_i_score, null);

		view.setOnClickListener(this);
		view.setTag(vo.voucherId);

		rl_left = (RelativeLayout) view.findViewById(R.id.item_coupon_rl_left);
		rl_right = (RelativeLayout) view.findViewById(R.id.item_coupon_rl_right);

		iv_logo = (ImageView) view.findViewById(R.id.item_coupon_logo);

		tv_apply_cate = (TextView) view.findViewById(R.id.item_coupon_tv_applycate);
		tv_validate = (TextView) view.findViewById(R.id.item_coupon_tv_validate);
		tv_status = (TextView) view.findViewById(R.id.item_coupon_tv_status);
		tv_price = (TextView) view.findViewById(R.id.item_coupon_tv_price);
		tv_use_price = (TextView) view.findViewById(R.id.item_coupon_tv_user_price);
		tv_action = (TextView) view.findViewById(R.id.item_coupon_tv_action);

		((TextView) view.findViewById(R.id.item_coupon_tv_left)).setTextSize
				(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_25);

		iv_logo.setBackgroundResource(R.drawable.mmb_ic_coupon_logo);

		tv_apply_cate.setVisibility(View.VISIBLE);
		tv_apply_cate.setText(vo.tips);

		tv_apply_cate.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_30);
		tv_validate.setText(vo.time);

		tv_validate.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_25);
		tv_status.setVisibility(View.VISIBLE);
		tv_status.setText(vo.costScore + "积分");

		tv_status.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_30);
		// The span gives the ￥ at index 0 the size fontS_40, while setTextSize below gives the
		// digits fontS_46. For example, price 50 becomes "￥50" with a smaller sign.
		String str = "￥" + vo.price;
		SpannableString mString = addFontSpan(str, 0, 1, PaintUtil.fontS_40);
		tv_price.setText(mString);

		tv_price.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_46);
		tv_use_price.setText(vo.rule);

		tv_use_price.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_25);

		llCoupon.addView(view);

		tv_action.setText("立即兑换");
		tv_action.setTextColor(Color.WHITE);
		tv_action.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_30);
	}

	/**
	 * Maps a level number to its label. Values 1 to 4 each have their own label, and every other
	 * value, including 0, negatives and anything above 4, falls to the default label that stands
	 * for level 5.
	 */
	private String getLevel(int vips) {
		String mLevel = "";
		switch (vips) {
		case 1:
			mLevel = "注册会员";
			break;
		case 2:
			mLevel = "铜牌会员";
			break;
		case 3:
			mLevel = "银牌会员";
			break;
		case 4:
			mLevel = "金牌会员";
			break;
		default:
			mLevel = "钻石会员";
			break;
		}
		return mLevel;
	}

	/**
	 * Builds the whole row once. Views inside the bubble are placed by RelativeLayout BELOW rules
	 * that point at the fixed ids 21 to 28 set here: 22 under 21, 23 under 22, 24 under 23, 25 and
	 * 26 under 24, 27 under 26, 28 under 27, and the coupon list under 28. Changing an id means
	 * changing the rule that refers to it.
	 */
	private void init(Context context, CheckPointsVO vo) {
		// 初始化左边图标
		iv_head = new ImageView(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				vai.getH(150), vai.getH(150));
		lp.rightMargin = vai.getW(20);
		lp.leftMargin = vai.getW(40);
		iv_head.setLayoutParams(lp);
		iv_head.setImageBitmap(vai.getHead(1));

		addView(iv_head);

		// 初始化内容区域
		android.widget.RelativeLayout.LayoutParams relativeParams = new android.widget.RelativeLayout.LayoutParams(
				vai.getW(685), LinearLayout.LayoutParams.WRAP_CONTENT);

		RelativeLayout mLeft = new RelativeLayout(context);
		mLeft.setBackgroundResource(R.drawable.ichat_chatleftbg);

		mLeft.setLayoutParams(relativeParams);

		// 添加标题
		tv_title = new TextView(context);
		tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_42);

		tv_title.setTextColor(Color.BLACK);
		tv_title.setText(vo.title);
		tv_title.setGravity(Gravity.CENTER_VERTICAL);

		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				vai.getW(685), vai.getH(150));
		titleParams.gravity = Gravity.CENTER_VERTICAL;

		tv_title.setLayoutParams(titleParams);
		tv_title.setId(21);
		mLeft.addView(tv_title);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		params.addRule(RelativeLayout.BELOW, 21);

		// A divider getH(3) high under the title. It gets id 22 so the usable-points line can sit
		// below it.
		ImageView mImageView = new ImageView(context);
		mImageView.setMinimumWidth(vai.getW(685));
		mImageView.setMinimumHeight(vai.getH(3));
		mImageView.setBackgroundColor(0XFFEFF1F3);
		mImageView.setLayoutParams(params);
		mImageView.setId(22);

		mLeft.addView(mImageView);

		// 添加可用积分
		android.widget.RelativeLayout.LayoutParams tvTopParams = new android.widget.RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		tvTopParams.addRule(RelativeLayout.BELOW, 22);

		tv_canuse = new TextView(context);
		tv_canuse.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_40);
		tv_canuse.setTextColor(Color.BLACK);
		tv_canuse.setText("可用积分：" + vo.useful);

		tv_canuse.setGravity(Gravity.CENTER_VERTICAL);
		tv_canuse.setLayoutParams(tvTopParams);
		tv_canuse.setId(23);

		mLeft.addView(tv_canuse);

		// 添加冻结积分
		android.widget.RelativeLayout.LayoutParams tvTopParams2 = new android.widget.RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		tvTopParams2.addRule(RelativeLayout.BELOW, 23);
		tvTopParams2.bottomMargin = vai.getH(20);

		tv_freeze = new TextView(context);
		tv_freeze.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_40);

		tv_freeze.setTextColor(Color.BLACK);
		tv_freeze.setText("冻结积分：" + vo.freeze);

		tv_freeze.setGravity(Gravity.CENTER_VERTICAL);
		tv_freeze.setLayoutParams(tvTopParams2);

		tv_freeze.setId(24);
		mLeft.addView(tv_freeze);

		// A curLevel of 0 is shown as level 1, and nextLevel is capped at 5. Level 3 gives 4, and
		// both level 4 and level 5 give 5, so 5 acts as the top level in the checks below.
		int curLevel = vo.curLevel;
		if (curLevel == 0) {
			curLevel = 1;
		}

		int nextLevel = curLevel + 1;
		if (nextLevel >= 5) {
			nextLevel = 5;
		}
		android.widget.RelativeLayout.LayoutParams leveParams = new android.widget.RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		leveParams.addRule(RelativeLayout.BELOW, 24);

		// 添加会员级别
		tv_curlevel = new TextView(context);
		tv_curlevel.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_40);
		tv_curlevel.setTextColor(Color.BLACK);
		tv_curlevel.setText(getLevel(curLevel));
		tv_curlevel.setGravity(Gravity.CENTER_VERTICAL);
		tv_curlevel.setLayoutParams(leveParams);

		tv_curlevel.setId(25);
		mLeft.addView(tv_curlevel);

		// 添加下一会员级别
		android.widget.RelativeLayout.LayoutParams leveParams2 = new android.widget.RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Same BELOW rule as tv_curlevel, plus ALIGN_PARENT_RIGHT, so the current and next level
		// share one line at opposite ends.
		leveParams2.addRule(RelativeLayout.BELOW, 24);
		leveParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		tv_nextlevel = new TextView(context);
		tv_nextlevel.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_40);
		tv_nextlevel.setTextColor(Color.BLACK);
		// At the top level the next-level label is left empty rather than repeating level 5.
		if (curLevel == 5) {
			tv_nextlevel.setText("");
		} else {
			tv_nextlevel.setText(getLevel(nextLevel));
		}
		tv_nextlevel.setGravity(Gravity.CENTER_VERTICAL);
		tv_nextlevel.setLayoutParams(leveParams2);

		tv_nextlevel.setId(26);
		mLeft.addView(tv_nextlevel);

		// 添加经验条背景
		android.widget.RelativeLayout.LayoutParams bgParam = new android.widget.RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, vai.getH(10));
		bgParam.topMargin = vai.getH(10);
		// The background and the fill (iv_exp) both sit below id 26 with the same top margin and
		// height. iv_exp is added later, so the fill is drawn over the background.
		bgParam.addRule(RelativeLayout.BELOW, 26);

		iv_expbg = new ImageView(context);
		iv_expbg.setLayoutParams(bgParam);
		iv_expbg.setBackgroundResource(R.drawable.ichat_exp_bg);

		iv_expbg.setId(27);
		mLeft.addView(iv_expbg);

		// 实际长度
		int mLenth = (int) (vai.getW(685) * (vo.curPoint - vo.curLevelStartPoint) / (vo.nextLevelStartPoint - vo.curLevelStartPoint));

		// At the top level the fill is stretched to the parent's width, which shows a full bar.
		if (curLevel == 5) {
			mLenth = LayoutParams.MATCH_PARENT;
		}

		android.widget.RelativeLayout.LayoutParams paramst = new android.widget.RelativeLayout.LayoutParams(
				mLenth, vai.getH(10));

		paramst.topMargin = vai.getH(10);
		paramst.addRule(RelativeLayout.BELOW, 26);

		// iv_exp has no id. setData reaches it through this field and gives it new params with the
		// same BELOW rule.
		iv_exp = new ImageView(context);
		iv_exp.setLayoutParams(paramst);
		iv_exp.setBackgroundResource(R.drawable.ichat_exp);

		mLeft.addView(iv_exp);

		android.widget.RelativeLayout.LayoutParams exptvTopParams = new android.widget.RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		exptvTopParams.topMargin = vai.getH(10);
		exptvTopParams.addRule(RelativeLayout.BELOW, 27);

		tv_tips = new TextView(context);
		tv_tips.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_40);
		tv_tips.setTextColor(Color.BLACK);
		if (curLevel == 5) {
			tv_tips.setText("您已是最高等级");
		} else {
			// The remaining experience is nextLevelStartPoint minus curPoint, cut to an int. For
			// example, 200 and 150 give 50.
			tv_tips.setText("您还差" + (int) (vo.nextLevelStartPoint - vo.curPoint)
					+ "经验值升级");
		}

		tv_tips.setGravity(Gravity.CENTER_VERTICAL);
		tv_tips.setLayoutParams(exptvTopParams);

		tv_tips.setId(28);

		mLeft.addView(tv_tips);

		// 添加兑换券列表
		RelativeLayout.LayoutParams llParams = new RelativeLayout.LayoutParams(-1, -2);
		llParams.addRule(RelativeLayout.BELOW, 28);

		llCoupon = new LinearLayout(context);
		llCoupon.setLayoutParams(llParams);
		llCoupon.setOrientation(LinearLayout.VERTICAL);
		// Null entries are skipped, and each remaining item becomes one row, in list order.
		if (!StringUtil.isEmpty(vo.items)) {
			for (int i = 0; i < vo.items.size(); i++) {
				if (vo.items.get(i) != null) {
					getItem(context, vo.items.get(i), llCoupon);
				}
			}
		}
		mLeft.addView(llCoupon);

		drawable = getResources().getDrawable(R.drawable.ichat_arrow);
		if (drawable != null) {
			// setCompoundDrawables draws with the drawable's own bounds, so they are set here to
			// its minimum size. Without bounds the arrow would not show.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
		}

		// A divider and then the footer are appended after the coupon rows, so they end the list.
		if (vo.moreInfo != null) {
			ImageView imageView = new ImageView(context);
			imageView.setMinimumWidth(vai.getW(685));
			imageView.setMinimumHeight(vai.getH(3));
			imageView.setBackgroundColor(0XFFEFF1F3);
			llCoupon.addView(imageView);

			tv_bottom = new TextView(context);

			tv_bottom.setMinimumWidth(vai.getW(685));
			tv_bottom.setMinimumHeight(vai.getH(135));
			tv_bottom.setPadding(0, 0, vai.getW(30), 0);

			tv_bottom.setTextColor(Color.BLACK);
			tv_bottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_40);
			tv_bottom.setText(vo.moreInfo.title);

			// The tag lets onClick read the MoreItemVO back from the clicked view.
			tv_bottom.setTag(vo.moreInfo);
			tv_bottom.setGravity(Gravity.CENTER);

			if (!StringUtil.isEmpty(vo.moreInfo.link)) {
				// 有超链接则加上右侧箭头和点击响应事件
				tv_bottom.setCompoundDrawables(null, null, drawable, null);
				tv_bottom.setOnClickListener(this);
			} else {
				tv_bottom.setCompoundDrawables(null, null, null, null);
				tv_bottom.setOnClickListener(null);
			}

			llCoupon.addView(tv_bottom);
		}

		// mLeft is added after iv_head, so in this horizontal layout the bubble sits to the right
		// of the avatar.
		addView(mLeft);

	}

	/**
	 * 清空数据
	 */

	public void clearData() {
		// Each field is null-checked because the coupon and footer fields exist only once a row or
		// footer has been built. Only text and images are blanked: coupon rows stay in llCoupon
		// and iv_exp keeps its width.
		if (tv_title != null) {
			tv_title.setText("");
		}

		if (tv_canuse != null) {
			tv_canuse.setText("");
		}

		if (tv_freeze != null) {
			tv_freeze.setText("");
		}
		if (tv_curlevel != null) {
			tv_curlevel.setText("");
		}

		if (tv_nextlevel != null) {
			tv_nextlevel.setText("");
		}

		if (tv_tips != null) {
			tv_tips.setText("");
		}

		if (tv_apply_cate != null) {
			tv_apply_cate.setText("");
		}

		if (tv_validate != null) {
			tv_validate.setText("");
		}
		if (tv_status != null) {
			tv_status.setText("");
		}

		if (tv_price != null) {
			tv_price.setText("");
		}

		if (tv_bottom != null) {
			tv_bottom.setText("");
		}
		if (tv_use_price != null) {
			tv_use_price.setText("");
		}

		if (tv_action != null) {
			tv_action.setText("");
		}

		// The avatar bitmap and the bar background are dropped here. setData sets both again.
		if (iv_head != null) {
			iv_head.setImageBitmap(null);
			iv_head.setBackgroundDrawable(null);
		}

		if (iv_expbg != null) {
			iv_expbg.setBackgroundDrawable(null);
			iv_expbg.setImageBitmap(null);
		}

		if (iv_logo != null) {
			iv_logo.setBackgroundDrawable(null);
			iv_logo.setImageBitmap(null);
		}

	}

	/**
	 * Footer clicks are matched by identity with tv_bottom and send the footer's type, link and
	 * title through sendText. Any other click comes from a coupon row, whose tag is its voucherId,
	 * and is passed to getExchange.
	 */
	@Override
	public void onClick(View view) {

		if (vai != null) {
			if (view == tv_bottom) {
				MoreItemVO moreInfo = (MoreItemVO) view.getTag();
				vai.sendText(moreInfo.type, System.currentTimeMillis(), moreInfo.link, moreInfo.title, true);
			} else {
				vai.getExchange(view.getTag().toString(), 0L);
			}
		}

	}

	/**
	 * Refreshes the views built by init from a new vo, using the same level clamping, bar width
	 * and tip rules. The coupon list is emptied and rebuilt, and the footer TextView is reused
	 * when it already exists.
	 */
	public void setData(Context context, CheckPointsVO vo) {

		if (tv_title != null) {
			tv_title.setText(vo.title);
		}

		if (iv_head != null) {
			iv_head.setImageBitmap(vai.getHead(1));
		}

		if (tv_canuse != null) {
			tv_canuse.setText("可用积分：" + vo.useful);
		}

		if (tv_freeze != null) {
			tv_freeze.setText("冻结积分：" + vo.freeze);
		}
		int curLevel = vo.curLevel;
		if (curLevel == 0) {
			curLevel = 1;
		}

		int nextLevel = curLevel + 1;
		if (nextLevel >= 5) {
			nextLevel = 5;
		}

		if (tv_curlevel != null) {
			tv_curlevel.setText(getLevel(curLevel));
		}

		// 实际长度
		int mLenth = (int) (vai.getW(685) * (vo.curPoint - vo.curLevelStartPoint) / (vo.nextLevelStartPoint - vo.curLevelStartPoint));

		if (tv_nextlevel != null) {
			if (curLevel == 5) {
				tv_nextlevel.setText("");
				// The full-width bar for the top level is chosen only inside the tv_nextlevel
				// check. After init that view always exists, so the result matches init.
				mLenth = LayoutParams.MATCH_PARENT;
			} else {
				tv_nextlevel.setText(getLevel(nextLevel));
			}
		}

		if (iv_expbg != null) {
			iv_expbg.setBackgroundResource(R.drawable.ichat_exp_bg);
		}

		android.widget.RelativeLayout.LayoutParams paramst = new android.widget.RelativeLayout.LayoutParams(
				mLenth, vai.getH(10));
		paramst.topMargin = vai.getH(10);
		paramst.addRule(RelativeLayout.BELOW, 26);
		// New params replace the old width. The BELOW 26 rule and the top margin match init, so
		// the fill keeps its place over the background.
		iv_exp.setLayoutParams(paramst);

		if (tv_tips != null) {
			if (curLevel == 5) {
				tv_tips.setText("您已是最高等级");
			} else {
				tv_tips.setText("您还差"
						+ (int) (vo.nextLevelStartPoint - vo.curPoint) + "经验值升级");
			}
		}

		if (llCoupon != null) {
			// removeAllViews also detaches tv_bottom, so it can be added again below without
			// already having a parent.
			llCoupon.removeAllViews();
			if (!StringUtil.isEmpty(vo.items)) {
				for (int i = 0; i < vo.items.size(); i++) {
					if (vo.items.get(i) != null) {
						getItem(context, vo.items.get(i), llCoupon);
					}
				}
			}

			if (vo.moreInfo != null) {
				ImageView imageView = new ImageView(context);
				imageView.setMinimumWidth(vai.getW(685));
				imageView.setMinimumHeight(vai.getH(3));
				imageView.setBackgroundColor(0XFFEFF1F3);
				llCoupon.addView(imageView);

				// A reused tv_bottom keeps the padding chosen when it was first built. Its text,
				// tag, arrow and click listener change here.
				if (tv_bottom != null) {
					tv_bottom.setText(vo.moreInfo.title);
					tv_bottom.setTag(vo.moreInfo);
					if (!StringUtil.isEmpty(vo.moreInfo.link)) {
						tv_bottom.setCompoundDrawables(null, null, drawable, null);
						tv_bottom.setOnClickListener(this);
					} else {
						tv_bottom.setCompoundDrawables(null, null, null, null);
						tv_bottom.setOnClickListener(null);
					}
					llCoupon.addView(tv_bottom);
				} else {
					// Reached only when init had no moreInfo, so tv_bottom was never created.
					tv_bottom = new TextView(context);
					tv_bottom.setMinimumWidth(vai.getW(685));
					tv_bottom.setMinimumHeight(vai.getH(135));
					tv_bottom.setPadding(vai.getW(30), 0, vai.getW(30), 0);

					tv_bottom.setTextColor(Color.BLACK);
					tv_bottom.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							PaintUtil.fontS_40);
					tv_bottom.setText(vo.moreInfo.title);

					tv_bottom.setTag(vo.moreInfo);
					tv_bottom.setGravity(Gravity.CENTER);
					if (!StringUtil.isEmpty(vo.moreInfo.link)) {
						// 有超链接则加上右侧箭头和点击响应事件
						tv_bottom.setCompoundDrawables(null, null, drawable,
								null);
						tv_bottom.setOnClickListener(this);
					} else {
						tv_bottom.setCompoundDrawables(null, null, null,
								null);
						tv_bottom.setOnClickListener(null);
					}
					llCoupon.addView(tv_bottom);
				}
			}
		}
	}
}
