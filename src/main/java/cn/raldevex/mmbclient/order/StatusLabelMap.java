/*
 * Fixed map from tab index 0 to 4 to each order tab's label, filled once when constructed.
 */
package cn.raldevex.mmbclient.order;

import java.util.HashMap;

final class StatusLabelMap extends HashMap<Integer, String> {
    StatusLabelMap() {
            put(0, "全部订单");
            put(1, "待付款");
            put(2, "成交");
            put(3, "失效");
            put(4, "已发货");
            
    }
}
