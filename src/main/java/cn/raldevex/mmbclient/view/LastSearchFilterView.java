/*
 * Shows the latest search keyword beside a search icon inside a tappable area. The constructors
 * inflate the layout into this view and scale its parts. showKeyword fills in the keyword, tags
 * the tappable area with the given index as its view id, and queues a LastSearchWidthUpdater on
 * it. Taps on that area go to a listener object built around this view, and the callback supplied
 * by callers is kept in clickListener.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.touchscreenandroidclient.R;

public class LastSearchFilterView extends LinearLayout{
	public TextView keywordText;
	
	View contentLayout;
	
	private RelativeLayout searchContainer;
	
	/**
	 * Stored through setOnLastSearchClickListener; nothing in this class calls it.
	 */
	public OnItemSelectListener clickListener;
	public LastSearchFilterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	public LastSearchFilterView(Context context) {
		super(context);
		initViews(context);
	}
	
	/**
	 * The layout params are edited in place before the view is first laid out, so no requestLayout
	 * call is needed for them to take effect.
	 */
	private void initViews(Context context){
		LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.filter_longkeyword_layout, this);
		contentLayout = findViewById(R.id.filter_top_content);
		searchContainer = (RelativeLayout) findViewById(R.id.filer_last_keyword);
		searchContainer.setOnClickListener(new LastSearchClickListener(this));
		
		ImageButton image = (ImageButton) this.findViewById(R.id.filter_search);
		Bitmap bitMap = BitmapResourceCache.getInstance(context).getBitmap(R.drawable.skin_title_filter_key_icon);
		if (bitMap != null) {
			image.setImageBitmap(bitMap);
		}
		
		keywordText = (TextView) findViewById(R.id.last_search);
		keywordText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.keywordTextSize);
		//设置TextView的padding为设计图中缩略图到关键字左间距
		keywordText.setPadding(ClientUtils.scaleWidth(20), 0, ClientUtils.scaleWidth(10), 0);
		
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) searchContainer.getLayoutParams();
		//设置上次搜索区域宽度
		params.width = ClientUtils.scaleWidth(80);
		
		//设置上次搜索图标尺寸
		params = (RelativeLayout.LayoutParams) image.getLayoutParams();
		// Width and height both use the width scale, so the icon stays square on any screen ratio.
		params.width = ClientUtils.scaleWidth(30);
		params.height = ClientUtils.scaleWidth(30);
		params.rightMargin = ClientUtils.scaleWidth(30);
	}
	
	/**
	 * Any exception is swallowed, so a failure part-way leaves the earlier steps applied without
	 * notice; posting the updater defers it to a later turn of the UI thread, after the new text
	 * is set.
	 */
	public void showKeyword(String keyword, int index){
		try{
			keywordText.setText(keyword);
			// Once the id is replaced, lookups of the container by its layout id no longer find
			// it.
			searchContainer.setId(index);
			searchContainer.post(new LastSearchWidthUpdater(this, keyword));
		} catch (Exception ex) { }
	}
	
	public void setOnLastSearchClickListener(OnItemSelectListener listener){
		clickListener = listener;
	}
}
