/*
 * Runs a drill-down address picker inside a dialog. The id of each tapped entry is sent to the
 * server, the returned child list replaces the list view, and the tapped names build up in
 * selectedPath as comma-terminated segments. loadAddress starts a request, and its
 * AddressRequestCallback either calls parseAddressResponse, finishes the pick, or opens a retry
 * prompt. parseAddressResponse raises level and passes the list to dispatchAddressList, and
 * onItemSelected reads the list that matches level, so level and the stored lists must stay in
 * step. The busy flag lets one tap through until the callback answers, and a set listener receives
 * the final path before the dialog closes.
 */
package cn.raldevex.mmbclient.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.framework.TitleBarView;
import cn.raldevex.mmbclient.model.AddressSummaryVO;
import cn.raldevex.mmbclient.order.AddressEditFragment;
import cn.raldevex.mmbclient.order.ProfileEditFragment;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.FileObjectStore;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.JsonParser;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 用于选择地址信息的弹窗
 * 没有下级地址的岛屿被选中时直接调用监听函数来处理
 */
public class ChoseAddressDialog extends Dialog implements View.OnClickListener {

	/**
	 * Set in onCreate; until then, showAddressList and showRetryDialog do nothing.
	 */
	private Context context;

	private DialogView loadingView;
	private RelativeLayout headerLayout;
	private RelativeLayout closeLayout;
	private ImageButton closeButton;
	private TextView titleView;
	private TextView selectedText;
	private ListView listView;

	private BitmapResourceCache addressManager;

	/**
	 * Filled only from the file store when there is no network at startup; when online, the first
	 * list goes into cityList instead.
	 */
	private ArrayList<AddressSummaryVO> provinceList;
	/**
	 * Each of these holds the list shown at one depth: cityList holds the first server list,
	 * followed by districtList, streetList and townList. dispatchAddressList stores them and
	 * onItemSelected indexes into them.
	 */
	private ArrayList<AddressSummaryVO> cityList;
	private ArrayList<AddressSummaryVO> districtList;
	private ArrayList<AddressSummaryVO> streetList;
	private ArrayList<AddressSummaryVO> townList;

	/**
	 * Depths of a request; onItemSelected compares level against each of these plus one, because
	 * level is raised once a list has arrived.
	 */
	private final int LEVEL_PROVINCE = 0;
	private final int LEVEL_CITY = 1;
	private final int LEVEL_DISTRICT = 2;
	private final int LEVEL_STREET = 3;
	private final int LEVEL_TOWN = 4;

	/**
	 * Number of lists received from the server, 0 before the first one. It chooses which stored
	 * list a tap reads, and AddressRequestCallback reads it to detect the street depth.
	 */
	int level = 0;
	/**
	 * Parent id sent with the next request; 0 for the first list, then the addressId of the last
	 * tapped entry.
	 */
	private int requestId = LEVEL_PROVINCE;

	/**
	 * Picked names, each followed by a comma, for example "A,B," after two taps; this string is
	 * what the listener receives.
	 */
	StringBuilder selectedPath = new StringBuilder();
	AddressSelectListener listener;

	private FileObjectStore<AddressSummaryVO> addressCache;

	/**
	 * True when a tap may be handled. onItemSelected clears it and the request callback sets it
	 * again, so fast taps are dropped while a request is open.
	 */
	boolean busy = true;

	public ChoseAddressDialog(Context context) {
		super(context, R.style.TransparentPopupDialog);
	}

	/**
	 * Shows the loading view and fetches the list for the given depth and parent id. The callback
	 * keeps both values so that a retry can repeat this exact request.
	 */
	final void loadAddress(int level, int requestId) {
		HttpRequestTask task = new HttpRequestTask(context, null);
		showLoading(true);
		task.execute(ServerUrls.getAddressListUrl(true, level, requestId));

		task.setListener(new AddressRequestCallback(this, level, requestId));
	}

	/**
	 * Stores the list by the depth it was requested for, then displays it. The request at
	 * LEVEL_PROVINCE fills cityList, the next depth fills districtList, and so on; a depth above
	 * LEVEL_STREET is neither stored nor shown.
	 */
	private void dispatchAddressList(int level, int requestId,
									 ArrayList<AddressSummaryVO> list) {
		if (level == LEVEL_PROVINCE) {
			cityList = list;
			showAddressList(cityList);
		} else if (level == LEVEL_CITY) {
			districtList = list;
			showAddressList(districtList);
		} else if (level == LEVEL_DISTRICT) {
			streetList = list;
			showAddressList(streetList);
		} else if (level == LEVEL_STREET) {
			townList = list;
			showAddressList(townList);
		}
	}

	/**
	 * 执行唯一一次的，初始化操作
	 *
	 * @param view 添加到弹窗中的布局View
	 */
	private void initViews(View view) {
		// bindViews must run first because the later steps use the bound views. setupLayout may
		// already start the first request, and tap handling is attached last.
		bindViews(view);
		setupLayout(view);
		adjustLayoutParams();
		bindListeners();
	}

	/**
	 * Only called with a non-empty reply. A parsed non-empty list raises level by one before
	 * dispatchAddressList stores it; an empty list leaves level unchanged and shows a toast. A
	 * JSONException is passed back to the callback, which opens the retry prompt.
	 */
	void parseAddressResponse(String content, int level, int requestId)
		throws JSONException {
		ArrayList<AddressSummaryVO> list = JsonParser.parseIdNameList(content);

		if (list != null && list.size() > 0) {
			this.level++;

			// The path header appears only from the second list on, since nothing has been picked
			// before the first list.
			if (level != LEVEL_PROVINCE) {
				selectedText.setVisibility(View.VISIBLE);
			}

			String curText = selectedPath.toString();
			// Commas become spaces for display, so "A,B," is shown as "A B ".
			curText = curText.replace(",", " ");
			selectedText.setText(curText);
			dispatchAddressList(level, requestId, list);
		} else {
			ClientUtils.showToast(context, context.getResources().getString(
				R.string.msg_address_parse_error));
		}
	}

	/**
	 * Switches only between VISIBLE and GONE; a loading view in any other state is left unchanged,
	 * and nothing happens before bindViews has run.
	 */
	void showLoading(boolean show) {
		if (loadingView != null) {
			if (show) {
				if (loadingView.getVisibility() == View.GONE) {
					loadingView.setVisibility(View.VISIBLE);
				}
			} else {
				if (loadingView.getVisibility() == View.VISIBLE) {
					loadingView.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * 处理没有下级地址的岛屿，已处理时返回true
	 *
	 * @param addressName 选中的地址名
	 */
	private boolean handleIslandSelect(String addressName) {
		// Three fixed names end the pick at once. The listener gets the name plus a comma,
		// matching the trailing-comma form of selectedPath, and the dialog closes.
		boolean handle = true;
		if ("钓鱼岛".equals(addressName)) {

			if (listener != null) {
				listener.onAddressSelected(addressName + ",");
				this.dismiss();
			}

		} else if ("黄岩岛".equals(addressName)) {
			if (listener != null) {
				listener.onAddressSelected(addressName + ",");
				this.dismiss();
			}
		} else if ("琉球群岛".equals(addressName)) {
			if (listener != null) {
				listener.onAddressSelected(addressName + ",");
				this.dismiss();
			}

		} else {
			handle = false;
		}
		return handle;
	}

	/**
	 * 绑定操作事件的监听器
	 */
	private void bindListeners() {
		closeLayout.setOnClickListener(this);
		listView.setOnItemClickListener(new AddressItemClickListener(this));
	}

	/**
	 * Offers two choices through RetryDialogListener: one closes this dialog, and the other
	 * repeats the request for the same depth and id.
	 */
	final void showRetryDialog(int level, int requestId) {
		if (this.context != null) {
			TwoButtonDialog retryDialog = new TwoButtonDialog(context,
				"网络不太给力，请检查重试");
			retryDialog.show();
			retryDialog.setFirstText("重试");
			retryDialog.setSecondText("返回上一级");
			retryDialog.setListener(new RetryDialogListener(this, retryDialog,
				level, requestId));
		}
	}

	/**
	 * 根据xml中的view ID，绑定好成员变量，初始化它们
	 *
	 * @param view View
	 */
	private void bindViews(View view) {

		// Resets the flag so that the first tap is accepted once a list is shown.
		busy = true;

		addressManager = BitmapResourceCache.getInstance(context);

		loadingView = (DialogView) view.findViewById(R.id.loadingView);
		loadingView.setFullScreen();
		// header 布局
		headerLayout = (RelativeLayout) view.findViewById(R.id.header_layout);
		closeLayout = (RelativeLayout) view.findViewById(R.id.close_layout);
		closeButton = (ImageButton) view.findViewById(R.id.close_button);
		titleView = (TextView) view.findViewById(R.id.title_view);
		/**
		 * 用来显示已经选中的地址信息，如果一共有多级。这个view就会显示上一级选中的数据，
		 *  直到最后一个选中的
		 */
		selectedText = (TextView) view.findViewById(
			R.id.header_selected_address);
		listView = (ListView) view.findViewById(R.id.list);
	}

	/**
	 * StringBuilder不为空时，在结尾追加分隔符 ","
	 */
	private void appendSeparator() {
		if (selectedPath.length() > 0) selectedPath.append(",");
	}

	private void setupLayout(View view) {
		/**
		 * 重置弹窗的宽度
		 */
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// Makes the content view span the full screen width.
		params.width = AppState.screenWidth;

		if (addressManager != null) {
			Bitmap backBt = addressManager.getBitmap(R.drawable.ic_back);
			if (backBt != null) {
				closeButton.setBackgroundDrawable(
					new BitmapDrawable(backBt));
			}
		}

		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
			TextSizes.titleTextSize);
		selectedText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
			TextSizes.selectedTextSize);

		listView.setDividerHeight(ClientUtils.scaleHeight(2));
		/**
		 * 有网络时请求服务器，如果没有网络那么加载上一次缓存的省份数据
		 */
		if (ClientUtils.isNetworkConnected(context)) {
			// When online, requests the first list with level 0 and id 0; the reply goes into
			// cityList.
			loadAddress(level, requestId);
		} else {

			addressCache = new FileObjectStore<>();
			// When offline, the first list is read from the file store under "address_province".
			// level stays 0, so a later tap starts the server request instead of reading
			// provinceList.
			provinceList = addressCache.loadList(context, "address_province");
			if (provinceList == null || provinceList.size() == 0) {
				ClientUtils.showToast(context, context.getResources().getString(R.string.network_disable_info));
			} else {
				showAddressList(provinceList);
			}

		}
	}

	/**
	 * Sizes the header and close button from TitleBarView constants, and sets the title width and
	 * path row height from scaled values. The casts require these views to sit in RelativeLayouts.
	 */
	private void adjustLayoutParams() {

		RelativeLayout.LayoutParams params;
		params = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
		params.height = TitleBarView.TITLE_ROW_HEIGHT;

		params = (RelativeLayout.LayoutParams) closeLayout.getLayoutParams();
		params.width = TitleBarView.BUTTON_WIDTH;
		params.height = TitleBarView.BUTTON_HEIGHT;

		params = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
		params.width = TitleBarView.BADGE_WIDTH;
		params.height = TitleBarView.BADGE_HEIGHT;

		params = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
		params.width = ClientUtils.scaleWidth(750);

		params = (RelativeLayout.LayoutParams) selectedText.getLayoutParams();
		params.height = ClientUtils.scaleHeight(120);
	}

	public void showWithAnimation() {
		final Window window = this.getWindow();
		window.setWindowAnimations(R.style.PopupAnimation);
		// 显示对话框
		show();
	}

	protected void onItemSelected(int position) {

		try {
			if (busy) {
				busy = false;

				if (ClientUtils.isNetworkConnected(context)) {
					if (level == LEVEL_PROVINCE) {
						// The cached list is on screen, so the first list is requested from the server.
						loadAddress(level, requestId);
					} else if (level == LEVEL_PROVINCE + 1) {
						AddressSummaryVO city = cityList.get(position);
						String cityName = city.name;
						if (handleIslandSelect(cityName)) {
							return;
						}

						// Skips the append if the path already contains this name, so a repeated
						// tap on the same first-level entry does not add it twice.
						if (!selectedPath.toString().contains(cityName)) {
							selectedPath.append(city.name);
							appendSeparator();
						}
						// For example, tapping an entry with addressId 12 at level 1 sets the path
						// to "A," and requests depth 1 with parent 12; the reply becomes
						// districtList.
						requestId = city.addressId;
						loadAddress(level, requestId);
					} else if (level == LEVEL_CITY + 1) {
						AddressSummaryVO districtVO = districtList.get(position);
						requestId = districtVO.addressId;
						selectedPath.append(districtVO.name);
						appendSeparator();
						loadAddress(level, requestId);
					} else if (level == LEVEL_DISTRICT + 1) {
						AddressSummaryVO streetVO = streetList.get(position);
						selectedPath.append(streetVO.name);
						appendSeparator();

						requestId = streetVO.addressId;
						loadAddress(level, requestId);
					} else if (level == LEVEL_STREET + 1) {
						// At the fifth depth no request is made: a set listener receives the full
						// path, such as "A,B,C,D,", and the dialog closes.
						AddressSummaryVO town = townList.get(position);
						selectedPath.append(town.name);
						appendSeparator();

						if (listener != null) {
							listener.onAddressSelected(
								selectedPath.toString());
							this.dismiss();
						}
					}

					LogUtil.logDebugTagged("ChoseAddressDialog",
						"--------dealProvinceClick-----Level: "
							+ level + "  mCurReqId:" + requestId
							+ "  curAddressSb:" + selectedPath.toString());
				} else {
					// Without a network, busy is restored so the tap can be retried later, and the
					// user is told why nothing happened.
					busy = true;
					ClientUtils.showToast(this.context,
						this.context.getResources().getString(
							R.string.network_disable_info));
				}
			} else {
				LogUtil.logDebugTagged("ChoseAddressDialog",
					"----------------点击太快了-------------------------");
			}
		} catch (Exception e) {

		}
	}

	/**
	 * 设置监听事件，用于完成时，构造了正确的地址的时候，将地址返回出去
	 *
	 * @param listener AddressSelectListener
	 */
	public void setListener(AddressSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * 显示对应的地址列表
	 *
	 * @param list ArrayList<AddressSummaryVO>
	 */
	public void showAddressList(ArrayList<AddressSummaryVO> list) {
		// Shows only the names; each adapter position equals the index in the given list, which
		// onItemSelected relies on.
		if (this.context != null && this.listView != null) {
			ArrayList<String> adds = new ArrayList<String>();
			for (AddressSummaryVO vo : list) {
				adds.add(vo.name);
			}
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				this.context, R.layout.address_item, adds);
			this.listView.setAdapter(adapter);
		}

	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.close_layout) {

			this.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// context must be set before initViews runs, because its steps read it.
		this.context = this.getContext();
		View view = LayoutInflater.from(context).inflate(R.layout.profile_address_choise, null);
		this.setContentView(view);

		initViews(view);
	}

	@Override
	protected void onStop() {
		// Sets the static flags on ProfileEditFragment and AddressEditFragment to true each time
		// the dialog stops, whether the pick finished or the dialog was closed.
		ProfileEditFragment.cityLoading = true;
		AddressEditFragment.allowClick = true;

		super.onStop();
	}

}
