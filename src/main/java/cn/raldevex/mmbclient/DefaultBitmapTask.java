/*
 * A background task whose doInBackground passes its arguments straight to loadBitmap.
 * MainActivity.init starts it with one empty string.
 */
package cn.raldevex.mmbclient;

import android.graphics.Bitmap;

import com.raldevex.android.async.BackgroundTask;

class DefaultBitmapTask extends BackgroundTask {
	DefaultBitmapTask(MainActivity activity) {
		this.activity = activity;
	}

	protected Bitmap loadBitmap(Object... aobj) {
		return null;
	}

	@Override
	protected Object doInBackground(Object aobj[]) {
		return loadBitmap(aobj);
	}

	final MainActivity activity;
}
