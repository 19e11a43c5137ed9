/*
 * Options-menu click handler that flips the push_on_or_off preference. It updates the menu
 * button's label and icon, and the SettingsFragment push row when that fragment is on top. The
 * preference defaults to true, so the first click switches pushing off. Switching off sets the
 * label to push_on and the icon to fitness_off; switching on uses push_off and fitness_on.
 */
package cn.raldevex.mmbclient.page;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.order.SettingsFragment;
import cn.raldevex.mmbclient.util.ClientUtils;

import com.raldevex.android.support.v4.app.Fragment;

class PushToggleListener implements View.OnClickListener {
	final BaseActivity activity;
	final SharedPreferences preferences;
	final SharedPreferences.Editor editor;

	PushToggleListener(BaseActivity activity, SharedPreferences preferences, SharedPreferences.Editor editor) {
		this.activity = activity;
		this.preferences = preferences;
		this.editor = editor;
	}

	public void onClick(View view) {
		ClientUtils.trackClick(activity, "硬键盘菜单-切换消息推送");
		// The top fragment is read once so that both branches can update the settings row in the
		// same click.
		Fragment fragment = activity.getSupportFragmentManager().getTopFragment();
		if (preferences.getBoolean("push_on_or_off", true)) {
			activity.menuButtonPushMessage.getTextView().setText(activity.getString(R.string.push_on));
			editor.putBoolean("push_on_or_off", false);
			// The icon changes only when mIU exists and returns a bitmap. Otherwise the old icon
			// stays while the text and preference still change.
			if (activity.mIU != null) {
				Bitmap bitmap = activity.mIU.getBitmap(R.drawable.fitness_off);
				if (bitmap != null) {
					activity.menuButtonPushMessage.getImageView().setImageBitmap(bitmap);
				}
			}

			if (fragment != null && fragment instanceof SettingsFragment) {
				((SettingsFragment) fragment).pushItem.setArrowResource(R.drawable.fitness_off);
			}

		} else {
			activity.menuButtonPushMessage.getTextView().setText(activity.getString(R.string.push_off));
			editor.putBoolean("push_on_or_off", true);
			if (activity.mIU != null) {
				Bitmap bitmap = activity.mIU.getBitmap(R.drawable.fitness_on);
				if (bitmap != null) {
					activity.menuButtonPushMessage.getImageView().setImageBitmap(bitmap);
				}
			}

			if (fragment != null && fragment instanceof SettingsFragment) {
				((SettingsFragment) fragment).pushItem.setArrowResource(R.drawable.fitness_on);
			}
		}
		// commit writes the edit synchronously and runs once after either branch.
		editor.commit();
	}
}
