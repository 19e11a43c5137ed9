/*
 * Checks which screen ChatNavigationUtil.gotoService opens for a signed-in user with no chat under
 * way. The choice is driven only by the "go_selfservice" preference, and the extras each target
 * screen receives are checked.
 */
package cn.raldevex.mmbclient.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import cn.raldevex.ichat.GlobalStaticVar;
import cn.raldevex.ichat.activity.SelfServiceActivity;
import cn.raldevex.ichat.activity.SystemMessageActivity;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.model.LoginResultVO;

import com.raldevex.android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Customer service: without chat history a signed-in user goes to self-service when the config allows it, else to the chat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChatNavigationUtilTest {

	@Test
	public void picksChatOrSelfServiceFromTheConfig() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		ShadowActivity shadow = Shadows.shadowOf(activity);
		// No chat under way (chat tests in the same run may leave one).
		GlobalStaticVar.isSpeaking = false;
		// Per the asserts below, the fifth argument ("90001") comes back as the "mmbuid" extra and
		// the phone number as the "account" extra.
		AppState.loginUser = new LoginResultVO("0", "", "S1", "6a", "90001", "13800000000", "13800000000", 2, false, "测试用户");

		// With no "go_selfservice" preference set, the call opens SystemMessageActivity carrying
		// goodsId 1001.
		ChatNavigationUtil.gotoService(activity, 1, 1001);
		Intent chat = shadow.getNextStartedActivity();
		assertEquals(SystemMessageActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(1001, chat.getIntExtra("goodsId", 0));
		assertEquals("13800000000", chat.getStringExtra("account"));

		// commit() writes synchronously, so the next gotoService call already sees go_selfservice
		// = 1.
		activity.getSharedPreferences("application_config", Context.MODE_PRIVATE).edit().putInt("go_selfservice", 1).commit();
		ChatNavigationUtil.gotoService(activity, 1, 1001);
		// getNextStartedActivity consumes one started intent per call, so this reads only the
		// second launch, SelfServiceActivity.
		Intent self = shadow.getNextStartedActivity();
		assertEquals(SelfServiceActivity.class.getName(), self.getComponent().getClassName());
		assertEquals("90001", self.getStringExtra("mmbuid"));
	}
}
