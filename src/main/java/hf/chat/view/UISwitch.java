/*
 * Draws a card for a message that offers a move between self-service and a human agent: a
 * fixed-size text panel with one or two button-like TextViews placed over it at fixed margins.
 * Which buttons appear depends on msg.state (9, 10 or any other value). When readState is 1, the
 * agent-switch button is greyed out and disabled. init builds every view once at construction, and
 * setData re-attaches those same views for another message, so setData needs init to have run with
 * a non-null message. Taps are passed to the VChatOnline host through callToAI or
 * callChangeService.
 */
package hf.chat.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.ichat.model.DBChatMessages;

import hf.chat.data.PaintUtil;

public class UISwitch extends RelativeLayout implements View.OnClickListener {

	DBChatMessages msg;
	TextView tv_content,tv_giveup,tv_to,tv_middle;
	/**
	 * Size of the area in pixels. Every dimension below is scaled from these by integer division,
	 * so vw*690/1080 is 690 at vw 1080 and 345 at vw 540.
	 */
	int vh, vw;
	VChatOnline vrl;

	public UISwitch(Context context,  VChatOnline vrl, int vw, int vh, DBChatMessages msg) {
		super(context);
		this.msg = msg;
		this.vw = vw;
		this.vh = vh;
		this.vrl = vrl;
		this.setGravity(Gravity.CENTER);
		this.setPadding(0, 0, 0, vh * 60 / 1845);
		init(context);
	}

	private void init(Context context) {
		if (msg != null) {
			RelativeLayout.LayoutParams lp_content = new RelativeLayout.LayoutParams(
					vw * 690 / 1080, vh * 300 / 1845);
			tv_content = new TextView(context);
			tv_content.setLayoutParams(lp_content);
			tv_content.setGravity(Gravity.TOP);
			tv_content.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					PaintUtil.fontS_36);
			tv_content.setTextColor(Color.BLACK);
			tv_content.setBackgroundResource(R.drawable.ichat_switchbg);
			tv_content.setPadding(vw * 40 / 1080, vh * 30 / 1845, vw * 40 / 1080, 0);
			tv_content.setText(msg.content);
			addView(tv_content);
			
			//创建操作按钮
			RelativeLayout.LayoutParams lp_giveup = new RelativeLayout.LayoutParams(
					vw * 210 / 1080, vh * 90 / 1845);
			tv_giveup = new TextView(context);
			// All buttons share this top margin, so they line up inside the content panel, which
			// is vh*300/1845 tall. Only their left margins differ: 40, 300 and 180 at vw 1080.
			lp_giveup.topMargin = vh * 172 / 1845;
			lp_giveup.leftMargin = vw * 40 / 1080;;
			tv_giveup.setLayoutParams(lp_giveup);
			tv_giveup.setGravity(Gravity.CENTER);
			tv_giveup.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					PaintUtil.fontS_36);
			tv_giveup.setTextColor(Color.BLACK);
			tv_giveup.setBackgroundResource(R.drawable.ichat_btn_switch);
			tv_giveup.setOnClickListener(this);
			tv_giveup.setText("自助服务");
			
			RelativeLayout.LayoutParams lp_to = new RelativeLayout.LayoutParams(
					vw * 350 / 1080, vh * 90 / 1845);
			tv_to = new TextView(context);
			lp_to.topMargin = vh * 172 / 1845;
			lp_to.leftMargin = vw * 300 / 1080;;
			tv_to.setLayoutParams(lp_to);
			tv_to.setGravity(Gravity.CENTER);
			tv_to.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					PaintUtil.fontS_36);
			tv_to.setTextColor(Color.BLACK);
			// onClick sets readState to 1 after asking for a switch. A message in that state
			// therefore gets the grey background and no listener, and taps do nothing.
			if(msg.readState==1){
				tv_to.setBackgroundResource(R.drawable.ichat_btn_switch_n);
				tv_to.setOnClickListener(null);
				tv_to.setText("切换客服");
			}else{
				tv_to.setBackgroundResource(R.drawable.ichat_btn_switch);
				tv_to.setOnClickListener(this);
				tv_to.setText("切换客服");
			}
				
			
			RelativeLayout.LayoutParams lp_middle = new RelativeLayout.LayoutParams(
					vw * 350 / 1080, vh * 90 / 1845);
			tv_middle = new TextView(context);
			lp_middle.topMargin = vh * 172 / 1845;
			lp_middle.leftMargin = vw * 180 / 1080;
			tv_middle.setLayoutParams(lp_middle);
			tv_middle.setGravity(Gravity.CENTER);
			tv_middle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					PaintUtil.fontS_36);
			tv_middle.setTextColor(Color.BLACK);
			tv_middle.setBackgroundResource(R.drawable.ichat_btn_switch);
			tv_middle.setOnClickListener(this);
			
			if(msg.state!=null&&msg.state==9){//状态9：显示自助服务和切换客服两个按钮
				addView(tv_giveup);
				addView(tv_to);
			}else if(msg.state!=null&&msg.state==10){//状态10：只显示自助服务按钮
				addView(tv_middle);
				tv_middle.setText("自助服务");
				// The tag tells onClick which action tv_middle carries: 10 calls callToAI and 11
				// calls callChangeService.
				tv_middle.setTag(10);
			}else{//其他状态：只显示切换客服按钮，已读时不可点击
				addView(tv_middle);
				if(msg.readState==1){
					tv_middle.setBackgroundResource(R.drawable.ichat_btn_switch_n);
					tv_middle.setOnClickListener(null);
					tv_middle.setText("切换客服");
				}else{
					tv_middle.setBackgroundResource(R.drawable.ichat_btn_switch);
					tv_middle.setOnClickListener(this);
					tv_middle.setText("切换客服");
				}
				tv_middle.setTag(11);
			}
		}
		
	}

	public void clearData() {
		
	}

	@Override
	public void onClick(View v) {
		if (vrl != null) {
			if (v == tv_giveup) {
				vrl.callToAI();
			}if (v == tv_to) {
				vrl.callChangeService();
			} if (v == tv_middle) {
				try{
					// The tag is read back as a string and parsed. Any failure, such as a null
					// tag, is swallowed by the empty catch and the tap is ignored.
					if(Integer.parseInt(v.getTag().toString())==10){
						vrl.callToAI();
					}else{//等于11的情况
						// readState is set before the host is called, so a second tap does nothing
						// even though the button keeps its enabled look until setData runs again.
						if(msg.readState!=1){
							msg.readState=1;
							vrl.callChangeService();
						}
					}
				}catch(Exception e){}
			}
		}
		
	}

	/**
	 * Reuses the views from init. removeAllViews detaches them first, so no child is added twice.
	 */
	public void setData(Context context, DBChatMessages msg) {
		if (msg != null) {
			this.msg = msg;
			this.removeAllViews();
			this.addView(tv_content);
			tv_content.setText(msg.content);
			
			if(msg.state!=null&&msg.state==9){//状态9：显示自助服务和切换客服两个按钮
				addView(tv_giveup);
				addView(tv_to);
				// tv_giveup is re-added as it was built. Only tv_to's background and listener
				// follow the new readState.
				tv_to.setBackgroundResource(msg.readState==1?R.drawable.ichat_btn_switch_n:R.drawable.ichat_btn_switch);
				tv_to.setOnClickListener(msg.readState==1?null:this);
			}else if(msg.state!=null&&msg.state==10){//状态10：只显示一个按钮，提示为放弃
				addView(tv_middle);
				tv_middle.setBackgroundResource(R.drawable.ichat_btn_switch);
				tv_middle.setOnClickListener(this);
				// Here the state-10 button reads 放弃, while init labels it 自助服务. Both carry tag 10
				// and call callToAI.
				tv_middle.setText("放    弃");
				tv_middle.setTag(10);
			}else{//其他状态：只显示切换客服按钮，已读时不可点击
				addView(tv_middle);
				if(msg.readState==1){
					tv_middle.setBackgroundResource(R.drawable.ichat_btn_switch_n);
					tv_middle.setOnClickListener(null);
					tv_middle.setText("切换客服");
				}else{
					tv_middle.setBackgroundResource(R.drawable.ichat_btn_switch);
					tv_middle.setOnClickListener(this);
					tv_middle.setText("切换客服");
				}
				tv_middle.setTag(11);
			}

		}
		
	}

}
