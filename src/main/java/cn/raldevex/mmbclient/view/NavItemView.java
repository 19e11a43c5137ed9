/*
 * A navigation item shows a label over an indicator bar sized to the text, colored from resource
 * ids for the idle and active states. It takes every touch and treats a down and up with little
 * movement as a tap. On a tap it activates itself and reports its index to the
 * NavItemClickListener. showActive and deactivate change only the look.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;

/**
 * 自定义导航项目
 *
 */
public class NavItemView extends RelativeLayout {
	//downX表示，按下时相对屏幕左上角的X坐标
	private float downX = 0;
	//downY表示，按下时相对屏幕左上角的Y坐标
	private float downY = 0;
	//rawX表示，相对屏幕左上角的X坐标
	private float rawX = 0;
	//rawY表示，相对屏幕左上角的Y坐标
	private float rawY = 0;
	
	private View indicator = null;
	private TextView label = null;
	private int idleColor = 0;
	private int activeColor = 0;
	/**
	 * 0 when idle, 1 when active; read back by getCurrentStatus.
	 */
	private int status = 0;
	private int flag = 0;
	private int index = 0;
	
	private NavItemClickListener clickListener = null;
	
	
	/**
	 * 构造函数
	 * @param context 上下文
	 * @param idx 该项的索引
	 * @param idleColor 休息状态文字颜色
	 * @param activeColor 活动状态文字颜色
	 * @param labelText 显示的文字
	 */
	public NavItemView(Context context, int idx, int idleColor, int activeColor, String labelText) {
		super(context);
		this.idleColor = idleColor;
		this.activeColor = activeColor;
		this.index = idx;
		LayoutInflater inflater = LayoutInflater.from(context);
		View rootView = inflater.inflate(R.layout.navitem, this, true);
		label = (TextView)rootView.findViewById(R.id.label);
		indicator = rootView.findViewById(R.id.indicator);
		this.status = 0;
		
		//设置指示条高度
		LayoutParams lp = null;
		lp = (LayoutParams)indicator.getLayoutParams();
		lp.height = ClientUtils.scaleHeight(10);
		
		// idleColor and activeColor are color resource ids, resolved through
		// getResources().getColor at each state change.
		label.setTextColor(getResources().getColor(idleColor));
		label.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, TextSizes.navTextSize);
		label.setText(labelText);
		// The indicator width is the measured text width rounded to the nearest pixel, so 57.6 px
		// plus 0.5 truncates to 58.
		indicator.getLayoutParams().width = (int)(ClientUtils.measureTextWidth(label, labelText) + 0.5f);
	}
	
	/**
	 * 激活该组件
	 */
	public void activate(){
		status = 1;
		label.setTextColor(getResources().getColor(activeColor));
		indicator.setVisibility(View.VISIBLE);
		if(clickListener != null){
			clickListener.onItemClick(this.index);
		}
	}
	
	/**
	 * 显示激活状态
	 * 激活索引用
	 */
	public void showActive(){
		// Same look as activate, but the listener is not called, so code can mark an item selected
		// without a click callback.
		status = 1;
		label.setTextColor(getResources().getColor(activeColor));
		indicator.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 取消激活
	 */
	public void deactivate(){
		status = 0;
		label.setTextColor(getResources().getColor(idleColor));
		indicator.setVisibility(View.GONE);
	}
	
	/**
	 * 获取当前的状态
	 * @return
	 */
	public int getCurrentStatus(){
		return this.status;
	}
	
	/**
	 * @see android.view.ViewGroup#onInterceptTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Always intercepting sends every touch to this view's onTouchEvent, so child views never
		// receive them.
		return true;
	}
    
    /**
     * @see android.view.View#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
		boolean ret = true;
		float x = ev.getRawX();
		float y = ev.getRawY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = x;
			downY = y;
			break;
		case MotionEvent.ACTION_UP:
			// Counts as a tap only if the finger moved less than 5 px on both axes in screen
			// coordinates. Down at (100,200) and up at (103,204) activates, while up at (106,200)
			// does not.
			if((Math.abs(x - downX) < 5.0f) && (Math.abs(y - downY) < 5.0f)){
				activate();
			}
			break;  // 触屏抬起

		}
    	
		//记录位置
		rawX = x;
	    rawY = y;
	    return ret;
    }
    
	public void setOnNavItemViewClickListener(NavItemClickListener listener)
	{
		this.clickListener = listener;
	}
}
