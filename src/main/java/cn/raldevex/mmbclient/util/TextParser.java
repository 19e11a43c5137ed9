/*
 * Static helpers for small text formats of the form key=value, where the value may hold two
 * comma-separated parts, plus lookup tables that map action names, price and promotion types,
 * member levels and coupon states to display values. The parsing helpers return null when the
 * shape does not match, such as a second "=" or more than two comma parts. The float-parsing
 * helpers can throw NumberFormatException on non-numeric parts.
 */
package cn.raldevex.mmbclient.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class TextParser {

    /**
     * Example: index 1 with "price=10,20" gives "20". A value without a comma is returned whole
     * for index 0 or 1, and "a=b=c" gives null because the split yields three pieces.
     */
    public static String getValueAt(int index, String text) {
        if (!TextUtils.isEmpty(text) && text.contains("=")) {
            String[] splitText = text.split("=");
            if (splitText != null && splitText.length == 2) {
                return pickCommaPart(index, splitText[1]);

            }
        }
        return null;
    }

    /**
     * Unlike pickCommaPart, this returns null for a value that has no comma.
     */
    private static String getCommaPart(String text, int index) {
        String part = null;

        if (!TextUtils.isEmpty(text) && index <= 1 && text.contains(",")) {
            String[] parts = text.split(",");
            if (parts != null && parts.length == 2) {
                part = parts[index];
            }
        }
        return part;
    }

    /**
     * Returns null, not a one-element array, when there is no ampersand.
     */
    public static String[] splitAmpersand(String source) {
        return source.contains("&") ? source.split("&") : null;
    }

    /**
     * Unknown, null or empty action names map to -1; two names share type 1.
     */
    public static int getActionType(String action) {
        int type = -1;
        if (!TextUtils.isEmpty(action)) {
            if (action.equals("Common.getDailySurprise") || action.equals("Common.getGroupRateMsg")) {
                type = 1;
            } else if (action.equals("Common.getVoucherContent")) {
                type = 2;
            } else if (action.equals("Common.getVoucherFromPic")) {
                type = 3;
            } else if (action.equals("Common.exchangeGameVip")) {
                type = 4;
            } else if (action.equals("Common.getProductComments")) {
                type = 5;
            } else if (action.equals("Common.showPros")) {
                type = 6;
            } else if (action.equals("Common.showSubjectList")) {
                type = 7;
            } else if (action.equals("Common.subjectView")) {
                type = 8;
            } else if (action.equals("Common.showTwoLinePros")) {
                type = 9;
            } else if (action.equals("Common.showThreeLinePros")) {
                type = 10;
            }
        }

        return type;
    }

    /**
     * Example for "x,y&z": hasAmpersand true gives "z"; otherwise index 0 gives "x" and index 1
     * gives "y". A second ampersand makes the result null.
     */
    public static String getAmpersandPart(String part, boolean hasAmpersand, int index) {
        String newPart = null;
        if (!TextUtils.isEmpty(part) && index <= 1 && part.contains("&")) {
            String[] parts = part.split("&");
            if (parts != null && parts.length == 2) {
                if (hasAmpersand) {
                    newPart = parts[1];
                } else {
                    newPart = getCommaPart(parts[0], index);
                }
            }
        }
        return newPart;
    }

    /**
     * Types other than 0 and 1 return null.
     */
    public static String getPriceTag(int type) {
        String tag = null;
        switch (type) {
            case 0:
                tag = "";
                break;
            case 1:
                tag = " 专享价";
                break;
            default:
                break;
        }

        return tag;
    }

    private static String pickCommaPart(int index, String text) {
        String commaPart = null;
        if (TextUtils.isEmpty(text) || index > 1) {
            commaPart = null;
        } else if (text.contains(",")) {
            String[] pick = text.split(",");
            if (pick != null && pick.length == 2) {
                commaPart = pick[index];
            } else {
                commaPart = null;
            }
        } else {
            commaPart = text;
        }
        return commaPart;
    }

    /**
     * Example: "p=5,0" gives "5" because the second part is zero, and "p=5,10" gives "5-10". A
     * non-numeric second part throws.
     */
    public static String parseRangeValue(String text) {
        String value = null;
        if (!TextUtils.isEmpty(text)) {
            if (text.contains("=")) {
                String[] parts = text.split("=");
                if (parts != null && parts.length == 2) {
                    String[] sub = parts[1].split(",");
                    if (sub != null && sub.length == 2) {
                        if (Float.parseFloat(sub[1]) == 0) {
                            value = sub[0];
                        } else {
                            value = parts[1].replace(",", "-");
                        }
                    }
                }
            }
        }
        return value;
    }

    /**
     * Levels 1 to 5 have tips and larger levels return an empty string; zero or negative levels
     * get null from the map.
     */
    public static String getMemberUpgradeTip(int level) {
        Map<Integer, String> tips = new HashMap<Integer, String>();
        tips.put(1, "注册会员 距离升级为铜牌会员还有");
        tips.put(2, "铜牌会员 距离升级为银牌会员还有");
        tips.put(3, "银牌会员 距离升级为金牌会员还有");
        tips.put(4, "金牌会员 距离升级为钻石会员还有");
        tips.put(5, "钻石会员 恭喜您已成为钻石会员");
        if (level <= tips.size()) {
            return tips.get(level);
        } else {
            return "";
        }
    }

    /**
     * Example: "3,0.0" gives true and "3,2" gives false; text that does not split into two parts
     * gives false. Null input throws.
     */
    public static boolean hasZeroSecondPart(String usbVersion) {
        if (usbVersion.contains(",")) {
            String[] na = usbVersion.split(",");
            if (na != null && na.length == 2) {
                if (Float.parseFloat(na[1]) == 0) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Only 0 to 4 are in the map; 5, higher values and negatives all give null.
     */
    public static String getCouponStatus(int coupontype) {
        Map<Integer, String> statuses = new HashMap<Integer, String>();
        statuses.put(0, "未开始");
        statuses.put(1, "失效");
        statuses.put(2, "即将到期");
        statuses.put(3, "未使用");
        statuses.put(4, "已使用");
        if (coupontype <= statuses.size()) {
            return statuses.get(coupontype);
        }
        return null;
    }

    /**
     * Returns the piece before "=" only when the text splits into exactly two pieces around it.
     */
    public static String getKeyBeforeEquals(String text) {
        String key = null;
        if (!TextUtils.isEmpty(text) && text.contains("=")) {
            String[] splitText = text.split("=");
            if (splitText != null && splitText.length == 2) {
                key = splitText[0];

            }
        }
        return key;
    }

    /**
     * Types not listed, and 2, 6 and 8 as well, return the same default label.
     */
    public static String getPromotionLabel(int pt) {
        String value = "优惠";
        switch (pt) {
            case 1:
                value = "促";
                break;
            case 11:
                value = "预售";
                break;
            case 2:
            case 6:
            case 8:
                value = "优惠";
                break;
            case 3:
                value = "赠";
                break;
            case 4:
                value = "满减";
                break;
            case 5:
                value = "秒";
                break;
            case 15:
                value = " 专享价";
                break;
        }
        return value;
    }

    /**
     * When the text splits into exactly two pieces around "=", a value without a comma comes back
     * as a one-element array; any other shape gives null.
     */
    public static String[] getValuesAfterEquals(String text) {
        String[] value = null;
        if (!TextUtils.isEmpty(text) && text.contains("=")) {
            String[] splitText = text.split("=");
            if (splitText != null && splitText.length == 2) {
                String text2 = splitText[1];
                value = text2.contains(",") ? text2.split(",") : new String[]{text2};
            }
        }
        return value;
    }

}
