/*
 * Shows grouped TripleLabelVO entries as one flat list of menu rows. getCount flattens the groups
 * into items and records where each group ends; getView then inflates or reuses a row, binds it
 * and sizes it. A row's icon is either a drawable resource id or a URL fetched through the
 * ImageDownloader, and taps go through MenuRowClickListener to the OnItemClickListener.
 * releaseImages, setShowImages and reloadImages control whether downloads run.
 */
package cn.raldevex.mmbclient.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.imgdownload.ImageDownloader;
import cn.raldevex.mmbclient.imgdownload.ImageLoadListener;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.util.image.ImageDefaults;
import cn.raldevex.mmbclient.model.TripleLabelVO;

import com.raldevex.android.support.v4.app.FragmentActivity;

import java.util.ArrayList;

public class ImageListAdapter extends BaseAdapter implements ImageLoadListener {
	/**
	 * Package-private so MenuRowClickListener can read context and listener.
	 */
	Context context;
	OnItemClickListener listener;
	private ArrayList<ArrayList<TripleLabelVO>> groups;
	private ArrayList<TripleLabelVO> items;
	private LayoutInflater inflater;
	private ImageDownloader imageLoader;
	private boolean showImages = true;
	/**
	 * Positions that close a group; rebuilt together with items by fillData.
	 */
	private ArrayList<Integer> groupEnds;
	
	public ImageListAdapter(Context context, ArrayList<ArrayList<TripleLabelVO>> groups) {
		super();
		this.context = context;
		this.groups = groups;
		initImageLoader();
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private void bindItemView(int position, View convertView, 
			TripleLabelVO item, MenuRowHolder holder) {
		if (context==null) return;
		// the last item of a group shows the group gap, the others a thin divider
		if (groupEnds.contains(position)) {
			holder.contentA.setVisibility(View.VISIBLE);
			holder.contentB.setVisibility(View.GONE);
		} else {
			holder.contentA.setVisibility(View.GONE);
			holder.contentB.setVisibility(View.VISIBLE);
		}
		// New touch and click listeners are set on every bind because a recycled row must report
		// its current item and position.
		convertView.setOnTouchListener(new TouchHighlightListener());
		convertView.setOnClickListener(new MenuRowClickListener(this, item, position));
		BitmapResourceCache.getInstance(context);
		BitmapResourceCache.setImageResource(context, R.drawable.v54_list_arrow,
				holder.badgeView);	
		if (item!=null) {
			holder.labelView.setText(item.getSecond());
			// A count of zero makes getFirst a drawable resource id written as a decimal string;
			// otherwise it is used as an image URL.
			if (item.getCount()==0) {
				holder.imageView.setImageResource(Integer.parseInt(item.getFirst()));
			} else {
				try {
					holder.imageView.setScaleType(ImageView.ScaleType.CENTER);
					// A cached bitmap is shown at once; if none is cached, the empty placeholder
					// fills the slot until the download finishes, and the download runs only while
					// showImages is true.
					if (imageLoader != null && !imageLoader.loadCachedImage(item.getFirst(), holder.imageView, null)) {
						ImageDefaults.setEmptyPlaceholder(context, holder.imageView);
					}
					if (showImages && imageLoader != null) {
						imageLoader.loadImage(item.getFirst(), holder.imageView, null);
					}
				} catch(Exception e) {
					if (holder.imageView!=null) 
						holder.imageView.setScaleType(ImageView.ScaleType.CENTER);
				}
			}
		}
	}
	
	private void layoutItemViews(MenuRowHolder holder) {
		// Params are changed in place on every getView. The casts require the container to sit in
		// a LinearLayout, the icon, badge and label in a RelativeLayout, and both separators in a
		// LinearLayout.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.container.getLayoutParams();
		params.height = ClientUtils.scaleHeight(150);
		params.leftMargin = ClientUtils.scaleHeight(30);
		params.rightMargin = ClientUtils.scaleHeight(30);
		RelativeLayout.LayoutParams p1 = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
		p1.width = ClientUtils.scaleWidth(60);
		p1.height = ClientUtils.scaleWidthRatio(60, 60);
		RelativeLayout.LayoutParams p2 = (RelativeLayout.LayoutParams) holder.badgeView.getLayoutParams();
		p2.width = ClientUtils.scaleWidth(40);
		p2.height = ClientUtils.scaleWidthRatio(40, 40);
		p1 = (RelativeLayout.LayoutParams) holder.labelView.getLayoutParams();
		p1.leftMargin = ClientUtils.scaleWidth(30);
		LinearLayout.LayoutParams p3 = (LinearLayout.LayoutParams) holder.contentA.getLayoutParams();
		// The group gap is scaleHeight(30) tall, while the in-group divider is scaleHeight(3) tall
		// and inset by scaleWidth(30).
		p3.height = ClientUtils.scaleHeight(30);
		p3 = (LinearLayout.LayoutParams) holder.contentB.getLayoutParams();
		p3.height = ClientUtils.scaleHeight(3);
		p3.leftMargin = ClientUtils.scaleWidth(30);
	}
	
	/**
	 * Flattens the groups into one item list and records the position of the
	 * last item of every group except the final one.
	 */
	private void fillData(ArrayList<ArrayList<TripleLabelVO>> gs) {
		// Both lists are replaced rather than appended to, so repeated calls stay consistent.
		this.items = new ArrayList<TripleLabelVO>();
		this.groupEnds = new ArrayList<Integer>();
		if (gs!=null) {
			int pos = 0;
			for (int i=0; i<gs.size(); i++) {
				ArrayList<TripleLabelVO> group = gs.get(i);
				items.addAll(group);
				pos += gs.get(i).size();
				// Example: group sizes 3, 2 and 4 give nine items and groupEnds [2, 4]; position
				// 8, the very last item, gets no gap.
				if (i != gs.size()-1)
					groupEnds.add(pos - 1);
			}
		}
	}
	
	private void initImageLoader() {
		this.imageLoader =  new ImageDownloader(this.context, this,
				ClientUtils.scaleWidth(70), ClientUtils.scaleWidth(70));
		imageLoader.setLoadingBitmap(BitmapResourceCache.getInstance(context).getBitmap(R.drawable.v5_ic_pic_loading));
		imageLoader.setFadeIn(true);
		imageLoader.initCache((FragmentActivity)context, "mmb");
	}
	

	/**
	 * Lets paused work resume, makes pending loads quit early and flushes the cache; reloadImages
	 * reverses the early exit.
	 */
	public void releaseImages() {
		if (imageLoader != null) {
			imageLoader.setPauseWork(false);
			imageLoader.setExitTasksEarly(true);
			imageLoader.flushCache();
		}
	}

	@Override
	public void onImageLoaded(ImageView view, ImageView placeholder, Bitmap bitmap,
			String url) {
		
	}
	
	@Override
	public void onImageLoadFailed(ImageView view, String url) {
		
	}
	
	public void setOnItemClickListener(OnItemClickListener event) {
		listener = event;
	}
	
	public void loadUserImage(String url, MenuRowHolder holder) {
		if (imageLoader!=null) {
			LogUtil.logWarn("run here!!!!!usercenteradpater==============" + url);
			imageLoader.loadImage(url, holder.imageView, null);
		}
	}
	
	public void setShowImages(boolean show) {
		this.showImages = show;
	}
	
	public void reloadImages() {
		if (imageLoader!=null) {
			imageLoader.setExitTasksEarly(false);
			// Rebinding every visible row restarts its loads.
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		// fillData runs on every call, so items always matches the current groups; with null
		// groups the count is zero and items stays unbuilt.
		if (groups==null) return 0;
		fillData(groups);
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the TripleLabelVO.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuRowHolder holder;
		// Relies on items built by the preceding getCount call.
		TripleLabelVO item = items.get(position);
		if (convertView == null) {
			holder = new MenuRowHolder(this);
			convertView = inflater.inflate(R.layout.adapter_item_usercenter, null);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.container);
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageview);
			holder.badgeView = (ImageView) convertView.findViewById(R.id.badgeview);
			holder.contentA = convertView.findViewById(R.id.contentA);
			holder.contentB = convertView.findViewById(R.id.contentB);
			holder.labelView = (TextView) convertView.findViewById(R.id.labelview);
			// The text size is set in pixels once, when the row is inflated.
			holder.labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.labelTextSize);
			convertView.setTag(holder);
		} else {
			holder = (MenuRowHolder) convertView.getTag();
		}
		bindItemView(position, convertView, item, holder);
		// Layout runs after binding on every call, reused rows included.
		layoutItemViews(holder);
		return convertView;
	}
}
