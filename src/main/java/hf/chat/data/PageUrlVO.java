/*
 * Serializable description of a page to open: the constructor sets the type, id and load URL, and
 * setters add the list layout, activity type and extra parameters. The PAGE_* constants give type
 * values from 1 to 26, each used once, and the LISTVIEW_* constants name the two list layouts.
 */
package hf.chat.data;

import java.io.Serializable;

/**
 * 用于页面加载的类，相当于定义界面需要用到的model
 * 
 */
public class PageUrlVO implements Serializable {
	 public static final int PAGE_SHAKE = 15;//摇一摇
	 /**
	  * A fixed id keeps serialized objects readable across rebuilds as long as the fields stay
	  * compatible.
	  */
	 private static final long serialVersionUID = 1L;
	 
	 //页面type
	 //分栏目
	 public static final int PAGE_COLUMN = 1;
	 //分专题
	 public static final int PAGE_SUBJECT = 2;
	 //分活动
	 public static final int PAGE_ACTIVITY = 3;
	 //分类
	 public static final int PAGE_FILTER = 4;
	 //搜索记录
	 public static final int PAGE_SEARCH = 5;
	 //详情页
	 public static final int PAGE_PRODUCT = 6;
	 //个人信息
	 public static final int PAGE_USER_CENTER = 7;
	 //意见反馈
	 public static final int PAGE_FEED_BACK = 8;
	 //常用电话
	 public static final int PAGE_REALTED_PHONE = 9;
	 //网页
	 public static final int PAGE_WEB = 10;
	 //无效
	 public static final int PAGE_INVALID = 11;
	 //分类目录
	 public static final int PAGE_CATALOG = 12;
	 //二级分类
	 public static final int PAGE_SUB_CATALOG = 13;
	 //组团
	 public static final int PAGE_GROUP_RATE = 14;
	 
	 public static final int PAGE_LOGIN = 16;
	 //订单列表
	 public static final int PAGE_ORDERS = 17;
	 public static final int PAGE_ORDERMANUAL = 18;
	 //个人资料
	 public static final int PAGE_PERSONAL_DATA = 19;
	 //收货地址
	 public static final int PAGE_ADDRESS_INFO = 20;
	 //优惠券
	 public static final int PAGE_COUPON = 21;
	 //订单详情
	 public static final int PAGE_ORDERDETAIL = 22;
	 //在线客服
	 public static final int PAGE_IM_ICHAT = 23;
	 //晒单
	 public static final int PAGE_COLUMN_SHARE = 24;
	 //大牌秒杀
	 public static final int PAGE_HOURGRAB = 25;
	 public static final int PAGE_ADVANCE_DAY = 26;//预告
	 
	 //列表的type
	 public static final int LISTVIEW_COMMON = 0;
	 public static final int LISTVIEW_FALLWALL = 1;//杂志似的瀑布流
	 
	 //页面的基本参数
	 private int pageType;
	 private int pageId;
	 private String loadUrl;
	 
	 //其余的参数
	 private int listType;
	 private int activityType = -1;//活动类型，-1表示非活动类型
	 private String otherParams;//其他参数
	 
	 /**
	  * Only the type, id and URL are required; the others keep their defaults (listType 0,
	  * activityType -1, otherParams null) until set.
	  */
	 public PageUrlVO(int pageType,int pageId,String loadUrl){
		 this.pageType = pageType;
		 this.pageId = pageId;
		 this.loadUrl = loadUrl;
	 }

	public int getActivityType() {
		return activityType;
	}

	public int getListType() {
		return listType;
	}

	public String getLoadUrl() {
		return loadUrl;
	}

	public String getOtherParams() {
		return otherParams;
	}

	public int getPageId() {
		return pageId;
	}

	public int getPageType() {
		return pageType;
	}

	public void setActivityType(int activityType) {
		this.activityType = activityType;
	}

	public void setListType(int listType) {
		this.listType = listType;
	}

	public void setLoadUrl(String loadUrl) {
		this.loadUrl = loadUrl;
	}

	public void setOtherParams(String otherParams) {
		this.otherParams = otherParams;
	}

	public void setPageId(int pageId) {
		this.pageId = pageId;
	}

	public void setPageType(int pageType) {
		this.pageType = pageType;
	}

	@Override
	public String toString() {
		return "PageUrlVO [pageType=" + pageType + ", pageId=" + pageId
				+ ", listType=" + listType + "]";
	}
}
