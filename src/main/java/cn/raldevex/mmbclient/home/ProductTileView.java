/*
 * Builds one product tile from a picture item: an image above three single-line text labels, the
 * last struck through. layoutType picks among 431, 444 and 483, which set the image's on-screen
 * size, the image-load callback class and the size requested when the image is fetched; other
 * types queue no image. As in the banner, construction only queues the image view in pendingImages
 * under its hash code plus URL. loadPendingImages later fetches any key not already in the
 * caller's loadedImages map.
 */
package cn.raldevex.mmbclient.home;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.DisplayTextUtils;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.util.image.ImageLoader2;
import cn.raldevex.mmbclient.model.CharacterPictureBaseData;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ProductTileView extends LinearLayout {

	private CharacterPictureBaseData item;
	private int layoutType;
	ImageView image;
	private TextView nameText;
	private TextView descText;
	private TextView oldPriceText;
	Context context;
	private View contentView;
	private ImageLoader2 imageLoader = new ImageLoader2();
	ResultCallback listener;
	ConcurrentHashMap<String, WeakReference<ImageView>> loadedImages;
	ConcurrentHashMap<String, ImageView> pendingImages;
	private MenuFragment loaderContext;
	private ConcurrentHashMap<String, ImageView> imageViews;

	public ProductTileView(Context context, CharacterPictureBaseData item,
			int layoutType,
			ConcurrentHashMap<String, WeakReference<ImageView>> loadedImages) {
		super(context);
		// Uses getContext() because this runs before this.context is assigned.
		this.imageLoader.init(this.getContext());
		this.context = context;
		this.item = item;
		this.layoutType = layoutType;
		this.loadedImages = loadedImages;
		pendingImages = new ConcurrentHashMap<String, ImageView>();
		// With a null item the layout is inflated but no view is looked up, so image and the text
		// views stay null.
		initViews();
	}

	/**
	 * Passes the key, with this tile's imageViews map and loaderContext, to
	 * ClientUtils.removeImageView.
	 */
	void loadImage(String path) {
		ClientUtils.removeImageView(path, imageViews, loaderContext);
	}

	private void initViews() {
		contentView = inflate(context, R.layout.view_item2, this);
		if (item != null) {
			image = (ImageView) contentView.findViewById(R.id.item_img);
			nameText = (TextView) contentView.findViewById(R.id.item_title);
			descText = (TextView) contentView.findViewById(R.id.item_price);
			oldPriceText = (TextView) contentView
					.findViewById(R.id.item_market_rp);
			nameText.setSingleLine(true);
			descText.setSingleLine(true);
			oldPriceText.setSingleLine(true);
			nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.labelSize);
			descText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.labelSize);
			oldPriceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.labelSize);
			// Strike-through is added on top of the existing paint flags.
			oldPriceText.getPaint().setFlags(oldPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			image.setTag(item);
			// Clicks are handled on the whole tile, not only on the image; the item is stored as
			// the image's tag.
			this.setOnClickListener(new ButtonClickListener(this));
			setImageLayout();
			bindData();
		}
	}

	private void bindData() {
		nameText.setText(ClientUtils.unescapeHtml(item.getLabelOne()));
		descText.setText(ClientUtils.unescapeHtml(item.getLabelTwo()));
		descText.setGravity(Gravity.TOP);
		oldPriceText.setText(ClientUtils.unescapeHtml(item.getLabelThree()));
		oldPriceText.setGravity(Gravity.TOP);
		hideEmptyTexts();

		// Each known layout type installs its own callback on the loader. The three type checks
		// are exclusive, so at most one branch runs.
		if (layoutType == 483) {
			imageLoader.setListener(new BatchImageCallback(this));
			if (image != null) {
				BitmapResourceCache.putImageView(image, image.hashCode()
						+ item.getImgUrl(), pendingImages);
			}
		} else if (layoutType == 431) {
			imageLoader.setListener(new BatchImageCallbackB(this));
			if (image != null) {
				BitmapResourceCache.putImageView(image, image.hashCode()
						+ item.getImgUrl(), pendingImages);
			}
		}

		if (layoutType == 444) {
			imageLoader.setListener(new BatchImageCallbackC(this));
			if (image != null) {
				BitmapResourceCache.putImageView(image, image.hashCode()
						+ item.getImgUrl(), pendingImages);
			}
		}

		// Text heights are fixed at a scaled 80, even for labels that hideEmptyTexts has hidden.
		nameText.getLayoutParams().height = ClientUtils.scaleHeight(80);
		descText.getLayoutParams().height = ClientUtils.scaleHeight(80);
		oldPriceText.getLayoutParams().height = ClientUtils.scaleHeight(80);
	}

	private void setImageLayout() {
		// All three types use a height of 539 scaled units. The width is 539 for 431, 359 for 444
		// and 270 for 483, and other types keep the layout's size.
		if (layoutType == 431) {
			LayoutParams imgLP = (LayoutParams) image.getLayoutParams();
			imgLP.height = ClientUtils.scaleWidth(539);
			imgLP.width = ClientUtils.scaleWidth(539);
		}

		if (layoutType == 444) {
			LayoutParams imgLP = (LayoutParams) image.getLayoutParams();
			imgLP.height = ClientUtils.scaleWidth(539);
			imgLP.width = ClientUtils.scaleWidth(359);
		}

		if (layoutType == 483) {
			LayoutParams imgLP = (LayoutParams) image.getLayoutParams();
			imgLP.height = ClientUtils.scaleWidth(539);
			imgLP.width = ClientUtils.scaleWidth(270);
		}
	}

	private void hideEmptyTexts() {
		// Labels are trimmed first, so a label holding only spaces is also hidden.
		if (DisplayTextUtils.isNullOrEmpty(item.getLabelOne().trim())) {
			nameText.setVisibility(View.GONE);
		}
		if (DisplayTextUtils.isNullOrEmpty(item.getLabelTwo().trim())) {
			descText.setVisibility(View.GONE);
		}
		if (DisplayTextUtils.isNullOrEmpty(item.getLabelThree().trim())) {
			oldPriceText.setVisibility(View.GONE);
		}
	}

	public void loadPendingImages() {
		if (this.pendingImages != null && this.pendingImages.size() > 0) {
			for (Map.Entry<String, ImageView> entry : pendingImages.entrySet()) {
				ImageView imageView = entry.getValue();
				String key = entry.getKey();

				if (loadedImages != null && loadedImages.containsKey(key)) {
					continue;
				}
				// Requested widths match setImageLayout's widths for each type, while every
				// request uses a height of 405 and a final argument of 4.
				if (imageLoader != null) {
					// keys are the view's hash code followed by the image url
					if (this.layoutType == 431) {
						if (key != null && imageView != null) {
							int sub = String.valueOf(imageView.hashCode())
									.length();
							// The URL is the key with the hash digits stripped; for example, a
							// hash of 12345 drops the first five characters.
							String url = key.substring(sub);
							imageLoader.display(url, imageView,
									ClientUtils.scaleWidth(539), ClientUtils
											.scaleWidth(405), 4);
						}
					} else if (this.layoutType == 444) {
						if (key != null && imageView != null) {
							int start = String.valueOf(imageView.hashCode())
									.length();
							String url = key.substring(start);
							imageLoader.display(url, imageView,
									ClientUtils.scaleWidth(359), ClientUtils
											.scaleWidth(405), 4);
						}
					} else if (this.layoutType == 483) {
						if (key != null && imageView != null) {
							int start = String.valueOf(imageView.hashCode())
									.length();
							String url = key.substring(start);
							imageLoader.display(url, imageView,
									ClientUtils.scaleWidth(270), ClientUtils
											.scaleWidth(405), 4);
						}
					}

				}
			}
		}
	}

	/**
	 * The callback is kept in the package-visible listener field, where other classes of this
	 * package can read it.
	 */
	public void setItemClickListener(ResultCallback callback) {
		this.listener = callback;
	}
}
