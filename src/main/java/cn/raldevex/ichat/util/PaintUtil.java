/*
 * Lazily builds one shared set of static drawing state: a draw filter, a paint, the screen density
 * and a group of pixel font sizes derived from that density. The public fields stay null or at
 * their defaults until getInstance first runs, because the constructor fills them and then calls
 * setTxtSize to scale the sizes.
 */
package cn.raldevex.ichat.util;

import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class PaintUtil {
	public static Paint paint;
	
	public static PaintFlagsDrawFilter pfd;
	
	public static float density = 1.0f;
	
	private static PaintUtil pu;
	
	public static final int TXT_BIG = 0x0;
	
	public static final int TXT_NORMAL = 0x1;
	
	public static final int TXT_SMALL = 0x2;
	
	/**
	 * Each fontS field holds a pixel size: a base value times density, truncated to int.
	 */
	public static int fontS_68;
	
	public static int fontS_50;
	
	public static int fontS_46;
	
	public static int fontS_44;
	
	public static int fontS_42;
	
	public static int fontS_40;
	
	public static int fontS_36;
	
	public static int fontS_30;
	
	private PaintUtil(WindowManager wm) {
		// Clears no flags (0) and adds anti-aliasing and bitmap filtering to any canvas it is set
		// on.
		pfd = new PaintFlagsDrawFilter(0,
		Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		density = dm.density;
		paint = new Paint();
		paint.setAntiAlias(true);//设置画笔的抗锯齿效果
		paint.setSubpixelText(true);
		paint.setDither(true);//设置画笔抖动
		
		// Must come last, since setTxtSize reads density and writes to paint.
		setTxtSize(TXT_NORMAL);
	}	
	
	/**
	 * Only the first call's WindowManager is used; later calls return the same instance and ignore
	 * the argument.
	 */
	public static PaintUtil getInstance(WindowManager wm) {
		if(PaintUtil.pu == null) {
			PaintUtil.pu = new PaintUtil(wm);
		}
		return pu;
	}
	
	/**
	 * All three named cases load the same base values. Each is then scaled, e.g. at density 1.5:
	 * 22 becomes 33 and 17 (25.5) becomes 25. The paint keeps only the last size set, fontS_30.
	 */
	public void setTxtSize(int size) {
		switch (size) {
		case TXT_BIG:
			fontS_68 = 22;
			fontS_50 = 17;
			fontS_46 = 16;
			fontS_44 = 15;
			fontS_42 = 14;
			fontS_40 = 13;
			fontS_36 = 12;
			fontS_30 = 10;
			break;
		case TXT_NORMAL:
			fontS_68 = 22;
			fontS_50 = 17;
			fontS_46 = 16;
			fontS_44 = 15;
			fontS_42 = 14;
			fontS_40 = 13;
			fontS_36 = 12;
			fontS_30 = 10;
			break;
		case TXT_SMALL:
			fontS_68 = 22;
			fontS_50 = 17;
			fontS_46 = 16;
			fontS_44 = 15;
			fontS_42 = 14;
			fontS_40 = 13;
			fontS_36 = 12;
			fontS_30 = 10;
			break;

		default:
			break;
		}
		fontS_68 = (int) (fontS_68 * density);
		paint.setTextSize(fontS_68);
		fontS_50 = (int) (fontS_50 * density);
		paint.setTextSize(fontS_50);
		fontS_46 = (int) (fontS_46 * density);
		paint.setTextSize(fontS_46);
		fontS_44 = (int) (fontS_44 * density);
		paint.setTextSize(fontS_44);
		fontS_42 = (int) (fontS_42 * density);
		paint.setTextSize(fontS_42);
		fontS_40 = (int) (fontS_40 * density);
		paint.setTextSize(fontS_40);
		fontS_36 = (int) (fontS_36 * density);
		paint.setTextSize(fontS_36);
		fontS_30 = (int) (fontS_30 * density);
		paint.setTextSize(fontS_30);
	}
	
}
