/*
 * Click handler that hides the activity's alarm image layout by setting it to GONE.
 */
package cn.raldevex.mmbclient.page;

import android.view.View;

class AlarmCloseListener implements View.OnClickListener {
	final BaseActivity activity;

	AlarmCloseListener(BaseActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.alarmImgRel.setVisibility(View.GONE);
	}
}
