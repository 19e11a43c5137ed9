/*
 * Navigation tab item that inflates a title, a status label and a bottom indicator line, and
 * records selection in status (0 normal, 1 selected). The item takes every touch itself, and a
 * short tap calls select. select applies the selected color, shows the indicator and reports the
 * item's index to the click listener. highlight makes the same visual change without notifying
 * anyone, and deselect restores the normal color and hides the indicator. select never touches
 * other items.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.model.AdvanceGrabNavVO;

public class GrabNavItemView
  extends RelativeLayout
{
  private Context context;
  /**
   * Position given at construction and passed to the click listener on each select.
   */
  private int index = 0;
  /**
   * Raw screen coordinates of the latest touch event. x and y below hold the coordinates of the
   * last ACTION_DOWN, which ACTION_UP is compared against.
   */
  private float rawX;
  private float rawY;
  private float x;
  private float y;
  /**
   * These are color resource ids, not color values; each one is resolved through
   * getResources().getColor every time it is applied.
   */
  private int normalColor = 0;
  private int selectedColor = 0;
  /**
   * 0 when normal, 1 after select or highlight; read through getCurrentStatus.
   */
  private int status = 0;
  private View indicatorView;
  private int flag = 0;
  private GrabNavItemClickListener clickListener = null;
  private TextView statusTextView;
  private TextView titleView = null;
  
  /**
   * paramInt1 is the item index, and paramInt2 and paramInt3 are the normal and selected color
   * resource ids. A null AdvanceGrabNavVO leaves the title and status text as they were inflated.
   */
  public GrabNavItemView(Context paramContext, int paramInt1, int paramInt2, int paramInt3, AdvanceGrabNavVO paramAdvanceGrabNavVO)
  {
    super(paramContext);
    this.context = paramContext;
    this.normalColor = paramInt2;
    this.selectedColor = paramInt3;
    this.index = paramInt1;
    // attachToRoot is true, so the inflated views become children of this layout.
    View localView = LayoutInflater.from(paramContext).inflate(R.layout.layout_nav_item_view2, this, true);
    this.titleView = ((TextView)localView.findViewById(R.id.nav_text));
    this.indicatorView = localView.findViewById(R.id.bottom_line);
    this.statusTextView = ((TextView)localView.findViewById(R.id.nav_state));
    this.status = 0;
    ((RelativeLayout.LayoutParams)this.indicatorView.getLayoutParams()).height = ClientUtils.scaleHeight(10);
    this.titleView.setTextColor(getResources().getColor(paramInt2));
    // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the text sizes are raw pixels.
    this.titleView.setTextSize(0, TextSizes.navTitleSize);
    this.statusTextView.setTextColor(getResources().getColor(paramInt2));
    this.statusTextView.setTextSize(0, TextSizes.navStatusSize);
    if (paramAdvanceGrabNavVO != null)
    {
      this.titleView.setText(paramAdvanceGrabNavVO.time);
      // Type 0 shows "started", 1 shows "in progress", and 2 or any other value shows "starting
      // soon".
      switch (paramAdvanceGrabNavVO.type)
      {
      case 0: 
        this.statusTextView.setText("已开始");
        break;
      case 1: 
        this.statusTextView.setText("进行中");
        break;
      case 2: 
        this.statusTextView.setText("即将开始");
        break;
      default: 
        this.statusTextView.setText("即将开始");
        break;
      }
    }
    // One fifth of AppState.screenWidth, rounded to nearest. For example 720 gives 144, and 723
    // gives 145 (144.6 + 0.5).
    this.indicatorView.getLayoutParams().width = ((int)(AppState.screenWidth / 5.0D + 0.5D));
  }
  
  public int getCurrentStatus()
  {
    return this.status;
  }
  
  /**
   * Returning true intercepts every touch before any child sees it, so all taps reach this item's
   * onTouchEvent.
   */
  public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent)
  {
    return true;
  }
  
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    this.rawX = paramMotionEvent.getRawX();
    this.rawY = paramMotionEvent.getRawY();
    // Action 0 is ACTION_DOWN and 1 is ACTION_UP. Moves and cancels fall to the default case but
    // are still consumed.
    switch (paramMotionEvent.getAction())
    {
    case 0: 
      this.x = this.rawX;
      this.y = this.rawY;
      break;
    case 1: 
      // only a tap that barely moved counts as a click
      if ((Math.abs(this.rawX - this.x) < 5.0F) && (Math.abs(this.rawY - this.y) < 5.0F)) {
        select();
      }
      break;
    default: 
      break;
    }
    // Consuming ACTION_DOWN is what keeps the rest of the gesture, including ACTION_UP, coming to
    // this view.
    return true;
  }
  
  public void select()
  {
    this.status = 1;
    this.titleView.setTextColor(getResources().getColor(this.selectedColor));
    this.statusTextView.setTextColor(getResources().getColor(this.selectedColor));
    // Visibility 0 is VISIBLE; deselect uses 8, which is GONE.
    this.indicatorView.setVisibility(0);
    if (this.clickListener != null) {
      this.clickListener.onItemClick(this.index);
    }
  }
  
  public void deselect()
  {
    this.status = 0;
    this.titleView.setTextColor(getResources().getColor(this.normalColor));
    this.statusTextView.setTextColor(getResources().getColor(this.normalColor));
    this.indicatorView.setVisibility(8);
  }
  
  /**
   * Same visual and status change as select, but the click listener is not called.
   */
  public void highlight()
  {
    this.status = 1;
    this.titleView.setTextColor(getResources().getColor(this.selectedColor));
    this.statusTextView.setTextColor(getResources().getColor(this.selectedColor));
    this.indicatorView.setVisibility(0);
  }
  
  public void setOnNavItemViewClickListener(GrabNavItemClickListener paramGrabNavItemClickListener)
  {
    this.clickListener = paramGrabNavItemClickListener;
  }
}
