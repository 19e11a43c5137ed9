/*
 * Shows a fixed three-entry sort menu and reports the chosen entry to a RankMenuListener. getView
 * stores each row's position in its label tag. onClick reads that position back, maps it to an
 * order code, updates the attached CommonRankView, clears ListHeaderView.searchRankOpen, and hides
 * the menu list and its overlay. onTouch tints a label while it is pressed, and setSelectedIndex
 * chooses which label is highlighted.
 */
package cn.raldevex.mmbclient.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.view.CommonRankView;
import cn.raldevex.mmbclient.view.ListHeaderView;

import java.util.ArrayList;

/**
 * 排行菜单适配器
 */
public class RankMenuAdapter extends BaseAdapter implements View.OnClickListener, View.OnTouchListener {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Static and filled once by the static block at class load, so every adapter instance shares
     * the same three labels.
     */
    private static ArrayList<String> sortNames = new ArrayList<String>();
    // 当前选择项
    private int selectedIndex = 0;
    static {
        // 初始化菜单项
        initSortNames();
    }
    private static void initSortNames() {
        // The positions given here are the ones that onClick maps to order codes.
        sortNames.add(0, "默认");
        sortNames.add(1, "新品");
        sortNames.add(2, "人气");
    }
    public RankMenuListener listener;
    private ListView listView;
    private View overlayView ;
    private CommonRankView rankView;
    public RankMenuAdapter(Context context, ListView listView, View overlayView) {
        this.context = context;
        this.listView = listView ;
        this.overlayView = overlayView ;
        this.inflater = LayoutInflater.from(context);
        if(sortNames != null && sortNames.size() > 0) {
            // Sets the list height to one scaled 120 row per entry, plus 5. If scaleHeight(120)
            // returns 120, this is 3 × 120 + 5 = 365. The list's layout params must be
            // RelativeLayout.LayoutParams, or the cast throws.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) listView.getLayoutParams() ;
            lp.height = ClientUtils.scaleHeight(120) * getCount() + 5 ;
            
        }
    }
    /**
     * With -1, every label is black. Any other value highlights the row at that position.
     * notifyDataSetChanged redraws the colours.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }
    public void setListener(RankMenuListener listener) {
        this.listener = listener;
    }
    public void setRankView(CommonRankView rankView) {
        this.rankView = rankView;
    }
   
    @Override
    public int getCount() {
        if (sortNames != null && sortNames.size() > 0) {
            return sortNames.size();
        }
        return 0;
    }
    
    @Override
    public Object getItem(int position) {
        return sortNames.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RankMenuHolder holder;
        
        String name = sortNames.get(position);
        
        if (convertView == null) {
            holder = new RankMenuHolder();
            convertView = inflater.inflate(R.layout.bodyinfo_list_item, null);
            TextView sortText = (TextView) convertView.findViewById(R.id.catlog_type);
            sortText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.menuTextSize) ;
            sortText.setHeight(ClientUtils.scaleHeight(120)) ;
            
            // Click and touch listeners are attached once, when the label is inflated. The row
            // position goes into the label's tag on every bind below.
            sortText.setOnClickListener(this);
            sortText.setOnTouchListener(this) ;
            holder.label = sortText;
            
            convertView.setTag(holder);
        } else {
            holder = (RankMenuHolder) convertView.getTag();
            
        }
        // Refreshed on each bind because a recycled label can move to another position. onClick
        // reads this tag back as an Integer.
        holder.label.setTag(position);
        holder.label.setText(name);
        // 选择
        if(selectedIndex == -1) {
            holder.label.setTextColor(context.getResources().getColor(R.color.font_black));
        }else {
            if (position == selectedIndex) {
                holder.label.setTextColor(context.getResources().getColor(R.color.menu_title_color));
            } else {
                holder.label.setTextColor(context.getResources().getColor(R.color.font_black));
            }
        }
        return convertView;
    }
    @Override
    public void onClick(View view) {
        // Without a listener a click does nothing at all, and the menu is not hidden either.
        if(context != null && listener != null) {
            
            int selectedId = (Integer) ((TextView) view).getTag() ;
            
            // Maps position to an (order, index) pair: 0 to (-1, 0), 1 to (5, 1), 2 to (3, 2).
            switch(selectedId) {
            
            case 0:
                listener.onSortSelected(-1,0) ;
            break ;
            case 1:
                //新品
                listener.onSortSelected(5,1) ;
            break ;
            case 2:
                //人气
                listener.onSortSelected(3,2) ;
            break ;
            }
            ListHeaderView.searchRankOpen = false ;
            if(rankView != null) {
                rankView.setCheckedArrowUpOrDown(false);
                // The rank view shows the chosen label, looked up by the same position.
                String name = sortNames.get(selectedId) ;
                rankView.setRankViewText(name);
            }
            if(listView != null) {
                listView.setVisibility(View.GONE);
            }
            if(overlayView != null) {
                overlayView.setVisibility(View.GONE);
            }
        }
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Light grey on down and move, and white on up and on every other action, such as cancel.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setBackgroundColor(Color.parseColor("#E5E5E5"));
                break;
            case MotionEvent.ACTION_MOVE:
                v.setBackgroundColor(Color.parseColor("#E5E5E5"));
                break;

            case MotionEvent.ACTION_UP:
                v.setBackgroundColor(Color.parseColor("#ffffff"));
                break ;
            default:
                v.setBackgroundColor(Color.parseColor("#ffffff"));
                break ;
        }
        // Returning false leaves the event unconsumed, so the label's click listener still fires.
        return false;
    }
    
   
}
