/*
 * Maps a numeric id to a new MenuFragment subclass and fills its argument Bundle with display
 * flags such as back button, title text, domain, search view, edit button, and title bar and
 * navigation bar visibility. createFragment serves top-level pages and derives the middle title
 * from the given title. createFragmentWithArgs serves pages opened with a back button and a fixed
 * title. Both methods write defaults first and then let a per-id switch override them, so the
 * later put for a key wins. An unknown id returns null, and the filled bundle is then attached to
 * nothing.
 */
package cn.raldevex.mmbclient.framework;

import android.os.Bundle;
import android.text.TextUtils;

import cn.raldevex.mmbclient.order.AddressEditFragment;
import cn.raldevex.mmbclient.order.AddressInfoFragment;
import cn.raldevex.mmbclient.order.AdvanceGrabFragment;
import cn.raldevex.mmbclient.order.BindPhoneFragment;
import cn.raldevex.mmbclient.order.BrowseHistoryFragment;
import cn.raldevex.mmbclient.order.BuyHistoryValidateFragment;
import cn.raldevex.mmbclient.order.CategoryFragment;
import cn.raldevex.mmbclient.order.ChangePasswordFragment;
import cn.raldevex.mmbclient.order.CollectFragment;
import cn.raldevex.mmbclient.order.ColumnListFragment;
import cn.raldevex.mmbclient.order.CouponListFragment;
import cn.raldevex.mmbclient.order.CouponRuleFragment;
import cn.raldevex.mmbclient.order.CommentCodeFragment;
import cn.raldevex.mmbclient.order.EarlyGrabFragment;
import cn.raldevex.mmbclient.order.EmptyCartFragment;
import cn.raldevex.mmbclient.order.FeedbackFragment;
import cn.raldevex.mmbclient.order.FlashSaleFragment;
import cn.raldevex.mmbclient.order.GoodsDetailFragment;
import cn.raldevex.mmbclient.order.HomeFragment;
import cn.raldevex.mmbclient.order.ImageViewerFragment;
import cn.raldevex.mmbclient.order.ItemListFragment;
import cn.raldevex.mmbclient.order.ListPageFragment;
import cn.raldevex.mmbclient.order.LoginFragment;
import cn.raldevex.mmbclient.order.MessageListFragment;
import cn.raldevex.mmbclient.order.OrderCommentFragment;
import cn.raldevex.mmbclient.order.OrderDetailFragment;
import cn.raldevex.mmbclient.order.OrderInfoFragment;
import cn.raldevex.mmbclient.order.OrderPagerFragment;
import cn.raldevex.mmbclient.order.PersonalInfoFragment;
import cn.raldevex.mmbclient.order.PhotoDetailFragment;
import cn.raldevex.mmbclient.order.ProfileEditFragment;
import cn.raldevex.mmbclient.order.ReBindPhoneFragment;
import cn.raldevex.mmbclient.order.ReceiverInfoFragment;
import cn.raldevex.mmbclient.order.RegisterFragment;
import cn.raldevex.mmbclient.order.SearchFragment;
import cn.raldevex.mmbclient.order.SettingsFragment;
import cn.raldevex.mmbclient.order.ShakeFragment;
import cn.raldevex.mmbclient.order.UserCenterFragment;
import cn.raldevex.mmbclient.order.VerifyCodeFragment;
import cn.raldevex.mmbclient.order.WebViewFragment;

public class MenuFragmentFactory {
    /**
     * @param fragmentId
     * @return == null时，表示没有
     */
    public static MenuFragment createFragment(final int fragmentId, Bundle bundle, String bundle_title) {
        // A bundle passed in by the caller is written into directly, so any values it already held
        // under these keys are replaced.
        MenuFragment fragment = null;
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Every display flag starts off and fragment_id is recorded, before the title check and
        // the switch adjust them.
        bundle.putBoolean("show_search_filter", false);
        bundle.putBoolean("show_domain", false);
        bundle.putBoolean("show_back", false);
        bundle.putInt("fragment_id", fragmentId);
        bundle.putBoolean("hide_navigation_bar", false);//隐藏导航
        bundle.putBoolean("show_btn_close", false);//x按钮关闭
        bundle.putBoolean("show_search_view", false);//搜索框
        bundle.putBoolean("show_coupon_rules", false);//卡券规则
        // bundle_title must not be null, since trim() is called on it. A title made only of spaces
        // counts as empty: "  " turns middle text off and stores an empty show_name, while " Home"
        // turns it on and stores " Home" untrimmed.
        if (!TextUtils.isEmpty(bundle_title.trim())) {
            bundle.putBoolean("show_how_middle_text", true);
            bundle.putString("show_name", bundle_title);
        } else {
            bundle.putBoolean("show_how_middle_text", false);
            bundle.putString("show_name", "");
        }
        // Only ids 1, 3, 11 and 22 are handled here, and any other id returns null. Ids 1, 11 and
        // 22 turn middle text off and turn domain and the search view on, which overrides the
        // title-based choice above.
        switch (fragmentId) {
            case 1:// 首页
                bundle.putBoolean("show_how_middle_text", false);
                bundle.putBoolean("show_domain", true);
                bundle.putBoolean("show_search_view", true);
                fragment = new HomeFragment();
                break;
            case 3:// 我的
                //显示导航条但是隐藏titlebar
                bundle.putBoolean("hide_title_bar", true);
                fragment = new UserCenterFragment();
                break;
            case 11:// Tag页，Web页面
                bundle.putBoolean("show_how_middle_text", false);
                bundle.putBoolean("show_domain", true);
                bundle.putBoolean("show_search_view", true);
                fragment = new WebViewFragment();
                break;
            case 22:// 发现
                bundle.putBoolean("show_how_middle_text", false);
                bundle.putBoolean("show_domain", true);
                bundle.putBoolean("show_search_view", true);
                fragment = new ColumnListFragment();
                break;
        }
        // Arguments are attached after the switch, so every put above, in any order, reaches the
        // fragment.
        if (fragment != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    /**
     * 根据菜单编号来创建Fragment
     *
     * @param fragmentId
     * @return == null时，表示没有
     */
    public static MenuFragment createFragmentWithArgs(boolean showBackButton,
                                                      final int fragmentId, String title, Bundle args) {
        // Unlike createFragment, this method always shows the back button and turns middle text on
        // by default. It stores the title as given, with no null or blank check.
        MenuFragment fragment = null;
        if (args == null) {
            args = new Bundle();
        }
        // These defaults replace any same-named values the caller put in args, so a caller cannot
        // preset these keys; only the switch below can change them.
        args.putBoolean("show_search_filter", false);
        args.putBoolean("show_domain", false);
        args.putBoolean("show_back", true);
        args.putString("show_name", title);
        args.putInt("fragment_id", fragmentId);
        args.putBoolean("hide_navigation_bar", false); // 隐藏导航
        args.putBoolean("hide_title_bar", false); // 是否需要隐藏掉Title Bar
        args.putBoolean("show_how_middle_text", true);
        args.putBoolean("show_edit", false);
        args.putBoolean("show_search_view", false);// 搜索框
        args.putBoolean("show_coupon_rules", false);// 卡券规则
        args.putBoolean("show_exitfindorder", false);
        // Ids 3, 5, 9 and 32 have no case and return null. Ids 2, 8, 10, 11, 17, 19, 26 to 31, 33,
        // 38 and 40 to 42 make no puts and keep every default. Some other cases only repeat a
        // default: id 1 re-puts the middle text, search and domain defaults, and id 6 re-puts both
        // bar flags as false.
        switch (fragmentId) {
            case 1:// 首页
                args.putBoolean("show_how_middle_text", true);
                args.putBoolean("show_search_view", false);
                args.putBoolean("show_domain", false);
                fragment = new HomeFragment();
                break;
            case 2:// 登录页面
                fragment = new LoginFragment();
                break;
            case 4:// 分类
                // Creating the fragment before the puts is harmless, because setArguments runs
                // only after the switch.
                fragment = new CategoryFragment();
                args.putBoolean("hide_title_bar", false);
                args.putBoolean("show_search_view", true);
                args.putBoolean("show_how_middle_text", false);
                args.putBoolean("hide_navigation_bar", false); // 隐藏导航
                args.putString("show_name", "");
                // Id 4 ends with the search view shown, middle text off and an empty show_name, so
                // the title passed in is not displayed.
                break;
            case 6:// 普通列表页
                args.putBoolean("hide_navigation_bar", false); // 隐藏导航
                args.putBoolean("hide_title_bar", false); // 是否需要隐藏掉Title Bar
                fragment = new ListPageFragment();
                break;
            case 7:// 图册
                // Ids 7, 12, 18, 21 and 23 hide both the navigation bar and the title bar, while
                // the back flag stays true.
                args.putBoolean("hide_navigation_bar", true);
                args.putBoolean("hide_title_bar", true);
                fragment = new PhotoDetailFragment();
                break;
            case 8:
                fragment = new ItemListFragment();
                break;
            case 10:// 绑定手机
                fragment = new BindPhoneFragment();
                break;
            case 11:// Tag页，Web页面
                fragment = new WebViewFragment();
                break;
            case 12:// 产品详情页
                args.putBoolean("hide_navigation_bar", true);
                args.putBoolean("hide_title_bar", true);
                fragment = new GoodsDetailFragment();
                break;
            case 13:// 消息
                args.putBoolean("show_how_middle_text", true);
                fragment = new MessageListFragment();
                break;
            case 14:// 设置
                args.putBoolean("show_how_middle_text", true);
                fragment = new SettingsFragment();
                break;
            case 15:// 收藏分类
                args.putBoolean("hide_navigation_bar", false);
                args.putBoolean("hide_title_bar", false);
                // Id 15 is the only id that turns show_edit on.
                args.putBoolean("show_edit", true);
                fragment = new CollectFragment();
                break;
            case 16:// 反馈
                args.putBoolean("hide_navigation_bar", true);
                // Ids 16, 25, 34 to 37, 39 and 43 hide only the navigation bar and keep the title
                // bar.
                args.putBoolean("hide_title_bar", false);
                fragment = new FeedbackFragment();
                break;
            case 17:// 购物车
                fragment = new EmptyCartFragment();
                break;
            case 18:// 大图
                args.putBoolean("hide_navigation_bar", true);
                args.putBoolean("hide_title_bar", true);
                fragment = new ImageViewerFragment();
                break;
            case 19:// 密码
                fragment = new ChangePasswordFragment();
                break;
            case 20:// 限时抢购
                args.putBoolean("hide_navigation_bar", false);
                // Id 20 is the only id that hides the title bar while keeping the navigation bar.
                args.putBoolean("hide_title_bar", true);
                fragment = new FlashSaleFragment();
                break;
            case 21:// 摇一摇
                args.putBoolean("hide_navigation_bar", true);
                args.putBoolean("hide_title_bar", true);
                fragment = new ShakeFragment();
                break;
            case 22:// 发现
                args.putBoolean("show_how_middle_text", true);
                // Here id 22 shows the title instead of domain and search, which is the reverse of
                // its settings in createFragment.
                args.putBoolean("show_domain", false);
                fragment = new ColumnListFragment();
                break;
            case 23:// 搜索框
                args.putBoolean("hide_navigation_bar", true);
                args.putBoolean("hide_title_bar", true);
                fragment = new SearchFragment();
                break;
            case 24:// 浏览历史
                args.putBoolean("hide_navigation_bar", false);
                args.putBoolean("hide_title_bar", false);
                fragment = new BrowseHistoryFragment();
                break;
            case 25:// 卡券列表
                args.putBoolean("hide_navigation_bar", true);  // 隐藏导航
                args.putBoolean("hide_title_bar", false);
                // Id 25 is the only id that turns coupon rules on.
                args.putBoolean("show_coupon_rules", true);// 卡券规则
                fragment = new CouponListFragment();
                break;
            case 26:// 订单列表
                fragment = new OrderPagerFragment();
                break;
            case 27:// 订单详情
                fragment = new OrderDetailFragment();
                break;
            case 28:// 填写订单信息
                fragment = new OrderInfoFragment();
                break;
            case 29:// 订单评论
                fragment = new OrderCommentFragment();
                break;
            case 30:// 填写订单收货人信息
                fragment = new ReceiverInfoFragment();
                break;
            case 31:// 验证验证码
                fragment = new VerifyCodeFragment();
                break;
            case 33:// 订单评论验证码
                fragment = new CommentCodeFragment();
                break;
            case 34: // 个人信息
                args.putBoolean("hide_navigation_bar", true);
                args.putBoolean("hide_title_bar", false);
                fragment = new PersonalInfoFragment();
                break;
            case 35: // 修改用户信息
                args.putBoolean("hide_navigation_bar", true);
                args.putBoolean("hide_title_bar", false);
                fragment = new ProfileEditFragment();
                break;
            case 36: //收货地址列表
                args.putBoolean("hide_navigation_bar", true);
                args.putBoolean("hide_title_bar", false);
                fragment = new AddressInfoFragment();
                break;
            case 37: //编辑收货地址
                args.putBoolean("hide_navigation_bar", true);
                args.putBoolean("hide_title_bar", false);
                fragment = new AddressEditFragment();
                break;
            case 38:
                fragment = new RegisterFragment();
                break;
            case 39:// 卡券规则
                args.putBoolean("hide_navigation_bar", true);
                args.putBoolean("hide_title_bar", false);
                fragment = new CouponRuleFragment();
                break;
            case 40:// 重新绑定手机号
                fragment = new ReBindPhoneFragment();
                break;
            case 41:// 预售抢购
                fragment = new AdvanceGrabFragment();
                break;
            case 42:// 早订抢购
                fragment = new EarlyGrabFragment();
                break;
            case 43:  //内嵌购票码验证，隐藏导航
                args.putBoolean("hide_navigation_bar", true);
                fragment = new BuyHistoryValidateFragment();
                break;
        }
        // For an unmatched id the caller's args still carry all the defaults written above.
        if (fragment != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }
}
