/*
 * Holds the views of one buy-history tile, stored as its row tag.
 */
package cn.raldevex.mmbclient.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.raldevex.mmbclient.imgdownload.RecyclingImageView;

class ImageViewHolder {
	RelativeLayout backgroundLayout;
	RecyclingImageView goodsImage;
	RecyclingImageView maskImage;
	ImageView checkImage;
}
