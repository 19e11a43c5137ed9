/*
 * Routes the app's page requests to screens, either by starting an activity through an Intent or
 * by swapping a fragment into R.id.content of the current activity. dispatchPage is the central
 * switch: it reads a PageUrlVO's page type and calls one of the open methods, passing along
 * isRoot, fromNav and an optional Bundle. When fromNav is true, the fragment-based openers first
 * call resetWebView, then add the new fragment either as the "rootPage" entry or in place of it.
 * Shared state lives in static AppState fields and in the BaseActivity lists webviewHisList and
 * webViewFragments, which openWebPage and incrementLastWebHistory update.
 */
package cn.raldevex.mmbclient.util;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.framework.MenuFragmentFactory;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.order.AdvanceGrabFragment;
import cn.raldevex.mmbclient.order.CategoryFragment;
import cn.raldevex.mmbclient.order.ColumnListFragment;
import cn.raldevex.mmbclient.order.EarlyGrabFragment;
import cn.raldevex.mmbclient.order.FlashSaleFragment;
import cn.raldevex.mmbclient.order.HomeFragment;
import cn.raldevex.mmbclient.order.UserCenterFragment;
import cn.raldevex.mmbclient.order.WebViewFragment;
import cn.raldevex.mmbclient.page.AddressEditActivity;
import cn.raldevex.mmbclient.page.AddressInfoActivity;
import cn.raldevex.mmbclient.page.AdvanDayGrabActivity;
import cn.raldevex.mmbclient.page.BaseActivity;
import cn.raldevex.mmbclient.page.BindPhoneActivity;
import cn.raldevex.mmbclient.page.BuyHisValidateActivity;
import cn.raldevex.mmbclient.page.CollectActivity;
import cn.raldevex.mmbclient.page.ColumnActivity;
import cn.raldevex.mmbclient.page.ColumnListActivity;
import cn.raldevex.mmbclient.page.CommentActivity;
import cn.raldevex.mmbclient.page.CommentBigImageActivity;
import cn.raldevex.mmbclient.page.CouponActivity;
import cn.raldevex.mmbclient.page.CouponRulesActivity;
import cn.raldevex.mmbclient.page.FeedBackActivity;
import cn.raldevex.mmbclient.page.GoodsCategoryActivity;
import cn.raldevex.mmbclient.page.GoodsDetailActivity;
import cn.raldevex.mmbclient.page.GoodsDetailBigImgActivity;
import cn.raldevex.mmbclient.page.GoodsListActivity;
import cn.raldevex.mmbclient.page.HistoryActivity;
import cn.raldevex.mmbclient.page.HourGrabActivity;
import cn.raldevex.mmbclient.page.LimitGrabActivity;
import cn.raldevex.mmbclient.page.LoginActivity;
import cn.raldevex.mmbclient.page.OrderActivity;
import cn.raldevex.mmbclient.page.OrderAddCommentActivity;
import cn.raldevex.mmbclient.page.OrderDetailActivity;
import cn.raldevex.mmbclient.page.OrderManualActivity;
import cn.raldevex.mmbclient.page.OrderMsgVerifyActivity;
import cn.raldevex.mmbclient.page.OrderTransActivity;
import cn.raldevex.mmbclient.page.OrderaddCommentCheckActivity;
import cn.raldevex.mmbclient.page.PersonalDataActivity;
import cn.raldevex.mmbclient.page.PersonalDataEditActivity;
import cn.raldevex.mmbclient.page.PushMsgActivity;
import cn.raldevex.mmbclient.page.ReBindPhoneActivity;
import cn.raldevex.mmbclient.page.RegisterActivity;
import cn.raldevex.mmbclient.page.SearchActivity;
import cn.raldevex.mmbclient.page.SettingActivity;
import cn.raldevex.mmbclient.page.ShakeActivity;
import cn.raldevex.mmbclient.page.UserCenterActivity;
import cn.raldevex.mmbclient.page.WebViewActivity;
import cn.raldevex.mmbclient.model.HomeDataVO;
import cn.raldevex.mmbclient.model.IndexVO;
import cn.raldevex.mmbclient.model.PageUrlVO;

import com.raldevex.android.support.v4.app.Fragment;
import com.raldevex.android.support.v4.app.FragmentActivity;
import com.raldevex.android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

/**
 * 页面导航类
 * 
 */
public class PageNavigator {

	/**
	 * Forwards the host activity to whichever menu page is current: HomeFragment and
	 * ColumnListFragment get share, WebViewFragment gets updateTitle. A null activity, no current
	 * page, or any other page type does nothing. Reached from dispatchPage page type 24.
	 */
	private static void attachActivityToPage(FragmentActivity activity) {
		if (activity != null) {
			MenuFragment current = ClientUtils.getCurrentPage();
			if (current != null) {
				// The instanceof chain picks the first matching type, so the order matters only if
				// one fragment class extends another.
				if (current instanceof HomeFragment) {
					((HomeFragment) current).share(activity);
				}else if (current instanceof ColumnListFragment) {
					((ColumnListFragment) current).share(activity);
				}else if (current instanceof WebViewFragment) {
					((WebViewFragment) current).updateTitle(activity);
				}
			}
		}
	}

	/**
	 * Counterpart reached from page type 23: HomeFragment gets checkNetworkAndRetry,
	 * ColumnListFragment gets startLogin and WebViewFragment gets onBackPressedInternal. The same
	 * null and other-type cases do nothing.
	 */
	private static void detachActivityFromPage(FragmentActivity activity) {
		if (activity != null) {
			MenuFragment current = ClientUtils.getCurrentPage();
			if (current != null) {
				if (current instanceof HomeFragment) {
					((HomeFragment) current).checkNetworkAndRetry(activity);
				}else if (current instanceof ColumnListFragment) {
					((ColumnListFragment) current).startLogin(activity);
				}else if (current instanceof WebViewFragment) {
					((WebViewFragment) current).onBackPressedInternal(activity);
				}
			}
		}
	}


	/**
	 * 解析url中的订单号并打开订单详情
	 * @param activity
	 * @param page
	 * @param isRoot
	 */
	private static void openEncodedUrlPage(FragmentActivity activity,PageUrlVO page,boolean isRoot){
		// The order id comes from page.getExtra(), not from page.getUrl().
		if (activity != null && page != null) {
			String url = page.getExtra();
			// Needs at least two characters, because the first character is dropped next and
			// something must remain.
			if (!TextUtils.isEmpty(url) && url.length()>1) {
				// Skips the leading character, such as a '?', before scanning for the key and
				// value.
				String orderIdStr = url.substring(1);
				if (!TextUtils.isEmpty(orderIdStr)) {
					String splitStr="&";
					int splitIndex = orderIdStr.indexOf(splitStr);
					// Without any '&' in the rest, no order id is read and nothing opens; for
					// example "?id=42" is ignored.
					if (splitIndex>=0) {
						String splitStrEqual="=";
						int equalIndex = orderIdStr.indexOf(splitStrEqual);
						// The value lies between the first '=' and the first '&'. For "?id=42&x=1"
						// the rest is "id=42&x=1", '=' is at 2 and '&' at 5, and since 3 < 5 the
						// value is "42". For "?a&b=1", '=' at 3 comes after '&' at 1, so 4 < 1
						// fails. With no '=', equalIndex is -1 and the whole prefix before '&' is
						// taken.
						if (splitIndex>=0 && equalIndex+1<splitIndex) {
							String urlTemp = orderIdStr.substring(equalIndex+1, splitIndex);
							// An id that decodes to empty opens nothing.
							String orderId = StringUtils.decodeValue(urlTemp);
							if (!TextUtils.isEmpty(orderId)) {
								// isRoot becomes the detail page's "isRoot" extra; fromNav is
								// false and the phone is an empty string.
								PageNavigator.openOrderDetail(orderId, activity, isRoot, false, "");
							}

						}
					}
				}

			}
		}
	}

	/**
	 * 跳转到具体页面
	 * @param page
	 * @param activity
	 * @param isRoot
	 * @param fromNav
	 * @param bundle
	 */
	private static void dispatchPage(PageUrlVO page,FragmentActivity activity,boolean isRoot,boolean fromNav,Bundle bundle){
		// A null activity or page returns before any lookup, so callers may pass either one
		// unchecked.
		if(activity == null || page == null) {
			return;
		}
		// Any exception thrown by a target opener is caught and dropped, so a failed navigation
		// simply leaves the screen unchanged.
		try {
			int pageId=page.getPageId();
			int pageType=page.getPageType();
			String url =page.getUrl();
			// Page types 11, 13 and anything above 26 or below 1 fall to default and do nothing.
			switch (pageType) {
				case 1:
					// Column pages go through openColumn, which passes no HomeDataVO.
					PageNavigator.openColumn(pageId, activity,url, isRoot,fromNav,page);
					break;

				// Types 2 to 5 all share one goods list screen; the PageUrlVO itself carries the
				// difference.
				case 2:
				case 3:
				case 4:
				case 5:
					//商品列表页
					openGoodsListPage(activity,page, isRoot,fromNav,bundle);
					break;

				// pageId is used as the goods id.
				case 6:
					//商品详情页
					PageNavigator.openGoodsDetail(pageId, bundle,activity, isRoot,fromNav,page);
					break;

				case 7:
					openUserCenterPage(activity, isRoot,fromNav);
					break;

				case 8:
					//意见反馈
					PageNavigator.openFeedBack(activity);
					break;

				case 9:
					openBindOrReBindPhone(activity);
					break;

				case 10:
					//H5页面跳转
					PageNavigator.openWebPage(activity, url,isRoot,fromNav,false);
					break;

				case 12:
					//商品分类
					PageNavigator.openCategory(activity,isRoot,fromNav);
					break;

				// Types 14, 25 and 26 only open while the device is online.
				case 14:
					//网络不可用不能点击
					if (ClientUtils.isNetworkConnected(activity)) {
						// isRoot is passed as isHomeSwipe, which decides whether the fragment
						// becomes the "rootPage" entry when fromNav is set.
						PageNavigator.openLimitGrab(activity, isRoot, fromNav, page);
					}else {
						ClientUtils.showToast(activity, activity.getResources().getString(R.string.network_tip));
						// When offline, the counter in AppState.totalCount is reset to 0 along
						// with the toast.
						AppState.totalCount = 0;
					}
					break;

				case 15:
					// Type 15 decides between the shake page and login based on session state; see
					// openLoginOrBindPhone.
					PageNavigator.openLoginOrBindPhone(activity);
					break;
				case 16:
					// Type 16 treats the page url as a link whose query may carry "backto" and
					// other parameters for the login page.
					PageNavigator.openByUrl(url, activity, isRoot);
					break;
				case 17:
					// Type 17 reads "status=" from the extra string to choose between the order
					// page and the guide page.
					PageNavigator.openStatusPage(activity,page, isRoot);
					break;
					
				case 18:
					// Type 18 opens the guide flow unconditionally, with isRoot forwarded as the
					// "isRoot" extra.
					PageNavigator.openOrderManualDirect(activity,page, isRoot);
					break;

				case 19: //个人资料
					PageNavigator.openPersonalData(activity);
					break;

				case 20: //我的地址
					PageNavigator.openAddressInfo(activity);
					break;

				case 21: //优惠券
					PageNavigator.openCoupon(activity);
					break;

				case 22: //url编码中一段地址
					// Type 22 extracts an order id from the extra and opens its detail page.
					openEncodedUrlPage(activity, page, isRoot);
					break;

				case 23:
					// Types 23 and 24 open nothing themselves; they call a hook on the current
					// menu page.
					PageNavigator.detachActivityFromPage(activity);
					break;
				case 24:
					PageNavigator.attachActivityToPage(activity);
					break;
				case 25:
					//网络不可用不能点击
					if (ClientUtils.isNetworkConnected(activity)) {
						// Same online guard as type 14, reset of AppState.totalCount included, but
						// routed to the hour grab page.
						PageNavigator.openHourGrab(activity, isRoot, fromNav, page);
					}else {
						ClientUtils.showToast(activity, activity.getResources().getString(R.string.network_tip));
						AppState.totalCount = 0;
					}
					break;
				case 26:
					//网络不可用不能点击
					if (ClientUtils.isNetworkConnected(activity)) {
						// Same online guard again, routed to the advance-day grab page.
						PageNavigator.openAdvanDayGrab(activity, isRoot, fromNav, page);
					}else {
						ClientUtils.showToast(activity, activity.getResources().getString(R.string.network_tip));
						AppState.totalCount = 0;
					}
					break;
				default:
					break;
			}
		} catch (Exception e) {

		}

	}

	/**
	 * Adds one to the index of the newest webviewHisList entry, which openWebPage created with
	 * index 0. A null or empty list leaves it unchanged.
	 */
	public static void incrementLastWebHistory(BaseActivity activity){
		if (activity != null && activity.webviewHisList != null && activity.webviewHisList.size()>0) {
			// Only the last entry changes, so each fromNav web page opened by openWebPage keeps
			// its own counter.
			IndexVO lastIndex = activity.webviewHisList.get(activity.webviewHisList.size()-1);
			lastIndex.setIndex(lastIndex.getIndex()+1);
		}
	}

	/**
	 * Public entry point for page routing; it adds nothing to dispatchPage, so a null page or
	 * activity is ignored the same way.
	 */
	public static void navigatePage(PageUrlVO page, FragmentActivity activity,boolean isRoot,boolean fromNav,Bundle bundle) {
		dispatchPage(page, activity,isRoot,fromNav,bundle);
	}

	/**
	 * 打开个人资料
	 * @param activity
	 * @param bundle
	 */
	public static void openPersonalDataEdit(FragmentActivity activity, Bundle bundle) {
		// The whole bundle travels as one extra under the key "bundle"; most openers below use
		// that same key.
		if (activity != null) {
			Intent intent = new Intent(activity, PersonalDataEditActivity.class);
			intent.putExtra("bundle", bundle);
			activity.startActivity(intent);
		}
	}

	/**
	 * Delegates with a null HomeDataVO, so the fromNav path goes through FragmentNavigator and the
	 * other path starts ColumnActivity.
	 */
	public static void openColumn(int pageId, FragmentActivity activity,String url,
								   boolean isRoot,boolean fromNav,PageUrlVO page) {
		if (activity != null) {
			openColumnFragment(pageId, activity, url, isRoot, fromNav, page, null);
		}
	}

	/**
	 * 打开栏目列表页
	 * @param pageId
	 * @param activity
	 * @param url
	 * @param isRoot
	 * @param fromNav
	 * @param page
	 * @param homeData
	 */
	public static void openColumnWithHome(int pageId, FragmentActivity activity, String url,
										  boolean isRoot, boolean fromNav, PageUrlVO page,
										  HomeDataVO homeData) {
		// With fromNav the column list becomes a fragment in R.id.content of this activity.
		// Otherwise a new ColumnListActivity gets the same values as intent extras, homeData
		// included.
		if (activity != null) {
			// In the fromNav branch, any web page still showing is blanked first and the column
			// arguments are carried in the fragment bundle instead of intent extras.
			if (fromNav) {
				resetWebView();
				Bundle bundle = new Bundle();
				bundle.putInt("columnId", pageId);
				bundle.putSerializable("page", page);
				bundle.putString("url", url);
				bundle.putBoolean("fromNav", fromNav);
				bundle.putBoolean("isRoot", isRoot);
				FragmentManager m = activity.getSupportFragmentManager();
				// The display name derived from homeData is used only as the tag argument when
				// creating the non-root fragment.
				String tag = ClientUtils.getDisplayName(homeData);
				FragmentTransaction t = m.beginTransaction();
				// The root case adds the fragment tagged "rootPage" and pushes a back-stack entry
				// of the same name. The other case removes the current "rootPage" fragment and
				// adds the new one untagged.
				if (isRoot) {
					ColumnListFragment f = (ColumnListFragment) MenuFragmentFactory.createFragment(
							22, bundle, "");
					if (homeData != null) {
						// Column data is attached directly to the fragment rather than through the
						// bundle.
						f.setColumnData(homeData);
					}
					t.add(R.id.content, f, "rootPage");
					t.addToBackStack("rootPage");
				} else {
					ColumnListFragment f = (ColumnListFragment) MenuFragmentFactory
							.createFragmentWithArgs(true, 22, tag,bundle);
					if (homeData != null) {
						f.setColumnData(homeData);
					}
					//移除根页面
					t.remove(activity.getSupportFragmentManager().findFragmentByTag("rootPage"));
					// An empty tag is used here, so later findFragmentByTag("rootPage") calls
					// still find only the root page.
					t.add(R.id.content, f, "");
					t.addToBackStack(null);
				}

				// Nothing is shown until commit runs; the remove and add take effect together.
				t.commit();
			} else {
				Intent intent = new Intent(activity, ColumnListActivity.class);
				intent.putExtra("page", page);
				intent.putExtra("columnId", pageId);
				intent.putExtra("url", url);
				// homeData is put into the intent as an extra, so it must be serializable for the
				// new activity to receive it.
				intent.putExtra("homeData", homeData);
				intent.putExtra("fromNav", fromNav);
				intent.putExtra("isRoot", isRoot);
				activity.startActivity(intent);
			}
		}
	}

	/**
	 * Sends the page and bundle to the goods list screen; isRoot and fromNav are not included in
	 * the intent.
	 */
	private static void openGoodsListPage(FragmentActivity activity, PageUrlVO page,  boolean isRoot,boolean fromNav, Bundle bundle) {
		if (activity != null) {
			Intent intent = new Intent(activity, GoodsListActivity.class);
			intent.putExtra("page", page);
			intent.putExtra("bundle", bundle);
			activity.startActivity(intent);
		}
	}

	/**
	 * 跳转到购买记录验证界面
	 *
	 * @param bundle
	 * @param activity
	 */
	public static void openBuyHistoryValidate(Bundle bundle, FragmentActivity activity) {
		// Unlike most openers, the bundle is stored under "buyHistory", not "bundle".
		if (activity != null) {
			Intent intent = new Intent(activity, BuyHisValidateActivity.class);
			intent.putExtra("buyHistory", bundle);
			activity.startActivity(intent);
		}
	}

	/**
	 * The goods id, page and bundle go as separate extras; isRoot and fromNav are not sent.
	 */
	public static void openGoodsDetail(int goodsId, Bundle bundle, FragmentActivity activity, boolean isRoot, boolean fromNav,PageUrlVO page) {
		if (activity != null) {
			Intent intent = new Intent(activity, GoodsDetailActivity.class);
			intent.putExtra("goodsId", goodsId);
			intent.putExtra("page", page);
			intent.putExtra("bundle", bundle);
			activity.startActivity(intent);
		}
	}

	/**
	 * Only branId is passed, under the key "filterId".
	 */
	public static void openGoodsList(FragmentActivity activity,int branId, boolean isBran) {
		if (activity != null) {
			Intent intent = new Intent(activity, GoodsListActivity.class);
			intent.putExtra("filterId", branId);
			activity.startActivity(intent);
		}
	}


	/**
	 * 进入意见反馈
	 *
	 * @param activity
	 */
	public static void openFeedBack(FragmentActivity activity) {
		// No extras: the feedback screen starts with nothing preset.
		if (activity != null) {
			Intent intent = new Intent(activity,FeedBackActivity.class);
			activity.startActivity(intent);
		}
	}

	/**
	 * 根据登录状态跳转摇一摇页或登录页
	 * @param activity
	 */
	public static void openLoginOrBindPhone(FragmentActivity activity){
		// Checked first: when offline a network_tip toast appears and neither shake nor login
		// opens.
		if (ClientUtils.isNetworkConnected(activity)) {
			// Checks run in order. hasNewOpu opens the shake page with isLogin true. Failing that,
			// a non-empty AppState.imei opens it with isLogin false. Only when both fail does
			// login open, with the shake game URL under "backto".
			if(UserSessionUtils.hasNewOpu(activity)) {
				PageNavigator.openShake(activity, true);
			}else {
				if(!TextUtils.isEmpty(AppState.imei)){
					PageNavigator.openShake(activity, false);
				}else{
					Bundle bundle = new Bundle();
					// The shake game URL under "backto" is the same key that navigate reads to
					// continue after login.
					bundle.putString("backto", ServerUrls.getShakeGameUrl());
					PageNavigator.openLogin(bundle, activity, false);
				}
			}
		} else {
			ClientUtils.showToast(activity, activity.getResources().getString(R.string.network_tip));
		}
	}

	/**
	 * 未绑定手机时跳转绑定手机页，否则跳转重新绑定手机页
	 * @param activity
	 */
	private static void openBindOrReBindPhone(FragmentActivity activity) {
		// A null AppState.qqUserInfo counts as having no phone, so the bind page opens with type 1.
		if (TextUtils.isEmpty(AppState.loginUser != null ? AppState.loginUser.getPhone() : null)) {
			// Type 1 reaches BindPhoneActivity as the "type" extra; a user with a non-empty phone
			// gets the rebind screen instead.
			PageNavigator.openBindPhone(1, activity);
		} else {
			PageNavigator.openReBindPhone(activity);
		}
	}

	/**
	 * 跳转手机绑定页面
	 * @param type
	 * @param activity
	 */
	public static void openBindPhone(int type,FragmentActivity activity) {
		// type is passed through unchanged under the key "type".
		if (activity != null) {
			Intent intent = new Intent(activity, BindPhoneActivity.class);
			intent.putExtra("type",type);
			activity.startActivity(intent);
		}
	}

	/**
	 * 跳转重新绑定手机页面
	 * @param activity
	 */
	public static void openReBindPhone(FragmentActivity activity) {
		if (activity != null) {
			Intent intent = new Intent(activity, ReBindPhoneActivity.class);
			activity.startActivity(intent);
		}
	}

	/**
	 * 跳转提交订单
	 * @param activity
	 */
	public static void openOrder(FragmentActivity activity,PageUrlVO page,boolean isRoot,Bundle bundle) {
		// page, isRoot and bundle are sent as separate extras; openStatusPage calls this with a
		// null bundle.
		if (activity != null) {
			Intent intent = new Intent(activity, OrderActivity.class);
			intent.putExtra("page", page);
			intent.putExtra("isRoot", isRoot);
			intent.putExtra("bundle", bundle);
			activity.startActivity(intent);
		}
	}


	/**
	 * 用于图片展示前的启动界面
	 * @param activity
	 * @param bundle
	 */
	public static void openCommentBigImage(FragmentActivity activity, Bundle bundle) {
		// The image viewer receives everything it needs through the single "bundle" extra.
		if (activity != null) {
			Intent intent=new Intent(activity,CommentBigImageActivity.class);
			intent.putExtra("bundle", bundle);
			activity.startActivity(intent);
		}

	}

	/**
	 * 打开货品评论
	 * @param activity
	 * @param goodsId
	 */
	public static void openComment(FragmentActivity activity, int goodsId) {
		// goodsId goes under "goodsId", the same key openGoodsDetail uses.
		if (activity != null) {
			Intent intent = new Intent(activity, CommentActivity.class);
			intent.putExtra("goodsId", goodsId);
			activity.startActivity(intent);
		}
	}

	/**打开搜索界面
	 * @param bundle
	 * @param context
	 * @param isRoot
	 */
	public static void openSearch(Bundle bundle, FragmentActivity context, boolean isRoot) {
		// The activity parameter here is named context, but it is used exactly like activity
		// elsewhere.
		if (context != null){
			Intent intent = new Intent(context, SearchActivity.class);
			intent.putExtra("bundle", bundle);
			intent.putExtra("isRoot", isRoot);
			context.startActivity(intent);
		}
	}

	/**
	 * 打开搜索结果界面
	 * @param activity
	 * @param keyword 关键字
	 * @param searchType 搜索类型
	 * @param catBranId (如果按分类来查询产品才需要传)
	 * @param searchLevel 查询级别 1:一级分类2:二级分类3:三级分类(如果按分类来查询产品才需要传)
	 */
	public static void openSearchResults(FragmentActivity activity,
			String keyword, String searchType, int catBranId,int searchLevel) {
		// The four search fields are packed into one bundle, so the goods list screen reads them
		// from the "bundle" extra. catBranId and searchLevel are always written, even when the
		// search is not by category.
		if (activity != null) {
			Bundle bundle = new Bundle();
			bundle.putString("keyword", keyword);
			bundle.putString("searchType", searchType);
			bundle.putInt("catBranId", catBranId);
			bundle.putInt("searchLevel", searchLevel);

			// Shares GoodsListActivity with openGoodsListPage and openGoodsList, which differ only
			// in the extras they set.
			Intent intent = new Intent(activity, GoodsListActivity.class);
			intent.putExtra("bundle", bundle);
			activity.startActivity(intent);
		}
	}


	/**
	 * 客户信息选择（个人资料）
	 * @param activity
	 */
	public static void openPersonalData(FragmentActivity activity) {
		// No extras: the personal data screen loads its own state.
		if (activity != null) {
			Intent intent = new Intent(activity, PersonalDataActivity.class);
			activity.startActivity(intent);
		}
	}


	/**
	 * 跳转到优惠券界面
	 * @param activity
	 */
	public static void openCoupon(FragmentActivity activity){
		if (activity != null) {
			Intent intent = new Intent(activity,CouponActivity.class);
			activity.startActivity(intent);
		}
	}

	/**
	 * 跳转到优惠券规则界面
	 * @param activity
	 * @param bundle
	 */
	public static void openCouponRules(FragmentActivity activity, Bundle bundle){
		// Rules content is passed through the "bundle" extra.
		if (activity != null) {
			Intent intent = new Intent(activity, CouponRulesActivity.class);
			intent.putExtra("bundle", bundle);
			activity.startActivity(intent);
		}
	}

	/**
	 * 跳转到地址列表界面
	 * @param activity
	 */
	public static void openAddressInfo(FragmentActivity activity){
		if (activity != null) {
			Intent intent = new Intent(activity,AddressInfoActivity.class);
			activity.startActivity(intent); 
		}
	}
	
	/**
	 * 跳转到地址编辑界面
	 * @param activity
	 * @param bundle
	 */
	public static void openAddressEdit(FragmentActivity activity, Bundle bundle){
		// The edit screen gets the address to edit, if any, from the "bundle" extra.
		if (activity != null) {
			Intent intent = new Intent(activity, AddressEditActivity.class);
			intent.putExtra("bundle", bundle);
			activity.startActivity(intent);
		}
	}
	
	
	/**
	 * 跳转新手指引赴约流程
	 */
	private static void openOrderManualDirect(FragmentActivity activity,PageUrlVO page, boolean isHomeSwipe) {
		// Wrapper used by dispatchPage type 18; it adds only a null check in front of
		// openOrderManual.
		if (activity != null) {
			openOrderManual(activity, page, isHomeSwipe);
		}
	}
	
	/**
	 * 跳转新手指引赴约流程
	 * @param activity
	 * @param page
     * @param isHomeSwipe
     */
	private static void openOrderManual(FragmentActivity activity,PageUrlVO page, boolean isHomeSwipe) {
		if(activity != null) {
			Intent intent = new Intent(activity, OrderManualActivity.class);
			intent.putExtra("page", page);
			// isHomeSwipe reaches the guide screen under the key "isRoot".
			intent.putExtra("isRoot", isHomeSwipe);
			activity.startActivity(intent);
		}
	}


	/**
	 * 跳转到状态跳转页面（无单子或有单子）
	 * @param activity
	 * @param page
	 * @param isRoot
     */
	public static void openStatusPage(FragmentActivity activity,PageUrlVO page,boolean isRoot) {
		// hasNewOpu is read once up front and reused by both the status branch and the general
		// rule below.
		if(activity != null && page != null) {
			boolean versionflag= UserSessionUtils.hasNewOpu(activity);
			String extra = page.getExtra();
			// Without "status=" in the extra, the general rule at the end decides.
			if (!TextUtils.isEmpty(extra) && extra.contains("status=")) {
				String searchStr="status=";
				int index = extra.indexOf(searchStr);
				if (index>=0) {
					// Drops "status=" (7 characters) and keeps everything after it.
					String statusAmp = extra.substring(index+new String(searchStr).length());
					String status=statusAmp;
					// Cuts at the first '&'. For "status=1&buymode=2" the tail is "1&buymode=2"
					// and the status is "1".
					if (statusAmp.contains("&")) {
						int substringIndex = statusAmp.indexOf("&");
						status=statusAmp.substring(0, substringIndex);
					}
					try {
						// A non-numeric or empty status, as in "status=" or "status=abc", makes
						// Integer.valueOf throw. The catch below swallows that and control falls
						// through to the general rule.
						int step = Integer.valueOf(status);
						// Status 1 together with a buymode parameter also opens the order page
						// when AppState.imei is set; this is the only branch that reads
						// imei. It returns so the general rule is skipped.
						if (step == 1 && extra.contains("buymode=")) {
							if(versionflag || !TextUtils.isEmpty(AppState.imei) || ClientUtils.hasFindOrderInfo(activity)){
								openOrder(activity, page, isRoot,null);
							}else{
								openOrderManual(activity,page,isRoot );
							}
							return;
						}
					} catch (Exception e) {

					}
				}
			}
			// With a new-version flag or found order info the order page opens, otherwise the
			// guide page; openOrder receives no bundle.
			if (versionflag || ClientUtils.hasFindOrderInfo(activity)) {
				//有单
				openOrder(activity, page, isRoot,null);
			}else {
				//无单
				openOrderManual(activity,page,isRoot );
			}

		}
	}

	/**
	 * Same fragment-or-activity split as the other navigation openers. Only "fromNav" goes into
	 * the fragment arguments, and the activity path sends no extras.
	 */
	public static void openUserCenter(FragmentActivity activity, boolean isRoot,boolean fromNav) {
		if (activity != null) {
			if (fromNav) {
				// Called before the transaction so a web page that is being replaced stops showing
				// content.
				resetWebView();
				Bundle args = new Bundle();
		    	args.putBoolean("fromNav", fromNav);
				FragmentManager m = activity.getSupportFragmentManager();
				UserCenterFragment f = (UserCenterFragment) MenuFragmentFactory.createFragment(3, args, "");
				FragmentTransaction t = m.beginTransaction();
				// In the non-root case the existing "rootPage" fragment is removed in the same
				// transaction that adds the new one.
				if (!isRoot) {
					t.remove(m.findFragmentByTag("rootPage"));
					t.add(R.id.content, f, "");
			        t.addToBackStack(null);
				} else {
					t.add(R.id.content, f, "rootPage");
			        t.addToBackStack("rootPage");
				}
				t.commit();
			} else {
				Intent intent = new Intent(activity,UserCenterActivity.class);
				activity.startActivity(intent);
			}
		}
	}

	/**
	 * 跳转到个人中心
	 * @param activity
	 */
	private static void openUserCenterPage(FragmentActivity activity, boolean isRoot,boolean fromNav) {
		// Thin private alias that dispatchPage uses for page type 7.
		openUserCenter(activity, isRoot,fromNav);
	}
	
	/**
	 * 跳转到登录界面
	 * @param bundle
	 * @param activity
	 */
	public static void openLogin(Bundle bundle,
			FragmentActivity activity, boolean isRoot) {
		// bundle carries login context such as "backto", "otherParams" or "goodstype" from the
		// callers in this class.
		if (activity != null) {
			Intent intent = new Intent(activity, LoginActivity.class);
			intent.putExtra("bundle", bundle);
			intent.putExtra("isRoot", isRoot);
			activity.startActivity(intent);
		}
	}
	
	/**
	 * 点击货品详情页面中的产品详情图片进入到图片放大查看界面
	 * 
	 * @param activity
	 * @param bundle
	 */
	public static void openGoodsDetailBigImg(FragmentActivity activity, Bundle bundle) {
		if (activity != null) {
			Intent intent=new Intent(activity,GoodsDetailBigImgActivity.class);
			intent.putExtra("bundle", bundle);
			activity.startActivity(intent);
		}
	}
	
	/**
	 * 进入注册页面
	 *
	 * @param bundle
	 * @param activity
	 * @param isRoot
	 */
	public static void openRegister(Bundle bundle, FragmentActivity activity, boolean isRoot) {
		// Same extras as openLogin: "bundle" and "isRoot".
		if (activity != null) {
			Intent intent = new Intent(activity, RegisterActivity.class);
			intent.putExtra("bundle", bundle);
			intent.putExtra("isRoot", isRoot);
			activity.startActivity(intent);
		}
	}


	/**
	 * 跳转到订单短信验证界面
	 * @param activity
	 * @param isRoot
	 * @param fromNav
	 * @param bundle
	 */
	public static void openOrderMsgVerify(FragmentActivity activity, boolean isRoot, boolean fromNav, Bundle bundle) {
		// Unlike most activity openers, fromNav is passed on as an extra here as well.
		if (activity != null) {
			Intent intent = new Intent(activity, OrderMsgVerifyActivity.class);
			intent.putExtra("bundle", bundle);
			intent.putExtra("isRoot", isRoot);
			intent.putExtra("fromNav", fromNav);
			activity.startActivity(intent);
		}
	}

	/**
	 * 打开限时抢购专区
	 * @param activity
	 * @param isHomeSwipe
	 * @param fromNav
	 * @param page
	 */
	public static void openLimitGrab(FragmentActivity activity, boolean isHomeSwipe, boolean fromNav, PageUrlVO page) {
		// Root handling is the same as in openUserCenter, with isHomeSwipe playing the part of
		// isRoot; page is passed to the fragment as a serializable argument.
		if (activity != null) {
			if (fromNav) {
				resetWebView();
		    	Bundle args = new Bundle();
		    	args.putBoolean("fromNav", fromNav);
		    	args.putSerializable("page", page);
		    	FragmentManager m = activity.getSupportFragmentManager();
		    	FlashSaleFragment f = (FlashSaleFragment) MenuFragmentFactory
		    			.createFragmentWithArgs(true, 20, "",args);
		    	FragmentTransaction t = m.beginTransaction();
				if (!isHomeSwipe) {
					t.remove(m.findFragmentByTag("rootPage"));
					t.add(R.id.content, f, "");
			        t.addToBackStack(null);
				} else {
					t.add(R.id.content, f, "rootPage");
			        t.addToBackStack("rootPage");
				}
				t.commit();
			} else {
				// The activity path forwards only the page.
				Intent intent = new Intent(activity, LimitGrabActivity.class);
				intent.putExtra("page", page);
				activity.startActivity(intent);
			}
		}
	}
	

	/**
	 * With fromNav the bundle goes to FragmentNavigator: showRootPage when isRoot, showHome
	 * otherwise. activity must then be a BaseActivity for the cast. Without fromNav ColumnActivity
	 * starts, not the ColumnListActivity used by openColumnWithHome.
	 */
	public static void openColumnFragment(int pageId, FragmentActivity activity,
			String url, boolean isRoot,boolean fromNav,PageUrlVO page,HomeDataVO homeData) {
		// Unlike openColumnWithHome, the fromNav path does not touch the FragmentManager here;
		// FragmentNavigator builds the transaction.
		if (activity != null) {
			if (fromNav) {
				resetWebView();
				Bundle bundle = new Bundle();
				bundle.putInt("columnId", pageId);
				bundle.putString("url",url);
				bundle.putBoolean("fromNav", fromNav);
		    	bundle.putSerializable("page", page);
				bundle.putBoolean("isRoot", isRoot);
				if (isRoot) {
					// The cast requires a BaseActivity whenever fromNav is true; any other
					// FragmentActivity throws a ClassCastException.
					FragmentNavigator.showRootPage((BaseActivity)activity, bundle);
				} else {
					FragmentNavigator.showHome((BaseActivity)activity, bundle);
				}
			} else {
				// isRoot and fromNav are still sent as extras, with fromNav always false on this
				// path.
				Intent intent = new Intent(activity, ColumnActivity.class);
				intent.putExtra("page", page);
				intent.putExtra("columnId", pageId);
				intent.putExtra("url", url);
				intent.putExtra("fromNav", fromNav);
				intent.putExtra("isRoot", isRoot);
				activity.startActivity(intent);
			}
		}
	}
	
	private static void openCategory(FragmentActivity activity, boolean isRoot,boolean fromNav) {
		if (activity != null) {
			// Only navigation requests become a fragment; other calls start GoodsCategoryActivity.
			if (fromNav) {
				resetWebView();
				//只处理来自导航的分类
		    	Bundle args = new Bundle();
		    	args.putBoolean("fromNav", fromNav);
				FragmentManager m = activity.getSupportFragmentManager();
		    	CategoryFragment f = (CategoryFragment) MenuFragmentFactory.
		    			createFragmentWithArgs(false, 4, "", args);
		    	FragmentTransaction t = m.beginTransaction();
		    	if (!isRoot) {
		    		t.remove(m.findFragmentByTag("rootPage"));
		    		t.add(R.id.content, f, "");
			        t.addToBackStack(null);
		    	} else {
		    		t.add(R.id.content, f, "rootPage");
			        t.addToBackStack("rootPage");
		    	}
		        t.commit();
			} else {
				Intent intent = new Intent(activity,GoodsCategoryActivity.class);
				activity.startActivity(intent);
			}
		}
	}
	
	/**
	 * 显示外部页面
	 * @param activity
	 * @param url
	 * @param isHomeSwipe
	 * @param fromNav
	 * @param isTabActivity
	 */
	public static void openWebPage(FragmentActivity activity, String url, boolean isHomeSwipe,boolean fromNav,boolean isTabActivity) {
		// isHomeSwipe plays the part of isRoot and is also stored under "isRoot" in the fragment
		// arguments; isTabActivity is not read.
		if (activity != null) {
			if (fromNav) {
				resetWebView();
				Bundle args = new Bundle();
				args.putString("loading_url", url);
		    	args.putBoolean("fromNav", fromNav);
		    	args.putBoolean("isRoot", isHomeSwipe);
				FragmentManager m = activity.getSupportFragmentManager();
		    	FragmentTransaction t = m.beginTransaction();
			    WebViewFragment f;
			    // The non-root case creates the fragment with createFragmentWithArgs and replaces
			    // "rootPage"; the root case uses createFragment and becomes "rootPage" itself.
			    if (!isHomeSwipe) {
			    	f = (WebViewFragment) MenuFragmentFactory.
			    			createFragmentWithArgs(true, 11, "", args);
					t.remove(m.findFragmentByTag("rootPage"));
		    		t.add(R.id.content, f,"");
					t.addToBackStack(null);
			    } else {
			    	f = (WebViewFragment) MenuFragmentFactory.
			    			createFragment(11, args, "");
					t.add(R.id.content, f, "rootPage");
			        t.addToBackStack("rootPage");
			    }
			    t.commit();
			    // From here on the activity must be a BaseActivity, because the history lists live
			    // on that class.
			    BaseActivity baseActivity = ((BaseActivity)activity);
			    if (baseActivity.webviewHisList == null) {
					baseActivity.webviewHisList = new ArrayList<IndexVO>();
				}
			    // Each fromNav web page pushes a fresh history entry starting at 0, which
			    // incrementLastWebHistory later advances.
			    IndexVO index = new IndexVO();
			    index.setIndex(0);
			    if (baseActivity.webviewHisList != null) {
					baseActivity.webviewHisList.add(index);
				}
			    // webViewFragments is appended to only when it already exists; unlike
			    // webviewHisList it is never created here.
			    if (baseActivity.webViewFragments != null) {
					baseActivity.webViewFragments.add(f);
				}
			} else {
				// Outside navigation, the topmost fragment decides whether to reuse an open web
				// page.
				Fragment currentPage = activity.getSupportFragmentManager().getTopFragment();
				// The page is reused unless it is a navigation root page (fromNav and isRoot both
				// true). Otherwise a new WebViewActivity starts with the url under "loading_url".
				if (currentPage != null && currentPage instanceof WebViewFragment && (!((WebViewFragment)currentPage).fromNav || !((WebViewFragment)currentPage).isRoot)) {
					//在当前网页页面内加载新地址
					((WebViewFragment)currentPage).loadUrl(url);
				} else {
					Intent intent = new Intent(activity, WebViewActivity.class);
					intent.putExtra("loading_url", url);
					activity.startActivity(intent);
				}
			}
		}
		
	}
	
	
	/**
	 * Same structure as openLimitGrab, but it creates an AdvanceGrabFragment and falls back to
	 * HourGrabActivity.
	 */
	public static void openHourGrab(FragmentActivity activity,boolean isHomeSwipe, boolean fromNav, PageUrlVO page) {
		if (activity != null) {
			if (fromNav) {
				resetWebView();
		    	Bundle args = new Bundle();
		    	args.putBoolean("fromNav", fromNav);
		    	args.putSerializable("page", page);
		    	FragmentManager m = activity.getSupportFragmentManager();
		    	AdvanceGrabFragment f = (AdvanceGrabFragment) MenuFragmentFactory.
		    			createFragmentWithArgs(true, 41, "", args);
		    	FragmentTransaction t = m.beginTransaction();
				if (!isHomeSwipe) {
					t.remove(m.findFragmentByTag("rootPage"));
					t.add(R.id.content, f, "");
			        t.addToBackStack(null);
				} else {
					t.add(R.id.content, f, "rootPage");
			        t.addToBackStack("rootPage");
				}
				t.commit();
				
			} else {
				Intent intent = new Intent(activity, HourGrabActivity.class);
				intent.putExtra("page", page);
				activity.startActivity(intent);
			}
		}
	}

	/**
	 * Same structure again, with an EarlyGrabFragment and AdvanDayGrabActivity as the fallback.
	 */
	public static void openAdvanDayGrab(FragmentActivity activity,boolean isHomeSwipe, boolean fromNav, PageUrlVO page) {
		if (activity != null) {
			if (fromNav) {
				resetWebView();
		    	Bundle args = new Bundle();
		    	args.putBoolean("fromNav", fromNav);
		    	args.putSerializable("page", page);
				FragmentManager m = activity.getSupportFragmentManager();
		    	EarlyGrabFragment f = (EarlyGrabFragment) MenuFragmentFactory.
		    			createFragmentWithArgs(true, 42, "",args);
		    	FragmentTransaction t = m.beginTransaction();
				if (!isHomeSwipe) {
					t.remove(m.findFragmentByTag("rootPage"));
					t.add(R.id.content, f, "");
			        t.addToBackStack(null);
				} else {
					t.add(R.id.content, f, "rootPage");
			        t.addToBackStack("rootPage");
				}
				t.commit();
			} else {
				Intent intent = new Intent(activity, AdvanDayGrabActivity.class);
				intent.putExtra("page", page);
				activity.startActivity(intent);
			}
		}
	}

	/**
	 * 跳转到订单详情
	 * @param orderId
	 * @param activity
	 * @param isHomeSwipe
	 * @param fromNav
	 * @param uphone
     */
	public static void openOrderDetail(String orderId, FragmentActivity activity, boolean isHomeSwipe,boolean fromNav,String uphone) {
		// The phone goes under "uPhone"; openEncodedUrlPage passes an empty string here.
		if (activity != null) {
			Intent intent = new Intent(activity, OrderDetailActivity.class);
			intent.putExtra("orderId", orderId);
			intent.putExtra("isRoot", isHomeSwipe);
			intent.putExtra("fromNav", fromNav);
			intent.putExtra("uPhone", uphone);
			activity.startActivity(intent);
		}
	}
	
	/**
	 * 跳转到订单转移页面
	 * @param ss
	 * @param activity
	 * @param isHomeSwipe
	 * @param fromNav
	 * @param phone
	 */
	public static void openOrderTrans(String ss, FragmentActivity activity, boolean isHomeSwipe, boolean fromNav, String phone) {
		// ss is sent as "orderId" and the phone under "phone", which differs from the "uPhone" key
		// used by openOrderDetail.
		if (activity != null) {
			Intent intent = new Intent(activity, OrderTransActivity.class);
			intent.putExtra("orderId", ss);
			intent.putExtra("isRoot", isHomeSwipe);
			intent.putExtra("fromNav", fromNav);
			intent.putExtra("phone", phone);
			activity.startActivity(intent);
		}
	}
	
	/**
	 * 打开订单加心得
	 * @param page 订单id
	 * @param activity
	 * @param isHomeSwipe
	 * @param fromNav
	 */
	public static void openOrderAddComment(String page,
			FragmentActivity activity, boolean isHomeSwipe, boolean fromNav) {
		// The String parameter named page holds the order id and is sent as "orderId".
		if (activity != null) {
			Intent intent = new Intent(activity, OrderAddCommentActivity.class);
			intent.putExtra("orderId", page);
			intent.putExtra("isRoot", isHomeSwipe);
			intent.putExtra("fromNav", fromNav);
			activity.startActivity(intent);
		}
	}
	
	/**
	 * 订单加心得查看（心得已添加）
	 * @param orderId 订单id
	 * @param activity
	 */
	public static void openOrderCommentCheck(String orderId, FragmentActivity activity, boolean isHomeSwipe) {
		// Sends only the order id and the root flag; there is no fromNav extra.
		if (activity != null) {
			Intent intent = new Intent(activity, OrderaddCommentCheckActivity.class);
			intent.putExtra("orderId", orderId);
			intent.putExtra("isRoot", isHomeSwipe);
			activity.startActivity(intent);
		}
	}
	
	/**
	 * 跳转到推送消息页
	 *
	 * @param activity  跳转的Activity（最外层的Activity）
	 */
	public static void openPushMsg(FragmentActivity activity) {
		// No extras; per the existing doc comment, the caller should be the outermost activity.
		if (activity != null) {
			Intent intent = new Intent(activity, PushMsgActivity.class);
			activity.startActivity(intent);
		}
	}
	
	/**
	 * 跳转我的模块
	 * 
	 * @param activity
	 * @param moduleID  15 我的收藏，其他 浏览记录
	 */
	public static void openCollectOrHistory(FragmentActivity activity,
			int moduleID) {
		// There is no null check here, unlike the other openers.
		Intent intent ;
		// Exactly 15 picks the collection screen; any other value, such as 16 or 0, opens history.
		if (moduleID == 15) {
			intent = new Intent(activity, CollectActivity.class);
		} else {
			intent = new Intent(activity, HistoryActivity.class);
		}
		activity.startActivity(intent);
		
	}

	/**
	 * @param moreorder
	 * @param pageurl
     */
	public static void openPageChecked(boolean moreorder,PageUrlVO pageurl, FragmentActivity activity, boolean isRoot,boolean fromNav,Bundle bundle) {
		// Both branches end in dispatchPage; the login flag only changes isRoot.
		if(activity != null) {
			boolean isRandomGroup = AppState.sheepLoginPending == 1 ? true : false;
			if(isRandomGroup) {
				AppState.sheepLoginPending = 1;
			}
			boolean  isQqlogin=AppState.isQqLogin;
			// A non-QQ login dispatches with isRoot true; a QQ login dispatches with isRoot false.
			if (!isQqlogin) {
				PageNavigator.navigatePage(pageurl,activity,true,fromNav,bundle);
			} else {
				dispatchPage(pageurl,activity,false,fromNav,bundle);
			}
		}

	}


	/**
	 * 跳转到设置页
	 * @param activity
	 */
	public static void openSetting(FragmentActivity activity){
		if(activity != null) {
			Intent intent = new Intent(activity,SettingActivity.class);
			activity.startActivity(intent);
		}
	}

	
	/**
	 * 跳转到摇一摇界面
	 * @param activity
	 * @param isLogin
	 */
	public static void openShake(FragmentActivity activity, boolean isLogin){
		// isLogin tells the shake screen which of the two cases in openLoginOrBindPhone led here.
		if (activity != null) {
			Intent intent = new Intent(activity,ShakeActivity.class);
			intent.putExtra("isLogin", isLogin);
			activity.startActivity(intent);
		}
	}


	/**
	 * Goes to the page named by the "backto" argument, as a login would after success; without
	 * one nothing opens.
	 */
	public static void navigate(Bundle bundle, BaseActivity activity, boolean isRoot) {
		// A null bundle is treated like a missing "backto" key, so the method can be called with
		// no arguments safely.
		String backto = bundle == null ? null : bundle.getString("backto");
		if (activity != null && !TextUtils.isEmpty(backto)) {
			// backto may be relative; it is made absolute, parsed into a PageUrlVO and dispatched
			// with fromNav false and no bundle.
			navigatePage(PageUrlUtil.parseUrl(ClientUtils.toAbsoluteUrl(backto)), activity, isRoot, false, null);
		}
	}

	/**
	 * 打开外链
	 * @param url
	 * @param activity
	 */
	public static void openByUrl(String url,FragmentActivity activity,boolean isRoot){
		// An empty url returns at once. Otherwise the outcome depends only on hasNewOpu; the
		// isRoot argument does not affect either branch.
		if (activity != null && !TextUtils.isEmpty(url)) {
			boolean versionflag= UserSessionUtils.hasNewOpu(activity);

			if(versionflag){
				// With the new-version flag, the user-center page opens instead of login,
				// dispatched as non-root and non-navigation.
				PageNavigator.navigatePage(PageUrlUtil.parseUrl(ServerUrls.getUserCenterUrl()),activity, false,false,null);
			}else{
				// backto is taken from the url's query, and the remaining parameters are collected
				// separately by buildQueryString.
				String backToParams=ClientUtils.getUrlParam(url, "backto");
				String otherParams=ClientUtils.buildQueryString(url);
				Bundle bundle = null;
				if (!TextUtils.isEmpty(backToParams)) {
					if (bundle==null) {
						bundle = new Bundle();
					}
					try {
						// UTF-8 is a charset that every Java platform must support, so this catch
						// is not expected to run. If it did, the key would be left unset.
						backToParams=URLDecoder.decode(backToParams, "UTF-8");
						bundle.putString("backto", backToParams);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					LogUtil.logWarn("backto==backToParams==="+backToParams);
				}
				if (!TextUtils.isEmpty(otherParams)) {
					if (bundle==null) {
						bundle = new Bundle();
					}
					try {
						otherParams=URLDecoder.decode(otherParams, "UTF-8");
						bundle.putString("otherParams", otherParams);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					LogUtil.logWarn("backto=="+otherParams);
				}
				if (bundle == null) {
					bundle = new Bundle();
				}
				// The bundle always exists by this point, since it is created if neither parameter
				// was present, and it always carries goodstype 5.
				bundle.putInt("goodstype", 5);
				PageNavigator.openLogin(bundle, activity, false);
			}
		}

	}

	/**
	 * Runs before every navigation fragment transaction in this class. It acts only when the
	 * current menu page is a WebViewFragment, and its host must then be a BaseActivity for the
	 * cast.
	 */
	public static void resetWebView(){
		MenuFragment current = ClientUtils.getCurrentPage();
		if (current != null && current instanceof WebViewFragment) {
			BaseActivity activity = (BaseActivity) current.getActivity();
			if (activity.mWebView != null) {
				// Loading about:blank clears the shared activity web view, and webBlank records on
				// the fragment that this happened.
				activity.mWebView.loadUrl("about:blank");
				current.webBlank = true;
			}
		}	
	}
}
