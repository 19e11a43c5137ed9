/*
 * Holds the single TextView of one string-list row, reused through the view tag.
 */
package cn.raldevex.mmbclient.adapter;

import android.widget.TextView;

class StringItemHolder {
    TextView label;
    StringItemHolder() {};
}
