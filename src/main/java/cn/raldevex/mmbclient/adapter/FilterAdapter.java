/*
 * Shows filter options as toggleable text cells in a GridView and keeps each FilterContentVO's
 * selected flag in step with its cell's colors. getView tags each cell's text view with its
 * position and attaches a FilterClickListener, which calls toggleSelection. toggleSelection flips
 * the clicked item's flag and restyles its view. It also keeps the item with filter id -1 and the
 * other items from being selected together, in both the data and the visible cells. Because
 * getView restyles every bound row from the flags, cells off screen show changes once they are
 * rebound.
 */
package cn.raldevex.mmbclient.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.model.FilterContentVO;

import java.util.List;

public class FilterAdapter extends BaseAdapter{
	/**
	 * The caller's list; toggleSelection changes the flags of its elements in place.
	 */
	private List<FilterContentVO> items;
	private LayoutInflater inflater;
	/**
	 * Package-visible so that FilterClickListener can use it to hide the keyboard.
	 */
	Context context;
	/**
	 * Used only to reach the visible cells; when it is null, only the data flags change.
	 */
	private GridView gridView;
	/** 
	 * @param context 上下文
	 * @param items 适配器数据
	 * @param gridView 显示筛选项的网格
	 */
	public FilterAdapter(Context context, List<FilterContentVO> items,GridView gridView) {
		this.items = items;
		this.context = context;
		this.gridView = gridView;
		this.inflater = LayoutInflater.from(context);
	}
	/**
	 * v must be a text view that getView has tagged with its position, because an untagged view
	 * fails the Integer unboxing.
	 */
	protected void toggleSelection(View v) {
		if (items != null) {
			TextView textView = (TextView) v;
			int position = (Integer) textView.getTag();
			FilterContentVO content = items.get(position);
			content.setSelected(!content.isSelected());
			int id = content.getFilterId();
			
			if (content.isSelected()) {
				textView.setTextColor(Color.parseColor("#FFFFFF"));
				textView.setBackgroundResource(R.drawable.filter_selected_item_bg);
				
				// Visible grid rows are matched to items by the position tag on their text view;
				// rows scrolled off screen are updated in the data only.
				if(-1==id){
					//点击了全部
					for(int j=0;j<items.size();j++){
						if(j!=position)
							items.get(j).setSelected(false);
					}
					// The loop skips the clicked cell by comparing each cell's position tag with
					// the clicked position.
					if(gridView!=null&&gridView.getChildCount()>1){
						for(int i=0;i<gridView.getChildCount();i++){
							LinearLayout linear = (LinearLayout)gridView.getChildAt(i);
							if(linear!=null){
								TextView tv =(TextView)linear.findViewById(R.id.temp1);
								if(tv!=null&&(Integer)tv.getTag()!=position){
									tv.setTextColor(Color.parseColor("#5E5E5E"));
									tv.setBackgroundResource(R.drawable.filter_unselected_item_bg);
									if(items.size()>1)
										items.get((Integer)tv.getTag()).setSelected(false);
								}
							}
							
						}
					}
					
				}else{
					//点击其他属性
					if(items.size()>1){
						// Selecting any other item clears the flag of the item at index 0.
						items.get(0).setSelected(false);
					}
					if(gridView!=null&&gridView.getChildCount()>1){
						// The child index is adapter position 0 minus the first visible position.
						// When position 0 has scrolled off, the index is negative and getChildAt
						// returns null, so the restyle is skipped.
						LinearLayout linear = (LinearLayout)gridView.getChildAt(-gridView.getFirstVisiblePosition());
						
						if(linear!=null){
							TextView tv = (TextView)linear.findViewById(R.id.temp1);
							
							if(tv!=null){
								tv.setTextColor(Color.parseColor("#5E5E5E"));
								tv.setBackgroundResource(R.drawable.filter_unselected_item_bg);
								if(items.size()>1){
									items.get(0).setSelected(false);
								}
							}
						}
					}
				}
				
			} else {
				// Deselecting restyles only the clicked view; no other item's flag changes.
				textView.setBackgroundResource(R.drawable.filter_unselected_item_bg);
				textView.setTextColor(Color.parseColor("#5E5E5E"));
				
			}
		}
	}

	
	@Override
	public int getCount() {
		return null != items && items.size() > 0 ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// With no list this returns the boxed position instead of an item.
		return null != items ? items.get(position) : position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Styling and the click listener are applied only when a row is inflated. The position
		// tag, the text and the selection style are applied to every row, recycled or not.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_text_item, null);
			TextView textView = (TextView) convertView.findViewById(R.id.temp1);
			// This starting color is replaced below on every bind where the content is not null.
			textView.setTextColor(context.getResources().getColor(
					R.color.filter_item_text_color_unselected));
			int padding = ClientUtils.scaleWidth(15);
			textView.setPadding(padding, 0, padding, 0);
			textView
					.setBackgroundResource(R.drawable.filter_unselected_item_bg);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					TextSizes.filterItemTextSize);
			textView.getLayoutParams().height = ClientUtils.scaleWidth(100);
			FilterViewHolder holder = new FilterViewHolder(this);
			holder.textView = textView;
			convertView.setTag(holder);
			textView.setOnClickListener(new FilterClickListener(this,parent));
		}
		TextView textView = ((FilterViewHolder) convertView.getTag()).textView;
		textView.setTag(position);
		// The list is not null-checked here; a null list gives a count of 0, so no row is
		// requested.
		FilterContentVO content = items.get(position);
		if (content != null) {
			textView.setText(content.getFilterName());
			// These colors match the ones toggleSelection sets, so a rebound cell looks the same
			// as one restyled on click.
			if (content.isSelected()) {
				textView.setTextColor(Color.parseColor("#FFFFFF"));
				textView
						.setBackgroundResource(R.drawable.filter_selected_item_bg);
			} else {
				textView.setTextColor(Color.parseColor("#5E5E5E"));
				textView
						.setBackgroundResource(R.drawable.filter_unselected_item_bg);
			}
		}

		return convertView;
	}

}
