/*
 * Builds one row of a home text list: single-line text, an arrow image and a divider, all sized
 * through ClientUtils scaling. The constructor inflates the layout, sizes it, then binds the data.
 * Binding tags the container and sets listeners, so taps on either the text or the row open the
 * item's link. With null data the row is laid out but shows no text and has no click handlers.
 */
package cn.raldevex.mmbclient.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.view.CustomCopyTextView;
import cn.raldevex.mmbclient.model.CharacterBaseData;

public class TextItemView extends RelativeLayout {

	CharacterBaseData info;
	private CustomCopyTextView textView;
	private RelativeLayout container;
	private View divider;
	Context context;
	public TextItemView(Context context, CharacterBaseData info) {
		super(context);
		this.info = info;
		this.context = context;
		initViews();
		// layoutViews uses the views found by initViews, so it must run after initViews.
		layoutViews();
		bindData();
	}

	private void initViews(){
		TextItemView.this.inflate(context, R.layout.component_app_common_text_list_per_item
				, this);
		textView = (CustomCopyTextView) findViewById(R.id.text_per_item_text);
		container = (RelativeLayout) findViewById(R.id.app_home_base_container);
		divider = findViewById(R.id.text_per_item_divider);
		
	}
	private void bindData(){
    	// A null info leaves the row blank and without listeners.
    	if(info != null){
    		textView.setText(ClientUtils.unescapeHtml(info.getName()));
    		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.defaultTextSize);
    		textView.setTextColor(getResources().getColor(R.color.common_text_color));
    		
    		container.setBackgroundColor(getResources().getColor(R.color.bg));
    		divider.setBackgroundColor(getResources().getColor(R.color.line));

    	    // ItemClickListener reads the item data from this tag, so the tag must be set before
    	    // the row can be tapped.
    	    container.setTag(info);
    	    textView.setTextViewOnClick(new TagClickListener(this));
    	    container.setOnClickListener(new ItemClickListener(this));
    	}
	}

	private void layoutViews(){
		android.widget.RelativeLayout.LayoutParams params;
		container.getLayoutParams().height = ClientUtils.scaleHeight(130);
		divider.getLayoutParams().height = ClientUtils.scaleHeight(3);
		ImageView img = (ImageView) findViewById(R.id.image_per_item_btn);
		// If no bitmap comes back, the image keeps whatever the layout gives it.
		Bitmap bitmap = BitmapResourceCache.getInstance(context).getBitmap(R.drawable.a_app_right_btn);
		if(bitmap != null){
			img.setImageBitmap(bitmap);
		}
		params = (android.widget.RelativeLayout.LayoutParams) img.getLayoutParams();
		params.width = ClientUtils.scaleWidth(40);
		params.height = ClientUtils.scaleWidthRatio(40,40);
		params.rightMargin = ClientUtils.scaleWidth(20);
		
		// A single line with an end ellipsis keeps long names within the fixed row height of
		// scaleHeight(130).
		textView.setSingleLine(true);
		textView.setEllipsize(TextUtils.TruncateAt.END);
		textView.setPadding(ClientUtils.scaleWidth(20), 0,
				ClientUtils.scaleWidth(20), 0);
		
	}
}
