/*
 * Shows one chat message in a FrameLayout by keeping one lazily created child per message kind.
 * cType picks the child. Codes "0", "101", "103" and "105" all use uText, and "201" and "202" both
 * use uSys. init makes the chosen child visible and fills it, then hides and clears the child for
 * the previous kind, which is remembered in sType. Shared kinds are matched through childKey so a
 * child is never hidden right after being filled. Calls build on each other through sType, and
 * onDestroy clears every created child and drops its reference.
 */
package hf.chat.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import cn.raldevex.ichat.model.DBChatMessages;

/**
 * 会话界面
 */
public class UIChatAllView extends FrameLayout {

	int viewWidth;
	int viewHeight;
	String sType = "";// 上次显示的消息类型

	UIText uText;
	UIReBind uReBind;
	UIImage uImage;
	UIOrderVoice uVoice;
	UIOrderPromotion uPromotion;
	UIOrderSend uSend;
	UISatisfaction uSatisfaction;
	UISystemInfo uSys;

	/**
	 * Passed into every child and to the child constructors.
	 */
	VChatOnline chatOnline;
	UISwitch uSwitch;

	public UIChatAllView(Context context, VChatOnline chatOnline, int viewWidth, int viewHeight,
			DBChatMessages obj, long lasestChatAvoidFlurryTime, int index, String helpboxVisible) {
		super(context);

		this.viewWidth = viewWidth;
		this.viewHeight = viewHeight;
		this.chatOnline = chatOnline;
		// Packs an opaque ARGB colour: alpha 255 with equal red, green and blue.
		this.setBackgroundColor((255 << 24) | (235 << 16) | (235 << 8) | 235);
		init(context, obj, lasestChatAvoidFlurryTime, index);
	}

	private void init(Context context, DBChatMessages obj, long lasestChatAvoidFlurryTime, int index) {
		// A null or empty cType changes nothing: no child is shown or hidden, and sType keeps its
		// old value.
		if (obj.cType != null && obj.cType.length() > 0) {
			// This syncs sType early when both kinds share a child, so the later test sees them as
			// equal and skips dismiss. For example, if the previous kind was "0" and the new one
			// is "101", both keys are "0", sType becomes "101", and uText stays visible. Without
			// this, dismiss("0") would clear the uText just filled.
			if (childKey(obj.cType).equals(childKey(sType))) {
				sType = obj.cType;
			}
			if ("0".equals(obj.cType)) {// 文本
				if (uText == null) {
					uText = new UIText(context, chatOnline, viewWidth, viewHeight, obj,
							lasestChatAvoidFlurryTime, index);
					addView(uText);
				}
				uText.setVisibility(View.VISIBLE);
				uText.setData(context, obj, lasestChatAvoidFlurryTime, index);

				// Each branch shows and fills the new child first, then hides the previous type's
				// child if that type used another child. sType starts as "", which matches no type, so the
				// first message dismisses nothing.
				if (!obj.cType.equals(sType)) {
					dismiss(sType);
				}
			} else if ("1".equals(obj.cType)) {// 图片
				if (uImage == null) {
					uImage = new UIImage(context, chatOnline, viewWidth, viewHeight, obj,
							lasestChatAvoidFlurryTime, index);
					addView(uImage);
				}
				uImage.setVisibility(View.VISIBLE);
				uImage.setData(context, obj, lasestChatAvoidFlurryTime, index);

				if (!obj.cType.equals(sType)) {
					dismiss(sType);
				}
			} else if ("3".equals(obj.cType)) {// 语音
				if (uVoice == null) {
					uVoice = new UIOrderVoice(context, chatOnline, viewWidth, viewHeight, obj,
							lasestChatAvoidFlurryTime, index);
					addView(uVoice);
				}
				uVoice.setVisibility(View.VISIBLE);
				uVoice.setData(context, obj, lasestChatAvoidFlurryTime, index);

				if (!obj.cType.equals(sType)) {
					dismiss(sType);
				}
			} else if ("4".equals(obj.cType)) {
				if (uPromotion == null) {
					uPromotion = new UIOrderPromotion(context, chatOnline, viewWidth,
							viewHeight, obj, lasestChatAvoidFlurryTime, index);
					addView(uPromotion);
				}
				uPromotion.setVisibility(View.VISIBLE);
				uPromotion.setData(context, obj, lasestChatAvoidFlurryTime, index);

				if (!obj.cType.equals(sType)) {
					dismiss(sType);
				}
			} else if ("5".equals(obj.cType)) {
				if (uSend == null) {
					uSend = new UIOrderSend(context, chatOnline, viewWidth, viewHeight, obj,
							lasestChatAvoidFlurryTime, index);
					addView(uSend);
				}
				uSend.setVisibility(View.VISIBLE);
				uSend.setData(context, obj, lasestChatAvoidFlurryTime, index);

				if (!obj.cType.equals(sType)) {
					dismiss(sType);
				}
			} else if ("6".equals(obj.cType)) {// 满意度调查
				if (uSatisfaction == null) {
					uSatisfaction = new UISatisfaction(context, chatOnline, viewWidth,
							viewHeight, obj, lasestChatAvoidFlurryTime, index);
					addView(uSatisfaction);
				}
				uSatisfaction.setVisibility(View.VISIBLE);
				uSatisfaction.setData(obj, index);

				if (!obj.cType.equals(sType)) {
					dismiss(sType);
				}
			} else if ("101".equals(obj.cType)) {
				if (uText == null) {
					uText = new UIText(context, chatOnline, viewWidth, viewHeight, obj,
							lasestChatAvoidFlurryTime, index);
					addView(uText);
				}
				uText.setVisibility(View.VISIBLE);
				uText.setData(context, obj, lasestChatAvoidFlurryTime, index);

				if (!obj.cType.equals(sType)) {
					dismiss(sType);
				}
			} else if ("103".equals(obj.cType)) {
				if (uText == null) {
					uText = new UIText(context, chatOnline, viewWidth, viewHeight, obj,
							lasestChatAvoidFlurryTime, index);
					addView(uText);
				}
				uText.setVisibility(View.VISIBLE);
				uText.setData(context, obj, lasestChatAvoidFlurryTime, index);

				if (!obj.cType.equals(sType)) {
					dismiss(sType);
				}
			} else if ("105".equals(obj.cType)) {
				if (uText == null) {
					uText = new UIText(context, chatOnline, viewWidth, viewHeight, obj,
							lasestChatAvoidFlurryTime, index);
					addView(uText);
				}
				uText.setVisibility(View.VISIBLE);
				uText.setData(context, obj, lasestChatAvoidFlurryTime, index);

				if (!obj.cType.equals(sType)) {
					dismiss(sType);
				}
			} else if ("201".equals(obj.cType) || "202".equals(obj.cType)) {// 系统消息
				if (uSys == null) {
					uSys = new UISystemInfo(context, chatOnline, viewWidth, viewHeight, obj,
							lasestChatAvoidFlurryTime, index);
					addView(uSys);
				}
				uSys.setVisibility(VISIBLE);
				uSys.setData(context, obj, lasestChatAvoidFlurryTime, index);

				if (!obj.cType.equals(sType)) {
					dismiss(sType);
				}
			} else if ("-1000".equals(obj.cType)) {
				if (uReBind == null) {
					uReBind = new UIReBind(context, chatOnline, viewWidth, viewHeight, obj,
							lasestChatAvoidFlurryTime, index);
					addView(uReBind);
				}
				uReBind.setVisibility(View.VISIBLE);
				uReBind.setData(context, obj, lasestChatAvoidFlurryTime, index);

				if (!obj.cType.equals(sType)) {
					dismiss(sType);
				}
			} else if ("501".equals(obj.cType)) {// 开关
				if (uSwitch == null) {
					uSwitch = new UISwitch(context, chatOnline, viewWidth, viewHeight, obj);
					addView(uSwitch);
				}
				uSwitch.setVisibility(View.VISIBLE);
				uSwitch.setData(context, obj);

				if (!obj.cType.equals(sType)) {
					dismiss(sType);
				}
			} else if (!obj.cType.equals(sType)) {
				dismiss(sType);
			}

			// Recorded last, after the show and dismiss steps, so dismiss always receives the
			// previous kind.
			sType = obj.cType;
		}
	}

	/**
	 * 消息图层消失
	 */
	void dismiss(String type) {
		// The child is cleared and set to GONE but stays attached, so a later message of that kind
		// reuses it.
		if ("0".equals(type)) {// 文本
			if (uText != null) {
				uText.clearData();
				uText.setVisibility(View.GONE);
			}
		} else if ("1".equals(type)) {// 图片
			if (uImage != null) {
				uImage.clearData();
				uImage.setVisibility(View.GONE);
			}
		} else if ("3".equals(type)) {// 语音
			if (uVoice != null) {
				uVoice.clearData();
				uVoice.setVisibility(View.GONE);
			}
		} else if ("4".equals(type)) {
			if (uPromotion != null) {
				uPromotion.clearData();
				uPromotion.setVisibility(View.GONE);
			}
		} else if ("5".equals(type)) {
			if (uSend != null) {
				uSend.clearData();
				uSend.setVisibility(View.GONE);
			}
		} else if ("6".equals(type)) {// 满意度调查
			if (uSatisfaction != null) {
				uSatisfaction.clearData();
				uSatisfaction.setVisibility(View.GONE);
			}
		} else if ("101".equals(type)) {
			if (uText != null) {
				uText.clearData();
				uText.setVisibility(View.GONE);
			}
		} else if ("103".equals(type)) {
			if (uText != null) {
				uText.clearData();
				uText.setVisibility(View.GONE);
			}
		} else if ("105".equals(type)) {
			if (uText != null) {
				uText.clearData();
				uText.setVisibility(View.GONE);
			}
		} else if ("201".equals(type) || "202".equals(type)) {// 系统消息
			if (uSys != null) {
				uSys.clearData();
				uSys.setVisibility(View.GONE);
			}
		} else if ("-1000".equals(type)) {
			if (uReBind != null) {
				uReBind.clearData();
				uReBind.setVisibility(View.GONE);
			}
		} else if ("501".equals(type)) {// 开关
			if (uSwitch != null) {
				uSwitch.clearData();
				uSwitch.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Each child is cleared and its reference dropped. sType is left unchanged.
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
		if(uReBind != null){
			uReBind.clearData();
			uReBind = null;
		}
		if (uSwitch != null) {
			uSwitch.clearData();
			uSwitch = null;
		}
	}

	/**
	 * Folds the codes of shared children into one key ("101", "103" and "105" become "0", and
	 * "202" becomes "201"). Any other value, including "", is returned unchanged.
	 */
	private String childKey(String type) {
		if ("101".equals(type) || "103".equals(type) || "105".equals(type)) {
			return "0";
		}
		if ("202".equals(type)) {
			return "201";
		}
		return type;
	}

	/**
	 * A null message is ignored. viewWidth and viewHeight here are not stored, so the constructor
	 * values stay in use.
	 */
	public void setData(Context context, int viewWidth, int viewHeight, DBChatMessages obj,
			long lasestChatAvoidFlurryTime, int index) {
		if (obj != null) {
			init(context, obj, lasestChatAvoidFlurryTime, index);
		}
	}

}
