/*
 * Full-area notice shown when the network is unavailable: an image, a hint text and a load button,
 * inflated and resized to the screen. getBtnLoad returns this view itself, not the button. The
 * button is made non-clickable, so a click listener set on the returned view handles taps anywhere
 * in the notice, the button included.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.touchscreenandroidclient.R;

/**
 * 网络错误时显示的内容
 */
public class NetworkWrongView extends RelativeLayout{

	public NetworkWrongView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// With attachToRoot true, inflate returns this view, so initViews searches this view's
		// children.
		initViews(LayoutInflater.from(context).inflate(R.layout.layout_none_network, this,true));
	}

	private void initViews(View rootView){
		ImageView noNetWorkImg = (ImageView)rootView.findViewById(R.id.ib_none_network_img);
		BitmapResourceCache.setImageResource(getContext(), R.drawable.skin_no_wifi_img, noNetWorkImg);

		// LayoutParams here resolves to RelativeLayout.LayoutParams, inherited from the
		// superclass.
		LayoutParams ivLp = (LayoutParams)noNetWorkImg.getLayoutParams();
		ivLp.bottomMargin = ClientUtils.scaleHeight(120);
		ivLp.width = ClientUtils.scaleWidth(220);
		// Both sides use the width scale, keeping the image square.
		ivLp.height = ClientUtils.scaleWidth(220);

		TextView tvhinttext = (TextView)rootView.findViewById(R.id.tv_network_hint_text);
		tvhinttext.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.networkHintTextSize);

		LayoutParams tvLp = (LayoutParams)tvhinttext.getLayoutParams();
		tvLp.bottomMargin = ClientUtils.scaleHeight(100);

		Button btnLoad = (Button)findViewById(R.id.btn_none_network_load);

		LayoutParams lp = (LayoutParams)btnLoad.getLayoutParams();
		lp.width = ClientUtils.scaleWidth(410);
		lp.height = ClientUtils.scaleWidthRatio(410, 100);
		// A non-clickable button does not consume touches, so taps on it pass up to this view.
		btnLoad.setClickable(false);
	}

	public RelativeLayout getBtnLoad(){
		return this;
	}

	
}
