/*
 * Feeds push messages to a list view, one row per PushMsgVo. getView inflates a row once and keeps
 * its views in an ItemViewHolder tag. On every call it then binds the text and type icon, sizes
 * the children to the screen and attaches a MessageClickListener. That listener sets the message's
 * sequence to 1 and calls notifyDataSetChanged, so the next bind hides the row's divider; for
 * types other than 2 it also calls loadHistory to record the message id.
 */
package cn.raldevex.mmbclient.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.model.PushMsgVo;
import cn.raldevex.mmbclient.util.FileObjectStore;
import cn.raldevex.mmbclient.util.HistoryUtil;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;

import java.util.ArrayList;

/**
 * 消息列表Adapter
 */
public class MessageListAdapter extends BaseAdapter {

	// 上下文
	Context context;

    private LayoutInflater inflater;

    /**
     * The list is held as passed in, not copied; getCount treats a null list as empty.
     */
    private ArrayList<PushMsgVo> items;
    
	/**
	 * Shared cache from BitmapResourceCache.getInstance; when it is null, bindItem sets no icon,
	 * divider or type backgrounds.
	 */
	private BitmapResourceCache imageCache;
	
	public MessageListAdapter(Context context, ArrayList<PushMsgVo> items) {
        this.context = context;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
		this.imageCache = BitmapResourceCache.getInstance(context);
    }

    final void resetSelection() {
	}

    /**
     * Runs on every getView call, recycled rows included. The type image's background is replaced
     * only when a bitmap is found, so for a type outside 0 to 2, or a cache miss, it is left as it
     * was.
     */
    private void bindItem(View view, int position, ItemViewHolder holder) {
		int offset = ClientUtils.scaleWidth(20);
		view.setPadding(offset, offset, ClientUtils.scaleWidth(25), offset);

		holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.titleSize);
		holder.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.bodySize);

		PushMsgVo message = items.get(position);

		int msgType = message.getMsgType();
		int sequence = message.sequence;

		Bitmap typeBitmap = null;

		if (imageCache != null) {
			Bitmap iconBitmap = imageCache.getBitmap(R.drawable.mmb_more);
			if (iconBitmap != null) {
				holder.iconView.setBackgroundDrawable(new BitmapDrawable(iconBitmap));
			}
			Bitmap dividerBitmap = imageCache.getBitmap(R.drawable.mmb_bg_shopping_cart_light_red);
			if (dividerBitmap != null) {
				holder.dividerView.setBackgroundDrawable(new BitmapDrawable(dividerBitmap));
			}
			// Types 0, 1 and 2 each pick their own drawable; any other type leaves typeBitmap
			// null.
			if (msgType == 0) {
				typeBitmap = imageCache.getBitmap(R.drawable.mmb_icon_msg_ad);
			} else if (msgType == 1) {
				typeBitmap = imageCache.getBitmap(R.drawable.mmb_icon_msg_notify);
			} else if (msgType == 2) {
				typeBitmap = imageCache.getBitmap(R.drawable.mmb_icon_msg_chat);
			}
		}

		if (typeBitmap != null) {
			holder.imageView.setBackgroundDrawable(new BitmapDrawable(typeBitmap));
		}

		holder.titleView.setText(message.getTime());
		holder.subtitleView.setText(message.getContent());

		// MessageClickListener sets sequence to 1 on tap, so a tapped message's divider becomes
		// invisible at the next redraw.
		if (sequence == 1) {
			holder.dividerView.setVisibility(View.INVISIBLE);
		} else {
			holder.dividerView.setVisibility(View.VISIBLE);
		}
	}

    /**
     * Sizes are given in design units and converted by ClientUtils.scaleWidth or scaleHeight. The
     * container, image, divider and icon use scaleWidth for both width and height, so they stay
     * square. The existing LayoutParams objects are edited in place.
     */
    private void layoutItem(ItemViewHolder holder) {
		if (holder != null) {
			RelativeLayout.LayoutParams rlayoutParams1 = (RelativeLayout.LayoutParams) holder.container.getLayoutParams();
			rlayoutParams1.width = ClientUtils.scaleWidth(125);
			rlayoutParams1.height = ClientUtils.scaleWidth(125);

			RelativeLayout.LayoutParams rlayoutParams2 = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
			rlayoutParams2.width = ClientUtils.scaleWidth(100);
			rlayoutParams2.height = ClientUtils.scaleWidth(100);
			rlayoutParams2.topMargin = ClientUtils.scaleHeight(12);

			RelativeLayout.LayoutParams rlayoutParams3 = (RelativeLayout.LayoutParams) holder.dividerView.getLayoutParams();
			rlayoutParams3.width = ClientUtils.scaleWidth(30);
			rlayoutParams3.height = ClientUtils.scaleWidth(30);
			rlayoutParams3.rightMargin = ClientUtils.scaleWidth(10);

			RelativeLayout.LayoutParams rlayoutParams4 = (RelativeLayout.LayoutParams) holder.subtitleView.getLayoutParams();
			rlayoutParams4.leftMargin = ClientUtils.scaleWidth(20);
			rlayoutParams4.rightMargin = ClientUtils.scaleWidth(20);

			RelativeLayout.LayoutParams rlayoutParams5 = (RelativeLayout.LayoutParams) holder.iconView.getLayoutParams();
			rlayoutParams5.width = ClientUtils.scaleWidth(40);
			rlayoutParams5.height = ClientUtils.scaleWidth(40);

			RelativeLayout.LayoutParams rlayoutParams6 = (RelativeLayout.LayoutParams) holder.titleView.getLayoutParams();
			rlayoutParams6.topMargin = ClientUtils.scaleWidth(20);
			rlayoutParams6.rightMargin = ClientUtils.scaleWidth(20);
		}
	}

    private void setItemClickListener(PushMsgVo message, View view, ItemViewHolder holder) {
		view.setOnClickListener(new MessageClickListener(this, message, holder));
	}

    /**
     * Only types 0 and 1 are recorded, each into its own store, with 5 and 20 as the last
     * argument; other types record nothing. Any exception is printed and dropped, so a tap still
     * goes on to navigation.
     */
    protected void loadHistory(ItemViewHolder holder, int id, int msgType) {
		try {

			FileObjectStore<ArrayList<Integer>> fileObjectStore = new FileObjectStore<ArrayList<Integer>>();

			if (msgType == 0) {
				HistoryUtil.addHistoryId(context, fileObjectStore, id, "local_ad_history", 5);
			} else if (msgType == 1) {
				HistoryUtil.addHistoryId(context, fileObjectStore, id, "local_notify_history", 20);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder = null;
		View ret = convertView;
		// A null convertView means a new row: it is inflated, its views are looked up once and the
		// holder is stored as the tag, which recycled rows read back.
		if (convertView == null) {
			ret = inflater.inflate(R.layout.order_msg_list_item, null);
			holder = new ItemViewHolder();
			holder.container = (RelativeLayout) ret.findViewById(R.id.comment_header);
			holder.titleView = (TextView) ret.findViewById(R.id.item_title_text);
			holder.imageView = (ImageView) ret.findViewById(R.id.item_title_img);
			holder.dividerView = ret.findViewById(R.id.item_left_divider);
			holder.subtitleView = (TextView) ret.findViewById(R.id.item_subtitle_text);
			holder.iconView = (ImageView) ret.findViewById(R.id.item_right_img);

			ret.setTag(holder);
		} else {
			holder = (ItemViewHolder) ret.getTag();
		}
		// Any exception while binding, sizing or attaching the listener is swallowed, and the row
		// is still returned, possibly only partly bound.
		try {
			bindItem(ret, position, holder);
			layoutItem(holder);
			// A new listener is attached on every bind, so a recycled row points at the message
			// now in its position.
			setItemClickListener(items.get(position), ret, holder);
		} catch (Exception e) {
		}
		return ret;
	}
}
