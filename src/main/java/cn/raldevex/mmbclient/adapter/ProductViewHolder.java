/*
 * Holds one product row's child views, which ProductAdapter finds once when it inflates the row,
 * together with the adapter that created the holder.
 */
package cn.raldevex.mmbclient.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ProductViewHolder {

	final ProductAdapter owner;

	public ProductViewHolder(ProductAdapter owner) {
		this.owner = owner;
	}

	ImageView placeholder;
	RelativeLayout container;
	ImageView image;
	LinearLayout tagLayout;
	TextView nameText;
	TextView priceText;
	TextView soldText;

}
