/*
 * Shows one reply card from the automated side: an avatar on the left, and to its right a vertical
 * bubble holding a title, a divider, the reply text and, when the result has a more-info item, a
 * second divider and a bottom button. init builds the views once. setData empties the bubble and
 * re-adds the kept title, content and button views with fresh dividers, so the row can be reused.
 * A tap on the bottom button, wired only when its link is non-empty, sends the item's type, link
 * and title back through the owning VChatAI's sendText.
 */
package hf.chat.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raldevex.ichat.model.MoreItemVO;
import cn.raldevex.ichat.model.RootReturnResult;

import hf.chat.data.PaintUtil;

import hz.dodo.util.StringUtil;

/**
 * 显示AI或机器人返回的信息
 */
public class UIReturnResult extends LinearLayout implements View.OnClickListener{
	ImageView iv_head;// 回复的头像
	private TextView tv_title;// 内容标题
	private TextView tv_content;// 内容
	private TextView tv_bottom;// 底部显示
	VChatAI vai;
	/**
	 * Arrow icon shared by the bottom button across rebinds; it is loaded once in init.
	 */
	Drawable drawable;
	/**
	 * Bubble container; setData returns without doing anything when it is null.
	 */
	private LinearLayout ll;
	
	public UIReturnResult(Context context,VChatAI vai,RootReturnResult info,long offsetTime) {
		super(context);
		this.vai = vai;
		setOrientation(HORIZONTAL);
		setPadding(0, 0, 0, vai.getH(60));
		setBackgroundColor(getResources().getColor(R.color.grab_item_compact_view_color1));
		init(context,info,offsetTime);
	}
	
	/**
	 * 初始化
	 */
	private void init(Context context,RootReturnResult info,long offsetTime){
		
		LinearLayout.LayoutParams lps;
		// 回复头像
		iv_head = new ImageView(context);
		lps = new LinearLayout.LayoutParams(vai.getH(150),vai.getH(150));
		lps.rightMargin = vai.getW(20);
		lps.leftMargin = vai.getW(40);
		iv_head.setLayoutParams(lps);
		// The avatar comes from getHead(1) on every bind, so it does not depend on the result.
		iv_head.setImageBitmap(vai.getHead(1));
		addView(iv_head);
		
		// The bubble and each line inside it share the same fixed getW(685) width.
		lps = new LinearLayout.LayoutParams(vai.getW(685),LayoutParams.WRAP_CONTENT);
		ll = new LinearLayout(context);
		ll.setBackgroundResource(R.drawable.ichat_chatleftbg);
		ll.setOrientation(VERTICAL);
		ll.setLayoutParams(lps);
		// 标题
		tv_title = new TextView(context);
		tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_42);
		tv_title.setTextColor(Color.BLACK);
		tv_title.setText(info.title);
		tv_title.setGravity(Gravity.CENTER_VERTICAL);
		lps = new LinearLayout.LayoutParams(vai.getW(685),vai.getH(150));
		lps.gravity = Gravity.CENTER_VERTICAL;
		tv_title.setLayoutParams(lps);
		ll.addView(tv_title);
		// 分割线1
		ImageView iv_div = new ImageView(context);
		iv_div.setMinimumWidth(vai.getW(685));
		iv_div.setMinimumHeight(vai.getH(3));
		iv_div.setBackgroundColor(0xffeff1f3);
		ll.addView(iv_div);
		// 回复内容
		tv_content = new TextView(context);
		tv_content.setMinimumWidth(vai.getW(685));
		tv_content.setMinimumHeight(vai.getH(90));
		tv_content.setPadding(0, 0, vai.getW(30), 0);
		tv_content.setTextColor(Color.BLACK);
		tv_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_36);
		tv_content.setText(info.msg);
		tv_content.setGravity(Gravity.CENTER_VERTICAL);
		tv_content.setCompoundDrawables(null, null, drawable, null);
		ll.addView(tv_content);
		// 配置底部按钮
		drawable = getResources().getDrawable(R.drawable.ichat_arrow);
		// setCompoundDrawables draws a drawable only within bounds that are already set, so the
		// bounds are set here to its minimum size.
		if(drawable != null){
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		}
		// 底部按钮
		if(info.moreInfo != null){
			// 分割线2
			iv_div = new ImageView(context);
			iv_div.setMinimumWidth(vai.getW(685));
			iv_div.setMinimumHeight(vai.getH(3));
			iv_div.setBackgroundColor(0xffeff1f3);
			ll.addView(iv_div);
			// 底部按钮
			tv_bottom = new TextView(context);
			tv_bottom.setMinimumWidth(vai.getW(685));
			tv_bottom.setMinimumHeight(vai.getH(135));
			tv_bottom.setPadding(0, 0, vai.getW(30), 0);
			tv_bottom.setTextColor(Color.BLACK);
			tv_bottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_40);
			tv_bottom.setText(info.moreInfo.title);
			tv_bottom.setTag(info.moreInfo);
			tv_bottom.setGravity(Gravity.CENTER);
			// An empty link leaves the button as plain centred text with no arrow and no listener,
			// so onClick is never reached for it.
			if(!StringUtil.isEmpty(info.moreInfo.link)){
				tv_bottom.setCompoundDrawables(null, null, drawable, null);
				tv_bottom.setOnClickListener(this);
			}else{
				tv_bottom.setCompoundDrawables(null, null, null, null);
				tv_bottom.setOnClickListener(null);
			}
			ll.addView(tv_bottom);
		}
		addView(ll);
	}
	/**
	 * 清空数据
	 */
	public void clearData(){
		if(tv_title != null){// 标题
			tv_title.setText("");
		}
		if(tv_bottom != null){// 底部按钮
			tv_bottom.setText("");
		}
	}
	@Override
	public void onClick(View v) {
		if(v == tv_bottom && vai != null){
			// 执行该动作
			MoreItemVO moreItem = (MoreItemVO)v.getTag();
			vai.sendText(moreItem.type,System.currentTimeMillis(),moreItem.link,moreItem.title,true);
		}
	}
	/**
	 * 设置数据
	 */
	public void setData(Context context,RootReturnResult info,long offsetTime) {
		// Detaching every child first lets the kept views be added again in order; adding a view
		// that still has a parent throws IllegalStateException. Old dividers are dropped and new
		// ones are built below.
		if(ll != null ){
			ll.removeAllViews();
		}else{
			return;
		}
		
		if(iv_head != null){
			iv_head.setImageBitmap(vai.getHead(1));
		}
		// init always creates tv_title, so on reuse this block rebuilds the whole bubble content.
		if(tv_title != null){// 标题
			tv_title.setText(info.title);
			ll.addView(tv_title);
			// 分割线1
			ImageView iv_div = new ImageView(context);
			iv_div.setMinimumWidth(vai.getW(685));
			iv_div.setMinimumHeight(vai.getH(3));
			iv_div.setBackgroundColor(0xffeff1f3);
			ll.addView(iv_div);
			if(tv_content != null){
				tv_content.setText(info.msg);
				ll.addView(tv_content);
			}// end-if 内容
			if(drawable != null){
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			}
			// 底部按钮
			if(info.moreInfo != null){
				// 分割线2
				iv_div = new ImageView(context);
				iv_div.setMinimumWidth(vai.getW(685));
				iv_div.setMinimumHeight(vai.getH(3));
				iv_div.setBackgroundColor(0xffeff1f3);
				ll.addView(iv_div);
				// 底部按钮
				if(tv_bottom != null){
					tv_bottom.setText(info.moreInfo.title);
					tv_bottom.setTag(info.moreInfo);
					if(!StringUtil.isEmpty(info.moreInfo.link)){
						tv_bottom.setCompoundDrawables(null, null, drawable, null);
						tv_bottom.setOnClickListener(this);
					}else{
						tv_bottom.setCompoundDrawables(null, null, null, null);
						tv_bottom.setOnClickListener(null);
					}
					ll.addView(tv_bottom);
				}else{
					// The first bound result had no more-info item, so the button is built here
					// with the same styling init uses.
					tv_bottom = new TextView(context);
					tv_bottom.setMinimumWidth(vai.getW(685));
					tv_bottom.setMinimumHeight(vai.getH(135));
					tv_bottom.setPadding(0, 0, vai.getW(30), 0);
					tv_bottom.setTextColor(Color.BLACK);
					tv_bottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_40);
					tv_bottom.setText(info.moreInfo.title);
					tv_bottom.setTag(info.moreInfo);
					tv_bottom.setGravity(Gravity.CENTER);
					if(!StringUtil.isEmpty(info.moreInfo.link)){
						tv_bottom.setCompoundDrawables(null, null, drawable, null);
						tv_bottom.setOnClickListener(this);
					}else{
						tv_bottom.setCompoundDrawables(null, null, null, null);
						tv_bottom.setOnClickListener(null);
					}
					ll.addView(tv_bottom);
				}
			}
		}// end-if 标题
	}
}
