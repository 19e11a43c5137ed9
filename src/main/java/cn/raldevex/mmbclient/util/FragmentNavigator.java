/*
 * Opens the app's pages as fragments added to the activity's R.id.content container, one static
 * method per page. Each method returns without effect when the activity is null. Otherwise it
 * builds or forwards an arguments Bundle, asks MenuFragmentFactory for the fragment of a fixed
 * integer page type with a title, and commits a transaction that adds it on top of what is shown.
 * Most methods record no back stack entry. Only showRootPage, and showHome with the "fromNav"
 * flag, add entries and hide the fragment tagged "rootPage", which only showRootPage creates.
 * showWebPage also records each web page in lists held by the BaseActivity.
 */
package cn.raldevex.mmbclient.util;

import android.os.Bundle;
import android.text.TextUtils;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.framework.MenuFragmentFactory;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.order.AdvanceGrabFragment;
import cn.raldevex.mmbclient.order.BuyHistoryValidateFragment;
import cn.raldevex.mmbclient.order.CategoryFragment;
import cn.raldevex.mmbclient.order.ColumnListFragment;
import cn.raldevex.mmbclient.order.CommentCodeFragment;
import cn.raldevex.mmbclient.order.EarlyGrabFragment;
import cn.raldevex.mmbclient.order.FlashSaleFragment;
import cn.raldevex.mmbclient.order.HomeFragment;
import cn.raldevex.mmbclient.order.ListPageFragment;
import cn.raldevex.mmbclient.order.OrderPagerFragment;
import cn.raldevex.mmbclient.order.ReceiverInfoFragment;
import cn.raldevex.mmbclient.order.UserCenterFragment;
import cn.raldevex.mmbclient.order.WebViewFragment;
import cn.raldevex.mmbclient.page.BaseActivity;
import cn.raldevex.mmbclient.model.HomeDataVO;
import cn.raldevex.mmbclient.model.IndexVO;
import cn.raldevex.mmbclient.model.PageUrlVO;
import cn.raldevex.touchscreenandroidclient.versionupdate.SettingStore;

import com.raldevex.android.support.v4.app.Fragment;
import com.raldevex.android.support.v4.app.FragmentActivity;
import com.raldevex.android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

/**
 * @说明：Fragment跳转公共类，统一跳转处理
 */
public class FragmentNavigator {

	/**
	 * 展示绑定手机界面
	 * @param bindType
	 */
	public static void showBindMobile(int bindType, FragmentActivity activity){
		// This activity null check appears in every method here. Without an activity there is no
		// FragmentManager, so the request is dropped silently and the caller gets no signal.
		if (activity!=null) {
			Bundle bun=new Bundle();
			// The bindType value is stored under the key "bindType" so the created page can read
			// it back from its arguments.
			bun.putInt("bindType", bindType);			
			int pageType=10;//绑定手机	
			// pageType 10 selects the page inside MenuFragmentFactory. The caller's bindType is the
			// only argument passed.
			MenuFragment fragment=MenuFragmentFactory.createFragmentWithArgs(false,pageType,"绑定手机",bun);
			FragmentTransaction transaction=activity.getSupportFragmentManager().beginTransaction();
			// R.id.content is the id used by every method in this class. Changing it in one place
			// makes that page differ from all the others.
			transaction.add(R.id.content, fragment);
			// commit() only schedules the transaction to run later on the main thread, and it
			// throws IllegalStateException once the activity has saved its state. No back stack
			// entry is recorded, so popping the back stack does not remove this page.
			transaction.commit();	
		}
	}
	
	/**
	 * 空白页面
	 * @param activity
	 * @param bun
	 */
	public static  void showBlankPage(Bundle bun,FragmentActivity activity){
		if (activity!=null) {
			// Page type 23 gets a null title, and the caller's Bundle is forwarded as given, null
			// included.
			int pageType=23;	
			MenuFragment fragment=MenuFragmentFactory.createFragmentWithArgs(true,pageType,null,bun);
			FragmentTransaction transaction=activity.getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.content, fragment,"");
			transaction.commit();
		}
	}	
	/**
	 * 展示登录界面
	 */
	public static void showLogin(Bundle bun,FragmentActivity activity,boolean needDel){
		if (activity!=null) {
			int pageType=2;	
			// The login page gets the caller's Bundle as its arguments; nothing is added to it
			// here.
			MenuFragment fragment=MenuFragmentFactory.createFragmentWithArgs(true,pageType,"账户登录",bun);
			FragmentTransaction transaction=activity.getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.content, fragment,"");
			transaction.commit();
		}
	}

	/**
	 * Shows the home page (factory type 1) in one of two ways chosen by the "isRoot" flag. True
	 * clears the back stack and installs a fresh home page tagged "rootPage" as the only entry.
	 * False hides the existing "rootPage" fragment and stacks another home page above it. A null
	 * Bundle makes the call do nothing.
	 */
	public static void showRootPage(BaseActivity activity,Bundle bun){
		if (activity!=null) {
			FragmentManager fm=activity.getSupportFragmentManager();
			if (bun!=null) {
				// getBoolean returns false for a missing key, so a Bundle without "isRoot" takes
				// the stacking branch. That branch relies on a "rootPage" fragment added earlier
				// by the true branch.
				if (bun.getBoolean("isRoot")) {
					// 清空回退栈后重新放入根页面
					int count=fm.getBackStackEntryCount();
					if (count>0) {
						// popBackStack() is asynchronous and pops one entry per call, so with
						// count 3 the loop queues three pops. They sit ahead of the add committed
						// below and run first, leaving the new home page as the only entry.
						for (int i=0;i<count;i++) {
							fm.popBackStack();
						}
					}
					FragmentManager fragmentManager = activity.getSupportFragmentManager();		
					// The cast needs MenuFragmentFactory.createFragment to return a HomeFragment for
					// type 1, otherwise it throws ClassCastException.
					HomeFragment fragmentNew = (HomeFragment)MenuFragmentFactory.createFragment(1,bun,"rootPage");					
					FragmentTransaction transaction=fragmentManager.beginTransaction();
					transaction.add(R.id.content, fragmentNew,"rootPage");
					// Naming the entry "rootPage" makes the home page itself a back stack entry,
					// so the next reset counts it and pops it with everything above.
					transaction.addToBackStack("rootPage");
					transaction.commit();
				}else {
					FragmentManager fragmentManager = activity.getSupportFragmentManager();		
					// The stacked home page gets an empty tag, so only the root keeps the
					// "rootPage" tag that this method and showHome look up.
					HomeFragment fragmentNew = (HomeFragment)MenuFragmentFactory.createFragment(1,bun,"");
					FragmentTransaction transaction=fragmentManager.beginTransaction();
					Fragment fragment = fragmentManager.findFragmentByTag("rootPage");
					// Hiding instead of removing keeps the root home page and its state. Because
					// the hide is recorded in the same back stack entry, popping that entry shows
					// the root again.
					transaction.hide(fragment);
					transaction.add(R.id.content, fragmentNew,"");
					transaction.addToBackStack("");
					transaction.commit();
				}
			}
		}
	}

	/**
	 * Opens a column list (type 22) titled with ClientUtils.getDisplayName(result). The HomeDataVO
	 * reaches the fragment through setColumnData, not through the Bundle, so this code puts only
	 * the caller's Bundle into the fragment's arguments.
	 */
	public static void showTypedPage(BaseActivity activity,Bundle bundle,HomeDataVO result){
		if (activity!=null) {
			FragmentManager fragManager = activity.getSupportFragmentManager();
			int pageType=22; 
			ColumnListFragment listFragment=(ColumnListFragment) MenuFragmentFactory.createFragmentWithArgs(true,pageType,ClientUtils.getDisplayName(result),bundle);
			// Setting the data before commit means it is in place when the fragment is attached,
			// since attachment happens only when the queued transaction runs.
			listFragment.setColumnData(result);
			FragmentTransaction transaction=fragManager.beginTransaction();
			transaction.add(R.id.content, listFragment,"");
			transaction.commit();
		}
	}	
	// 设置
	public static void showSettings(FragmentActivity activity ){		
		if (activity!=null) {
			int pageType=14;
			// Settings needs no arguments, so null is passed as the Bundle.
			MenuFragment fragment=MenuFragmentFactory.createFragmentWithArgs(false,pageType,"设置",null);
			FragmentTransaction transaction=activity.getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.content, fragment);
			transaction.commit();	
		}
	}

	/**
	 * Opens the comment list (type 8) for the item whose int id is stored under the key "id".
	 */
	public static void showMoreComments(FragmentActivity activity,int id){
		if (activity!=null) {
			Bundle bun=new Bundle();
			bun.putInt("id", id);
			int pageType=8; 
			MenuFragment fragment=MenuFragmentFactory.createFragmentWithArgs(false,pageType,"更多评论",bun);
			FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.content, fragment);
			transaction.commit();
		}
	}
	// 按类型和标题打开页面
	public static void showPageByType(FragmentActivity activity, int pageType, String title) {
		if (activity!=null) {
			// The caller picks the page type and the title. A new empty Bundle is passed, so the
			// factory never receives null from this method.
			MenuFragment fragment=MenuFragmentFactory.createFragmentWithArgs(true,pageType,title,new Bundle());
			FragmentTransaction transaction=activity.getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.content,fragment,"");
			transaction.commit();	
		}
	}
	// 编辑收货地址
	public static void showEditAddress(FragmentActivity activity, Bundle bun) {
		if (activity!=null) {
			int pageType=37;		
			// This method adds no keys; the edit page gets exactly the caller's Bundle.
			MenuFragment fragment=MenuFragmentFactory.createFragmentWithArgs(true,pageType,"编辑收货地址",bun);
			FragmentTransaction transaction=activity.getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.content,fragment,"");
			transaction.commit();	
		}
	}
	/**
	 * 展示查询订单界面
	 */
	public static void showOrderQuery(FragmentActivity activity,PageUrlVO page,boolean needDel){
		if (activity!=null) {
			Bundle bun=new Bundle();
			// The PageUrlVO is stored under "page"; putSerializable takes it because PageUrlVO is
			// Serializable.
			bun.putSerializable("page", page);
			FragmentManager fm=activity.getSupportFragmentManager();
			int pageType=30;
			// The cast requires the factory to return a ReceiverInfoFragment for type 30; any
			// other class throws ClassCastException.
			ReceiverInfoFragment fragment=(ReceiverInfoFragment) MenuFragmentFactory.createFragmentWithArgs(true,pageType,"查询订单",bun);
			FragmentTransaction transaction=fm.beginTransaction();
			transaction.add(R.id.content, fragment,"");
			transaction.commit();
		}
	}
	/**
	 * Opens the order lookup pager (type 26) with the PageUrlVO under "page". The name and phone
	 * saved in SettingStore under "findorder_username" and "findorder_phone" are prefilled as
	 * "uname" and "up".
	 */
	public static void showFindOrderForm(FragmentActivity activity,PageUrlVO page,boolean needDel,Bundle arguments){
		if (activity!=null) {
			// A caller-supplied Bundle is used as is, not copied, so the keys written below also
			// appear in the caller's object.
			Bundle bundle=(arguments==null?new Bundle():arguments);	
			String username=SettingStore.getInstance(activity).getString2("findorder_username", "");
			String phone=SettingStore.getInstance(activity).getString2("findorder_phone", "");
			// Empty saved values are skipped. If nothing was saved, a caller's own "uname"
			// survives, while a non-empty saved name overwrites it; the same holds for "up".
			if(!TextUtils.isEmpty(username)){
				bundle.putString("uname", username);
			}
			if(!TextUtils.isEmpty(phone)){
				bundle.putString("up", phone);
			}
			bundle.putSerializable("page", page);
			FragmentManager fm=activity.getSupportFragmentManager();
			int pageType=26;
			// The title is empty, and the cast requires an OrderPagerFragment for type 26.
			OrderPagerFragment fragment=(OrderPagerFragment) MenuFragmentFactory.createFragmentWithArgs(true,pageType,"",bundle);
			FragmentTransaction transaction=fm.beginTransaction();
			transaction.add(R.id.content, fragment,"");
			transaction.commit();

		}
	}

	/** 消息中心 */
	public static void showMessageCenter(FragmentActivity activity, boolean needDel) {
		if (activity != null) {
			int pageType = 13;  
			FragmentManager fm = activity.getSupportFragmentManager();			
			// The message center takes no arguments, so null is passed as the Bundle.
			MenuFragment fragment = MenuFragmentFactory.createFragmentWithArgs(false, pageType, "消息中心", null);
			FragmentTransaction transaction=fm.beginTransaction();
			transaction.add(R.id.content, fragment);
			transaction.commit();
		}
	}
	
	/**  短信验证 */
	public static void showSmsVerify(FragmentActivity activity, boolean needDel,boolean hasPassword,Bundle arguments) {
		if (activity != null) {
			int pageType = 31; 
			FragmentManager fm = activity.getSupportFragmentManager();
			// A null Bundle is swapped for an empty one, so the verification page always gets an
			// arguments object, possibly empty.
			Bundle bundle=arguments==null?new Bundle():arguments;
			MenuFragment fragment = MenuFragmentFactory.createFragmentWithArgs(false, pageType, "短信验证", bundle);
			FragmentTransaction transaction=fm.beginTransaction();
			transaction.add(R.id.content, fragment);
			transaction.commit();			
		}
	}

	// 商品评论
	public static void showProductReview(String orderId,FragmentActivity activity,boolean needDel) {
		if (activity!=null) {
			int pageType=33;		
			Bundle bun=new Bundle();
			// The order id is stored under "orderId"; a null id is stored as a null value rather
			// than skipped.
			bun.putString("orderId", orderId);
			FragmentManager fm=activity.getSupportFragmentManager();
			// The cast requires a CommentCodeFragment for type 33, otherwise ClassCastException.
			CommentCodeFragment fragment=(CommentCodeFragment) MenuFragmentFactory.createFragmentWithArgs(true,pageType,"商品评论",bun);
			FragmentTransaction transaction=fm.beginTransaction();
			transaction.add(R.id.content, fragment,"");
			transaction.commit();	
		}
	}

	/**
	 * 展示评论晒单界面
	 */
	public static void showReviewShare(String orderId,FragmentActivity activity,boolean needDel,boolean isFromSubmitFragment){	
		if (activity!=null) {
			int pageType=29;		
			Bundle bun=new Bundle();
			// The review page gets only the order id, under "orderId".
			bun.putString("orderId", orderId);
			FragmentManager fm=activity.getSupportFragmentManager();
			MenuFragment fragment=MenuFragmentFactory.createFragmentWithArgs(false,pageType,"评论晒单",bun);
			FragmentTransaction transaction=fm.beginTransaction();
			transaction.add(R.id.content, fragment);
			transaction.commit();	
		}
	}
	/** 物流信息 */
	public static void showLogistics(String orderId, FragmentActivity activity,boolean need,boolean hasPassword,String phone) {
		if (activity != null) {
			int pageType = 28;  
			Bundle bun=new Bundle();
			bun.putString("orderId", orderId);
			// The phone goes in under "phone" next to "orderId"; either may be null.
			bun.putString("phone", phone);
			FragmentManager fm = activity.getSupportFragmentManager();			
			MenuFragment fragment = MenuFragmentFactory.createFragmentWithArgs(false, pageType, "物流信息", bun);
			FragmentTransaction transaction=fm.beginTransaction();
			transaction.add(R.id.content, fragment);	
			transaction.commit();			
		}
	}
	/**
	 * 展示注册界面
	 */
	public static void showRegister(Bundle bun,FragmentActivity activity,boolean needDel){
		if (activity!=null) {
			int pageType=38;		
			// The caller's Bundle, possibly null, becomes the register page's arguments without
			// any keys added here.
			MenuFragment fragment=MenuFragmentFactory.createFragmentWithArgs(true,pageType,"注册",bun);
			FragmentTransaction transaction=activity.getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.content, fragment,"");
			transaction.commit();
		}
	}

	/**
	 * Adds another home page (type 1). When the arguments carry "fromNav" true, it hides the
	 * "rootPage" fragment and records the add on the back stack, so Back returns to the root.
	 * Otherwise the page is simply added with no entry.
	 */
	public static void showHome(BaseActivity activity,Bundle arguments){
		if (activity!=null) {
			FragmentManager fragManager = activity.getSupportFragmentManager();
			HomeFragment newFragment;
			int pageType=1;
			newFragment = (HomeFragment) MenuFragmentFactory.createFragmentWithArgs(true,pageType,"",arguments);
			FragmentTransaction transaction=fragManager.beginTransaction();		
			boolean isFromNav=false;
			if(arguments!=null){
				// A null Bundle and a missing "fromNav" key both leave isFromNav false.
				isFromNav=arguments.getBoolean("fromNav");
			}
			if (isFromNav) {
				Fragment fragment = fragManager.findFragmentByTag("rootPage");
				transaction.hide(fragment);
			}
			transaction.add(R.id.content,newFragment, "");
			// The same flag guards both the hide and the back stack entry, so a hidden root is
			// always paired with an entry whose pop shows it again.
			if(isFromNav){
				transaction.addToBackStack("");
			}
			transaction.commit();
		}
	}
	// 个人资料
	public static void showProfile(FragmentActivity activity) {
		if (activity!=null) {
			int pageType=34;
			// The profile page takes no arguments; null is passed as the Bundle.
			MenuFragment fragment=MenuFragmentFactory.createFragmentWithArgs(true,pageType,"个人资料",null);
			FragmentTransaction transaction=activity.getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.content,fragment,"");
			transaction.commit();			
		}		
	}
	// 修改个人资料
	public static void showEditProfile(FragmentActivity activity,Bundle bun) {
		if (activity!=null) {
			int pageType=35;
			// The edit page receives the caller's Bundle as given.
			MenuFragment fragment=MenuFragmentFactory.createFragmentWithArgs(true,pageType,"编辑个人资料",bun);
			FragmentTransaction transaction=activity.getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.content,fragment,"");
			transaction.commit();			
		}	
	}

	public static void showUserState(FragmentActivity activity,boolean isLogin){
		if (activity!=null) {
			Bundle bun=new Bundle();
			bun.putBoolean("isLogin", isLogin);
			int pageType=21;
			// Type 21 gets no title; the login state is the only argument, under "isLogin".
			MenuFragment fragment=MenuFragmentFactory.createFragmentWithArgs(true,pageType,null,bun);
			FragmentTransaction transaction=activity.getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.content,fragment,"");
			transaction.commit();			
		}
	}

	public static void showOrderDetail(String orderId,FragmentActivity activity,boolean needDel,boolean isFromUserCenter,String uPhone){
		if (activity!=null) {
			int pageType=27;		
			Bundle bun=new Bundle();
			bun.putString("orderId", orderId);
			// The phone goes in under "uPhone", a different key from the "phone" used by
			// showLogistics.
			bun.putString("uPhone", uPhone);
			MenuFragment fragment=MenuFragmentFactory.createFragmentWithArgs(false,pageType,"订单详情",bun);
			FragmentTransaction transaction=activity.getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.content, fragment);
			transaction.commit();	
		}
	}

	/**
	 * 展示字符串对应的页面
	 */
	public static void showStringPage(BaseActivity activity,Bundle bundle){
		if (activity!=null) {
			FragmentManager fragManager = activity.getSupportFragmentManager();
			int pageType=6; 
			// The title comes from string resource R.string.push_message_receiver_string1, so it follows the device locale.
			String name=activity.getResources().getString(R.string.push_message_receiver_string1);
			// The cast requires a ListPageFragment for type 6.
			ListPageFragment listFragment=(ListPageFragment) MenuFragmentFactory.createFragmentWithArgs(true,pageType,name,bundle);
			FragmentTransaction transaction=fragManager.beginTransaction();
			transaction.add(R.id.content, listFragment,"");
			transaction.commit();
		}
	}
	// 收货地址管理
	public static void showAddressManage(FragmentActivity activity) {
		if (activity!=null) {
			int pageType=36;		
			MenuFragment fragment=MenuFragmentFactory.createFragmentWithArgs(true,pageType,"收货地址管理",null);
			FragmentTransaction transaction=activity.getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.content,fragment,"");
			transaction.commit();	
		}
	}
	// 特殊page
	public static void showSpecialPage(FragmentActivity activity,Bundle bun) {
		if (activity!=null) {
			int pageType=18;		
			// Type 18 gets an empty title and the caller's Bundle as given.
			MenuFragment fragment=MenuFragmentFactory.createFragmentWithArgs(false,pageType,"",bun);
			FragmentTransaction transaction=activity.getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.content,fragment);
			transaction.commit();	
		}
	}

	/**
	 * 展示商品详情
	 */
	public static void showProductDetail(BaseActivity activity,Bundle bun){
		if (activity!=null) {
			int pageType=12; 
			// No keys are added here; the product page gets exactly the caller's Bundle.
			MenuFragment fragment=MenuFragmentFactory.createFragmentWithArgs(false,pageType,"商品详情",bun);
			FragmentTransaction transaction=activity.getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.content, fragment);
			transaction.commit();
		}
	}
	// 优惠券界面
	public static void showCoupons(FragmentActivity activity){
		if (activity!=null) {
			// Page type 25 is given inline; the coupon page gets no arguments.
			MenuFragment fragment=MenuFragmentFactory.createFragmentWithArgs(true,25,"优惠券",null);
			FragmentTransaction transaction=activity.getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.content, fragment,"");
			transaction.commit();	
		}
	}
	// 使用规则界面
	public static void showUsageRules(FragmentActivity activity,Bundle bun){
		if (activity!=null) {
			int pageType=39;		
			MenuFragment fragment=MenuFragmentFactory.createFragmentWithArgs(false,pageType,"使用规则",bun);
			FragmentTransaction transaction=activity.getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.content,fragment);
			transaction.commit();
		}
	}
	/**
	 * 展示一般分类页面
	 * */
	public static void showGenericPage(BaseActivity activity,
			Bundle bundle) {
		if (activity != null) {
			FragmentManager fragManager = activity.getSupportFragmentManager();
			int pageType = 4;
			// The cast requires a CategoryFragment for type 4.
			CategoryFragment listFragment = (CategoryFragment) MenuFragmentFactory
					.createFragmentWithArgs(false, pageType, "", bundle);		
			FragmentTransaction transaction=fragManager.beginTransaction();
			transaction.add(R.id.content,listFragment,"");
			transaction.commit();
		}
	}
	
	
	// 意见反馈
	public static void showFeedback(FragmentActivity activity) {
		if (activity!=null) {
			int pageType=16;		
			MenuFragment fragment=MenuFragmentFactory.createFragmentWithArgs(true,pageType,"意见反馈",null);
			FragmentTransaction transaction=activity.getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.content,fragment,"");
			transaction.commit();	
		}
	}
	
	public static void showDetailPage(FragmentActivity activity,Bundle bun){
		if (activity!=null) {
			int pageType=7; 
			// Type 7 gets an empty title and the caller's Bundle as given, null included.
			MenuFragment fragment=MenuFragmentFactory.createFragmentWithArgs(false,pageType,"",bun);
			FragmentTransaction transaction=activity.getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.content, fragment);
			transaction.commit();		
		}
	}
	
	/**
	 * 展示二级页面（标题至少两级的页面）
	 */
	public static void showSubPage(BaseActivity activity,Bundle bundle){
		if (activity!=null) {
			FragmentManager fragManager = activity.getSupportFragmentManager();
			int pageType=20; 
			// The cast requires a FlashSaleFragment for type 20.
			FlashSaleFragment listFragment=(FlashSaleFragment) MenuFragmentFactory.createFragmentWithArgs(true,pageType,"",bundle);
			FragmentTransaction transaction=fragManager.beginTransaction();
			transaction.add(R.id.content, listFragment,"");
			transaction.commit();
		}
	}
	// 修改绑定页面
	public static void showChangeBinding(FragmentActivity activity) {
		if (activity!=null) {
			int pageType=40;
			MenuFragment fragment=MenuFragmentFactory.createFragmentWithArgs(false,pageType,"修改绑定",new Bundle());
			FragmentTransaction transaction=activity.getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.content, fragment);
			transaction.commit();	
		}
	}
	// 每小时降价页面
	public static void showFlashPriceDrop(FragmentActivity activity,Bundle bundle){
		if (activity!=null) {
			// A null Bundle is replaced by an empty one before it reaches the factory.
			Bundle arguments=(bundle==null?new Bundle():bundle);
			FragmentManager fm = activity.getSupportFragmentManager();
			int pageType=41; 
			// The cast requires an AdvanceGrabFragment for type 41.
			AdvanceGrabFragment fragment = (AdvanceGrabFragment)MenuFragmentFactory.createFragmentWithArgs(true,pageType,"明星单品每小时降价",arguments);
			FragmentTransaction transaction=fm.beginTransaction();
			transaction.add(R.id.content, fragment,"");
			transaction.commit();	
		}

	}
	// 团页面
	public static void showGroupPage(BaseActivity activity,Bundle bundle){
		if (activity!=null) {
			FragmentManager fm = activity.getSupportFragmentManager();
			int pageType=42; 
			// The cast requires an EarlyGrabFragment for type 42, and the caller's Bundle is
			// passed even when null.
			EarlyGrabFragment fragment= (EarlyGrabFragment) MenuFragmentFactory.createFragmentWithArgs(true,pageType,"",bundle);
			FragmentTransaction transaction=fm.beginTransaction();
			transaction.add(R.id.content, fragment,"");
			transaction.commit();	
		}
	}
	
	/**
	 * 展示列表页面，没有分类
	 */
	public static void showListPage(FragmentActivity activity, Bundle bundle){
		if (activity!=null) {
			Bundle bun=(bundle==null?new Bundle():bundle);
			FragmentManager fm = activity.getSupportFragmentManager();
			int pageType=3; 
			// Besides showRootPage, this is the only method that calls createFragment(type,
			// bundle, tag) instead of createFragmentWithArgs. Type 3 must yield a
			// UserCenterFragment for the cast.
			UserCenterFragment fragment=(UserCenterFragment) MenuFragmentFactory.createFragment(pageType,bun,"");
			FragmentTransaction transaction=fm.beginTransaction();
			transaction.add(R.id.content, fragment,"");
			transaction.commit();	
		}
	}
	/**
	 * 展示网页
	 * @param activity
	 * @param bundle 页面参数
	 */
	public static void showWebPage(BaseActivity activity,Bundle bundle){
		if (activity!=null) {
			FragmentManager fm = activity.getSupportFragmentManager();
			int pageType = 11;
			// The cast requires a WebViewFragment for type 11. The fragment reference is kept so
			// it can be stored in the activity's list below.
			WebViewFragment fragment = (WebViewFragment) MenuFragmentFactory.createFragmentWithArgs(true, pageType, "", bundle);
			FragmentTransaction transaction=fm.beginTransaction();
			transaction.add(R.id.content, fragment,"");
			transaction.commit();
			// 记录网页历史
			if(activity.webviewHisList == null){
				activity.webviewHisList = new ArrayList<IndexVO>();
			}
			IndexVO indexData = new IndexVO();
			// Every newly opened web page starts at index 0.
			indexData.setIndex(0);
			if(activity.webviewHisList != null){
				activity.webviewHisList.add(indexData);
			}
			// webViewFragments is not created here, so the fragment is recorded only if the
			// activity already holds that list. When both lists exist, each call appends one item
			// to each in the same order.
			if(activity.webViewFragments != null){
				activity.webViewFragments.add(fragment);
			}
		}
	}
// 身份验证
public static void showIdentityVerify(FragmentActivity activity, Bundle bundle) {
	if (activity != null) {
		// Reassigning the parameter swaps a null Bundle for an empty one before it reaches the
		// factory.
		bundle = (bundle == null ? new Bundle() : bundle);
		FragmentManager fm = activity.getSupportFragmentManager();
		int pageType = 43;
		 // The cast requires a BuyHistoryValidateFragment for type 43.
		 BuyHistoryValidateFragment  fragment = (BuyHistoryValidateFragment) MenuFragmentFactory.createFragmentWithArgs(false, pageType, "身份验证", bundle);
		FragmentTransaction transaction=fm.beginTransaction();
		transaction.add(R.id.content, fragment, "");
		transaction.commit();	
	}
}
}
