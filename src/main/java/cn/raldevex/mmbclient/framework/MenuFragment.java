/*
 * Shared base for pages with a top title bar, a bottom navigation bar and a drop-down grid of
 * second-level menus. It also holds the image and text ad popups and the voice-search flow those
 * pages share. onCreate reads the page's display flags from its arguments and adds the page to
 * AppState.openPages; setupViews then wires the bars and the menu panel to those flags. A
 * navigation bar click arrives in onResult, which may restart MainActivity, and then goes to
 * handleMenuSelected, which opens a page, builds the grid with buildMenuGrid, or collapses it.
 * Menu check state lives in the shared AppState.items tree and AppState.selectedItem, so every
 * open page sees changes made here.
 */
package cn.raldevex.mmbclient.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.MainActivity;
import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.order.AddressInfoFragment;
import cn.raldevex.mmbclient.order.BrowseHistoryFragment;
import cn.raldevex.mmbclient.order.CollectFragment;
import cn.raldevex.mmbclient.order.ColumnListFragment;
import cn.raldevex.mmbclient.order.GoodsDetailFragment;
import cn.raldevex.mmbclient.order.HomeFragment;
import cn.raldevex.mmbclient.order.OrderCommentFragment;
import cn.raldevex.mmbclient.order.OrderDetailFragment;
import cn.raldevex.mmbclient.order.OrderPagerFragment;
import cn.raldevex.mmbclient.order.PersonalInfoFragment;
import cn.raldevex.mmbclient.order.ProfileEditFragment;
import cn.raldevex.mmbclient.order.SearchFragment;
import cn.raldevex.mmbclient.order.UserCenterFragment;
import cn.raldevex.mmbclient.order.WebViewFragment;
import cn.raldevex.mmbclient.page.BaseActivity;
import cn.raldevex.mmbclient.page.UserCenterActivity;
import cn.raldevex.mmbclient.util.AppConfigUtils;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.util.MenuLoader;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.util.PageUrlUtil;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.util.SharedPrefsObjectStore;
import cn.raldevex.mmbclient.util.SortComparator;
import cn.raldevex.mmbclient.util.UserSessionUtils;
import cn.raldevex.mmbclient.util.image.BitmapLoader;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.view.CustomAnimationLayout;
import cn.raldevex.mmbclient.view.CustomRelativeLayout;
import cn.raldevex.mmbclient.view.MenuCartItemView;
import cn.raldevex.mmbclient.view.ScrollableFrameLayout;
import cn.raldevex.mmbclient.voicerecognition.IatResultParser;
import cn.raldevex.mmbclient.model.ActivitiesVO;
import cn.raldevex.mmbclient.model.FirstAdvertImgVO;
import cn.raldevex.mmbclient.model.HomeDataVO;
import cn.raldevex.mmbclient.model.IndexVO;
import cn.raldevex.mmbclient.model.MenuVO;
import cn.raldevex.mmbclient.model.NotifyActionVO;
import cn.raldevex.mmbclient.model.PageUrlVO;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechRecognizer;
import com.raldevex.android.support.v4.app.Fragment;
import com.raldevex.android.support.v4.app.FragmentActivity;
import com.raldevex.android.support.v4.app.FragmentManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 带菜单模块的Fragment基类
 * 在此基类中进行对menu的操作
 */
public class MenuFragment extends Fragment implements ResultCallback,
        TitleBarCallback {
    /**
     * 标题栏显示域名
     */
    protected boolean showDomain;
    /**
     * 标题栏显示名称
     */
    protected String showName;
    /**
     * 标题栏显示返回按钮
     */
    protected boolean showBack;
    /**
     * 标题栏图标
     */
    protected int titleIcon;
    /**
     * 隐藏标题栏
     */
    protected boolean hideTitleBar;
    /**
     * 隐藏菜单栏
     */
    protected boolean hideNavigationBar = false;

    /**
     * 标题栏显示关闭按钮
     */
    protected boolean showCloseButton;

    /**
     * 标题栏显示编辑按钮
     */
    protected boolean showEdit;

    /**
     * 标题栏显示优惠券使用规则
     */
    protected boolean showCouponRules;

    /**
     * 标题栏显示menu标题
     */
    protected boolean showMenuTitle;

    /**
     * 标题栏显示搜索筛选按钮
     */
    protected boolean showSearchFilter;

    /**
     * 标题栏显示搜索框
     */
    protected boolean showSearchView;
    /**
     * 标题栏显示中间文字
     */
    protected boolean showMiddleText;
    /**
     * 标题栏显示模式
     */
    protected int titleMode = 0;
    /**
     * Fragment的ID
     */
    protected int fragmentId;
    /**
     * 上下文Context
     */
    public Context context;
    /**
     * 选中的菜单ID
     */
    protected int selectedMenuId = -1;

    /***
     * 是否来源于底部菜单栏
     */
    protected boolean fromNav = false;

    /**
     * 顶部导航栏
     */
    public TitleBarView titleBarView;
    /**
     * 底部菜单栏
     */
    public NavigationBarView navigationBarView;
    /**
     * 所有二级菜单容器
     */
    protected LinearLayout menuContainer;
    /**
     * 二级菜单的ScrollView容器
     */
    protected ScrollableFrameLayout menuScrollLayout;
    /**
     * 菜单的面板Panel容器
     */
    protected RelativeLayout menuPanelLayout;
    /**
     * Bitmap图片加载器
     */
    protected BitmapLoader imageLoader;
    /**
     * Cache that returns drawable bitmaps by resource ID; setupViews creates it when absent, while
     * showTextAd and createBadgeView skip their images if it is still null.
     */
    protected BitmapResourceCache imageCache;
    /**
     * 标识当前是否处于加载状态
     */
    public boolean isRefreshing = false;
    /** 网页已清为空白页 */
    public boolean webBlank = false;
    /**
     * 蒙板层
     */
    private ImageView overlayImageView;

    /**
     * 广告布局
     */
    public RelativeLayout adSkipLayout;

    /**
     * View showing the ad bitmap itself (R.id.ad_image); setupAdViews disables it, and
     * hideAdWithAnimation disables it again before the slide-out starts.
     */
    ImageView adCloseView;
    /**
     * 当前选中下标
     */
    public int currentSelectedIndex = -1;

    /**
     * 语音识别对象
     */
    public SpeechRecognizer speechRecognizer;

    /**
     * 按sn保存的识别结果，合并后进行解析
     */
    public HashMap<String, String> recognitionResults = new LinkedHashMap<String, String>();

    /**
     * Flips on each recognition result; the merged text is acted on only when the flag is already
     * true, that is on every second callback.
     */
    private boolean recognitionToggle = false;

    /**
     * 初始化回调
     */
    private InitListener initListener = new SpeechInitListener(this);

    /**
     * 开始说话识别回调
     */
    public RecognizerListener recognizerListener = new SpeechRecognizerListener(this);

    /**
     * Small image inside the ad layout (R.id.child_ad), filled with the ad_region drawable and
     * sized to 80 by 80 scaled units in layoutAdViews.
     */
    ImageView adImageView;

    /**
     * Container of the ad image: layoutAdViews places and sizes it, both slide animations move it,
     * and showAdView posts its delayed task on it.
     */
    RelativeLayout adImageLayout;
    /**
     * Displayed ad size in pixels after loadAdBitmap fits it to the free area; layoutAdViews reads
     * both values to size and place the ad.
     */
    private int adImageWidth, adImageHeight;
    /**
     * 广告图片弹窗布局
     */
    RelativeLayout adOverlayLayout;
    /**
     * Decoded ad image; stays null when ads are off, decoding fails, the ad has expired or the
     * fitted size is too small, and showAdWithAnimation does nothing while it is null.
     */
    private Bitmap adBitmap;
    /**
     * The ADVERSIMG_INFOS preferences, loaded in showAdView before setupAdViews and loadAdBitmap
     * read them; while null, both methods fall back to their default values.
     */
    private SharedPreferences adPrefs;
    /**
     * Ad identifier read from preferences (default 0) and sent by sendAdLog as part of the log
     * URL.
     */
    private int adId;
    /**
     * Placement code from preferences, default 1; layoutAdViews maps 1 to 5 to the four corners
     * and the centre, and any other value to bottom centre.
     */
    private int adDirection;
    /**
     * Link of the image ad, read in setupAdViews from first_ad_sp when that store has a non-empty
     * imgUrl, otherwise from ADVERSIMG_INFOS.
     */
    String adLinkUrl;

    /**
     * 创建菜单的水平分割线View
     */
    private View createHorizontalDivider() {
        View horizontalDivider = new View(getActivity());
        horizontalDivider.setBackgroundColor(getResources().getColor(R.color.color_thin));
        // A one-pixel, full-width line that buildMenuGrid places between rows of the grid.
        horizontalDivider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        return horizontalDivider;
    }

    /**
     * 创建菜单的垂直分割线View
     */
    private View createVerticalDivider(int menusIndex, int totalCols) {
        View verticalDivide = new View(getActivity());
        verticalDivide.setBackgroundColor(getResources().getColor(R.color.pure_gray));
        // One pixel wide and as tall as the row, so each gap between two columns shows as a thin
        // pure_gray line.
        LinearLayout.LayoutParams verticalDivideParams = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
        verticalDivide.setLayoutParams(verticalDivideParams);
        return verticalDivide;
    }

    /**
     * 创建菜单的图标容器
     */
    private LinearLayout createIconContainer(MenuVO level2Menu, int menusIndex,
                                             int totalCols) {
        LinearLayout iconContainer = new LinearLayout(getActivity());

        LinearLayout.LayoutParams iconContainerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Horizontal, so a badge added after the icon sits to its right; buildMenuGrid always adds
        // the icon first and the optional badge second.
        iconContainer.setOrientation(LinearLayout.HORIZONTAL);
        iconContainer.setLayoutParams(iconContainerParams);

        return iconContainer;
    }

    /**
     * 选中二级菜单条目后更新一级菜单标记
     */
    private void updateParentMenuChecked(int parentId) {
        // Scans every first-level menu; the one with a matching ID is marked checked when at least
        // one of its type-3 children is checked.
        for (MenuVO level1Menu : AppState.items) {
            if (level1Menu.getMenuId() == parentId) {
                ArrayList<MenuVO> level2Menus = level1Menu.getSubMenuList();
                // A matching parent without children ends the whole scan, leaving its checked flag
                // and its badge unchanged.
                if (level2Menus == null || level2Menus.size() == 0) {
                    break;
                }
                boolean isChecked = false;
                //循环查找所有二级菜单的状态
                for (MenuVO level2Menu : level2Menus) {
                    if (level2Menu.getMenuType() == 3) {
                        if (level2Menu.isChecked()) {
                            isChecked = true;
                            break;
                        }
                    }
                }

                // Example: children of types 3, 3, 2 with checked flags false, true, false give
                // true; if no type-3 child is checked the parent gets false and its badge is
                // cleared.
                level1Menu.setChecked(isChecked);
                if (!isChecked && navigationBarView != null) {
                    //如果全都未选中,则清除角标
                    navigationBarView.clearBadge(parentId);
                }
            }
        }
    }

    /**
     * 跳转回主页面
     *
     * @param menuId 跳转后主页面需要选中的Menu ID
     */
    private void openMainActivity(Activity activity, int menuId) {
        Intent mainIntent = new Intent(activity, MainActivity.class);
        // The chosen menu travels in the menuId extra; finishing the calling activity after
        // startActivity takes it off the task's back stack.
        mainIntent.putExtra("menuId", menuId);
        activity.startActivity(mainIntent);
        activity.finish();
    }

    /**
     * 菜单点击事件
     */
    void onMenuItemClick(View v) {
        // Grid cells carry the menu's loading URL as their tag and the menu ID as their view ID
        // (set in createMenuItemLayout), so the click needs no other lookup.
        PageUrlVO itemUrl = PageUrlUtil.parseUrl((String) v.getTag());
        PageNavigator.navigatePage(itemUrl, (FragmentActivity) getActivity(), false, false, null);

        // Navigation runs first; the selection is then updated, the panel hidden and the global
        // selection cleared before all open pages recompute the parent's checked state.
        int menuId = v.getId();
        setSelectedMenu(menuId);
        menuScrollLayout.setVisibility(View.GONE);
        menuPanelLayout.setVisibility(View.GONE);
        clearMenuSelection();
        // 通知菜单模块状态
        notifyMenuModules(menuId);
    }

    void handleRecognitionResult(RecognizerResult results) {
        // The same JSON string is parsed twice, once for the recognised text and once for its sn
        // field.
        String text = IatResultParser.parseIatResult(results.getResultString());
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            // optString gives an empty string when sn is absent, and a parse failure leaves sn
            // null; the text is stored under that key either way.
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // As a LinkedHashMap, a repeated sn replaces its earlier text in place and the merge keeps
        // first-insert order, e.g. sn 1 "hello" and sn 2 "world" give "helloworld".
        recognitionResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : recognitionResults.keySet()) {
            resultBuffer.append(recognitionResults.get(key));
        }

        String fianlyText = resultBuffer.toString();

        // 每隔一次回调才处理合并后的文字
        if (!recognitionToggle) {
            recognitionToggle = true;
        } else {
            // While CustomRelativeLayout.fingerTracking is set, the merged text of this pair is
            // dropped; the toggle still resets for the next pair.
            if (!CustomRelativeLayout.fingerTracking) {
                handleVoiceText(fianlyText);
            }
            recognitionToggle = false;
        }
    }

    private void handleVoiceText(String aInput) {
        // 结束录音
        stopRecognitionUi();

        // The recognition UI has already been closed above, also when the text turns out empty and
        // nothing else happens.
        if (!TextUtils.isEmpty(aInput)) {
            // Text that ClientUtils maps to a URL opens that page; any other text becomes a search
            // for the raw words with the suggest_ prefix.
            String url = ClientUtils.getVoiceKeyValue(aInput);

            LogUtil.logWarn("changeBg==============url==============" + url);

            FragmentActivity activity = (FragmentActivity) getActivity();
            if (TextUtils.isEmpty(url)) {
                // Without an attached activity neither the search nor the navigation runs.
                if (activity != null) {
                    PageNavigator.openSearchResults(activity, aInput, "suggest_", 0, 0);
                }
                return;
            }
            if (activity != null) {
                PageUrlVO itemUrl = PageUrlUtil.parseUrl(url);
                PageNavigator.navigatePage(itemUrl, activity, false, false, null);
            }
        }
    }

    /**
     * 点击广告蒙板层的关闭图标或关闭按钮
     *
     * @param b 是否首次展示弹窗
     */
    void dismissAd(boolean b) {
        hideAdOverlay();
        // Only a false flag deletes the stored text ad under normal_ad_name, so showAdView will
        // not find it again; a true flag keeps it.
        if (!b) {
            // 删除文本类型的广告
            SharedPrefsObjectStore.removeObject(context, "normal_ad_name");
        }
    }

    /**
     * 显示文本类型的广告信息
     */
    private void showTextAd(final boolean b, View popView, FirstAdvertImgVO fadv) {
        // Points adOverlayLayout at the text popup's background, so hideAdOverlay, hideAdLayout
        // and the overlay click listener now act on this layout.
        adOverlayLayout = (RelativeLayout) popView.findViewById(R.id.publicad_bg);
        RelativeLayout popAdParent = (RelativeLayout) popView.findViewById(R.id.pop_ad_parent);
        TextView adTitle = (TextView) popView.findViewById(R.id.ad_title);
        TextView adContent = (TextView) popView.findViewById(R.id.ad_content);
        LinearLayout adButtons = (LinearLayout) popView.findViewById(R.id.ad_buttons);
        Button adButton1 = (Button) popView.findViewById(R.id.ad_button1);
        Button adButton2 = (Button) popView.findViewById(R.id.ad_button2);
        RelativeLayout adCloseLayout = (RelativeLayout) popView.findViewById(R.id.ad_close_layout);
        ImageView adCloseImg = (ImageView) popView.findViewById(R.id.close_ad);
        // Without a cache the close icon keeps whatever background the layout gave it.
        if (imageCache != null) {
            Bitmap closeAdBitmap = imageCache.getBitmap(R.drawable.close_ad);
            adCloseImg.setBackgroundDrawable(new BitmapDrawable(closeAdBitmap));
        }

        // Every size goes through ClientUtils scaling; the bottom margin of scaleHeight(150)
        // matches the navigation bar height set in setupViews, leaving the bar uncovered.
        RelativeLayout.LayoutParams publicadBg = (RelativeLayout.LayoutParams) adOverlayLayout.getLayoutParams();
        publicadBg.bottomMargin = ClientUtils.scaleHeight(150);
        RelativeLayout.LayoutParams popBgParams = (RelativeLayout.LayoutParams) popAdParent.getLayoutParams();
        popBgParams.leftMargin = ClientUtils.scaleWidth(30);
        popBgParams.rightMargin = ClientUtils.scaleWidth(30);
        int popBgPadingLR = ClientUtils.scaleWidth(40);
        popAdParent.setPadding(popBgPadingLR, 0, popBgPadingLR, ClientUtils.scaleHeight(50));
        RelativeLayout.LayoutParams adCloseParams = (RelativeLayout.LayoutParams) adCloseLayout.getLayoutParams();
        adCloseParams.width = ClientUtils.scaleWidth(150);
        adCloseParams.height = ClientUtils.scaleWidth(100);
        RelativeLayout.LayoutParams adCloseImgParams = (RelativeLayout.LayoutParams) adCloseImg.getLayoutParams();
        adCloseImgParams.width = ClientUtils.scaleWidth(25);
        adCloseImgParams.height = ClientUtils.scaleWidth(25);
        RelativeLayout.LayoutParams adTitleParams = (RelativeLayout.LayoutParams) adTitle.getLayoutParams();
        adTitleParams.topMargin = ClientUtils.scaleHeight(50);
        adTitleParams.rightMargin = ClientUtils.scaleWidth(150);
        adTitleParams.bottomMargin = ClientUtils.scaleHeight(30);

        adOverlayLayout.setVisibility(View.VISIBLE);
        String title = fadv.title;
        String content = fadv.content;
        ArrayList<NotifyActionVO> buttons = fadv.actionList;

        adTitle.setText(title);
        adContent.setText(content);

        String butUrl1 = null;
        String butUrl2 = null;
        if (buttons != null && buttons.size() > 0) {
            int size = buttons.size();
            NotifyActionVO actionVO = buttons.get(0);
            butUrl1 = actionVO.actionUrl;
            String actionName1 = actionVO.actionName;
            LinearLayout.LayoutParams adButton1Params = (LinearLayout.LayoutParams) adButton1.getLayoutParams();
            adButton1Params.height = ClientUtils.scaleHeight(130);
            // A first action missing its name or URL turns the popup into a single 确定 button; that
            // button's listener still receives the possibly empty URL while butUrl2 stays null.
            if (TextUtils.isEmpty(actionName1) || TextUtils.isEmpty(butUrl1)) {
                adButton2.setVisibility(View.GONE);
                adButton1.setText("确定");
                // This early return still binds every listener, so the popup can be closed on this
                // path as well.
                bindAdClicks(b, butUrl1, butUrl2, adButton1, adButton2, adCloseLayout);
                return;
            }
            adButton1.setText(actionName1);
            // One entry hides the second button. With two or more entries, the second shows only
            // when both its name and URL are set. Entries past the second are not read.
            if (size == 1) {
                adButton2.setVisibility(View.GONE);
            } else {
                NotifyActionVO actionVOS = buttons.get(1);
                String actionName2 = actionVOS.actionName;
                butUrl2 = actionVOS.actionUrl;
                if (TextUtils.isEmpty(actionName2) || TextUtils.isEmpty(butUrl2)) {
                    adButton2.setVisibility(View.GONE);
                } else {
                    adButton2.setText(actionName2);
                    // Thirty scaled units on each side of the gap split the row between the two
                    // visible buttons.
                    adButton1Params.rightMargin = ClientUtils.scaleWidth(30);
                    LinearLayout.LayoutParams adButton2Params = (LinearLayout.LayoutParams) adButton2.getLayoutParams();
                    adButton2Params.height = ClientUtils.scaleHeight(130);
                    adButton2Params.leftMargin = ClientUtils.scaleWidth(30);
                }
            }
        } else {
            // With no actions the whole button row is hidden; bindAdClicks below still attaches
            // listeners, with both URLs null.
            adButtons.setVisibility(View.GONE);
        }
        bindAdClicks(b, butUrl1, butUrl2, adButton1, adButton2, adCloseLayout);
    }

    /**
     * 绑定广告的点击事件
     */
    private void bindAdClicks(boolean b, String butUrl1, String butUrl2, Button adButton1, Button adButton2, RelativeLayout adCloseLayout) {
        // Each listener receives this fragment and the first-show flag; the two buttons also get
        // their own URL, which may be null.
        adOverlayLayout.setOnClickListener(new StateClickListener(this, b));
        adCloseLayout.setOnClickListener(new RefreshClickListener(this, b));
        adButton1.setOnClickListener(new LinkClickListener(this, b, butUrl1));
        adButton2.setOnClickListener(new UrlClickListener(this, b, butUrl2));
    }

    /**
     * 创建菜单的条目容器
     */
    private LinearLayout createMenuItemLayout(MenuVO level2Menu, int menusIndex,
                                              int totalCols) {
        LinearLayout menuItemLayout = new LinearLayout(getActivity());
        LinearLayout.LayoutParams menuItemtParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        menuItemLayout.setLayoutParams(menuItemtParams);
        menuItemLayout.setOrientation(LinearLayout.VERTICAL);
        menuItemLayout.setGravity(Gravity.CENTER);
        // onMenuItemClick reads this view ID back as the menu ID and the tag as the URL to open.
        menuItemLayout.setId(level2Menu.getMenuId());
        menuItemLayout.setTag(level2Menu.getMenuLoadingUrl());
        menuItemLayout.setOnClickListener(new NetworkClickListener(this));
        menuItemLayout.setBackgroundResource(R.drawable.word_cell_selector);

        return menuItemLayout;
    }

    /**
     * 设置二级菜单的宽度
     */
    private void applyMenuScrollWidth() {
        // The existing LayoutParams are changed in place and take effect on the next layout pass.
        RelativeLayout.LayoutParams menuScrollLayoutParams = (RelativeLayout.LayoutParams) menuScrollLayout.getLayoutParams();
        // Width is AppState.screenWidth, the same value loadAdBitmap uses as the allowed ad width.
        menuScrollLayoutParams.width = AppState.screenWidth;
        menuScrollLayout.setPadding(1, 1, 1, 1);
    }

    /**
     * 根据子菜单ID删除Activity记录
     */
    private void removeActivityById(int subMenuId) {
        // With no entry list nothing is removed or saved.
        if (AppState.entries != null) {
            // Builds a list without the entries for subMenuId, then refills the same
            // AppState.entries object in place and saves it through MenuLoader.
            ArrayList<ActivitiesVO> temps = new ArrayList<ActivitiesVO>();
            for (ActivitiesVO entry : AppState.entries) {
                if (entry.getSubMenuId() != subMenuId) {
                    temps.add(entry);
                }
            }

            AppState.entries.clear();
            AppState.entries.addAll(temps);
            MenuLoader.saveActivities(getActivity(), AppState.entries);
        }
    }

    /**
     * 创建菜单的勾选标记View
     */
    private ImageView createBadgeView(MenuVO level2Menu) {
        ImageView badge = new ImageView(getActivity());
        badge.setScaleType(ImageView.ScaleType.FIT_CENTER);

        Bitmap badgeBitmap = null;
        if (imageCache != null) {
            badgeBitmap = imageCache.getBitmap(R.drawable.menu_flag_selected);
            if (badgeBitmap != null)
                badge.setImageBitmap(badgeBitmap);
        }

        // The tag has the form id|label, for example 12|Phones.
        badge.setTag(level2Menu.getMenuId() + "|" + level2Menu.getMenuLabel());

        LinearLayout.LayoutParams badgeParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // A negative left margin of 2 scaled units pulls the 20 by 20 badge slightly over the
        // icon's right edge.
        badgeParams.leftMargin = -ClientUtils.scaleWidth(2);
        badgeParams.width = ClientUtils.scaleWidth(20);
        badgeParams.height = ClientUtils.scaleWidth(20);
        badge.setLayoutParams(badgeParams);

        return badge;
    }

    /**
     * 创建每一组菜单的列容器
     */
    private LinearLayout createMenuColumn(MenuVO level2Menu, int menusIndex,
                                          int totalCols) {
        LinearLayout menuColumn = new LinearLayout(getActivity());

        menuColumn.setBackgroundColor(getResources().getColor(R.color.pure_gray));
        // Zero width with weight 1 gives each column an equal share of its row, so a last row of
        // two items has two columns of about half the width each, not fifths.
        LinearLayout.LayoutParams menuColumnParams = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT);
        menuColumnParams.weight = 1;
        menuColumn.setOrientation(LinearLayout.VERTICAL);
        menuColumn.setGravity(Gravity.CENTER);
        menuColumn.setLayoutParams(menuColumnParams);
        // One pixel of padding around the item lets the pure_gray background show as a frame
        // around the cell.
        menuColumn.setPadding(1, 1, 1, 1);

        return menuColumn;
    }

    /**
     * 绑定折叠菜单事件
     */
    private void bindPanelCollapse() {
        // Clicks on the panel that no child view consumes go to CollapseClickListener with this
        // fragment.
        menuPanelLayout.setOnClickListener(new CollapseClickListener(this));
    }

    /**
     * 创建菜单条目的图片视图
     */
    private ImageView createMenuImageView(MenuVO level2Menu) {
        ImageView menuImage = new ImageView(getActivity());

        // Square icon, 90 scaled units on each side.
        int imageWidth = ClientUtils.scaleWidth(90);

        LinearLayout.LayoutParams menuImageParams = new LinearLayout.LayoutParams(imageWidth, imageWidth);
        menuImage.setLayoutParams(menuImageParams);
        menuImage.setBackgroundColor(getResources().getColor(R.color.pure_gray));
        menuImage.setScaleType(ImageView.ScaleType.FIT_CENTER);

        Bitmap menuBitmap = null;

        // The labelled block exits early, so both offline mode and a failed load leave the view
        // INVISIBLE, which keeps its 90 by 90 space in the cell.
        trylab:
        {
            if (AppState.isOffline) {
                menuImage.setVisibility(View.INVISIBLE);
                break trylab;
            }

            // The bitmap is requested at the display size; a null result hides the icon.
            menuBitmap = imageLoader.loadBitmap(level2Menu.getMenuNormalImageUrl(), imageWidth, imageWidth, 0);
            if (menuBitmap == null) {
                menuImage.setVisibility(View.INVISIBLE);
                break trylab;
            }

            menuImage.setImageBitmap(menuBitmap);
        }

        return menuImage;
    }

    /**
     * 显示广告图片弹窗
     */
    @SuppressWarnings("deprecation")
    void showAdWithAnimation() {
        // Does nothing when loadAdBitmap left adBitmap null.
        if (adBitmap != null) {
            adCloseView.setImageBitmap(adBitmap);
            adOverlayLayout.setVisibility(View.VISIBLE);
            adCloseView.setVisibility(View.VISIBLE);
            adSkipLayout.setVisibility(View.VISIBLE);

            // The first-ad flag is cleared as soon as the ad is shown.
            ClientUtils.clearAdFirstFlag(context);

            // Slides up from the free-height offset to 0, the offset hideAdWithAnimation slides
            // back to; e.g. screenHeight 1280, scaleHeight(150) of 150 and status bar 50 start it
            // 1080 pixels lower.
            TranslateAnimation animation = new TranslateAnimation(0, ClientUtils.scaleWidth(0), AppState.screenHeight - ClientUtils.scaleHeight(150) - AppState.statusBarHeight, ClientUtils.scaleHeight(0));
            animation.setDuration(100);
            animation.setFillAfter(true);
            // fillAfter keeps the layout at the end position once the 100 ms run is over.
            adImageLayout.startAnimation(animation);

            // SlideAnimationListener receives this fragment.
            animation.setAnimationListener(new SlideAnimationListener(this));
        }
    }

    /**
     * 创建菜单条目的文字标签
     */
    private TextView createMenuLabel(MenuVO level2Menu) {
        TextView menuLabel = new TextView(getActivity());

        menuLabel.setGravity(Gravity.CENTER);
        menuLabel.setSingleLine(true);
        menuLabel.setEllipsize(TextUtils.TruncateAt.END);
        // Caps the label at four text-size widths plus three 4-unit gaps; e.g. text size 24 and
        // scaleWidth(4) of 4 give 108 pixels, past which the END ellipsis cuts the text.
        int maxWidth = getResources().getDimensionPixelSize(R.dimen.feature_detail_data_title) * 4 + ClientUtils.scaleWidth(4) * 3;
        menuLabel.setMaxWidth(maxWidth);
        menuLabel.setText(level2Menu.getMenuLabel());
        menuLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.feature_detail_data_title));
        menuLabel.setTextColor(getResources().getColor(R.color.color_ui_label));

        LinearLayout.LayoutParams menuLabelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        menuLabel.setLayoutParams(menuLabelParams);
        // The margin is set after setLayoutParams on the same params object, so it still applies
        // at the next layout.
        menuLabelParams.topMargin = ClientUtils.scaleHeight(26);

        return menuLabel;
    }

    /**
     * 关闭广告弹窗
     */
    @SuppressWarnings("deprecation")
    void hideAdWithAnimation() {
        // Disabling the image first stops it from taking clicks while it slides out.
        adCloseView.setEnabled(false);

        TranslateAnimation animation = new TranslateAnimation(ClientUtils.scaleWidth(0), 0, 0, AppState.screenHeight - ClientUtils.scaleHeight(150) - AppState.statusBarHeight);
        animation.setDuration(100);
        animation.setFillAfter(true);
        adImageLayout.startAnimation(animation);
        // The overlay disappears at once while the image slides down to the free-height offset
        // over 100 ms; HideAnimationListener receives this fragment.
        adOverlayLayout.setVisibility(View.GONE);

        animation.setAnimationListener(new HideAnimationListener(this));
    }

    /**
     * 加载广告的图片
     */
    private void loadAdBitmap() {
        // Without preferences the defaults apply: no ad, first showing.
        Boolean showAd = false;
        Boolean isFirst = true;
        if (adPrefs != null) {
            showAd = adPrefs.getBoolean("loadAdversSucceeded", false);
            isFirst = adPrefs.getBoolean("isFirst", true);
        }

        // Nothing loads unless loadAdversSucceeded is recorded as true.
        if (showAd) {
            if (isFirst) {
                // On the first showing the first-ad image file is decoded and, when decoding
                // succeeds, deleted, so that image is shown only once.
                String fullPath = context.getFilesDir().getAbsolutePath() + "/FADVERSIMG_FOLDER" + "/FADVERSIMG_FILE";
                adBitmap = ClientUtils.decodeSmallBitmap(fullPath);
                if (!TextUtils.isEmpty(fullPath) && adBitmap != null) {
                    File file = new File(fullPath);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
            // The regular ad image is the fallback when the first-ad image is missing or
            // undecodable, and the only source on later showings.
            if (adBitmap == null || !isFirst) {
                if (adPrefs != null) {
                    long beginTime = adPrefs.getLong("beginTime", 0);
                    long endTime = adPrefs.getLong("endTime", 0);
                    Boolean expired = ClientUtils.isAdExpired(context, beginTime, endTime);
                    // An expired ad wipes every ADVERSIMG_INFOS value, loadAdversSucceeded
                    // included, so later calls stop at the check above.
                    if (expired) {
                        SharedPreferences.Editor editor = adPrefs.edit();
                        editor.clear().commit();
                    } else {
                        String imagePath = context.getFilesDir().getAbsolutePath() + "/ADVERSIMG_FOLDER" + "/ADVERSIMG_FILE";
                        adBitmap = ClientUtils.decodeSmallBitmap(imagePath);
                    }
                }
            }

            if (adBitmap != null) {
                adImageWidth = adBitmap.getWidth();
                adImageHeight = adBitmap.getHeight();

                // A bitmap with a zero side is discarded.
                if (adImageWidth == 0 || adImageHeight == 0) {
                    adBitmap = null;
                } else {
                    int allowWidth = AppState.screenWidth;
                    // Free height is AppState.screenHeight minus the scaleHeight(150) bottom bar and
                    // AppState.statusBarHeight. The same sum bounds both slide animations and the
                    // placement in layoutAdViews.
                    int allowHeight = AppState.screenHeight - ClientUtils.scaleHeight(150) - AppState.statusBarHeight;

                    LogUtil.logInfo(adImageWidth + "s=======" + adImageHeight);
                    LogUtil.logInfo(allowWidth + "s=======" + allowHeight);

                    // 按比例缩小到可显示区域内
                    if (adImageWidth > allowWidth || adImageHeight > allowHeight) {
                        // Scales by the tighter ratio to keep the aspect; e.g. 1440x900 into
                        // 720x1080: width ratio 0.5 is below height ratio 1.2, so the size becomes
                        // 720x450.
                        float widthRatio = (float) allowWidth / (float) adImageWidth;
                        float heightRatio = (float) allowHeight / (float) adImageHeight;

                        if (widthRatio < heightRatio) {
                            adImageHeight = (int) ((float) adImageHeight * allowWidth / adImageWidth);
                            adImageWidth = allowWidth;
                        } else {
                            adImageWidth = (int) ((float) adImageWidth * allowHeight / adImageHeight);
                            adImageHeight = allowHeight;
                        }
                    }

                    // An image smaller than 84 scaled units on either side after fitting is
                    // dropped; the height scale is used for both sides.
                    if (adImageWidth < ClientUtils.scaleHeight(84) || adImageHeight < ClientUtils.scaleHeight(84)) {
                        adBitmap = null;
                    } else {
                        LogUtil.logInfo(adImageWidth + "end=======" + adImageHeight);
                    }
                }
            }
        }
    }

    /**
     * 初始化广告界面内容
     *
     * @param view Fragment的View对象
     */
    private void setupAdViews(View view) {
        if (view != null) {
            Boolean isFirst = true;
            if (adPrefs != null) {
                isFirst = adPrefs.getBoolean("isFirst", true);
            }
            SharedPreferences preferences = null;
            String linkUrl = "";
            // On the first showing, first_ad_sp supplies the ad info if its imgUrl is non-empty;
            // otherwise ADVERSIMG_INFOS does.
            if (isFirst) {
                preferences = context.getSharedPreferences("first_ad_sp", Context.MODE_PRIVATE);
                linkUrl = preferences.getString("imgUrl", "");
            }
            if (TextUtils.isEmpty(linkUrl)) {
                SharedPreferences adInfos = context.getSharedPreferences("ADVERSIMG_INFOS", Context.MODE_PRIVATE);
                adLinkUrl = adInfos.getString("linkUrl", "");
                adId = adInfos.getInt("id", 0);
                adDirection = adInfos.getInt("direction", 1);
            } else {
                // preferences is non-null here, because linkUrl can only be non-empty after it was
                // read from that store.
                adLinkUrl = preferences.getString("linkUrl", "");
                adId = preferences.getInt("id", 0);
                adDirection = preferences.getInt("direction", 1);
            }
            adImageLayout = (RelativeLayout) view.findViewById(R.id.ad_image_layout);
            adImageView = (ImageView) view.findViewById(R.id.child_ad);
            // imageCache has no null check here, so setupViews has to run first.
            Bitmap adRegion = imageCache.getBitmap(R.drawable.ad_region);
            if (adRegion != null) {
                adImageView.setImageBitmap(adRegion);
            }
            adCloseView = (ImageView) view.findViewById(R.id.ad_image);
            // The views are only looked up and disabled here; layoutAdViews sizes them later and
            // depends on these fields being set.
            adCloseView.setEnabled(false);
            adSkipLayout = (RelativeLayout) view.findViewById(R.id.ad_skip);
            adOverlayLayout = (RelativeLayout) view.findViewById(R.id.ad_mask);
            // Overlay, image and skip area each get their own listener, all carrying the
            // first-show flag.
            adOverlayLayout.setOnClickListener(new HideOnClickListener(this, isFirst));
            adCloseView.setOnClickListener(new AdClickListener(this, isFirst));
            adSkipLayout.setOnClickListener(new DismissClickListener(this, isFirst));
        }
    }

    /**
     * 发送广告点击日志
     */
    private void sendAdLog() {
        // Requests the ad log URL built from adId; JsonResponseListener gets the response along
        // with this fragment.
        HttpRequestTask requestTask = new HttpRequestTask(context, null);
        requestTask.setListener(new JsonResponseListener(this));
        requestTask.execute(ServerUrls.getAddAdLogUrl(adId));
    }

    /**
     * 通过二级菜单的ID找到一级菜单对象
     */
    private MenuVO findParentMenu(int level2MenuId) {
        // Returns the first first-level menu listing the ID among its children, or null when
        // nothing matches; e.g. child 205 under parent 2 yields menu 2.
        if (AppState.items != null && AppState.items.size() > 0) {
            for (MenuVO level1Menu : AppState.items) {
                ArrayList<MenuVO> level2Menus = level1Menu.getSubMenuList();
                if (level2Menus != null && level2Menus.size() > 0) {
                    for (MenuVO curMenu : level2Menus) {
                        if (curMenu.getMenuId() == level2MenuId) {
                            return level1Menu;
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * 根据方向设置广告图片布局的位置和大小
     */
    private void layoutAdViews() {
        LogUtil.logWarn("statusBarHeight====" + AppState.statusBarHeight);
        // Needs setupAdViews to have found the views and loadAdBitmap to have set the size; the
        // overlay stops scaleHeight(150) above the bottom, the navigation bar height.
        RelativeLayout.LayoutParams adOverlayLayoutParams = (RelativeLayout.LayoutParams) adOverlayLayout.getLayoutParams();
        adOverlayLayoutParams.bottomMargin = ClientUtils.scaleHeight(150);

        RelativeLayout.LayoutParams adImageLayoutParams = (RelativeLayout.LayoutParams) adImageLayout.getLayoutParams();
        // Free space left below and to the right once the image is placed; e.g. screen 720x1280,
        // image 600x800, status bar 50 and scaleHeight(150) of 150 give maxHeight 280 and maxWidth
        // 120.
        int maxHeight = AppState.screenHeight - ClientUtils.scaleHeight(150) - adImageHeight - AppState.statusBarHeight;
        int maxWidth = AppState.screenWidth - adImageWidth;

        // 1 top-left, 2 bottom-left, 3 top-right, 4 bottom-right, 5 centre, any other value
        // bottom-centre; with the numbers above, code 5 gives top 140 and left 60.
        if (adDirection == 1) {
            adImageLayoutParams.topMargin = 0;
            adImageLayoutParams.leftMargin = 0;
        } else if (adDirection == 2) {
            adImageLayoutParams.topMargin = maxHeight;
            adImageLayoutParams.leftMargin = 0;
        } else if (adDirection == 3) {
            adImageLayoutParams.topMargin = 0;
            adImageLayoutParams.leftMargin = maxWidth;
        } else if (adDirection == 4) {
            adImageLayoutParams.topMargin = maxHeight;
            adImageLayoutParams.leftMargin = maxWidth;
        } else if (adDirection == 5) {
            adImageLayoutParams.topMargin = maxHeight / 2;
            adImageLayoutParams.leftMargin = maxWidth / 2;
        } else {
            adImageLayoutParams.topMargin = maxHeight;
            adImageLayoutParams.leftMargin = maxWidth / 2;
        }
        adImageLayoutParams.width = adImageWidth;
        adImageLayoutParams.height = adImageHeight;

        RelativeLayout.LayoutParams adCloseViewParams = (RelativeLayout.LayoutParams) adCloseView.getLayoutParams();
        // The image view fills the container at the fitted size.
        adCloseViewParams.width = adImageWidth;
        adCloseViewParams.height = adImageHeight;
        RelativeLayout.LayoutParams adSkipLayoutParams = (RelativeLayout.LayoutParams) adSkipLayout.getLayoutParams();
        adSkipLayoutParams.width = ClientUtils.scaleWidth(150);
        adSkipLayoutParams.height = ClientUtils.scaleWidthRatio(150, 150);
        RelativeLayout.LayoutParams adImageViewParams = (RelativeLayout.LayoutParams) adImageView.getLayoutParams();
        adImageViewParams.width = ClientUtils.scaleWidth(80);
        adImageViewParams.height = ClientUtils.scaleWidth(80);
        adImageViewParams.topMargin = ClientUtils.scaleHeight(20);
        adImageViewParams.rightMargin = ClientUtils.scaleWidth(20);
    }

    /**
     * 结束语音转文字界面
     */
    void stopRecognitionUi() {
        if (context != null) {
            // context is the activity captured in onCreate; the cast requires that activity to
            // extend BaseActivity.
            BaseActivity activity = (BaseActivity) context;
            if (activity != null) {
                activity.hideRecognition();
                activity.endRecording();
            }
        }
    }

    /**
     * 有网页历史记录时移除当前webview
     *
     * @param currentFrag
     */
    private void removeWebViewIfNeeded(MenuFragment currentFrag) {
        if (context != null) {
            BaseActivity activity = (BaseActivity) context;
            if (activity != null && currentFrag != null) {
                // Only a WebViewFragment whose activity has a non-null last webviewHisList entry
                // has its web view removed.
                if (currentFrag instanceof WebViewFragment) {
                    if (activity.webviewHisList != null && activity.webviewHisList.size() > 0 && activity.webviewHisList.get(activity.webviewHisList.size() - 1) != null) {
                        WebViewFragment webFrag = (WebViewFragment) currentFrag;
                        webFrag.removeWebView();
                    }
                }
            }
        }
    }

    /**
     * 从一个加载网页的页面退出直接回退
     *
     * @param currentFrag
     */
    private void goBackWebPage(MenuFragment currentFrag) {
        if (context != null) {
            BaseActivity activity = (BaseActivity) context;
            if (activity != null && currentFrag != null) {
                if (currentFrag instanceof WebViewFragment && currentFrag.isRefreshing) {
                    IndexVO vo;
                    // Only for a refreshing WebViewFragment with a non-null last history entry.
                    // isWebViewGoingBack is set, the activity's WebView goes back one step, and that
                    // entry's index drops by one, for example from 3 to 2.
                    if (activity.webviewHisList != null && activity.webviewHisList.size() > 0 && (vo = activity.webviewHisList.get(activity.webviewHisList.size() - 1)) != null) {
                        AppState.isWebViewGoingBack = true;
                        if (activity.mWebView != null) {
                            activity.mWebView.goBack();
                        }
                        int reduceIndex = vo.getIndex();
                        activity.webviewHisList.get(activity.webviewHisList.size() - 1).setIndex(reduceIndex - 1);
                    }
                }
            }
        }
    }

    /**
     * 刷新二级菜单的条目数据
     */
    public void refreshSubMenuItems() {
        if (navigationBarView != null) {
            // Rebuilds the grid for the navigation bar's current menu; the cast requires that view
            // to be a MenuCartItemView.
            MenuCartItemView selectedMenuView = (MenuCartItemView) navigationBarView.getCurrentMenu();
            if (selectedMenuView != null) {
                MenuVO selectedMenu = selectedMenuView.getCurrentMenu();
                if (selectedMenu != null) {
                    ArrayList<MenuVO> level2Menus = selectedMenu.getSubMenuList();
                    if (level2Menus != null && level2Menus.size() > 0) {
                        // The parent ID passed on is the ID of the menu view itself.
                        buildMenuGrid(level2Menus, selectedMenuView.getId());
                    }
                }
            }
        }
    }

    /**
     * 隐藏底部菜单导航栏
     */
    public void hideNavBar() {
        // Acts only on pages whose arguments asked to hide the navigation bar, and only when the
        // bar is visible.
        if (hideNavigationBar && navigationBarView != null && navigationBarView.getVisibility() == View.VISIBLE)
            navigationBarView.setVisibility(View.GONE);
    }

    /**
     * 显示底部菜单导航栏
     */
    public void showNavBar() {
        // Mirror of hideNavBar, also gated by hideNavigationBar.
        if (hideNavigationBar && navigationBarView != null && navigationBarView.getVisibility() == View.GONE)
            navigationBarView.setVisibility(View.VISIBLE);
    }

    /**
     * 判断是否显示蒙板
     */
    public boolean isOverlayShowing() {
        return overlayImageView != null && overlayImageView.getVisibility() == View.VISIBLE;
    }

    /**
     * 隐藏蒙板图片
     */
    public void hideOverlayImage() {
        if (overlayImageView != null && overlayImageView.getVisibility() != View.GONE)
            overlayImageView.setVisibility(View.GONE);
    }

    /**
     * 隐藏广告蒙板层
     */
    public void hideAdOverlay() {
        // This also hides the text-ad background, since showTextAd points adOverlayLayout at it.
        if (adOverlayLayout != null && adOverlayLayout.getVisibility() != View.GONE)
            adOverlayLayout.setVisibility(View.GONE);
    }

    /**
     * 广告蒙板层是否显示
     */
    public boolean isAdOverlayVisible() {
        return adOverlayLayout != null && adOverlayLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Unlike hideAdOverlay it sets GONE without first checking the current state;
     * handleMenuSelected calls it when a menu other than the first is chosen.
     */
    public void hideAdLayout() {
        if (adOverlayLayout != null) {
            adOverlayLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 启动搜索输入框
     */
    public void activateTitleSearch() {
        // These title-bar wrappers do nothing before setupViews runs or after onDestroy, both of
        // which leave titleBarView null.
        if (titleBarView != null) {
            titleBarView.activateSearch();
        }
    }

    /**
     * 设置顶部Title的背景色
     */
    public void setTitleRedBackground() {
        if (titleBarView != null) {
            titleBarView.setRedBackground();
        }
    }

    /**
     * 隐藏顶部标题栏的搜索框
     */
    public void hideTitleSearch() {
        if (titleBarView != null) {
            titleBarView.hideSearch();
        }
    }

    /**
     * 显示顶部标题栏的搜索框
     */
    public void showTitleSearch() {
        if (titleBarView != null) {
            titleBarView.showSearch();
        }
    }

    /**
     * 重置顶部标题栏的搜索框
     */
    public void resetTitleSearch() {
        if (titleBarView != null) {
            titleBarView.resetSearch();
        }
    }

    /**
     * 关闭当前页面，前一页面不是主页或个人中心时打开个人中心
     */
    @Override
    public void onSearchClick() {

        if (context != null) {
            // Stored order search info is cleared first.
            ClientUtils.clearFindOrderInfo(context);
            BaseActivity activity = (BaseActivity) context;
            if (activity != null) {
                // The previous activity is read before finish; the user center then opens through
                // the finishing activity when there was none or it is neither MainActivity nor
                // UserCenterActivity.
                Activity previousActivity = AppActivityStack.getInstance()
                        .getPreviousActivity();
                activity.finish();
                if (previousActivity == null
                        || !(previousActivity instanceof MainActivity || previousActivity instanceof UserCenterActivity)) {
                    PageUrlVO pageUrl = PageUrlUtil.parseUrl(ServerUrls.getUserCenterUrl());
                    PageNavigator.openPageChecked(true, pageUrl, activity,
                            false, false, null);
                }
            }
        }
    }

    /**
     * 是否在当前页面允许底部菜单栏
     */
    public boolean isNavBarAllowed() {
        return !hideNavigationBar;
    }

    /**
     * 初始化语音识别服务
     */
    public void initRecognizer() {
        // Created at most once per fragment; later calls keep the existing recognizer and its
        // parameters.
        if (speechRecognizer == null) {
            FragmentActivity activity = (FragmentActivity) getActivity();
            if (activity != null) {
                // With no activity attached nothing is created, and startVoiceInput then does
                // nothing.
                speechRecognizer = SpeechRecognizer.createRecognizer(activity, initListener);
                // 配置属性
                configureRecognizer();
            }
        }
    }

    /**
     * 配置语音识别参数
     */
    public void configureRecognizer() {
        // 清空参数
        speechRecognizer.setParameter("params", null);
        // 设置听写引擎
        speechRecognizer.setParameter("engine_type", "cloud");
        // 设置返回结果格式
        speechRecognizer.setParameter("result_type", "json");
        // 设置语言
        speechRecognizer.setParameter("language", "zh_cn");
        // 设置语言区域
        speechRecognizer.setParameter("accent", "mandarin");
        // 设置语音前端点
        speechRecognizer.setParameter("vad_bos", "4000");
        // 设置语音后端点
        speechRecognizer.setParameter("vad_eos", "10000");
        // 设置标点符号
        speechRecognizer.setParameter("asr_ptt", "0");
        // 设置音频保存路径
        speechRecognizer.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/iflytek/wavaudio.pcm");
        // 动态修正结果
        speechRecognizer.setParameter("asr_dwa", "0");
    }

    /**
     * 开始说话识别
     */
    public void startVoiceInput() {
        if (speechRecognizer != null) {
            // Any nonzero return is handled as failure: listening stops, the swipe flag is set and
            // the activity ends the recording UI.
            int ret = speechRecognizer.startListening(recognizerListener);
            if (ret != 0) {
                speechRecognizer.stopListening();
                CustomRelativeLayout.swipingUp = true;
                BaseActivity activity = (BaseActivity) context;
                if (activity != null) {
                    activity.endRecording();
                }
            }
        }
    }

    /**
     * 是否有未读的消息
     */
    public boolean hasUnreadMessages() {
        // True only with a context, a new-message flag from UserSessionUtils and non-empty unread
        // info.
        return context != null && UserSessionUtils.hasNewOpu(context) && !TextUtils.isEmpty(ClientUtils.getUnreadMsgInfo(getActivity()));
    }

    /**
     * 重置标题文字
     */
    public void resetTitleText() {
        // Runs only while the title text view is visible; the display name is requested with a
        // null HomeDataVO.
        if (titleBarView != null && titleBarView.getTitleTxtViewVisible()) {
            setTitleText(ClientUtils.getDisplayName((HomeDataVO) null));
        }
    }

    public void setTitleFromWebView(WebView pageView) {
        // Uses the web view's current title and URL.
        if (titleBarView != null && pageView != null) {
            titleBarView.setTitleWithAction(pageView.getTitle(), pageView.getUrl());
        }
    }

    /**
     * 清除菜单导航栏图片
     */
    public void cleanNavPic(MenuFragment currentFrag) {

        if (currentFrag != null) {
            // 隐藏蒙板布局
            if (currentFrag.isOverlayShowing())
                currentFrag.hideOverlayImage();
            // Home reloads its animation and first-visit data; a column list restarts its refresh
            // animation and daily check; any other page only loses the overlay.
            if (currentFrag instanceof HomeFragment) {
                LogUtil.logWarn("====cleanNavPic====HomeFragment");
                ((HomeFragment) currentFrag).reloadAnimation();
                ((HomeFragment) currentFrag).loadFirstVisitData();
            } else if (currentFrag instanceof ColumnListFragment) {
                LogUtil.logWarn("====cleanNavPic====ColumnListFragment");
                ((ColumnListFragment) currentFrag).startRefreshAnimation();
                ((ColumnListFragment) currentFrag).checkDailyStart();
            }
        }
    }

    /**
     * 设置消息提示可见性
     */
    protected void setupBigHead(CustomAnimationLayout animationLayout) {
        if (animationLayout != null) {
            if (animationLayout.tipImage != null) {
                // The tip image can only be hidden here, never shown; setBigHeadImg runs whenever
                // the layout is non-null.
                if (!hasUnreadMessages()) {
                    if (animationLayout.tipImage.getVisibility() == View.VISIBLE) {
                        animationLayout.tipImage.setVisibility(View.INVISIBLE);
                    }
                }
            }
            animationLayout.setBigHeadImg(context);
        }
    }

    /**
     * 所有菜单页面公用方法，处理底部菜单栏单击事件
     */
    @Override
    public void onResult(MenuVO menuVO) {
        if (menuVO != null) {
            List<MenuVO> subMenuList = menuVO.getSubMenuList();
            // A menu without children, clicked outside MainActivity, restarts MainActivity with
            // its ID and stops; menus with children are handled in place.
            if (subMenuList == null || subMenuList.size() == 0) {
                // 不在主页面时跳转回主Activity
                FragmentActivity mainActivity = (FragmentActivity) getActivity();
                if (mainActivity != null) {
                    if (!(mainActivity instanceof MainActivity)) {
                        int menuId = menuVO.getMenuId();
                        openMainActivity(mainActivity, menuId);
                        return;
                    }
                }
            }

            MenuFragment currentFrag = ClientUtils.getCurrentPage();
            if (currentFrag != null) {
                if (currentFrag instanceof HomeFragment
                        || currentFrag instanceof ColumnListFragment) {
                    // Clicking the first menu while on home or a column list refreshes that page;
                    // any other menu stops its animation, and only these two page types reach the
                    // else branch.
                    if (AppState.items != null && AppState.items.size() > 0) {
                        if (AppState.items.get(0) != null) {
                            int menuId = menuVO.getMenuId();
                            if (menuId == AppState.items.get(0).getMenuId()) {
                                cleanNavPic(currentFrag);
                            } else {
                                // 停止动画
                                if (currentFrag instanceof ColumnListFragment) {
                                    ((ColumnListFragment) currentFrag).stopAnimation();
                                } else {
                                    ((HomeFragment) currentFrag).onPauseCleanup();
                                }
                            }
                        }
                    }
                }
            }
            BaseActivity baseActivity = (BaseActivity) getActivity();
            if (baseActivity != null) {
                // Exceptions from hiding the panel or handling the selection are printed and
                // swallowed, so a failed click leaves the UI as far as it got.
                try {
                    // 隐藏二级菜单Panel
                    hideMenuPanelIfShown();
                    /** 处理菜单权限及状态 */
                    handleMenuSelected(menuVO);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 构建二级菜单Grid视图
     */
    public void buildMenuGrid(ArrayList<MenuVO> subMenus, int parentMenuId) {

        // Does nothing until setupViews has found all three views.
        if (menuContainer == null || menuScrollLayout == null
                || menuPanelLayout == null)
            return;

        // Sorts the passed list in place with SortComparator before laying it out.
        Collections.sort(subMenus, new SortComparator());

        LinearLayout horizontalMenuLayout = null;
        // Old cells are removed without requesting a layout pass.
        menuContainer.removeAllViewsInLayout();

        int totalMenus = subMenus.size();
        int menusPerRow = 5;
        // Ceiling division: 12 items at 5 per row give 3 rows.
        int menuRows = totalMenus % menusPerRow == 0 ? totalMenus / menusPerRow : totalMenus / menusPerRow + 1;
        int index = 0;

        for (MenuVO level2Menu : subMenus) {

            if (index % menusPerRow == 0) {
                horizontalMenuLayout = new LinearLayout(getActivity());
                // A new row starts at every fifth item; its height is scaleWidthRatio(720, 188)
                // minus 2.
                LinearLayout.LayoutParams horizontalLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        ClientUtils.scaleWidthRatio(720, 188) - 2);

                horizontalMenuLayout.setLayoutParams(horizontalLayoutParams);
                horizontalMenuLayout.setOrientation(LinearLayout.HORIZONTAL);
                menuContainer.addView(horizontalMenuLayout);

                // Items left after this row; a divider follows every row but the last, e.g. 12
                // items give 7, then 2, then -3, so no divider after the third row.
                int left = totalMenus - (index / menusPerRow + 1) * menusPerRow;

                if (left > 0) {
                    View horizontalDivider = createHorizontalDivider();
                    menuContainer.addView(horizontalDivider);
                }

            }

            // 创建菜单列
            LinearLayout menuColumn = createMenuColumn(level2Menu, totalMenus,
                    index);
            horizontalMenuLayout.addView(menuColumn);

            // 创建菜单条目
            LinearLayout menuItemLayout = createMenuItemLayout(level2Menu,
                    totalMenus, index);
            menuColumn.addView(menuItemLayout);

            // 创建菜单图标容器
            LinearLayout iconContainer = createIconContainer(level2Menu,
                    totalMenus, index);
            menuItemLayout.addView(iconContainer);

            // 创建菜单图标
            ImageView iconView = createMenuImageView(level2Menu);
            iconContainer.addView(iconView);

            // 创建菜单选中状态
            if (level2Menu.getMenuType() == 3 && level2Menu.isChecked()) {
                // Only checked type-3 menus get a badge beside their icon.
                ImageView badge = createBadgeView(level2Menu);
                iconContainer.addView(badge);
            }

            // 创建菜单文字标签
            TextView menuLabel = createMenuLabel(level2Menu);
            // setMaxEms(12) replaces the pixel cap set in createMenuLabel, because a TextView
            // keeps a single maximum width, either in ems or in pixels.
            menuLabel.setMaxEms(12);
            menuItemLayout.addView(menuLabel);

            int menuIndex = index / menusPerRow;
            int columnIndex = index;
            // 每行最后一列不加分割线
            int divideIndex = totalMenus - (menuIndex + 1) * menusPerRow >= 0
                    ? (menuIndex + 1) * menusPerRow - 1
                    : totalMenus - 1;

            // divideIndex is the last index of this row: (row+1)*5-1 for full rows, else
            // totalMenus-1; e.g. 12 items give 4, 9 and 11, which get no vertical divider.
            if (columnIndex != divideIndex) {
                // 创建菜单分割线
                View verticalDivider = createVerticalDivider(menuIndex, menuRows);
                horizontalMenuLayout.addView(verticalDivider);
            }

            index++;
        }

        // Grid and panel become visible only after every cell has been added.
        menuScrollLayout.setVisibility(View.VISIBLE);
        menuPanelLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 设置标题栏、菜单栏及二级菜单界面
     */
    protected void setupViews(View view) {
        // The ad code and the badges rely on the cache created here.
        if (imageCache == null) {
            imageCache = BitmapResourceCache.getInstance(getActivity());
        }

        titleBarView = (TitleBarView) view.findViewById(R.id.fragment_title_bar);

        // titleBarView is used before the null check further down, so the layout needs a
        // fragment_title_bar view.
        titleBarView.setGrayBackground();
        titleBarView.setCouponLayoutVisible(false); // 不显示顶部的优惠券
        titleBarView.setCouponRuleState(false);     // 不显示优惠券规则按钮
        navigationBarView = (NavigationBarView) view
                .findViewById(R.id.fragment_menu_bar);

        titleBarView.setListener(this);

        // Both bars get scaleHeight(150); the ad and text-ad layouts reserve the same height at
        // the bottom.
        ViewGroup.LayoutParams navigationBarParams = navigationBarView.getLayoutParams();
        navigationBarParams.height = ClientUtils.scaleHeight(150);

        ViewGroup.LayoutParams titleBarParams = titleBarView.getLayoutParams();
        titleBarParams.height = ClientUtils.scaleHeight(150);

        menuContainer = (LinearLayout) view.findViewById(R.id.menu_container);
        menuPanelLayout = (RelativeLayout) view.findViewById(R.id.menu_down_layout);
        menuScrollLayout = (ScrollableFrameLayout) view.findViewById(R.id.menu_down_scrollview);
        // The loader from getInstance is initialised with this activity on every setupViews call.
        imageLoader = BitmapLoader.getInstance();
        imageLoader.init(getActivity());
        bindPanelCollapse();

        // 设置底部菜单栏属性
        if (navigationBarView != null) {
            // These casts require the host activity to extend BaseActivity.
            navigationBarView.setActivity((BaseActivity) getActivity());
            navigationBarView.setSelectionListener(this);
            navigationBarView.refreshMenus();
            navigationBarView.setSCNum(((BaseActivity) getActivity()).getShoppingcartNum());
        }
        // 设置顶部标题栏属性
        if (titleBarView != null) {
            // The flags parsed in onCreate become a ViewState for the title bar; onDestroy later
            // calls popState on this bar.
            ViewState state = ViewState.create(showDomain, showName, titleIcon,
                    showBack, showSearchView, showCloseButton, !hideTitleBar,
                    !hideNavigationBar, showMiddleText, titleMode, showEdit, showCouponRules, showMenuTitle, showSearchFilter);

            titleBarView.setNewState(state);
        }

        if (showSearchView) {  // 设置搜索框
            // Search pages use margin mode 1 and a random hint keyword from AppConfigUtils.
            setTitleMargin(1);
            String pickRandomKeyword = AppConfigUtils.pickRandomKeyword(context);
            titleBarView.setSearchHintText(pickRandomKeyword);
        }

        // Runs last, after menuScrollLayout has been looked up above.
        applyMenuScrollWidth();
    }

    /**
     * 所有菜单页面公用方法，处理菜单的状态和权限
     */
    public void handleMenuSelected(MenuVO menuVO) {
        if (menuVO != null) {
            BaseActivity baseActivity = (BaseActivity) getActivity();
            if (baseActivity == null) {
                return;
            }

            int clickedMenuId = menuVO.getMenuId();
            ArrayList<MenuVO> level2Menus = menuVO.getSubMenuList();
            String subMenuUrl = menuVO.getMenuLoadingUrl();
            // 一级菜单含有二级菜单
            if (level2Menus != null && level2Menus.size() != 0) {

                // For a parent other than the first menu, a HomeFragment root page whose
                // shouldShowEmpty is false blocks the click entirely.
                if (AppState.items != null && AppState.items.size() > 0) {
                    int firstMenuId = AppState.items.get(0).getMenuId();
                    if (clickedMenuId != firstMenuId) {
                        FragmentManager fm = baseActivity.getSupportFragmentManager();
                        if (fm != null) {
                            Fragment tempFrag = fm.findFragmentByTag("rootPage");
                            if (tempFrag != null && (tempFrag instanceof HomeFragment)) {
                                boolean shouldShowEmpty = ((HomeFragment) tempFrag).shouldShowEmpty();
                                if (!shouldShowEmpty) {
                                    return;
                                }
                            }
                        }
                    }
                }
                // llMenu is hidden before the grid is shown or collapsed.
                if (baseActivity.llMenu != null) {
                    baseActivity.llMenu.setVisibility(View.GONE);
                }

                // The same ID with the same loading URL counts as a repeat click and collapses the
                // selection.
                if (AppState.selectedItem != null
                        && AppState.selectedItem.getMenuId() == clickedMenuId
                        && AppState.selectedItem.getMenuLoadingUrl().equals(subMenuUrl)) {
                    // 再次点击同一菜单时收起
                    clearMenuSelection();
                } else {
                    // The grid is built only while the navigation bar is visible, but selectedItem
                    // is updated either way.
                    if (navigationBarView != null && navigationBarView.getVisibility() == View.VISIBLE)
                        buildMenuGrid(level2Menus, clickedMenuId);
                    AppState.selectedItem = menuVO;
                }

            } else {

                // validateSelection runs first and selectedItem is read again afterwards; a repeat
                // click on the selected menu then does nothing.
                if (AppState.selectedItem != null) {
                    if (navigationBarView != null) {
                        navigationBarView.validateSelection();
                    }

                    if (AppState.selectedItem != null) {
                        if (AppState.selectedItem.getMenuId() == menuVO.getMenuId())
                            return;
                    }
                }
                if (AppState.items != null && AppState.items.size() > 0) {
                    int firstMenuId = AppState.items.get(0).getMenuId();
                    if (menuVO.getMenuId() == firstMenuId) {
                        // 点击第一个菜单时直接返回到首页
                        FragmentManager fm = baseActivity.getSupportFragmentManager();
                        if (fm.findFragmentByTag("rootPage") != null
                                && fm.findFragmentByTag("rootPage").isVisible()) {
                            // 当前已经是首页，则不处理
                            return;
                        }
                        // 清除前面的fragment，只保留一页
                        int loop = fm.getBackStackEntryCount() - 1;
                        // Pops all entries but one, e.g. 4 entries loop 3 times; with 0 or 1
                        // entries the loop does not run.
                        for (int i = 0; i < loop; i++) {
                            fm.popBackStack();
                        }
                        AppState.selectedItem = menuVO;
                        return;

                    } else {
                        FragmentManager fm = baseActivity.getSupportFragmentManager();
                        if (fm != null) {
                            // Same HomeFragment guard as for parent menus, applied before the back
                            // stack is trimmed.
                            Fragment tempFrag = fm.findFragmentByTag("rootPage");
                            if (tempFrag != null && (tempFrag instanceof HomeFragment)) {
                                boolean shouldShowEmpty = ((HomeFragment) tempFrag).shouldShowEmpty();
                                if (!shouldShowEmpty) {
                                    return;
                                }
                            }
                            // 清除前面的fragment，只保留一页
                            int loop = fm.getBackStackEntryCount() - 1;
                            for (int i = 0; i < loop; i++) {
                                fm.popBackStack();
                            }
                        }
                    }
                }

                if (baseActivity.llMenu != null) {
                    baseActivity.llMenu.setVisibility(View.GONE);
                }

                // Navigation runs unless the selected item is this same menu and has children; in
                // that case the selection is cleared instead.
                if (AppState.selectedItem == null
                        || AppState.selectedItem.getMenuId() != clickedMenuId
                        || AppState.selectedItem.getSubMenuList() == null
                        || AppState.selectedItem.getSubMenuList().size() <= 0) {

                    // navigatePage gets true as its fourth argument here, unlike the false passed
                    // from grid cells and voice input.
                    PageUrlVO parseUrl = PageUrlUtil.parseUrl(subMenuUrl);
                    if (parseUrl != null) {
                        PageNavigator.navigatePage(parseUrl, baseActivity, false, true, null);
                    }
                } else {
                    clearMenuSelection();
                }
                AppState.selectedItem = menuVO;
            }
            // 不是首页的底部菜单时隐藏广告
            if (clickedMenuId != AppState.items.get(0).getMenuId()) {
                // adHidden is set to 1 together with hiding the ad layout.
                hideAdLayout();
                AppState.adHidden = 1;
            }

        }
    }

    /**
     * 设置选中的二级菜单，并更新相关菜单的选中状态
     *
     * @param level2MenuId
     */
    public void setSelectedMenu(int level2MenuId) {
        if (navigationBarView != null) {
            // The navigation bar is told first, and its current menu then supplies the parent ID.
            navigationBarView.setCurrentSelectMenu(level2MenuId);

            if (navigationBarView.getCurrentMenu() != null && navigationBarView.getCurrentMenu() != null) {
                int parentsMenuId = navigationBarView.getCurrentMenu().getId();
                ArrayList<MenuVO> level2Menus = new ArrayList<MenuVO>();
                for (MenuVO menu : AppState.items) {
                    if (menu.getMenuId() == parentsMenuId) {
                        // Only a checked type-2 parent is examined; its matching type-3 child is
                        // unchecked, the parent's state recomputed and the child's saved entries
                        // removed.
                        if (menu.getMenuType() == 2 && menu.isChecked()) {
                            level2Menus = menu.getSubMenuList();
                            if (level2Menus != null && level2Menus.size() != 0) {
                                // 寻找具体ID 选中的子项
                                for (MenuVO level2Menu : level2Menus) {
                                    if (level2Menu.getMenuId() == level2MenuId) {
                                        if (level2Menu.getMenuType() == 3) {
                                            level2Menu.setChecked(false);
                                            // 循环查找所有具体选中项,状态
                                            updateParentMenuChecked(menu.getMenuId());
                                            // 移除此子项所对应的恢复数据
                                            removeActivityById(level2Menu.getMenuId());
                                        }
                                    }
                                }
                            }
                        }
                        // Stops at the first menu with the parent ID, whether or not it passed the
                        // type check.
                        break;
                    }
                }
            }
        }
    }

    /**
     * 处理手机回退按钮事件，子类可重写
     *
     * @param aView 焦点所在的控件
     */
    protected boolean isBackHandled(View aView) {
        // The base page never handles the back key.
        return false;
    }

    /**
     * 设置购物车图标的数字内容
     */
    public void setCartCount(int num) {
        if (navigationBarView != null) {
            navigationBarView.setSCNum(num);
        }
    }

    /**
     * 广告布局显示和消失的动画，和点击事件
     */
    protected void showAdView(View popView) {
        if (context != null) {
            try {
                // A stored text ad whose begin/end window contains now wins over the image ad;
                // e.g. begin 1000, end 5000 and now 3000 shows it, now 6000 falls through.
                FirstAdvertImgVO fadv = (FirstAdvertImgVO) SharedPrefsObjectStore.loadObject(context, "normal_ad_name");
                LogUtil.logError("M3", "-------------首次广告的标记111----------------->" + fadv);
                if (fadv != null) {
                    long beginTime = fadv.getBeginTime();
                    long endTime = fadv.getEndTime();
                    //获取当前系统时间的毫秒值
                    long currentTimeMillis = System.currentTimeMillis();
                    //判断是否在广告的开始和结束时间之内
                    if (beginTime <= currentTimeMillis && currentTimeMillis <= endTime) {
                        LogUtil.logError("M3", "------------说明有文本类型的普通广告----------------->");
                        // false is the first-show flag; dismissAd removes the stored text ad only
                        // for that value.
                        showTextAd(false, popView, fadv);
                        return;
                    }
                }
                // And now test for conditions required to show the ad
                adPrefs = context.getSharedPreferences("ADVERSIMG_INFOS", Context.MODE_PRIVATE);
                // The image ad is prepared only while hasClick is false; the three calls need this
                // order, since loadAdBitmap reads adPrefs and layoutAdViews needs the views and
                // the size.
                Boolean showAd = (adPrefs != null ? adPrefs.getBoolean("hasClick", false) : false);

                if (!showAd) {
                    setupAdViews(popView);
                    loadAdBitmap();
                    layoutAdViews();

                    if (adImageLayout != null) {
                        // DelayedTaskRunnable runs on the UI thread 100 ms later, with this
                        // fragment.
                        adImageLayout.postDelayed(new DelayedTaskRunnable(this), 100L);
                    }
                }
            } catch (Exception e) {
                // Any failure while reading preferences or preparing views is printed and the ad
                // is skipped.
                e.printStackTrace();
            }
        }
    }

    /**
     * 通知各个有菜单的模块更新一级菜单状态
     */
    public void notifyMenuModules(int level2MenuId) {
        if (AppState.openPages != null && AppState.openPages.size() > 0) {
            // Each open page with a navigation bar recomputes the same parent; findParentMenu runs
            // once per page although its result does not depend on the page.
            for (MenuFragment fragment : AppState.openPages) {
                if (fragment.navigationBarView != null) {
                    MenuVO parentMenu = findParentMenu(level2MenuId);
                    // A child not found under any parent changes nothing.
                    if (parentMenu != null) {
                        fragment.updateParentMenuChecked(parentMenu.getMenuId());
                    }
                }
            }
        }
    }

    public void requestViewFocus(View aView) {
        if (aView != null) {
            // Focusable, also in touch mode, is set first because requestFocus returns false for a
            // view that cannot take focus.
            aView.setFocusable(true);
            aView.setFocusableInTouchMode(true);
            aView.requestFocus();
        }
    }

    /**
     * 设置购物车图标的数字内容
     */
    public void setCartCount(String num) {
        if (navigationBarView != null) {
            navigationBarView.setSCNum(num);
        }
    }

    /**
     * 设置顶部TitleBar的边距模式
     */
    public void setTitleMargin(int marginMode) {
        if (titleBarView != null) {
            titleBarView.setMarginMode(marginMode);
        }
    }

    @Override
    public void onTitleChanged(String domain) {
        BaseActivity baseActivity = (BaseActivity) getActivity();
        if (baseActivity != null) {
            // Title bar callback; the text goes to the activity's onSearch.
            baseActivity.onSearch(domain);
        }
    }

    /**
     * 停止语音输入
     */
    public void stopVoiceInput(boolean cancel) {
        // Does nothing unless a voice gesture is in progress; either branch clears the flag at the
        // end.
        if (CustomRelativeLayout.fingerTracking) {
            if (!cancel) {
                // 停止说话后等待最终识别结果
                BaseActivity baseActivity = (BaseActivity) getActivity();
                if (speechRecognizer != null) {
                    // A normal release stops listening and waits for the final result, showing the
                    // recognition view only when a network is connected.
                    speechRecognizer.stopListening();
                    if (baseActivity != null) {
                        if (ClientUtils.isNetworkConnected(baseActivity)) {
                            baseActivity.showRecognition();
                        }
                    }
                } else {
                    // Without a recognizer the recording, wave and background views are closed at
                    // once.
                    if (baseActivity != null) {
                        baseActivity.endRecording();
                        baseActivity.hideWaterWave();
                        baseActivity.hideTransportBg();
                    }
                }
            } else {
                // Cancel stops and discards the session, then closes the same views.
                if (speechRecognizer != null) {
                    speechRecognizer.stopListening();
                    speechRecognizer.cancel();
                }
                BaseActivity baseActivity = (BaseActivity) getActivity();
                if (baseActivity != null) {
                    baseActivity.endRecording();
                    baseActivity.hideWaterWave();
                    baseActivity.hideTransportBg();
                }
            }
            CustomRelativeLayout.fingerTracking = false;
        }
    }

    /**
     * 直接执行指定菜单ID的单击事件
     */
    public void performMenuClick(int menuId) {
        if (navigationBarView != null)
            navigationBarView.performMenuClick(menuId);
    }

    /**
     * 通过菜单路径选中某一菜单
     */
    public void selectMenuByUrl(String pageUrl) {
        if (navigationBarView != null) {
            int menuId = navigationBarView.selectMenuByUrl(pageUrl);
            // The menu ID found for the URL is also stored as navId in the title bar's current
            // state before that menu is selected.
            if (titleBarView != null && titleBarView.currentState != null)
                titleBarView.currentState.navId = menuId;

            // 设置某一菜单的状态为选中
            navigationBarView.selectMenuById(menuId);
        }
    }

    /**
     * 重置顶部标题栏文本
     */
    public void setTitleText(String title) {
        if (titleBarView != null) {
            titleBarView.setTitleBarTitleText(title);
        }
    }

    /**
     * 设置顶部标题栏搜索输入框的提示词
     */
    public void setSearchHint(String hint) {
        if (titleBarView != null) {
            titleBarView.setEnterSearchHintText(hint);
        }
    }

    /**
     * 菜单清除选中状态
     */
    public void clearMenuSelection() {
        if (navigationBarView != null) {
            navigationBarView.clearSelection();
            // AppState.selectedItem is cleared only when this page has a navigation bar.
            AppState.selectedItem = null;
        }
    }

    /**
     * 隐藏底部菜单导航栏
     */
    public void hideMenuBar() {
        if (navigationBarView != null && navigationBarView.getVisibility() == View.VISIBLE) {
            // Unlike hideNavBar, this ignores hideNavigationBar.
            navigationBarView.setVisibility(View.GONE);
        }
    }

    /**
     * 解析Fragment附带的参数,初始化子类公有属性
     *
     * @param savedInstanceState 实例化状态
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every new page clears the global selected menu and stays registered in AppState.openPages
        // until onDestroy removes it.
        AppState.selectedItem = null;
        // The activity stored here is what the ad, voice and title code use as context, and it is
        // cast to BaseActivity elsewhere.
        context = getActivity();
        if (AppState.openPages == null) {
            AppState.openPages = new ArrayList<MenuFragment>();
        }
        AppState.openPages.add(this);

        com.c.a.MobclickAgent.a(false);

        // Flags reset before reading arguments, so a page without arguments gets these defaults;
        // titleIcon, fragmentId and titleMode keep their field values.
        showDomain = false;
        showName = "";
        showBack = false;
        hideTitleBar = false;
        hideNavigationBar = false;
        showEdit = false;
        showCloseButton = false;
        showSearchView = false;
        showMiddleText = false;
        showCouponRules = false;
        showSearchFilter = false;

        Bundle args = getArguments();
        if (args != null) {
            // Missing keys read as false, 0 or null, so show_name can be null.
            showDomain = args.getBoolean("show_domain");
            showName = args.getString("show_name");
            showBack = args.getBoolean("show_back");
            titleIcon = args.getInt("show_title_icon");
            hideTitleBar = args.getBoolean("hide_title_bar"); // 是否隐藏TitleBar
            hideNavigationBar = args.getBoolean("hide_navigation_bar");// 是否隐藏NavigationBar
            showCloseButton = args.getBoolean("show_btn_close");
            showEdit = args.getBoolean("show_edit");
            showSearchView = args.getBoolean("show_search_view");
            showMiddleText = args.getBoolean("show_how_middle_text");

            fragmentId = args.getInt("fragment_id");   // Fragment的ID
            fromNav = args.getBoolean("fromNav");      // 是否来源于底部菜单栏
            showCouponRules = args.getBoolean("show_coupon_rules");
            showSearchFilter = args.getBoolean("show_search_filter");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns what the base Fragment returns; setupViews is not called here.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onDestroy() {
        // The current page is read before this page leaves openPages and is reused below to
        // refresh pages closed-over.
        MenuFragment frag = ClientUtils.getCurrentPage();
        if (frag != null) {
            try {
                // Web view removal is limited to a current page in the same activity; any
                // exception here is ignored.
                if (frag.getActivity() == getActivity()) {
                    removeWebViewIfNeeded(frag);
                }
            } catch (Exception ex) {
            }
        }
        if (AppState.openPages != null) {
            AppState.openPages.remove(this);
        }

        // popState runs before the field is cleared, so later title wrapper calls on this page do
        // nothing.
        if (titleBarView != null) {
            titleBarView.popState();
            titleBarView = null;
        }

        BaseActivity baseActivity = (BaseActivity) getActivity();
        if (baseActivity != null) {
            //更新购物车显示角标
            MenuFragment page = ClientUtils.getCurrentPage();
            // After this page has left openPages, the current page is asked again and given the
            // activity's cart count.
            if (page != null) {
                page.setCartCount(baseActivity.getShoppingcartNum());
            }
        }

        MenuFragment currFrag = ClientUtils.getCurrentPage();
        // goBackWebPage only acts when the current page is a refreshing WebViewFragment.
        goBackWebPage(currFrag);

        if (currFrag != null) {//强制刷新界面
            // The new current page reloads what the closed page may have changed: favourites,
            // history, cart count, user state, search history, personal data, addresses or the
            // order indicator.
            if (currFrag instanceof CollectFragment) {
                ((CollectFragment) currFrag).reloadItems();
            } else if (currFrag instanceof BrowseHistoryFragment) {
                ((BrowseHistoryFragment) currFrag).reloadHistory();
            } else if (currFrag instanceof GoodsDetailFragment) {
                ((GoodsDetailFragment) currFrag).updateCartNum();
            } else if (currFrag instanceof UserCenterFragment) {
                ((UserCenterFragment) currFrag).refreshUserState();
            } else if (currFrag instanceof SearchFragment) {
                ((SearchFragment) currFrag).refreshSearchHistory();
            } else if (currFrag instanceof PersonalInfoFragment && ProfileEditFragment.emailInput) {
                ((PersonalInfoFragment) currFrag).loadPersonData(false);
            } else if (currFrag instanceof AddressInfoFragment) {
                ((AddressInfoFragment) currFrag).requestAddressData(false, 0, -1);
            } else if (currFrag instanceof OrderPagerFragment) {
                ((OrderPagerFragment) currFrag).moveIndicator();
            } else if (BaseActivity.isBackPress && (currFrag instanceof HomeFragment || currFrag instanceof ColumnListFragment)) {
                // Home and column lists refresh here only when the destroy followed a back press.
                cleanNavPic(currFrag);
            }
        }

        // 根据被关闭的页面刷新当前页面
        if (frag != null) {
            // A submitted comment page refreshes the order list or shows the comment action on the
            // detail page; closing an order detail refreshes the list and checks the verification
            // code.
            if (frag instanceof OrderCommentFragment) {
                OrderCommentFragment commFrag = (OrderCommentFragment) frag;
                if (commFrag.submitted && currFrag != null) {
                    if (currFrag instanceof OrderPagerFragment) {
                        ((OrderPagerFragment) currFrag).refreshCurrentPage();
                    } else if (currFrag instanceof OrderDetailFragment) {
                        ((OrderDetailFragment) currFrag).showCommentAction();
                    }
                }
            } else if (frag instanceof OrderDetailFragment && currFrag != null
                    && currFrag instanceof OrderPagerFragment) {
                ((OrderPagerFragment) currFrag).refreshCurrentPage();
                ((OrderPagerFragment) currFrag).checkVerifyCode();
            }
        }
        // The base Fragment is destroyed only after every refresh above has run.
        super.onDestroy();
        // totalCount and searchClickState are reset and isBackPress is cleared on every page destroy,
        // after the refresh above has read isBackPress.
        AppState.totalCount = 0;
        AppState.searchClickState = 0;
        // 重置
        BaseActivity.isBackPress = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the page end with the full class name of the actual subclass.
        String activityName = getClass().getName();
        if (!TextUtils.isEmpty(activityName)) {
            com.c.a.MobclickAgent.onPageEnd(activityName);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the page start with the same class name that onPause uses for the end.
        String activityName = getClass().getName();
        if (!TextUtils.isEmpty(activityName)) {
            com.c.a.MobclickAgent.onPageStart(activityName);
        }
    }

    /**
     * 显示底部菜单导航栏
     */
    public void showMenuBar() {
        // Counterpart of hideMenuBar, which also ignores hideNavigationBar.
        if (navigationBarView != null && navigationBarView.getVisibility() == View.GONE) {
            navigationBarView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏顶部标题栏
     */
    public void hideTitleBar() {
        if (titleBarView != null && titleBarView.getVisibility() == View.VISIBLE) {
            titleBarView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示顶部标题栏
     */
    public void showTitleBar() {
        if (titleBarView != null && titleBarView.getVisibility() == View.GONE) {
            titleBarView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 重置底部菜单导航栏的选中状态
     */
    public void resetMenuSelection() {
        // Same effect as clearMenuSelection.
        clearMenuSelection();
    }

    /**
     * Each title bar callback below forwards to one BaseActivity method and does nothing once
     * detached; right calls onCloseCurPage, middle editCollect, edit clickCouponRule and close
     * clickSearchFilter.
     */
    @Override
    public void onLeftClick() {
        BaseActivity baseActivity = (BaseActivity) getActivity();
        if (baseActivity != null) {
            baseActivity.manualBack();
        }
    }

    @Override
    public void onRightClick() {
        BaseActivity baseActivity = (BaseActivity) getActivity();
        if (baseActivity != null) {
            baseActivity.onCloseCurPage();
        }
    }

    @Override
    public void onMiddleClick() {
        BaseActivity baseActivity = (BaseActivity) getActivity();
        if (baseActivity != null) {
            baseActivity.editCollect();
        }
    }

    @Override
    public void onEditClick() {
        BaseActivity baseActivity = (BaseActivity) getActivity();
        if (baseActivity != null) {
            baseActivity.clickCouponRule();
        }
    }

    @Override
    public void onCloseClick() {
        BaseActivity baseActivity = (BaseActivity) getActivity();
        if (baseActivity != null) {
            baseActivity.clickSearchFilter();
        }
    }


    /**
     * 隐藏二级菜单Panel
     *
     * @return true如果二级Panel被隐藏了
     */
    public boolean hideMenuPanelIfShown() {
        boolean wasVisible = false;
        // Only the scroll layout's visibility decides the result; the panel layout is hidden along
        // with it.
        if (menuScrollLayout != null && menuScrollLayout.getVisibility() == View.VISIBLE) {
            hideMenuPanel();
            wasVisible = true;
        }

        return wasVisible;
    }

    /**
     * 隐藏菜单ScrollView布局
     */
    public void hideMenuPanel() {
        // The two views are hidden independently, so either one may still be null.
        if (menuScrollLayout != null) {
            menuScrollLayout.setVisibility(View.GONE);
        }
        if (menuPanelLayout != null) {
            menuPanelLayout.setVisibility(View.GONE);
        }
    }
}
