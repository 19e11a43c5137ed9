/*
 * Backs a ListView of timed-sale goods. getView inflates or reuses a row and stores its
 * GoodsViewHolder in the shared holder field. bindItem then fills text, button label and
 * visibility by item state, layoutItemViews sizes the views through ClientUtils scaling, and
 * bindItemClick attaches a row listener. Every private bind and visibility helper acts on that
 * shared holder, so they only work inside a getView call. Images load through one
 * TaggedImageLoader whose listener is swapped before each request; ListScrollListener turns async
 * loading off while the list moves and reloads visible rows when it stops.
 */
package cn.raldevex.mmbclient.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.AdvanceGrabHelper;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.DisplayTextUtils;
import cn.raldevex.mmbclient.util.image.ImageDefaults;
import cn.raldevex.mmbclient.util.image.TaggedImageLoader;
import cn.raldevex.mmbclient.model.AdvanceGrabGoodsVO;
import cn.raldevex.mmbclient.model.AdvanceGrabItemVO;

/**
 * 商品列表适配器
 */
public class GoodsListAdapter extends BaseAdapter {

	// <editor-fold defaultstate="collapsed" desc="field">
	private List<AdvanceGrabItemVO> items;
	/**
	 * Header text shown bold in every row's count text; updateData replaces it.
	 */
	private String title;
	private LayoutInflater inflater;
	private TaggedImageLoader imageLoader;
	/**
	 * Holder of the row currently being bound. getView assigns it and all private bind helpers
	 * read it, so it is meaningful only during a getView call.
	 */
	private GoodsViewHolder holder = null;
	Context context;
	/**
	 * Block type passed to AdvanceGrabHelper when checking, saving and scheduling reminders. A
	 * value of 0 keeps the subtitle badge hidden.
	 */
	int status = -1;
	/**
	 * clearImageCache empties this map and sets it to null; its null check lets a later call pass
	 * without error.
	 */
	private HashMap<String, WeakReference<ImageView>> imageViews = new HashMap<String, WeakReference<ImageView>>();
	/* 是否加载图片 */
	private boolean loadImages = true;
	/**
	 * Optional; notified only when scrolling becomes idle.
	 */
	ScrollStateListener scrollListener;
	/**
	 * Optional; GoodsClickListener calls it with the tapped row's position.
	 */
	ItemClickCallback itemClickListener;
	ListView listView;
	/**
	 * ListScrollListener shows this view once the first visible item is past index 5 and hides it
	 * otherwise; may be null.
	 */
	RelativeLayout backToTopView;
	private final int fixedCount = 5;

	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="con.">
	public GoodsListAdapter(Context context, List<AdvanceGrabItemVO> items,
			String title, int status, ListView listView,
			RelativeLayout backToTopView) {
		this.context = context;
		this.items = items;
		this.title = title;
		this.status = status;
		this.listView = listView;
		this.backToTopView = backToTopView;
		// init needs context and listView already assigned, because it gets the inflater from
		// context and registers the scroll listener on listView.
		this.init();
	}

	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="method">
	private void init() {
		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.imageLoader = new TaggedImageLoader();
		this.imageLoader.init(this.context);
		// 注册滚动监听
		this.bindScrollListener();
	}

	public AdvanceGrabItemVO getItemAt(int position) {
		// Returns null for a null or empty list. For a non-empty list, an out-of-range position
		// throws from List.get instead of returning null.
		return this.items != null && this.items.size() > 0 ? this.items.get(position) : null;
	}

	public void bindScrollListener() {
		// Replaces any scroll listener already on the ListView, so its scroll events go only to
		// this adapter's ListScrollListener.
		this.listView.setOnScrollListener(new ListScrollListener(this));
	}

	/* 刷新当前可见区域的商品图片 */
	protected void refreshVisibleImages(int startPosition, int endPosition) {
		// Walks the ListView's attached children, not the start–end range; endPosition is never
		// read. Child i maps to data index startPosition minus header count plus i. For example,
		// first visible position 3 with one header gives child 0 the index 2.
		int visibleCount = this.listView.getChildCount();

		if (visibleCount > 0) {
			for (int i = 0; i < visibleCount; i++) {
				View childView = this.listView.getChildAt(i);

				// Children whose tag is not a GoodsViewHolder, such as headers, are skipped.
				if (childView.getTag() != null
						&& childView.getTag() instanceof GoodsViewHolder) {
					GoodsViewHolder viewHolder = (GoodsViewHolder) childView.getTag();
					int realIndex = startPosition
							- this.listView.getHeaderViewsCount() + i;

					// The bounds check drops indexes that fall on headers above or footers below
					// the data.
					if (realIndex >= 0 && realIndex < this.items.size()) {
						AdvanceGrabItemVO item = this.items.get(realIndex);
						this.loadImageInto(item.goodsImg, viewHolder);
					}
				}
			}
		}
	}

	public void setScrollListener(ScrollStateListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	public void setItemClickListener(ItemClickCallback itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public void updateData(AdvanceGrabGoodsVO goodsBlock) {
		// Changes the list given to the constructor in place, so the caller's list changes too.
		// goodsBlock and its items must be non-null.
		this.items.clear();
		this.items.addAll(goodsBlock.items);
		this.status = goodsBlock.type;
		this.title = goodsBlock.title;
		this.notifyDataSetChanged();
	}

	/**
	 * Starts an async load of url into the holder's image whatever loadImages says. Any exception
	 * is swallowed, leaving the image as it was.
	 */
	public void loadImageInto(String url, GoodsViewHolder holder) {
		if (this.imageLoader == null) {
			return;
		}
		try {
			// CENTER shows the placeholder unscaled until the callback switches to FIT_CENTER.
			holder.image.setScaleType(ImageView.ScaleType.CENTER);
			// The loader keeps a single listener, so it is replaced before each display call.
			this.imageLoader.setListener(new AdapterImageCallback(this));
			// The tag must equal url before display, because AdapterImageCallback compares them to
			// ignore stale results.
			holder.image.setTag(url);
			this.imageLoader.display(url, holder.image,
					ClientUtils.scaleWidth(44),
					ClientUtils.scaleWidthRatio(44, 44), 0);
		} catch (Exception e) {
		}
	}

	public void setLoadImages(boolean loadImages) {
		this.loadImages = loadImages;
	}

	/**
	 * Works on the shared holder. It shows a placeholder, then tries loadBitmap for a result at
	 * the 240-unit scaled size, and starts the async display only while loadImages is true. On an
	 * exception, only the scale type is reset.
	 */
	private void loadImage(AdvanceGrabItemVO item) {
		try {
			if (holder.image != null) {
				holder.image.setScaleType(ImageView.ScaleType.CENTER);

				ImageDefaults.setEmptyPlaceholder(this.context, holder.image);
			}
			int width = ClientUtils.scaleWidth(240);
			int height = ClientUtils.scaleHeight(240);
			int scaleHeight = ClientUtils.scaleWidthRatio(width, height);
			Bitmap bitmap = this.imageLoader.loadBitmap(item.goodsImg, width,
					scaleHeight);

			// A null bitmap keeps the placeholder with CENTER scaling.
			if (bitmap != null) {
				holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
				holder.image.setImageBitmap(bitmap);
			} else {
				holder.image.setScaleType(ImageView.ScaleType.CENTER);
			}

            // 如果没有在滚动，则异步加载图片
			if (this.loadImages) {
				this.imageLoader.setListener(new ViewTagImageCallback(this));
				// Set before display so ViewTagImageCallback can tell this request is still the
				// row's current one.
				holder.image.setTag(item.goodsImg);
				this.imageLoader.display(item.goodsImg, holder.image,
						ClientUtils.scaleWidth(44),
						ClientUtils.scaleWidthRatio(44, 44), 0);
			}
		} catch (Exception e) {
			if (holder.image != null) {
				holder.image.setScaleType(ImageView.ScaleType.CENTER);
			}
		}
	}

	public void clearImageCache() {
		if (this.imageViews != null && this.imageViews.size() > 0) {
			this.imageViews.clear();
			this.imageViews = null;
		}
	}

	/**
	 * Hiding uses INVISIBLE rather than GONE, so the row keeps its height. The visibility is only
	 * set when it differs from the current one.
	 */
	private void setHeaderVisible(boolean visible) {
		if (holder.infoLayout == null) {
			return;
		}
		if (visible) {
			if (holder.infoLayout.getVisibility() != View.VISIBLE) {
				holder.infoLayout.setVisibility(View.VISIBLE);
			}
		} else {
			if (holder.infoLayout.getVisibility() == View.VISIBLE) {
				holder.infoLayout.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Same pattern for the subtitle badge, except it is never shown while status is 0.
	 */
	private void setBadgeVisible(boolean visible) {
		if (holder.subtitleText == null) {
			return;
		}
		if (visible) {
			if (holder.subtitleText.getVisibility() != View.VISIBLE
					&& this.status != 0) {
				holder.subtitleText.setVisibility(View.VISIBLE);
			}
		} else {
			if (holder.subtitleText.getVisibility() == View.VISIBLE) {
				holder.subtitleText.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	/**
	 * 布局项目视图
	 */
	private void layoutItemViews(AdvanceGrabItemVO item,
			GoodsViewHolder viewHolder) {
		// 角标布局
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.badgeLayout
				.getLayoutParams();
		// All sizes are design units converted by ClientUtils.scaleWidth and scaleHeight. They run
		// on every bind, including reused rows. The casts require these exact parent layout types
		// in cell_goods_item_2, or a ClassCastException is thrown.
		layoutParams.leftMargin = ClientUtils.scaleWidth(45);
		layoutParams.rightMargin = ClientUtils.scaleWidth(45);
		layoutParams.topMargin = ClientUtils.scaleHeight(45);
		layoutParams.bottomMargin = ClientUtils.scaleHeight(45);
		
		// 图片布局
		LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) viewHolder.image
				.getLayoutParams();
		imageParams.height = ClientUtils.scaleHeight(240);
		imageParams.width = ClientUtils.scaleWidth(240);
		imageParams.rightMargin = ClientUtils.scaleWidth(10);
		imageParams.leftMargin = ClientUtils.scaleWidth(45);

		// 文本布局
		RelativeLayout.LayoutParams lp5 = (RelativeLayout.LayoutParams) viewHolder.subtitleText
				.getLayoutParams();
		lp5.topMargin = ClientUtils.scaleHeight(20);
		RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) viewHolder.infoLayout
				.getLayoutParams();
		lp2.topMargin = ClientUtils.scaleHeight(20);

		// 进度条布局
		LinearLayout.LayoutParams lp4 = (LinearLayout.LayoutParams) viewHolder.footerLayout
				.getLayoutParams();
		lp4.width = ClientUtils.scaleWidth(228);
		lp4.height = ClientUtils.scaleHeight(16);
		lp4.leftMargin = ClientUtils.scaleWidth(10);
		lp4.bottomMargin = ClientUtils.scaleHeight(10);

		// 按钮布局
		RelativeLayout.LayoutParams lp6 = (RelativeLayout.LayoutParams) viewHolder.actionButton
				.getLayoutParams();
		lp6.rightMargin = ClientUtils.scaleWidth(10);

		// 按钮及标题布局
		viewHolder.actionButton.setPadding(ClientUtils.scaleWidth(30),
				ClientUtils.scaleHeight(10), ClientUtils.scaleWidth(30),
				ClientUtils.scaleHeight(10));
		viewHolder.actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				TextSizes.nameSize);
		RelativeLayout.LayoutParams lp7 = (RelativeLayout.LayoutParams) viewHolder.countText
				.getLayoutParams();
		lp7.leftMargin = ClientUtils.scaleWidth(20);

		// 底部分隔线
		RelativeLayout.LayoutParams lp8 = (RelativeLayout.LayoutParams) viewHolder.divider
				.getLayoutParams();
		lp8.height = ClientUtils.scaleHeight(3);
	}

	/**
	 * 绑定项目点击事件
	 */
	private void bindItemClick(GoodsViewHolder viewHolder, int position) {
		// A new listener is made on each bind, so a reused row reports its current position.
		viewHolder.contentLayout.setOnClickListener(new GoodsClickListener(
				this, position));
	}

	/**
	 * 绑定项目
	 */
	private void bindItem(AdvanceGrabItemVO item, int position) {
		// A null item returns early, so a reused row keeps showing its previous content.
		if (item == null) {
			return;
		}

		// 商品名称
		if (!TextUtils.isEmpty(item.goodsName)) {
			// An empty name leaves the reused row's earlier text in place.
			holder.nameText.setText(item.goodsName);
			holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					TextSizes.nameSize);
		}

		// 价格
		holder.priceText.setText("￥"
				+ DisplayTextUtils.formatTrimmedFloat(item.goodsMmbPrice));
		holder.priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				TextSizes.priceSize);

		// 标题
		if (!TextUtils.isEmpty(this.title)) {
			// The title is the same for every row; it comes from the adapter, not the item.
			holder.countText.setText(ClientUtils.boldSpan(this.title, 0,
					this.title.length()));
			holder.countText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					TextSizes.infoSize);
		}
		// The position tag lets updateButtonState and bindBuyClick confirm the button belongs to
		// this row by comparing its string form with the position.
		holder.actionButton.setTag(position);
		// State 1 shows the progress area, state 2 shows the start-time badge and reminder button,
		// and state 3 disables the button. Any other value changes neither the button nor
		// visibility.
		switch (item.state) {
		case 1:
			// 抢购中视觉效果
			holder.actionButton.setEnabled(false);
			this.updateButtonState(R.color.hotselled_discount_orientation_text,
					R.drawable.selector_theme_button_panicbuying, item,
					position);
			this.setHeaderVisible(true);
			this.bindProgress(item);
			this.setBadgeVisible(false);
			break;
		case 2:
			// 预抢购视觉效果
			holder.actionButton.setEnabled(true);
			this.updateButtonState(R.color.action_blue,
					R.drawable.selector_green_button_panicbuying, item,
					position);
			this.setHeaderVisible(false);
			this.setBadgeVisible(true);
			// Only state 2 attaches a RemindClickListener; it runs after updateButtonState so the
			// label it reads is already current.
			this.bindSubtitle(item);
			// 绑定预抢购按钮点击事件
			this.bindBuyClick(item, position);
			break;
		case 3:
			// 抢光了视觉效果
			holder.actionButton.setEnabled(false);
			this.updateButtonState(R.color.mid_gray_2,
					R.drawable.selector_panicbuying_pgray, item, position);
			this.setHeaderVisible(false);
			this.setBadgeVisible(false);
			break;
		default:
			break;
		}
		
		// Image loading runs last for every non-null item, including unknown states.
		this.loadImage(item);
	}

	/**
	 * 绑定子标题为开始时间
	 */
	private void bindSubtitle(AdvanceGrabItemVO item) {
		// An empty begin time keeps the previous subtitle text.
		if (!TextUtils.isEmpty(item.beginTime)) {
			holder.subtitleText.setText(item.beginTime);
			holder.subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					TextSizes.infoSize);
		}
	}

	/**
	 * 绑定预抢购买按钮点击事件
	 */
	private void bindBuyClick(AdvanceGrabItemVO item, int position) {
		try {
			Object tag = holder.actionButton.getTag();
			String sTag = tag.toString();
			// Requires the tag string to equal the position, e.g. position 7 needs tag "7".
			// Exceptions are only printed.
			if (holder.actionButton != null && item != null
					&& !TextUtils.isEmpty(sTag) && sTag.equals(position + "")) {
				holder.actionButton.setEnabled(true);
				holder.actionButton.setOnClickListener(new RemindClickListener(
						this, item));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 绑定进度条
	 */
	private void bindProgress(AdvanceGrabItemVO item) {
		// leavePer is a whole percentage, e.g. 35 puts 35% in the text and sets the bar's progress
		// to 35.
		holder.timeText.setText("剩余" + item.leavePer + "%");
		holder.timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				TextSizes.infoSize);
		holder.progressBar.setProgress(item.leavePer);
	}
	
	/**
	 * 更新按钮状态
	 * @param textColorId 按钮文本颜色资源id
	 * @param bgResId 按钮背景资源id
	 * @param item 活动项
	 * @param position 第几项
	 */
	private void updateButtonState(int textColorId, int bgResId,
			AdvanceGrabItemVO item, int position) {
		// Picks the label by item.state. The given bgResId is used for states 1 and 3; state 2
		// picks its own background.
		try {
			Object tag = holder.actionButton.getTag();
			String sTag = tag.toString();
			if (holder.actionButton != null && item != null
					&& !TextUtils.isEmpty(sTag) && sTag.equals(position + "")) {
				// 抢购状态
				switch (item.state) {
				case 3:
					this.setButtonStyle(holder.actionButton, textColorId,
							bgResId, "  抢光了  ");
					break;
				case 1:
					this.setButtonStyle(holder.actionButton, textColorId,
							bgResId, "  抢购中  ");
					break;
				// A saved reminder (isGrabActive true) shows 取消提醒 outside the five-minute window;
				// without one, the button offers 提醒我 on the green background.
				case 2:
					// 活动到时间进入开始状态事更新
					if (AdvanceGrabHelper.isGrabActive(this.context,
							item.goodsId, this.status)) {
						// startTime minus diff minus the device clock is checked against 300000
						// ms. For example, start 1,000,000, diff 0 and now 800,000 leave 200,000,
						// so the label becomes 即将开始. Past start times also qualify.
						if (item.startTime - item.diff - System.currentTimeMillis() <= 5 * 60 * 1000) {
							this.setButtonStyle(holder.actionButton,
									textColorId, R.drawable.btn_unavailable,
									"即将开始");
						} else {
							this.setButtonStyle(holder.actionButton,
									textColorId,
									R.drawable.btn_unavailable,
									"取消提醒");
						}
					} else {
						if (item.startTime - item.diff - System.currentTimeMillis() <= 5 * 60 * 1000) {
							this.setButtonStyle(holder.actionButton,
									textColorId, R.drawable.btn_unavailable,
									"即将开始");
						} else {
							this.setButtonStyle(holder.actionButton,
									textColorId,
									R.drawable.selector_green_button_panicbuying,
									"  提醒我  ");
						}
					}
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 设置按钮样式
	void setButtonStyle(Button button, int textColor, int bgResId,
			String text) {
		// Without a context the text colour is left as is; background and text are still applied.
		if (this.context != null) {
			button.setTextColor(this.context.getResources().getColor(textColor));
		}
		button.setBackgroundResource(bgResId);
		button.setText(text);
	}

	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="BaseAdapter方法重写">
	@Override
	public int getCount() {
		// Zero for a null or empty list; otherwise the list size.
		return this.items != null && this.items.size() > 0 ? this.items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return this.getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as IDs, so an ID names a slot, not a goods item, across updateData.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Reads items directly, unlike getItemAt. getCount reports 0 for a null list, so the
		// ListView does not ask then.
		AdvanceGrabItemVO item = this.items.get(position);

		// 复用视图优化
		if (convertView == null) {
			// Inflated against parent with attachToRoot false, as ListView rows require, so the
			// layout params match the list.
			convertView = this.inflater.inflate(R.layout.cell_goods_item_2,
					parent, false);
			holder = new GoodsViewHolder(convertView);
			// The holder is cached in the view tag; refreshVisibleImages finds rows by this tag.
			convertView.setTag(holder);
		} else {
			holder = (GoodsViewHolder) convertView.getTag();
		}

		// bindItem and the helpers it calls read the shared holder, so it must be assigned above
		// before this call.
		this.bindItem(item, position);
		this.layoutItemViews(item, holder);
		this.bindItemClick(holder, position);

		return convertView;
	}
	// </editor-fold>
}
