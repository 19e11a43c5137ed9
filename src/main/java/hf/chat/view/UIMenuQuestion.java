/*
 * Builds a chat-style card with a time label, a head image from chatAI and a bubble holding a
 * title, numbered question rows and an optional footer row. When a row is tapped, it sends that
 * row's type, link and title back through VChatAI. The constructor calls init to build the view
 * tree once. Later, setData rebuilds only the bubble contents and updates the time label, reusing
 * the title, time and footer views kept in fields. Each clickable row stores its data object as
 * its view tag, and onClick reads that tag back.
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
import cn.raldevex.ichat.model.SomeQuestionItemVO;
import cn.raldevex.ichat.model.SomeQuestionVO;

import hf.chat.data.PaintUtil;

import hz.dodo.util.StringUtil;

import java.util.Calendar;
import java.util.Date;

public class UIMenuQuestion extends LinearLayout implements View.OnClickListener{
	/**
	 * Kept as fields so setData can reuse them and clearData can blank them; tv_bottom stays set
	 * once created, even when a later setData leaves it detached.
	 */
	private TextView tv_title,tv_bottom,tv_infotime;
	private LinearLayout questionLayout;
	ImageView iv_head;
	/**
	 * Arrow loaded once in init and shared with setData; if it is null, no question rows are built
	 * and the footer gets no arrow.
	 */
	Drawable drawable;
	VChatAI chatAI;
	public UIMenuQuestion(Context context,VChatAI ai,SomeQuestionVO questionVO,long time) {
		super(context);
		chatAI=ai;
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);
		setBackgroundColor(getResources().getColor(R.color.grab_item_compact_view_color1));
		setPadding(0, 0, 0, ai.getH(60));
		// chatAI must already be assigned, since init sizes everything through getW/getH and reads
		// getHead.
		init(context,questionVO,time);
	}

	@SuppressWarnings("deprecation")
	private View getItem(Context context,int pos,SomeQuestionItemVO itemVO,LinearLayout parent,Drawable drawable){
		ImageView im=new ImageView(context);
		im.setMinimumWidth(chatAI.getW(685));
		im.setMinimumHeight(chatAI.getH(3));
		im.setBackgroundColor(0xFFEFF1F3);
		parent.addView(im);
		TextView v=new TextView(context);
		v.setMinimumWidth(chatAI.getW(685));
		v.setMinimumHeight(chatAI.getH(135));
		v.setPadding(0, 0, chatAI.getW(30), 0);
		v.setTextColor(Color.BLACK);
		v.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_40);
		v.setText(pos+"."+itemVO.title);
		v.setTag(itemVO);
		v.setGravity(Gravity.CENTER_VERTICAL);
		// setCompoundDrawables draws with the bounds already set on the drawable, which init and
		// setData set before calling here.
		v.setCompoundDrawables(null, null,drawable, null);
		v.setOnClickListener(this);
		parent.addView(v);
		return null;
	}

	/**
	 * 消息时间显示方式
	 */
	private String getTime(long time){
		String tm="";
		try{
			long tt=time+System.currentTimeMillis();
			if (time<86400000) {
				Calendar 	shijian = Calendar.getInstance();
				shijian.setTime(new Date(tt));
				// Hour and minute below 10 get a leading zero, so hour 9 and minute 5 give
				// "09:05".
				tm=(shijian.get(Calendar.HOUR_OF_DAY)<10?"0"+shijian.get(Calendar.HOUR_OF_DAY)+":":shijian.get(Calendar.HOUR_OF_DAY)+":")+(shijian.get(Calendar.MINUTE)<10?"0"+shijian.get(Calendar.MINUTE):""+shijian.get(Calendar.MINUTE));
			}else if(time<86400000*2) {
				tm="昨天";
			}else if(time<86400000*3) {
				tm="前天";
			}else {
				Calendar 	shijian = Calendar.getInstance();
				shijian.setTime(new Date(tt));
				// Calendar.MONTH is zero-based
				tm=shijian.get(Calendar.YEAR)+"年"+(shijian.get(Calendar.MONTH)+1)+"月"+shijian.get(Calendar.DAY_OF_MONTH)+"日";
			}
		}catch (Exception e) { }
		// Any exception while formatting leaves the empty string.
		return tm;
	}

	@SuppressWarnings("deprecation")
	private void init(Context context,SomeQuestionVO questionVO,long time) {
		// Adds the time label first, then a horizontal row, so in this vertical layout the label
		// sits above the head image and bubble.
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tv_infotime=new TextView(context);
		tv_infotime.setText(getTime(time));
		tv_infotime.setBackgroundResource(R.drawable.ichat_timebg);
		params.bottomMargin=chatAI.getH(60);
		params.topMargin=chatAI.getH(10);
		tv_infotime.setTextColor(Color.WHITE);
		tv_infotime.setLayoutParams(params);
		tv_infotime.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_36);
		if(tv_infotime.getParent()==null)
			addView(tv_infotime);
		LinearLayout layout=new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		addView(layout);
		iv_head=new ImageView(context);
		// The head image is square, both sides from getH(150).
		LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(chatAI.getH(150),chatAI.getH(150));
		param.rightMargin = chatAI.getW(20);
		param.leftMargin = chatAI.getW(40);
		iv_head.setLayoutParams(param);
		iv_head.setImageBitmap(chatAI.getHead(1));
		layout.addView(iv_head);
		LinearLayout.LayoutParams param2=new LinearLayout.LayoutParams(chatAI.getW(685),LinearLayout.LayoutParams.WRAP_CONTENT);
		questionLayout=new LinearLayout(context);
		questionLayout.setBackgroundResource(R.drawable.ichat_chatleftbg);
		questionLayout.setOrientation(LinearLayout.VERTICAL);
		questionLayout.setLayoutParams(param2);
		tv_title=new TextView(context);
		tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_42);
		tv_title.setTextColor(Color.BLACK);
		tv_title.setText(questionVO.title);
		tv_title.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams param3=new LinearLayout.LayoutParams(chatAI.getW(685),chatAI.getH(150));
		param3.gravity=Gravity.CENTER_VERTICAL;
		tv_title.setLayoutParams(param3);
		questionLayout.addView(tv_title);
		drawable = getResources().getDrawable(R.drawable.ichat_arrow);
		if(drawable != null){
			drawable.setBounds(0,0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
			if(!StringUtil.isEmpty(questionVO.someQuestions)){
				// Numbers come from the list index plus one, so a null entry is skipped but still
				// uses up its number: items A, null, B show as "1.A" and "3.B".
				for(int i =0;i<questionVO.someQuestions.size();i++){
					SomeQuestionItemVO itemVO=questionVO.someQuestions.get(i);
					if(itemVO!=null){
						getItem(context, i+1, itemVO, questionLayout, drawable);
					}
				}
			}
		}
		// The footer is clickable and carries the arrow only when moreInfo has a non-empty link;
		// otherwise it is plain centered text with no listener.
		if(questionVO.moreInfo != null){
			ImageView im=new ImageView(context);
			im.setMinimumWidth(chatAI.getW(685));
			im.setMinimumHeight(chatAI.getH(3));
			im.setBackgroundColor(0xFFEFF1F3);
			questionLayout.addView(im);
			tv_bottom = new TextView(context);
			tv_bottom.setMinimumWidth(chatAI.getW(685));
			tv_bottom.setMinimumHeight(chatAI.getH(135));
			tv_bottom.setPadding(0, 0, chatAI.getW(30), 0);
			tv_bottom.setTextColor(Color.BLACK);
			tv_bottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_40);
			tv_bottom.setText(questionVO.moreInfo.title);
			tv_bottom.setTag(questionVO.moreInfo);
			tv_bottom.setGravity(Gravity.CENTER);
			if(!StringUtil.isEmpty(questionVO.moreInfo.link)){
				tv_bottom.setCompoundDrawables(null, null, drawable, null);
				tv_bottom.setOnClickListener(this);
			}else{
				tv_bottom.setCompoundDrawables(null, null,null, null);
				tv_bottom.setOnClickListener(null);
			}
			questionLayout.addView(tv_bottom);
		}
		// The bubble is added after the head image, so it sits to the image's right, and only once
		// fully filled.
		layout.addView(questionLayout);
	}
	
	/**
	 * Blanks the time, title and footer texts but leaves every view attached; rows built by
	 * getItem keep their text until setData removes them.
	 */
	public void clearData(){
		if(tv_infotime!=null){
			tv_infotime.setText("");
		}
		if (tv_title != null) {
			tv_title.setText("");
		}
		if (tv_bottom != null) {
			tv_bottom.setText("");
		}
	}

	@Override
	public void onClick(View v) {
		// Ignores anything but a TextView, and does nothing when there is no chatAI to send
		// through.
		if (!(v instanceof TextView) || chatAI == null) {
			return;
		}
		// Identity with tv_bottom decides the tag type: the footer holds a MoreItemVO and every
		// other listened view is a getItem row holding a SomeQuestionItemVO. Both paths pass the
		// current time as the timestamp.
		if(v==tv_bottom){
			// more_info
			MoreItemVO moreItemVO=(MoreItemVO) v.getTag();
			chatAI.sendText(moreItemVO.type, System.currentTimeMillis(), moreItemVO.link,
					moreItemVO.title, true);
		}else{
			SomeQuestionItemVO questionItemVO=(SomeQuestionItemVO) v.getTag();
			chatAI.sendText(questionItemVO.type, System.currentTimeMillis(), questionItemVO.link,
					questionItemVO.title, true);
		}
	}
	/**
	 * Acts only after init has created questionLayout. It rebuilds the bubble from questionVO,
	 * keeping the outer row and the head image as they are.
	 */
	public void setData(Context context, SomeQuestionVO questionVO,long time){
		if(questionLayout!=null){
			// Detaches every bubble child, tv_title and tv_bottom included; this must come before
			// they are added again, since a view that still has a parent cannot be added to
			// another.
			questionLayout.removeAllViews();
			if(tv_title!=null){
				tv_title.setText(questionVO.title);
				if(tv_infotime==null){
					LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					tv_infotime=new TextView(context);
					tv_infotime.setText(getTime(time));
					tv_infotime.setBackgroundResource(R.drawable.ichat_timebg);
					params.bottomMargin=chatAI.getH(60);
					params.topMargin=chatAI.getH(10);
					tv_infotime.setTextColor(Color.WHITE);
					tv_infotime.setLayoutParams(params);
					tv_infotime.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_36);
					// Inserted at index 0 so the label stays above the head-and-bubble row.
					if(tv_infotime.getParent()==null)
						addView(tv_infotime,0);
				}else{
					// A label that was removed is put back at index 0; an attached one only gets
					// new text.
					if(tv_infotime.getParent()==null){
						tv_infotime.setText(getTime(time));
						addView(tv_infotime,0);
					}else{
						tv_infotime.setText(getTime(time));
					}
				}
				questionLayout.addView(tv_title);
				if(drawable != null){
					// Bounds are reset before the rows reuse the shared arrow.
					drawable.setBounds(0,0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
					if(!StringUtil.isEmpty(questionVO.someQuestions)){
						for(int i =0;i<questionVO.someQuestions.size();i++){
							SomeQuestionItemVO itemVO=questionVO.someQuestions.get(i);
							if(itemVO!=null){
								getItem(context, i+1, itemVO, questionLayout, drawable);
							}
						}
					}
				}
				// With no moreInfo the footer is not re-added, but tv_bottom still points at the
				// detached view and is reused by a later call.
				if(questionVO.moreInfo!=null){
					ImageView im=new ImageView(context);
					im.setMinimumWidth(chatAI.getW(685));
					im.setMinimumHeight(chatAI.getH(3));
					im.setBackgroundColor(0xFFEFF1F3);
					questionLayout.addView(im);
					if (tv_bottom!= null) {
						// A reused tv_bottom gets its arrow and listener set again from the new link.
						tv_bottom.setText(questionVO.moreInfo.title);
						tv_bottom.setTag(questionVO.moreInfo);
						if(!StringUtil.isEmpty(questionVO.moreInfo.link)){
							tv_bottom.setCompoundDrawables(null, null, drawable, null);
							tv_bottom.setOnClickListener(this);
						}else{
							tv_bottom.setCompoundDrawables(null, null,null, null);
							tv_bottom.setOnClickListener(null);
						}
						questionLayout.addView(tv_bottom);
					}else{
						// The first footer built here gets the same styling as the one built in
						// init.
						tv_bottom = new TextView(context);
						tv_bottom.setMinimumWidth(chatAI.getW(685));
						tv_bottom.setMinimumHeight(chatAI.getH(135));
						tv_bottom.setPadding(0, 0, chatAI.getW(30), 0);
						tv_bottom.setTextColor(Color.BLACK);
						tv_bottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_40);
						tv_bottom.setText(questionVO.moreInfo.title);
						tv_bottom.setTag(questionVO.moreInfo);
						tv_bottom.setGravity(Gravity.CENTER);
						if(!StringUtil.isEmpty(questionVO.moreInfo.link)){
							tv_bottom.setCompoundDrawables(null, null, drawable, null);
							tv_bottom.setOnClickListener(this);
						}else{
							tv_bottom.setCompoundDrawables(null, null,null, null);
							tv_bottom.setOnClickListener(null);
						}
						questionLayout.addView(tv_bottom);
					}
				}
			}
		}
	}
}
