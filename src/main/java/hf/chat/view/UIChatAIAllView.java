/*
 * Holds the robot-message children in one FrameLayout, showing exactly one per message type. init
 * switches on obj.type, creates that type's child on first use (adding it once) or refills it
 * through setData, and makes it visible. It then hides and clears the child for the previous type,
 * unless both types share a child. Types 6 and 9 share uReturnResult, and 11 and 13 share
 * uiSelfQuestion. The field type carries the last shown type from call to call, so each call
 * depends on the one before. onDestroy clears every created child and drops its reference.
 */
package hf.chat.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import cn.raldevex.ichat.model.CheckPointsVO;
import cn.raldevex.ichat.model.CheckPromotionVO;
import cn.raldevex.ichat.model.QuestionDetailVO;
import cn.raldevex.ichat.model.RootReturnResult;
import cn.raldevex.ichat.model.SelfServiceOrderVO;
import cn.raldevex.ichat.model.SelfServiceRootVO;
import cn.raldevex.ichat.model.SomeQuestionVO;
import cn.raldevex.ichat.model.VoucherVO;

import hf.chat.data.TextVO;

/**
 * 企业机器人消息界面
 */
public class UIChatAIAllView extends FrameLayout {

	int viewWidth;
	int viewHeight;
	/**
	 * The type shown last, used to decide which child to hide. It starts at 0, which matches no
	 * case in dismiss, so the first message hides nothing.
	 */
	int type;

	UIMenuQuestion uMenuQuestion;
	UIQuestionDetail uQuestion;
	UIReturnResult uReturnResult;
	UIAIText uAIText;
	UISelfQuestion uiSelfQuestion;

	UISearchOrder uSearchOrder;
	UIPromotion uPromotion;
	UICoupon uCoupon;

	UIScore uScore;
	VChatAI chatAi;

	public UIChatAIAllView(Context context, VChatAI chatAi, int viewWidth,
			int viewHeight, SelfServiceRootVO obj,
			long lasestChatAvoidFlurryTime, int index) {
		super(context);
		this.viewWidth = viewWidth;
		this.viewHeight = viewHeight;
		this.chatAi = chatAi;
		setBackgroundColor(this.getResources().getColor(R.color.grab_item_compact_view_color1));

		init(context, obj, lasestChatAvoidFlurryTime, index);
	}

	private void init(Context context, SelfServiceRootVO obj,
			long lasestChatAvoidFlurryTime, int index) {
		// obj must be the subclass that matches its type code, or the cast in that case throws
		// ClassCastException. An unknown type shows no child but still hides the previous one.
		switch (obj.type) {
		case -1:// 文本
			TextVO uobj = (TextVO) obj;
			if (uAIText == null) {
				uAIText = new UIAIText(context, chatAi, uobj);
				addView(uAIText);
			} else {
				uAIText.setData(context, uobj);
			}
			uAIText.setVisibility(View.VISIBLE);
			break;
		case 10: // 问题菜单
		{
			SomeQuestionVO uobjvo = (SomeQuestionVO) obj;
			if (uMenuQuestion == null) {
				uMenuQuestion = new UIMenuQuestion(context, chatAi, uobjvo,
						lasestChatAvoidFlurryTime);
				addView(uMenuQuestion);
			} else {
				uMenuQuestion.setData(context, uobjvo,
						lasestChatAvoidFlurryTime);
			}
			uMenuQuestion.setVisibility(View.VISIBLE);
			break;
		}
		case 12: // 答案详情
		{
			QuestionDetailVO vos = (QuestionDetailVO) obj;
			if (uQuestion == null) {
				uQuestion = new UIQuestionDetail(context, chatAi, vos);
				addView(uQuestion);
			} else {
				uQuestion.setData(context, vos);
			}
			uQuestion.setVisibility(View.VISIBLE);
			break;
		}
		// Both codes feed the same child, and childKey treats them as one, so switching between
		// them never hides it.
		case 6: // 退换货返回结果
		case 9:
		{
			RootReturnResult uobjvo = (RootReturnResult) obj;
			if (uReturnResult == null) {
				uReturnResult = new UIReturnResult(context, chatAi, uobjvo,
						lasestChatAvoidFlurryTime);
				addView(uReturnResult);
			} else {
				uReturnResult.setData(context, uobjvo,
						lasestChatAvoidFlurryTime);
			}
			uReturnResult.setVisibility(View.VISIBLE);
			break;
		}
		// Both codes share uiSelfQuestion, and childKey maps 13 to 11 for the same reason.
		case 11: // 自助问题
		case 13:
		{
			SomeQuestionVO uobjvo = (SomeQuestionVO) obj;
			if (uiSelfQuestion == null) {
				uiSelfQuestion = new UISelfQuestion(context, chatAi, uobjvo,
						lasestChatAvoidFlurryTime);
				addView(uiSelfQuestion);
			} else {
				uiSelfQuestion.setData(context, uobjvo,
						lasestChatAvoidFlurryTime);
			}
			uiSelfQuestion.setVisibility(View.VISIBLE);
			break;
		}
		case 1: // 订单查询返回
		{
			SelfServiceOrderVO uobjvo = (SelfServiceOrderVO) obj;
			if (uSearchOrder == null) {
				uSearchOrder = new UISearchOrder(context, chatAi, uobjvo);
				addView(uSearchOrder);
			} else {
				uSearchOrder.setData(context, uobjvo);
			}
			uSearchOrder.setVisibility(View.VISIBLE);
			break;
		}
		case 3: // 优惠返回
		{
			CheckPromotionVO uobjvo = (CheckPromotionVO) obj;
			if (uPromotion == null) {
				uPromotion = new UIPromotion(context, chatAi, uobjvo);
				addView(uPromotion);
			} else {
				uPromotion.setData(context, uobjvo);
			}
			uPromotion.setVisibility(View.VISIBLE);
			break;
		}
		case 5: // 优惠券列表
		{
			VoucherVO uobjvo = (VoucherVO) obj;
			if (uCoupon == null) {
				uCoupon = new UICoupon(context, chatAi, uobjvo);
				addView(uCoupon);
			} else {
				uCoupon.setData(context, uobjvo);
			}
			uCoupon.setVisibility(View.VISIBLE);
			break;
		}
		case 8: // 积分信息
		{
			CheckPointsVO uobjvo = (CheckPointsVO) obj;
			if (uScore == null) {
				uScore = new UIScore(context, chatAi, uobjvo);
				addView(uScore);
			} else {
				uScore.setData(context, uobjvo);
			}
			uScore.setVisibility(View.VISIBLE);
			break;
		}
		}

		// This runs only after the new child is shown. For example, if the previous type was 6 and
		// the new one is 9, both keys are 6 and nothing is hidden. Without the mapping, dismiss(6)
		// would clear the uReturnResult that was just filled. If the previous type was 10 and the
		// new one is 12, dismiss(10) hides the menu.
		if (childKey(obj.type) != childKey(type)) {
			dismiss(type, index);
		}
		type = obj.type;
	}

	/**
	 * Maps the secondary code of each shared pair to its primary one (9 to 6, 13 to 11) and leaves
	 * any other value unchanged.
	 */
	private static int childKey(int t) {
		return t == 9 ? 6 : (t == 13 ? 11 : t);
	}

	/**
	 * 消息图层消失
	 */
	void dismiss(int type, int index) {
		// The child is cleared and set to GONE but stays attached, so the next message of that
		// type reuses it through setData.
		switch (type) {
		case -1:
			if (uAIText != null) {
				uAIText.clearData();
				uAIText.setVisibility(View.GONE);
			}
			break;
		case 10: // 问题菜单
			if (uMenuQuestion != null) {
				uMenuQuestion.clearData();
				uMenuQuestion.setVisibility(View.GONE);
			}
			break;
		case 12: // 答案详情
			if (uQuestion != null) {
				uQuestion.clearData();
				uQuestion.setVisibility(View.GONE);
			}
			break;
		case 6: // 退换货返回结果
		case 9:
			if (uReturnResult != null) {
				uReturnResult.clearData();
				uReturnResult.setVisibility(View.GONE);
			}
			break;
		case 11: // 自助问题
		case 13:
			if (uiSelfQuestion != null) {
				uiSelfQuestion.clearData();
				uiSelfQuestion.setVisibility(View.GONE);
			}
			break;
		case 1: // 订单查询返回
			if (uSearchOrder != null) {
				uSearchOrder.clearData();
				uSearchOrder.setVisibility(View.GONE);
			}
			break;
		case 3: // 优惠返回
			if (uPromotion != null) {
				uPromotion.clearData();
				uPromotion.setVisibility(View.GONE);
			}
			break;
		case 5: // 优惠券列表
		{
			if (uCoupon != null) {
				uCoupon.clearData();
				uCoupon.setVisibility(View.GONE);
			}
			break;
		}
		case 8: // 积分信息
		{
			if (uScore != null) {
				uScore.clearData();
				uScore.setVisibility(View.GONE);
			}
			break;
		}
		}
	}

	/**
	 * Each created child is cleared and its reference dropped, so a later init would build a fresh
	 * one.
	 */
	public void onDestroy() {
		if (uMenuQuestion != null) {
			uMenuQuestion.clearData();
			uMenuQuestion = null;
		}
		if (uQuestion != null) {
			uQuestion.clearData();
			uQuestion = null;
		}
		if (uReturnResult != null) {
			uReturnResult.clearData();
			uReturnResult = null;
		}
		if (uiSelfQuestion != null) {
			uiSelfQuestion.clearData();
			uiSelfQuestion = null;
		}

		if (uSearchOrder != null) {
			uSearchOrder.clearData();
			uSearchOrder = null;
		}
		if (uPromotion != null) {
			uPromotion.clearData();
			uPromotion = null;
		}

		if (uCoupon != null) {
			uCoupon.clearData();
			uCoupon = null;
		}
		if (uScore != null) {
			uScore.clearData();
			uScore = null;
		}

		if (uAIText != null) {
			uAIText.clearData();
			uAIText = null;
		}
	}

	/**
	 * Only the message and index are used. viewWidth and viewHeight keep their constructor values.
	 */
	public void setData(Context context, int viewWidth, int viewHeight,
			SelfServiceRootVO obj, long lasestChatAvoidFlurryTime, int index) {

		init(context, obj, lasestChatAvoidFlurryTime, index);
	}

}
