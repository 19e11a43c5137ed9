/*
 * View holder that ImageListAdapter.getView stores as each row's tag, caching the row's child
 * views so a recycled row skips the findViewById lookups.
 */
package cn.raldevex.mmbclient.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MenuRowHolder
{

    public MenuRowHolder(ImageListAdapter imagelistadapter)
    {
        adapter = imagelistadapter;
    }

    final ImageListAdapter adapter;
    RelativeLayout container;
    ImageView imageView;
    ImageView badgeView;
    TextView labelView;
    View contentA;
    View contentB;
}
