/*
 * Shows filter choices as tab labels, with exactly one selected after a click. getView creates a
 * TabViewHolder with the base style and a TabClickListener once per inflated label, then on every
 * call sets text, bold and colors from the item's selected flag and tags the label with its
 * position. A click reaches onTabClicked, which hides the popup and mask, clears
 * ListHeaderView.classesRootVisible, moves the selection to the clicked item, restyles that label
 * and passes the item's filter id to the OnTabSelectedListener.
 */
package cn.raldevex.mmbclient.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.view.ListHeaderView;
import cn.raldevex.mmbclient.model.FilterContentVO;

import java.util.List;

public class FilterTabAdapter  extends BaseAdapter{
	private List<FilterContentVO> items;
	private Context context;
	private OnTabSelectedListener listener;
	private LayoutInflater inflater;
	private RelativeLayout popupLayout;
	private View maskView;
	public FilterTabAdapter(Context context, List<FilterContentVO> items,int rootId, RelativeLayout popupLayout, View maskView) {
		this.items = items;
		this.context = context;
		this.popupLayout = popupLayout;
		this.maskView = maskView;
		this.inflater = LayoutInflater.from(context);
	}

	public void setOnTabSelectedListener(OnTabSelectedListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return items != null && items.size() > 0 ? items.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return items != null ? items.get(arg0) : arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FilterContentVO item = items.get(position);
		TabViewHolder holder = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.filter_tab_item,null);
			TextView textView =(TextView)convertView.findViewById(R.id.tv_item_classify);

			textView.setTextColor(context.getResources().getColor(R.color.grey_deep));
			textView.setBackgroundResource(R.drawable.brand_bg);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.tabTextSize);
			// Base style and height are set once per inflated label; the per-item state below is
			// applied on every call.
			textView.getLayoutParams().height = ClientUtils.scaleWidth(100);
			holder = new TabViewHolder(this);
			holder.label = textView; 
			convertView.setTag(holder);
			textView.setOnClickListener(new TabClickListener(this));
		}
		TextView textView =((TabViewHolder) convertView.getTag()).label;
		// A null item leaves the label's earlier text and style.
		if(item!=null){
			textView.setText(item.getFilterName());
			textView.getPaint().setFakeBoldText(item.isSelected());
			if(item.isSelected()){
				textView.setTextColor(Color.parseColor("#FFFFFF"));
				textView.setBackgroundResource(R.drawable.shape_round_green);
			}else{
				textView.setTextColor(Color.parseColor("#5E5E5E"));
				textView.setBackgroundResource(R.drawable.brand_bg);
			}
		}
		// Reset on every bind so onTabClicked reads the current position after recycling.
		textView.setTag(position);

		return convertView;
	}

	/**
	 * Popup and mask are hidden even when there is no list. All items are cleared before the
	 * clicked one is set, so only one stays selected.
	 */
	protected void  onTabClicked(View contentView){//选项点击时触发
		ListHeaderView.classesRootVisible = false;
		if(popupLayout!=null)
			popupLayout.setVisibility(View.GONE);
		if(maskView!=null)
			maskView.setVisibility(View.GONE);
		if(items!=null){
			for(FilterContentVO item:items){
				item.setSelected(false);
			}
			TextView tvFilterName = (TextView)contentView;
			int filterContentPosition = (Integer)tvFilterName.getTag();
			FilterContentVO currentFilterContent = items.get(filterContentPosition);
			currentFilterContent.setSelected(true);
			if(currentFilterContent.isSelected()){
				tvFilterName.setTextColor(Color.parseColor("#FFFFFF"));
				tvFilterName.getPaint().setFakeBoldText(true);
				tvFilterName.setBackgroundResource(R.drawable.shape_round_green);
			}else{
				tvFilterName.setTextColor(Color.parseColor("#5E5E5E"));
				tvFilterName.setBackgroundResource(R.drawable.brand_bg);
			}
			if(listener!=null)
				listener.onTabSelected(currentFilterContent.getFilterId());
		}
	}
}
