/*
 * Builds two side-by-side columns of ProductCardView items from the first and second lists of a
 * Template431VO, with thin grey lines below each card and between the columns. Every card is kept
 * in itemViews and given an ItemRemoveCallback. refreshItems asks each remaining card to load its
 * pending images, and the callback drops a card from itemViews when it reports back.
 */
package cn.raldevex.mmbclient.home;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.view.DScrollView;
import cn.raldevex.mmbclient.model.CharacterPictureBaseData;
import cn.raldevex.mmbclient.model.Template431VO;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;

public class ProductListView extends LinearLayout {
	private Template431VO data;
	private Context context;
	/**
	 * ConcurrentLinkedDeque iterators do not throw if a card is removed while refreshItems is
	 * looping.
	 */
	ConcurrentLinkedDeque<View> itemViews;
	private DScrollView scrollView;
	private ConcurrentHashMap<String, WeakReference<ImageView>> weakImageViews;

	public ProductListView(Context context, Template431VO data, DScrollView scrollView, ConcurrentHashMap<String, WeakReference<ImageView>> weakImageViews) {
		super(context);
		this.context = context;
	   this.scrollView = scrollView;
		this.data = data;
		this.weakImageViews= weakImageViews;
		// Created before initViews, which adds every card to it.
		itemViews = new ConcurrentLinkedDeque<View>();
		initViews();
	}

	private void initViews() {	
		inflate(context, R.layout.home_horizontal_container, this);
		LinearLayout verticalContainer = (LinearLayout) findViewById(R.id.fragment_item_container_horizontal);
		if(data != null){
			int row1Size = data.getFirstList() != null ? data.getFirstList().size() : 0;
			int row2Size = data.getSecondList() != null ? data.getSecondList().size() : 0;
			int max = Math.max(row1Size, row2Size);
			
			// Column i takes list i; an empty or null list adds no column.
			for (int i = 0; i < 2; i++) {	
				LinearLayout rowLayout = new LinearLayout(context);
				rowLayout.setBackgroundColor(Color.WHITE);
				rowLayout.setOrientation(LinearLayout.VERTICAL);
				rowLayout.setGravity(Gravity.CENTER);
				rowLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				List<CharacterPictureBaseData> rowData = null;		
				switch (i) {
				case 0:
					rowData = data.getFirstList();
					break;
				case 1:
					rowData = data.getSecondList();
					break;
				}
				if(rowData != null && rowData.size() > 0){
					for (int j = 0; j < rowData.size(); j++) {
						//分隔线
						View divider = new View(context);
						divider.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ClientUtils.scaleWidth(3)));
						divider.setBackgroundColor(getResources().getColor(R.color.light_gray));
						CharacterPictureBaseData characterDataItem = rowData.get(j);
						// Every card is built with 286 and shares the scroll view and weak image
						// map given to this view.
						ProductCardView card = new ProductCardView(context, characterDataItem, 286, scrollView, weakImageViews);
						card.setListener(new ItemRemoveCallback(this));
						rowLayout.addView(card);
						if (itemViews != null) {
							itemViews.add(card);
					   }
						// The grey line follows each card, the last one included, and has no
						// weight, so only the cards share the column height.
						rowLayout.addView(divider);
						((LinearLayout.LayoutParams) card.getLayoutParams()).weight = 1f;				
					}
					verticalContainer.addView(rowLayout);
					((LinearLayout.LayoutParams) rowLayout.getLayoutParams()).weight = 1f;
					View vdivider = new View(context);
					vdivider.setLayoutParams(new LinearLayout.LayoutParams(ClientUtils.scaleHeight(3), LayoutParams.MATCH_PARENT));
					vdivider.setBackgroundColor(getResources().getColor(R.color.light_gray));
					// Only a non-empty first column is followed by the vertical line. With lists
					// of 3 and 0 items the line sits after the single column; with 0 and 3 items
					// there is none.
					if(i+1<2){
					verticalContainer.addView(vdivider);
					}
				}
			}
		}	
	}
	
	/**
	 * Cards removed through ItemRemoveCallback are no longer in itemViews, so only the remaining
	 * cards are asked to load.
	 */
	public void refreshItems() {
		if (itemViews != null && itemViews.size() > 0) {
			for (View v : itemViews) {
				if (v instanceof ProductCardView) {
					ProductCardView card = (ProductCardView) v;
					card.loadPendingImages();
				}
			}
		}
	}

}
