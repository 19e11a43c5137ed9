/*
 * Binds a list of browsed-history goods to rows built from the same collect_and_history_item
 * layout the collect list uses, each showing a title, a price, an image and an insert button.
 * getView first sets the shared holder field, then fills it through initData for new rows, then
 * runs dealViewData and reLayout, both of which read that field. A tap on the insert button sends
 * a SendMsgVO with the goods id to the SendMessageInterface passed in. Images are shown by a
 * single ImageLoader2 whose listener is reassigned on each bind.
 */
package cn.raldevex.ichat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.ichat.listener.SendMessageInterface;
import cn.raldevex.ichat.model.HistoryGoodsVO;
import cn.raldevex.ichat.model.SendMsgVO;
import cn.raldevex.ichat.util.MmbUtil;
import cn.raldevex.ichat.util.PaintUtil;
import cn.raldevex.ichat.util.StringUtil;
import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.util.image.ImageLoadListener2;
import cn.raldevex.mmbclient.util.image.ImageLoader2;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<HistoryGoodsVO> historyGoodsVOs;
	private ImageLoader2 downloader;
	private CallOnItemClick itemClick;
	/**
	 * Holds the row currently being bound; initData and dealViewData read this field, so getView
	 * must assign it before calling them.
	 */
	Holder holder = null;
	
	/**
	 * One image loader is created and initialised per adapter; the inflater is fetched only for a
	 * non-null context.
	 */
	public HistoryAdapter(Context context,List<HistoryGoodsVO> historyGoodsVO,SendMessageInterface sendMessageI){
		this.context = context;
		this.historyGoodsVOs = historyGoodsVO;
		this.sendMessageI = sendMessageI;
		downloader = new ImageLoader2();
		downloader.init(context);
		if (context != null){
			inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
	}
	
	public void addCallItemClick(CallOnItemClick itemClick){
		this.itemClick = itemClick;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so getItem and getView are never asked for a position.
		return historyGoodsVOs != null ? historyGoodsVOs.size():0;
	}

	@Override
	public HistoryGoodsVO getItem(int position) {
		return historyGoodsVOs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when items move.
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HistoryGoodsVO vo = historyGoodsVOs.get(position);
		// A new row is inflated, its child views are found once and stored in its tag; a recycled
		// row takes that stored holder back.
		if(convertView == null){
			holder = new Holder();
			convertView = inflater.inflate(R.layout.collect_and_history_item, null);
			initData(convertView, vo);
			convertView.setTag(holder);
		}else{
			holder = (Holder)convertView.getTag();
		}
		// Data and layout are reapplied on every call, so a recycled row drops the earlier item's
		// text, image and button listener.
		dealViewData(position, vo);
		reLayout(holder);
		return convertView;
	}

	private void initData(View convertView, HistoryGoodsVO vo) {
		holder.titleView = (TextView)convertView.findViewById(R.id.tv_title_goods);
		holder.priceView = (TextView)convertView.findViewById(R.id.tv_price_goods);
		holder.insertBtn = (Button)convertView.findViewById(R.id.btn_insert);
		holder.img = (ImageView)convertView.findViewById(R.id.img_goods);
		holder.verLine = convertView.findViewById(R.id.ver_line);
		holder.root = (RelativeLayout)convertView.findViewById(R.id.root_gv_item);
	}

	private void dealViewData(final int position, final HistoryGoodsVO vo) {
		holder.titleView.setText(vo.name);
		// The price is shown after the full-width yen/yuan sign.
		holder.priceView.setText("\uffe5"+vo.price);
		holder.insertBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Sends the constant "4" together with this row's goods id as text; vo is captured
				// per bind, so the button always refers to the item last bound to it.
				SendMsgVO msgVO = new SendMsgVO("4",""+vo.id);
				if (sendMessageI != null){
					sendMessageI.onSendInfoToser(msgVO);
				}
				
			}
		});
		// This single shared listener is overwritten on every bind; on success it only sets
		// FIT_CENTER scaling, and a failed load does nothing.
		downloader.setListener(new ImageLoadListener2() {
			
			@Override
			public void setCurrentBitmap(ImageView imageView, String url,
					Bitmap bitmap) {
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			}
			
			@Override
			public void getImageFailed(ImageView imageView, String url) {
				
			}
		});
		if (StringUtil.isNotEmpty(vo.img)){
			downloader.display(vo.img, holder.img,40,40,0);
		}else{
			// Without this, a recycled row would keep showing the image of whatever item it held
			// before.
			holder.img.setImageDrawable(null);
		}
	}
	
	/**
	 * Recomputes margins, the image size, button padding and title text size through MmbUtil and
	 * mutates the current RelativeLayout params directly; each cast requires the view's parent to
	 * be a RelativeLayout.
	 */
	private void reLayout(Holder holder){
		RelativeLayout.LayoutParams topParam = (RelativeLayout.LayoutParams)holder.titleView.getLayoutParams();
		topParam.setMargins(MmbUtil.uiWidthPxToScreenPx(50),
				MmbUtil.uiHeightPxToScreenPx(10),
				MmbUtil.uiWidthPxToScreenPx(50),
				MmbUtil.uiHeightPxToScreenPx(25));
		holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,PaintUtil.fontS_42);
		RelativeLayout.LayoutParams imgParam = (RelativeLayout.LayoutParams)holder.img.getLayoutParams();
		imgParam.height = MmbUtil.uiHeightPxToScreenPx(350,350);
		imgParam.width = MmbUtil.uiWidthPxToScreenPx(350);
		imgParam.setMargins(MmbUtil.uiWidthPxToScreenPx(20),
				MmbUtil.uiHeightPxToScreenPx(20),
				MmbUtil.uiWidthPxToScreenPx(20),
				0);
		RelativeLayout.LayoutParams priceParam = (RelativeLayout.LayoutParams)holder.priceView.getLayoutParams();
		priceParam.setMargins(MmbUtil.uiWidthPxToScreenPx(10),
				0,
				MmbUtil.uiWidthPxToScreenPx(10),
				MmbUtil.uiHeightPxToScreenPx(25));
		RelativeLayout.LayoutParams insertParam = (RelativeLayout.LayoutParams)holder.insertBtn.getLayoutParams();
		insertParam.setMargins(0, 0, 0, MmbUtil.uiHeightPxToScreenPx(20));
		// The height conversion is used for both the left/right and top/bottom padding of the
		// button.
		int left = MmbUtil.uiHeightPxToScreenPx(40);
		int top = MmbUtil.uiHeightPxToScreenPx(10);
		holder.insertBtn.setPadding(left, top, left, top);
		RelativeLayout.LayoutParams verParam = (RelativeLayout.LayoutParams)holder.verLine.getLayoutParams();
		verParam.setMargins(MmbUtil.uiWidthPxToScreenPx(80), 0, MmbUtil.uiWidthPxToScreenPx(80), MmbUtil.uiHeightPxToScreenPx(20));
	}
	
	static class Holder{
		public TextView titleView;
		public ImageView img;
		public RelativeLayout root;
		public TextView priceView;
		public Button insertBtn;
		public View verLine;
	}
	
	public interface CallOnItemClick {
		public void callItem(int group,int position);
	}
	
	SendMessageInterface sendMessageI;

}
