/*
 * Builds a promotion card as a horizontal row: the avatar from vai on the left and, on the right,
 * a vertical column holding a title, an optional banner for the first data item, numbered rows
 * with thumbnails for the remaining items, and an optional bottom row from moreInfo. Every
 * clickable part carries its MoreItemVO as the view tag, and onClick forwards that item's type,
 * link and title to vai.sendText. init builds the views once; setData empties the column and
 * refills it with the same views in the same order, so the views made by init are what later
 * updates can show. All sizes pass through vai.getW and vai.getH.
 */
package hf.chat.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.ichat.model.CheckPromotionVO;
import cn.raldevex.ichat.model.MoreItemVO;

import hf.chat.data.PaintUtil;

import hz.dodo.ImageLoader;
import hz.dodo.util.StringUtil;

public class UIPromotion extends LinearLayout implements View.OnClickListener{
	/**
	 * Supplies size scaling, the avatar bitmap and the sendText target, so it must be non-null
	 * when the constructor runs.
	 */
	VChatAI vai;
	private TextView tv_title;
	private TextView tv_info;
	private TextView tv_bottom;
	private ImageView iv_head;
	private LinearLayout ll;
	Drawable drawable;
	/**
	 * Built once in init and reused by setData for the bottom row.
	 */
	Drawable drawableArrow;
	/**
	 * Banner container; only created in init when item 0 is non-null, and setData reuses it but
	 * never creates it.
	 */
	RelativeLayout rl;
	private ImageView iv_bg;
	
	ImageLoader imageLoader;

	public UIPromotion(Context context, VChatAI vai, CheckPromotionVO vo) {
	 
		super(context);
		this.vai = vai;
		imageLoader = ImageLoader.getInstance(context);
		setOrientation(HORIZONTAL);
		setBackgroundColor(getResources().getColor(hf.chat.pub.R.color.white));
		setPadding(0, 0, 0, vai.getH(60));
		init(context, vo);
	}

	/**
	 * Appends a thin divider and then a text row labelled with the item's index, for example i = 2
	 * gives "2." followed by the title, with the thumbnail on the right. Numbering starts at 1
	 * because item 0 is the banner.
	 */
	private View getItem(Context context,int i,MoreItemVO vo,LinearLayout ll,Drawable drawable) {
		View view;
		ImageView iv=new ImageView(context);
		iv.setMinimumWidth(vai.getW(685));
		iv.setMinimumHeight(vai.getH(3));
		iv.setBackgroundColor(0xffeff1f3);
		ll.addView(iv);
		view=new TextView(context);
		((TextView)view).setMinimumWidth(vai.getW(685));
		((TextView)view).setMinimumHeight(vai.getH(135));
		((TextView)view).setPadding(0,0,vai.getW(30),0);
		((TextView)view).setTextColor(0xff000000);
		((TextView)view).setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_40);
		((TextView)view).setText(i+"."+vo.title);
		((TextView)view).setTag(vo);
		((TextView)view).setGravity(Gravity.CENTER_VERTICAL);
		((TextView)view).setCompoundDrawables(null,null, drawable,null);
		view.setOnClickListener(this);
		ll.addView(view);
		return null;
	}

	private void init(Context context, CheckPromotionVO vo) {
		iv_head = new ImageView(context);
		// Both sides use getH, so the avatar stays square.
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(vai.getH(150), vai.getH(150));
		lp.rightMargin=vai.getW(20);
		lp.leftMargin=vai.getW(40);
		iv_head.setLayoutParams(lp);
		iv_head.setImageBitmap(vai.getHead(1));
		this.addView(iv_head);
	
		ll = new LinearLayout(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(vai.getW(685), LinearLayout.LayoutParams.WRAP_CONTENT);
		ll.setBackgroundResource(hf.chat.pub.R.drawable.dialog_frame);
		ll.setLayoutParams(layoutParams);
		ll.setOrientation(VERTICAL);
		ll.setGravity(Gravity.CENTER_HORIZONTAL);

		tv_title = new TextView(context);
		tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_42);
		tv_title.setTextColor(0xff000000);
		tv_title.setText(vo.title);
		tv_title.setGravity(Gravity.CENTER_VERTICAL);
		layoutParams = new LinearLayout.LayoutParams(vai.getW(685), vai.getH(150));
		layoutParams.gravity=Gravity.CENTER_VERTICAL;;
		tv_title.setLayoutParams(layoutParams);
		ll.addView(tv_title);
		
		ImageView iv_=new ImageView(context);
		iv_.setMinimumWidth(vai.getW(685));
		iv_.setMinimumHeight(vai.getH(3));
		iv_.setBackgroundColor(0xffeff1f3);
		ll.addView(iv_);
		
		
		// Item 0 becomes the banner, with its image on top and its title as a caption; the other
		// items become rows.
		if(!StringUtil.isEmpty(vo.data)){
			
			final MoreItemVO nullvo=vo.data.get(0);
			// A null item 0 leaves rl and iv_bg null, so no banner appears here or in any later
			// setData call.
			if(nullvo!=null){
				rl=new RelativeLayout(context);
				rl.setGravity(Gravity.CENTER_HORIZONTAL);
				iv_bg = new ImageView(context);
				lp=new LinearLayout.LayoutParams(vai.getW(635),vai.getH(355));
				lp.gravity=Gravity.CENTER_HORIZONTAL;
				iv_bg.setLayoutParams(lp);
				iv_bg.setOnClickListener(this);
				iv_bg.setTag(nullvo);
				Bitmap bm= imageLoader.getBitmap(nullvo.img);
				if(bm!=null)
					iv_bg.setImageBitmap(bm);
				else
				iv_bg.setImageResource(hf.chat.pub.R.drawable.bg_dwonload);
				rl.addView(iv_bg); 
				// The caption sits on the bottom edge of the image as a translucent black strip
				// with white text.
				RelativeLayout.LayoutParams rl_Params = new RelativeLayout.LayoutParams(vai.getW(635), LayoutParams.WRAP_CONTENT);
				rl_Params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				tv_info= new TextView(context);
				tv_info.setGravity(Gravity.CENTER);
				tv_info.setMinimumHeight(vai.getH(142));
				tv_info.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_42);
				tv_info.setBackgroundColor(0x66000000);
				tv_info.setLayoutParams(rl_Params);
				tv_info.setTextColor(0xffffffff);
				tv_info.setText(nullvo.title);
				rl.addView(tv_info);
				ll.addView(rl);
			}
			if(vo.data.size()>1){
				// This placeholder load only gates the loop: if it yields null, no rows are added
				// at all.
				drawable= imageLoader.toDrawable(imageLoader.getResBitmap(hf.chat.pub.R.drawable.bg_dwonload));
				if(drawable!=null){
					for(int i=1;i<vo.data.size();i++){
						final MoreItemVO nullvo1=vo.data.get(i);
						if(nullvo1!=null){
							Bitmap bm1= imageLoader.getBitmap(nullvo1.img);
							if(bm1!=null)
								drawable= imageLoader.toDrawable(bm1);
							else
							drawable= imageLoader.toDrawable(imageLoader.getResBitmap(hf.chat.pub.R.drawable.bg_dwonload));
							// setCompoundDrawables draws using the drawable's bounds, so each
							// thumbnail is given a square bounds before it is attached.
							drawable.setBounds(0, 0, vai.getH(120), vai.getH(120));
							getItem(context,i,nullvo1,ll,drawable);
						}
					}
				}
			}
		}
		drawableArrow= imageLoader.toDrawable(imageLoader.getResBitmap(hf.chat.pub.R.drawable.rightarrow));
		if(drawableArrow!=null){
			// Bounds come from the arrow's minimum size, because setCompoundDrawables does not set
			// them.
			drawableArrow.setBounds(0, 0, drawableArrow.getMinimumWidth(), drawableArrow.getMinimumHeight());
		}
 
		// The bottom row is only clickable, and only shows the arrow, when moreInfo has a
		// non-empty link.
		if(vo.moreInfo!=null){
			ImageView iv__=new ImageView(context);
			iv__.setMinimumWidth(vai.getW(685));
			iv__.setMinimumHeight(vai.getH(3));
			iv__.setBackgroundColor(0xffeff1f3);
			ll.addView(iv__);
			tv_bottom =new TextView(context);
			tv_bottom.setMinimumWidth(vai.getW(685));
			tv_bottom.setMinimumHeight(vai.getH(135));
			tv_bottom.setPadding(0,0,vai.getW(30),0);
			tv_bottom.setTextColor(0xff000000);
			tv_bottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_40);
			tv_bottom.setText(vo.moreInfo.title);
			tv_bottom.setTag(vo.moreInfo);
			tv_bottom.setGravity(Gravity.CENTER);
			if(!StringUtil.isEmpty(vo.moreInfo.link)){
				tv_bottom.setCompoundDrawables(null, null, drawableArrow, null);
				tv_bottom.setOnClickListener(this);
			}
			else {
				tv_bottom.setCompoundDrawables(null, null, null , null);
				tv_bottom.setOnClickListener(null);
			}
			ll.addView(tv_bottom);
		}
		this.addView(ll);
	}
	/**
	 * Blanks texts and images but keeps every view, so setData can fill them again.
	 */
	public void clearData() {
		if(tv_title!=null){
			tv_title.setText("");
		}
		if(tv_info!=null){
			tv_info.setText("");
		}
		if(tv_bottom!=null){
			tv_bottom.setText("");
		}

		if (iv_head != null) {
			iv_head.setImageBitmap(null);
		} 
		if (iv_head != null) {
			iv_head.setBackgroundDrawable(null);
			iv_head.setImageBitmap(null);
		}
		if (iv_bg != null) {
			iv_bg.setBackgroundDrawable(null);
			iv_bg.setImageBitmap(null);
		}
	}

	@Override
	public void onClick(View v) {
		if(vai!=null){
			MoreItemVO tag=(MoreItemVO)v.getTag();	
			vai.sendText(tag.type, System.currentTimeMillis(), tag.link, tag.title, true);	
		}
	}


	/**
	 * init always assigns ll and tv_title, so on any constructed instance both checks pass.
	 * Clearing ll first detaches the kept views, which lets tv_title, rl and tv_bottom be added
	 * again without the error for a view that still has a parent. Dividers and numbered rows are
	 * created fresh on each call.
	 */
	public void setData(Context context, CheckPromotionVO vo) {
		if (ll != null) {
			ll.removeAllViews();
			
			if (iv_head != null) {
				// Refreshes the avatar with the same getHead(1) call used in init.
				iv_head.setImageBitmap(vai.getHead(1));
			}
			
			if (tv_title != null) {
				tv_title.setText(vo.title);
				ll.addView(tv_title);
				
				ImageView iv_=new ImageView(context);
				iv_.setMinimumWidth(vai.getW(685));
				iv_.setMinimumHeight(vai.getH(3));
				iv_.setBackgroundColor(0xffeff1f3);
				ll.addView(iv_);
				 
				
				if(!StringUtil.isEmpty(vo.data)){
					
					final MoreItemVO nullvo=vo.data.get(0);
					if(nullvo!=null){
						// The banner shows only if init created it; otherwise item 0 is skipped
						// here.
						if(rl!=null){
							if(iv_bg!=null){
							Bitmap bm= imageLoader.getBitmap(nullvo.img);
							if(bm!=null)
								iv_bg.setImageBitmap(bm);
							else
								iv_bg.setImageResource(hf.chat.pub.R.drawable.bg_dwonload);
							}
							if(tv_info!=null)
								tv_info.setText(nullvo.title);
							ll.addView(rl);
						}
					}
					if(vo.data.size()>1){
						drawable= imageLoader.toDrawable(imageLoader.getResBitmap(hf.chat.pub.R.drawable.bg_dwonload));
						if(drawable!=null){
							for(int i=1;i<vo.data.size();i++){
								final MoreItemVO nullvo1=vo.data.get(i);
								if(nullvo1!=null){
									Bitmap bm1= imageLoader.getBitmap(nullvo1.img);
									if(bm1!=null)
										drawable= imageLoader.toDrawable(bm1);
									else
									drawable= imageLoader.toDrawable(imageLoader.getResBitmap(hf.chat.pub.R.drawable.bg_dwonload));
									drawable.setBounds(0, 0, vai.getH(120), vai.getH(120));
									getItem(context,i,nullvo1,ll,drawable);
								}
							}
						}
					}
				}
			}
			
		}
		// If the new vo has no moreInfo, the old bottom row stays detached after removeAllViews
		// and is not shown.
		if(vo.moreInfo!=null){
			ImageView iv=new ImageView(context);
			iv.setMinimumWidth(vai.getW(685));
			iv.setMinimumHeight(vai.getH(3));
			iv.setBackgroundColor(0xffeff1f3);
			ll.addView(iv);
 
			// The text, tag, click listener and trailing drawable follow the new moreInfo.
			if(tv_bottom!=null){
				tv_bottom.setText(vo.moreInfo.title);
				tv_bottom.setTag(vo.moreInfo);
				tv_bottom.setCompoundDrawables(null, null, StringUtil.isEmpty(vo.moreInfo.link) ? null : drawableArrow, null);
				tv_bottom.setOnClickListener(StringUtil.isEmpty(vo.moreInfo.link) ? null : this);
				ll.addView(tv_bottom); 
			}
			else {
				// Created here the first time moreInfo is present, with the same settings init
				// uses.
				tv_bottom =new TextView(context);
				tv_bottom.setMinimumWidth(vai.getW(685));
				tv_bottom.setMinimumHeight(vai.getH(135));
				tv_bottom.setPadding(0,0,vai.getW(30),0);
				tv_bottom.setTextColor(0xff000000);
				tv_bottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_40);
				tv_bottom.setText(vo.moreInfo.title);
				tv_bottom.setTag(vo.moreInfo);
				tv_bottom.setGravity(Gravity.CENTER);
				if(!StringUtil.isEmpty(vo.moreInfo.link)){
					tv_bottom.setCompoundDrawables(null, null, drawableArrow, null);
					tv_bottom.setOnClickListener(this);
				}
				else {
					tv_bottom.setCompoundDrawables(null, null, null , null);
					tv_bottom.setOnClickListener(null);
				}
				ll.addView(tv_bottom);
			}
		}
	}
}
