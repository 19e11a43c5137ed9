/*
 * Builds the rows of an Android order list. Each list item is an order group whose header shows a
 * time and a store line, and the group's container is rebuilt in code on every getView with one
 * clickable sub-row per OrderInfo. Each sub-row holds the order code and status, product
 * thumbnails or pay buttons, the total, action buttons chosen from the bits of canOperate, and an
 * unpaid-order notice. Thumbnails come from an ImageDownloader set up in the constructor;
 * refreshList and releaseImageDownloader switch its early-exit flag. Click listeners call back
 * into the confirm, cancel, delete, query and open methods, which show dialogs, send HTTP
 * requests, record deleted ids in SettingStore, open the verify page, or notify the
 * OrderActionListener.
 */
package cn.raldevex.mmbclient.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.imgdownload.ImageDownloader;
import cn.raldevex.mmbclient.imgdownload.ImageLoadListener;
import cn.raldevex.mmbclient.model.CommentItemVO;
import cn.raldevex.mmbclient.model.OrderGoodsInfo;
import cn.raldevex.mmbclient.model.OrderInfo;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.util.UserSessionUtils;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.util.image.ImageDefaults;
import cn.raldevex.mmbclient.view.TwoButtonDialog;
import cn.raldevex.mmbclient.view.LoadingDialog;

import cn.raldevex.touchscreenandroidclient.versionupdate.SettingStore;

import com.raldevex.android.support.v4.app.FragmentActivity;

import java.util.List;

public class OrderListAdapter extends BaseAdapter implements ImageLoadListener {
	/**
	 * Kept by reference, not copied. getCount treats null as an empty list and getItem returns
	 * null for it.
	 */
	private List<CommentItemVO> orders;// 用于存放数据
	Context context;
	/**
	 * Gates only the download in addProductImages; bindImageTags loads images whatever this is set
	 * to.
	 */
	private boolean imagesEnabled = true;
	private ImageDownloader imageDownloader;
	private String username = "";
	/**
	 * Package-visible. A non-empty phone makes addProductImages show pay buttons instead of
	 * thumbnails when UserSessionUtils.hasNewOpu is false, and it is put into the bundle for the
	 * verify page.
	 */
	String phone = "";
	private LayoutInflater inflater;
	/**
	 * Created in the constructor; cancelOrder recreates it if null and hands it to its
	 * HttpRequestTask.
	 */
	LoadingDialog loadingDialog;

	public void setActionListener(OrderActionListener actionListener) {
		this.actionListener = actionListener;
	}

	/**
	 * May stay null; deleteOrder checks it before calling onDetailClick.
	 */
	OrderActionListener actionListener;

	/**
	 * The context must be a FragmentActivity, because initImageDownloader, openOrder and
	 * openOrderWithUser cast it; any other Context fails with a ClassCastException in the
	 * constructor.
	 */
	public OrderListAdapter(Context cx, List<CommentItemVO> orders, String username, String phone) {
		this.username = username;
		this.phone = phone;
		this.context = cx;
		this.orders = orders;
		inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// 初始化图片的异步下载
		initImageDownloader();
		loadingDialog = new LoadingDialog(context);
	}

	@Override
	public int getCount() {
		return orders != null ? orders.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return orders != null ? orders.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they are not stable across data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// View-holder pattern: views are inflated and looked up only for a new row; a recycled row
		// gets its holder back from the tag set below.
		OrderHolder holder = null;
		if (convertView == null) {
			holder = new OrderHolder(this);
			convertView = inflater.inflate(R.layout.order_list_item, null);
			holder.headerLayout = (RelativeLayout) convertView.findViewById(R.id.relativelayout_group);
			holder.storeNameText = (TextView) convertView.findViewById(R.id.orderliststoreaname);
			holder.timeText = (TextView) convertView.findViewById(R.id.orderlistitemtime);
			holder.orderContainer = (LinearLayout) convertView.findViewById(R.id.lineargroup_order);
			holder.divider = convertView.findViewById(R.id.divider1);
			holder.addressDivider = convertView.findViewById(R.id.address_divider);
			convertView.setTag(holder);
		} else {
			holder = (OrderHolder) convertView.getTag();
		}
		// Any exception while binding is printed and swallowed, so a bad item leaves a partly
		// filled row instead of stopping the list.
		try {
			CommentItemVO item = orders.get(position);
			// Margins are set again on every bind. The scaled values do not change between calls,
			// so repeating this only rewrites the same numbers.
			applyHolderMargins(holder);
			bindOrder(position, holder, item);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Sets the header sizes only when all five views were found; if any one is missing, none of
	 * the margins or heights are changed.
	 */
	private void applyHolderMargins(OrderHolder holder) {
		if (holder != null) {
			if (holder.timeText != null && holder.headerLayout != null && holder.storeNameText != null && holder.divider != null && holder.addressDivider != null) {

				RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) holder.timeText.getLayoutParams();
				p.bottomMargin = ClientUtils.scaleHeight(30);

				holder.headerLayout.setPadding(ClientUtils.scaleWidth(30), ClientUtils.scaleHeight(30), 0, 0);

				p = (RelativeLayout.LayoutParams) holder.storeNameText.getLayoutParams();
				p.rightMargin = ClientUtils.scaleWidth(50);
				p.bottomMargin = ClientUtils.scaleHeight(30);

				RelativeLayout.LayoutParams p2 = (RelativeLayout.LayoutParams) holder.divider.getLayoutParams();
				p2.height = ClientUtils.scaleHeight(3);

				LinearLayout.LayoutParams pp = (LinearLayout.LayoutParams) holder.addressDivider.getLayoutParams();
				pp.height = ClientUtils.scaleHeight(30);
			}
		}
	}

	/**
	 * Empty name or content clears the text rather than leaving it alone, so a recycled row never
	 * shows the previous position's time or store line.
	 */
	private void bindOrder(int position, OrderHolder holder, CommentItemVO item) {
		if (holder != null && item != null) {
			if (holder.timeText != null) {
				holder.timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.smallTextSize);
				if (!TextUtils.isEmpty(item.name)) {
					holder.timeText.setText("下单时间：" + item.name);
				} else {
					holder.timeText.setText("");
				}
			}
			if (holder.storeNameText != null) {
				holder.storeNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.smallTextSize);
				if (!TextUtils.isEmpty(item.content)) {
					holder.storeNameText.setText(item.content);
				} else {
					holder.storeNameText.setText("");
				}
			}

			if (holder.orderContainer != null) {
				// Clearing first is required: the container belongs to a recycled view, and
				// without this, sub-rows from earlier positions would pile up under the new ones.
				holder.orderContainer.removeAllViewsInLayout();
			}
			bindItems(position, holder, item);
		}
	}

	/**
	 * Dividers go only between sub-rows. With three orders the container gets row, divider, row,
	 * divider, row, which is two dividers and none after the last. The loop index becomes the
	 * child position passed to every click listener.
	 */
	private void bindItems(int position, OrderHolder holder, CommentItemVO item) {
		if (holder != null && item != null) {
			List<OrderInfo> orderItems = item.tags;
			if (orderItems != null && orderItems.size() > 0) {
				int index = 0;
				for (OrderInfo o : orderItems) {
					fillItemRow(position, index, o, holder);
					if (index < orderItems.size() - 1) {
						addMarginDivider(holder.orderContainer, false, false);
					}
					index++;
				}
			}
		}
	}

	/**
	 * Each sub-row is a full-width (-1), wrap-height (-2) vertical layout, and the whole block is
	 * clickable through OrderItemClickListener, keyed by group position and child index.
	 */
	private void fillItemRow(int position, int index, OrderInfo o, OrderHolder holder) {
		if (context != null && holder.orderContainer != null) {
			LinearLayout layout2 = new LinearLayout(context);
			layout2.setOnClickListener(new OrderItemClickListener(this, position, index, o));
			// 设置item的背景色
			layout2.setBackgroundResource(R.drawable.order_list_selector);
			LinearLayout.LayoutParams pp2 = new LinearLayout.LayoutParams(-1, -2);
			layout2.setOrientation(LinearLayout.VERTICAL);
			layout2.setLayoutParams(pp2);
			addItemRows(position, index, o, layout2);
			holder.orderContainer.addView(layout2);
		}
	}

	/**
	 * Fixed top-to-bottom order: info line, a divider with top and left margins, images, a
	 * divider, the total, a divider, the action buttons, then the notice, which adds its own
	 * divider before itself.
	 */
	private void addItemRows(int position, int index, OrderInfo o, LinearLayout layout2) {
		if (o != null && layout2 != null) {
			addOrderInfo(o, layout2);
			addMarginDivider(layout2, true, true);
			addProductImages(o, o.goodsInfos, layout2);
			addMarginDivider(layout2, false, true);
			addTotalRow(o, layout2);
			addMarginDivider(layout2, false, true);
			addActionRow(position, index, o, layout2);
			addOverdueNotice(o, layout2);
		}
	}

	/**
	 * The thumbnails go in a left-aligned horizontal row and an arrow sits at the right,
	 * vertically centred. Both share one RelativeLayout with vertical margins of 30 scaled units.
	 */
	private void addProductImages(OrderInfo o, List<OrderGoodsInfo> goods, LinearLayout layout2) {
		RelativeLayout relativeLayout = new RelativeLayout(context);
		relativeLayout.setPadding(0, 0, 0, 0);
		LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(-1, -2);
		pp.leftMargin = ClientUtils.scaleWidth(30);
		pp.bottomMargin = ClientUtils.scaleHeight(30);
		pp.topMargin = ClientUtils.scaleHeight(30);
		relativeLayout.setLayoutParams(pp);
		layout2.addView(relativeLayout);

		{
			if (goods != null && goods.size() > 0) {
				LinearLayout imagesRow = new LinearLayout(context);
				RelativeLayout.LayoutParams pp3 = new RelativeLayout.LayoutParams(-2, -2);
				imagesRow.setLayoutParams(pp3);
				pp3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				imagesRow.setOrientation(LinearLayout.HORIZONTAL);
				relativeLayout.addView(imagesRow);

				for (OrderGoodsInfo gg : goods) {
					ImageView iv = new ImageView(context);
					iv.setScaleType(ScaleType.CENTER);

					// Both sides use scaleWidth(170), so the square stays square on any screen.
					LinearLayout.LayoutParams pp4 = new LinearLayout.LayoutParams(ClientUtils.scaleWidth(170), ClientUtils.scaleWidth(170));
					iv.setLayoutParams(pp4);
					pp4.leftMargin = ClientUtils.scaleWidth(30);
					imagesRow.addView(iv);

					// When this holds, the thumbnail slot becomes a pay-button image wired to
					// OrderPayClickListener. The continue skips the placeholder, id, tag and
					// download, so these views never get a goodsId.
					if (!UserSessionUtils.hasNewOpu(context) && !TextUtils.isEmpty(phone)) {
						BitmapResourceCache.setImageResource(context, R.drawable.paythis_btn, iv);
						iv.setScaleType(ScaleType.FIT_CENTER);
						iv.setOnClickListener(new OrderPayClickListener(this, o, gg));
						continue;
					}
					ImageDefaults.setEmptyPlaceholder(context, iv);
					// The goodsId is used as the view id so bindImageTags can find this view again
					// with findViewById, which returns the first match. The tag holds the image
					// URL being loaded.
					iv.setId(gg.goodsId);
					iv.setTag(gg.imgUrl);
					iv.setOnClickListener(new ProductClickListener(this, gg));
					if (imagesEnabled && imageDownloader != null) {
						imageDownloader.loadImage(gg.imgUrl, iv, null);
					}
				}
			}

			// 加入右边部分的箭头
			ImageView iv = new ImageView(context);
			// The arrow is added even when there are no goods, so an order without products still
			// shows it.
			iv.setScaleType(ScaleType.FIT_CENTER);
			RelativeLayout.LayoutParams ppp = new RelativeLayout.LayoutParams(-2, -2);
			ppp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			ppp.addRule(RelativeLayout.CENTER_VERTICAL);
			iv.setLayoutParams(ppp);
			BitmapResourceCache.setBackgroundResource(context, R.drawable.xiala_btn, iv);
			ppp.rightMargin = ClientUtils.scaleWidth(50);
			ppp.width = ClientUtils.scaleWidth(40);
			ppp.height = ClientUtils.scaleWidthRatio(40, 40);
			relativeLayout.addView(iv);

		}
	}

	/**
	 * The downloader target size is a scaled 1080 by 1080 square, both sides taken from
	 * scaleWidth. The error drawable is its loading bitmap, and its cache "mmb" is tied to the
	 * context cast to FragmentActivity.
	 */
	private void initImageDownloader() {
		int width = ClientUtils.scaleWidth(1080);
		int height = ClientUtils.scaleWidth(1080);
		imageDownloader = new ImageDownloader(context, this, width, height);
		imageDownloader.setLoadingBitmap(BitmapResourceCache.getInstance(context).getBitmap(R.drawable.mmb_img_error));
		imageDownloader.setFadeIn(true);
		imageDownloader.initCache((FragmentActivity) context, "mmb");
	}

	/**
	 * The order code sits on the left and the orange status text on the right of one
	 * RelativeLayout, so they share a line. Each is added only when its string is non-empty, and
	 * the layout is added even if both are empty.
	 */
	private void addOrderInfo(OrderInfo o, LinearLayout layout2) {
		// 添加变化的地方
		RelativeLayout l1 = new RelativeLayout(context);
		LinearLayout.LayoutParams pp1 = new LinearLayout.LayoutParams(-1, -2);
		pp1.leftMargin = ClientUtils.scaleWidth(30);
		l1.setLayoutParams(pp1);
		layout2.addView(l1);

		if (!TextUtils.isEmpty(o.orderCode)) {
			TextView txtv = new TextView(context);
			txtv.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.smallTextSize);
			txtv.setGravity(Gravity.CENTER);
			RelativeLayout.LayoutParams pp = new RelativeLayout.LayoutParams(-2, -2);
			txtv.setLayoutParams(pp);
			pp.topMargin = ClientUtils.scaleHeight(30);
			pp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			txtv.setTextColor(context.getResources().getColor(R.color.color_333333));
			txtv.setText("订单编号：" + o.orderCode);
			l1.addView(txtv);
		}
		if (!TextUtils.isEmpty(o.orderDisplay)) {
			TextView txtv = new TextView(context);
			txtv.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.smallTextSize);
			txtv.setGravity(Gravity.CENTER);
			RelativeLayout.LayoutParams pp = new RelativeLayout.LayoutParams(-2, -2);
			txtv.setLayoutParams(pp);
			pp.rightMargin = ClientUtils.scaleWidth(50);
			pp.topMargin = ClientUtils.scaleHeight(30);
			pp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			txtv.setTextColor(context.getResources().getColor(R.color.color_ed7600));
			txtv.setText(o.orderDisplay);
			l1.addView(txtv);
		}
	}

	/**
	 * Shown only for a positive canOperate with bit 0x2 set, the same bit that adds the pay
	 * button. For example, canOperate 3 has bits 1 and 2, so it shows the notice; a negative value
	 * is skipped by the flags > 0 test even if bit 0x2 is set.
	 */
	private void addOverdueNotice(OrderInfo o, LinearLayout layout2) {
		int flags = o.canOperate;
		if (flags > 0) {
			if ((flags & 0x00000002) == 2) {
				addDivider(layout2);
				LinearLayout rela = new LinearLayout(context);
				rela.setPadding(0, 0, 0, ClientUtils.scaleHeight(30));
				LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(-1, -2);
				rela.setOrientation(LinearLayout.HORIZONTAL);
				rela.setGravity(Gravity.CENTER_VERTICAL);
				pp.leftMargin = ClientUtils.scaleWidth(30);
				rela.setLayoutParams(pp);

				ImageView iv = new ImageView(context);
				iv.setScaleType(ScaleType.FIT_CENTER);
				BitmapResourceCache.setImageResource(context, R.drawable.prompt_icon, iv);

				LinearLayout.LayoutParams ivpp1 = new LinearLayout.LayoutParams(ClientUtils.scaleWidth(35), ClientUtils.scaleWidth(35));
				iv.setLayoutParams(ivpp1);

				rela.addView(iv);

				TextView txtv = new TextView(context);
				txtv.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.mediumTextSize);
				txtv.setGravity(Gravity.CENTER);
				LinearLayout.LayoutParams pp1 = new LinearLayout.LayoutParams(-2, -2);
				txtv.setLayoutParams(pp1);
				pp1.leftMargin = ClientUtils.scaleWidth(10);
				txtv.setTextColor(context.getResources().getColor(R.color.hui_bg));
				txtv.setText("24小时内未支付订单将会自动取消");
				rela.addView(txtv);
				layout2.addView(rela);
			}
		}
	}

	/**
	 * The row container is added even when canOperate is 0, leaving only its bottom padding.
	 * Buttons are added in a fixed order of logistics, cancel, pay, comment and delete, whatever
	 * order the bits are in. For example, canOperate 14 (8+4+2) gives logistics, pay, comment.
	 */
	private void addActionRow(int position, int index, OrderInfo o, LinearLayout layout2) {
		RelativeLayout l2 = new RelativeLayout(context);
		l2.setPadding(0, 0, 0, ClientUtils.scaleHeight(30));
		LinearLayout.LayoutParams pp2 = new LinearLayout.LayoutParams(-1, -2);
		pp2.leftMargin = ClientUtils.scaleWidth(30);
		l2.setLayoutParams(pp2);
		layout2.addView(l2);
		// 根据标识显示按钮
		{
			int flags = o.canOperate;
			if (flags > 0) {
				LinearLayout l = new LinearLayout(context);
				RelativeLayout.LayoutParams ppp2 = new RelativeLayout.LayoutParams(-2, -2);
				l.setLayoutParams(ppp2);
				ppp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				ppp2.topMargin = ClientUtils.scaleHeight(30);
				l.setOrientation(LinearLayout.HORIZONTAL);
				l2.addView(l);

				if ((flags & 0x00000004) == 4) {
					// 查看物流
					addActionButton(position, index, "查看物流", l, o.orderId);
				}
				if ((flags & 0x00000001) == 1) {
					// 取消订单
					addActionButton(position, index, "取消订单", l, o.orderId);
				}
				if ((flags & 0x00000002) == 2) {
					// 立即支付
					addActionButton(position, index, "立即支付", l, o.orderId);
				}

				if ((flags & 0x00000008) == 8) {
					// 评论晒单
					addActionButton(position, index, "评论晒单", l, o.orderId);
				}

				// Bit 0x10 equals 16, so this test matches exactly when that bit is set.
				if ((flags & 0x00000010) == 16) {
					// 删除订单
					addActionButton(position, index, "删除订单", l, o.orderId);
				}
			}
		}
	}

	/**
	 * Added only when payAmount is non-empty; otherwise just the padded empty container is added.
	 */
	private void addTotalRow(OrderInfo o, LinearLayout layout2) {
		RelativeLayout l4 = new RelativeLayout(context);
		l4.setPadding(0, 0, 0, ClientUtils.scaleHeight(30));
		LinearLayout.LayoutParams pp2 = new LinearLayout.LayoutParams(-1, -2);
		pp2.leftMargin = ClientUtils.scaleWidth(30);
		l4.setLayoutParams(pp2);
		layout2.addView(l4);

		if (!TextUtils.isEmpty(o.payAmount)) {
			TextView textv = new TextView(context);
			textv.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.mediumTextSize);
			textv.setGravity(Gravity.CENTER);
			RelativeLayout.LayoutParams pp = new RelativeLayout.LayoutParams(-2, -2);
			textv.setLayoutParams(pp);
			pp.topMargin = ClientUtils.scaleHeight(30);
			pp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			pp.addRule(RelativeLayout.CENTER_VERTICAL);
			textv.setTextColor(context.getResources().getColor(R.color.color_333333));
			textv.setText("合计：");
			l4.addView(textv);

			TextView textv2 = new TextView(context);
			textv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.largeTextSize);
			textv2.setGravity(Gravity.CENTER);
			RelativeLayout.LayoutParams pp5 = new RelativeLayout.LayoutParams(-2, -2);
			textv2.setLayoutParams(pp5);
			pp5.topMargin = ClientUtils.scaleHeight(30);
			// The label's measured width is rounded to the nearest pixel (+0.5f, then truncated;
			// 87.6 becomes 88). The amount's left margin is that width plus 5 scaled units, which
			// places it just after the label in the RelativeLayout without a toRightOf rule.
			int textw = (int) (ClientUtils.measureTextWidth(textv, "合计：") + 0.5f);
			pp5.leftMargin = textw + ClientUtils.scaleWidth(5);
			pp5.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			pp5.addRule(RelativeLayout.CENTER_VERTICAL);
			textv2.setTextColor(context.getResources().getColor(R.color.color_ed7600));
			textv2.setText("\u00A5" + o.payAmount);
			l4.addView(textv2);
		}
	}

	/**
	 * A full-width line scaleHeight(3) tall, with optional left and top margins of 30 scaled
	 * units. bindItems passes false and false so the line between orders spans the whole
	 * container.
	 */
	private void addMarginDivider(LinearLayout layout2, boolean topMargin, boolean leftMargin) {
		// 添加分割线
		{
			View divider = new View(context);
			divider.setBackgroundColor(context.getResources().getColor(R.color.divider_color));
			LinearLayout.LayoutParams divpp = new LinearLayout.LayoutParams(-1, ClientUtils.scaleHeight(3));

			if (leftMargin) {
				divpp.leftMargin = ClientUtils.scaleWidth(30);
			}
			if (topMargin) {
				divpp.topMargin = ClientUtils.scaleHeight(30);
			}
			divider.setLayoutParams(divpp);
			layout2.addView(divider);
		}
	}

	/**
	 * Same line as addMarginDivider, but with fixed bottom and left margins; used only above the
	 * unpaid-order notice.
	 */
	private void addDivider(LinearLayout layout2) {
		// 添加分割线
		{
			View divider = new View(context);
			divider.setBackgroundColor(context.getResources().getColor(R.color.divider_color));
			LinearLayout.LayoutParams divpp = new LinearLayout.LayoutParams(-1, ClientUtils.scaleHeight(3));
			divpp.bottomMargin = ClientUtils.scaleHeight(30);
			divpp.leftMargin = ClientUtils.scaleWidth(30);
			divider.setLayoutParams(divpp);
			layout2.addView(divider);
		}
	}

	/**
	 * The adapter is registered as the load listener in initImageDownloader, but it does nothing
	 * on either success or failure.
	 */
	@Override
	public void onImageLoaded(ImageView imageView, ImageView imageBg, Bitmap bitmap, String imageUrl) {
	}

	@Override
	public void onImageLoadFailed(ImageView imageView, String imageUrl) {
	}

	/**
	 * Reloads images into views already built in holder.orderContainer, finding each by goodsId.
	 * Ids of 0 or less are skipped, and pay-button views have no goods id, so nothing is loaded
	 * into them here.
	 */
	public void bindImageTags(CommentItemVO item, OrderHolder holder) {
		List<OrderInfo> orderItems = item.tags;
		if (orderItems != null && orderItems.size() > 0) {
			for (OrderInfo o : orderItems) {
				List<OrderGoodsInfo> goods = o.goodsInfos;
				if (goods != null && goods.size() > 0) {
					for (OrderGoodsInfo gg : goods) {
						String imgUrl = gg.imgUrl;
						int imageNameTag = gg.goodsId;
						if (imageNameTag > 0 && holder.orderContainer != null) {
							View v = holder.orderContainer.findViewById(imageNameTag);
							if (v != null && v instanceof ImageView) {
								ImageView imageS = (ImageView) v;
								imageS.setTag(imgUrl);

								if (imageDownloader != null) {
									imageDownloader.loadImage(imgUrl, imageS, null);
								}
							}
						}
					}
				}
			}
		}
	}

	public void setImagesEnabled(boolean imagesEnabled) {
		this.imagesEnabled = imagesEnabled;
	}

	/**
	 * Clears the early-exit flag before rebinding. If the downloader is null, notifyDataSetChanged
	 * is not called either.
	 */
	public void refreshList() {
		if (imageDownloader != null) {
			imageDownloader.setExitTasksEarly(false);
			notifyDataSetChanged();
		}
	}

	public void onPause() {
	}

	/**
	 * Unpauses the downloader, tells its tasks to exit early and flushes its cache; refreshList
	 * clears the early-exit flag again.
	 */
	public void releaseImageDownloader() {
		if (imageDownloader != null) {
			imageDownloader.setPauseWork(false);
			imageDownloader.setExitTasksEarly(true);
			imageDownloader.flushCache();
		}
	}

	/**
	 * The dialog cannot be dismissed with back. The listener is attached after show and gets the
	 * dialog plus the positions and order id, so it can run the cancel once the user confirms.
	 */
	final void confirmCancel(int groupPosition, int childPosition, String orderId) {
		TwoButtonDialog d = new TwoButtonDialog(context, "亲，确定要取消订单？");
		d.setCancelable(false);
		d.show();
		d.setListener(new OrderDialogCancelListener(this, d, groupPosition, childPosition, orderId));
		// 点击确定以后执行取消的命令
	}

	// deleteOrderID
	protected void confirmDelete(int groupPosition, int childPosition, String orderId) {

		TwoButtonDialog d = new TwoButtonDialog(context, "删除的订单不能恢复，是否删除？", "取消", "删除");
		d.setCancelable(false);
		d.show();
		d.setListener(new OrderDialogConfirmListener(this, d, groupPosition, childPosition, orderId));

	}

	/**
	 * Keeps a comma-separated list of deleted order ids under "order_del_ids". Both sides are
	 * wrapped in commas so "12" does not match inside "112". For example, stored "5,12" with id
	 * "2" stores "5,12,2", while id "12" is found and nothing is written. After this, orderId
	 * holds the full list and is used only for the log line.
	 */
	protected void deleteOrder(int groupPosition, int childPosition, String orderId) {
		String idsInStore = SettingStore.getInstance(context).getString2("order_del_ids", "");
		boolean needToStore = true;
		if (!TextUtils.isEmpty(idsInStore)) {
			if (!TextUtils.isEmpty(idsInStore) && ("," + idsInStore + ",").contains("," + orderId + ",")) {
				needToStore = false;
				orderId = idsInStore;
			} else {
				orderId = idsInStore + "," + orderId;
			}
		}

		LogUtil.logWarn("delOrder=========ids====" + orderId);
		if (needToStore) {
			SettingStore.getInstance(context).putString("order_del_ids", orderId);
		}
		if (actionListener != null) {
			actionListener.onDetailClick(groupPosition, childPosition);
		}
	}

	/**
	 * Does nothing unless both a saved verify token and a saved phone exist. The local phone
	 * shadows the field and is the one passed to VerifyCheckCodeCallback together with the
	 * position and the pay flag.
	 */
	protected void queryOrderStatus(String orderId, int position, boolean isPayThis) {
		if (context != null) {
			String verifyToken = SettingStore.getInstance(context).getString2("findorder_verifycode", "");
			if (!TextUtils.isEmpty(verifyToken)) {
				String phone = SettingStore.getInstance(context).getString2("findorder_phone", "");
				if (!TextUtils.isEmpty(phone)) {
					HttpRequestTask httpGetTask = new HttpRequestTask(context, null);
					String openUrl = ServerUrls.getCheckOrderDetailCodeUrl(orderId, verifyToken);
					httpGetTask.execute(openUrl);
					httpGetTask.setListener(new VerifyCheckCodeCallback(this, position, isPayThis, orderId, phone));
				}
			}
		}
	}

	/**
	 * The request carries loadingDialog, and its result goes to CancelOrderCallback with the group
	 * and child positions.
	 */
	protected void cancelOrder(int groupPosition, int childPosition, String orderId) {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(context);
		}
		HttpRequestTask httpGetTask = new HttpRequestTask(context, loadingDialog);
		httpGetTask.setListener(new CancelOrderCallback(this, groupPosition, childPosition));
		String openUrl = ServerUrls.getCancelOrderUrl(orderId);
		httpGetTask.execute(openUrl);
	}

	/**
	 * Opens the verify page only while AppState.logisticsClickState is 0. Raising it blocks further
	 * opens until something sets it back to 0, so repeated taps open one page.
	 */
	final void openOrder(String orderId) {
		if (AppState.logisticsClickState == 0) {
			AppState.logisticsClickState++;
			Bundle bun = new Bundle();
			bun.putString("orderid", orderId);
			bun.putString("phone", phone);
			PageNavigator.openOrderMsgVerify((FragmentActivity) context, false, false, bun);
		}

	}

	/**
	 * Same guard as openOrder, but it sets the state to 1 instead of incrementing it and also
	 * passes the username.
	 */
	final void openOrderWithUser(String orderId) {
		if (AppState.logisticsClickState == 0) {
			AppState.logisticsClickState = 1;
			Bundle bun = new Bundle();
			bun.putString("orderid", orderId);
			bun.putString("username", username);
			bun.putString("phone", phone);
			PageNavigator.openOrderMsgVerify((FragmentActivity) context, false, false, bun);
		}
	}

	/**
	 * 添加操作区域的按键
	 */
	 private void addActionButton(final int groupPosition, final int childPosition, String tags, LinearLayout linearLayout2, final String orderId) {
		// The label is both the shown text and the view tag. Pay and comment get white text on the
		// deal_shape_bg2 background; every other label gets dark text on deal_shape_bg3. The click
		// listener gets the order id and positions.
		TextView txtv5 = new TextView(context);
		txtv5.setTag(tags);
		txtv5.setPadding(ClientUtils.scaleWidth(20), ClientUtils.scaleWidth(20), ClientUtils.scaleWidth(20), ClientUtils.scaleWidth(20));
		txtv5.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.mediumTextSize);
		txtv5.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams pp2 = new LinearLayout.LayoutParams(-2, -2);
		pp2.rightMargin = ClientUtils.scaleWidth(20);
		txtv5.setLayoutParams(pp2);
		if (tags.equals("立即支付") || tags.equals("评论晒单")) {
			txtv5.setTextColor(context.getResources().getColor(R.color.white));
			txtv5.setBackgroundResource(R.drawable.deal_shape_bg2);
		} else {
			txtv5.setTextColor(context.getResources().getColor(R.color.color_333333));
			txtv5.setBackgroundResource(R.drawable.deal_shape_bg3);
		}
		txtv5.setOnClickListener(new OrderButtonClickListener(this, orderId, groupPosition, childPosition));

		txtv5.setText(tags);
		linearLayout2.addView(txtv5);
	}

}
