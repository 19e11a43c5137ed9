/*
 * Supplies the user-center menu as three groups built from three parallel arrays, where index i of
 * the titles, icons and URLs describes one item.
 */
package cn.raldevex.mmbclient.util;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.model.TripleLabelVO;

import java.util.ArrayList;

/**
 * 用户中心菜单数据
 */
public class UserCenterMenuData {

    /**
     * The three arrays must keep the same length and order. buildMenuGroups reads indices 0 to 7
     * and throws if any array is shorter.
     */
    private static String[] menuTitles = {"全部订单", "已取消订单",
            "个人资料", "修改密码", "收货地址管理", "我的积分", "我的钱包", "优惠券"};

    private static int[] menuIcons = {R.drawable.orderall,
            R.drawable.orderhascancel, R.drawable.usercenter_mycollect,
            R.drawable.usercenter_modifypassword,
            R.drawable.usercenter_personalinfo, R.drawable.usercenter_point,
            R.drawable.usercenter_wallet, R.drawable.usercenter_yhq};

    private static String[] menuUrls = {"http://shop-client.example/wap/shop/orders.do",
            "http://shop-client.example/wap/shop/orders.do?status=3",
            "http://shop-client.example/wap/userMember.do?method=openPersonalInfoPage",
            "http://shop-client.example/wap/mpassword.do",
            "http://shop-client.example/wap/userMember.do?method=openUserAddrPage",
            "http://shop-client.example/wap/user/userPoint.do",
            "http://shop-client.example/wap/touch/wallet/index.jsp",
            "http://shop-client.example/wap/user/uservoucher.do"};

    public static ArrayList<ArrayList<TripleLabelVO>> buildMenuGroups() {
        // 初始化itemVOs
        ArrayList<TripleLabelVO> itemVOs = new ArrayList<TripleLabelVO>();
        TripleLabelVO gvo = null;

        // 第一个section的内容
        int i = 0;
        // Items 0 to 1 form the first group, 2 to 4 the second and 5 to 7 the third. Moving an
        // entry between groups means changing these loop bounds.
        for (i = 0; i < 2; i++) {
            // The icon resource id is turned into its decimal string, so an id of 42 becomes "42".
            // The last two constructor arguments are 0 and 1 for every item.
            gvo = new TripleLabelVO(Integer.valueOf(menuIcons[i]) + "",
                    menuTitles[i], menuUrls[i], 0, 1);
            itemVOs.add(gvo);
        }

        // 第二个section的内容
        ArrayList<TripleLabelVO> itemVOs_2 = new ArrayList<TripleLabelVO>();
        for (i = 2; i < 5; i++) {
            gvo = new TripleLabelVO(Integer.valueOf(menuIcons[i]) + "",
                    menuTitles[i], menuUrls[i], 0, 1);
            itemVOs_2.add(gvo);
        }

        //  第三个section的内容
        ArrayList<TripleLabelVO> itemVOs_3 = new ArrayList<TripleLabelVO>();
        for (i = 5; i < 8; i++) {
            gvo = new TripleLabelVO(Integer.valueOf(menuIcons[i]) + "",
                    menuTitles[i], menuUrls[i], 0, 1);
            itemVOs_3.add(gvo);
        }

        ArrayList<ArrayList<TripleLabelVO>> groupItemVOs = new ArrayList<ArrayList<TripleLabelVO>>();
        groupItemVOs.add(itemVOs);
        groupItemVOs.add(itemVOs_2);
        groupItemVOs.add(itemVOs_3);
        // The outer list always holds three groups, of sizes 2, 3 and 3.
        return groupItemVOs;
    }

}
