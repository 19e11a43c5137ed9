/*
 * Shows a fixed five-entry sort menu in a list view and reports the chosen entry to a
 * SortMenuListener. getView binds each row's text view with its position as the tag and colors the
 * entry at selectedIndex. onClick reads that tag back, maps it to a sort type, sets the rank
 * view's label and hides the list and anchor views. onTouch only changes the pressed background
 * and lets the click go through.
 */
package cn.raldevex.mmbclient.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.view.CommonRankView;
import cn.raldevex.mmbclient.view.ListHeaderView;

import java.util.ArrayList;

public class SortMenuAdapter extends BaseAdapter implements View.OnClickListener, View.OnTouchListener {
    private Context context;
    private LayoutInflater inflater;
    public SortMenuListener listener;
    /**
     * Static and filled once by the static initializer, so every adapter instance shares the same
     * five titles; their order defines the positions onClick maps.
     */
    private static ArrayList<String> titles = new ArrayList<String>();
    /**
     * Index of the highlighted entry; -1 highlights none, and a value outside 0 to 4 also leaves
     * every row in the normal color.
     */
    private int selectedIndex = 0;
    private ListView listView;
    private View anchorView;
    private CommonRankView rankView;

    public SortMenuAdapter(Context context, ListView listView, View anchorView) {
        this.context = context;
        this.listView = listView;
        this.anchorView = anchorView;
        this.inflater = LayoutInflater.from(context);
    }

    private static void initTitles() {
        titles.add(0, "默认");
        titles.add(1, "价格从高到低");
        titles.add(2, "价格从低到高");
        titles.add(3, "销量");
        titles.add(4, "新品");
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        this.notifyDataSetChanged();
    }

    public void setListener(SortMenuListener listener) {
        this.listener = listener;
    }

    public void setRankView(CommonRankView rankView) {
        this.rankView = rankView;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Object getItem(int position) {
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String title = titles.get(position);
        SortItemHolder holder;
        if (convertView == null) {
            holder = new SortItemHolder(this);
            convertView = this.inflater.inflate(R.layout.sort_menu_item2, (ViewGroup) null);
            TextView titleView = (TextView) convertView.findViewById(R.id.sort_menu_title);
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size is raw pixels. The click and touch
            // listeners are set once per inflated row, with the adapter itself as the handler.
            titleView.setTextSize(0, (float) TextSizes.bodySize);
            titleView.setHeight(ClientUtils.scaleHeight(120));
            titleView.setOnClickListener(this);
            titleView.setOnTouchListener(this);
            holder.textView = titleView;
            convertView.setTag(holder);
        } else {
            holder = (SortItemHolder) convertView.getTag();
        }

        // The tag is rewritten on every bind, so a recycled row reports its current position to
        // onClick.
        holder.textView.setTag(Integer.valueOf(position));
        holder.textView.setText(title);
        if (this.selectedIndex == -1) {
            holder.textView.setTextColor(this.context.getResources().getColor(R.color.comment_content_color));
        } else if (position == this.selectedIndex) {
            holder.textView.setTextColor(this.context.getResources().getColor(R.color.tool_tab_selected_text_color));
        } else {
            holder.textView.setTextColor(this.context.getResources().getColor(R.color.comment_content_color));
        }

        return convertView;
    }

    @Override
    public void onClick(View view) {
        if (this.context != null && this.listener != null) {
            // The row position is passed as the index, and mapped to the sort type: position 1
            // gives type 3, position 3 gives type 1, and positions 0, 2 and 4 keep their number.
            // For example, the second row gives onSortSelected(3, 1).
            int index = ((Integer) ((TextView) view).getTag()).intValue();
            switch (index) {
                case 0:
                    this.listener.onSortSelected(0, 0);
                    break;
                case 1:
                    this.listener.onSortSelected(3, 1);
                    break;
                case 2:
                    this.listener.onSortSelected(2, 2);
                    break;
                case 3:
                    this.listener.onSortSelected(1, 3);
                    break;
                case 4:
                    this.listener.onSortSelected(4, 4);
            }

            // After the listener runs, the rank view's arrow is reset and its label set to the
            // chosen title, and the menu list and anchor view are hidden; with no context or
            // listener none of this happens.
            ListHeaderView.rankAllOpen = false;
            if (this.rankView != null) {
                this.rankView.setCheckedArrowUpOrDown(false);
                String title = titles.get(index);
                this.rankView.setRankViewText(title);
            }

            if (this.listView != null) {
                this.listView.setVisibility(View.GONE);
            }

            if (this.anchorView != null) {
                this.anchorView.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Actions 0, 1 and 2 are ACTION_DOWN, ACTION_UP and ACTION_MOVE: down and move show the
        // pressed color, while up and every other action restore white. Returning false leaves the
        // event unconsumed, so onClick still fires.
        switch (event.getAction()) {
            case 0:
                view.setBackgroundColor(Color.parseColor("#E5E5E5"));
                break;
            case 1:
                view.setBackgroundColor(Color.parseColor("#ffffff"));
                break;
            case 2:
                view.setBackgroundColor(Color.parseColor("#E5E5E5"));
                break;
            default:
                view.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        return false;
    }

    static {
        initTitles();
    }

}
