/*
 * Shows navigation entries from a Template649VO as a horizontally scrolling row of NavItemView
 * tabs and handles their clicks. On creation, the tab at data.curIndex is activated and scrolled
 * into view by a posted ScrollToItemRunnable. A click deactivates the other active tabs, scrolls
 * to the clicked tab and opens its link. A delayed message through NavigationHandler then calls
 * scrollToItem, which deactivates the clicked tab and reactivates the one at data.curIndex.
 */
package cn.raldevex.mmbclient.home;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.HomeViewUtil;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.view.DScrollView;
import cn.raldevex.mmbclient.view.NavItemClickListener;
import cn.raldevex.mmbclient.view.NavItemView;
import cn.raldevex.mmbclient.model.CharacterBaseData;
import cn.raldevex.mmbclient.model.Template649VO;

import com.raldevex.android.support.v4.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Horizontal tab strip. Each tab is a quarter of AppState.screenWidth wide, and the active tab
 * follows data.curIndex.
 */
public class NavigationBar extends LinearLayout implements NavItemClickListener{
	
	private Context context;
	private Template649VO data;
	
	private List<CharacterBaseData> navigationItems;
	private List<NavItemView> navItems;
	
	private ConcurrentHashMap<String, ImageView> loadedImages;
	private ConcurrentHashMap<String, WeakReference<ImageView>> imageCache;
	
	private LinearLayout container;
	HorizontalScrollView scrollView;
	/**
	 * Running index used while adding tabs. After addNavItems it equals the number of tabs added.
	 */
	int itemIndex = 0;
	/**
	 * The width of every tab and the scroll step. Tab i starts at i * itemWidth, so tab 3 at width
	 * 270 scrolls to 810.
	 */
	int itemWidth;
	/**
	 * Created with the default Handler constructor, so it delivers on the Looper of the thread
	 * that builds this view.
	 */
	Handler handler = new NavigationHandler(this);
	
	private DScrollView parentScroll;
	
	
	public NavigationBar(Context context, Template649VO data, DScrollView parentScroll, ConcurrentHashMap<String, WeakReference<ImageView>> imageCache){
		super(context);
		
		this.data = data;
		navigationItems = data.all;
		
		this.context = context;
		this.parentScroll = parentScroll;
		this.imageCache = imageCache;
		loadedImages = new ConcurrentHashMap<String, ImageView>();
		
		initViews();
		addNavItems();
		setupListeners();
		setupExtras();
		
	}
	
	private void initViews() {
		inflate(context, R.layout.view_navigation_bar, this);
		
		scrollView = (HorizontalScrollView) findViewById(R.id.scroll_view);
		container = (LinearLayout)findViewById(R.id.wrapper);
		// A quarter of AppState.screenWidth, rounded to nearest. For example, 1080 gives 270.5,
		// which truncates to 270.
		itemWidth = (int) (AppState.screenWidth / 4.0 + 0.5);
		
	}
	
	/**
	 * add one item view per navigation item
	 */
	private void addNavItems(){
		// With no items, navItems stays null, and getNavItem then returns null for every index.
		if(data == null || data.all == null || navigationItems == null || navigationItems.size() == 0){
			return;
		}
        
        navItems = new ArrayList<NavItemView>();
        
        LogUtil.logWarn("===navigationVOs=====>" + navigationItems.size());
        
        for(final CharacterBaseData navigationItem : navigationItems){
        	final NavItemView item = new NavItemView(context, itemIndex, R.color.ic_nav_tag_white, R.color.ic_nav_tag, navigationItem.getName());
        	
        	// Height comes from ClientUtils.scaleWidthRatio(150, 150). The width uses the same
        	// quarter-screen rounding as itemWidth.
        	container.addView(item, (int) (AppState.screenWidth / 4.0 + 0.5), ClientUtils.scaleWidthRatio(150, 150));
        	
        	// The tag keeps the entry's data on the view that onItemClick later passes to
        	// HomeViewUtil.openTagLink.
        	item.setTag(navigationItem);
        	navItems.add(item);
        	
    		item.setOnNavItemViewClickListener(this);
        
    		if (data.curIndex == itemIndex) {
			    item.showActive();
			    // Posted rather than run at once, so the scroll happens after the constructor has
			    // finished adding tabs.
			    scrollView.post(new ScrollToItemRunnable(this, data.curIndex));
			}
    		itemIndex++;
        	
        }
        
	}
	
	/**
	 * deactivate the item at the given index, then select and scroll to the current item
	 * @param activeIndex the index of the item to deactivate
	 */
	final void scrollToItem(int activeIndex) {
		// The delayed message passes the clicked index, so the tab just clicked is switched off
		// first. If it is also data.curIndex, it is activated again below.
		NavItemView deactiveItem = getNavItem(activeIndex);
		if (deactiveItem != null) {
			deactiveItem.deactivate();
		}
		if (data != null) {
		    NavItemView item = getNavItem(data.curIndex);
        	if (item != null) {
        		item.showActive();
                scrollView.smoothScrollTo(data.curIndex * itemWidth, 0);
                scrollView.invalidate();
        	}
		}
	}
	
	/**
	 * return specified navigation item
	 * @param index the index of the item
	 * @return the specified navigation item
	 */
	private NavItemView getNavItem(int index){
		// Index -1, or any index at or past the size, gives null instead of throwing.
		if(navItems == null || navItems.size() == 0 || index < 0 || navItems.size() <= index){
			return null;
		}else{
			return navItems.get(index);
		}
	}
	
	
	
	private void setupListeners(){
		
	}
	
	private void setupExtras() {
		
	}
	
	@Override
	public void onItemClick(int clickedIndex) {
		
		// Only tabs reporting status 1 are deactivated, and the clicked tab is left as it is.
		for(int i = 0; i < navItems.size(); i++){
			if(clickedIndex != i){
				NavItemView item = getNavItem(i);
				if(item != null && item.getCurrentStatus() == 1){
					item.deactivate();
				}
			}
		}
		
		NavItemView activeItem = getNavItem(clickedIndex);
		
		//scroll to current item
		scrollView.smoothScrollTo(clickedIndex * itemWidth, 0);
		scrollView.invalidate();
		
		HomeViewUtil.openTagLink(activeItem, 2, (FragmentActivity)context);
		
		//reset the selection after 200 ms
		Message msg = new Message();
		// NavigationHandler acts only on what = 1, and arg1 carries the clicked index through to
		// scrollToItem.
		msg.what = 1;
		msg.arg1 = clickedIndex;
		handler.sendMessageDelayed(msg, 200L);
		
	}
	
}
