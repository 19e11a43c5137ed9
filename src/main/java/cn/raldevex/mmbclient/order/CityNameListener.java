package cn.raldevex.mmbclient.order;

import cn.raldevex.mmbclient.view.AddressSelectListener;

/**
 * Writes the chosen region into the address edit page.
 */
class CityNameListener implements AddressSelectListener {

    private final AddressEditFragment fragment;

    CityNameListener(AddressEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAddressSelected(String chosenText) {
        // 记录选择的地址(以便上传后台), commas kept for validateAndBuild
        fragment.addressText = chosenText;
        // 显示到地址栏上
        if (fragment.regionView != null && chosenText != null) {
            fragment.regionView.setContentText(chosenText.replace(",", ""));
        }
    }

}
