/*
 * Lists NamePairVO entries as rows marked by a ring, each showing the pair's two strings in one
 * text view. getView inflates a row or reuses one with a RingHolder tag; bindStyle then sizes and
 * colours it, and bindText sets its text. The first row is styled on its own: its own ring and
 * text colours, top padding on the root, a visible icon with the footer gone, and an invisible
 * lower divider. bindStyle posts a HeightAdjuster, which later sets the lower divider's height
 * from the title's height.
 */
package cn.raldevex.mmbclient.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.view.RingView;
import cn.raldevex.mmbclient.model.NamePairVO;

import java.util.List;

public class RingListAdapter extends BaseAdapter {
	
		
	private Context context;
	private LayoutInflater inflater;
	private List<NamePairVO> items;
	
	public RingListAdapter(Context context, List<NamePairVO> items) {
		this.context = context;
		this.items = items;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	
	/**
	 * Runs on every getView. Each position-dependent property is set in both the first-row branch
	 * and the other-row branch, so a recycled row never keeps the other style.
	 */
	private void bindStyle(RingHolder holder, int position) {
		if (holder != null && context != null) {
			if (holder.ring != null) {
				LinearLayout.LayoutParams lPara =
						(LinearLayout.LayoutParams) holder.ring.getLayoutParams();
				lPara.width = ClientUtils.scaleWidth(30);
				lPara.height = ClientUtils.scaleWidth(30);
				lPara.leftMargin = ClientUtils.scaleWidth(47);
				
				if (position == 0) {
					holder.ring.setInnerColor(context.getResources().getColor(R.color.advance_grab_fragment_color1));
				}
				else {
					holder.ring.setInnerColor(context.getResources().getColor(R.color.ring_list_adapter_color2));
				}
			}
			
			if (holder.titleText != null) {
				holder.titleText.setPadding(ClientUtils.scaleWidth(30), ClientUtils.scaleHeight(30),
						ClientUtils.scaleWidth(45), ClientUtils.scaleHeight(30));
				
				if (position == 0) {
					holder.titleText.setTextColor(context.getResources().getColor(R.color.goods_detail_fragment_color1));
					holder.titleText.setBackgroundColor(context.getResources().getColor(R.color.goods_detail_fragment_color4));
				}
				else {
					holder.titleText.setTextColor(context.getResources().getColor(R.color.ring_list_adapter_color1));
					holder.titleText.setBackgroundColor(context.getResources().getColor(R.color.ring_list_adapter_color3));
				}
			}
			if (holder.dividerTop != null) {
				LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) holder.dividerTop.getLayoutParams();
				lParams.leftMargin = ClientUtils.scaleWidth(60);
				lParams.rightMargin = ClientUtils.scaleWidth(30);
				// Both dividers get a width of scaleHeight(3), the same value the footer gets as
				// its height.
				lParams.width = ClientUtils.scaleHeight(3);
			}
			if (holder.dividerBottom != null) {
				LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) holder.dividerBottom.getLayoutParams();
				lParams.leftMargin = ClientUtils.scaleWidth(60);
				lParams.rightMargin = ClientUtils.scaleWidth(30);
				lParams.width = ClientUtils.scaleHeight(3);
				// The posted HeightAdjuster runs after this call returns, so the height it
				// computes from the title replaces the fixed 70 set on the next line.
				holder.titleText.post(new HeightAdjuster(this, holder));
				lParams.height = ClientUtils.scaleHeight(70);
				
				// The first row hides its lower divider with INVISIBLE, which keeps the divider's
				// space in the layout.
				if (position == 0)
					holder.dividerBottom.setVisibility(View.INVISIBLE);
				else
					holder.dividerBottom.setVisibility(View.VISIBLE);
			}
			if (holder.footer != null) {
				RelativeLayout.LayoutParams rPara = (RelativeLayout.LayoutParams) holder.footer.getLayoutParams();
				rPara.height = ClientUtils.scaleHeight(3);
			}
			if (holder.root != null) {
				// Only the first row gets top padding, 70 scaled units, on its root.
				if (position == 0) 
					holder.root.setPadding(0, ClientUtils.scaleHeight(70), 0, 0);
				else
					holder.root.setPadding(0, 0, 0, 0);
			}
			if (holder.icon != null) {
				RelativeLayout.LayoutParams rPara = 
						(RelativeLayout.LayoutParams) holder.icon.getLayoutParams();
				rPara.width = ClientUtils.scaleWidth(40);
				rPara.height = ClientUtils.scaleWidth(40);
				rPara.rightMargin = -ClientUtils.scaleWidth(8);
				
				// Other rows hide the icon with INVISIBLE, which keeps its space, and show the
				// footer instead.
				if (position == 0) {
					holder.icon.setVisibility(View.VISIBLE);
					holder.footer.setVisibility(View.GONE);
				}
				else {
					holder.icon.setVisibility(View.INVISIBLE);
					holder.footer.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	
	/**
	 * The second line is added only after a non-empty first line. ("A","B") gives "A\nB", ("A","")
	 * gives "A\n", and ("","B") gives "". An empty result clears the title's previous text.
	 */
	private void bindText(RingHolder holder, NamePairVO data) {
		if (holder != null && data != null) {
			String text = "",text1,text2;
			text1 = data.first;
			if (!TextUtils.isEmpty(text1)) {
				text += text1;
				text += "\n";
			}
			
			text2 = data.second;
			if(!TextUtils.isEmpty(text2) && !TextUtils.isEmpty(text))
				text += text2;
		
			if (holder.titleText != null) {
				holder.titleText.setLineSpacing(ClientUtils.scaleHeight(6), 1.0f);
				holder.titleText.setText(text);
				
			}
		}
	}
	
	
	@Override
	public int getCount() {
		return (items != null) ? items.size() : 0;
	}

	
	@Override
	public Object getItem(int position) {
		// Returns null when there is no list.
		return (items != null) ? items.get(position) : null;
	}

	
	@Override
	public long getItemId(int position) {
		return position;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RingHolder holder = null;
		
		
		if (convertView == null) {
			holder = new RingHolder(this);
			
			convertView = inflater.inflate(R.layout.layout_ring_list_adapter, null);
			holder.root = (LinearLayout) convertView.findViewById(R.id.ll_transport_item_root);
			holder.content = (LinearLayout) convertView.findViewById(R.id.ll_content);
			
			holder.ring = (RingView) convertView.findViewById(R.id.rg_v);
			
			holder.dividerTop = convertView.findViewById(R.id.v_divider_inner_t);
			
			holder.dividerBottom = convertView.findViewById(R.id.v_divider_inner_b);
			holder.imageFrame = (RelativeLayout) convertView.findViewById(R.id.rl_image_frame);
			holder.titleText = (TextView) convertView.findViewById(R.id.tv_right_trans);
			// The text size is set once on inflation because it does not change from row to row.
			holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.contentSize);
			holder.footer = convertView.findViewById(R.id.v_footer);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			BitmapResourceCache.setImageResource(context, R.drawable.mmb_triangle, holder.icon);
			
			
			convertView.setTag(holder);
		}
		else {
			holder = (RingHolder) convertView.getTag();
		}
		
		
		// bindStyle needs only the position, so it runs even when items is null. bindText needs an
		// item and runs only when a list exists.
		bindStyle(holder, position);
		
		NamePairVO data = null;
		if (items != null) {
			data = items.get(position);
			bindText(holder, data);
		}
		
		
		return convertView;
	}


	

	

	

	
	
}
