/*
 * Builds a vertical list of limited-time sale rows from a FuncCardListVO, one FuncLimGrabItemView
 * per non-null item, and keeps a repeating timer running for them. The constructor creates the
 * ImageLoader2 and the pendingImages map before buildItems runs, because buildItems registers each
 * cover image there and installs the loader's listener. buildItems fills each row's texts, sizes
 * the row with layoutItem and ends by restarting the timer. Later, refreshImages loads any pending
 * cover whose key is not yet in the shared cache. The timer keeps ticking until stopTimer cancels
 * it.
 */
package cn.raldevex.mmbclient.functionview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.model.GoodsStatsVO;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.DisplayTextUtils;
import cn.raldevex.mmbclient.util.TextParser;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.util.image.ImageLoader2;
import cn.raldevex.mmbclient.vo.func.FuncCardListVO;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public class FuncLimGrabView extends LinearLayout {

	private FuncCardListVO grabData;
	List<GoodsStatsVO> grabItems;
	List<FuncLimGrabItemView> itemViews;
	private ImageLoader2 imageFetcher;
	/**
	 * Cache shared with the owner; a key found here makes refreshImages skip that cover.
	 */
	ConcurrentHashMap<String, WeakReference<ImageView>> sharedImageCache;
	/**
	 * Cover views waiting to load, keyed by the view's hash code followed by the image URL;
	 * refreshImages relies on that form to recover the URL.
	 */
	ConcurrentHashMap<String, ImageView> pendingImages;

	private MenuFragment imageLoader;
	private ConcurrentHashMap<String, ImageView> loadingViews;

	/**
	 * Timer and task are replaced together by restartTimer and cleared by stopTimer. A cancelled
	 * Timer or TimerTask cannot be scheduled again, so fresh ones are made each time.
	 */
	private Timer refreshTimer = null;
	private TimerTask refreshTask = null;
	@SuppressLint("HandlerLeak")
	Handler uiHandler = new CountdownHandler(this);

	public FuncLimGrabView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FuncLimGrabView(Context context, FuncCardListVO data, ConcurrentHashMap<String, WeakReference<ImageView>> sharedImageCache) {
		super(context);
		this.grabData = data;
		this.sharedImageCache = sharedImageCache;
		this.imageFetcher = new ImageLoader2();
		this.imageFetcher.init(context);
		this.pendingImages = new ConcurrentHashMap<String, ImageView>();
		buildItems(context);
	}

	/**
	 * Rebuilds the rows from grabData: old child views go first, then a null or empty item list
	 * returns early with no rows and no timer started.
	 */
	private void buildItems(Context context) {
		itemViews = new ArrayList<FuncLimGrabItemView>();
		itemViews.clear();
		removeAllViews();
		setOrientation(LinearLayout.VERTICAL);
		if (grabData != null) {
			grabItems = grabData.items;
			if (grabItems == null || grabItems.size() == 0) {
				return;
			}
			for (int i = 0; i < grabItems.size(); i++) {
				GoodsStatsVO item = grabItems.get(i);

				FuncLimGrabItemView it = new FuncLimGrabItemView(context);

				if (item != null) {
					it.nameText.setText(item.description);
					it.nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.nameTextSize);

					it.priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.priceTextSize);
					it.buyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.smallTextSize);
					it.oldPriceText.getPaint().setFlags(it.oldPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
					it.oldPriceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.oldPriceTextSize);
					// sold == 0 shows the fixed label in priceText; any other value hides it.
					if (item.sold == 0) {
						it.priceText.setVisibility(View.VISIBLE);
						it.priceText.setText("  包邮  ");
						it.priceText.setTextColor(getContext().getResources().getColor(R.color.highlight_color));
					} else {
						it.priceText.setVisibility(View.GONE);
					}

					// A non-zero status is shown as a purchase limit, e.g. status 2 puts 2 into
					// the limit text; zero hides buyText.
					if (item.status != 0) {
						if (it.buyText.getVisibility() == View.GONE) {
							it.buyText.setVisibility(View.VISIBLE);
						}
						it.buyText.setText("限购" + item.status + "件 ");
						it.buyText.setTextColor(getContext().getResources().getColor(R.color.desc_text_color));
					} else {
						if (it.buyText.getVisibility() == View.VISIBLE) {
							it.buyText.setVisibility(View.GONE);
						}
					}

					// score is shown as the struck-through market price, using the flag set above;
					// zero hides it.
					if (item.score != 0) {
						if (it.oldPriceText.getVisibility() != View.VISIBLE) {
							it.oldPriceText.setVisibility(View.VISIBLE);
						}
						it.oldPriceText.setText("市场价：￥" + DisplayTextUtils.formatTrimmedFloat(item.score));
					} else {
						if (it.oldPriceText.getVisibility() == View.VISIBLE) {
							it.oldPriceText.setVisibility(View.GONE);
						}
					}
					it.titleText.setText("￥" + DisplayTextUtils.formatTrimmedFloat(item.price));
					it.titleText.setTextColor(getContext().getResources().getColor(R.color.desc_text_color));
					it.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.titleTextSize);
					// title is parsed as a number and shown only when non-empty and non-zero. The
					// bold span covers all but the one appended character, so title "8.5" gives a
					// 4-character string bolded over 0 to 3.
					if (!TextUtils.isEmpty(item.title) && Double.parseDouble(item.title) != 0) {
						if (it.stockText.getVisibility() == View.GONE) {
							it.stockText.setVisibility(View.VISIBLE);
						}
						String numstr = item.title + "折";
						it.stockText.setText(ClientUtils.boldSpan(numstr, 0, numstr.length() - 1));
						it.stockText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.oldPriceTextSize);
					} else {
						if (it.stockText.getVisibility() == View.VISIBLE) {
							it.stockText.setVisibility(View.GONE);
						}
					}
					// categoryId and shopId are used as counts; a value of 0 or less leaves that
					// part empty.
					String part1 = "";
					if (item.categoryId > 0) {
						part1 = "已有" + item.categoryId + "人抢购,";
					}
					String part2 = "";
					if (item.shopId > 0) {
						part2 = "仅剩" + item.shopId + "件";
					}

					// Only the special price tag returned for item.stock shows timeText with the
					// img_sp icon; any other tag hides it.
					if (" 专享价".equals(TextParser.getPriceTag(item.stock))) {
						it.timeText.setVisibility(View.VISIBLE);
						Bitmap b = BitmapResourceCache.getInstance(context).getBitmap(R.drawable.img_sp);
						Drawable drawable = new BitmapDrawable(b);
						drawable.setBounds(0, 0, ClientUtils.scaleWidth(24), ClientUtils.scaleWidthRatio(24, 34));
						it.timeText.setCompoundDrawables(drawable, null, null, null);
						it.timeText.setText(TextParser.getPriceTag(item.stock));
					} else {
						it.timeText.setVisibility(View.GONE);
					}
					// The style ranges skip the fixed text around each number. part1 has a
					// 2-character prefix and a 4-character suffix, so categoryId 15 gives an
					// 8-character string styled from 2 to 4. part2 has a 2-character prefix and a
					// 1-character suffix.
					it.tagText.setText(ClientUtils.buildTwoStyledText(part1, part2, 2, part1.length() - 4, getContext()
							.getResources().getColor(R.color.desc_text_color2), 2, part2.length() - 1, getContext().getResources()
							.getColor(R.color.darkorange)));
					it.tagText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.smallTextSize);
					it.salesText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.smallTextSize);
					imageFetcher.setListener(new LimGrabImageCallback(this));
					it.coverImage.setTag(item);

					if (it.coverImage != null) {
						it.coverImage.setScaleType(ImageView.ScaleType.CENTER);
						// The key is the view's hash code followed by item.remark; refreshImages
						// strips the hash-code digits to get the remark back as the URL.
						BitmapResourceCache.putImageView(it.coverImage, it.coverImage.hashCode() + item.remark, pendingImages);
					}
					layoutItem(item, it);
					addView(it);
					// The tag is the index in grabItems, not in itemViews, so skipped null items
					// leave gaps in the numbering.
					it.setTag(Integer.valueOf(i));
					itemViews.add(it);

					it.setOnClickListener(new LimGrabClickListener(this, item));
				}
			}
			// restartTimer calls stopTimer first, so a rebuild never leaves an earlier timer
			// running.
			restartTimer();
		}
	}

	void loadImage(String s) {
		ClientUtils.removeImageView(s, loadingViews, imageLoader);
	}

	/**
	 * Applies scaled margins and sizes to a row's children. The casts require matching parent
	 * layouts: badgeLayout, coverImage, stockText, both dividers and timeText must sit in
	 * LinearLayouts, and nameText, infoLayout, tagText and progressView in RelativeLayouts. Any
	 * other parent throws ClassCastException.
	 */
	private void layoutItem(GoodsStatsVO item, FuncLimGrabItemView itemView) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.badgeLayout.getLayoutParams();
		params.leftMargin = ClientUtils.scaleWidth(40);
		params.topMargin = ClientUtils.scaleHeight(40);
		params.bottomMargin = ClientUtils.scaleHeight(40);

		params = (LinearLayout.LayoutParams) itemView.coverImage.getLayoutParams();
		int networkType = ClientUtils.getNetworkType(getContext());
		// Network type 2 gets a smaller cover, 180 by 225 scaled units instead of 280 by 350.
		if (networkType != 2) {
			params.height = ClientUtils.scaleHeight(350);
			params.width = ClientUtils.scaleWidth(280);
		} else {
			params.width = ClientUtils.scaleWidth(180);
			params.height = ClientUtils.scaleHeight(225);
		}
		params.topMargin = ClientUtils.scaleHeight(44);
		params.leftMargin = ClientUtils.scaleWidth(44);
		params.bottomMargin = ClientUtils.scaleHeight(44);

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) itemView.nameText.getLayoutParams();
		lp.rightMargin = ClientUtils.scaleWidth(50);

		lp = (RelativeLayout.LayoutParams) itemView.infoLayout.getLayoutParams();
		lp.topMargin = ClientUtils.scaleHeight(20);

		LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) itemView.stockText.getLayoutParams();
		lp2.leftMargin = ClientUtils.scaleWidth(30);

		lp2 = (LinearLayout.LayoutParams) itemView.topDivider.getLayoutParams();
		lp2.leftMargin = ClientUtils.scaleWidth(30);
		lp2.height = ClientUtils.scaleHeight(40);
		lp2.width = ClientUtils.scaleWidth(4);

		lp2 = (LinearLayout.LayoutParams) itemView.bottomDivider.getLayoutParams();
		lp2.leftMargin = ClientUtils.scaleWidth(30);
		lp2.height = ClientUtils.scaleHeight(40);
		lp2.width = ClientUtils.scaleWidth(4);

		lp = (RelativeLayout.LayoutParams) itemView.tagText.getLayoutParams();
		lp.topMargin = ClientUtils.scaleHeight(20);

		lp = (RelativeLayout.LayoutParams) itemView.progressView.getLayoutParams();
		lp.height = ClientUtils.scaleHeight(3);

		itemView.timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.smallTextSize);
		lp2 = (LinearLayout.LayoutParams) itemView.timeText.getLayoutParams();
		// The measured text width is rounded by adding 0.5f before the int cast. The extra 80
		// scaled units leave room for the 20-unit padding on each side and the icon.
		lp2.width = (int) (ClientUtils.measureTextWidth(itemView.timeText, " 专享价") + 0.5f) + ClientUtils.scaleWidth(80);
		lp2.leftMargin = ClientUtils.scaleWidth(20);
		itemView.timeText.setPadding(ClientUtils.scaleWidth(20), ClientUtils.scaleHeight(5), ClientUtils.scaleWidth(20), ClientUtils.scaleHeight(5));
	}

	/**
	 * Runs refreshTask at once and then every 1000 ms; does nothing until restartTimer has created
	 * a timer.
	 */
	private void startTimer() {
		if (refreshTimer != null) {
			refreshTimer.schedule(refreshTask, 0, 1000);
		}
	}

	private void restartTimer() {
		stopTimer();
		// true makes the timer thread a daemon, so it does not keep the process alive.
		refreshTimer = new Timer(true);
		refreshTask = new CountdownTask(this);
		startTimer();
	}

	/**
	 * Asks ImageLoader2 to display every pending entry not in sharedImageCache, at the view's
	 * layout width and height. For key "12345a.jpg" on a view whose hash code is 12345, the
	 * substring drops 5 characters and leaves "a.jpg". Entries are not removed here.
	 */
	public void refreshImages() {
		if (pendingImages != null && pendingImages.size() > 0) {
			for (Map.Entry<String, ImageView> entry : pendingImages.entrySet()) {
				String key = entry.getKey();
				ImageView img = entry.getValue();
				if ((sharedImageCache != null && sharedImageCache.containsKey(key))) {
					continue;
				}
				if (imageFetcher != null && key != null && img != null) {
					String url = key.substring(String.valueOf(img.hashCode()).length());
					imageFetcher.display(url, img, img.getLayoutParams().width, img.getLayoutParams().height, 0);
				}
			}
		}
	}

	/**
	 * Cancels and nulls both the timer and the task, so a second call does nothing and startTimer
	 * stays idle until restartTimer runs.
	 */
	public void stopTimer() {
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}

		if (refreshTask != null) {
			refreshTask.cancel();
			refreshTask = null;
		}
	}
}
