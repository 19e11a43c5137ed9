/*
 * Background task that MmbApplication.onCreate starts with an empty-string argument;
 * doInBackground returns null.
 */
package cn.raldevex.mmbclient.application;

import android.graphics.Bitmap;

import com.raldevex.android.async.BackgroundTask;

class ImageLoadTask extends BackgroundTask {

    final MmbApplication application;

    ImageLoadTask(MmbApplication application) {
        this.application = application;
    }

    @Override
    protected Bitmap doInBackground(Object... params) {
        return null;
    }
}
