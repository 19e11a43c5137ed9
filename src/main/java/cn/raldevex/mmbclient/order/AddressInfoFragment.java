/*
 * Shows the user's order addresses loaded from the server, and lets the user make one the default
 * or delete one. onCreateView finds the views, starts the first query, scales the layout and binds
 * listeners. Every request goes through requestAddressData, which stores its kind in requestType
 * and starts an HttpRequestTask. The result handlers showAddressList, parseSetDefaultResult,
 * parseDeleteResult and showRequestError switch between the list, the empty placeholder and the
 * network error view. The addresses list, defaultAddressId and selectedAddressId are shared
 * between the adapter callback and these handlers.
 */
package cn.raldevex.mmbclient.order;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.adapter.AddressAdapter;
import cn.raldevex.mmbclient.adapter.OnSuggestClickListener;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.model.AddressDetailVO;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.JsonParser;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.view.DialogView;
import cn.raldevex.mmbclient.view.NetworkWrongView;

import com.raldevex.android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单地址编辑页面
 */        
public class AddressInfoFragment extends MenuFragment implements
		View.OnClickListener,OnSuggestClickListener {

	/** 布局 **/
	private DialogView dialogView;
	private NetworkWrongView networkWrongView;
	private RelativeLayout listLayout;
	private RelativeLayout headerLayout;
	private Button addButton;
	private ListView addressList;
	private RelativeLayout emptyLayout;
	private ImageView backgroundImage;
	private TextView titleText;
	private Button confirmButton;

	/** 请求参数 **/
	public String addressParams;

	/** 状态 **/
	public int requestType = 0;
	/**
	 * Id of the address being made default; it is set before the update request, and
	 * parseSetDefaultResult looks it up to mark the matching entry.
	 */
	public int defaultAddressId = -1;
    /**
     * Id of the address being deleted; parseDeleteResult looks it up. It also goes into the query
     * and update URLs, where it stays -1 until a delete has happened.
     */
    public int selectedAddressId = -1;

	/** 集合 **/
	private ArrayList<AddressDetailVO> addresses;
	
	/** Adapter **/
	private AddressAdapter addressAdapter = null;

	

	/** 上下文 **/
	private Context context;

	// --------------------------------------------------------------------------
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		super.onCreateView(inflater,container, savedInstanceState);
		// The activity serves as the Context for toasts, resources and requests, and onClick casts
		// it to FragmentActivity to open the edit page.
		this.context = getActivity();
		View view = inflater.inflate(R.layout.fragment_address_information,container, false);
		// Passing null still marks the root clickable, so taps on empty areas are consumed here
		// instead of reaching views beneath the fragment.
		view.setOnClickListener(null); // 防止点击穿透
		setupViews(view);
		setupListViews(view);
		return view;
	}

	/**
	 * 强制使界面内的所有高度都进行调整，必须是内部布局操作
	 */
	private void layoutViews() {
		// Sizes come from fixed design values scaled by ClientUtils. The params objects are
		// changed in place without setLayoutParams; this takes effect because it runs inside
		// onCreateView, before the first layout pass.
		RelativeLayout.LayoutParams layoutParams = null;
		layoutParams = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
		layoutParams.height = ClientUtils.scaleHeight(185);

		layoutParams = (RelativeLayout.LayoutParams) addButton.getLayoutParams();
		layoutParams.height = ClientUtils.scaleHeight(125);
		layoutParams.leftMargin = ClientUtils.scaleWidth(40);
		layoutParams.rightMargin = ClientUtils.scaleWidth(40);


		layoutParams = (RelativeLayout.LayoutParams) backgroundImage.getLayoutParams();
		layoutParams.width = ClientUtils.scaleWidth(460);
		layoutParams.height = ClientUtils.scaleWidthRatio(460, 380);
		layoutParams.topMargin = ClientUtils.scaleHeight(190);

		layoutParams = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
		layoutParams.topMargin = ClientUtils.scaleHeight(90);

		layoutParams = (RelativeLayout.LayoutParams) confirmButton.getLayoutParams();
		layoutParams.height = ClientUtils.scaleHeight(125);
		layoutParams.leftMargin = ClientUtils.scaleWidth(40);
		layoutParams.rightMargin = ClientUtils.scaleWidth(40);
		layoutParams.topMargin = ClientUtils.scaleHeight(90);

	}

	/**
	 * 布局初始化
	 * 
	 * @param view
	 */
	private void setupListViews(View view) {

		// findViews must run first because every later step uses the fields it fills; initData may
		// already start the query before layoutViews and bindListeners run.
		findViews(view); // 查找控件
		initData();// 初始化数据
		layoutViews();// 对控件进行进一步的布局
		bindListeners(); // 监听

	}

	/**
	 * 查找布局控件
	 * @param view
	 */
	private void findViews(View view) {

		networkWrongView = (NetworkWrongView) view.findViewById(R.id.layoutnetworkwrong);
		dialogView = (DialogView) view.findViewById(R.id.layoutdialogloading);
        dialogView.setFullScreen();
		listLayout = (RelativeLayout) view.findViewById(R.id.layout_addresslist);
		// The list stays hidden until showAddressList receives a non-empty result.
		listLayout.setVisibility(View.GONE);
		headerLayout = (RelativeLayout) view.findViewById(R.id.addresslist_header);
		addButton = (Button) view.findViewById(R.id.addresslist_add_button);
		addressList = (ListView) view.findViewById(R.id.address_list);
		emptyLayout = (RelativeLayout) view.findViewById(R.id.layout_empty_address);
		backgroundImage = (ImageView) view.findViewById(R.id.image_empty_bg);
		titleText = (TextView) view.findViewById(R.id.text_empty_msg);
		confirmButton = (Button) view.findViewById(R.id.address_list_button);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// 背景图像
		if (imageCache != null) {
			// Without a cache or a cached bitmap, the empty-state image keeps whatever background
			// the layout gives it.
			Bitmap bitmap = imageCache.getBitmap(R.drawable.mmb_bgno_address);
			if (null != bitmap) {
				backgroundImage.setBackgroundDrawable(new BitmapDrawable(bitmap));
			}
		}

		// TextSizes values are applied as raw pixels, not as scaled sp units.
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.tipTextSize);
		addButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.buttonTextSize);

		// Without a network only a toast appears: no request is made and the list stays hidden.
		if (ClientUtils.isNetworkConnected(context)) {

			requestAddressData(true, 0, selectedAddressId);
		} else {
			ClientUtils.showToast(context, context.getResources().getString(R.string.mmb_network_wrong));
		}

	}

	/**
	 * 监听
	 */
	private void bindListeners() {
		addButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		networkWrongView.getBtnLoad().setOnClickListener(new ConfirmClickListener(this));
	}

	/**
	 * 请求地址数据
	 * 
	 * @param hasLoadingView 原有的等待框
	 * @param requestEvent 事件类型
	 * @param _id 地址ID
	 */
	public void requestAddressData(boolean hasLoadingView,int requestEvent, int _id) {

		// When hasLoadingView is false, the loading view keeps whatever state it already has.
		if (hasLoadingView) {
			setLoadingVisible(hasLoadingView);
		}

		// 任务
		HttpRequestTask addrLoader = new HttpRequestTask(context, null);
		// Only event codes 0, 2 and 3 start a request; any other value sends nothing, though a
		// listener is still attached below.
		switch (requestEvent) {
		case 0: // 查询所有
			requestType = 0;
			addrLoader.execute(ServerUrls.getAddressUrl(requestType, _id));
			break;
		case 3: // 删除地址
			requestType = 3;
			addrLoader.execute(ServerUrls.getAddressUrl(requestType, _id));
			break;
		case 2: // 更新地址
			requestType = 2;
			// Update is the only request with a body: the addressParams string prepared by
			// setDefaultAddress.
			addrLoader.execute(ServerUrls.getAddressUrl(requestType, _id), addressParams);
			break;
		}
		addrLoader.setListener(new OptionResultCallback(this,hasLoadingView));
	}

    /**
     * 设置默认，并发送请求
     * @param addressVo
     */
    private void setDefaultAddress(AddressDetailVO addressVo) {
    	// Both fields are set before the request so the result handler can find the entry. If
    	// toRequestString returns null (the address is already default, or building failed),
    	// nothing is sent. The address's own id travels in the body's id field, while the URL gets
    	// selectedAddressId.
    	defaultAddressId = addressVo.addressId;
    	addressParams = toRequestString(addressVo);
		if (!TextUtils.isEmpty(addressParams)) {
			
			LogUtil.logError("AddressInfoFragment", "----update " + addressParams);
			requestAddressData(true, 2, selectedAddressId);
			
		}
    }

	/**
	 * 选择地址删除，并发送请求
	 * @param addressVo
	 */
	private void selectAddressForDelete(AddressDetailVO addressVo) {
		// parseDeleteResult later looks up this stored id to remove the entry from addresses; the
		// same id also goes into the delete URL.
		selectedAddressId = addressVo.addressId;
		LogUtil.logDebugTagged("AddressInfoFragment","id: " + selectedAddressId + "   name: "+ addressVo.username + "  集合钱："+addresses.size());
		requestAddressData(true, 3, selectedAddressId);// 删除请求
	}

    /**
     * 转换地址为请求参数
     * @param addressVo
     * @return 请求参数，已是默认地址时为null
     */
    private String toRequestString(AddressDetailVO addressVo) {
		// For isDefault 0, the result is "ai=" plus JSON with keys un, id (as a string), p and
		// addr, and isDefault set to 1. For isDefault 1 it returns null, so no request is made.
		// Any other value is copied unchanged. An exception while building also leaves the result
		// null.
		String strAddressJson = null;
		try {
			JSONObject jsonTemp = new JSONObject();
			jsonTemp.put("un", addressVo.username);
			jsonTemp.put("id", String.valueOf(addressVo.addressId));
			jsonTemp.put("p", addressVo.phone);
			jsonTemp.put("addr", addressVo.address);
			switch (addressVo.isDefault) {
			case 0:
				jsonTemp.put("isDefault",1);
				break;
			case 1:
				strAddressJson = null;
				return strAddressJson;
			default:
				jsonTemp.put("isDefault",addressVo.isDefault);
				break;
			}
			
			strAddressJson = "ai=" + jsonTemp.toString();
		} catch (Exception e) {
		}
		return strAddressJson;
	}

	/**
	 * 显示地址列表(地址详情集合查询出来的结果)
	 * 
	 * @param strResult
	 * @throws JSONException
	 */
	void showAddressList(String strResult) throws JSONException {
		addresses = JsonParser.parseAddressList(strResult);

		// A null or empty parse result shows the empty placeholder instead of the list.
		if(addresses !=null && addresses.size()>0) {
    		listLayout.setVisibility(View.VISIBLE);
    		emptyLayout.setVisibility(View.GONE);
    		networkWrongView.setVisibility(View.GONE);
    		
    		// A new adapter replaces any earlier one for each query result. This fragment
    		// registers as its listener, so onSuggestClick receives the set-default and delete
    		// taps.
    		addressAdapter = new AddressAdapter(context, addresses,imageCache);
			addressList.setAdapter(addressAdapter);
			addressAdapter.setListener(this);
    	} else {
			listLayout.setVisibility(View.GONE);
    		emptyLayout.setVisibility(View.VISIBLE);
    		networkWrongView.setVisibility(View.GONE);
    	}
	}

	/**
	 * 数据服务器请求失败
	 * @Title: showRequestError
	 */
	protected void showRequestError() {
		try {
			// A failed query shows the error view in place of both the list and the empty views. A
			// failed delete or update leaves the list as it was and only hides the error and empty
			// views.
			switch (requestType) {
			case 0: // 查询请求
				LogUtil.logDebugTagged("AddressInfoFragment", "----查询-------错误");
				networkWrongView.setVisibility(View.VISIBLE);
				listLayout.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.GONE);
				break;

			case 3: // 删除
				LogUtil.logDebugTagged("AddressInfoFragment", "-----DELETE_ADDRESS--------错误");
				networkWrongView.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.GONE);
				break;
			case 2: // 更新
				LogUtil.logDebugTagged("AddressInfoFragment", "-----UPDATE_ADDRESS--------错误");
				networkWrongView.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.GONE);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 处理设置请求返回的数据
	 * 
	 * @param totalResult
	 */
	void parseSetDefaultResult(String totalResult) throws JSONException {

		// 解析结果
		String decodeResult = totalResult;
		// A leading byte order mark (U+FEFF) is dropped because JSONObject rejects text that does
		// not begin with a brace.
		if (decodeResult.startsWith("\uFEFF")) {
			decodeResult = decodeResult.substring(1);
		}

		JSONObject jsonTemp = new JSONObject(decodeResult);
		// A missing rescode leaves -1, which takes the failure branch.
		int recode = -1;
		String msg = null;

		if (jsonTemp.has("rescode")) {
			recode = jsonTemp.getInt("rescode");
		}

		if (jsonTemp.has("msg")) {
			msg = jsonTemp.getString("msg");
		}

		if (recode == 0) {
			ClientUtils.showToast(context, "已设为默认地址");// 提示
			// On success every flag is cleared and then only the entry matching defaultAddressId
			// is set to 1, so one entry shows as default. This requires that id to still be in
			// addresses, since the index is used directly.
			if (addresses != null && addresses.size() > 0) {
				for (AddressDetailVO ad : addresses) {
					ad.isDefault = 0;
				}
				int position = indexOfAddressId(addresses, defaultAddressId);
				addresses.get(position).isDefault = 1;// 修改图标状态	
				addressAdapter.notifyDataSetChanged();
			}
		} else {
			if (TextUtils.isEmpty(msg)) {
				msg = "更新失败，请重试";
			}
			ClientUtils.showToast(context, msg);
		}
	}
    
	/**
	 * 处理删除请求返回的数据
	 * 
	 * @param totalResult
	 */
	void parseDeleteResult(String totalResult) throws JSONException {

		// 解析结果
		String decodeResult = totalResult;
		if (decodeResult.startsWith("\uFEFF")) {
			decodeResult = decodeResult.substring(1);
		}

		JSONObject jsonTemp = new JSONObject(decodeResult);
		int recode = -1;
		String msg = null;

		if (jsonTemp.has("rescode")) {
			recode = jsonTemp.getInt("rescode");
		}

		if (jsonTemp.has("msg")) {
			msg = jsonTemp.getString("msg");
		}


		if (recode == 0) {
			ClientUtils.showToast(context, "已删除成功");// 提示

			if (addresses != null && addresses.size() > 0) {
				
				// The entry is found by selectedAddressId. The adapter holds this same list
				// object, so notifyDataSetChanged redraws it without the removed entry.
				int position = indexOfAddressId(addresses, selectedAddressId);
				LogUtil.logError("AddressInfoFragment", " 当前位置：" + position+ "  集合后："+addresses.size());
				addresses.remove(position);// 删除对象

				addressAdapter.notifyDataSetChanged();
				
				// Deleting the last address switches to the empty placeholder.
				if (addresses.size() == 0) {
					listLayout.setVisibility(View.GONE);
					emptyLayout.setVisibility(View.VISIBLE);
					networkWrongView.setVisibility(View.GONE);
				}
			}

		} else {
			if (TextUtils.isEmpty(msg)) {
				msg = "删除失败，请重试";
			}
			ClientUtils.showToast(context, msg);
		}
	}

	/**
	 * 在ArrayList集合里查找相同的地址ID
	 * 
	 * @param list
	 * @param addressId
	 * @return 地址所在位置 如果没有找到返回-1
	 */
	private int indexOfAddressId(List<AddressDetailVO> list,int addressId) {
		
		// index counts up as the loop walks; if no id matches, it ends at size-1 and is reset to
		// -1. Example: with ids 5, 8, 9, target 8 gives 1, while target 7 runs index to 2, which
		// becomes -1. An empty list skips the loop and also gives -1.
		if (list != null) {

			int isFind = 0;
			int index = -1;
			for (AddressDetailVO ad : list) {
				index++;
				if (addressId == ad.addressId) {
					isFind = 1;
					break;
				}
			}
			if (isFind == 0 && index == list.size() - 1) {
				index = -1;
			}
			return index;
		} else {
			return -1;
		}
	}

    @Override
    public void onClick(View v) {
        // The network check comes first, so without a connection neither button opens the edit
        // page.
        if (!ClientUtils.isNetworkConnected(context)) { // 无网络
    		ClientUtils.showToast(context,context.getResources().getString(R.string.mmb_network_wrong));
    		return;
    	}
    	
        switch (v.getId()) {
        case R.id.addresslist_add_button: // 增加
        case R.id.address_list_button:// 增加
            // Both buttons open the address edit page with no address passed.
            PageNavigator.openAddressEdit((FragmentActivity) context, null);
            break;
        default:
            break;
        }
    }

    /**
     * 显示loading
     * 
     * @param visible
     */
    void setLoadingVisible(boolean visible) {
        // Only switches between GONE and VISIBLE; an INVISIBLE dialog is left as it is either way.
        if (dialogView != null) {
            if (visible) {
                if (dialogView.getVisibility() == View.GONE) {
                    dialogView.setVisibility(View.VISIBLE);
                }
            } else {
                if (dialogView.getVisibility() == View.VISIBLE) {
                    dialogView.setVisibility(View.GONE);
                }
            }
        }
    }

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onSuggestClick(int type, AddressDetailVO addressVo) {
		// Type 1 from the adapter sets the default and type 0 deletes; other types are ignored.
		switch(type){
		case 1:
			setDefaultAddress(addressVo);
			break;
		case 0:
			selectAddressForDelete(addressVo);
			break;

		default:
			break;
		}
	}
}
