/*
 * Builds the request and page URLs the client sends to the shop servers, as static string helpers
 * over the shared device and session fields in AppState. Most endpoint methods pass a relative
 * path with its query through urlEncode and append it to getCommonPrefixUrl, so the real path
 * travels as the encoded value of the trailing toUrl parameter of the ios.jsp gateway. When a
 * PageUrlVO carries a non-empty extra, buildWapRedirectUrl takes the place of the common prefix,
 * so the passed-through text is inserted before toUrl. Other helpers parse or rewrite incoming
 * page URLs: mapHtmlToApiUrl and rewriteWapUrl map static html links onto gateway calls, and
 * getProductQueryString with replaceOddMatches turns underscore-joined html names into query
 * strings. No result is cached, so each call reads the AppState values current at that moment.
 */
package cn.raldevex.mmbclient.util;

import android.content.Context;
import android.text.TextUtils;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.model.PageUrlVO;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户端 url集合
 */
public class ServerUrls {
	/**
	 * Public, static and not final, so any caller may reassign it, and every builder that uses it
	 * reads the value at call time. It ends with "?", so getCommonPrefixUrl and
	 * buildWapRedirectUrl append their first parameter with no separator.
	 */
	public static String iosJspPrefix = "http://client.shop.example/wap/ios.jsp?";
	/**
	 * Returned as is by getImSupportUrl; the other imSupport.do builders in this class go through
	 * the common prefix and do not read this field.
	 */
	public static String imSupportUrl = "http://client.shop.example/wap/ios/imSupport.do";

	/**
	 * 获取个人信息的Url
	 */
	public static String getPersonInfoUrl() {
		// The path has no query, so urlEncode only turns the slash into %2F and the URL ends with
		// toUrl=/ios%2FgetPersonInfo.do.
		return getCommonPrefixUrl() + urlEncode("ios/getPersonInfo.do");
	}

	/**
	 * 获取支充界面信息
	 * @param planId plan值
	 */
	public static String getZhichongPageUrl(String planId) {
		// Built on a fixed page address rather than the common prefix, so no device or channel
		// parameters are added; only the plan id is passed, through StringUtils.encode.
		return "http://client.shop.example/wap/touch/wallet/zhichong/index.jsp?id=" + StringUtils.encode(planId);
	}
	/**
	 * 获取编辑个人信息的Url
	 */
	public static String getEditPersonInfoUrl() {
		return getCommonPrefixUrl() + urlEncode("ios/editPersonInfo.do");
	}

	/**
	 * 取消订单的url
	 */
	public static String getCancelOrderUrl(String orderId) {
		// The order id goes through StringUtils.encode inside the path, and then the whole path,
		// including that result, goes through urlEncode as part of the toUrl value.
		return getCommonPrefixUrl() + urlEncode("ios/cancelOrder.do?id=" + StringUtils.encode(orderId));
	}

	/**
	 * 获取所有消息id的url
	 */
	public static String getAllMsgIdsUrl() {
		// AppState.email is concatenated raw into the path; its only escaping is the single
		// urlEncode pass over the whole path.
		return getCommonPrefixUrl() + urlEncode("ios/getAllMsgIds.do?cs=" + AppState.email);
	}

	/**
	 * 获取抵用券的地址
	 */
	public static String getVoucherUrl(String promotionId) {
		return getCommonPrefixUrl() + urlEncode("ios/getVoucher.do?promotionId=" + promotionId);
	}

	/**
	 * 获取当前系统时间
	 */
	public static String getNowTimeUrl() {
		// Builds and logs the same URL that the next line builds again and returns, so the logged
		// text matches the request.
		LogUtil.logError("getSerTime", ServerUrls.getCommonPrefixUrl() + urlEncode("ios/imSupport.do?m=getNowTime"));
		return getCommonPrefixUrl() + urlEncode("ios/imSupport.do?m=getNowTime");
	}

	/**
	 * 获取语音转换文字的Url
	 *
	 * @return 语音转换文字的Url
	 */
	public static String getVoiceConvertUrl(String voiceRec) {
		return getCommonPrefixUrl() + urlEncode("ios/voiceConvert.do?v=" + voiceRec);
	}

	public static String getImSupportUrl() {
		return imSupportUrl;
	}

	/**
	 * 获取下载新版本的Url
	 *
	 * @return 用于下载新版本
	 */
	public static String getAppUpdateUrl(int curVersion) {
		// Uses the client.do base from getClientUrl, so the update parameters are appended
		// directly with "&" rather than nested and encoded inside toUrl.
		return getClientUrl() + "&m=up&v_code=" + curVersion;
	}

	/**
	 * 获取listPage的path
	 */
	public static String getListPagePath(int listType, int splitType) {
		// Maps a list style to its endpoint path, ending in "?" so a query can follow: 2 subject,
		// 3 activity, 4 product list (fallprolist when splitType is 1, prolist for any other
		// splitType), 5 product search. Any other listType returns the empty string.
		String path = "";
		switch (listType) {
			case 2:
				path = "ios/subject.do?";
				break;
			case 3:
				path = "ios/getActivity.do?";
				break;
			case 4:
				if (splitType == 1) {
					path = "ios/fallprolist.do?";
				} else {
					path = "ios/prolist.do?";
				}
				break;
			case 5:
				path = "ios/searchProduct.do?";
				break;
		}

		return path;
	}

	/**
	 * 统计上报
	 */
	public static String getJoinUpStatisticsUrl(int type, int aType, int goodsId, String country, String searchCityName) {
		// Only a non-empty country is pre-encoded; the whole path is then encoded again by
		// urlEncode, so a country of "a b" becomes "a+b" here and "a%2Bb" in the final URL.
		// searchCityName passes only through the final urlEncode.
		try {
			if (!TextUtils.isEmpty(country)) {
				country = URLEncoder.encode(country, "UTF-8");
			}
		} catch (UnsupportedEncodingException e) {
			// If UTF-8 encoding fails, country stays as given and the URL is still built.
			e.printStackTrace();
		}
		return getCommonPrefixUrl() + urlEncode("ios/imSupport.do?m=joinUpStatistics&type=" + type + "&aType=" + aType + "&goodsId=" + goodsId + "&keyword=" + country + "&cateId=" + searchCityName);
	}

	/**
	 * 用于进入商品详情页
	 *
	 * @param id     商品ID
	 * @param netType 网络类型参数
	 */
	public static String getDetailUrl(int id, int netType, PageUrlVO pageUrlVO) {
		// The t parameter takes the current time in milliseconds, so two calls for the same
		// product yield different URLs.
		String path = "ios/detail.do?vc=" + AppState.versionCode + "&id=" + id + "&netType=" + netType + "&t=" + System.currentTimeMillis();
		// 如果pageUrlVO为空,或者extra为空,按原来的逻辑走. 否则拼接透传过来的字段
		if (pageUrlVO != null) {
			String extra = pageUrlVO.getExtra();
			if (!TextUtils.isEmpty(extra)) {
				// The base from buildWapRedirectUrl also ends with toUrl=/, so the encoded detail
				// path lands in the same place it would after the common prefix.
				return buildWapRedirectUrl(extra) + ServerUrls.urlEncode(path);
			}
		}
		return getCommonPrefixUrl() + ServerUrls.urlEncode(path);
	}

	/**
	 * 用于订单查询
	 * @param orderType 订单类型
	 * @param curPage
	 * @param phone
	 * @param certify
	 */
	public static String getOrdersUrl(int orderType, int curPage, String phone, String certify) {
		String path = "";
		// Both phone and certify must be non-empty to use findOrder.do with both values passed
		// through StringUtils.encode; if either is null or empty, getOrders.do is requested with
		// only type and page.
		if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(certify)) {
			path="ios/findOrder.do?t=" + orderType + "&curPage=" + curPage + "&uname=" + StringUtils.encode(phone) + "&up=" + StringUtils.encode(certify);
		} else {
			path="ios/getOrders.do?t=" + orderType + "&curPage=" + curPage;
		}
		return getCommonPrefixUrl() + ServerUrls.urlEncode(path);
	}

	/**
	 * 获取检查新版本的Url
	 *
	 * @return 用于检查新版本是否可用
	 */
	public static String getCheckNewVersionUrl(int vcode, String pk) {
		// getProtocolsUrl ends with "&", so method can follow directly; this URL is not nested in
		// toUrl, and only the package name is passed through StringUtils.encode.
		return getProtocolsUrl() + "method=checkNewVersion&v_code=" + vcode + "&pk=" + StringUtils.encode(pk);
	}

	/**
	 * 获取浮窗界面的Wap地址
	 *
	 * @param fType
	 * @param url
	 * @param netType
	 */
	public static String getClipUrl(int fType, String url, int netType) {
		// The url argument becomes the key parameter via StringUtils.encode before the whole clip
		// path is encoded into toUrl.
		return getCommonPrefixUrl() + ServerUrls.urlEncode("ios/clip.do?type=" + fType + "&key=" + StringUtils.encode(url) + "&netType=" + netType);
	}

	/**
	 * 生成加入购物车的URL地址
	 *
	 * @param goodsid
	 * @param groupid
	 * @param SetPack
	 * @param buynum
	 * @param urlTag 附加参数，为空时不拼接
	 */
	public static String getAddCartUrl(int goodsid, String groupid, String SetPack, int buynum, String urlTag) {
		// The g parameter joins the four values with commas in the fixed order goods id, group id,
		// set pack, buy count, e.g. 12, "3", "0", 1 gives g=12,3,0,1.
		String path="ios/addCart.do?g=" + goodsid + "," + groupid
				+ "," + SetPack + "," + buynum;
		// urlTag is appended as raw query text after "&", so it must already be in key=value form;
		// a tag that DisplayTextUtils.isNullOrEmpty reports as empty adds nothing.
		if (!DisplayTextUtils.isNullOrEmpty(urlTag)) {
			path += ("&" + urlTag);
		}
		return getCommonPrefixUrl() + urlEncode(path);
	}

	/**
	 * 生成加入购物车/立即购买的URL地址
	 *
	 * @param goodsId           商品id
	 * @param groupId
	 * @param isAddToCart       是否加入到购物车 true则加入到购物车,false 则立即购买
	 * @param urlTag            附加参数，为空时不拼接
	 */
	public static String getAddCartBuyUrl(int goodsId, String groupId, boolean isAddToCart, String urlTag) {
		String path = "";
		// isAddToCart true sends buy=0 and false sends buy=1; both branches take netType from
		// AppState rather than a parameter, and g holds only goods id and group id.
		if (isAddToCart) {
			path = "ios/addCart.do?"
					+ "buy=0&netType=" + AppState.netType + "&g="
					+ goodsId + "," + groupId;
		} else {
			path = "ios/addCart.do?"
					+ "buy=1&netType=" + AppState.netType + "&g="
					+ goodsId + "," + groupId;
		}
		if (!DisplayTextUtils.isNullOrEmpty(urlTag)) {
			path += ("&" + urlTag);
		}
		return getCommonPrefixUrl() + urlEncode(path);
	}

	/**
	 * 获取客户端活动地址
	 */
	public static String getAdUrl(long adId) {
		int versionCode = AppState.versionCode;
		// Goes onto the getClientUrl base with m=ad, so the request carries a, fr and cs from that
		// base plus the version code and ad id added here.
		return getClientUrl() + "&m=ad&vscd=" + versionCode + "&code=" + adId;
	}

	/**
	 * 构建已安装应用参数
	 */
	public static String buildInstalledAppsParam(Context context) {
		// Stays null unless the JSON is built: null is returned when the app list is null or
		// empty, when AppState.imei is empty, or when a JSONException is thrown.
		String instalappparam = null;
		try {
			List<Map<String, Object>> apps = InstalledApps.getInstalledApps(context);
			if (apps != null && apps.size() != 0) {
				if (TextUtils.isEmpty(AppState.imei)) {
					return null;
				}
				JSONObject jsonobj = new JSONObject();
				jsonobj.put("imei", StringUtils.encode(AppState.imei));
				jsonobj.put("vscd", AppState.versionCode);
				jsonobj.put("u", AppState.cu);
				jsonobj.put("en", 1);
				jsonobj.put("tel", AppState.phoneNumber);

				JSONArray array = new JSONArray();
				int ii = 0;

				// The index ii advances in the loop update together with the iterator, so each app
				// is written at the position matching its place in the list: the first map goes to
				// index 0, the second to 1, and so on.
				for (Iterator<Map<String, Object>> localIterator = apps.iterator(); localIterator.hasNext(); ii++) {
					Map<String, Object> map = localIterator.next();
					JSONObject appobj = new JSONObject();
					// Both values are cast to String, so each map must hold strings under app_name
					// and package_name.
					String name = (String) map.get("app_name");
					String pn = (String) map.get("package_name");
					appobj.put("name", name);
					appobj.put("pn", pn);
					array.put(ii, appobj);
				}
				jsonobj.put("pkgs", array);
				// The result is a form-style parameter, c= followed by the JSON text, e.g.
				// c={"imei":...,"pkgs":[{"name":...,"pn":...}]}.
				instalappparam = "c=" + jsonobj.toString();
			}
		} catch (JSONException localJSONException) {
		}
		return instalappparam;
	}

	/**
	 * 获取产品模版的queryString
	 *
	 * @param pageUrlVO
	 */
	public static String getProductQueryString(PageUrlVO pageUrlVO) {
		String queryString = "";
		// pageUrlVO must be non-null, since its page id and url are read before any check; a null
		// url yields the empty string.
		int pageId = pageUrlVO.getPageId();
		String url = pageUrlVO.getUrl();
		// 如果此url中 包含".htm" ,则是以'_'链接 否则以'&'链接
		if (url == null) {
			queryString = "";
		} else if (url.contains(".htm")) {
			// For html names the page id must be followed by "_": a url ending "/12_a_1_b_2.htm"
			// with page id 12 gives begin just after "12_", the slice "a_1_b_2", then
			// replaceOddMatches makes it "a_1&b_2" and the remaining underscores become "=",
			// giving "a=1&b=2".
			int begin = url.indexOf(pageId + "_");
			// If the page id with its separator is absent, the empty string is returned rather
			// than a partial query.
			if (begin == -1) {
				return "";
			}
			begin += new String(pageId + "_").length();
			int end = url.indexOf(".htm");
			queryString = replaceOddMatches(url.substring(begin, end), "_", "&").replaceAll("_", "=");
		} else {
			// For other urls everything after "<pageId>&" is taken as is, e.g. page id 7 in
			// "list?7&sort=2" yields "sort=2".
			int begin = url.indexOf(pageId + "&");
			if (begin == -1) {
				return "";
			}
			begin += new String(pageId + "&").length();
			queryString = url.substring(begin);
		}
		return queryString;
	}

	/**
	 * 获取产品列表页功能的API
	 *
	 * @param pageUrlVO
	 * @param listType  列表样式
	 * @param splitType 仅对listType为4时有效
	 */
	public static String getListUrl(PageUrlVO pageUrlVO, int listType, int splitType) {
		// Unlike getListPagePath, appends the query from getProductQueryString; for listType 3 a
		// sortType above -1 adds &type=, so -1 means no sort. A listType outside 2 to 5 returns
		// the empty string, and every result is a bare path with no prefix or encoding.
		String path = "";
		// url路由转换
		String queryString = getProductQueryString(pageUrlVO);
		switch (listType) {
			case 2:
				path = "ios/subject.do?" + queryString;
				break;
			case 3:
				path = "ios/getActivity.do?" + queryString;
				if (pageUrlVO != null && pageUrlVO.getSortType() > -1) {
					path += ("&type=" + pageUrlVO.getSortType());
				}
				break;
			case 4:
				if (splitType == 1) {
					path = "ios/fallprolist.do?" + queryString;
				} else {
					path = "ios/prolist.do?" + queryString;
				}
				break;
			case 5:
				path = "ios/searchProduct.do?" + queryString;
				break;
		}
		return path;
	}

	/**
	 * 拼接去往wap的url
	 *
	 * @param url
	 */
	public static String buildWapRedirectUrl(String url) {
		// Takes the same parameters as getCommonPrefixUrl, but the passed-through text is spliced
		// raw right after the encoded device code in a=, with no separator added here.
		String code = StringUtils.encode(AppState.imei);
		int fr = AppState.channel;
		int versionCode = AppState.versionCode;
		String cu = AppState.cu;
		// When the text already contains "fr=", the channel fr is not written and frpush=1 is
		// added; otherwise the channel fr leads the query. Both forms end with toUrl=/ so the
		// caller appends an encoded path.
		if (url.contains("fr=")) {
			return iosJspPrefix + "a=" + code + url + "&frpush=1&e=1&vscd=" + versionCode + "&cu=" + cu + "&toUrl=/";
		} else {
			return iosJspPrefix + "fr=" + fr + "&e=1&vscd=" + versionCode + "&cu=" + cu + "&a=" + code + url + "&toUrl=/";
		}
	}

	/**
	 * 获取分类搜索静态的url
	 *
	 * @param version
	 */
	public static String getCatalogUrl(String version, int paramInt) {
		return getCommonPrefixUrl() + urlEncode("ios/catalog.do?s=1&v=" + version + "&id=" + paramInt);
	}

	/**
	 * 生成登录地址
	 *
	 * @param user       用户名
	 * @param pwd        密码
	 */
	public static String getLoginUrl(String user, String pwd) {
		return getCommonPrefixUrl() + urlEncode("ios/login.do?u=" + user + "&p=" + pwd + "&en=1");
	}

	/**
	 * 获取qq登陆的Url
	 *
	 * @param openId 用户的openId
	 * @param name   用户的name
	 * @param gender 用户的性别
	 */
	public static String getQqLoginUrl(String openId, String name, int gender) {
		return getCommonPrefixUrl() + urlEncode("ios/qqLogin.do?openId=" + openId + "&un=" + name + "&gender=" + gender);
	}

	/**
	 * 注册地址
	 *
	 * @param username   用户名
	 * @param pwd        密码
	 * @param compctrolcode
	 */
	public static String getRegisterUrl(String username, String pwd, String compctrolcode) {
		return getCommonPrefixUrl() + urlEncode("ios/register.do?newReg=1&u=" + username + "&p=" + pwd + "&en=1&cc=" + compctrolcode);
	}

	/**
	 * 获取团购的时间分类列表路径
	 *
	 * @param nowVersion
	 * @param currTime
	 * @param nextTime
	 * @param netType
	 */
	public static String getHourGroupRateUrl(String nowVersion, String currTime, String nextTime, int netType) {
		// currTime is sent as curPage and nextTime as curTime, as the code assigns them.
		return getCommonPrefixUrl() + urlEncode("ios/groupRate.do?m=hour&nv=" + nowVersion + "&netType=" + netType + "&curPage=" + currTime + "&curTime=" + nextTime);
	}

	/**
	 * 获取分类搜索的地址
	 *
	 * @param keyWord  搜索的关键字
	 * @param nowUrl   type参数
	 * @param bcId
	 */
	public static String getCatalogSearchUrl(String version, String keyWord, String nowUrl, int bcId, int property) {
		// mmbId stays empty when AppState.loginUser is null, so the request still carries mmbId=
		// with no value.
		String mmbId = "";
		if (AppState.loginUser != null) {
			mmbId = AppState.loginUser.getMmbuid();
		}
		try {
			// The keyword is encoded once with UTF-8 and is not nested in another encoded value;
			// if encoding throws, the keyword is used as given. This search URL uses its own fixed
			// host, not the common prefix.
			keyWord = URLEncoder.encode(keyWord, "UTF-8");
		} catch (Exception e) {
		}
		return "http://search.shop.example/search/api/sp/product/client/catalogs?version="
				+ version + "&source=andriod&mmbId=" + mmbId + "&type="
				+ nowUrl + "&keyWord=" + keyWord + "&bcId=" + bcId + "&level=" + property + "&ip=1";
	}

	/**
	 * 返回反馈的Url
	 *
	 * @param pageId
	 * @param index
	 * @param phone
	 * @param email
	 */
	public static String getFeedbackUrl(String pageId, String index, String phone, String email, int netType) {
		// The phone and email arguments are written into the qq and pics parameters, and
		// resolution is height then width joined with "*", e.g. 1920*1080. Only the AppState phone
		// number is pre-encoded, as rp.
		String rp = StringUtils.encode(AppState.phoneNumber);
		return getCommonPrefixUrl() + urlEncode("ios/feedback.do?ept=1&c=" + pageId + "&p=" + index
				+ "&qq=" + phone + "&pics=" + email + "&resolution="
				+ AppState.screenHeight + "*" + AppState.screenWidth + "&svc="
				+ AppState.osVersion + "&pb=" + AppState.deviceModel + "&netType="
				+ netType + "&rp=" + rp);
	}

	/**
	 * 生成绑定手机地址
	 *
	 * @param validateCode
	 */
	public static String getBindPhoneUrl(String phone, String validateCode, boolean hasRelease) {
		// The two branches differ only in isReleaseBind=1, added between the phone and the code
		// when hasRelease is true.
		if (hasRelease) {
			return getCommonPrefixUrl() + ServerUrls.urlEncode("ios/bindPhone.do?t="
					+ phone + "&isReleaseBind=1&code=" + validateCode);
		} else {
			return getCommonPrefixUrl() + ServerUrls.urlEncode("ios/bindPhone.do?t="
					+ phone + "&code=" + validateCode);
		}
	}

	/**
	 * 获取广告列表的url
	 *
	 * @param isGetHome true：isHome=1 ，false：isHome=0
	 * @return urlStr
	 */
	public static String getAdListUrl(boolean isGetHome) {
		// The branches differ only in isHome, 1 for the home list and 0 otherwise, both tagged
		// with AppState.email as cs.
		if (isGetHome) {
			return getCommonPrefixUrl() + urlEncode("ios/adlist.do?isHome=1&cs=" + AppState.email);
		} else {
			return getCommonPrefixUrl() + urlEncode("ios/adlist.do?isHome=0&cs=" + AppState.email);
		}
	}

	/**
	 * 获取团购商品列表的path（不含公共前缀）
	 *
	 * @param isListAll true：isGrabing=0，false：isGrabing=1
	 */
	public static String getGroupRateListUrl(boolean isListAll, int netType) {
		// The result carries no prefix and is not encoded; the branch for grabbing items also sets
		// hasGoods=1.
		if (isListAll) {
			return "ios/groupRate.do?m=list&isGrabing=0&netType=" + netType;
		} else {
			return "ios/groupRate.do?m=list&isGrabing=1&hasGoods=1&netType=" + netType;
		}
	}

	/**
	 * 获取地址列表
	 *
	 * @param fromZeroContinent true：from=0，false：from=1
	 * @param levels            请求的级别
	 * @param districtId        地址ID
	 */
	public static String getAddressListUrl(boolean fromZeroContinent, int levels, int districtId) {
		// from is 0 when fromZeroContinent is true and 1 otherwise; level and id are passed in
		// both branches.
		if (fromZeroContinent) {
			return getCommonPrefixUrl() + urlEncode("ios/addressList.do?from=0&level=" + levels + "&id=" + districtId);
		} else {
			return getCommonPrefixUrl() + urlEncode("ios/addressList.do?from=1&level=" + levels + "&id=" + districtId);
		}
	}

	/**
	 * 获取验证码的Url
	 *
	 * @param isRegister true：注册的验证码 ，false：其他验证码
	 */
	public static String getSendVerifyCodeUrl(boolean isRegister, String phoneNum) {
		// newReg=1 is added only for registration codes; getVerifyCodeUrl uses the other branch.
		if (isRegister) {
			return getCommonPrefixUrl() + ServerUrls.urlEncode("ios/sendVerifyCode.do?newReg=1&t=" + phoneNum);
		} else {
			return getCommonPrefixUrl() + ServerUrls.urlEncode("ios/sendVerifyCode.do?t=" + phoneNum);
		}
	}

	/**
	 * 生成首页地址
	 *
	 * @param isInit   是否是第一次请求首页
	 * @param verision 首页版本
	 * @param pagId    页面标识符
	 * @param pageUrlVO
	 * @param netType
	 */
	public static String getHomeUrl(boolean isInit, String verision, int pagId, PageUrlVO pageUrlVO, int netType) {
		String path = "";
		// 如果是第一次请求，不带版本号
		if (isInit) {
			// A first request omits v, so no home version is reported; later requests add
			// v=verision after the same column, version code and netType values.
			path = "ios/home.do?columnId=" + pagId + "&vc=" + AppState.versionCode  + "&netType=" + netType;
		} else {
			path = "ios/home.do?columnId=" + pagId + "&vc=" + AppState.versionCode + "&netType=" + netType + "&v=" + verision;
		}

		// 如果pageUrlVO为空,或者extra为空,按原来的逻辑走. 否则拼接透传过来的字段
		if (pageUrlVO != null) {
			String extra = pageUrlVO.getExtra();
			if (!TextUtils.isEmpty(extra)) {
				return buildWapRedirectUrl(extra) + urlEncode(path);
			}
		}
		return getCommonPrefixUrl() + ServerUrls.urlEncode(path);
	}

	/**
	 * 获得公共前缀Url，包括fr、e、vscd、cu、a和toUrl参数
	 */
	public static String getCommonPrefixUrl() {
		// Rebuilt from AppState on each call; only the device code goes through
		// StringUtils.encode, while channel, version code and cu go in raw. The trailing toUrl=/
		// is left open so callers append an encoded path, e.g. toUrl=/ios%2FcartCount.do.
		String code = StringUtils.encode(AppState.imei);
		int fr = AppState.channel;
		int versionCode = AppState.versionCode;
		String cu = AppState.cu;
		return iosJspPrefix + "fr=" + fr + "&e=1&vscd=" + versionCode + "&cu=" + cu + "&a=" + code + "&toUrl=/";
	}

	/**
	 * 获取团购列表wap地址
	 *
	 * @param gourpType 0:/touch/hourGroupRate.do
	 *                   非0:/touch/proGroupRate.do
	 */
	public static String getGroupRateWapUrl(int gourpType) {
		// 0 selects the hour group page and any other value the product group page.
		if (gourpType == 0) {
			return "http://client.shop.example/wap/"
					+ "/touch/hourGroupRate.do";
		} else {
			return "http://client.shop.example/wap/"
					+ "/touch/proGroupRate.do";
		}
	}

	/**
	 * 获取评论列表
	 *
	 * @param goodsId 商品ID
	 * @param curPage 当前页
	 */
	public static String getCommentsUrl(int goodsId, int curPage) {
		return getCommonPrefixUrl() + urlEncode("ios/comments.do?goodsId=" + goodsId + "&curPage=" + curPage);
	}

	/**
	 * 获取带jdInfo参数的商品详情url
	 *
	 * @param id
	 * @param netType
	 */
	public static String getJdDetailUrl(int id, int netType, PageUrlVO pageUrlVO) {
		// Unlike getDetailUrl, this path adds jdInfo=1 and no timestamp, so repeated calls with
		// the same id and netType give the same URL while AppState is unchanged.
		String path = "ios/detail.do?vc=" + AppState.versionCode + "&id=" + id + "&netType=" + netType
				+ "&jdInfo=1";
		// 如果pageUrlVO为空,或者extra为空,按原来的逻辑走. 否则拼接透传过来的字段
		if (pageUrlVO != null) {
			String extra = pageUrlVO.getExtra();
			if (!TextUtils.isEmpty(extra)) {
				return buildWapRedirectUrl(extra) + urlEncode(path);
			}
		}
		return getCommonPrefixUrl() + urlEncode(path);
	}

	/**
	 * 验证cdkey
	 *
	 * @param activityNum , cdkey
	 */
	public static String getVerifyCdkeyUrl(int activityNum, String cdkey) {
		String path = "ios/verifyCdkey.do?g=" + activityNum + "," + cdkey;
		// Logs the bare path, before the prefix and encoding are applied.
		LogUtil.logError("getCDK", path);
		return getCommonPrefixUrl() + urlEncode(path);
	}

	/**
	 * 上报广告的url
	 *
	 * @param mAdId
	 */
	public static String getUpAdUrl(long mAdId) {
		return getClientUrl() + "&m=upAd&c=" + mAdId;
	}

	/**
	 * 获取即将开团的地址
	 */
	public static String getWillCountUrl(PageUrlVO pageUrlVO) {
		String path = "ios/groupRate.do?m=willCount";
		// 如果pageUrlVO为空,或者extra为空,按原来的逻辑走. 否则拼接透传过来的字段
		if (pageUrlVO != null) {
			String extra = pageUrlVO.getExtra();
			if (!TextUtils.isEmpty(extra)) {
				return buildWapRedirectUrl(extra) + urlEncode(path);
			}
		}
		return getCommonPrefixUrl() + urlEncode(path);
	}

	/**
	 * 获取ios.jsp的path
	 *
	 * @param refer
	 */
	public static String getIosJspPath(String refer) {
		// Returns only the part starting at /ios.jsp, with the same parameters as the common
		// prefix; a non-empty refer adds frpush=1, but the fr written is still AppState.channel,
		// not the refer value.
		String code = StringUtils.encode(AppState.imei);
		int fr = AppState.channel;
		int versionCode = AppState.versionCode;
		String cu = AppState.cu;
		if (TextUtils.isEmpty(refer)) {
			return "/ios.jsp?fr=" + fr + "&e=1&vscd=" + versionCode + "&cu=" + cu + "&a=" + code + "&toUrl=/";
		} else {
			return "/ios.jsp?fr=" + fr + "&frpush=1&e=1&vscd=" + versionCode + "&cu=" + cu + "&a=" + code + "&toUrl=/";
		}
	}

	/**
	 * 获取活动商品数据的Url
	 *
	 * @param activeProductId 商品Id
	 * @param netType
	 */
	public static String getProductNewInfoUrl(String activeProductId, int netType) {
		return getCommonPrefixUrl() + ServerUrls.urlEncode("ios/productNewInfo.do?goodsIds="
				+ activeProductId + "&activity=1&from=search&netType=" + netType);
	}

	/**
	 * 更改密码
	 *
	 * @param phone     手机号码
	 * @param certCode
	 */
	public static String getChangePwdUrl(String phone, String certCode) {
		return getCommonPrefixUrl() + ServerUrls.urlEncode("ios/changepwd.do?t="
				+ phone + "&pwd=" + certCode);
	}

	/**
	 * 将字符串中第奇数次(从0计)匹配regexPattern的位置的字符替换为replacePattern
	 *
	 * @param input
	 */
	public static String replaceOddMatches(String input, String regexPattern, String replacePattern) {
		// Scans matches in order and records the start of the second, fourth and later matches
		// (count 1, 3, ...), then overwrites one character at each recorded position; positions
		// stay aligned while the replacement is one character, as with "&" in
		// getProductQueryString. E.g. "a_1_b_2" matches at 1, 3 and 5; only 3 is recorded, giving
		// "a_1&b_2".
		Pattern p = Pattern.compile(regexPattern);
		Matcher m = p.matcher(input);
		int count = 0;
		ArrayList<Integer> locs = new ArrayList<Integer>();
		while (m.find()) {
			if (count % 2 == 1) {
				locs.add(m.start());
			}
			count++;
		}
		if (locs.size() != 0) {
			for (int i : locs) {
				input = input.substring(0, i) + replacePattern + input.substring(i + 1);
			}
		}
		return input;
	}

	/**
	 * 获取商品搜索的地址
	 *
	 * @param nowUrl   type参数
	 * @param keyWord
	 */
	public static String getProductSearchUrl(String version, String nowUrl, String keyWord, int bcId, int property) {
		// Same mmbId and keyword handling as getCatalogSearchUrl, against the product search
		// endpoint without the catalogs segment.
		String mmbId = "";
		if (AppState.loginUser != null) {
			mmbId = AppState.loginUser.getMmbuid();
		}
		try {
			keyWord = URLEncoder.encode(keyWord, "UTF-8");
		} catch (Exception e) {
		}
		return "http://search.shop.example/search/api/sp/product/client?version="
				+ version + "&source=andriod&mmbId=" + mmbId + "&type="
				+ nowUrl + "&keyWord=" + keyWord + "&bcId=" + bcId + "&level=" + property + "&ip=1";
	}

	/**
	 * 获取操作心愿单地址
	 *
	 * @return url
	 */
	public static String getWishUrl(boolean isAdd, int productId) {
		String path;
		// isAdd selects m=add, otherwise m=del, for the same product id.
		if (isAdd) {
			path = "ios/optProductToWish.do?m=add&pId=" + productId;
		} else {
			path = "ios/optProductToWish.do?m=del&pId=" + productId;
		}
		return getCommonPrefixUrl() + urlEncode(path);
	}

	/**
	 * 拼接一些请求的公共参数 Url
	 */
	public static String getClientUrl() {
		// The a value is the raw AppState.imei, not passed through StringUtils.encode as in the
		// prefix builders; cs carries AppState.email, and callers append more parameters with "&".
		return "http://client.shop.example/wap/client.do?a=" + AppState.imei + "&fr=" + AppState.channel + "&cs=" + AppState.email;
	}

	/**
	 * 根据商品ID获取产品html页面地址
	 *
	 * @return 商品页面html地址
	 */
	public static String getProductHtmlUrl(int productid) {
		return "http://shop.example/wap/touch/html/product/id_" + productid + ".htm";
	}

	/**
	 * 获取团购商品列表
	 *
	 * @param type
	 * @param pageId
	 */
	public static String getProGroupRateUrl(int type, int pageId) {
		return getCommonPrefixUrl() + urlEncode("ios/groupRate.do?m=pro&type=" + type + "&curPage=" + pageId);
	}

	/**
	 * 获取菜单
	 *
	 * @param menu_type
	 */
	public static String getMenuUrl(String menu_type) {
		// Uses getClientBaseUrl, which has no cs, and sends the email as p through
		// StringUtils.encode.
		return getClientBaseUrl() + "&m=getMenu&code=" + menu_type + "&p=" + StringUtils.encode(AppState.email);
	}

	/**
	 * 预占商品接口
	 *
	 * @param cdkey
	 * @param productId
	 */
	public static String getProductCdkUrl(String cdkey, int productId) {
		// The path starts with "/", so after toUrl=/ the encoded value begins with %2F, e.g.
		// toUrl=/%2Fpc%2FproductCdk.do%3Fcdk%3D...
		return getCommonPrefixUrl() + urlEncode("/pc/productCdk.do?cdk=" + cdkey + "&groupId=" + productId);
	}

	/**
	 * 获取订单状态及可用操作的接口
	 *
	 * @param nUpcode
	 * @param orderId
	 */
	public static String getOrderStatusUrl(String nUpcode, String orderId) {
		// nUpcode is sent as id and orderId as up, both through StringUtils.encode.
		return getCommonPrefixUrl() + ServerUrls.urlEncode("ios/getOrderStatusAndCanOper.do?id=" + StringUtils.encode(nUpcode) + "&up=" + StringUtils.encode(orderId));
	}

	/**
	 * 检测评论码正确性
	 *
	 * @param nUpcode
	 * @param orderId
	 */
	public static String getCheckCommentCodeUrl(String nUpcode, String orderId, String phone) {
		// nUpcode goes into orderid, orderId into commentcode and phone into uphone, each through
		// StringUtils.encode.
		return getCommonPrefixUrl() + ServerUrls.urlEncode("ios/checkCommentCode.do?orderid=" + StringUtils.encode(nUpcode) + "&commentcode=" + StringUtils.encode(orderId) + "&uphone=" + StringUtils.encode(phone));
	}

	/**
	 * 如果value为true则按selectType获取，否则m=0
	 */
	public static String getBirthOrJobUrl(boolean value, int selectType) {
		// When value is false, selectType is ignored and m=0 is sent.
		if (value) {
			return getCommonPrefixUrl() + ServerUrls.urlEncode("ios/getBirthOrJob.do?m=" + selectType);
		} else {
			return getCommonPrefixUrl() + ServerUrls.urlEncode("ios/getBirthOrJob.do?m=0");
		}
	}

	/**
	 * 拼接一些请求的公共参数 Url
	 */
	public static String getClientBaseUrl() {
		return "http://client.shop.example/wap/client.do?a=" + AppState.imei + "&fr=" + AppState.channel;
	}

	/**
	 * 上报广告点击
	 *
	 * @param type
	 */
	public static String getAddAdLogUrl(int type) {
		return getCommonPrefixUrl() + urlEncode("ios/addAdLog.do?id=" + type);
	}

	/*
	 * 获取地址接口
	 */
	public static String getAddressUrl(int method, int regionId) {
		String path = null;
		// Methods 0, 1 and 2 send only m; method 3 also sends the region id.
		switch (method) {
			case 0:
				path = "ios/address.do?m=0";
				break;
			case 1:
				path = "ios/address.do?m=1";
				break;
			case 2:
				path = "ios/address.do?m=2";
				break;
			case 3:
				path = "ios/address.do?m=3&id=" + regionId;
				break;
		}
		return getCommonPrefixUrl() + ServerUrls.urlEncode(path);
	}

	/**
	 * 获取启动屏的地址
	 */
	public static String getScreenUrl(String version) {
		int versionCode = AppState.versionCode;
		return getClientUrl() + "&m=getScreen&vscd=" + versionCode + "&v=" + version;
	}

	/**
	 * 优惠券领券接口
	 *
	 * @param cdk
	 * @param promotionId
	 * @return url
	 */
	public static String getVoucherPromotionUrl(String cdk, int promotionId) {
		String urlTail = "/promotion/gameVipPromotion.do?cdk=" + cdk + "&doaction=getVoucher" + "&promotionId=" + promotionId;
		return getCommonPrefixUrl() + urlEncode(urlTail);
	}

	/**
	 * 获取订单详情的地址
	 *
	 * @param nUpcode
	 * @param orderId
	 * @return url
	 */
	public static String getOrderDetailUrl(String nUpcode, String orderId) {
		// Uses the same id and up mapping as getOrderStatusUrl.
		return getCommonPrefixUrl() + ServerUrls.urlEncode("ios/orderDetail.do?id=" + StringUtils.encode(nUpcode) + "&up=" + StringUtils.encode(orderId));
	}

	/**
	 * 获取Application的配置信息
	 */
	public static String getAppConfigUrl(String configContent, String connectType, String phoneDensityPixels) {
		// configContent goes into v, connectType into version and phoneDensityPixels into
		// location, as the code assigns them.
		String getUrl = "/ios/getAppConfig.do?m=combin&v=" + configContent +
				"&version=" + connectType + "&location=" + phoneDensityPixels;
		return getCommonPrefixUrl() + ServerUrls.urlEncode(getUrl);
	}

	/**
	 * 获取客户端协议相关的Url
	 *
	 * @return 客户端协议相关的Url
	 */
	public static String getProtocolsUrl() {
		// The trailing "&" lets callers append the next parameter directly, as
		// getCheckNewVersionUrl does with method=; imei is raw here.
		String imei = AppState.imei;
		return "http://client.shop.example/wap/client/android/phone/clientProtocols.do?imei=" + imei
				+ "&fr=" + AppState.channel + "&";
	}

	/**
	 * 商品html页面地址
	 *
	 * @param productid 商品ID
	 */
	public static String getHtmlProductPageUrl(int productid) {
		// The same html/product/id_ path shape as getProductHtmlUrl but on the client host, a form
		// that mapHtmlToApiUrl recognises.
		return "http://client.shop.example/wap/"
				+ "touch/html/product/id_" + productid + ".htm";
	}

	/**
	 * 获取摇一摇的接口
	 *
	 * @param pageId
	 */
	public static String getShakeUrl(int pageId, int choiceValue) {
		String path = null;
		// Page ids 1 to 5 are copied unchanged into t, with choiceValue as id.
		switch (pageId) {
			case 1:
				path = "ios/shake.do?m=rockCalcu&t=1&id=" + choiceValue;
				break;
			case 2:
				path = "ios/shake.do?m=rockCalcu&t=2&id=" + choiceValue;
				break;
			case 3:
				path = "ios/shake.do?m=rockCalcu&t=3&id=" + choiceValue;
				break;
			case 4:
				path = "ios/shake.do?m=rockCalcu&t=4&id=" + choiceValue;
				break;
			case 5:
				path = "ios/shake.do?m=rockCalcu&t=5&id=" + choiceValue;
				break;
		}

		return getCommonPrefixUrl() + ServerUrls.urlEncode(path);
	}

	/**
	 * 将传入的页面的url进行截取一级域名
	 *
	 * @param url
	 */
	public static String getDomainFromUrl(String url) {
		String regex = "(?<=http://|\\.)[^.]*?\\.(com|cn|net|org|biz|info|cc|tv)";
		Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(url);

		// When nothing matches, group() throws IllegalStateException, which the catch absorbs, so
		// the method returns null.
		matcher.find();
		String domain = null;
		try {
			domain = matcher.group();
		} catch (Exception e) {
		}
		return domain;
	}

	/**
	 * 获取反馈浮窗的Url
	 *
	 * @param orderId
	 * @param isIssue netType参数
	 */
	public static String getFeedbackClipUrl(String orderId, int isIssue) {
		return getCommonPrefixUrl() + ServerUrls.urlEncode("ios/clip.do?id=" + orderId + "&m=feedback"
				+ "&netType=" + isIssue);
	}

	/**
	 * 查看订单物流信息
	 *
	 * @param nUpcode
	 * @param orderId
	 * @return url
	 */
	public static String getOrderTransportUrl(String nUpcode, String orderId) {
		String path = "";
		if (TextUtils.isEmpty(orderId)) {
			path = "ios/orderTransport.do?id=" + StringUtils.encode(nUpcode);
		} else {
			path = "ios/orderTransport.do?id=" + StringUtils.encode(nUpcode) + "&up=" + StringUtils.encode(orderId);
		}
		return getCommonPrefixUrl() + ServerUrls.urlEncode(path);
	}

	/**
	 * 用于url路由转换时，将oldUri及其之后的部分替换为newUri加页面id
	 * @param url
	 * @param oldUri
	 * @param newUri
	 */
	private static String replaceUrlSegment(String url, String oldUri, String newUri) {
		String tmp = url;
		int index = tmp.indexOf(oldUri);
		// Everything from oldUri onward, such as ".htm" or a trailing query, is dropped and
		// replaced by newUri plus the id that PageUrlUtil.getPageId reads for that segment.
		int productId = PageUrlUtil.getPageId(tmp, oldUri);
		if (index != -1)
		 return (tmp.substring(0, index) + newUri + productId);
		else
			return url;
	}

	/**
	 * 每次发送的请求,获取该请求的公共统计参数
	 */
	public static String getStatParamsString() {
		// Returns null only on JSONException. The keys carry: a the encoded imei, ua the encoded
		// device model, fr the encoded channel, bb the encoded OS version, cp the encoded phone
		// number, plus e=1, vscd and raw cu; the result is c= followed by the JSON text.
		String params = null;
		try {
			JSONObject jsonobj = new JSONObject();
			String imical = StringUtils.encode(AppState.imei);
			String phonenum = StringUtils.encode(AppState.deviceModel);
			String fr = StringUtils.encode(AppState.channel + "");
			String zone = StringUtils.encode(AppState.osVersion);
			String area = StringUtils.encode(AppState.phoneNumber);

			jsonobj.put("e", 1);
			jsonobj.put("a", imical);
			jsonobj.put("vscd", AppState.versionCode);
			jsonobj.put("cu", AppState.cu);
			jsonobj.put("ua", phonenum);
			jsonobj.put("fr", fr);
			jsonobj.put("bb", zone);
			jsonobj.put("cp", area);
			params = "c=" + jsonobj.toString();

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * 购买历史验证接口
	 * @param requestType
	 * @param productId
	 */
	public static String getValidateBuyHistoryUrl(int requestType, int productId) {
		String path = null;
		// Types 0, 1 and 2 select hasBuyHistory, getValidateData and check; productId is used only
		// for type 2.
		if (requestType == 0) {
			path = "ios/validateBuyHistory.do?m=hasBuyHistory";
		} else if (requestType == 1) {
			path = "ios/validateBuyHistory.do?m=getValidateData";
		} else if (requestType == 2) {
			path = "ios/validateBuyHistory.do?m=check&id=" + productId;
		}
		return getCommonPrefixUrl() + ServerUrls.urlEncode(path);
	}

	/**
	 * 添加统计参数
	 *
	 * @param url
	 */
	public static String appendStatParams(String url) {
		if (!TextUtils.isEmpty(getDomainFromUrl(url)) && !TextUtils.isEmpty(url)) {
			if ((url.contains("http://") || url.contains("https://"))) {
				if (!url.contains("fr=")) {
					String code = StringUtils.encode(AppState.imei);
					int fr = AppState.channel;
					int versionCode = AppState.versionCode;
					String cu = AppState.cu;
					if (url.contains("?")) {
						url += "&a=" + code + "&e=1&vscd=" + versionCode + "&cu=" + cu
								+ "&fr=" + fr;
					} else {
						url += "?a=" + code + "&e=1&vscd=" + versionCode + "&cu=" + cu +
								"&fr=" + fr;
					}
				}
			}
		}
		return url;
	}

	/**
	 * 校验订单详情验证码
	 *
	 * @param nUpcode
	 * @param orderId   验证码
	 */
	public static String getCheckOrderDetailCodeUrl(String nUpcode, String orderId) {
		// Only nUpcode is pre-encoded; orderId is sent raw as validateCode inside the path.
		return getCommonPrefixUrl() + ServerUrls.urlEncode("ios/checkOrderDetailCode.do?orderid="
				+ StringUtils.encode(nUpcode) + "&validateCode=" + orderId);
	}

	/**
	 * 获取sid
	 */
	public static String getSidUrl() {
		String urlTail = "ios/getsidmmbuid.do";
		return getCommonPrefixUrl() + urlEncode(urlTail);
	}

	/**
	 * 限定一次url编码
	 *
	 * @param str
	 * @return 返回编码后的字符串
	 */
	public static String urlEncode(String str) {
		// Encodes the whole string once as UTF-8 form data, so "ios/a.do?x=1&y=2" becomes
		// "ios%2Fa.do%3Fx%3D1%26y%3D2" and spaces become "+". If encoding throws, the input is
		// returned unchanged.
		try {
			str = URLEncoder.encode(str, "UTF-8");
		} catch (Exception e) {
		}
		return str;
	}

	/**
	 * 获取词库搜索的地址
	 *
	 * @param keyWord
	 */
	public static String getThesaurusSearchUrl(String version, String keyWord) {
		String mmbId = "";
		if (AppState.loginUser != null) {
			mmbId = AppState.loginUser.getMmbuid();
		}
		try {
			keyWord = URLEncoder.encode(keyWord, "UTF-8");
		} catch (Exception e) {
		}
		// The keyword is sent as t; mmbId and keyword handling match the other search builders.
		return "http://search.shop.example/search/api/thesaurus/searchByWord.do?version="
				+ version + "&source=andriod&mmbId=" + mmbId + "&t="
				+ keyWord;
	}

	/**
	 * 获取购物车数量
	 */
	public static String getCartCountUrl() {
		return getCommonPrefixUrl() + urlEncode("ios/cartCount.do");
	}

	/**
	 * 获取微信登陆的Url
	 */
	public static String getQqWxLoginUrl(String openId) {
		// Adds isWx=1 on the same qqLogin endpoint and sends no name or gender, unlike
		// getQqLoginUrl.
		return getCommonPrefixUrl() + urlEncode("ios/qqLogin.do?openId=" + openId + "&isWx=1");
	}

	/**
	 * 获取购物车的页面地址
	 */
	public static String getCartPageUrl() {
		// The StringBuilder joins two fixed parts, so the result is always the same cart page
		// address.
		return new StringBuilder().append("http://client.shop.example/wap/").append("shop/acart.do").toString();
	}

	/**
	 * 分类静态url
	 *
	 * @param version 分类静态html版本
	 */
	public static String getCatalogSimpleUrl(String version) {
		return getCommonPrefixUrl() + urlEncode("ios/catalog.do?s=1&v=" + version);
	}

	/**
	 * 获取关于我们的页面地址
	 */
	public static String getAboutPageUrl() {
		return "http://client.shop.example/wap/touch/StaticPage.do?alias=about";
	}

	/**
	 * 获取验证码的Url
	 *
	 * @param phone 手机号码
	 */
	public static String getVerifyCodeUrl(String phone) {
		// Delegates with isRegister false, so no newReg parameter is sent.
		return ServerUrls.getSendVerifyCodeUrl(false, phone);
	}

	/**
	 * 注销地址
	 *
	 * @return 注销地址
	 */
	public static String getLogoutUrl() {
		return getCommonPrefixUrl() + urlEncode("ios/logout.do");
	}

	/**
	 * 重新处理m站的跳转url
	 *
	 * @param url
	 */
	public static String rewriteWapUrl(String url) {
		// url must be non-null. Static html links are first mapped to api paths: a link ending
		// "/wap/touch/html/product/id_88.htm" becomes ".../wap/touch/product.do?id=N" with N from
		// PageUrlUtil.getPageId, urlTail becomes "touch", and the result is the fixed wap base,
		// then "touch/ios.jsp?...&toUrl=/", then the encoded "touch%2Fproduct.do%3Fid%3DN".
		String formatUrl = ServerUrls.mapHtmlToApiUrl(url);
		if (formatUrl.contains("/wap/")) {
			String urlTail = formatUrl.substring(formatUrl.indexOf("/wap/") + "/wap/".length());
			// With no "/" after /wap/, urlTail is empty and ios.jsp sits directly under the wap
			// base.
			int lastIndexOfXie = urlTail.lastIndexOf("/");
			// 取/wap/之后到最后一个'/'之前的目录部分
			urlTail = lastIndexOfXie == -1 ? "" : urlTail
					.substring(0, lastIndexOfXie);
			// The fr value is read from the original url, and only whether it is empty matters: a
			// non-empty value picks the frpush=1 variant.
			String nowRealRootPath = getIosJspPath(ServerUrls.extractFrParam(url));
			String pagePath = formatUrl.substring(formatUrl.indexOf("/wap/")
					+ "/wap/".length());
			formatUrl = "http://client.shop.example/wap/" + urlTail + nowRealRootPath + urlEncode(pagePath);
		} else if (formatUrl.equals("file:///android_asset/errorpage.html")) {
			// 加载错误页面，不做处理
		} else {
			// URLs outside /wap/ only gain stat parameters through appendStatParams; the bundled
			// error page is returned as is.
			formatUrl = appendStatParams(formatUrl);
		}
		return formatUrl;
	}

	/**
	 * 获取分类页的url
	 */
	public static String getColumnPageUrl() {
		return "http://client.shop.example/wap/touch/html/column/columnId_27.htm";
	}

	/**
	 * 获取url中fr参数的值
	 */
	public static String extractFrParam(String url) {
		// Returns the text between the first "fr=" and the next "&", or to the end when no "&"
		// follows, e.g. "x?a=1&fr=9&b=2" and "x?fr=9" both give "9". Null, empty or fr-less urls
		// give "".
		if (TextUtils.isEmpty(url)) {
			return "";
		}
		if (!url.contains("fr=")) {
			return "";
		}
		int fr = url.indexOf("fr=");
		if (fr != -1) {
			// 将fr前面的参数部分删去
			url = url.substring(fr);
			// 判断fr后面还有没有其他参数
			if (!url.contains("&")) {
				// 如果剩余字符串中不包含 & ,则该段字符串就是fr部分
				return url.substring(new String("fr=").length());
			} else {
				// 如果包含 & , 则取出'&' 之前的部分。
				int firstBite = url.indexOf("&");
				if (firstBite != -1) {
					return url.substring(new String("fr=").length(), firstBite);
				}
			}
		}
		return "";
	}

	/**
	 * 获取团购列表页的Url
	 */
	public static String getGroupRatePageUrl() {
		return "http://client.shop.example/wap/touch/groupRate.do";
	}

	/**
	 * 转换成访问手机页面的URL
	 *
	 * @param htmlURL
	 */
	public static String mapHtmlToApiUrl(String htmlURL) {
		String form = htmlURL;

		// Tests the patterns in this fixed order and rewrites only the first one found; both the
		// filter id_ and cataId_ forms map to filter.do?id=. A url matching none is returned
		// unchanged.
		if (form.contains("html/column/columnId_")) {
			form = replaceUrlSegment(htmlURL, "html/column/columnId_",
					"column.do?columnId=");
		} else if (form.contains("html/subject/id_")) {
			form = replaceUrlSegment(htmlURL, "html/subject/id_",
					"subject.do?id=");
		} else if (form.contains("html/activity/id_")) {
			form = replaceUrlSegment(htmlURL, "html/activity/id_",
					"activity.do?id=");
		} else if (form.contains("html/filter/id_")) {
			form = replaceUrlSegment(htmlURL, "html/filter/id_",
					"filter.do?id=");
		} else if (form.contains("html/filter/cataId_")) {
			form = replaceUrlSegment(htmlURL, "html/filter/cataId_",
					"filter.do?id=");
		} else if (form.contains("html/product/id_")) {
			form = replaceUrlSegment(htmlURL, "html/product/id_",
					"product.do?id=");
		} else if (form.contains("html/catalog/id_")) {
			form = replaceUrlSegment(htmlURL, "html/catalog/id_",
					"catalog.do?id=");
		}

		return form;
	}

	/**
	 * 获取分类页的url
	 */
	public static String getCatalogPageUrl() {
		return "http://client.shop.example/wap/touch/catalog.do";
	}

	/**
	 * 获取菜单列表数据
	 */
	public static String getMenuListUrl(String menulist_version) {
		return ServerUrls.getCommonPrefixUrl()
				+ ServerUrls.urlEncode("ios/menulist.do?v=" + menulist_version);
	}

	/**
	 * 获取用户中心页面的Url
	 */
	public static String getUserCenterUrl() {
		return "http://client.shop.example/wap/touch/user/member/userCenter.jsp";
	}

	/**
	 * 获取弹窗的wap地址
	 * @param code
	 */
	public static String getAdDetailUrl(String code) {
		return getCommonPrefixUrl() + ServerUrls.urlEncode("ios/ad.do?v=" + code);
	}

	/**
	 * 获取推荐的API
	 */
	public static String getRecommendUrl() {
		return ServerUrls.getCommonPrefixUrl()
				+ urlEncode("ios/searchProduct.do?m=getRecommend");
	}

	//获取产品数据
	public static String getProductInfoUrl(String goodIds) {
		return ServerUrls.getCommonPrefixUrl()
				+ ServerUrls.urlEncode("ios/productNewInfo.do?goodsIds=" + goodIds);
	}

	//获取订单数量
	public static String getOrderNumUrl() {
		return ServerUrls.getCommonPrefixUrl() + urlEncode("ios/getOrderNum.do");
	}

	/**
	 * 获取活动数据的Url
	 *
	 * @param activityProId   商品Id
	 * @return  url
	 */
	public static String getProductActivityInfoUrl(String activityProId) {
		return getCommonPrefixUrl() + ServerUrls.urlEncode("ios/productNewInfo.do?goodsIds=" + activityProId + "&activity=1");
	}

	//上报安装日志     /ios/addInstallSoftLog.do
	public static String getInstallSoftLogUrl() {
		// The path starts with "/", so its encoded form inside toUrl begins with %2F.
		return ServerUrls.getCommonPrefixUrl() + ServerUrls.urlEncode("/ios/addInstallSoftLog.do");
	}

	/**
	 * /ios/getFavProInfo.do
	 * @param activityProId
	 */
	public static String getFavProInfoUrl(String activityProId) {
		return ServerUrls.getCommonPrefixUrl() + ServerUrls.urlEncode("/ios/getFavProInfo.do?goodsIds=" + activityProId);
	}

	/**
	 * get findsheep
	 */
	public static String getFindSheepUrl() {
		return ServerUrls.getCommonPrefixUrl() + ServerUrls.urlEncode("/ios/findSheep.do?m=add");
	}

	/**
	 * 获取用户中心通知的接口
	 * @param lastId
	 */
	public static String getNoticeUrl(String lastId) {
		return ServerUrls.getCommonPrefixUrl()
				+ ServerUrls.urlEncode("ios/userCenterNotice.do?d=" + lastId);
	}

	/**获取上报错误日志的接口*/
	public static String getInfErrorLogUrl() {
		return getCommonPrefixUrl() + ServerUrls.urlEncode("ios/addInfErrorLog");
	}

	/**获取失效团购的接口*/
	public static String getInvalidGroupRateUrl(String groupRateIds) {
		return getCommonPrefixUrl() + ServerUrls.urlEncode("ios/groupRate.do?m=invalid&groupRateIds=" + groupRateIds);
	}

	/**
	 * 获取新消息的接口
	 */
	public static String getUserNewInfoUrl() {
		return getCommonPrefixUrl() + ServerUrls.urlEncode("ios/getUserNewInfo.do");
	}

	/**
	 * 获取摇一摇rock接口
	 * @param pageId
	 */
	public static String getRockUrl(String pageId) {
		// pageId is appended right after "rock" with no separator, so a pageId of "1" gives
		// m=rock1.
		String urlTail = "ios/shake.do?m=rock" + pageId;
		return getCommonPrefixUrl() + ServerUrls.urlEncode(urlTail);
	}

	/**
	 * 获取服务器当前时间
	 */
	public static String getShakeTimeUrl() {
		String urlTail = "ios/shake.do?m=getTime";
		return getCommonPrefixUrl() + ServerUrls.urlEncode(urlTail);
	}

	/**
	 * 获取会员key
	 */
	public static String getMemberGenKeyUrl(String hardware) {
		return getCommonPrefixUrl() + ServerUrls.urlEncode("ios/getMemberGenKey.do?mac=" + StringUtils.encode(hardware));
	}

	/**
	 * 获取摇一摇游戏的地址
	 */
	public static String getShakeGameUrl() {
		return "http://client.shop.example/wap/game/shake";
	}

	/**
	 * 获取评论详情的接口
	 * @param commentId
	 */
	public static String getCommentInfoUrl(String commentId) {
		return getCommonPrefixUrl() + urlEncode("ios/commentInfo.do?id=" + StringUtils.encode(commentId));
	}

	/**
	 * 获取qq登陆的Wap的Url
	 */
	public static String getQqLoginWapUrl() {
		// The target address is encoded once and sent as the gurl value, so its "?", "=" and "&"
		// do not split the outer query.
		return "http://login.partner.example/login?gurl="
				+ ServerUrls.urlEncode("http://client.shop.example/wap/"
				+ "loginmerge.do?qqLogin=QQlogin&f=t");
	}

	/**
	 * 获取上传图片的url
	 * @param uploadImgUrl
	 */
	public static String getUploadImgUrl(String uploadImgUrl) {
		return getCommonPrefixUrl() + ServerUrls.urlEncode("ios/uploadImg.do?filename=" + StringUtils.encode(uploadImgUrl));
	}

	/**
	 * 获取添加评论的接口
	 */
	public static String getAddCommentUrl() {
		return getCommonPrefixUrl() + ServerUrls.urlEncode("ios/addComment.do");
	}

	/**
	 * 发送订单详情验证码
	 * @param disabledCode
	 */
	public static String getSendOrderDetailCodeUrl(String disabledCode) {
		return getCommonPrefixUrl() + ServerUrls.urlEncode("ios/sendOrderDetailCode.do?orderid=" + StringUtils.encode(disabledCode));
	}

	/**
	 * 获取优惠券
	 */
	public static String getCouponsUrl() {
		return getCommonPrefixUrl() + ServerUrls.urlEncode("ios/coupons.do");
	}

	/**
	 * 获取反馈图片的Url
	 *
	 * @param version
	 */
	public static String getFeedbackImgUrl(String version) {
		return getCommonPrefixUrl() + ServerUrls.urlEncode("ios/feedbackImg.do?v=" + version);
	}
}
