/*
 * Routes a user either to SystemMessageActivity (the chat page) or to the self-service page, and
 * prompts for login when needed. gotoService and gotoServiceOrChat both check isChatActive first.
 * Only when there is no chat state do they consult the server-controlled flag from
 * isSelfServiceEnabled. Every path that reaches the chat page goes through openSystemMessage. The
 * "application_config" preferences file supplies the chat host under "ichati" and the self-service
 * flag under "go_selfservice", and it is read fresh on each call.
 */
package cn.raldevex.mmbclient.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.raldevex.ichat.GlobalStaticVar;
import cn.raldevex.ichat.activity.SystemMessageActivity;
import cn.raldevex.ichat.fragmentwork.PageSkipUtil;
import cn.raldevex.ichat.util.HttpUrl;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.view.TwoButtonDialog;
import cn.raldevex.mmbclient.model.CollectInfoVO;
import cn.raldevex.mmbclient.model.GoodsInfoVO2;

import com.raldevex.android.support.v4.app.FragmentActivity;

import java.util.List;

/**
 * 导航到聊天/客服部 或 离线消息的工具类
 * 参考原理:
 * 判断是否聊天页面有内容
 *      有内容,去聊天页面
 *      无内容,判断是否可以显示自助客服
 *            可以显示,去自助客服
 *            不可以显示自助客服,去聊天页面
 */
public class ChatNavigationUtil {

    /**
     * 用于初始化自助客服页面url地址
     */
    public static void initSelfServiceUrl(Context con) {
        if (con != null) {
            //从客户端公共信息的保存文件(application_config)中 获取ich地址
            String ichatIp = "";
            SharedPreferences sp = con.getSharedPreferences("application_config", Activity.MODE_PRIVATE);
            if (sp != null) {
                ichatIp = sp.getString("ichati", "");
            }

            // Only a non-empty stored host reaches HttpUrl; with an empty or missing value the
            // self-service URL is left as it was.
            if (!DisplayTextUtils.isNullOrEmpty(ichatIp)) {
                LogUtil.logInfoTagged("GotoChatUtil", "initSelfServiceIp===>" + ichatIp);
                HttpUrl.initSelfServiceURL(ichatIp);
            }
        }
    }

    /**
     * 到聊天页面
     *
     * @param con
     * @param layoutType
     */
    public static void gotoChat(Context con, int layoutType) {
        // Chat entry always uses service type 1, and gotoSystemMessage passes goodsId 0, so no
        // "goodsId" extra is added.
        int serType = 1;
        gotoSystemMessage(con, layoutType, serType);
    }

    /**
     * 到客服部
     *
     * @param con
     * @param serType
     * @param goodsId 有商品id的话，就填商品id 没有直接填-1
     */
    public static void gotoService(Context con, int serType, int goodsId) {
        // layoutType is fixed to 1. With no chat history and self-service enabled, a user without
        // loginUser is not taken anywhere. The self-service branch needs con to be a
        // FragmentActivity.
        int layoutType = 1;
        // A null context does nothing. A goodsId of -1 or 0 ends up with no "goodsId" extra,
        // because openSystemMessage adds it only when it is greater than zero.
        if (con != null) {
            if (isChatActive(con)) {//有聊天记录
                openSystemMessage(con, layoutType, serType, goodsId);
            } else {//没有聊天记录
                if (isSelfServiceEnabled(con)) {//服务器端允许显示自助客服
                    if (AppState.loginUser != null) {//登录了,去自助客服
                        PageSkipUtil.gotoSelfServiceActivity((FragmentActivity) con);
                    }
                } else {//服务器端 不允许显示自助客服
                    openSystemMessage(con, layoutType, serType, goodsId);
                }
            }
        }
    }

    /**
     * 到聊天页面 或者客服部
     */
    public static void gotoServiceOrChat(Context con, int layoutType) {
        if (con != null) {
            if (isChatActive(con)) {//有聊天记录
                gotoChat(con, layoutType);
            } else {//没有聊天记录
                if (isSelfServiceEnabled(con)) {//服务器端允许显示自助客服
                    // Unlike gotoService, this branch opens self-service without checking
                    // AppState.loginUser. It casts con to FragmentActivity, so callers that reach
                    // it must pass one.
                    PageSkipUtil.gotoSelfServiceActivity((FragmentActivity) con);
                } else {//服务器端 不允许显示自助客服
                    gotoChat(con, layoutType);
                }
            }
        }
    }

    private static void gotoSystemMessage(Context con, int layoutType, int serType) {
        openSystemMessage(con, layoutType, serType, 0);
    }

    /**
     * 服务器端是否允许显示自助客服
     *
     * @return
     */
    public static boolean isSelfServiceEnabled(Context con) {
        boolean isSelfServiceEnabled = false;

        if (con != null) {
            //从客户端公共信息的保存文件(application_config)中 获取是否需要显示自助客服
            int isSupport = 0;
            SharedPreferences sp = con.getSharedPreferences("application_config", Activity.MODE_PRIVATE);
            if (sp != null) {
                isSupport = sp.getInt("go_selfservice", 0);
            }
            // Only a stored value of exactly 1 enables self-service. A missing key reads as 0, so
            // an unset flag or a null context gives false.
            isSelfServiceEnabled = isSupport == 1;
        }

        return isSelfServiceEnabled;
    }

    /**
     * 本地是否有聊天信息
     *
     * @param con
     * @return
     */
    public static boolean isChatActive(Context con) {
        // True when ClientUtils reports non-empty unread message info, or when
        // GlobalStaticVar.isSpeaking is set together with a non-empty SERVICE_NAME; isSpeaking
        // with no service name counts as no chat.
        return DisplayTextUtils.isNotEmpty(ClientUtils.getUnreadMsgInfo(con)) || (GlobalStaticVar.isSpeaking && DisplayTextUtils.isNotEmpty(GlobalStaticVar.SERVICE_NAME));
    }


    private static void openSystemMessage(Context context, int layoutType, int serType, int goodsId) {
        if (context != null) {
            Intent intent = new Intent(context, SystemMessageActivity.class);

            // With CLEAR_TOP, an existing SystemMessageActivity in the task comes forward and the
            // activities above it are cleared, instead of a second copy being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            putHistoryExtras(context, intent);

            // Account, phone, level and user id extras are attached only when a user is logged in.
            if (AppState.loginUser != null) {
                intent.putExtra("account", AppState.loginUser.getUsername());
                intent.putExtra("accountNum", AppState.loginUser.getPhone());
                intent.putExtra("level", AppState.loginUser.getLevel());
                intent.putExtra("userId", AppState.loginUser.getNewopu());
            }

            //从客户端公共信息的保存文件(application_config)中 获取ich地址
            String ichatIp = "";
            SharedPreferences sp = context.getSharedPreferences("application_config", Activity.MODE_PRIVATE);
            if (sp != null) {
                ichatIp = sp.getString("ichati", "");
            }
            if (!DisplayTextUtils.isNullOrEmpty(ichatIp)) {
                intent.putExtra("ichati", ichatIp);
            }

            // Zero and negative ids mean "no goods", so the key is left out rather than set to a
            // sentinel.
            if (goodsId > 0) {
                intent.putExtra("goodsId", goodsId);
            }

            intent.putExtra("layoutType", layoutType);
            intent.putExtra("serType", serType);
            context.startActivity(intent);

        }
    }

    private static void putHistoryExtras(Context con, Intent intent) {
        SharedPrefsObjectStore<GoodsInfoVO2> prefsObjectStore = new SharedPrefsObjectStore<GoodsInfoVO2>();
        List<GoodsInfoVO2> browse_history_list = prefsObjectStore.loadList(con, "browse_history_sp");
        SharedPrefsObjectStore<CollectInfoVO> collectPrefsObjectStore = new SharedPrefsObjectStore<CollectInfoVO>();
        List<CollectInfoVO> collect_list = collectPrefsObjectStore.loadReversedDefaultList(con, "collect_sp");

        StringBuffer historyIDs = new StringBuffer();
        StringBuffer collectIDs = new StringBuffer();
        // Each id is followed by a comma, so ids 12 and 34 give "12,34," with a trailing comma. An
        // empty list still puts "", while a null list leaves the extra out.
        if (browse_history_list != null) {
            for (int i = 0; i < browse_history_list.size(); i++) {
                GoodsInfoVO2 goodsInfoVO2 = browse_history_list.get(i);
                historyIDs.append(goodsInfoVO2.getId());
                historyIDs.append(",");
            }
            intent.putExtra("historyId", historyIDs.toString());
        }
        // Collected goods come from the "collect_sp" store, a different key from the
        // "good_price_down_collect" list kept by GoodsPriceDownUtil, and their ids are read with
        // getGoodsId.
        if (collect_list != null) {
            for (int i = 0; i < collect_list.size(); i++) {
                CollectInfoVO collectInfoVO = collect_list.get(i);
                collectIDs.append(collectInfoVO.getGoodsId());
                collectIDs.append(",");
            }
            intent.putExtra("collectId", collectIDs.toString());
        }

    }

    /**
     * 导向用户未登录处理
     */
    public static void showLoginPrompt(Context context, int action, String backTo, int goodstype) {
        final TwoButtonDialog dialog = new TwoButtonDialog(context, "\u4eb2\uff0c\u9700\u8981\u767b\u5f55\u624d\u53ef\u4ee5\u54a8\u8be2\u54e6");
        // The dialog is shown first; its two button labels are set afterwards on firstOption and
        // secondOption.
        dialog.show();

        dialog.firstOption.setText("\u53d6\u6d88");
        dialog.secondOption.setText("\u767b\u5f55");

        // Where login returns to is decided in LoginDialogListener from action and backTo.
        dialog.setListener(new LoginDialogListener(dialog, action, backTo, context)); // 去向登陆
    }

}
