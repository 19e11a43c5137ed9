package cn.raldevex.mmbclient.view;

/**
 * 用于回传选中的地址信息
 */
public interface AddressSelectListener {

	/**
	 * 回传选中的结果
	 * 
	 * @param address 选中的地址
	 */
	public void onAddressSelected(String address);
}
