/*
 * Image callback that GoodsListAdapter.loadImage installs. After a successful load, it sets
 * FIT_CENTER only if the view's tag still equals the loaded URL, so a row recycled for another
 * item is left unchanged. Failures do nothing.
 */
package cn.raldevex.mmbclient.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.raldevex.mmbclient.util.image.ImageLoadCallback;

/**
 * 图片加载接口实现类（此类只用于匹配Listview和图片对象的View Tag）
 */
class ViewTagImageCallback implements ImageLoadCallback {
	final GoodsListAdapter adapter;

	ViewTagImageCallback(GoodsListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoadSucceeded(ImageView imageView, String url, Bitmap bitmap) {
		if (imageView.getTag() != null && imageView.getTag().equals(url)) {
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
	}

	@Override
	public void onLoadFailed(ImageView imageView, String url) {
	}
}
