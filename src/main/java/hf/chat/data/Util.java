/*
 * Decodes an image file at reduced resolution, optionally rotates it, and writes it as a JPEG to a
 * second path. It returns that file, or null if decoding or saving fails.
 */
package hf.chat.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * 
 * 描述：有关文件处理的一些公用类
 */
public class Util {

	/***
	 * 按照尺寸进行压缩
	 * 
	 * @param reqWidth
	 *            尺寸
	 * */
	public static File creataAndCompressBitmap(String imagePath,
			String compressBitmapPath, int reqWidth, int reqHeight, int rotate) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// The bounds-only decode reads the dimensions without allocating pixels. An unreadable
		// file yields a width of -1, which takes the full-decode branch and ends in a null return.
		BitmapFactory.decodeFile(imagePath, opts);
		int bitWidth = opts.outWidth;
		int bitHeight = opts.outHeight;
		Bitmap bitmap = null;
		try {
			if (bitWidth < reqWidth) {
				// 不想压缩 占用内存较多,但不适合大图
				bitmap = BitmapFactory.decodeFile(imagePath);
			} else {
				int sampleSize = 1;
				if (bitWidth > bitHeight) {
					// For 4000×3000 with reqWidth 800, sampleSize is 5. The decoder rounds that
					// down to 4, giving 1000×750, and takes a factor of 0 as 1.
					sampleSize = bitWidth / reqWidth;
					reqHeight = (int) (bitHeight / (double) sampleSize);
				} else {
					// Portrait case: 3000×4000 with reqHeight 800 gives sampleSize 5 and reqWidth
					// 600. A reqHeight of 0 throws ArithmeticException, which is not caught here.
					sampleSize = bitHeight / reqHeight;
					reqWidth = (int) (bitWidth / (double) sampleSize);
				}
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = sampleSize;// 设置缩放比例
				options.inJustDecodeBounds = false;
				options.outWidth=reqWidth;
				options.outHeight=reqHeight;
				bitmap = BitmapFactory.decodeFile(imagePath, options);
				
			}
		} catch (OutOfMemoryError e) {
		}

		// A failed or out-of-memory decode leaves bitmap null and returns null. Only rotations of
		// 90, 180 or 270 are applied.
		if (null != bitmap) {
			if (rotate == 90 || rotate == 180 || rotate == 270) {
				Matrix matrix = new Matrix();
				matrix.postRotate(rotate);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
						bitmap.getHeight(), matrix, true);
			}
		} else {
			return null;
		}

		// 保存图片
		File file = null;
		FileOutputStream log = null;
		try {
			log = new FileOutputStream(compressBitmapPath);
			// Quality 100 keeps full JPEG quality, so any size reduction comes only from the
			// sampling above.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, log);
			file = new File(compressBitmapPath);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			file = null;
		} finally {
			try {
				log.flush();
				log.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return file;
	}
}
