/*
 * Maps scores 1 to 5 to satisfaction labels, and any other score gets null.
 */
package cn.raldevex.mmbclient.config;

import java.util.HashMap;

final class SatisfactionLabels extends HashMap<Integer, String> {
    SatisfactionLabels() {
        put(1, "非常不满意");
        put(2, "不满意");
        put(3, "一般");
        put(4, "满意");
        put(5, "非常满意");
    }
}
