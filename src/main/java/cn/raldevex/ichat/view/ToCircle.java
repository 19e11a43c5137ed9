/*
 * Turns a bitmap into a circular one. It first scales the bitmap to w by h, then takes a square
 * region and draws it through a circle mask onto a transparent ARGB_8888 bitmap. The result is
 * null if memory runs out.
 */
package cn.raldevex.ichat.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

public class ToCircle {

	/**
	 * The scale factors are applied to each axis separately, so the aspect ratio changes whenever
	 * w/h differs from the source's.
	 */
	private static Bitmap scaleBitmap(Bitmap bitmap, int w, int h) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale((float) w / (float) width, (float) h / (float) height);
		Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
		return newbmp;
	}

	public static Bitmap toRoundBitmap(Bitmap source, int w, int h) {
		Bitmap target = null;
		try {
			Bitmap bitmap = scaleBitmap(source, w, h);
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			int r = 0;
			int dstWidth = 0;
			int dstHeight = 0;
			int l = 0;
			int t = 0;
			int b = 0;
			int r1 = 0;
			// A tall or square bitmap keeps its top width-by-width square, while a wide one is
			// cropped to a centred square. For example, 300 by 200 gives l=50 and r1=250, a 200 px
			// output and a radius of 100.
			if (width <= height) {
				dstWidth = width;
				dstHeight = width;
				r1 = b = width;
				l = 0;
				t = 0;
			} else {
				l = (width - height) / 2;
				t = 0;
				r1 = width - l;
				b = height;
				dstWidth = height;
				dstHeight = height;
				width = height;
			}
			r = dstWidth / 2;
			target = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(target);
			Paint paint = new Paint();
			Rect src = new Rect(l, t, r1, b);
			Rect dst = new Rect(0, 0, dstWidth, dstHeight);
			RectF rectF = new RectF(dst);
			paint.setAntiAlias(true);
			canvas.drawARGB(0, 0, 0, 0);
			canvas.drawCircle(r, r, r, paint);
			// SRC_IN keeps the bitmap's pixels only where the circle was painted, leaving the
			// corners transparent.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(bitmap, src, dst, paint);
		} catch (OutOfMemoryError e) {
			target = null;
		}

		return target;
	}
}
