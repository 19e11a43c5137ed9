/*
 * Caches one goods row's views, looked up by id once when GoodsListAdapter inflates the row, so
 * reused rows skip findViewById. The adapter stores it as the row tag and reads it back in getView
 * and refreshVisibleImages. Each cast fixes the widget type its id must have in the layout; a
 * mismatch throws at construction.
 */
package cn.raldevex.mmbclient.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;

/**
 * 预抢购展示项目ViewHolder类
 */
class GoodsViewHolder {
	public ImageView image;
	public TextView nameText;
	public TextView priceText;
	public TextView subtitleText;
	public TextView countText;
	public TextView timeText;
	public ProgressBar progressBar;
	public View divider;
	public Button actionButton;
	public RelativeLayout contentLayout;
	public LinearLayout infoLayout;
	public RelativeLayout badgeLayout;
	public RelativeLayout footerLayout;

	public GoodsViewHolder(View view) {
		image = (ImageView) view.findViewById(R.id.image);
		nameText = (TextView) view.findViewById(R.id.goods_name_text);
		priceText = (TextView) view.findViewById(R.id.price_text);
		subtitleText = (TextView) view.findViewById(R.id.subtitle_text);
		countText = (TextView) view.findViewById(R.id.count_text);
		// Shows the remaining percentage written by bindProgress.
		timeText = (TextView) view.findViewById(R.id.percent_text);
		progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
		divider = view.findViewById(R.id.line_divider);
		// Holds the state label and, for upcoming items, the reminder click handler.
		actionButton = (Button) view.findViewById(R.id.scale_button);
		contentLayout = (RelativeLayout) view.findViewById(R.id.content_layout);
		infoLayout = (LinearLayout) view.findViewById(R.id.info_layout);
		badgeLayout = (RelativeLayout) view.findViewById(R.id.badge_layout);
		footerLayout = (RelativeLayout) view.findViewById(R.id.progress_footer);
	}

}
