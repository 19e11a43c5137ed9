/*
 * Decodes an image stream into a Drawable, applying the same density scaling used when loading
 * resources. It returns a NinePatchDrawable when the decoded bitmap carries a valid nine-patch
 * chunk, and a BitmapDrawable otherwise.
 */
package cn.raldevex.ichat.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.io.InputStream;

public class DrawableUtil {
	 public static Bitmap getBitmap(Resources res, TypedValue value, InputStream is, Rect pad, BitmapFactory.Options opts){
		 BitmapFactory.Options tempOpts = opts;
			if(opts == null){
				tempOpts = new BitmapFactory.Options();
			}
		    // Source density comes from the TypedValue unless the options already set one.
		    // DENSITY_DEFAULT maps to 160 dpi, and DENSITY_NONE leaves it 0, which means no
		    // scaling. A caller's options object is modified in place.
		    if (tempOpts.inDensity == 0 && value != null) {
	            final int density = value.density;
	            if (density == TypedValue.DENSITY_DEFAULT) {
	                tempOpts.inDensity = DisplayMetrics.DENSITY_DEFAULT;
	            } else if (density != TypedValue.DENSITY_NONE) {
	                tempOpts.inDensity = density;
	            }
	        }
	        
	        if (tempOpts.inTargetDensity == 0 && res != null) {
	            tempOpts.inTargetDensity =  res.getDisplayMetrics().densityDpi;
	        }
		 return BitmapFactory.decodeStream(is, pad, tempOpts);
	 }
	 
	 private static Drawable getDrawable(Resources res,Bitmap bm, byte[] np,Rect pad,String name){
		 return np != null ? new NinePatchDrawable(res,bm,np,pad,name) : new BitmapDrawable(res, bm);
	 }
	 
	 public static Drawable getDrawable(Resources res, TypedValue value, InputStream is, String srcName, BitmapFactory.Options opts){
	        Drawable dr = null;
	        if(is != null){
	        	// Decoding fills pad with the nine-patch padding, which is dropped along with the
	        	// chunk for plain images. A null stream or a failed decode returns null.
	        	Rect pad = new Rect();
	        	Bitmap bm = getBitmap(res, value, is, pad, opts == null ? new BitmapFactory.Options() : opts);
	        	if(bm != null){
	        		byte[] np = null;
	        		// 不是合法的点九图数据时按普通图片处理
	        		if((np = bm.getNinePatchChunk()) == null || !NinePatch.isNinePatchChunk(np)){
	        			np = null;
	        			pad = null;
	        		}
	        		dr = getDrawable(res, bm, np, pad, srcName);
	        	}
	        }
	        return dr;
	 }
}
