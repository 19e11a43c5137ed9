/*
 * Builds a five-tab order screen: a row of text tabs with a sliding indicator bar above a
 * ViewPager that holds one OrderListFragment per tab. onCreate reads the page descriptor, user
 * name and up parameter from the arguments. onCreateView sizes the views, creates the tabs and
 * then calls setupPager, which picks the starting tab from a status value in the page's extra URL.
 * selectedIndex and previousIndex are shared by the page-change listener, updateTabColors and the
 * indicator animations. When a selection's animation ends, or 400 ms after setup, loadCurrentPage
 * hands selectedIndex, userName and upParam to the visible page fragment's onResult.
 */
package cn.raldevex.mmbclient.order;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.adapter.FragmentTabAdapter;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.framework.BasePageFragment;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.view.NeedViewPager;
import cn.raldevex.mmbclient.model.PageUrlVO;
import cn.raldevex.touchscreenandroidclient.versionupdate.SettingStore;

import com.raldevex.android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 订单查询列表的选项卡页面
 */
public class OrderPagerFragment extends MenuFragment {
	
	/**
	 * 用于标识位于哪一个TAB
	 */
	int selectedIndex = 0;

    /**
     * 用于动画记录上一次被动画移动出屏幕的Indicator索引
     */
    int previousIndex = 0;

    /**
     * 选项卡宽度，也是选项卡上方指示条每次移动的距离
     */
	int tabWidth = 0;

    /**
     * 显示各选项卡页面的ViewPager
     */
    NeedViewPager pager;

    /**
     * 选项卡指示条
     */
    View indicator;

    /**
     * Static map from tab index 0 to 4 to its label, used for the tab texts, the title bar and the
     * click-tracking name.
     */
    static final HashMap<Integer, String> statusLabels = new StatusLabelMap();

    private RelativeLayout tabBarLayout;
    private HorizontalScrollView tabScroll;
    private LinearLayout tabContainer;
	private View indicatorLine;
    private View rootView;

    private List<TextView> tabViews;
    
    private PageUrlVO orderPage;
    private String userName;
    private String upParam;

    private final String pageTitle = "订单查看页面";
    
    private void setupPager() {
    	
    	if (orderPage != null) {
			
	    	String url = orderPage.getExtra();
			
			if (!TextUtils.isEmpty(url) && url.contains("status=")) {
				
				// Worked example: an extra of "list?status=2&p=1" leaves "2&p=1" after the key,
				// which is cut at the first & to "2" and selects tab 2.
				int statusIdx = url.indexOf("status=");
		        if (statusIdx >= 0) {
			        String status = url.substring(statusIdx + new String("status=").length());
	
			        if (status.contains("&")) {
			        	status = status.substring(0, status.indexOf("&"));
			        }
			        
			        try {
			        	
			        	 int s = Integer.valueOf(status);
			        	 
			        	 // Status 1 gives tab 1 only when the URL also has buymode=, 2 and 3 keep
			        	 // their number, and 6 gives tab 4; any other number, or text that fails
			        	 // to parse, leaves selectedIndex unchanged.
			        	 if (s == 1 && url.contains("buymode=")) {
					        	selectedIndex = 1;
					        } else if (s == 2) {
					        	selectedIndex = 2;
					        } else if (s == 3) {
					        	selectedIndex = 3;
					        } else if (s == 6) {
					        	selectedIndex = 4;
					        }
				        
					} catch (Exception e) {
					}
		        }
	        } else {
	        	// With no status in the extra, or an empty extra, tab 0 is chosen; a null
	        	// orderPage leaves selectedIndex as it was.
	        	selectedIndex = 0;
	        }
		}
        
        // previousIndex must equal selectedIndex before the first recolor, so that updateTabColors
        // resets and highlights the same tab and the listener later animates from the right start.
        previousIndex = selectedIndex;
        updateTabColors();

        // 初始化indicator
		TranslateAnimation translateAnim = new TranslateAnimation(0, tabWidth
				* selectedIndex, 0, 0);
		// A zero-length animation with fillAfter parks the indicator at the starting tab; with
		// tabWidth 144 and tab 2 it sits 288 px from the left.
		translateAnim.setFillAfter(true);
		translateAnim.setDuration(0);
		indicator.startAnimation(translateAnim);
        
        ArrayList<Fragment> tabPages = new ArrayList<Fragment>();
        
        if (tabViews != null && tabViews.size() > 0) {
        	for (TextView tab : tabViews) {
            
            // One OrderListFragment is created per tab view, so the pager has as many pages as
            // there are tabs.
            Fragment page = new OrderListFragment();
         
            tabPages.add(page);
          }
    	}
       
        // 设置页适配器，使得每页显示不同的fragment
        if (getChildFragmentManager() != null) {
        	FragmentTabAdapter fragmentAdapter = new FragmentTabAdapter(getChildFragmentManager(), tabPages);
            pager.setAdapter(fragmentAdapter);

            // 设定过一个页面的缓冲页总数
            pager.setOffscreenPageLimit(tabPages.size());

            // 定义页面跳转监听者，用于在页面跳转时更改字体颜色
            pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            	
                @Override
                public void onPageScrollStateChanged(int arg0) {
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageSelected(final int arg0) {
                	
                 // 埋点统计
                	if (context != null && statusLabels != null) {
        				// Each selection is tracked under a name made of "订单-" and the chosen
        				// tab's label from statusLabels.
        				ClientUtils.trackClick(context , ("订单-" 
        				                              + statusLabels.get(arg0 )));
        			} 
                	
                    selectedIndex = arg0;
                    // Selecting the tab that is already current does nothing, so no animation runs
                    // and the page is not reloaded.
                    if (previousIndex != selectedIndex) {

                        // The indicator slides from previousIndex * tabWidth to selectedIndex *
                        // tabWidth, for example from 0 to 432 px going from tab 0 to tab 3 with
                        // tabWidth 144.
                        TranslateAnimation translateAnim = new TranslateAnimation(tabWidth
                                * previousIndex, selectedIndex * tabWidth, 0, 0);

                        if (translateAnim != null) {

                        	translateAnim.setAnimationListener(new Animation.AnimationListener(){

    							@Override
    							public void onAnimationEnd(Animation arg0) {
    								// update indicator view
                        			updateTabColors();
                        			
                        			// This must come after updateTabColors, which still needs the
                        			// old previousIndex to reset that tab's color; the page is
                        			// loaded only once the 50 ms slide has ended.
                        			previousIndex = selectedIndex;        
                                    loadCurrentPage();
    							}

    							@Override
    							public void onAnimationRepeat(Animation arg0) {
    								
    							}

    							@Override
    							public void onAnimationStart(Animation arg0) {
    								
    							}
                        	});

                        	translateAnim.setFillAfter(true);
                            translateAnim.setDuration(50);
                			indicator.startAnimation(translateAnim);
                        }

                    }

                }
            });
            
            // Moves the pager to the starting tab after the listener is in place.
            pager.setCurrentItem(selectedIndex);
        }
        
        // Loads the starting page once, 400 ms after setup, because the listener only loads pages
        // when the index changes.
        pager.postDelayed(new Runnable(){

			@Override
			public void run() {
				loadCurrentPage();
			}
        	
        }, 400);
    }

    /**
     * Sets the title to the selected label, resets the previous tab to text_black and marks the
     * selected one black; when both indices are equal, only the highlight applies.
     */
    final void updateTabColors() {

    	if (statusLabels != null) {
    		setTitleText(statusLabels.get(selectedIndex));
    	}

        if (tabViews != null && tabViews.size() > 0 && selectedIndex < tabViews.size()) {
        	
        	tabViews.get(previousIndex).setTextColor(context.getResources().getColor(R.color.text_black));
        	tabViews.get(selectedIndex).setTextColor(context.getResources().getColor(R.color.black));
        }
    }

    private void applySizes(){
    	// AppState.screenWidth is used as the full bar width. The tab width is one fifth of it, so
    	// 720 gives 144.
    	tabScroll.getLayoutParams().width = AppState.screenWidth;
    	// The scroll view and the bar share the same scaled height of 120.
    	tabScroll.getLayoutParams().height = ClientUtils.scaleHeight(120);
    	tabBarLayout.getLayoutParams().width = AppState.screenWidth;
    	tabBarLayout.getLayoutParams().height = ClientUtils.scaleHeight(120);
    	
    	// The indicator is one tab wide, so each slide of tabWidth moves it exactly one tab.
    	indicator.getLayoutParams().width = tabWidth;
    	indicator.getLayoutParams().height = ClientUtils.scaleHeight(6);
    	
    	indicatorLine.getLayoutParams().width = AppState.screenWidth;
    	indicatorLine.getLayoutParams().height = ClientUtils.scaleHeight(3);
    }
    
    private void createTabs() {
    	
        if (tabViews == null) {
        	tabViews = new ArrayList<TextView>();
        }
        
        // Five tabs, one per label index 0 to 4, each tabWidth wide, so together they span the
        // screen width less the division remainder.
        for(int i = 0; i < 5; i ++) {
            TextView txtTab = new TextView(context);
            txtTab.setText(statusLabels.get(i));
            // The tab's index is kept on the view as a string tag.
            txtTab.setTag(String.valueOf(i));
            txtTab.setGravity(Gravity.CENTER);
            txtTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.contentTextSize);
            txtTab.setTextColor(context.getResources().getColor(R.color.text_black));
            txtTab.setLayoutParams(new LinearLayout.LayoutParams(tabWidth,LinearLayout.LayoutParams.MATCH_PARENT));
            
            txtTab.setOnClickListener(new OrderTabClickListener(this));
            tabViews.add(txtTab);
            tabContainer.addView(txtTab);
        }
    }

    private void findViews() {
    	tabScroll = (HorizontalScrollView) rootView.findViewById(R.id.scroll_order_tab);
    	tabContainer = (LinearLayout) rootView.findViewById(R.id.layout_order_tab_container);
    	pager = (NeedViewPager) rootView.findViewById(R.id.order_pager);
    	indicator = rootView.findViewById(R.id.order_tab_indicator);
    	indicatorLine = rootView.findViewById(R.id.order_tab_line);
    	tabBarLayout = (RelativeLayout) rootView.findViewById(R.id.layout_tabbar);
    }

    public void checkVerifyCode() {
		
    	SettingStore store = SettingStore.getInstance(context);
    	
    	// The stored code defaults to empty; the coupon area on the title bar is shown only when a
    	// code exists and the title bar is present.
    	String verifyCode = store.getString2("findorder_verifycode", "");
    	
		if (!TextUtils.isEmpty(verifyCode) &&  titleBarView != null) {
			
        	titleBarView.setCouponLayoutVisible(true);
        }
	}
    
	/**
	 * Gets the pager's current page through the adapter's instantiateItem, casts it to
	 * BasePageFragment and calls onResult with the selected tab, user name and up parameter;
	 * exceptions from onResult are printed and ignored.
	 */
	public void loadCurrentPage() {
		if (pager != null) {
			
			int index = pager.getCurrentItem();
			
			// 加载当前活动页
			BasePageFragment _frag = (BasePageFragment) pager.getAdapter().instantiateItem(pager, index);
				
			if (_frag != null) {
				try {
					_frag.onResult(selectedIndex, userName, upParam);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Like loadCurrentPage, but calls the current page's loadData without the tab arguments and
	 * without catching exceptions.
	 */
	public void refreshCurrentPage() {
		if (pager != null) {
			
			int index = pager.getCurrentItem();
			
			// 刷新当前活动页
			BasePageFragment _frag = (BasePageFragment) pager.getAdapter().instantiateItem(pager, index);
				
			if (_frag != null) {
				_frag.loadData();
			}
		}
	}

	public void moveIndicator(){
		// Snaps the indicator to the selected tab without animating, and does nothing when tab 0
		// is selected.
		if(indicator != null && selectedIndex > 0){
			TranslateAnimation anim = new TranslateAnimation(0, selectedIndex * tabWidth, 0, 0);
	        anim.setFillAfter(true);
	        anim.setDuration(0);
	        indicator.startAnimation(anim);			
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    Bundle arguments = getArguments();
	    if (arguments != null) {
	    	
	    	// Each argument is read only when its key exists, so an absent key leaves orderPage,
	    	// userName or upParam unchanged.
	    	if (arguments.containsKey("page")) {
	    		orderPage = (PageUrlVO) arguments.getSerializable("page");
	        }
	    	
	    	if (arguments.containsKey("uname")) {
	    		userName = arguments.getString("uname");
	        }
	    	
	    	if (arguments.containsKey("up")) {
	    		upParam = arguments.getString("up");
	        }
	    }
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_order_pager, container,false);
		rootView.setOnClickListener(null);
		
		context = getActivity();
		// Integer division: a 722 px wide screen gives tabWidth 144 and drops the remainder.
		// applySizes, createTabs and setupPager all use this value, so it is set first.
		tabWidth = AppState.screenWidth / 5;

		setupViews(rootView);

		checkVerifyCode();
		// findViews must run before applySizes, createTabs and setupPager, which use the views it
		// finds; createTabs must come before setupPager, which builds one page per tab.
		findViews();
		applySizes();
		createTabs();
		setupPager();

		return rootView;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}
	
	@Override
    public void onPause() {
		super.onPause();
		
	}
	
	 @Override
	    public void onResume() {
	   	  super.onResume();
	 
	    }
	
}
