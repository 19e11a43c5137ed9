/*
 * Image callback that GoodsListAdapter.loadImageInto installs. After a successful load, it
 * switches the view to FIT_CENTER only if the view's tag still equals the loaded URL, so a row
 * recycled for another item is left alone. Failures are ignored.
 */
package cn.raldevex.mmbclient.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.raldevex.mmbclient.util.image.ImageLoadCallback;

/**
 * 图片加载接口实现类（此类只用于匹配Listview和图片对象的View Tag）
 */
class AdapterImageCallback implements ImageLoadCallback {
	final GoodsListAdapter adapter;
	
	AdapterImageCallback(GoodsListAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onLoadSucceeded(ImageView iv, String imgUrl, Bitmap bitmap) {
		if (iv.getTag() != null && iv.getTag().equals(imgUrl)) {
			iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
	}

	@Override
	public void onLoadFailed(ImageView imageView, String url) {

	}
}
