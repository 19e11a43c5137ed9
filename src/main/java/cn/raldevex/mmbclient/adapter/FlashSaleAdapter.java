/*
 * Shows flash-sale goods in a ListView. getView inflates or reuses a row, keeps its child views in
 * a ViewHolder tag, fills text, price, tags and the status button from a FlashSaleGoodsInfoVO,
 * scales the layout and starts image loading through an ImageDownloader. The constructor creates
 * the downloader, a one-second Timer running a RefreshTask, and a ScrollWatcher on the list;
 * updateData swaps in new goods and restarts the timer. Several fields are package-private because
 * CountdownHandler and the click listeners read them.
 */
package cn.raldevex.mmbclient.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldevex.android.support.v4.app.FragmentActivity;

import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.imgdownload.ImageDownloader;
import cn.raldevex.mmbclient.imgdownload.ImageLoadListener;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.DisplayTextUtils;
import cn.raldevex.mmbclient.util.FlashSaleAlarmHelper;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.util.TextParser;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.util.image.ImageDefaults;
import cn.raldevex.mmbclient.model.FlashSaleGoodsInfoVO;
import cn.raldevex.mmbclient.model.FlashSaleVO;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FlashSaleAdapter extends BaseAdapter implements ImageLoadListener {
   /**
    * The list object the caller passed in; updateData and CountdownHandler change it in place, and
    * a null list gives a count of zero.
    */
   List<FlashSaleGoodsInfoVO> items;
   private LayoutInflater inflater;
   Context context;
   private ImageDownloader imageDownloader;
   /**
    * Holder of the row that getView is binding. fillData, loadImage, setSaleInfoData and
    * hideSaleTimeButton all act on it, so they are valid only after getView has set it.
    */
   private ViewHolder holder = null;
   ListView listView;
   /**
    * restartTimer replaces the timer and task instead of reusing them, because a cancelled
    * java.util.Timer or TimerTask cannot be scheduled again.
    */
   private Timer timer = null;
   private TimerTask timerTask = null;
   /**
    * Visible range read by CountdownHandler; with the defaults 0 and -1 its row loops do nothing.
    */
   int firstVisibleIndex = 0;
   int lastVisibleIndex = -1;
   /**
    * Told to go idle by CountdownHandler when expired items empty the list.
    */
   ScrollCallback emptyListener;
   PositionCallback itemSelectListener;
   /**
    * -1 until it is set. The code has branches for 0 (notice button, countdown to the start,
    * expired rows removed) and 1 (sold and remaining counts, button row hidden); other values skip
    * both.
    */
   int saleType = -1;
   private HashMap<String, WeakReference<ImageView>> imageCache 
      = new HashMap<String, WeakReference<ImageView>>();
   /**
    * When false, loadImage still tries the cache but skips the full download.
    */
   private boolean imageLoadEnabled = true;
   @SuppressLint("HandlerLeak")
   Handler handler = new CountdownHandler(this);

   RelativeLayout headerLayout;

   /**
    * items 商品数据，saleType 活动类型，listView，headerLayout
    */
   public FlashSaleAdapter(Context mContext, List<FlashSaleGoodsInfoVO> items, int saleType,
         ListView listView, RelativeLayout headerLayout) {
      this.context = mContext;
      this.items = items;
      this.saleType = saleType;
      this.listView = listView;
      this.headerLayout = headerLayout;
      // context and listView must already be assigned: the inflater and downloader use context,
      // and the scroll listener is attached to listView.
      initialize();
   }

   /**
    * 绑定控件id到viewHolder
    * info 活动商品信息vo
    */
   private void bindViews(View convertView, FlashSaleGoodsInfoVO info) {
      holder.mainImage = (ImageView) convertView.findViewById(R.id.flashsale_item_img);
      holder.productName = (TextView) convertView.findViewById(R.id.flashsale_item_name);
      holder.price = (TextView) convertView.findViewById(R.id.flashsale_item_price);
      holder.zhuanXiangJia = (TextView) convertView.findViewById(R.id.flashsale_item_zhunxiang);
      holder.timeTextView = (TextView) convertView.findViewById(R.id.flashsale_item_infotext);
      holder.button = (TextView) convertView.findViewById(R.id.flashsale_item_button);
      holder.discText = (TextView) convertView.findViewById(R.id.flashsale_item_disctext);
      holder.saleText = (TextView) convertView.findViewById(R.id.flashsale_item_count);
      holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.flashsale_item_dislayout);
      holder.line = convertView.findViewById(R.id.flashsale_item_line_1);
      holder.line1 = convertView.findViewById(R.id.flashsale_item_line_2);
      holder.flashsale_item_imageLayout = (RelativeLayout) convertView
            .findViewById(R.id.flashsale_item_imagelayout);
      holder.bottomLine = convertView.findViewById(R.id.flashsale_item_bottomline); 
      holder.imageView = (ImageView) convertView.findViewById(R.id.flashsale_item_ico);
      holder.tagLayout = (RelativeLayout) convertView.findViewById(R.id.flashsale_item_tag);
      holder.limitTextView = (TextView) convertView.findViewById(R.id.flashsale_item_tag_limit);
      holder.postageTextView = (TextView) convertView.findViewById(R.id.flashsale_item_tag_postage);
      holder.buttonLayout = (LinearLayout) convertView.findViewById(R.id.flashsale_item_button_layout);
      holder.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.flashsale_item_imagelayouts);
   }

   /**
    * 活动类型  状态的样式
    */
   void setStatusView(ImageView imageView, TextView tip, String btnText,
         int noticeViewType) {
      // Type 1 hides the icon but keeps its space (INVISIBLE); types 2 and 3 show it with two
      // different notice drawables; any other type leaves the icon as it is. The label's text,
      // colour and horizontal padding are set in every case.
      switch (noticeViewType) {
         case 1:
            imageView.setVisibility(View.INVISIBLE);
            break;
         case 2:
            imageView.setVisibility(View.VISIBLE);
            BitmapResourceCache.setImageResource(context, R.drawable.flash_nitice_view, imageView);
            break;
         case 3:
            imageView.setVisibility(View.VISIBLE);
            BitmapResourceCache.setImageResource(context, R.drawable.flash_nitice_view_1, imageView);
            break;
         default:
            break;
      }
      tip.setTextColor(context.getResources().getColor(R.color.color_redianlikuangxuanzhong));
      tip.setPadding(ClientUtils.scaleWidth(10), 0, ClientUtils.scaleWidth(10), 0);
      tip.setText(btnText);
   }

   /**
    * 添加item点击监听器
    */
   private void bindClickListener(ViewHolder v, final int index) {
      // A new listener is made on every bind, so a recycled row reports its current position and
      // not the one it was first built for.
      v.relativeLayout.setOnClickListener(new HolderClickListener(this, index));
   }

   /**
    * 填充限时抢item的数据。
    */
   private void fillData(FlashSaleGoodsInfoVO item) {
      // A null item leaves the recycled row showing its previous contents.
      if (item != null) {
         holder.productName.setText(item.goodsName);
         holder.productName.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.titleTextSize);
         holder.limitTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.smallTextSize);
         holder.postageTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.tagTextSize);
         //更新item包邮个数标志
         if (item.postage == 0) {
            holder.postageTextView.setVisibility(View.VISIBLE);
            holder.postageTextView.setText("  包邮  ");
            holder.postageTextView.setTextColor(context.getResources().getColor(R.color.color_qiandanlannianfene));
         } else {
            holder.postageTextView.setVisibility(View.GONE);
         }
         holder.limitTextView.setText("限购" + item.goodsNumLimite + "件 ");
         holder.limitTextView.setTextColor(context.getResources().getColor(R.color.color_qiandanhong));
         holder.price.setText("￥" + DisplayTextUtils.formatTrimmedFloat(item.goodsMmbPrice));
         holder.price.setTextColor(context.getResources().getColor(R.color.color_qiandanhong));
         holder.price.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.priceTextSize);
         
         String dicountText = item.goodsDiscount + "折";
         // The bold span covers everything but the trailing unit character: a discount printed as
         // 8.5 gives '8.5折', length 4, bold from 0 to 3.
         holder.discText.setText(ClientUtils.boldSpan(dicountText, 0, dicountText.length() - 1));
         holder.discText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.labelTextSize);
         if (saleType == 1) {
            String hadGrapbText = "";
            String stockCount = "";
            // A count of zero or less leaves that part of the text empty.
            if (item.hadGrabPersonNum > 0) {
              hadGrapbText = "已售" + item.hadGrabPersonNum + "件,";
            }
            if (item.stockCount > 0) {
               stockCount = "仅剩" + item.stockCount + "件";
            }
            // Both styled ranges start after the two-character prefix: '已售12件,' (length 6) is
            // styled from 2 to 4, and '仅剩5件' (length 4) from 2 to 3.
            holder.saleText.setText(ClientUtils.buildTwoStyledText(hadGrapbText, stockCount, 2,
                  hadGrapbText.length() - 2, context.getResources().getColor(R.color.color_guoqiwenzi),
                  2, stockCount.length() - 1,
                  context.getResources().getColor(R.color.color_qiandanlv)));
            holder.saleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.smallTextSize);
            holder.saleText.setVisibility(View.VISIBLE);
         } else if (saleType == 0) {
            holder.saleText.setVisibility(View.GONE);
         }
         holder.timeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.smallTextSize);
         // 显示专享价标签
         if (" 专享价".equals(TextParser.getPriceTag(item.sortOrder))) {
            holder.zhuanXiangJia.setVisibility(View.VISIBLE);
            Bitmap bitmap = BitmapResourceCache.getInstance(context).getBitmap(R.drawable.icon_lableview);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
            bitmapDrawable.setBounds(0, 0, ClientUtils.scaleWidth(24), ClientUtils.scaleWidthRatio(24, 34));
            holder.zhuanXiangJia.setCompoundDrawables(bitmapDrawable, null, null, null);
            holder.zhuanXiangJia.setText(TextParser.getPriceTag(item.sortOrder));
         } else {
            holder.zhuanXiangJia.setVisibility(View.GONE);
         }
         // Also sets or hides the status button for the current saleType before the picture is
         // requested.
         loadImage(item);
      }
   }

   /**
    * 对item 进行适配大小的方法。
    */
   private void layoutItem(FlashSaleGoodsInfoVO item, ViewHolder viewHolder) {
      // 对id为flashsale_item_imagelayout的布局参数修改
      LinearLayout.LayoutParams requstParame = (LinearLayout.LayoutParams) viewHolder.flashsale_item_imageLayout
            .getLayoutParams();
      requstParame.leftMargin = ClientUtils.scaleWidth(40);
      requstParame.topMargin = ClientUtils.scaleHeight(40);
      requstParame.bottomMargin = ClientUtils.scaleHeight(40);
      LinearLayout.LayoutParams linearPara = (LinearLayout.LayoutParams) viewHolder.mainImage
            .getLayoutParams();
      // The image size depends on whether getNetworkType returns 2, and uses the same two size
      // pairs as createImageDownloader, so the view and the downloader's target size match.
      if (ClientUtils.getNetworkType(context) == 2) {
         linearPara.width = ClientUtils.scaleWidth(180);
         linearPara.height = ClientUtils.scaleHeight(225);
      } else {
         linearPara.height = ClientUtils.scaleHeight(350);
         linearPara.width = ClientUtils.scaleWidth(280);
      }
      // 对imageView id 为flashsale_item_img进行修改。
      linearPara.topMargin = ClientUtils.scaleHeight(44);
      linearPara.leftMargin = ClientUtils.scaleWidth(44);
      linearPara.bottomMargin = ClientUtils.scaleHeight(44);
      // 对商品的名称进行修改
      RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) viewHolder.productName
            .getLayoutParams();
      relativeLayoutParams.rightMargin = ClientUtils.scaleWidth(50);
      // 对flashsale_item_dislayout进行修改
      RelativeLayout.LayoutParams tagLayout = (RelativeLayout.LayoutParams) viewHolder.linearLayout.getLayoutParams();
      tagLayout.topMargin = ClientUtils.scaleHeight(20);
      LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) viewHolder.discText.getLayoutParams();
      linearParams.leftMargin = ClientUtils.scaleWidth(30);
      linearParams = (LinearLayout.LayoutParams) viewHolder.line.getLayoutParams();
      linearParams.leftMargin = ClientUtils.scaleWidth(30);
      linearParams.height = ClientUtils.scaleHeight(40);
      linearParams.width = ClientUtils.scaleWidth(4);
      linearParams = (LinearLayout.LayoutParams) viewHolder.line1.getLayoutParams();
      linearParams.leftMargin = ClientUtils.scaleWidth(30);
      linearParams.height = ClientUtils.scaleHeight(40);
      linearParams.width = ClientUtils.scaleWidth(4);
      // 对数量空间修改空间
      RelativeLayout.LayoutParams saleTextLayout = (RelativeLayout.LayoutParams) viewHolder.saleText
            .getLayoutParams();
      saleTextLayout.topMargin = ClientUtils.scaleHeight(20);
      RelativeLayout.LayoutParams bottomLineParams = (RelativeLayout.LayoutParams) viewHolder.bottomLine
            .getLayoutParams();
      bottomLineParams.height = ClientUtils.scaleHeight(3);
      RelativeLayout.LayoutParams timeLienar = (RelativeLayout.LayoutParams) viewHolder.timeTextView
            .getLayoutParams();
      // For saleType 0 the icon follows the label that fillData has already set, because getView
      // calls fillData first; '即将开始' removes the icon completely.
      if (saleType == 0) {
         LinearLayout.LayoutParams linearRightMargin = (LinearLayout.LayoutParams) viewHolder.buttonLayout
               .getLayoutParams();
         linearRightMargin.rightMargin = ClientUtils.scaleWidth(50);
         LinearLayout.LayoutParams iconLayoutParams = (LinearLayout.LayoutParams) viewHolder.imageView
               .getLayoutParams();
         iconLayoutParams.height = ClientUtils.scaleWidthRatio(50, 50);
         iconLayoutParams.width = ClientUtils.scaleWidth(50);
         if (viewHolder.button.getText().equals("取消通知")) {
            BitmapResourceCache.setImageResource(context, R.drawable.flash_nitice_view_1, viewHolder.imageView);
            viewHolder.imageView.setVisibility(View.VISIBLE);
         } else if (viewHolder.button.getText().equals("预售通知")) {
            BitmapResourceCache.setImageResource(context, R.drawable.flash_nitice_view, viewHolder.imageView);
            viewHolder.imageView.setVisibility(View.VISIBLE);
         } else if (viewHolder.button.getText().equals("即将开始")) {
            viewHolder.imageView.setVisibility(View.GONE);
         }
      } else if (saleType == 1) {
         timeLienar.topMargin = ClientUtils.scaleHeight(5);
      }
      viewHolder.zhuanXiangJia.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.smallTextSize);
      LinearLayout.LayoutParams zhuanXiangJiaLinearParams = (LinearLayout.LayoutParams) viewHolder.zhuanXiangJia.getLayoutParams();
      float texWithd = ClientUtils.measureTextWidth(viewHolder.zhuanXiangJia, " 专享价");
      // The width is the measured label rounded to the nearest pixel plus a scaled 80; for
      // example, a measurement of 51.6 counts as 52.
      zhuanXiangJiaLinearParams.width = (int) (texWithd + 0.5f) + ClientUtils.scaleWidth(80);
      zhuanXiangJiaLinearParams.leftMargin = ClientUtils.scaleWidth(20);
      viewHolder.zhuanXiangJia.setPadding(ClientUtils.scaleWidth(20), ClientUtils.scaleHeight(5), ClientUtils.scaleWidth(20), ClientUtils.scaleHeight(5));
   }

   /**
    * 设置按钮状态并加载商品图片。
    */
   private void loadImage(FlashSaleGoodsInfoVO item) {
      // saleType 1 hides the button row; saleType 0 picks its label and attaches its listeners.
      if (saleType == 1) {
         hideSaleTimeButton();
      } else if (saleType == 0) {
         if (item != null) {
           setSaleInfoData(holder.button, item);
         }
      }
      try {
         if (holder.mainImage != null) {
            // Setting the placeholder first means a recycled row does not keep showing the
            // previous item's picture.
            holder.mainImage.setScaleType(ImageView.ScaleType.CENTER);
            // 有loading和下载好了以后加上背景色,以免出现透明色
            ImageDefaults.setEmptyPlaceholder(this.context, holder.mainImage);
         }
         ClientUtils.scaleWidth(180);
         ClientUtils.scaleHeight(225);
         ClientUtils.scaleHeight(350);
         ClientUtils.scaleWidth(280);
         if (imageDownloader != null) {
            // A cache hit fills the image at once, and a miss puts the placeholder back. The full
            // load below still runs when loading is enabled, even after a hit.
            boolean loadedCache = imageDownloader.loadCachedImage(item.goodsImg, holder.mainImage,
                  null);
            if (!loadedCache) {
               // 有loading和下载好了以后加上背景色,以免出现透明色
               ImageDefaults.setEmptyPlaceholder(this.context, holder.mainImage);
            }
         }
         if (imageLoadEnabled && imageDownloader != null) {
            imageDownloader.loadImage(item.goodsImg, holder.mainImage, null);
         }
      } catch (Exception e) {
         if (holder.mainImage != null) {
            holder.mainImage.setScaleType(ImageView.ScaleType.CENTER);
         }
      }
   }

   /**
    * 设置flashsale_item_button的父布局的状态、大小、样式
    */
   private void setSaleInfoData(TextView button, FlashSaleGoodsInfoVO item) {
      if (item != null) {
         // 确定按钮的标题
         holder.buttonLayout.setVisibility(View.VISIBLE);
         // The start time takes priority. Under 300000 ms the label is '即将开始' even if a notice was
         // saved; otherwise a saved notice for goodsId gives '取消通知' (style 3), and no notice gives
         // '预售通知' (style 2).
         if (item.difTime < 300000L) {
            setStatusView(holder.imageView, button, "即将开始", 1);
         } else if (FlashSaleAlarmHelper.isNoticeSet(context, item.goodsId)) {
            setStatusView(holder.imageView, button, "取消通知", 3);
         } else {
            setStatusView(holder.imageView, button, "预售通知", 2);
         }
         button.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.labelTextSize);
         // Clicks on the whole button row are forwarded to the label, whose StatusButtonListener
         // holds this item.
         holder.buttonLayout.setOnClickListener(new ForwardClickListener(this));
         button.setOnClickListener(new StatusButtonListener(this, item));
      }
   }

   /**
    * 初始化加载器，代码块。
    */
   private void initialize() {
      inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      createImageDownloader();
      restartTimer();
      attachScrollListener();
   }

   /**
    * 创建加载器。
    */
   private void createImageDownloader() {
      int width;
      int height;
      if (ClientUtils.getNetworkType(this.context) == 2) {
         width = ClientUtils.scaleWidth(180);
         height = ClientUtils.scaleHeight(225);
      } else {
         height = ClientUtils.scaleHeight(350);
         width = ClientUtils.scaleWidth(280);
      }
      imageDownloader = new ImageDownloader(this.context, this, width, height);
      imageDownloader.setLoadingBitmap(BitmapResourceCache.getInstance(this.context).getBitmap(R.drawable.que_tu));
      imageDownloader.setCacheEnabled(true);
      // The context must be a FragmentActivity; any other Context throws ClassCastException here,
      // while the adapter is being constructed.
      imageDownloader.initCache((FragmentActivity) this.context, "mmb");
   }

   private void hideSaleTimeButton() {
      holder.buttonLayout.setVisibility(View.GONE);
   }

   /**
    * 启动定时器，每秒执行一次。
    */
   private void scheduleTimer() {
      if (timer != null) {
         // The first run has no delay, then one runs every 1000 ms; nothing is scheduled once the
         // timer has been cancelled and set to null.
         timer.schedule(timerTask, 0L, 1000L);
      }
   }

   /**
    * 重新创建并开启定时器。
    */
   private void restartTimer() {
      // The old timer is cancelled first, so only one timer drives this adapter. The new one is a
      // daemon Timer, which does not keep the process alive.
      cancelTimers();
      timer = new Timer(true);
      timerTask = new RefreshTask(this);
      scheduleTimer();
   }

   /**
    * 设置列表滚动监听器。
    */
   public void attachScrollListener() {
      listView.setOnScrollListener(new ScrollWatcher(this));
   }

   /**
    * 加载该listView中的view的图片.
    */
   protected void updateVisibleRows(int startPosition, int endPosition) {
      int childCnt = listView.getChildCount();
      LogUtil.logWarn("item=======childCnt=======" + childCnt);
      if (childCnt > 0) {
      for (int i = 0; i < childCnt; i++) {
         View child = listView.getChildAt(i);
         // Only rows tagged with a ViewHolder are item rows, so header views are skipped.
         if (child.getTag() != null && child.getTag() instanceof ViewHolder) {
            LogUtil.logWarn("tag=======" + child.getTag());
            ViewHolder holder = (ViewHolder) child.getTag();
            // Children are counted from startPosition with the list headers taken off; with
            // startPosition 2 and one header, child 0 loads item 1. Indices outside the list are
            // skipped.
            int childPostion = startPosition - listView.getHeaderViewsCount() + i;
            // 只更新真正在可见范围的图片
            if ((childPostion >= 0) && (childPostion < items.size())) {
               loadImageInto(items.get(childPostion).goodsImg, holder);
            }
         }
      }
      } 
   }

   @Override
   public void onImageLoaded(ImageView imageView, ImageView placeholder, final Bitmap bitmap,
         final String url) {
   }

   @Override
   public void onImageLoadFailed(ImageView imageView, String url) {
   }

   /**
    * 设置列表数据清空时的监听器
    */
   public void setEmptyListener(ScrollCallback listener) {
      this.emptyListener = listener;
   }

   /**
    * 设置item点击的监听器。
    */
   public void setItemSelectListener(PositionCallback listener) {
      this.itemSelectListener = listener;
   }

   /**
    * 更新数据。
    */
   public void updateData(FlashSaleVO flashSaleTab) {
      // The list is refilled in place, so anything holding the same list reference sees the new
      // goods.
      items.clear();
      items.addAll(flashSaleTab.goodsInfo);
      saleType = flashSaleTab.grabbing;
      // Restarted so that the countdown runs over the new goods and saleType.
      restartTimer();
   }

   /**
    * 图片加载
    */
   public void loadImageInto(String url, ViewHolder holder) {
      if (imageDownloader != null) {
         imageDownloader.loadImage(url, holder.mainImage, null);
      }
   }

   /**
    * 设置是否允许加载图片。
    */
   public void setImageLoadEnabled(boolean enabled) {
      this.imageLoadEnabled = enabled;
   }

   /**
    * 停止定时器。
    */
   public void cancelTimers() {
      // Both are set to null so that scheduleTimer and a later cancelTimers see no live timer.
      if (timer != null) {
         timer.cancel();
         timer = null;
      }
      if (timerTask != null) {
         timerTask.cancel();
         timerTask = null;
      }
   }

   public void resumeImageLoading() {
      if (imageDownloader != null) {
         // Undoes pauseImageLoading, and also clears the pause-work flag, which pauseImageLoading
         // does not set.
         imageDownloader.setPauseWork(false);
         imageDownloader.setLoadingEnabled(true);
         imageDownloader.resumeLoading();
     }
  }

  public void pauseImageLoading() {
     if (imageDownloader != null) {
        imageDownloader.setLoadingEnabled(false);
        // Rebinding the rows makes getView run again while the downloader's loading is switched
        // off.
        notifyDataSetChanged();
     }
  }


   @Override
   public int getCount() {
      return items != null ? items.size() : 0;
   }

   @Override
   public Object getItem(int position) {
      return items != null ? items.get(position) : null;
   }

   @Override
   public long getItemId(int position) {
      return position;
   }

   @Override
   public View getView(int i, View view, ViewGroup viewGroup) {
      final FlashSaleGoodsInfoVO fsi = items.get(i);
      if (view == null) {
         // A new row stores its holder as the view's tag, and a recycled row takes it back from
         // the tag; either way the shared holder field points to it before any binding starts.
         holder = new ViewHolder();
         view = inflater.inflate(R.layout.flash_sale_item_layout, viewGroup, false);
         bindViews(view, fsi);
         view.setTag(holder);
      } else {
         holder = (ViewHolder) view.getTag();
      }
      // The order matters: fillData sets the button label that layoutItem reads to choose the
      // notice icon.
      fillData(fsi);
      layoutItem(fsi, holder);
      bindClickListener(holder, i);
      return view;
   }

   public void release() {
      
   }

   /**
    * 限时抢item的控件。
    */
   static class ViewHolder {
      /**
       * The child views of one row, looked up once by bindViews and kept as the row's tag;
       * CountdownHandler finds its views by id instead.
       */
      ImageView mainImage;
      TextView productName;
      TextView price;
      TextView zhuanXiangJia;
      TextView timeTextView;
      TextView button;
      TextView discText;
      TextView saleText;
      LinearLayout linearLayout;
      View line;
      View line1;
      RelativeLayout flashsale_item_imageLayout;
      View bottomLine;
      ImageView imageView;
      RelativeLayout tagLayout;
      TextView limitTextView;
      TextView postageTextView;
      LinearLayout buttonLayout;
      RelativeLayout relativeLayout;
   }

}
