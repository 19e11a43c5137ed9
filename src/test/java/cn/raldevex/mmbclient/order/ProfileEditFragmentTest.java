/*
 * Signs in directly, opens the profile edit page from a host FragmentActivity, types a nickname
 * and an email and saves. Once the page finishes, it reads the nickname back from the app's shared
 * preferences.
 */
package cn.raldevex.mmbclient.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.raldevex.android.support.v4.app.FragmentActivity;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.page.PersonalDataEditActivity;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.view.EditView;

/** Editing the profile: a new nickname is saved on the server and kept on the phone. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditFragmentTest {

	@Test
	public void savedNicknameIsKept() throws Exception {
		PageRunner.startServers();
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		PageRunner.login(host);
		PageNavigator.openPersonalDataEdit(host, new Bundle());
		PersonalDataEditActivity page = PageRunner.open(PersonalDataEditActivity.class, shadowOf(host).getNextStartedActivity());
		// type asserts that each field's input is on screen before setting its text.
		PageRunner.type(page, R.id.nickname_input, "小张");
		PageRunner.type(page, R.id.email_editor, "zhang@example.com");
		page.findViewById(R.id.save_button).performClick();
		PageRunner.waitUntil(() -> page.isFinishing());
		// The default "" is returned when the key is absent, so a nickname that was never saved
		// fails the equality check.
		assertEquals("小张", page.getSharedPreferences("userInfos_sharedprefs", Context.MODE_PRIVATE).getString("userInfos_nickname", ""));
	}
}
