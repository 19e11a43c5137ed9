/*
 * Finishes the login flow by recording the login method, clearing stored find-order info, saving
 * the user and deleting the "shake_hisotry" file. It then closes the login activity and decides
 * where to go next. With a non-empty backto, the target page is parsed and opened only for certain
 * page types. Without one, a welcome toast is shown and the user center opens unless the previous
 * activity is MainActivity or UserCenterActivity.
 */
package cn.raldevex.mmbclient.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.raldevex.mmbclient.MainActivity;
import cn.raldevex.mmbclient.framework.AppActivityStack;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.page.BaseActivity;
import cn.raldevex.mmbclient.page.UserCenterActivity;
import cn.raldevex.mmbclient.model.LoginResultVO;
import cn.raldevex.mmbclient.model.PageUrlVO;

/**
 * 完成登陆之后的后续工作，包括：数据加载和页面跳转
 *
 */
public class LoginSuccessUtil {


    /**
     * @param result   登录信息返回result
     * @param backto   需要返回页面
     */
    public static void onLoginSuccess(final LoginResultVO result, int preLogin, Context context, String backto, int type) {
        // Runs before the null-context check, so result is updated even when nothing else happens.
        // For preLogin values other than 0 or 1, loginMethod keeps its previous value.
        if (preLogin == 1) {
            result.loginMethod = 1;
        } else if (preLogin == 0) {
            result.loginMethod = 0;
        }

        if (context == null) {
            return;
        }

        ClientUtils.clearFindOrderInfo(context);
        //将用户信息保存到手机
        ClientUtils.saveLoginUser(result, context);
        //清除手机中保存的摇一摇历史记录
        ClientUtils.deleteFileInFilesDir(context, "shake_hisotry");

        // context must be a BaseActivity, or this cast throws.
        BaseActivity activity = (BaseActivity) context;
        if (activity != null) {
            if (!TextUtils.isEmpty(backto)) {
                backto = ClientUtils.toAbsoluteUrl(backto);
                LogUtil.logWarn("loadUrl: " + backto);
                PageUrlVO urlVO = PageUrlUtil.parseUrl(backto);

                LogUtil.logError("LoginSuccessUtil", "-----0------activity:" + activity);
                activity.finish();


                // A URL that fails to parse means no navigation. Otherwise shouldFinishOnLogin
                // decides, and true means stay put.
                boolean doNotSkipTo = urlVO == null ? true : shouldFinishOnLogin(urlVO, type);
                if (!doNotSkipTo) {
                    PageNavigator.openPageChecked(false, urlVO, activity, false, false, null);
                }
            } else {
                ClientUtils.showToast(activity, "欢迎您到来！");

                Activity preActivity = AppActivityStack.getInstance().getPreviousActivity();
                activity.finish();
                if (preActivity == null || (!(preActivity instanceof MainActivity) && !(preActivity instanceof UserCenterActivity))) {
                    String userCenterUrl = ServerUrls.getUserCenterUrl();
                    PageUrlVO urlVO = PageUrlUtil.parseUrl(userCenterUrl);
                    PageNavigator.openPageChecked(true, urlVO, activity, false, false, null);
                }
            }
        }
    }

    private static boolean shouldFinishOnLogin(PageUrlVO urlVO, int type) {
        Activity curAct = AppActivityStack.getInstance().getPreviousActivity();

        LogUtil.logError("LoginSuccessUtil", "-----cur---------curAct:" + curAct);

        boolean doNotSkipTo = false;
        int tmpPageCode = urlVO.getPageType();
        // Page type 15 navigates and also finishes the previous activity when AppState.imei is
        // set. Type 10 with type 5 navigates and finishes it. Type 6 and every other case return
        // true, so nothing opens.
        if (tmpPageCode == 15) {
            if (!TextUtils.isEmpty(AppState.imei) && curAct != null) {
                curAct.finish();
            }
        } else if (tmpPageCode == 6) {
            doNotSkipTo = true;
        } else if (tmpPageCode == 10 && type == 5) {
            if (curAct != null) {
                curAct.finish();
            }
        } else {
            doNotSkipTo = true;
        }

        return doNotSkipTo;
    }


}
