/*
 * Fills a list of orders: each row shows the order's time, code, paid amount and a strip of
 * product images, plus a button that hands the order to a SendMessageInterface and closes the
 * hosting activity. getView reuses rows through a Holder kept as the view's tag and stores it in
 * the shared holder field, which dealViewData, dealMidLayoutData and initLayoutId read, so getView
 * must assign it before calling them. One ImageLoader2, made in the constructor, loads all
 * thumbnails. Text sizes are set once per inflated row, while reLayout reapplies margins and
 * paddings on every bind.
 */
package cn.raldevex.ichat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import cn.raldevex.ichat.activity.OrderActivity;
import cn.raldevex.ichat.listener.SendMessageInterface;
import cn.raldevex.ichat.model.OrderItemListVO;
import cn.raldevex.ichat.model.OrderListVO;
import cn.raldevex.ichat.model.SendMsgVO;
import cn.raldevex.ichat.util.Logger;
import cn.raldevex.ichat.util.MmbUtil;
import cn.raldevex.ichat.util.PaintUtil;
import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.util.image.ImageLoadListener2;
import cn.raldevex.mmbclient.util.image.ImageLoader2;

import java.util.List;

/**
 * 订单适配器
 */
public class OrderAdapter extends BaseAdapter {

    /**
     * Used to create the strip's views, and cast to OrderActivity when the row button is clicked.
     */
    Context mContext;
    /**
     * Receives the message built by the row button; when null, a click does nothing.
     */
    SendMessageInterface sendMessageI;

    /**
     * Only set when the constructor gets a non-null context.
     */
    private LayoutInflater inflater;

    /**
     * Holder of the row being bound right now; each getView call reassigns it, and the helper
     * methods read it instead of taking it as a parameter.
     */
    Holder holder;
    /**
     * One loader shared by every row's images.
     */
    private ImageLoader2 downloader;

    /**
     * The list is stored as given, not copied.
     */
    public OrderAdapter(Context cont, List<OrderListVO> orderVOs,
            SendMessageInterface send) {
        mContext = cont;
        this.orderVOs = orderVOs;
        sendMessageI = send;

        // The loader is initialised with the context before any row asks it for images.
        this.downloader = new ImageLoader2();
        downloader.init(mContext);
        if (cont != null) {
            inflater = (LayoutInflater) cont
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    /**
     * Orders shown, one per row; getCount treats null as empty, but getItem and getView index into
     * it directly.
     */
    private List<OrderListVO> orderVOs;

    /**
     * Child views of one row, kept as the row's tag so a recycled row skips the findViewById
     * lookups.
     */
    static class Holder {
        public TextView numView;
        public RelativeLayout aboveRl;
        public TextView timeView;
        public TextView priceView;
        public Button insertBtn;
        public LinearLayout midLL;
        public LinearLayout blackLL;
        public RelativeLayout belowRl;
        public int type;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return orderVOs != null ? orderVOs.size() : 0;
    }

    @Override
    public Object getItem(int paramInt) {
        // Returns the OrderListVO itself; position must lie in 0..getCount()-1.
        return orderVOs.get(paramInt);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final OrderListVO vo = orderVOs.get(position);
        // A new row is inflated and its holder filled; a recycled row gets its holder back from
        // the tag.
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.order_list_item, null);
            initLayoutId(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Binding runs before reLayout, and both rely on the holder chosen above.
        dealViewData(vo);
        // reLayout uses fixed values, so every row gets the same margins whatever the order.
        reLayout(holder);
        return convertView;
    }

    /**
     * 处理vo数据
     * 
     * @param vo
     */
    private void dealViewData(final OrderListVO vo) {
        // With a null order the row keeps whatever text and images the recycled view showed
        // before.
        if (vo != null) {
            holder.timeView.setText("下单时间:" + vo.createTime);
            holder.numView.setText("订单编号:" + vo.orderCode);
            // For a totalPrice of 12.5 the text is 实付款:￥12.5, and the two lengths passed are 4 for
            // the label and 5 for the amount part.
            String tempStr = "￥" + vo.totalPrice;
            holder.priceView.setText(MmbUtil.setFontSizeAndColor("实付款:"
                    + tempStr, "实付款:".length(), tempStr.length(),
                    Color.parseColor("#858585"), Color.parseColor("#3C4444"),
                    PaintUtil.fontS_44, PaintUtil.fontS_46));
            holder.insertBtn.setText("加入会话");

            // A new listener is set on each bind, capturing this row's vo, so a recycled button
            // sends the order it now shows.
            holder.insertBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Concatenating an empty string turns orderId into its text form.
                    SendMsgVO info = new SendMsgVO(
                            "5", vo.orderId
                                    + "");
                    // After sending, the context is cast to OrderActivity and finished, so the
                    // adapter must be built with that activity as its context or the cast throws
                    // ClassCastException.
                    if (sendMessageI != null) {
                        sendMessageI.onSendInfoToser(info);
                        ((OrderActivity) mContext).finish();
                    }
                }
            });
            // The product strip is rebuilt only for a non-null order.
            dealMidLayoutData(vo);
        }

    }

    /**
     * 处理中间的布局数据
     * 
     * @param vo
     */
    private void dealMidLayoutData(OrderListVO vo) {
        // Recycled rows still hold the previous order's images and text, so the children are
        // cleared before new ones are added, also for an order without products.
        holder.midLL.removeAllViews();
        // An order with no product list leaves the strip empty after the clearing above.
        if (vo != null && vo.proList != null) {
            List<OrderItemListVO> list = vo.proList;
            // The whole list and order are logged on every bind.
            Logger.e("=dealMidLayoutData==>" + list.toString() + "   "
                    + vo.toString());
            // A single product shows its image followed by its name, up to two lines ending in an
            // ellipsis; several products show images only.
            if (list.size() == 1) {
                TextView textview = new TextView(mContext);
                textview.setMaxLines(2);
                textview.setEllipsize(TruncateAt.END);
                textview.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        PaintUtil.fontS_44);
                textview.setGravity(Gravity.CENTER_VERTICAL);
                textview.setTextColor(Color.parseColor("#858585"));
                ImageView imgView = new ImageView(mContext);

                LinearLayout.LayoutParams paramsFather = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout.LayoutParams paramsImg = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // The 180 by 180 size and the 16 and 46 margins pass through MmbUtil's conversions
                // before being used as pixels.
                paramsImg.height = MmbUtil.uiHeightPxToScreenPx(180, 180);
                paramsImg.width = MmbUtil.uiWidthPxToScreenPx(180);
                paramsImg.bottomMargin = MmbUtil.uiHeightPxToScreenPx(16);
                paramsImg.topMargin = MmbUtil.uiHeightPxToScreenPx(16);
                paramsImg.leftMargin = MmbUtil.uiWidthPxToScreenPx(46);
                // The name text spans the remaining width, with converted margins of 80 on the
                // left and 46 on the right.
                paramsFather.leftMargin = MmbUtil.uiWidthPxToScreenPx(80);
                paramsFather.rightMargin = MmbUtil.uiWidthPxToScreenPx(46);
                textview.setLayoutParams(paramsFather);

                textview.setText(list.get(0).subOrderName);
                imgView.setLayoutParams(paramsImg);

                // The listener on the shared loader is replaced each time an image is requested;
                // this one sets FIT_CENTER on the view whose bitmap arrived.
                downloader.setListener(new ImageLoadListener2() {

                    @Override
                    public void setCurrentBitmap(final ImageView mImageView,
                            String imgUrl, Bitmap mBitmap) {

                        mImageView.setScaleType(ScaleType.FIT_CENTER);

                    }

                    @Override
                    public void getImageFailed(ImageView mImageView,
                            String imgUrl) {

                    }
                });
                Logger.e("=orderadapter=imgView.setTag==>"
                        + list.get(0).subOrderImg);
                imgView.setTag(list.get(0).subOrderImg);
                // The image URL is also set as the view's tag just above, before display is
                // called.
                downloader.display(list.get(0).subOrderImg, imgView, 40, 40, 0);
                holder.midLL.addView(imgView);
                holder.midLL.addView(textview);
            } else {
                // The bound i <= 3 allows at most four images, so an order with five or six
                // products shows the first four.
                for (int i = 0; i < list.size()
                        && i <= 3; i++) {
                    ImageView imgView = new ImageView(mContext);

                    LinearLayout.LayoutParams paramsImg = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    paramsImg.height = MmbUtil.uiHeightPxToScreenPx(180, 180);
                    paramsImg.width = MmbUtil.uiWidthPxToScreenPx(180);
                    paramsImg.bottomMargin = MmbUtil.uiHeightPxToScreenPx(16);
                    paramsImg.topMargin = MmbUtil.uiHeightPxToScreenPx(16);
                    paramsImg.leftMargin = MmbUtil.uiWidthPxToScreenPx(46);
                    imgView.setLayoutParams(paramsImg);

                    // Replaces the shared loader's listener with one that ignores both success and
                    // failure.
                    downloader.setListener(new ImageLoadListener2() {

                        @Override
                        public void setCurrentBitmap(
                                final ImageView mImageView, String imgUrl,
                                Bitmap mBitmap) {

                        }

                        @Override
                        public void getImageFailed(ImageView mImageView,
                                String imgUrl) {

                        }
                    });
                    imgView.setTag(list.get(i).subOrderImg);
                    downloader.display(list.get(i).subOrderImg, imgView, 40, 40,
                            0);
                    // Images are added in list order.
                    holder.midLL.addView(imgView);

                }
            }

        }
    }

    /**
     * 初始化view
     * 
     * @param convertView
     */
    private void initLayoutId(View convertView) {
        // Called only for newly inflated rows, after holder has been set to the new Holder.
        holder.timeView = (TextView) convertView
                .findViewById(R.id.order_list_item_timeid);
        holder.numView = (TextView) convertView
                .findViewById(R.id.order_list_item_num_id);
        holder.priceView = (TextView) convertView
                .findViewById(R.id.order_list_item_pric_id);
        holder.insertBtn = (Button) convertView
                .findViewById(R.id.order_list_item_btn_id);
        holder.aboveRl = (RelativeLayout) convertView
                .findViewById(R.id.order_list_item_rl_above_id);
        holder.midLL = (LinearLayout) convertView.findViewById(R.id.order_list_item_ll_mid_id);
        holder.blackLL = (LinearLayout) convertView
                .findViewById(R.id.order_list_item_ll_interval_id);
        holder.belowRl = (RelativeLayout) convertView
                .findViewById(R.id.order_list_item_rl_below_id);

        // Text sizes are set once here because they are the same for every order.
        holder.timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_40);
        holder.priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_40);
        holder.numView.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_40);
        holder.insertBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_40);
    }

    /**
     * 重新布局
     * 
     * @param holder
     */
    private void reLayout(Holder holder) {
        ((LinearLayout.LayoutParams) holder.blackLL.getLayoutParams()).height = MmbUtil
                .uiHeightPxToScreenPx(46);

        ((LayoutParams) holder.priceView.getLayoutParams()).setMargins(
                MmbUtil.uiWidthPxToScreenPx(60), MmbUtil.uiHeightPxToScreenPx(32),
                0, MmbUtil.uiHeightPxToScreenPx(32));
        ((LayoutParams) holder.timeView.getLayoutParams()).setMargins(
                MmbUtil.uiWidthPxToScreenPx(46), MmbUtil.uiHeightPxToScreenPx(32),
                0, MmbUtil.uiHeightPxToScreenPx(32));

        ((LayoutParams) holder.numView.getLayoutParams()).setMargins(0,
                MmbUtil.uiHeightPxToScreenPx(32),
                MmbUtil.uiWidthPxToScreenPx(46), MmbUtil.uiHeightPxToScreenPx(32));

        // Both button paddings use the height conversion: 40 for left and right, 10 for top and
        // bottom.
        int padding = MmbUtil.uiHeightPxToScreenPx(40);
        int padding2 = MmbUtil.uiHeightPxToScreenPx(10);
        // The cast needs the button's parent in order_list_item to be a RelativeLayout.
        LayoutParams p = (LayoutParams) holder.insertBtn.getLayoutParams();
        holder.insertBtn.setPadding(padding, padding2, padding, padding2);
        // The margins are written straight into the existing params object, so they take effect
        // without calling setLayoutParams again.
        p.setMargins(0, MmbUtil.uiHeightPxToScreenPx(32), MmbUtil.uiWidthPxToScreenPx(80),
                MmbUtil.uiHeightPxToScreenPx(32));
    }

}
