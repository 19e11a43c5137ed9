/*
 * Loads one bitmap through a BitmapLoader and stores it back into that loader: doInBackground
 * passes its first argument to loadBitmap, which records it as the key and calls downloadBitmap,
 * and onPostExecute hands the result to deliverResult.
 */
package cn.raldevex.mmbclient.util.image;

import android.graphics.Bitmap;

import com.raldevex.android.async.BackgroundTask;

class BitmapLoadTask extends BackgroundTask {

    final BitmapLoader source;
    private int reqWidth;
    private int reqHeight;
    private String key;

    public BitmapLoadTask(BitmapLoader source, int reqWidth, int reqHeight) {
        this.source = source;
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
    }

    protected Bitmap loadBitmap(String ...params) {
        key = params[0];
        return source.downloadBitmap(key, reqWidth, reqHeight);
    }

    /**
     * Relies on the key that loadBitmap set; a cancelled task is treated as a null result, which
     * calls resetPending on the source instead of putBitmap.
     */
    protected void deliverResult(Bitmap result)
    {
        if (isCancelled())
        {
            result = null;
            source.resetPending();
        }

        if (result == null)
        {
            source.resetPending();
            return;
        } else {
            source.putBitmap(key, result);
        }
    }

    @Override
    protected void onPostExecute(Object result)
    {
        deliverResult((Bitmap) result);
    }

    @Override
    protected Object doInBackground(Object[] arg0)
    {
        return loadBitmap((String) arg0[0]);
    }
}
