/*
 * Shows the collected items in a full-screen list dialog where checked entries can be removed.
 * Confirm keeps only unchecked items in the caller's list, saves them reversed under "collect_sp"
 * and the notice subset under "good_price_down_collect", then calls the listener. Cancel clears
 * every check and dismisses. Images load only while scrolling is idle: scroll-state changes toggle
 * the adapter's showImages, and reaching idle reloads the rows on screen. The list passed to the
 * constructor is edited in place, so the caller and the external CollectListAdapter see each
 * removal.
 */
package cn.raldevex.mmbclient.view;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.adapter.ProductListAdapter;
import cn.raldevex.mmbclient.adapter.CollectListAdapter;
import cn.raldevex.mmbclient.adapter.ProductHolder;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.framework.TitleBarView;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.SharedPrefsObjectStore;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.model.CollectInfoVO;

import java.util.ArrayList;
import java.util.List;

public class CollectDialog extends Dialog implements View.OnClickListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	private LinearLayout rootContainer;
	private ImageView rightIcon;
	private ListView listView;
	private TextView hintText;
	private ProductListAdapter adapter;
	/**
	 * The constructor replaces this with the caller's list reference.
	 */
	private List<CollectInfoVO> items = new ArrayList<CollectInfoVO>();
	private Context context;
	private ViewGroup contentView;
	private LinearLayout cancelLayout;
	private LinearLayout confirmLayout;
	private RelativeLayout titleBar;
	private ImageView leftIcon;
	private TextView titleText;
	private CollectChangeListener listener;
	private LinearLayout emptyView;
	private CollectListAdapter itemAdapter;

	/**
	 * Persists item lists to shared preferences under a string key.
	 */
	private SharedPrefsObjectStore<CollectInfoVO> store = new SharedPrefsObjectStore<CollectInfoVO>();

	/**
	 * requestWindowFeature must run before setContentView, and initViews must run before
	 * initAdapter because the adapter is attached to the ListView that initViews looks up.
	 */
	public CollectDialog(Context context, List<CollectInfoVO> items,
			CollectListAdapter itemAdapter) {
		super(context, R.style.dialog);
		this.context = context;
		this.items = items;
		this.itemAdapter = itemAdapter;
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.contentView = (ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.dialog_list, null);
		setContentView(this.contentView);
		initViews();
		initAdapter();
	}

	/**
	 * Each on-screen child maps to a data position as first visible position minus header count
	 * plus child index. For example, with first position 5, one header and child 2, the row shows
	 * item 6.
	 */
	private void refreshVisibleItems(int firstVisibleItem, int lastVisibleItem) {
		int visibleItemCount = listView.getChildCount();
		int index = 0;
		if (visibleItemCount > 0) {
			// 遍历ListView中可见的每个Item
			while (index < visibleItemCount) {
				// 获取指定位置的Item视图
				View currView = listView.getChildAt(index);
				// Only rows whose tag is a ProductHolder get an image load, so other kinds of row
				// are passed over.
				if (currView.getTag() != null
						&& currView.getTag() instanceof ProductHolder) {
					ProductHolder holder = (ProductHolder) currView.getTag();
					if (adapter != null) {
						int currentItem = firstVisibleItem
								- listView.getHeaderViewsCount() + index;
						// Header or footer rows map outside 0..size-1 and are skipped.
						if (currentItem < 0 || currentItem >= items.size()) {
							index++;
							continue;
						}
						String imageUrl = items.get(currentItem).getGoodsImg();
						adapter.loadImage(imageUrl,holder);
					}
				}
				index++;
			}
		}
	}

	private void initAdapter() {
		adapter = new ProductListAdapter(context, items);
		listView.setAdapter(adapter);
	}

	private void initViews() {
		listView = (ListView) contentView.findViewById(R.id.list_item);
		rootContainer = (LinearLayout) contentView.findViewById(R.id.relay_edit);

		leftIcon = (ImageView) contentView.findViewById(R.id.img_back);
		titleText = (TextView) contentView.findViewById(R.id.txt_title);
		titleBar = (RelativeLayout) contentView.findViewById(R.id.layout_header);

		rightIcon = (ImageView) contentView.findViewById(R.id.img_more);
		cancelLayout = (LinearLayout) contentView.findViewById(R.id.layout_cancel);
		confirmLayout = (LinearLayout) contentView.findViewById(R.id.layout_confirm);
		emptyView = (LinearLayout) contentView.findViewById(R.id.layout_empty);
		hintText = (TextView) contentView.findViewById(R.id.txt_empty);
		hintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.hintSize);
		confirmLayout.setOnClickListener(this);
		cancelLayout.setOnClickListener(this);

		BitmapResourceCache.setImageResource(context, R.drawable.topbar_btn_delete,
				rightIcon);
		BitmapResourceCache.setImageResource(context, R.drawable.topbar_return_login_icon,
				leftIcon);
		listView.setDividerHeight(1);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		
		// The dialog root is stretched to the full screen size held in AppState.
		rootContainer.getLayoutParams().width = AppState.screenWidth;
		rootContainer.getLayoutParams().height = AppState.screenHeight;

		// For example, a screen height of 1920 with a button height of 100 and a status bar of 60
		// gives a list 1760 high.
		LinearLayout.LayoutParams listParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
		// The list gets the page height minus the button row and AppState.statusBarHeight.
		listParams.height = AppState.screenHeight - TitleBarView.BUTTON_HEIGHT
				- AppState.statusBarHeight;
		LinearLayout.LayoutParams titleTxtParams = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
		rightIcon.setEnabled(false);
		leftIcon.setEnabled(false);
		// titleTxtParams is the same object as titleBar's params, so the next line overwrites this
		// height with TITLE_ROW_HEIGHT.
		titleTxtParams.height = TitleBarView.BUTTON_WIDTH;
		((LinearLayout.LayoutParams) titleBar.getLayoutParams()).height = TitleBarView.TITLE_ROW_HEIGHT;
		
		RelativeLayout.LayoutParams confirmParams = (RelativeLayout.LayoutParams) confirmLayout.getLayoutParams();
		RelativeLayout.LayoutParams cancelParams = (RelativeLayout.LayoutParams) cancelLayout.getLayoutParams();
		confirmParams.height = TitleBarView.BUTTON_HEIGHT;
		confirmParams.width = TitleBarView.BUTTON_WIDTH;
		cancelParams.height = TitleBarView.BUTTON_HEIGHT;
		cancelParams.width = TitleBarView.BUTTON_WIDTH;

		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.titleSize);

		LinearLayout.LayoutParams hintParams = (LinearLayout.LayoutParams) hintText.getLayoutParams();
		// The empty-state hint sits a scaled 700 units from the top.
		hintParams.topMargin = ClientUtils.scaleHeight(700);

		LinearLayout.LayoutParams leftParams = (LinearLayout.LayoutParams) leftIcon.getLayoutParams();
		leftParams.height = TitleBarView.AVATAR_HEIGHT;
		leftParams.width = TitleBarView.AVATAR_WIDTH;

		LinearLayout.LayoutParams rightParams = (LinearLayout.LayoutParams) rightIcon.getLayoutParams();
		rightParams.height = TitleBarView.AVATAR_HEIGHT;
		rightParams.width = TitleBarView.AVATAR_WIDTH;
	}

	public void showAnimated() {
		// The animation must be set on the window before show() for the entry animation to apply.
		getWindow().setWindowAnimations(R.style.collect_dialog_anim);
		this.show();
	}

	public void setListener(CollectChangeListener listener) {
		this.listener = listener;
	}

	public void pauseImageLoading() {
		if (adapter != null)
			adapter.clear();
	}

	public void resumeImageLoading() {
		if (adapter != null)
			adapter.resetImageLoader();
	}

	@Override
	public void onClick(View v) {
		// Unchecked items are kept. Notice items are gathered only from those kept, so a removed
		// notice item is dropped from both stored lists.
		if (v == confirmLayout) {
			try {
				List<CollectInfoVO> reserves = new ArrayList<CollectInfoVO>();
				List<CollectInfoVO> noticeItems = new ArrayList<CollectInfoVO>();
				for (CollectInfoVO item : items) {
					if (!item.checked) {
						reserves.add(item);
						if (item.isNotice())
							noticeItems.add(item);
					}
				}
				// The list is cleared and refilled rather than reassigned, so every holder of this
				// reference sees the result.
				items.clear();
				items.addAll(reserves);
				if (items.size() == 0) {
					emptyView.setVisibility(View.VISIBLE);
				} else {
					emptyView.setVisibility(View.GONE);
				}
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				if (itemAdapter != null)
					itemAdapter.notifyDataSetChanged();

				List<CollectInfoVO> newList = new ArrayList<CollectInfoVO>();
				// The deep copy is saved in reverse order, so [A, B, C] is stored as [C, B, A].
				List<CollectInfoVO> copyList = (List<CollectInfoVO>) ClientUtils
						.deepCopy(items);
				List<CollectInfoVO> filterList = new ArrayList<CollectInfoVO>();
				for (int i = copyList.size() - 1; i >= 0; i--) {
					CollectInfoVO wareInfoVO = copyList.get(i);
					filterList.add(wareInfoVO);
				}
				store.saveObjectList(context, filterList, "collect_sp");
				store.saveObjectList(context, noticeItems,
						"good_price_down_collect");
				if (listener != null)
					listener.onListChanged(items);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (v == cancelLayout) {
			// Checks are reset so a later open starts unselected, and no items are removed.
			for (CollectInfoVO item : items) {
				if (item.checked)
					item.checked = false;
			}
			dismiss();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Images load only when the list comes to rest, and the visible rows are then refreshed,
		// because rows bound during a fling were drawn with showImages off.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			if (adapter != null) {
				adapter.showImages = true;
				refreshVisibleItems(listView.getFirstVisiblePosition(),
						listView.getLastVisiblePosition());
			}
		} else {
			if (adapter != null)
				adapter.showImages = false;
		}
	}

	/**
	 * Image loading is driven only by scroll-state changes, not by each scroll step.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	/**
	 * Clicking a row does nothing here.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
}
