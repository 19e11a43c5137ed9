/*
 * Turns a page url into a PageUrlVO that holds a numeric page type, an id, and optionally the url
 * and an extra query string. parseUrl tests substring patterns in a fixed order, and the first
 * match wins, so a more specific pattern must stay ahead of a broader one. Most id-bearing
 * patterns come in two shapes. The static html shape gets its id from getPageId and its extra from
 * getQueryParams. The .do shape gets its id from getDoId and its extra from getTrailingParams.
 * Three branches also depend on the shared flags AppState.goApp and AppState.goTouchAdvance.
 */
package cn.raldevex.mmbclient.util;

import android.text.TextUtils;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.model.PageUrlVO;

/**
 * 功能点击应用菜单 页面跳转到各页面的地址
 */
public class PageUrlUtil {
	private static final String TAG = "PageUrlUtil";

	/**
	 * Returns null only for a null or empty url; any other url gets a non-null value, because a
	 * url matching no pattern ends in the type 10 fallback, which carries the url itself.
	 */
	public static PageUrlVO parseUrl(String url) {
		PageUrlVO pageUrlvo = null;
		if (url == null || url.equals("")) {
			return pageUrlvo;
		}
		if ((url.contains("html/column/columnId_") && url.contains(".htm"))
				|| url.contains("column.do?columnId=")) {
			int pageId;
			String extra;
			// The outer test accepts either shape, so this inner test picks the parser: html ids
			// end at ".htm", while .do ids end at "&" or at the end of the string.
			if (url.contains("html/column/columnId_")) {
				pageId = getPageId(url, "html/column/columnId_");
				extra = getQueryParams(url, "html/column/columnId_");
			} else {
				pageId = getDoId(url, "column.do?columnId=");
				extra = getTrailingParams(url, "column.do?columnId=");
			}

			pageUrlvo = new PageUrlVO(1, pageId, url);
			pageUrlvo.setExtra(extra);
		} else if ((url.contains("html/subject/id_") && url.contains(".htm"))
				|| url.contains("subject.do?id=")) {
			int pageId;
			String extra;
			if (url.contains("html/subject/id_")) {
				pageId = getPageId(url, "html/subject/id_");
				extra = getQueryParams(url, "html/subject/id_");
			} else {
				pageId = getDoId(url, "subject.do?id=");
				extra = getTrailingParams(url, "subject.do?id=");
			}

			pageUrlvo = new PageUrlVO(2, pageId,
					url);
			pageUrlvo.setExtra(extra);
		} else if ((url.contains("html/activity/id_") && url.contains(".htm"))
				|| url.contains("activity.do?id=")) {
			int sortType, pageId;
			String extra;
			if (url.contains("html/activity/id_")) {
				pageId = getPageId(url, "html/activity/id_");
				// In the html shape the sort type follows "type_". For example,
				// ".../html/activity/id_12_type_3.htm" gives pageId 12 and sortType 3; the sort
				// type is -1 when "type_" is absent.
				sortType = url.contains("type_") ? getTypeId(url) : -1;
				extra = getQueryParams(url, "html/activity/id_");
			} else {
				pageId = getDoId(url, "activity.do?id=");
				// getActivityType reads the first "type=" anywhere in the url, so
				// "activity.do?id=7&type=2" gives pageId 7 and sortType 2.
				sortType = url.contains("type=") ? getActivityType(url) : -1;
				extra = getTrailingParams(url, "activity.do?id=");
			}

			pageUrlvo = new PageUrlVO(3, pageId, url);
			pageUrlvo.setSortType(sortType);
			pageUrlvo.setExtra(extra);
		} else if ((url.contains("html/filter/id_") && url.contains(".htm"))
				|| (url.contains("html/filter/cataId_") && url
						.contains(".htm"))
				|| url.contains("filter.do?id=")
				|| url.contains("filter.do?cataId=")) {
			int catalogId;
			String extra;
			// The html shapes are tested before the .do shapes, so a url holding both an html path
			// and a .do query takes its id from the path.
			if (url.contains("html/filter/id_")) {
				catalogId = getPageId(url, "html/filter/id_");
				extra = getQueryParams(url, "html/filter/id_");
			} else if (url.contains("html/filter/cataId_")) {
				catalogId = getPageId(url, "html/filter/cataId_");
				extra = getQueryParams(url, "html/filter/cataId_");
			} else if (url.contains("filter.do?cataId=")) {
				catalogId = getDoId(url, "filter.do?cataId=");
				extra = getTrailingParams(url, "filter.do?cataId=");
			} else {
				catalogId = getDoId(url, "filter.do?id=");
				extra = getTrailingParams(url, "filter.do?id=");
			}

			pageUrlvo = new PageUrlVO(4, catalogId, url);
			pageUrlvo.setExtra(extra);
		} else if ((url.contains("html/product/id_") && url.contains(".htm"))
				|| url.contains("product.do?id=")) {
			int proudctId;
			String extra;
			if (url.contains("html/product/id_")) {
				proudctId = getPageId(url, "html/product/id_");
				extra = getQueryParams(url, "html/product/id_");
			} else {
				proudctId = getDoId(url, "product.do?id=");
				extra = getTrailingParams(url, "product.do?id=");
			}

			pageUrlvo = new PageUrlVO(6, proudctId,
					null);
			pageUrlvo.setExtra(extra);
		} else if (url.contains("user/member/userCenter.jsp")) {
			pageUrlvo = new PageUrlVO(7, -1, null);
		} else if (url.contains("catalog.do?id=")
				|| url.contains("html/catalog/id_")) {

			// Only the html shape yields a catalog id; "catalog.do?id=" still maps to type 13, but
			// with id -1. This branch must stay above the plain "catalog.do" test, which would
			// otherwise catch these urls as type 12.
			int catalogId = url.contains("html/catalog/id_") ? getPageId(url,
					"html/catalog/id_") : -1;
			pageUrlvo = new PageUrlVO(13, catalogId,
					null);
		} else if (url.contains("catalog.do")) {
			pageUrlvo = new PageUrlVO(12, -1, null);
		} else if (AppState.goApp == 1 && url.contains("groupRate.do")) {
			// This branch is taken only when AppState.goApp is 1; otherwise a groupRate.do url
			// falls through to the later tests and, if it matches nothing else, becomes the type
			// 10 fallback.
			pageUrlvo = new PageUrlVO(14, -1, null);
			// No number follows "groupRate.do", so getTrailingParams returns the query after
			// "groupRate.do?" with a leading "&". For example, "groupRate.do?a=1&b=2" gives
			// "&a=1&b=2".
			pageUrlvo.setExtra(getTrailingParams(url, "groupRate.do"));
		} else if (url.contains("login.do")) {
			pageUrlvo = new PageUrlVO(16, -1, url);
		} else if (url.contains("game/shake")) {
			pageUrlvo = new PageUrlVO(15, -1, null);
		} else if (url.contains("shop/orders.do")) {
			pageUrlvo = new PageUrlVO(17, -1, url);
			pageUrlvo.setExtra(getTrailingParams(url, "shop/orders.do"));
		} else if (url.contains("shop/order.do")) {
			pageUrlvo = new PageUrlVO(22, -1, url);
			pageUrlvo.setExtra(getTrailingParams(url, "shop/order.do"));
		} else if (url.contains("shop/searchorders.do?m=toSearchOrder")) {
			pageUrlvo = new PageUrlVO(18, -1, url);
		} else if (url.contains("guestbook/guestBookInfo.jsp")) {
			pageUrlvo = new PageUrlVO(8, -1, null);
		} else if (url.contains("userMember.do?method=openPersonalInfoPage")) {
			pageUrlvo = new PageUrlVO(19, -1, null);
		} else if (url.contains("userMember.do?method=openUserAddrPage")
				&& !(url.contains("backTo=isChecked") && url
						.contains("isSubmit"))) {
			// An address-page url carrying both "backTo=isChecked" and "isSubmit" skips this
			// branch and continues to the later tests.
			pageUrlvo = new PageUrlVO(20, -1, null);
		} else if (url.contains("user/uservoucher.do")) { // 我的优惠券
			pageUrlvo = new PageUrlVO(21, -1, null);
		} else if (url.contains("member/inputCheckCode.jsp")) {
			pageUrlvo = new PageUrlVO(9, -1, null);
		} else if (AppState.goTouchAdvance == 1 && url.contains("hourGroupRate.do")) {
			// This branch applies only when AppState.goTouchAdvance is 1, as does the
			// proGroupRate.do branch below.
			pageUrlvo = new PageUrlVO(25, -1, null);
			pageUrlvo.setExtra(getTrailingParams(url, "hourGroupRate.do"));
		} else if (url.contains("im/ichat")) {
			pageUrlvo = new PageUrlVO(23, -1, null);
		} else if (url.contains("client/column/share")) {
			pageUrlvo = new PageUrlVO(24, -1, null);
		} else if (AppState.goTouchAdvance == 1 && url.contains("proGroupRate.do")) {
			pageUrlvo = new PageUrlVO(26,
					-1, null);
			pageUrlvo.setExtra(getTrailingParams(url, "proGroupRate.do"));
		} else {
			// Any url not matched above keeps its full text, so the caller can still open it
			// directly.
			pageUrlvo = new PageUrlVO(10, -1, url);
		}

		return pageUrlvo;
	}

	/**
	 * Parses the integer right after the first occurrence of doType. The whole remainder is used
	 * if it is numeric; otherwise the part before the first "&" is used. For example,
	 * "product.do?id=42&from=home" gives 42, while a remainder such as "42#top" gives -1. Callers
	 * check first that doType is present; without it, indexOf's -1 would start the parse at an
	 * unrelated offset.
	 */
	public static int getDoId(final String url, String doType) {
		int did = -1;
		int didStartInt = url.indexOf(doType) + new String(doType).length();
		String didAfterStr = url.substring(didStartInt);
		String didAfterStrNew = didAfterStr.substring(0);
		try {
			did = Integer.valueOf(didAfterStrNew);
		} catch (NumberFormatException e) {
			if (didAfterStrNew.indexOf("&") != -1) {
				String didStr = didAfterStrNew.substring(0, didAfterStrNew
						.indexOf("&"));
				try {
					did = Integer.valueOf(didStr);
					LogUtil.logDebugTagged(TAG, "getPageDoId 转换错误地址：pageIdStr ==="
							+ didStr + "===========" + did);
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		}
		return did;
	}

	/**
	 * Parses the same way as getDoId, but after the first "type=", which may sit before or after
	 * the id; it returns -1 when nothing numeric follows.
	 */
	public static int getActivityType(final String url) {
		String doType = "type=";
		int didStartInt = url.indexOf(doType) + new String(doType).length();
		String didAfterStr = url.substring(didStartInt);
		String didAfterStrNew = didAfterStr.substring(0);
		int typeId = -1;
		try {
			typeId = Integer.valueOf(didAfterStrNew);
		} catch (NumberFormatException e) {
			if (didAfterStrNew.indexOf("&") != -1) {
				String didStr = didAfterStrNew.substring(0, didAfterStrNew
						.indexOf("&"));
				try {
					typeId = Integer.valueOf(didStr);
				} catch (NumberFormatException e2) {
					e2.printStackTrace();
				}
			}
		}
		return typeId;
	}

	/**
	 * Reads the number after the first "type_", using the text before ".htm" (or the whole
	 * remainder if there is no ".htm"). If that is not numeric, it falls back to the text before
	 * the first "_"; for example, "type_3_x.htm" gives 3.
	 */
	public static int getTypeId(final String url) {
		int typeId = -1;
		String preStr = "type_";
		int typeStartInt = url.indexOf(preStr) + new String(preStr).length();
		String typeAfterStr = url.substring(typeStartInt);
		if (!DisplayTextUtils.isNullOrEmpty(typeAfterStr)) {
			int htmIndex = typeAfterStr.indexOf(".htm");
			String typeStr = htmIndex != -1 ? typeAfterStr.substring(0,
					htmIndex) : typeAfterStr;
			try {
				typeId = Integer.valueOf(typeStr);
			} catch (NumberFormatException e) {
				if (typeAfterStr.indexOf("_") != -1) {
					try {
						typeId = Integer.valueOf(typeAfterStr.substring(0,
								typeAfterStr.indexOf("_")));
					} catch (NumberFormatException e2) {
						e2.printStackTrace();
					}
				}
			}
		}

		return typeId;
	}

	/**
	 * 解析app跳转参数extra(获取id以后面的参数)
	 *
	 * @param url the url
	 * @param type the type
	 * @return the string
	 */
	public static String getTrailingParams(String url, String type) {
		// When a numeric id is found, returns what follows type plus id, so
		// "product.do?id=42&from=home" gives "&from=home". The lookup rebuilds the id text from
		// the int, so an id written as "042" is not found and the result is "".
		int id = getDoId(url, type);
		if (id != -1) {
			String iid = type + id;

			int start = url.indexOf(iid);
			if (start != -1) {
				String s = url.substring(start + iid.length());
				if (!TextUtils.isEmpty(s)) {
					// A non-empty remainder is made to start with "&" so it can be appended to
					// another query; an empty remainder stays "".
					if (!s.startsWith("&")) {
						s = "&" + s;
					}
				}
				return s;
			}
		} else if (url.contains("?")) {
			// This path is reached only when no id was parsed; it takes everything after type plus
			// "?". For example, "groupRate.do?a=1" gives "&a=1".
			String iid = type + "?";

			int start = url.indexOf(iid);
			if (start != -1) {
				String s = url.substring(start + iid.length());
				if (!TextUtils.isEmpty(s)) {
					if (!s.startsWith("&")) {
						s = "&" + s;
					}
				}
				return s;
			}
		}
		return "";
	}

	/**
	 * 解析参数extra(获取?后面的参数)
	 */
	public static String getQueryParams(String url, String type) {
		// Everything after the first "?" of the whole url is returned, so ".../id_5.htm?from=menu"
		// gives "&from=menu"; a url without "?" gives "".
		String qStr = "?";
		if (url.contains(qStr)) {
			int start = url.indexOf(qStr);
			if (start != -1) {
				String s = url.substring(start + qStr.length());
				if (!TextUtils.isEmpty(s)) {
					if (!s.startsWith("&")) {
						s = "&" + s;
					}
				}
				return s;
			}
		}

		return "";
	}

	/**
	 * 从URL中获取真实ID.
	 *
	 * @param urlStr the url str
	 * @param pageType the page type
	 * @return the page id
	 */
	public static int getPageId(String urlStr, String pageType) {
		// Parses the id between pageType and ".htm", so "columnId_15.htm" gives 15. A suffixed id
		// such as "id_12_type_3.htm" falls back to the part before the first "_", giving 12. If no
		// ".htm" follows pageType, the result is -1.
		int id = -1;
		int columnIdStartInt = urlStr.indexOf(pageType)
				+ new String(pageType).length();
		String columnIdAfterStr = urlStr.substring(columnIdStartInt);
		if (columnIdAfterStr.indexOf(".htm") >= 0) {
			String pageIdStr = columnIdAfterStr.substring(0, columnIdAfterStr
					.indexOf(".htm"));
			try {
				id = Integer.valueOf(pageIdStr);
			} catch (NumberFormatException e) {
				// 取下划线之前的数字部分
				if (pageIdStr.indexOf("_") != -1) {
					String pageIdStr2 = pageIdStr.substring(0, pageIdStr
							.indexOf("_"));
					try {
						id = Integer.valueOf(pageIdStr2);
					} catch (NumberFormatException e2) {
						e2.printStackTrace();
					}

					// This log is written whenever an underscore was present, whether or not the
					// fallback parse succeeded.
					LogUtil.logDebugTagged(TAG, "getPageId 转换错误地址：pageIdStr ==="
							+ pageIdStr2 + "===========" + id);
				}
			}
		}
		return id;
	}
}
