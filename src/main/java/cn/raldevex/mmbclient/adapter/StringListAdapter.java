/*
 * Shows a list of strings, one per row, using a layout id supplied by the caller. That layout must
 * contain a TextView with id text. Its text size is set once, at inflation, and its height and
 * text are set again on every bind.
 */
package cn.raldevex.mmbclient.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;

import java.util.List;

/**
 * 字符串列表适配器
 * 
 */
public class StringListAdapter extends BaseAdapter {
    private List<String> items;
    private LayoutInflater inflater;
    private int layoutId;
    
    public StringListAdapter(Context context, List<String> items, int layoutId) {
        this.items = items;
        this.layoutId = layoutId;
        this.inflater = LayoutInflater.from(context);
    }
    
    @Override
    public int getCount() {
        if (items != null && items.size() > 0) {
            return items.size();
        }
        return 0;
    }
    
    @Override
    public Object getItem(int position) {
        if (this.items != null) {
            return this.items.get(position);
        }
        // With a null list, returns the boxed position instead of an item.
        return position;
    }
    
    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StringItemHolder holder;

        
        if (convertView == null) {
            holder = new StringItemHolder();
            // layoutId comes from the constructor, so the same adapter works with any row layout
            // that has R.id.text.
            convertView = inflater.inflate(layoutId, null);
            TextView t = (TextView) convertView.findViewById(R.id.text);
            t.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.listTextSize);
            holder.label = t;
            convertView.setTag(holder);
        }else {
            holder = (StringItemHolder) convertView.getTag();
        }
        // The height is reset on every bind to a scaled width of 70, so a recycled row always gets
        // the same height.
        holder.label.getLayoutParams().height = ClientUtils.scaleWidth(70)  ;
        holder.label.setText(items.get(position));
        return convertView;
    }
    
}
