/*
 * Runnable that resizes the search view's content layout to fit a given text: the measured text
 * width plus the keyword view's left and right padding plus 80 scaled units, at a fixed height of
 * 80 scaled units.
 */
package cn.raldevex.mmbclient.view;

import android.widget.LinearLayout;

import cn.raldevex.mmbclient.util.ClientUtils;

class LastSearchWidthUpdater implements Runnable {
    final LastSearchFilterView searchView;
    final String text;

    LastSearchWidthUpdater(LastSearchFilterView searchView, String text) {
        this.searchView = searchView;
        this.text = text;
    }

    @Override
    public void run() {

        int paddingLeft = searchView.keywordText.getPaddingLeft();
        int paddingRight = searchView.keywordText.getPaddingRight();
        // For example, paddings of 10 and 10 with text measured at 120 give 140, before the
        // 80-unit allowance is added.
        int expectedWidth = paddingLeft + (int)ClientUtils.measureTextWidth(searchView.keywordText, text) + paddingRight;
        int widthAppend = ClientUtils.scaleWidth(80);
        int widthNeeded = expectedWidth + widthAppend;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(widthNeeded, ClientUtils.scaleHeight(80));
        searchView.contentLayout.setLayoutParams(layoutParams);
    }
}
