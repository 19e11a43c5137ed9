/*
 * Reacts to the birthday picker dialog for ProfileEditFragment. Either outcome first dismisses the
 * dialog and then writes text into the fragment's birthday row. value is the row text captured
 * when the dialog opened, so an empty pick or a cancel puts it back.
 */
package cn.raldevex.mmbclient.order;

import android.text.TextUtils;

import cn.raldevex.mmbclient.view.BirthdayPickerDialog;
import cn.raldevex.mmbclient.view.DateSelectListener;

class BirthdayPickListener implements DateSelectListener {

    private final ProfileEditFragment profile;

    private final BirthdayPickerDialog dialog;

    private final String value;

    BirthdayPickListener(ProfileEditFragment profile, BirthdayPickerDialog dialog, String value) {
        this.profile = profile;
        this.dialog = dialog;
        this.value = value;
    }

    @Override
    public void onDateSelected(String chosenData) {
        // 隐藏
        dialog.dismiss();
        // 确定，显示选择的生日
        if (!TextUtils.isEmpty(chosenData)) {
            profile.birthdayItem.setContentText(chosenData);
        } else {
            profile.birthdayItem.setContentText(value);
        }
    }

    @Override
    public void onDateCancelled(String chosenData) {
        // 隐藏
        dialog.dismiss();
        // 取消
        if (TextUtils.isEmpty(value)) {
            profile.birthdayItem.setContentText("请选择");
        } else {
            profile.birthdayItem.setContentText(value);
        }
    }

}
