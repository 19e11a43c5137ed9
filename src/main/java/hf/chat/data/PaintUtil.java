/*
 * Keeps one shared Paint and a set of static, density-scaled font sizes with their measured line
 * heights and vertical offsets. The first getInstance call runs the private constructor, which
 * reads the display density, builds the Paint and fills the font fields through setTxtSize.
 * Callers then read the static fields directly. Because the fields are static, every caller sees
 * the values from the most recent setTxtSize call.
 */
package hf.chat.data;

import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 
 * 描述：画布工具类
 */
public class PaintUtil {
	/**
	 * Shared by all callers. After setTxtSize finishes, its text size is left at the last measured
	 * size, fontS_25, so a caller drawing at another size must set it first.
	 */
	public static Paint paint;
	/**
	 * This filter clears no flags and adds anti-aliasing and bitmap filtering when it is set on a
	 * Canvas.
	 */
	public static PaintFlagsDrawFilter pfd;

	/**
	 * Only TXT_NORMAL (1) selects base sizes in setTxtSize; TXT_BIG and TXT_SMALL fall through to
	 * the default branch.
	 */
	public static final int TXT_BIG = 0;
	public static final int TXT_NORMAL = 1;
	public static final int TXT_SMALL = 2;
	// =======字号=========
	// 大号字体
	public static int fontS_95;

	/**
	 * For each size N, fontS_N is the scaled text size in pixels, fontH_N is the height from
	 * ascent to descent, and fontHH_N is the offset computed in setTxtSize.
	 */
	public static int fontH_95;
	public static int fontHH_95;// Y轴开始坐标向下偏移值
	public static int fontS_68;

	public static int fontH_68;
	public static int fontHH_68;
	public static int fontS_50;

	public static int fontH_50;
	public static int fontS_46;
	public static int fontHH_50;
	public static int fontH_46;

	public static int fontHH_46;
	public static int fontS_44;
	public static int fontH_44;

	public static int fontHH_44;
	public static int fontS_42;
	public static int fontH_42;

	public static int fontHH_42;
	public static int fontS_40;
	public static int fontH_40;

	public static int fontHH_40;
	public static int fontS_36;
	public static int fontH_36;

	public static int fontHH_36;
	public static int fontS_30;
	public static int fontH_30;

	public static int fontHH_30;
	// 小号字体
	public static int fontS_25;
	public static int fontH_25;
	public static int fontHH_25;
	private static PaintUtil instance = null;

	/**
	 * Creates the single instance on first use; later calls return it and ignore their
	 * WindowManager argument.
	 */
	public static PaintUtil getInstance(WindowManager manager) {
		if (instance == null) {
			instance = new PaintUtil(manager);
		}
		return instance;
	}
    /**
     * Stays 1 until the constructor stores the display density; setTxtSize multiplies every base
     * size by it.
     */
    public static float density = 1;
	private PaintUtil(WindowManager manager) { // 拒绝单例工厂模式实例化
		// 抗锯齿
		pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
				| Paint.FILTER_BITMAP_FLAG);
		DisplayMetrics dm = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(dm);// 获取实际密度
		this.density = dm.density;

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setSubpixelText(true);
		paint.setDither(true);
		setTxtSize(TXT_NORMAL);
	}

	/**
	 * Picks the base sizes, scales each by density with truncation, then measures it with the
	 * shared Paint. With density 2, fontS_95 becomes 64; if the font's bottom metric were 14.3,
	 * dis is 14, so fontHH_95 is (64 - 14) / 2 = 25.
	 */
	public void setTxtSize(int size) {
		switch (size) {
		case 1: {
			fontS_95 = 32;
			fontS_68 = 22;
			fontS_50 = 17;
			fontS_46 = 16;
			fontS_44 = 15;
			fontS_42 = 14;
			fontS_40 = 13;
			fontS_36 = 12;
			fontS_30 = 10;
			fontS_25 = 9;

			break;
		}
		// Any value other than 1 keeps the fields' current values, and those are then multiplied
		// by density again.
		default:
			break;
		}

		// 字体初始化
		fontS_95 = (int) (fontS_95 * density);
		paint.setTextSize(fontS_95);// 大号字体高度
		Paint.FontMetrics fm = paint.getFontMetrics();
		int dis = (int) fm.bottom;
		fontHH_95 = (fontS_95 - dis) / 2;
		fontH_95 = (int) (fm.descent - fm.ascent);
		// ----------------------->
		fontS_68 = (int) (fontS_68 * density);
		paint.setTextSize(fontS_68);
		fm = paint.getFontMetrics();
		dis = (int) fm.bottom;
		fontHH_68 = (fontS_68 - dis) / 2;
		fontH_68 = (int) (fm.descent - fm.ascent);
		// ----------------------->
		fontS_50 = (int) (fontS_50 * density);
		paint.setTextSize(fontS_50);
		fm = paint.getFontMetrics();
		dis = (int) fm.bottom;
		fontHH_50 = (fontS_50 - dis) / 2;
		fontH_50 = (int) (fm.descent - fm.ascent);
		// ----------------------->
		fontS_46 = (int) (fontS_46 * density);
		paint.setTextSize(fontS_46);
		fm = paint.getFontMetrics();
		dis = (int) fm.bottom;
		fontHH_46 = (fontS_46 - dis) / 2;
		fontH_46 = (int) (fm.descent - fm.ascent);
		// ----------------------->
		fontS_44 = (int) (fontS_44 * density);
		paint.setTextSize(fontS_44);
		fm = paint.getFontMetrics();
		dis = (int) fm.bottom;
		fontHH_44 = (fontS_44 - dis) / 2;
		fontH_44 = (int) (fm.descent - fm.ascent);
		// ----------------------->
		fontS_42 = (int) (fontS_42 * density);
		paint.setTextSize(fontS_42);
		fm = paint.getFontMetrics();
		dis = (int) fm.bottom;
		fontHH_42 = (fontS_42 - dis) / 2;
		fontH_42 = (int) (fm.descent - fm.ascent);
		// ----------------------->

		fontS_40 = (int) (fontS_40 * density);
		paint.setTextSize(fontS_40);
		fm = paint.getFontMetrics();
		dis = (int) fm.bottom;
		fontHH_40 = (fontS_40 - dis) / 2;
		fontH_40 = (int) (fm.descent - fm.ascent);
		// ----------------------->
		fontS_36 = (int) (fontS_36 * density);
		paint.setTextSize(fontS_36);
		fm = paint.getFontMetrics();
		dis = (int) fm.bottom;
		fontHH_36 = (fontS_36 - dis) / 2;
		fontH_36 = (int) (fm.descent - fm.ascent);
		// ----------------------->
		fontS_30 = (int) (fontS_30 * density);
		paint.setTextSize(fontS_30);
		fm = paint.getFontMetrics();
		dis = (int) fm.bottom;
		fontHH_30 = (fontS_30 - dis) / 2;
		fontH_30 = (int) (fm.descent - fm.ascent);
		// ----------------------->
		fontS_25 = (int) (fontS_25 * density);
		paint.setTextSize(fontS_25);
		fm = paint.getFontMetrics();
		dis = (int) fm.bottom;
		fontHH_25 = (fontS_25 - dis) / 2;
		fontH_25 = (int) (fm.descent - fm.ascent);
	}
}
