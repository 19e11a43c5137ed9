/*
 * Shows a form for a receiver's name, phone, region and detailed address, and posts it to create a
 * new address or update an existing one. When the arguments carry an AddressDetailVO under
 * "addressData", the form is filled from it. onCreate reads the arguments, and onCreateView
 * inflates the layout and runs setupFormViews to find, fill, wire and size the views. A tap on the
 * region row opens a province picker, gated by the static allowClick flag. A tap on save runs
 * submitAddress, which gets either an error code or an "ai=" request body from validateAndBuild;
 * handleResponse then reads the server's rescode.
 */
package cn.raldevex.mmbclient.order;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.page.BaseActivity;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.DisplayTextUtils;
import cn.raldevex.mmbclient.util.FileObjectStore;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.view.ChoseAddressDialog;
import cn.raldevex.mmbclient.view.DialogView;
import cn.raldevex.mmbclient.view.EditView;
import cn.raldevex.mmbclient.view.SettingItemView;
import cn.raldevex.mmbclient.model.AddressDetailVO;

import com.raldevex.android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地址修改或新增页面
 */
public class AddressEditFragment extends MenuFragment implements View.OnClickListener {
	private Context context;
	private EditView receiverNameView;		// 收货人
	private EditView phoneView;				// 手机号码
	private EditView addressView;			// 详细地址
	private Button saveButton;				// 提交按钮
	private DialogView loadingDialog;		// 加载对话框
	/**
	 * Static, so every instance shares it. It is cleared when the region picker opens, so further
	 * taps do nothing; onCreate sets it back to true, and so does the offline branch that finds no
	 * cached province list.
	 */
	public static boolean allowClick = true;
	/**
	 * Region text read by validateAndBuild. When non-empty it overrides the stored address of
	 * addressData; a new address cannot be saved while it is empty.
	 */
	String addressText;
	SettingItemView regionView;				// 区域选择项
	/**
	 * Copied from addressData.isDefault and sent unchanged as isDefault, so it stays 0 for a new
	 * address.
	 */
	private int defaultFlag;				// 是否为默认地址
	/**
	 * Null means a new address: the create URL is used, no id field is sent and the "saved" toast
	 * is shown instead of "modified".
	 */
	private AddressDetailVO addressData;	// 用来接收数据的实体类
	/**
	 *  收货人姓名为空 
	 */
	private String emptyNameCode = "400";
	/**
	 *  收货人手机号码为空 
	 */
	private String emptyPhoneCode = "401";
	/**
	 *  区域为空 
	 */
	private String emptyRegionCode = "402";
	/**
	 *  详细地址为空 
	 */
	private String emptyAddressCode = "403";
	/**
	 *  未知错误 
	 */
	private String unknownErrorCode = "404";
	/**
	 *  输入内容包含特殊字符 
	 */
	private String specialCharCode = "405";
	/**
	 *  收货人手机格式不正确 
	 */
	private String invalidPhoneCode = "406";
	/**
	 *  手机号码长度不够 
	 */
	private String phoneLengthCode = "407";
	/**
	 *  收货人地址长度不能少于3个汉字 
	 */
	private String shortAddressCode = "408";
	/**
	 *  收货人姓名不能全部为数字或字母 
	 */
	private String nonChineseNameCode = "409";
	/**
	 *  收货人昵称长度必须小于等于4个汉字 
	 */
	private String longNameCode = "410";
	/**
	 *  未选区县 
	 */
	private String emptyDistrictCode = "412";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this.getActivity();
		allowClick = true;
		
		Bundle bundle = getArguments();
		if (bundle != null && bundle.containsKey("addressData")) {
			addressData = (AddressDetailVO)bundle.getSerializable("addressData");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View currentView = inflater.inflate(R.layout.address_edit, container, false);
		// Setting any click listener, even null, makes the root view clickable, so taps on empty
		// areas stop at this layout.
		currentView.setOnClickListener(null);
		setupViews(currentView);
		setupFormViews(currentView);
		return currentView;
	}


	private void setupFormViews(View currentView) {
		// findViews must run first, because fillForm, bindListeners and adjustSaveButton all use
		// the fields it assigns.
		this.findViews(currentView);
		this.fillForm();
		this.bindListeners();
		this.adjustSaveButton();
	}


	/**
	 * 显示区域选择列表
	 */
	private void showRegionPicker(FragmentActivity act) {
		if (allowClick == true) {
			allowClick = false;
			// Online, the dialog opens at once; offline it opens only if a non-empty province list
			// was cached under "address_province".
			if (ClientUtils.isNetworkConnected(act)) {
				this.showProvinceDialog();
			} else {
				// 表示先前省级城市列表信息没加载过
				// 在无网络下判断本地是否有省级城市列表，无法加载城市列表
				FileObjectStore<Hashtable> addressObjectStore = new FileObjectStore<Hashtable>();
				Object obj = addressObjectStore.loadList(act, "address_province");
				if (obj == null || ((ArrayList) obj).size() == 0) { // 表示省级城市列表缓存没读取到
					allowClick = true;
					ClientUtils.showToast(act, act.getResources().getString(R.string.have_no_network));
				} else {
					this.showProvinceDialog();
				}
			}
		}
	}

	/**
	 * 设置数据加载状态
	 * @param flag 显示/隐藏
	 */
	void setLoadingVisible(boolean flag) {
		// Does nothing before findViews has assigned the dialog. It only switches between GONE and
		// VISIBLE, so an INVISIBLE dialog is left as it is.
		if (loadingDialog != null) {
			if (flag) {
				if (loadingDialog.getVisibility() == View.GONE) {    // 如果页面没有显示数据等待对话框
					loadingDialog.setVisibility(View.VISIBLE);
				}
			} else {
				if (loadingDialog.getVisibility() == View.VISIBLE) {     // 成功或失败后，如果显示数据等待对话框
					loadingDialog.setVisibility(View.GONE);
				}
			}
		}
	}
	
	/**
	 * 绑定所有监听器
	 */
	private void bindListeners() {
		regionView.setOnClickListener(this);
		saveButton.setOnClickListener(this);
	}


	private void adjustSaveButton() {
		// 更改按钮样式
		LinearLayout.LayoutParams savePara = (LinearLayout.LayoutParams) saveButton.getLayoutParams();
		savePara.height = ClientUtils.scaleHeight(130);
		savePara.leftMargin = ClientUtils.scaleWidth(40);
		savePara.topMargin = ClientUtils.scaleHeight(90);
		savePara.rightMargin = ClientUtils.scaleWidth(50);

		addressView.setMultiLine();
	}

	/**
	 * 初始化表单数据
	 */
	private void fillForm() {
		saveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.buttonTextSize);
		saveButton.setOnClickListener(this);

		// 收货人姓名
		receiverNameView.setLeftText("收货人");
		receiverNameView.setInputTextLength(15);
		receiverNameView.setHintText("请输入姓名");

		// 联系方式
		phoneView.setLeftText("手机号码");
		phoneView.setHintText("请输入手机号");
		phoneView.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
		// validateAndBuild rejects phone input shorter than 11 characters.
		phoneView.setInputTextLength(11);

		// 详细地址
		addressView.setLeftText("详细地址");
		addressView.setHintText("请输入详细地址");
		
		regionView.setLeftTextWidth(ClientUtils.scaleWidth(200));
		regionView.setLeftTextView("所在地");
		regionView.setContentText("请选择");
		
		// 数据初始化显示
		if (addressData != null) {
			String receiverName = addressData.username;
			String receiverPhone = addressData.phone;
			String receiverAddress = addressData.address;
			defaultFlag = addressData.isDefault;
			// Empty stored values leave the hint text in place.
			if (!TextUtils.isEmpty(receiverName)) {
				receiverNameView.setContentText(receiverName);
			}
			if (!TextUtils.isEmpty(receiverPhone)) {
				phoneView.setContentText(receiverPhone);
			}
			// The stored address is split into a region part for the region row and a detail part
			// for the address field. validateAndBuild rebuilds the same shape: region text up to
			// its last comma, followed by the detail.
			String[] strArr = DisplayTextUtils.splitTrailingComma(receiverAddress);
			if (!TextUtils.isEmpty(strArr[0])) {
				regionView.setContentText(strArr[0]);
			}
			if (!TextUtils.isEmpty(strArr[1])) {
				addressView.setContentText(strArr[1]);
			}
		}
		receiverNameView.moveCursorToEnd();
		phoneView.moveCursorToEnd();
		addressView.moveCursorToEnd();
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
	public void onClick(View view) {
		// Nothing happens if context was never set. The keyboard is hidden before dispatching on
		// the clicked view's id.
		if (context != null) {
			FragmentActivity act = (FragmentActivity) context;
			if (receiverNameView != null) {
				ClientUtils.hideKeyboard(context, receiverNameView);
			}
			switch (view.getId()) {
				case R.id.addressRegionView:
					showRegionPicker(act);
					break;
				// 保存操作
				case R.id.saveButton:
					submitAddress();
					break;
				default:
					break;
			}
		}
	}
	
	/**
	 * 弹出显示省级城市列表
	 */
	private void showProvinceDialog() {
		ChoseAddressDialog dialog = new ChoseAddressDialog(context);
		dialog.showWithAnimation();
		dialog.setListener(new CityNameListener(this));
	}
	
	/**
	 * 保存或修改地址
	 */
	private void submitAddress() {
		// 判断网络连接 Toast提示
		boolean flag = ClientUtils.isNetworkConnected(context);
		// The network is checked before validation, so an offline tap shows only the no-network
		// toast even when the form is invalid.
		if (!flag) {
			ClientUtils.showToast(context, context.getResources().getString(R.string.have_no_network));
		} else {
			// The result is either one of the code strings above or the request body; any string
			// matching no code is sent as the body.
			String result = validateAndBuild();
			if (emptyNameCode.equals(result)) {
				ClientUtils.showToast(context, "请输入收货人姓名");
			} else if (emptyPhoneCode.equals(result)) {
				ClientUtils.showToast(context, "请输入手机号码");
			} else if (emptyRegionCode.equals(result)) {
				ClientUtils.showToast(context, "请选择地址");
			} else if (emptyAddressCode.equals(result)) {
				ClientUtils.showToast(context, "请输入详细地址");
			} else if (unknownErrorCode.equals(result)) {
				ClientUtils.showToast(context, "未知错误");
			} else if (specialCharCode.equals(result)) {
				ClientUtils.showToast(context, "亲，输入的内容不能含有特殊字符~");
			} else if (invalidPhoneCode.equals(result)) {
				ClientUtils.showToast(context, "请输入正确的手机号码");
			} else if (this.phoneLengthCode.equals(result)) {
				ClientUtils.showToast(context, "亲，手机号码长度不对~");
			} else if (shortAddressCode.equals(result)) {
				ClientUtils.showToast(context, "详细地址要多于3个汉字哦~");
			} else if (nonChineseNameCode.equals(result)) {
				ClientUtils.showToast(context, "请输入中文姓名");
			} else if (longNameCode.equals(result)) {
				ClientUtils.showToast(context, "收货人姓名要在4个汉字以内哦~");
			} else if (emptyDistrictCode.equals(result)) {
				ClientUtils.showToast(context, "请选择区县");
			} else {
				HttpRequestTask request = new HttpRequestTask(context, null);
				setLoadingVisible(true);
				// 根据情况  addressData不为空则是修改
				if (addressData == null) {
					// A null addressData means a new address (type 1); otherwise it is an update
					// of addressData.addressId (type 2).
					request.execute(ServerUrls.getAddressUrl(1, 0), result);
				} else {
					request.execute(ServerUrls.getAddressUrl(2, 0), result);
				}
				request.setListener(new FragmentLoadCallback(this));
			}
		}
	}
	
	private void findViews(View view) {
		loadingDialog = (DialogView) view.findViewById(R.id.vadt_loading_dialog);
		loadingDialog.setFullScreen();
		
		receiverNameView = (EditView) view.findViewById(R.id.reNameEdit);
		phoneView = (EditView) view.findViewById(R.id.phoneEditView);
		regionView = (SettingItemView) view.findViewById(R.id.addressRegionView);
		addressView = (EditView) view.findViewById(R.id.detailAddressView);
		saveButton = (Button) view.findViewById(R.id.saveButton);
	}
	
	/**
	 * 组装请求参数ai=......
	 */
	private String validateAndBuild() {
		// Checks run in a fixed order and the first failure wins: name, then phone, then region,
		// then detailed address. str stays an error code until every check passes.
		String str = "";
		try {
			// 创建json对象
			JSONObject jsonVal = new JSONObject();
			String name = receiverNameView.getInputContent();
			if (TextUtils.isEmpty(name)) {
				str = emptyNameCode;
			} else if (name.contains("&") || name.contains("\\") || name.contains("/")) {// 特殊字符
				str = specialCharCode;
			} else if (!DisplayTextUtils.hasMultibyteChars(name)) {// 不能全是字母或数字
				str = nonChineseNameCode;
			} else if (name.getBytes("GBK").length > 8) {
				str = longNameCode;
			} else {
				jsonVal.put("un", name);
				
				String phone = phoneView.getInputContent();
				if (TextUtils.isEmpty(phone)) {
					str = emptyPhoneCode;
				} else if (phone.length() < 11) {
					str = this.phoneLengthCode;
				} else {
					String subPhone = phone.substring(0, 1);
					String subPhone2 = phone.substring(1, 2);
					// The first digit must be 1 and the second must not be 1: "13800000000"
					// passes, while "11800000000" and "23800000000" get invalidPhoneCode.
					if (Integer.parseInt(subPhone) != 1) {
						str = invalidPhoneCode;
					} else if (Integer.parseInt(subPhone2) == 1) {
						str = invalidPhoneCode;
					} else {
						jsonVal.put("p", phone);
						StringBuilder addressStr = new StringBuilder();
						// 修改地址
						String editAddress = null;
						// When editing, the id is always sent, and the region falls back to the
						// stored full address if addressText is empty. A new address with no
						// region returns emptyRegionCode at once.
						if (addressData != null) {
							jsonVal.put("id", String.valueOf(addressData.addressId));
							if (TextUtils.isEmpty(addressText)) {
								editAddress = addressData.address;
							} else {
								editAddress = addressText;
							}
						}else{
							if (TextUtils.isEmpty(addressText))
								return emptyRegionCode;
							else
								editAddress = addressText;
						}
						
						if (!TextUtils.isEmpty(editAddress)) {
							if(editAddress.contains(",")){
								// split drops trailing empty strings. "A," gives one part and
								// returns emptyDistrictCode; "A,B,C" gives three parts and appends
								// "A,B,", up to and including the last comma. Text without a comma
								// adds nothing to addressStr.
								String[] arrProvince = editAddress.split(",");
								if(arrProvince!=null){
									if (arrProvince.length == 1) {
										return emptyDistrictCode;
									} else if (arrProvince.length > 1) {
										addressStr.append(editAddress.substring(0, editAddress.lastIndexOf(",")+1));
									}
								}
							}
							
							String address = addressView.getInputContent();
							if (TextUtils.isEmpty(address)) {
								str = emptyAddressCode;
							} else if(address.contains("&")){
								str = specialCharCode;
							} else if(address.getBytes("GBK").length < 6){
								str = shortAddressCode;
							} else {
								// The detail is appended only after a region prefix, so addr is
								// sent only when the region text had a comma. For example, "A,B,"
								// plus "Road 12" gives "A,B,Road 12".
								if (addressStr.toString().length() > 0)
									addressStr.append(address);

								if (addressStr.length() > 0) 
									jsonVal.put("addr", addressStr.toString());
								
								jsonVal.put("isDefault", defaultFlag);
								// The body is "ai=" followed by JSON with un, p, an optional id
								// and addr, and isDefault.
								str = "ai=" + jsonVal.toString();
							}
						} else {
							str = unknownErrorCode;
						}
					}
				}
			}
		} catch (Exception e) {
			// Encoding, JSON and number-parsing exceptions all end here as unknownErrorCode.
			str = unknownErrorCode;
		}
		return str;
	}

	
	protected void showServerBusy() {
		ClientUtils.showToast(context, "服务器正忙，请稍后重试");
	}

	
	protected void handleResponse(String obj) throws JSONException {
		if (obj != null && obj.startsWith("\uFEFF")) {
			obj = obj.substring(1);
		}
		
		// Malformed text makes the constructor throw JSONException, which propagates to this
		// method's caller.
		JSONObject jsonObject = new JSONObject(obj);
		// A missing rescode leaves -1 and takes the failure branch; only 0 counts as success.
		int result = -1;
		String msg = null;
		if (jsonObject.has("rescode")) {
			result = jsonObject.getInt("rescode");
		}
		if (jsonObject.has("msg")) {
			msg = jsonObject.getString("msg");
		}
		if (result == 0) {
			// 保存成功
			if (addressData == null) {
				ClientUtils.showToast(context, "已保存成功");
			} else {
				ClientUtils.showToast(context, "已修改成功");
			}
			if (context != null)
				((BaseActivity) context).finish();
		} else {
			if (TextUtils.isEmpty(msg)) {
				msg = "保存失败，请重试";
			}
			ClientUtils.showToast(context, msg);
		}
	}

	
}
