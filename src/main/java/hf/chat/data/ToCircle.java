/*
 * Produces a circular image: the bitmap is stretched to w×h, a square is cut from it, and
 * everything outside the inscribed circle is made transparent.
 */
package hf.chat.data;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

/**
 * 
 * 描述：圆角化
 */
public class ToCircle {
	// 对图片进行缩放处理
	private static Bitmap scaleBitmap(Bitmap bitmap, int w, int h) {
		// Scales x and y independently, so the aspect ratio is not kept; for example, 200×100
		// scaled to 80×80 uses factors of 0.4 and 0.8.
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		// 设置想要的大小
		int newWidth = w;
		int newHeight = h;

		// 计算缩放比例
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;

		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);

		// 得到新的图片
		Bitmap newbm = Bitmap
				.createBitmap(bitmap, 0, 0, width, height, matrix, true);
		return newbm;
	}

	// 将图片进行圆角化处理 并对图片进行缩放
	public static Bitmap toRoundBitmap(Bitmap bitmap, int w, int h) {
		Bitmap scaleBitmap = scaleBitmap(bitmap, w, h);
		int width = scaleBitmap.getWidth();
		int height = scaleBitmap.getHeight();

		int left = 0, top = 0, right = 0, bottom = 0;
		float roundPx = 0;
		float dst_left = 0, dst_top = 0, dst_right = 0, dst_bottom = 0;
		// A tall or square image keeps its top square, and a wide one is cut from the centre. For
		// 120×80, left is 20, src spans 20 to 100, and the output is 80×80.
		if (width <= height) {
			// rect就代表源图片
			left = 0;
			top = 0;
			right = width;
			bottom = width;

			height = width;

			// 控制显示内容
			dst_left = 0;
			dst_top = 0;
			dst_right = width;
			dst_bottom = width;
		} else {
			// 控制截取的位置
			left = (width - height) / 2;
			top = 0;
			right = width - left;
			bottom = height;

			width = height;

			// 控制显示内容
			dst_left = 0;
			dst_top = 0;
			dst_right = height;
			dst_bottom = height;
		}
		// The division is done in integers before widening to float: a side of 81 gives a radius
		// of 40.0.
		roundPx = height / 2;

		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final Paint paint = new Paint();
		final Rect src = new Rect(left, top, right, bottom);
		final Rect dst = new Rect((int) dst_left, (int) dst_top,
				(int) dst_right, (int) dst_bottom);

		paint.setAntiAlias(true);// 设置画笔无锯齿

		canvas.drawARGB(0, 0, 0, 0); // 填充整个Canvas

		// The circle is drawn first as the destination; SRC_IN then keeps bitmap pixels only where
		// the circle is opaque, leaving the corners transparent.
		canvas.drawCircle(roundPx, roundPx, roundPx, paint);// 画圆
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));// 设置两张图片相交时的模式
		canvas.drawBitmap(scaleBitmap, src, dst, paint); // 以Mode.SRC_IN模式合并bitmap和已经draw了的Circle

		return output;
	}

}
