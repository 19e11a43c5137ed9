/*
 * Caches a ring row's views. RingListAdapter fills these package-private fields on inflation and
 * keeps the holder as the row's tag, and HeightAdjuster reads the title and lower divider from it.
 */
package cn.raldevex.mmbclient.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.view.RingView;

public class RingHolder {

	final RingListAdapter adapter;
	
	//根容器
	LinearLayout root;
	
	//行内容
	LinearLayout content;
	
	//图标
	RingView ring;
	
	
	//分隔线
	View dividerTop;
	View dividerBottom;
	
	
	//图片框
	RelativeLayout imageFrame;
	
	//图标
	ImageView icon;
	
	//文字内容
	TextView titleText;
	
	//底边
	View footer;
	
	
	public RingHolder(RingListAdapter adapter) {
		this.adapter = adapter;
	}
	
	
	
}
