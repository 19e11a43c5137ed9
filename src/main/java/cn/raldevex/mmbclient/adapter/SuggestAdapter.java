/*
 * Shows search suggestions from a SearchVO list as rows with a title and an approximate count.
 * getView inflates a row or reuses one with a SuggestHolder tag, writes the title according to the
 * entry's type, writes the count text, and then applies scaled sizes through bindLayout. Brand and
 * category entries wrap the word in a search phrase and highlight the word's span.
 */
package cn.raldevex.mmbclient.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.DisplayTextUtils;
import cn.raldevex.mmbclient.model.SearchVO;

import java.util.List;

public class SuggestAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<SearchVO> items;
	
	public  SuggestAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	
	/**
	 * Runs on every bind. A new AbsListView.LayoutParams with a height of 150 scaled units
	 * replaces the container's current params.
	 */
	private void bindLayout(SuggestHolder holder) {
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
				AbsListView.LayoutParams.WRAP_CONTENT);
		layoutParams.height = ClientUtils.scaleHeight(150);
		holder.container.setLayoutParams(layoutParams);
		
		RelativeLayout.LayoutParams rPara = (RelativeLayout.LayoutParams) holder.titleView.getLayoutParams();
		rPara.leftMargin = ClientUtils.scaleWidth(40);
		rPara.rightMargin = ClientUtils.scaleWidth(20);
		
		holder.countView.setPadding(0, 0, ClientUtils.scaleWidth(50), 0);
		
		holder.divider.getLayoutParams().height = ClientUtils.scaleHeight(3);
	}
	
	
	/**
	 * Only stores the reference, so callers must call notifyDataSetChanged to redraw.
	 */
	public void setItems(List<SearchVO> items) {
		this.items = items;
	}
	
	
	@Override
	public int getCount() {
		return (items == null) ? 0 : items.size();
	}

	
	@Override
	public Object getItem(int position) {
		// Expects setItems to have supplied a list; getCount returns 0 until then.
		return items.get(position);
	}

	
	@Override
	public long getItemId(int position) {
		return position;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SuggestHolder holder = null;
		
		
		if (convertView == null) {
			holder = new SuggestHolder(this);
			
			convertView = inflater.inflate(R.layout.layout_suggest_adapter, null);
			
			holder.container = (RelativeLayout) convertView.findViewById(R.id.ll_root);
			
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.titleSize);
			
			holder.countView = (TextView) convertView.findViewById(R.id.tv_count);
			holder.countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.secondarySize);
			
			holder.divider = convertView.findViewById(R.id.view_divider);

			holder.container.setTag(position);
			convertView.setTag(holder);
		}
		else {
			holder = (SuggestHolder) convertView.getTag();
		}
		
		int highlightTextColor = context.getResources().getColor(R.color.suggest_adapter_color1);
		
		SearchVO data = items.get(position);
		if (data != null) {
			String type = data.type;
			String word = data.name;
			// The highlight starts after the two-character prefix "在 ". For the word "abc", the
			// span runs from 2 to 5, which covers exactly the word.
			int indent = "在 ".length();
			
			int wordLength = word.length();
			// Only these three type values set the title; any other type leaves the title's
			// current text in place.
			if ("suggest_".equals(type)) {
				holder.titleView.setText(word);
			}
			else if ("product_brand_".equals(type)) {
				String text = "在 " + word + " 品牌中搜索";
				holder.titleView.setText(DisplayTextUtils.applyColor(text, indent, indent + wordLength, highlightTextColor));
			}
			else if ("product_catelog_".equals(type)) {
				String text = "在 " + word + " 分类中搜索";
				holder.titleView.setText(DisplayTextUtils.applyColor(text, indent, indent + wordLength, highlightTextColor));
			}


			int count = data.count;
			// Counts of zero or below are shown as 1, so a count of 0 gives "约1件".
			if (count <= 0)
				count = 1;
			holder.countView.setText("约" + count + "件");
		}
		
		
		bindLayout(holder);
		
		
		return convertView;
	}


	
}
