/*
 * Menu button made of an image and a text label inflated from a layout. Both constructors inflate
 * and size the children first. The attribute constructor then sets the label and image from XML
 * when they are given, and otherwise the layout's values remain. The getters expose both children
 * so callers can change them later.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.touchscreenandroidclient.R;

public class MenuButton extends LinearLayout{
	private ImageView imageView;
	private TextView textView;
	
	public MenuButton(Context context) {
		super(context);
		initView(context);
	}
	
	public MenuButton(Context context, AttributeSet attrs){
		super(context, attrs);
		initView(context);
		
		// initView must run before this, because the attribute values go onto the views it finds;
		// the array is recycled once both values are read.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MenuButton);
		String text = typedArray.getString(R.styleable.MenuButton_menu_button_text);
		//初始化标题内容
		if(text != null){
			textView.setText(text);
		}
		Drawable drawable = typedArray.getDrawable(R.styleable.MenuButton_menu_button_image);
		if(drawable != null){
			imageView.setImageDrawable(drawable);
		}
		typedArray.recycle();
	}
	
	
	private void initView(Context context){
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.menu_button, this);
		textView = (TextView) findViewById(R.id.menubutton_text);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.menuTextSize);
		LayoutParams layoutParams = (LayoutParams) textView.getLayoutParams();
		// 距离上边距52/2
		layoutParams.topMargin = ClientUtils.scaleHeight(26);
		imageView = (ImageView) findViewById(R.id.menubutton_image);
		// The height uses the width-based ratio helper with equal sides, so the image stays
		// square.
		imageView.getLayoutParams().width = ClientUtils
				.scaleWidth(76);
		imageView.getLayoutParams().height = ClientUtils
				.scaleWidthRatio(76, 76);
	}
	
	public ImageView getImageView(){
		return imageView;
	}
	
	public TextView getTextView(){
		return textView;
	}
}
