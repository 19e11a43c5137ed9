/*
 * Builds and runs a bottom menu bar from the shared AppState.items list, with one MenuCartItemView
 * per item and at most one highlighted item held in currentMenuView. refreshMenus sorts the list,
 * rebuilds the item views and gives each view its menu id and loading URL as id and tag; the
 * selection and badge methods later find views through these. Selection can come from a URL
 * prefix, a loading-path prefix, a menu id or a submenu id mapped to its parent. Each of these
 * unstyles the previous item and styles the new one through updateMenuItemState, which picks an
 * icon from BitmapLoader or BitmapResourceCache. Clicks pass a rapid-click guard, then go to the
 * ResultCallback and, when an activity is set, to click tracking.
 */
package cn.raldevex.mmbclient.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.page.BaseActivity;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.util.SortComparator;
import cn.raldevex.mmbclient.util.image.BitmapLoader;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.view.MenuCartItemView;
import cn.raldevex.mmbclient.model.MenuVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 功能说明：底部菜单类
 * 
 */
public class NavigationBarView extends RelativeLayout implements View.OnClickListener {

	/** activity */
	private BaseActivity activity;

	/**
	 * Because inflate is given this view as its root, it returns this view, so lookups through
	 * rootView search this bar's own children.
	 */
	private ViewGroup rootView;

	/** 菜单容器 */
	private LinearLayout menuContainer;

	/** 当前选中的menu */
	private View currentMenuView;
	/**
	 * Used by init for inflating and loading bitmaps, by refreshMenus to build items, and by the
	 * drawable-icon branches of updateMenuItemState.
	 */
	private Context context;

	/** 缓存 */
	private BitmapLoader imageLoader;

	/** 加载图片的宽度 */
	private final int iconWidth = ClientUtils.scaleWidth(69);
	/** 加载图片的高度 */
	private final int iconHeight = ClientUtils.scaleWidthRatio(69, 65);

	/**
	 * Receives the MenuVO of each clicked item; while it is null, clicks only produce the tracking
	 * event.
	 */
	private ResultCallback selectionListener;

	/**
	 * Two-argument constructor, so the bar can be declared in an XML layout.
	 */
	public NavigationBarView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Must be set before init(), which reads it for the bitmap loader and the layout inflater.
		this.context = context;
		// 初始化
		init();
	}

	/**
	 * 
	 * {@link View.OnClickListener}
	 */
	@Override
	public void onClick(View view) {
		// The menu is handled only when ClientUtils.isRapidClick() returns false, so quick repeat
		// taps are dropped.
		if(view!=null&&!ClientUtils.isRapidClick()){
		 	 handleMenuClick(view);
		}
	}

	/**
	 * 功能说明：点击事件
	 * 
	 * @param view
	 */
	private void handleMenuClick(View view) {
		if (selectionListener != null) {
			// Every view routed here must be a MenuCartItemView. The callback is notified before
			// the tracking event is sent.
			selectionListener.onResult(((MenuCartItemView) view).getCurrentMenu());
		}
		
		// 统计事件
		BaseActivity act = getActivity();
		// Tracking needs setActivity to have been called; until then only the callback fires.
		if (act != null && view != null) {
			MenuVO menuVO = ((MenuCartItemView) view).getCurrentMenu();
			if (menuVO != null) {
				String label = menuVO.getMenuLabel();
				if (!TextUtils.isEmpty(label)) {
					// For example, the label "Cart" is tracked as "底部菜单-Cart". Items with an empty
					// label send no event.
					ClientUtils.trackClick(act, "底部菜单-" + label);
				}
			}
		}
	}

	/**
	 * 功能说明：更新菜单状态
	 * <p>
	 * 
	 * @param menuVO
	 * @param itemView
	 * @param isChecked
	 */
	private void updateMenuItemState(MenuVO menuVO, MenuCartItemView itemView,
			boolean isChecked) {
		// Styles one item as checked or unchecked: it sets the label color and the icon, and in
		// the unchecked state also the background. A null itemView does nothing.
		if (itemView != null) {
			// 选中菜单
			if (isChecked) {
				// 设置选中颜色(#eb6100)
				itemView.getTextViewLabel()
						.setTextColor(Color.parseColor("#eb6100"));

				// 设置背景
				if (AppState.isRunning) {
					// While AppState.isRunning is true, the icon is hidden in both states, so only
					// the label color shows the selection.
					itemView.getBgImageView().setVisibility(View.INVISIBLE);
				} else {
					// 设置图标
					if (menuVO != null) {
						// The URL is loaded remotely only when the item is not marked local and
						// its pressed URL does not start with "R.drawable". Otherwise the string
						// is resolved as a drawable resource name. In the remote case the URL must
						// be non-null, because startsWith is called on it.
						if (!menuVO.isLocalImage()
								&& !menuVO.getMenuPressedImageUrl().startsWith(
										"R.drawable")) {
							if (imageLoader != null) {
								// Requests the icon at the scaled iconWidth by iconHeight size.
								Bitmap bitmap = imageLoader.loadBitmap(menuVO
										.getMenuPressedImageUrl(), iconWidth,
										iconHeight, 0);
								// 设置菜单项的背景图片
								if (bitmap == null) {
									// A null result hides the icon rather than leaving the
									// previous bitmap visible.
									itemView.getBgImageView().setVisibility(
											View.INVISIBLE);
								} else {
									itemView.getBgImageView().setImageBitmap(
											bitmap);
									itemView.getBgImageView().setVisibility(View.VISIBLE);
								}
							}
						} else {
							// A resource id of 0 or less, or a null cached bitmap, leaves whatever
							// icon the view already shows.
							int drawableId = ClientUtils.getDrawableResId(
									menuVO.getMenuPressedImageUrl());
							if (drawableId > 0 && context != null) {
								BitmapResourceCache cacheInstance = BitmapResourceCache
										.getInstance(context);
								Bitmap bitmap = cacheInstance.getBitmap(drawableId);
								if (null != bitmap) {
									// 设置图标背景
									ImageView bgImageView = itemView.getBgImageView();
									if (bgImageView != null) {
										bgImageView.setImageBitmap(bitmap);
									}
								}
							}
						}
					}
				}
				// 非选中，设置默认菜单背景
			} else {
				// Only the unchecked branch sets this background; the checked branch leaves the
				// background as it was.
				itemView.getRelativeLayout().setBackgroundResource(R.color.tab_bgoutline);

				// 设置字体默认颜色(#5E5E5E)
				itemView.getTextViewLabel().setTextColor(Color.parseColor("#5E5E5E"));
				// 设置默认背景
				if (AppState.isRunning) {
					itemView.getBgImageView().setVisibility(View.INVISIBLE);
				} else {
					// 设置图标
					if (menuVO != null) {
						// Same remote-or-resource rule as the checked branch, but applied to the
						// normal image URL.
						if (!menuVO.isLocalImage()
								&& !menuVO.getMenuNormalImageUrl().startsWith("R.drawable")) {
							if (imageLoader != null) {
								Bitmap bitmap = imageLoader.loadBitmap(menuVO.getMenuNormalImageUrl(), iconWidth,
										iconHeight, 0);
								if (bitmap == null) {
									itemView.getBgImageView().setVisibility(View.INVISIBLE);
								} else {
									// 设置菜单项的背景图片
									itemView.getBgImageView().setImageBitmap(bitmap);
									itemView.getBgImageView().setVisibility(View.VISIBLE);
								}
							}
						} else {
							// 设置菜单项的背景图片
							int drawableId = ClientUtils.getDrawableResId(menuVO.getMenuNormalImageUrl());
							// Same fallback as the pressed case: without a positive resource id
							// and a cached bitmap, the icon is left unchanged.
							if (drawableId > 0 && context != null) {
								BitmapResourceCache iCache = BitmapResourceCache.getInstance(context);
								Bitmap bitmap = iCache.getBitmap(drawableId);
								if (null != bitmap) {
									// 设置图标背景
									ImageView bgImageView = itemView.getBgImageView();
									if (bgImageView != null) {
										bgImageView.setImageBitmap(bitmap);
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 功能说明：初始化底部菜单
	 * 
	 */
	private void init() {
		// 加载缓存
		imageLoader = BitmapLoader.getInstance();
		// The shared loader is given the context here, before any loadBitmap call in
		// updateMenuItemState.
		imageLoader.init(context);
		// 加载layout
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is attached to this view, so this bar becomes its parent.
		rootView = (ViewGroup) inflater.inflate(R.layout.navigation_bar_view, this);
		// 获取menu容器
		menuContainer = (LinearLayout) rootView.findViewById(R.id.menu_container);
		final View nav_bar_bg = rootView.findViewById(R.id.nav_bar_bg);
		ViewGroup.LayoutParams layoutParams = nav_bar_bg.getLayoutParams();
		// Changes the existing params in place. Because this runs in the constructor, the height
		// is used at the first layout pass.
		layoutParams.height = ClientUtils.scaleHeight(3);

		// 添加选择监听
		int childCount = menuContainer.getChildCount();
		// Attaches this listener to the children declared in the layout. refreshMenus later
		// replaces them with its own items, which also get this listener.
		for (int i = 0; i < childCount; i++) {
			// 添加监听事件
			ViewGroup childMenu = (ViewGroup) menuContainer.getChildAt(i);
			childMenu.setOnClickListener(this);
		}
	}

	/**
	 * 功能说明：获取父类activity
	 * 
	 * @return
	 */ 
	private BaseActivity getActivity() {
		// Null until setActivity is called.
		return activity;
	}

	/**
	 * 功能说明：根据URL选择菜单
	 * 
	 * @param url
	 * @return
	 */
	public int selectMenuByUrl(String url) {
		// Items are matched in list order by prefix against their rewritten loading URL, and the
		// first match wins. Items with an empty rewritten URL are skipped.
		String menuUrl = "";
		// Stays -1 when the URL is null or empty, so that case returns -1.
		int id = -1;
		// A null or empty URL returns -1 and leaves both the selection and AppState.selectedItem
		// untouched.
		if (url != null && !url.equals("")) {
			if (AppState.items != null) {
				for (int i = 0; i < AppState.items.size(); i++) {
					MenuVO item =AppState.items.get(i);

					id = item.getMenuId();

					// The loading URL is rewritten before comparison, whereas selectMenuByPath
					// compares the raw loading URL.
					menuUrl = ServerUrls.rewriteWapUrl(item.getMenuLoadingUrl());
					if(menuUrl == null || menuUrl.equals("")) {
						continue;
					}
					// Prefix test: for example, "/shop/list?p=2" matches an item whose rewritten
					// URL is "/shop/list". AppState.selectedItem is updated before the item is
					// highlighted.
					if (url.startsWith(menuUrl)) {
						List<MenuVO> list = item.getSubMenuList();
						if (list == null || list.size() == 0) {
							// Only leaf items, those with no submenus, are kept as the selected
							// item; a parent with submenus clears it.
							AppState.selectedItem = item;
						} else {
							AppState.selectedItem = null;
						}
						// 选中底部菜单
						selectMenuById(id);
						// 返回菜单id
						return id;
					}
				}
			}
			// 默认返回-1
			return -1;
		}
		// 默认返回-1
		return id;
	}

	/**
	 * 功能说明：更新菜单
	 * 
	 */
	public void refreshMenus() {
		// Does nothing until AppState.items and the container both exist.
		if (AppState.items != null && menuContainer != null) {
			// 对菜单进行排序
			Collections.sort(AppState.items, new SortComparator());
			// 清空容器View
			menuContainer.removeAllViewsInLayout();
			// The old item views are gone, so the reference is dropped; otherwise the next
			// selectMenuById would restyle a detached view.
			currentMenuView = null;

			LinearLayout.LayoutParams params;
			for (MenuVO menuVO : AppState.items) {
				// 创建菜单
				MenuCartItemView menuCartItemView = new MenuCartItemView(context, menuVO.getMenuType(),
						menuVO.getMenuLabel());
				// 设置大小及位置
				params = new LinearLayout.LayoutParams(
						AppState.screenWidth / AppState.items.size(),
						LinearLayout.LayoutParams.WRAP_CONTENT);
				
			    // With weight 1, leftover space is split evenly. For example, a screenWidth of 720
			    // with 4 items gives each a base width of 180.
			    params.weight = 1;
				// 设置菜单
				menuCartItemView.setLayoutParams(params);
				// Every rebuilt item starts unchecked; highlighting is left to the select methods.
				updateMenuItemState(menuVO, menuCartItemView, false);
				//设置Id用于点击菜单使用
				menuCartItemView.setId(menuVO.getMenuId());
				// 设置菜单标记
				menuCartItemView.setTag(menuVO.getMenuLoadingUrl());
				//设置当前菜单
				menuCartItemView.setCurrentMenu(menuVO);
				
				// 标记促销提示
				if (menuVO.getMenuType() == 2) {
					// Only items of type 2 show this promotion mark, and it is on or off according
					// to the item's isChecked flag.
					menuCartItemView.setSurprisedNumCount(menuVO.isChecked());
				}
				// 点击监听
				menuCartItemView.setOnClickListener(this);
				// 添加到container
				menuContainer.addView(menuCartItemView);
			}
		}
	}

	/**
	 * 功能说明：清除通知条目
	 * 
	 * @param id
	 */
	public void clearBadge(int id) {
		// 设置选中条目提示小数字
		MenuCartItemView cartItemView = (MenuCartItemView) rootView.findViewById(id);
		// The id must belong to an item built by refreshMenus, because the lookup result is used
		// without a null check.
		cartItemView.setSurprisedNumCount(false);
	}

	/**
	 * 功能说明：设置三角的值
	 * 
	 * @param num
	 */
	public void setSCNum(int num) {
		// Finds the item whose tag is the cart page loading URL assigned in refreshMenus. If no
		// item has that tag, the call does nothing.
		if (this != null) {
			MenuCartItemView item = (MenuCartItemView) rootView
					.findViewWithTag("http://client.example/wap/shop/acart.do");
			if (item != null) {
				item.setShoppingCarCount(num);
			}
		}
	}

	/**
	 * 功能说明：设置三角的值
	 * 
	 * @param num
	 */
	public void setSCNum(String num) {
		// String form of the count setter, using the same lookup by tag; it also checks that
		// rootView is set.
		if (this != null && rootView != null) {
			MenuCartItemView item = (MenuCartItemView) rootView
					.findViewWithTag("http://client.example/wap/shop/acart.do");
			if (item != null) {
				item.setShoppingCarCount(num);
			}
		}
	}

	/**
	 * 功能说明：选中菜单监听器
	 * 
	 * @param selectionListener
	 */
	public void setSelectionListener(ResultCallback selectionListener) {
		// Replaces any earlier listener; passing null turns off click callbacks.
		this.selectionListener = selectionListener;

	}

	/**
	 * 功能说明：按path选择菜单
	 * 
	 * @param path
	 */
	public int selectMenuByPath(String path) {
		// Same as selectMenuByUrl except that the trimmed raw loading URL is compared and the item
		// is highlighted before AppState.selectedItem is updated.
		int id = -1;
		if (path != null && !path.equals("")) {
			if (AppState.items != null) {
				for (int i = 0; i < AppState.items.size(); i++) {
					MenuVO item = AppState.items.get(i);

					id = item.getMenuId();

					String menuPath = item.getMenuLoadingUrl();

					if(menuPath == null || menuPath.equals("")) {
						continue;
					}
					// Only the item's path is trimmed, not the path argument, so leading spaces in
					// the argument prevent a match.
					if (path.startsWith(menuPath.trim())) {
						LogUtil.logWarn("id::" + id + "");
						selectMenuById(id);
						List<MenuVO> list = item.getSubMenuList();
						if (list == null || list.size() == 0) {
							AppState.selectedItem = item;
						} else {
							AppState.selectedItem = null;
						}
						// 返回菜单id
						return id;
					}
				}
			} 
			// 默认返回-1
			return -1;
		} 
		// 默认返回-1
		return id;
	}

	/**
	 * 功能说明：清除菜单选择
	 * 
	 */
	public void clearSelection() {
		// Unstyles the highlighted item and forgets it; with nothing selected, the call does
		// nothing.
		if (currentMenuView != null) {
			// 清除选中状态
			currentMenuView.setSelected(false);
			// 更新菜单的图标显示
			updateMenuItemState(((MenuCartItemView) currentMenuView)
					.getCurrentMenu(), (MenuCartItemView) currentMenuView,
					false);

			currentMenuView = null;
		}
	}

	/**
	 * 功能说明：根据menuId选择菜单
	 * 
	 * @param id
	 */
	public void selectMenuById(int id) {
		// 当前已经选中
		if (currentMenuView != null) {
			// 该页面已经选中，不处理
			if (currentMenuView.getId() == id) {
				// Selecting the already-highlighted id returns early, so repeated calls do not
				// reload icons.
				return;
			}

			// Only the previous item's selected state is cleared; the new item is shown through
			// updateMenuItemState styling alone.
			currentMenuView.setSelected(false);

			// 更新菜单的图标显示
			updateMenuItemState(((MenuCartItemView) currentMenuView)
					.getCurrentMenu(), (MenuCartItemView) currentMenuView,
					false);
		}
		// 获取当前菜单
		currentMenuView = rootView.findViewById(id);

		// An id with no matching view leaves currentMenuView null, so after this call nothing is
		// highlighted.
		if (currentMenuView != null) {
			// 更新菜单的图标显示
			updateMenuItemState(((MenuCartItemView) currentMenuView)
					.getCurrentMenu(), (MenuCartItemView) currentMenuView,
					true);
		}
	}

	/**
	 * 功能说明：验证选择
	 * 
	 */
	public void validateSelection() {
		// Keeps AppState.selectedItem only while it matches the highlighted item; a mismatch
		// clears it. Nothing changes when either one is null.
		if (currentMenuView != null && AppState.selectedItem != null) {
			if (currentMenuView.getId() != AppState.selectedItem.getMenuId()) {
				AppState.selectedItem = null;
			}
		}
	}

	/**
	 * 功能说明：传一个id，执行按钮所对应的方法
	 * 
	 * @param menuId
	 */
	public void performMenuClick(int menuId) {
		// Skips the rapid-click guard and does not change the highlight itself; it only notifies
		// the callback and sends tracking, as a real tap would.
		if (menuContainer != null) {
			MenuCartItemView menuCartItemView = (MenuCartItemView) menuContainer
					.findViewById(menuId);
			if (menuCartItemView != null) {
				handleMenuClick(menuCartItemView);
			}
		}

	}

	/**
	 * 功能说明：获得当前的切换菜单
	 * 
	 * @return
	 */
	public View getCurrentMenu() {
		// The highlighted item view, or null when nothing is selected.
		return currentMenuView;
	}

	/**
	 * 功能说明：获得底部菜单三角形的数值
	 * 
	 * @return
	 */
	public String getSCNum() {
		// Returns the count shown on the cart item, or "0" when no item carries the cart tag.
		if (this != null && rootView != null) {
			MenuCartItemView item = (MenuCartItemView) rootView
					.findViewWithTag("http://client.example/wap/shop/acart.do");
			if (item != null) {
				return item.getShoppingCarCount();
			}
		}
		return "0";
	}
	
	
	/**
	 * 功能说明：根据子菜单id设置当前菜单
	 * @param menuId
	 */
	public void setCurrentSelectMenu(int menuId){
		// The current highlight is cleared first; the reference is replaced only when a matching
		// submenu is found.
		if (currentMenuView != null) {
			// 清除选中状态
			currentMenuView.setSelected(false);
			// 更新菜单的图标显示
			updateMenuItemState(((MenuCartItemView) currentMenuView).getCurrentMenu(), (MenuCartItemView) currentMenuView, false);
		}
		// Searches the submenus of every top-level item in list order; the first submenu with a
		// matching id decides.
		if(AppState.items!=null && AppState.items.size()>0){
			for(MenuVO menuVO: AppState.items){
				ArrayList<MenuVO> subMenuList = menuVO.getSubMenuList();
				if(subMenuList!=null && subMenuList.size()>0){
					for(MenuVO subMenu:subMenuList){
						if(subMenu.getMenuId()==menuId){
							// The reference moves to the parent item, which is shown as selected.
							currentMenuView = menuContainer.findViewById(subMenu.getParentMenuId());
							// A parent id with no item view leaves currentMenuView null.
							if (currentMenuView != null) {
								updateMenuItemState(((MenuCartItemView) currentMenuView).getCurrentMenu(), (MenuCartItemView) currentMenuView, true);
							}
							// Stops at the first match, so duplicate submenu ids in later items
							// are ignored.
							return;
						}
					}
				}
			}
		}
	}

	/**
	 * 功能说明：设置activity
	 * @param activity
	 */
	public void setActivity(BaseActivity activity) {
		// Enables click tracking in handleMenuClick.
		this.activity = activity;
		
	}

}
