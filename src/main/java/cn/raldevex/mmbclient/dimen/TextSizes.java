/*
 * Scales five base sizes (18, 16, 15, 14 and 12) to the display and stores each result in a group
 * of static fields that are aliases of one another. init reads the display metrics once and fills
 * every field through px. Until it runs, each field is 0. Views such as ProductRowAdapter read
 * nameSize, priceSize and secondarySize directly, so init or initTextSizes must run before any row
 * binds its text.
 */
package cn.raldevex.mmbclient.dimen;

import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Text sizes in pixels for views that set their sizes in code with COMPLEX_UNIT_PX. They follow
 * the screen width, so text keeps its proportion on every screen. init must run before a view
 * reads them; BaseActivity and SplashPageActivity call it in onCreate.
 */
public class TextSizes {
	/** 18 px for every 360 px of screen width. */
	public static int TITLE_TEXT_SIZE;
	/**
	 * Every field from here to titleTextSize gets the same value as TITLE_TEXT_SIZE in one chained
	 * assignment in init. Giving one of these names its own size means taking it out of that
	 * chain.
	 */
	public static int commTitleSize;
	public static int headerSize;
	public static int headerTextSize;
	public static int itemTitleTextSize;
	public static int largeTextSize;
	public static int navTitleSize;
	public static int sectionTextSize;
	public static int sectionTitleSize;
	public static int subtitleSize;
	public static int textSizeLarge;
	public static int textSizeTitle;
	public static int title;
	public static int titleSize;
	public static int titleText;
	public static int titleTextSize;
	/** 16 px for every 360 px of screen width. */
	public static int couponAmountSpanSize;
	/**
	 * These names share couponAmountSpanSize's 16-unit value. Any of them can be read with the
	 * same result.
	 */
	public static int couponAmountTextSize;
	public static int currencyTextSize;
	public static int goodsPriceTextSize;
	public static int oldPriceTextSize;
	public static int originalPriceTextSize;
	public static int priceSize;
	public static int priceTextSize;
	public static int textSizePrice;
	/** 15 px for every 360 px of screen width. */
	public static int buttonSize;
	/**
	 * The names in this block, from buttonSize to voiceTip1Size, all hold the 15-unit size.
	 */
	public static int buttonText;
	public static int buttonTextSize;
	public static int codeButtonTextSize;
	public static int confirmTextSize;
	public static int dialogTextSize;
	public static int mediumTextSize;
	public static int menuTextSize;
	public static int navItemSize;
	public static int navStatusSize;
	public static int navTextSize;
	public static int secondaryButtonTextSize;
	public static int tabTextSize;
	public static int textSizeButton;
	public static int textSizeMedium;
	public static int voiceTip1Size;
	/** 14 px for every 360 px of screen width. */
	public static int NORMAL_TEXT_SIZE;
	/**
	 * The names from NORMAL_TEXT_SIZE to textSizeNormal all hold the 14-unit size. nameSize, used
	 * for product titles in ProductRowAdapter, is one of them.
	 */
	public static int body;
	public static int bodySize;
	public static int bodyText;
	public static int bodyTextSize;
	public static int commonTextSize;
	public static int contentSize;
	public static int contentTextSize;
	public static int defaultTextSize;
	public static int filterItemTextSize;
	public static int goodsNameTextSize;
	public static int inputTextSize;
	public static int itemText;
	public static int itemTextSize;
	public static int keywordTextSize;
	public static int listTextSize;
	public static int loadingTextSize;
	public static int mainTextSize;
	public static int messageTextSize;
	public static int nameSize;
	public static int nameTextSize;
	public static int normal;
	public static int normalSize;
	public static int normalTextSize;
	public static int noticeText;
	public static int noticeTextSize;
	public static int pickerText;
	public static int selectedTextSize;
	public static int standardSize;
	public static int textSizeContent;
	public static int textSizeNormal;
	/** 12 px for every 360 px of screen width. */
	public static int captionTextSize;
	/**
	 * The names from captionTextSize to voiceTip2Size all hold the 12-unit size, including
	 * secondarySize, which ProductRowAdapter uses for the paid count.
	 */
	public static int copyrightSize;
	public static int countTextSize;
	public static int descTextSize;
	public static int emptyTextSize;
	public static int hintSize;
	public static int hintTextSize;
	public static int iconTextSize;
	public static int infoSize;
	public static int infoTextSize;
	public static int labelSize;
	public static int labelTextSize;
	public static int leftTimeSize;
	public static int linkSize;
	public static int networkHintTextSize;
	public static int noteTextSize;
	public static int secondarySize;
	public static int smallSize;
	public static int smallTextSize;
	public static int statusSize;
	public static int subTextSize;
	public static int tagSize;
	public static int tagTextSize;
	public static int textSizeSmall;
	public static int textSizeSpec;
	public static int tipTextSize;
	public static int toastSize;
	public static int unitSize;
	public static int voiceTip2Size;

	/**
	 * Each call recomputes the scale from the current display metrics and overwrites every field,
	 * so calling it more than once leaves only the latest values.
	 */
	public static void init(WindowManager windowManager) {
		DisplayMetrics dm = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(dm);
		// The shorter side sets the scale, so portrait and landscape give the same sizes. For
		// example, on a 1080x1920 display the scale is 1080 / 360 = 3.0, and the 14 size becomes
		// 42 px.
		float scale = Math.min(dm.widthPixels, dm.heightPixels) / 360f;
		TITLE_TEXT_SIZE = commTitleSize = headerSize = headerTextSize = itemTitleTextSize = largeTextSize = navTitleSize = sectionTextSize = sectionTitleSize = subtitleSize = textSizeLarge = textSizeTitle = title = titleSize = titleText = titleTextSize = px(18, scale);
		couponAmountSpanSize = couponAmountTextSize = currencyTextSize = goodsPriceTextSize = oldPriceTextSize = originalPriceTextSize = priceSize = priceTextSize = textSizePrice = px(16, scale);
		buttonSize = buttonText = buttonTextSize = codeButtonTextSize = confirmTextSize = dialogTextSize = mediumTextSize = menuTextSize = navItemSize = navStatusSize = navTextSize = secondaryButtonTextSize = tabTextSize = textSizeButton = textSizeMedium = voiceTip1Size = px(15, scale);
		NORMAL_TEXT_SIZE = body = bodySize = bodyText = bodyTextSize = commonTextSize = contentSize = contentTextSize = defaultTextSize = filterItemTextSize = goodsNameTextSize = inputTextSize = itemText = itemTextSize = keywordTextSize = listTextSize = loadingTextSize = mainTextSize = messageTextSize = nameSize = nameTextSize = normal = normalSize = normalTextSize = noticeText = noticeTextSize = pickerText = selectedTextSize = standardSize = textSizeContent = textSizeNormal = px(14, scale);
		captionTextSize = copyrightSize = countTextSize = descTextSize = emptyTextSize = hintSize = hintTextSize = iconTextSize = infoSize = infoTextSize = labelSize = labelTextSize = leftTimeSize = linkSize = networkHintTextSize = noteTextSize = secondarySize = smallSize = smallTextSize = statusSize = subTextSize = tagSize = tagTextSize = textSizeSmall = textSizeSpec = tipTextSize = toastSize = unitSize = voiceTip2Size = px(12, scale);
	}

	/**
	 * Has the same effect as init. It only forwards the call.
	 */
	public static void initTextSizes(WindowManager windowManager) {
		init(windowManager);
	}

	/**
	 * Math.round rounds half up, and Math.max keeps every size at least 1 px, so a very small
	 * scale never gives a size of 0. For example, with a scale of 0.75 the 12 size gives 9 px.
	 * With a scale of 0.04 it gives round(0.48) = 0, which is raised to 1.
	 */
	private static int px(int sp, float scale) {
		return Math.max(1, Math.round(sp * scale));
	}
}
