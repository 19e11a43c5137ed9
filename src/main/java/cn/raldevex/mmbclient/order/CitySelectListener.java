/*
 * Receives the city picker result for ProfileEditFragment and falls back to 北京市 when it is empty.
 * The raw text goes to selectedAddress for upload, and the row shows it with commas removed, so
 * 广东省,深圳市 shows as 广东省深圳市.
 */
package cn.raldevex.mmbclient.order;

import android.text.TextUtils;

import cn.raldevex.mmbclient.view.AddressSelectListener;

class CitySelectListener implements AddressSelectListener {

    private final ProfileEditFragment profile;

    CitySelectListener(ProfileEditFragment profile) {
        this.profile = profile;
    }

    @Override
    public void onAddressSelected(String chosenText) {
        if (TextUtils.isEmpty(chosenText)) {
            chosenText = "北京市";
        }
        // 记录选择的地址(以便上传后台)
        profile.selectedAddress = chosenText;
        // 显示到地址栏上
        if (profile.addressItem != null) {
            String convertText = chosenText.replace(",", "");
            profile.addressItem.setContentText(convertText);
        }
    }

}
