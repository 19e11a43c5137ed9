/*
 * Routes a tap on a user-center menu item. An item whose total is 1 needs
 * UserSessionUtils.hasNewOpu to be true; if it is false, the login page opens and nothing else
 * runs. Otherwise the item's third label is used as a link and parsed into a PageUrlVO. Substring
 * tests then pick a dedicated screen (personal data, addresses, coupons, phone binding) or generic
 * page navigation. Finally the click is tracked using the item's second label.
 */
package cn.raldevex.mmbclient.order;

import android.os.Bundle;
import android.text.TextUtils;

import cn.raldevex.mmbclient.adapter.OnItemClickListener;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.util.PageUrlUtil;
import cn.raldevex.mmbclient.util.UserSessionUtils;
import cn.raldevex.mmbclient.model.PageUrlVO;
import cn.raldevex.mmbclient.model.TripleLabelVO;

import com.raldevex.android.support.v4.app.FragmentActivity;

class MenuItemClickListener implements OnItemClickListener {
    final UserCenterFragment owner;

    MenuItemClickListener(UserCenterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(TripleLabelVO item, int position) {
        // The cast below needs a non-null context; a null item or context ignores the tap.
        if (item == null || owner.context == null) return;
        FragmentActivity context = (FragmentActivity) owner.context;

        String link = item.getThird();
        if (item.getTotal() == 1 && !UserSessionUtils.hasNewOpu(owner.context)) {
            PageNavigator.openLogin((Bundle) null, context, false);
        } else {
            // An empty link skips navigation, but the click is still tracked below.
            if (!TextUtils.isEmpty(link)) {
                PageUrlVO page = PageUrlUtil.parseUrl(link);
                // The tests run in order and the first match wins. The shake, page-id and help
                // branches call the same generic navigation as the final else.
                if (link.contains("game/shake")) {
                    PageNavigator.navigatePage(page, context, false, false, null);
                } else if (page != null && page.getPageType() == 1
                        && (page.getPageId() == 32629 || page.getPageId() == 37566)) {
                    PageNavigator.navigatePage(page, context, false, false, null);
                } else if (link.contains("StaticPage.do?alias=help05")) {
                    PageNavigator.navigatePage(page, context, false, false, null);
                } else if (link.contains("userMember.do?method=openPersonalInfoPage")) {
                    PageNavigator.openPersonalData(context);
                } else if (link.contains("userMember.do?method=openUserAddrPage")) {
                    PageNavigator.openAddressInfo(context);
                } else if (link.contains("user/uservoucher.do")) {
                    PageNavigator.openCoupon(context);
                } else if (link.contains("member/inputCheckCode.jsp")) {
                    owner.openPhoneBinding(context);
                } else {
                    PageNavigator.navigatePage(page, context, false, false, null);
                }
            }

            // For a second label "X", the tracked text becomes "个人中心-X".
            String trackText = "个人中心";
            trackText = trackText + "-" + item.getSecond();
            ClientUtils.trackClick(owner.context, trackText);
        }
    }
}
