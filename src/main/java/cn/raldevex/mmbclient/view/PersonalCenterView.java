/*
 * Builds the personal center header. It inflates a layout, adds a UserInfoView, fills a nav row
 * with five OrderMenuItemViews separated by thin dividers, and sizes everything with ClientUtils
 * scaling. The constructor must run initViews before initLayout, because initLayout reads the
 * layout params of views that initViews looks up. Tapping the message or settings button, or its
 * wrapper, opens the matching page and records a click; opening messages also hides the unread
 * badge. The two getters expose the nav row and the user info view.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldevex.android.support.v4.app.FragmentActivity;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;

public class PersonalCenterView
  extends LinearLayout
  implements View.OnClickListener
{
  private LinearLayout centerNav;
  private LinearLayout infoContainer;
  private Context context;
  /**
   * View with id horizental_split_line; initLayout sets its height.
   */
  private View bottomSpace;
  private SelectImageView msgButton;
  private RelativeLayout msgLayout;
  private SelectImageView settingButton;
  private RelativeLayout settingLayout;
  private TextView msgWarnView;
  private UserInfoView infoView;
  /**
   * Shared cache from BitmapResourceCache.getInstance. Every use checks it for null; when it is
   * null, the badge and buttons keep their backgrounds from the layout.
   */
  private BitmapResourceCache bitmapCache;
  
  public PersonalCenterView(Context paramContext)
  {
    super(paramContext);
    this.context = paramContext;
    initViews();
    initData();
    initLayout();
  }
  
  private void initData() {}
  
  private void initViews()
  {
    LayoutInflater.from(this.context).inflate(R.layout.layout_personal_center_view, this);
    this.bitmapCache = BitmapResourceCache.getInstance(this.context);
    // Per the View docs, setting even a null click listener makes the view clickable, so taps on
    // empty areas are consumed here.
    setOnClickListener(null);
    this.msgWarnView = ((TextView)findViewById(R.id.msgNum));
    if (this.bitmapCache != null)
    {
      // The badge background is replaced only when the cache returns a bitmap.
      Bitmap localBitmap = this.bitmapCache.getBitmap(R.drawable.mmb_user_center_light_red_bg);
      if (localBitmap != null) {
        this.msgWarnView.setBackgroundDrawable(new BitmapDrawable(localBitmap));
      }
    }
    this.bottomSpace = findViewById(R.id.horizental_split_line);
    this.msgButton = ((SelectImageView)findViewById(R.id.usercenter_msg));
    this.msgLayout = ((RelativeLayout)findViewById(R.id.msg_wrap));
    this.settingButton = ((SelectImageView)findViewById(R.id.usercenter_settings));
    this.settingLayout = ((RelativeLayout)findViewById(R.id.settings_wrap));
    this.msgButton.setOnClickListener(this);
    this.msgLayout.setOnClickListener(this);
    this.settingButton.setOnClickListener(this);
    this.settingLayout.setOnClickListener(this);
    this.infoContainer = ((LinearLayout)findViewById(R.id.header_view_user_info));
    this.infoView = new UserInfoView(this.context);
    this.infoContainer.addView(this.infoView);
    this.centerNav = ((LinearLayout)findViewById(R.id.header_view_nav_option));
    // Width 0 with weight 1 splits the row's width equally among the menu items; gravity 17 is
    // CENTER and height -2 is WRAP_CONTENT.
    LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(0, -2);
    localLayoutParams1.weight = 1.0F;
    localLayoutParams1.gravity = 17;
    // Arguments are the normal drawable, the selected drawable and the label (pending payment,
    // shipped, my favorites, order lookup, footprints); the last argument numbers the items 0 to
    // 4.
    OrderMenuItemView localOrderMenuItemView1 = new OrderMenuItemView(this.context, R.drawable.mmb_nopay, R.drawable.mmb_nopayselected, "待付款", 0);
    OrderMenuItemView localOrderMenuItemView2 = new OrderMenuItemView(this.context, R.drawable.mmb_hassendgoods, R.drawable.mmb_hassendselected, "已发货", 1);
    OrderMenuItemView localOrderMenuItemView3 = new OrderMenuItemView(this.context, R.drawable.mmb_mycollection, R.drawable.mmb_mycollectionselected, "我的收藏", 2);
    OrderMenuItemView localOrderMenuItemView4 = new OrderMenuItemView(this.context, R.drawable.mmb_searchorder, R.drawable.mmb_searchorderselected, "查单", 3);
    OrderMenuItemView localOrderMenuItemView5 = new OrderMenuItemView(this.context, R.drawable.mmb_footprint, R.drawable.mmb_footprintselected, "足迹", 4);
    // Four TextViews, each 1 pixel wide and white at alpha 20 of 255, act as dividers between the
    // menu items.
    TextView localTextView0 = new TextView(this.context);
    TextView localTextView1 = new TextView(this.context);
    TextView localTextView2 = new TextView(this.context);
    TextView localTextView3 = new TextView(this.context);
    // Width -2 is WRAP_CONTENT and height -1 is MATCH_PARENT, so each divider spans the row's full
    // height.
    LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(-2, -1);
    localTextView0.setWidth(1);
    localTextView0.setBackgroundColor(Color.WHITE);
    localTextView0.getBackground().setAlpha(20);
    localTextView1.setWidth(1);
    localTextView1.setBackgroundColor(Color.WHITE);
    localTextView1.getBackground().setAlpha(20);
    localTextView2.setWidth(1);
    localTextView2.setBackgroundColor(Color.WHITE);
    localTextView2.getBackground().setAlpha(20);
    localTextView3.setWidth(1);
    localTextView3.setBackgroundColor(Color.WHITE);
    localTextView3.getBackground().setAlpha(20);
    // One LayoutParams object is shared by all the items and another by all the dividers. Items
    // are added in the order 0, 1, 2, 4, 3, so footprints sits fourth and order lookup is last.
    this.centerNav.addView(localOrderMenuItemView1, localLayoutParams1);
    this.centerNav.addView(localTextView0, localLayoutParams2);
    this.centerNav.addView(localOrderMenuItemView2, localLayoutParams1);
    this.centerNav.addView(localTextView1, localLayoutParams2);
    this.centerNav.addView(localOrderMenuItemView3, localLayoutParams1);
    this.centerNav.addView(localTextView2, localLayoutParams2);
    this.centerNav.addView(localOrderMenuItemView5, localLayoutParams1);
    this.centerNav.addView(localTextView3, localLayoutParams2);
    this.centerNav.addView(localOrderMenuItemView4, localLayoutParams1);
  }
  
  private void initLayout()
  {
    ((LinearLayout.LayoutParams)((RelativeLayout)findViewById(R.id.topMsg)).getLayoutParams()).height = ClientUtils.scaleHeight(150);
    RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)this.msgWarnView.getLayoutParams();
    localLayoutParams.width = ClientUtils.scaleWidth(30);
    localLayoutParams.height = ClientUtils.scaleWidth(30);
    localLayoutParams.topMargin = ClientUtils.scaleHeight(30);
    // A negative margin moves the badge 20 scaled units left of where the layout would place it.
    localLayoutParams.leftMargin = ClientUtils.scaleWidth(-20);
    localLayoutParams = (RelativeLayout.LayoutParams)this.msgLayout.getLayoutParams();
    localLayoutParams.width = ClientUtils.scaleWidth(150);
    localLayoutParams.height = ClientUtils.scaleWidthRatio(150, 150);
    localLayoutParams = (RelativeLayout.LayoutParams)this.msgButton.getLayoutParams();
    localLayoutParams.leftMargin = ClientUtils.scaleWidth(50);
    localLayoutParams.width = ClientUtils.scaleWidth(72);
    localLayoutParams.height = ClientUtils.scaleWidthRatio(72, 72);
    if (this.bitmapCache != null) {
      // Any exception while building the message drawables is swallowed, and the button keeps its
      // background from the layout.
      try
      {
        BitmapDrawable localBitmapDrawable1 = new BitmapDrawable(this.bitmapCache.getBitmap(R.drawable.mmb_msg));
        BitmapDrawable localBitmapDrawable2 = new BitmapDrawable(this.bitmapCache.getBitmap(R.drawable.mmb_msgselected));
        // The array holds the normal image followed by the selected image twice;
        // SelectImageView.createStateListDrawable turns it into the background drawable.
        BitmapDrawable[] arrayOfBitmapDrawable = { localBitmapDrawable1, localBitmapDrawable2, localBitmapDrawable2 };
        this.msgButton.setBackgroundDrawable(this.msgButton.createStateListDrawable(arrayOfBitmapDrawable));
      }
      catch (Exception localException) {}
    }
    localLayoutParams = (RelativeLayout.LayoutParams)this.settingLayout.getLayoutParams();
    localLayoutParams.width = ClientUtils.scaleWidth(150);
    localLayoutParams.height = ClientUtils.scaleWidthRatio(150, 150);
    localLayoutParams = (RelativeLayout.LayoutParams)this.settingButton.getLayoutParams();
    localLayoutParams.leftMargin = ClientUtils.scaleWidth(39);
    localLayoutParams.width = ClientUtils.scaleWidth(72);
    localLayoutParams.height = ClientUtils.scaleWidthRatio(72, 72);
    if (this.bitmapCache != null)
    {
      BitmapDrawable localBitmapDrawable1 = new BitmapDrawable(this.bitmapCache.getBitmap(R.drawable.mmb_settings));
      BitmapDrawable localBitmapDrawable2 = new BitmapDrawable(this.bitmapCache.getBitmap(R.drawable.mmb_settingsselected));
      BitmapDrawable[] arrayOfBitmapDrawable = { localBitmapDrawable1, localBitmapDrawable2, localBitmapDrawable2 };
      this.settingButton.setBackgroundDrawable(this.settingButton.createStateListDrawable(arrayOfBitmapDrawable));
    }
    ((LinearLayout.LayoutParams)this.infoContainer.getLayoutParams()).bottomMargin = ClientUtils.scaleHeight(40);
    ((LinearLayout.LayoutParams)this.centerNav.getLayoutParams()).height = ClientUtils.scaleHeight(165);
    // Sets the nav row's background to alpha 21 of 255. getBackground must return non-null here,
    // so the layout has to give centerNav a background.
    this.centerNav.getBackground().setAlpha(21);
    this.bottomSpace.getLayoutParams().height = ClientUtils.scaleHeight(30);
  }
  
  public LinearLayout getCenterNav()
  {
    return this.centerNav;
  }
  
  public UserInfoView getInfoView()
  {
    return this.infoView;
  }
  
  /**
   * The Context passed to the constructor must be a FragmentActivity, because both branches cast
   * it. Each wrapper shares a case with the button inside it, so a tap on either one behaves the
   * same way.
   */
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case R.id.msg_wrap: 
    case R.id.usercenter_msg: 
      setMsgWarnState(false);
      PageNavigator.openPushMsg((FragmentActivity)this.context);
      ClientUtils.trackClick(this.context, "个人中心-消息");
      break;
    case R.id.settings_wrap: 
    case R.id.usercenter_settings: 
      PageNavigator.openSetting((FragmentActivity)this.context);
      ClientUtils.trackClick(this.context, "个人中心-设置");
      break;
    default: 
      break;
    }
  }
  
  /**
   * true gives VISIBLE (0) and false gives INVISIBLE (4), which hides the badge but keeps its
   * space in the layout.
   */
  public void setMsgWarnState(boolean paramBoolean)
  {
    if (paramBoolean)
    {
      this.msgWarnView.setVisibility(0);
      return;
    }
    this.msgWarnView.setVisibility(4);
  }
}
