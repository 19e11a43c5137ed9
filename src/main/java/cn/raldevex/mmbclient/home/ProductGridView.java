/*
 * Lays out up to four vertical columns of ProductTileView tiles, one column per list in the
 * Template483VO, separated by thin gray dividers. Every tile is also kept in itemViews so that
 * refreshItems can ask each one to load its pending images. A GridItemRemovalListener attached to
 * each tile removes whatever object it reports from that deque.
 */
package cn.raldevex.mmbclient.home;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.model.CharacterPictureBaseData;
import cn.raldevex.mmbclient.model.Template483VO;
import cn.raldevex.mmbclient.util.ClientUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;

public class ProductGridView extends LinearLayout {
    private Template483VO data;
    private Context context;
    /**
     * ConcurrentLinkedDeque iteration tolerates removals made during a refreshItems pass.
     */
    ConcurrentLinkedDeque<View> itemViews;
    private ConcurrentHashMap<String, WeakReference<ImageView>> imageCache;

    public ProductGridView(Context context, Template483VO data,
            ConcurrentHashMap<String, WeakReference<ImageView>> imageCache) {
        super(context);
        this.context = context;
        this.data = data;
        this.imageCache = imageCache;
        itemViews = new ConcurrentLinkedDeque<View>();
        initView();
    }

    private void initView() {
        inflate(context, R.layout.view_home_item_483, this);

        LinearLayout panelLayout = (LinearLayout) findViewById(R.id.panelLayout483);
        panelLayout.setBackgroundColor(Color.WHITE);

        // With null data only the white panel is shown.
        if (data != null) {
            int row1Count = data.getFirstList() != null ? data.getFirstList().size() : 0;
            int row2Count = data.getSecondList() != null ? data.getSecondList().size() : 0;
            int rowCount = Math.max(row1Count, row2Count);

            // Columns come from the first to fourth lists in that order; a null or empty list adds
            // neither a column nor a divider.
            for (int i = 0; i < 4; i++) {

                LinearLayout column = new LinearLayout(context);
                column.setOrientation(VERTICAL);
                column.setGravity(Gravity.CENTER);
                column.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

                List<CharacterPictureBaseData> itemList = null;
                switch (i) {
                case 0:
                    itemList = data.getFirstList();
                    break;

                case 1:
                    itemList = data.getSecondList();
                    break;

                case 2:
                    itemList = data.getThirdList();
                    break;

                case 3:
                    itemList = data.getFourthList();
                    break;
                }

                int itemViewCount = 0;
                if (itemList != null && itemList.size() > 0) {

                    // Each tile is followed by a 3-unit gray line, the last tile included, and
                    // gets weight 1 so the tiles share the column height equally.
                    for (itemViewCount = 0; itemViewCount < itemList.size(); itemViewCount++) {

                        View line = new View(context);
                        line.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, ClientUtils.scaleWidth(3)));
                        line.setBackgroundColor(getResources().getColor(R.color.im_light_gray));

                        ProductTileView itemView = new ProductTileView(context, itemList.get(itemViewCount), 483, imageCache);
                        itemView.setItemClickListener(new GridItemRemovalListener(this));

                        column.addView(itemView);
                        if (itemViews != null) {
                            itemViews.add(itemView);
                        }
                        column.addView(line);

                        ((LayoutParams) itemView.getLayoutParams()).weight = 1;
                    }
                    panelLayout.addView(column);

                    ((LayoutParams) column.getLayoutParams()).weight = 1;

                    View panelDivider = new View(context);
                    panelDivider.setLayoutParams(new LayoutParams(ClientUtils.scaleHeight(3),
                            LayoutParams.MATCH_PARENT));
                    panelDivider.setBackgroundColor(getResources().getColor(R.color.im_light_gray));
                    // A divider follows each non-empty column except the fourth, so if the fourth
                    // list is empty the last visible column still has a divider after it.
                    if ((i + 1) < 4) {
                        panelLayout.addView(panelDivider);
                    }
                }
            }
        }
    }

    // 刷新元素
    public void refreshItems() {
        // Only tiles still in itemViews are asked to load; entries that are not tiles are skipped.
        if (itemViews != null && itemViews.size() > 0) {
            for (View v : itemViews) {
                if (v instanceof ProductTileView) {
                    ((ProductTileView) v).loadPendingImages();
                }
            }
        }
    }
}
