/*
 * Writes an option chosen in OptionPickerDialog into one of ProfileEditFragment's rows. An empty
 * choice becomes 其他. type is the menuId from showOptionPicker: 1 is occupation, 2 income, 3
 * marriage and 4 culture, and any other value changes nothing.
 */
package cn.raldevex.mmbclient.order;

import android.text.TextUtils;

import cn.raldevex.mmbclient.view.TextCallback;

class OptionSelectListener implements TextCallback {

    private final ProfileEditFragment profile;

    private final int type;

    OptionSelectListener(ProfileEditFragment profile, int type) {
        this.profile = profile;
        this.type = type;
    }

    @Override
    public void onTextChosen(String chosenText) {
        if (TextUtils.isEmpty(chosenText)) {
            chosenText = "其他";
        }
        // 职业
        if (type == 1) {
            // Each branch checks its row for null, so a callback that arrives before findViews has
            // run leaves that row untouched instead of throwing.
            if (profile.occupationItem != null) {
                profile.occupationItem.setContentText(chosenText);
            }

        }
        // 收入
        else if (type == 2) {
            if (profile.incomeItem != null) {
                profile.incomeItem.setContentText(chosenText);
            }
        }
        // 婚姻
        else if (type == 3) {
            if (profile.marriageItem != null) {
                profile.marriageItem.setContentText(chosenText);
            }
        }
        // 文化水平
        else if (type == 4) {
            if (profile.cultureItem != null) {
                profile.cultureItem.setContentText(chosenText);
            }
        }
    }

}
