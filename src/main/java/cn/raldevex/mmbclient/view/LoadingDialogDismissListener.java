/*
 * Click listener on the loading dialog's full-screen root layout; any tap there dismisses the
 * dialog.
 */
package cn.raldevex.mmbclient.view;

import android.view.View;

class LoadingDialogDismissListener implements View.OnClickListener {
    final LoadingDialog dialog;

    LoadingDialogDismissListener(LoadingDialog loadingdialog) {
        dialog = loadingdialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
