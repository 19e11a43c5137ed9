/*
 * Shows one chat message by choosing, from the string type code in msg.cType, a child view for
 * that kind and stacking it in this FrameLayout. Each child is created the first time its kind
 * appears and is then kept, so later binds through setData reuse it. sType records the last code
 * shown. When a new code differs, dismiss(sType) clears and hides the child that showed the
 * previous message. Several codes share one child: 0, 101, 103 and 105 all use uText, and 201 and
 * 202 both use uSys. onDestroy clears every created child and drops its reference.
 */
package hf.chat.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import cn.raldevex.ichat.model.DBChatMessages;

public class UIChatOnlineAllView extends FrameLayout {
	/**
	 * Size stored by the constructor and passed to each child view that init creates.
	 */
	int viewWidth, viewHeight;
	/** 聊天界面控制 */
	VChatOnline chatOnline;
	/**
	 * Type code of the last bound message. It starts empty, so the first dismiss call matches no
	 * branch and hides nothing.
	 */
	String sType = "";
	UIText uText;
	UIImage uImage;
	UIBOrder uBOrder;
	UIOrderPromotion uPromotion;
	UIOrderSend uSend;
	UISatisfaction uSatisfaction;
	UISystemInfo uSys;
	UIReBind uReBind;
	/** 人工客服交换机 */
	UISwitch uSwitch;
	UIRed uRed;
	UIOrderVoice uVoice;
	/**
	 * The size and the controller must be stored before init runs, because init passes them into
	 * the child views it creates.
	 */
	public UIChatOnlineAllView(Context context, VChatOnline chatAi,
			int viewWidth, int viewHeight, DBChatMessages msg, long nowTime,
			int index, String printTime) {
		super(context);
		this.viewWidth = viewWidth;
		this.viewHeight = viewHeight;
		this.chatOnline = chatAi;
		this.setBackgroundColor(0xffebebeb);
		init(context, msg, nowTime, index);
	}
	/**
	 * Each branch follows one pattern: create and add the child if it is absent, make it visible,
	 * give it the message, and dismiss the previous kind's child when the code changed. Only the
	 * child and its constructor or setData arguments differ between branches.
	 */
	private void init(Context context, DBChatMessages msg, long nowTime, int index) {
		// A null or empty code returns before sType is updated, so the child that was visible
		// keeps showing the earlier message.
		if (msg.cType == null || msg.cType.length() <= 0) {
			return;
		}
		// 文字消息
		if ("0".equals(msg.cType)) {
			if (uText == null) {
				uText = new UIText(context, chatOnline, viewWidth, viewHeight, msg, nowTime, index);
				addView(uText);
			}
			// For the text codes the previous child is dismissed before uText is refilled. Going
			// from "0" to "101", dismiss("0") clears and hides uText, and the next lines then show
			// it with the new message. With the order reversed, the data just set would be wiped.
			if (!msg.cType.equals(sType)) {
				dismiss(sType);
			}
			uText.setVisibility(View.VISIBLE);
			uText.setData(context, msg, nowTime, index);
		}
		// 图片消息
		else if ("1".equals(msg.cType)) {
			if (uImage == null) {
				uImage = new UIImage(context, chatOnline, viewWidth, viewHeight, msg, nowTime, index);
				addView(uImage);
			}
			// Here dismiss runs after setData. That is harmless because code "1" is served only by
			// uImage, so a different previous code never names this child.
			uImage.setVisibility(View.VISIBLE);
			uImage.setData(context, msg, nowTime, index);
			if (!msg.cType.equals(sType)) {
				dismiss(sType);
			}
		}
		// 语音消息
		else if ("3".equals(msg.cType)) {
			if (uVoice == null) {
				uVoice = new UIOrderVoice(context, chatOnline, viewWidth, viewHeight, msg, nowTime, index);
				addView(uVoice);
			}
			uVoice.setVisibility(View.VISIBLE);
			uVoice.setData(context, msg, nowTime, index);
			if (!msg.cType.equals(sType)) {
				dismiss(sType);
			}
		}
		// 订单促销
		else if ("4".equals(msg.cType)) {
			if (uPromotion == null) {
				uPromotion = new UIOrderPromotion(context, chatOnline, viewWidth, viewHeight, msg, nowTime, index);
				addView(uPromotion);
			}
			uPromotion.setVisibility(View.VISIBLE);
			uPromotion.setData(context, msg, nowTime, index);
			if (!msg.cType.equals(sType)) {
				dismiss(sType);
			}
		}
		// 发送订单卡片
		else if ("5".equals(msg.cType)) {
			if (uSend == null) {
				uSend = new UIOrderSend(context, chatOnline, viewWidth, viewHeight, msg, nowTime, index);
				addView(uSend);
			}
			uSend.setVisibility(View.VISIBLE);
			uSend.setData(context, msg, nowTime, index);
			if (!msg.cType.equals(sType)) {
				dismiss(sType);
			}
		}
		// 满意度调查
		else if ("6".equals(msg.cType)) {
			if (uSatisfaction == null) {
				uSatisfaction = new UISatisfaction(context, chatOnline, viewWidth, viewHeight, msg, nowTime, index);
				addView(uSatisfaction);
			}
			uSatisfaction.setVisibility(View.VISIBLE);
			// The satisfaction child is refreshed with only the message and its index.
			uSatisfaction.setData(msg, index);
			if (!msg.cType.equals(sType)) {
				dismiss(sType);
			}
		}
		// 红包
		else if ("10".equals(msg.cType)) {
			if (uRed == null) {
				uRed = new UIRed(context, chatOnline, msg, nowTime, index);
				addView(uRed);
			}
			uRed.setVisibility(View.VISIBLE);
			uRed.setData(context, msg, nowTime, index);
			if (!msg.cType.equals(sType)) {
				dismiss(sType);
			}
		}
		// 类型9不显示
		else if ("9".equals(msg.cType)) {
			// Code 9 creates nothing and only hides the previous child, so the row shows just its
			// background.
			if (!msg.cType.equals(sType)) {
				dismiss(sType);
			}
		}
		else if ("101".equals(msg.cType)) {
			if (uText == null) {
				uText = new UIText(context, chatOnline, viewWidth, viewHeight, msg, nowTime, index);
				addView(uText);
			}
			if (!msg.cType.equals(sType)) {
				dismiss(sType);
			}
			uText.setVisibility(View.VISIBLE);
			uText.setData(context, msg, nowTime, index);
		}
		else if ("103".equals(msg.cType)) {
			if (uText == null) {
				uText = new UIText(context, chatOnline, viewWidth, viewHeight, msg, nowTime, index);
				addView(uText);
			}
			if (!msg.cType.equals(sType)) {
				dismiss(sType);
			}
			uText.setVisibility(View.VISIBLE);
			uText.setData(context, msg, nowTime, index);
		}
		else if ("105".equals(msg.cType)) {
			if (uText == null) {
				uText = new UIText(context, chatOnline, viewWidth, viewHeight, msg, nowTime, index);
				addView(uText);
			}
			if (!msg.cType.equals(sType)) {
				dismiss(sType);
			}
			uText.setVisibility(View.VISIBLE);
			uText.setData(context, msg, nowTime, index);
		}
		// 系统提示消息
		else if ("201".equals(msg.cType) || "202".equals(msg.cType)) {
			if (uSys == null) {
				uSys = new UISystemInfo(context, chatOnline, viewWidth, viewHeight, msg, nowTime, index);
				addView(uSys);
			}
			// 201 and 202 share uSys, so a switch between them must clear before setData, as with
			// the text codes.
			if (!msg.cType.equals(sType)) {
				dismiss(sType);
			}
			uSys.setVisibility(View.VISIBLE);
			uSys.setData(context, msg, nowTime, index);
		}
		// 重新绑定提示信息
		else if ("-1000".equals(msg.cType)) {
			if (uReBind == null) {
				uReBind = new UIReBind(context, chatOnline, viewWidth, viewHeight, msg, nowTime, index);
				addView(uReBind);
			}
			uReBind.setVisibility(View.VISIBLE);
			uReBind.setData(context, msg, nowTime, index);
			if (!msg.cType.equals(sType)) {
				dismiss(sType);
			}
		}
		// 人工客服交换机
		else if ("501".equals(msg.cType)) {
			if (uSwitch == null) {
				// The switch child is built and refreshed without the time and index that the
				// other children get.
				uSwitch = new UISwitch(context, chatOnline, viewWidth, viewHeight, msg);
				addView(uSwitch);
			}
			uSwitch.setVisibility(View.VISIBLE);
			uSwitch.setData(context, msg);
			if (!msg.cType.equals(sType)) {
				dismiss(sType);
			}
		}
		else if (!msg.cType.equals(sType)) {
			dismiss(sType);
		}
		// Recorded after the branch so that the next call can tell whether the kind changed and
		// which child to dismiss.
		sType = msg.cType;
	}
	/**
	 * Mirrors the mapping in init. It clears and hides the child that serves the given code; a
	 * null child or an unmatched code does nothing.
	 */
	void dismiss(String type) {
		// 文字消息
		if ("0".equals(type)) {
			if (uText != null) {
				uText.clearData();
				uText.setVisibility(View.GONE);
			}
		}
		// 图片消息
		else if ("1".equals(type)) {
			if (uImage != null) {
				uImage.clearData();
				uImage.setVisibility(View.GONE);
			}
		}
		// 语音消息
		else if ("3".equals(type)) {
			if (uVoice != null) {
				uVoice.clearData();
				uVoice.setVisibility(View.GONE);
			}
		}
		// 订单促销
		else if ("4".equals(type)) {
			if (uPromotion != null) {
				uPromotion.clearData();
				uPromotion.setVisibility(View.GONE);
			}
		}
		// 发送订单
		else if ("5".equals(type)) {
			if (uSend != null) {
				uSend.clearData();
				uSend.setVisibility(View.GONE);
			}
		}
		// 满意度调查
		else if ("6".equals(type)) {
			if (uSatisfaction != null) {
				uSatisfaction.clearData();
				uSatisfaction.setVisibility(View.GONE);
			}
		}
		// 红包
		else if ("10".equals(type)) {
			if (uRed != null) {
				uRed.clearData();
				uRed.setVisibility(View.GONE);
			}
		}
		else if ("9".equals(type)) {
			if (uBOrder != null) {
				uBOrder.clearData();
				uBOrder.setVisibility(View.GONE);
			}
		}
		else if ("101".equals(type)) {
			if (uText != null) {
				uText.clearData();
				uText.setVisibility(View.GONE);
			}
		}
		else if ("103".equals(type)) {
			if (uText != null) {
				uText.clearData();
				uText.setVisibility(View.GONE);
			}
		}
		else if ("105".equals(type)) {
			if (uText != null) {
				uText.clearData();
				uText.setVisibility(View.GONE);
			}
		}
		// 系统提示消息
		else if ("201".equals(type) || "202".equals(type)) {
			if (uSys != null) {
				uSys.clearData();
				uSys.setVisibility(View.GONE);
			}
		}
		// 重新绑定提示信息
		else if ("-1000".equals(type)) {
			if (uReBind != null) {
				uReBind.clearData();
				uReBind.setVisibility(View.GONE);
			}
		}
		else if ("501".equals(type)) {
			if (uSwitch != null) {
				uSwitch.clearData();
				uSwitch.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Calls clearData on each child that exists and nulls its field; sType is left unchanged.
	 */
	public void onDestroy() {
		if (uText != null) {
			uText.clearData();
			uText = null;
		}
		if (uImage != null) {
			uImage.clearData();
			uImage = null;
		}
		if (uVoice != null) {
			uVoice.clearData();
			uVoice = null;
		}
		if (uPromotion != null) {
			uPromotion.clearData();
			uPromotion = null;
		}
		if (uSend != null) {
			uSend.clearData();
			uSend = null;
		}
		if (uSatisfaction != null) {
			uSatisfaction.clearData();
			uSatisfaction = null;
		}
		if (uSys != null) {
			uSys.clearData();
			uSys = null;
		}
		if (uReBind != null) {
			uReBind.clearData();
			uReBind = null;
		}
		if (uRed != null) {
			uRed.clearData();
			uRed = null;
		}
		if (uSwitch != null) {
			uSwitch.clearData();
			uSwitch = null;
		}
	}
	
	/**
	 * Rebinds this row to another message. A null message is ignored, and the current content
	 * stays.
	 */
	public void setData(Context context, int viewWidth, int viewHeight, DBChatMessages msg, long nowTime, int index) {
		if (msg == null) {
			return;
		}
		init(context, msg, nowTime, index);
	}
	
}
