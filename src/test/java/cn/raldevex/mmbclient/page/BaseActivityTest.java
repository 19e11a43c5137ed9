/*
 * Tests behaviour shared by the app's activities. Most tests start the main screen with
 * AppStartHelper.startMain and poll with runUntil under a time limit. They cover the double back
 * press to exit, back from a page activity, long-press voice search with the words taken from the
 * system property stub.speech.text, and the menu-key push panel. They also cover the UnionPay
 * return, the offline connection dialog and the sheep promotion. setUp empties the app's activity
 * stack before each test, and tearDown clears the speech property after it.
 */
package cn.raldevex.mmbclient.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import cn.raldevex.mmbclient.AppStartHelper;
import cn.raldevex.mmbclient.MainActivity;
import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.order.PageRunner;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.framework.AppActivityStack;
import cn.raldevex.mmbclient.jsinterface.MmbClientJSInterface;
import cn.raldevex.mmbclient.util.StringUtils;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.view.CustomRelativeLayout;
import cn.raldevex.mmbclient.view.MenuButton;
import com.unionpay.uppay.PayActivity;
import cn.raldevex.mmbclient.order.SettingsFragment;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

	@Before
	public void setUp() {
		// activities of earlier tests in this JVM leave the app's activity stack
		AppActivityStack.getInstance().finishAll();
	}

	@After
	public void tearDown() {
		// Clearing the property matters for voiceSearchWithNothingSaidOpensNothing: it sets no
		// words, so leftover words from an earlier test would make it open a page.
		System.clearProperty("stub.speech.text");
	}

	/** A long press on the page and the finger lifted, as the user does for a voice search. */
	private static void holdToSpeak(MainActivity main) {
		// the voice search is on once the voice config from the shop server arrived
		AppStartHelper.runUntil(() -> AppState.voiceShow == 1, 10000);
		// A down at (10, 10) at 0 ms, a long click, then an up at 600 ms at the same point: a hold
		// without moving, which starts the search once and then lifts.
		View root = main.findViewById(R.id.root_view);
		root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		root.performLongClick();
		root.dispatchTouchEvent(MotionEvent.obtain(0, 600, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	private static void back(BaseActivity activity) {
		// Only the key-down is dispatched, and that is enough to reach the page's back handling in
		// these tests.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void backOnTheHomePageExitsOnlyOnTheSecondPress() throws Exception {
		MainActivity main = AppStartHelper.startMain();
		// The first press only shows the toast. The second press, made within two seconds,
		// finishes the page.
		back(main);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		back(main);
		assertTrue(main.isFinishing());
	}

	@Test
	public void pageActivityShowsItsPageAndBackFromItOpensTheMainScreen() throws Exception {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// A SettingActivity built directly must host a SettingsFragment in its content container.
		assertTrue(settings.getSupportFragmentManager().findFragmentById(R.id.content) instanceof SettingsFragment);
		back(settings);
		// Back from a page activity opened with no screen below it starts the main screen and
		// finishes itself.
		Intent next = shadowOf(settings).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(settings.isFinishing());
	}

	@Test
	public void longPressVoiceSearchOpensTheGoodsSearchForTheSpokenWords() throws Exception {
		MainActivity main = AppStartHelper.startMain();
		System.setProperty("stub.speech.text", "蓝牙耳机");
		holdToSpeak(main);
		final Intent[] next = new Intent[1];
		// The one-element array lets the lambda keep the intent it took; the wait allows up to ten
		// seconds.
		AppStartHelper.runUntil(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null, 10000);
		assertEquals(GoodsListActivity.class.getName(), next[0].getComponent().getClassName());
		// The keyword reaches the goods list inside the bundle extra named bundle, exactly as
		// spoken.
		assertEquals("蓝牙耳机", next[0].getBundleExtra("bundle").getString("keyword"));
	}

	@Test
	public void sayingAMenuNameOpensThatPage() throws Exception {
		MainActivity main = AppStartHelper.startMain();
		System.setProperty("stub.speech.text", "购物车");
		holdToSpeak(main);
		final Intent[] next = new Intent[1];
		AppStartHelper.runUntil(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null, 10000);
		assertEquals(WebViewActivity.class.getName(), next[0].getComponent().getClassName());
		// A menu name said aloud opens a web page whose loading_url ends in the cart path, not a
		// goods search.
		assertTrue(next[0].getStringExtra("loading_url").endsWith("shop/acart.do"));
	}

	/** A hold in the bottom band, then the finger slid up step by step before it lifts: the voice search is called off. */
	@Test
	public void slidingUpBeforeLiftingCallsTheVoiceSearchOff() throws Exception {
		MainActivity main = AppStartHelper.startMain();
		System.setProperty("stub.speech.text", "蓝牙耳机");
		AppStartHelper.runUntil(() -> AppState.voiceShow == 1, 10000);
		View root = main.findViewById(R.id.root_view);
		// The press must land between top and bottom. Example: with bottom 50 px above the status
		// bar and the scaled 150 px band, the point sits halfway between that and the scaled 1470
		// px line.
		int top = ClientUtils.scaleHeight(1470);
		int bottom = AppState.screenHeight - ClientUtils.scaleHeight(150) - AppState.statusBarHeight;
		// The band must be at least 3 px high, so the midpoint lies strictly inside it on this
		// screen size.
		assertTrue(top + 2 < bottom);
		float x = root.getWidth() / 2f;
		float y = (top + bottom) / 2f;
		root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		// Waits until the layout reports that it is tracking the finger; moves sent before that
		// would not be seen as a slide.
		AppStartHelper.runUntil(() -> CustomRelativeLayout.fingerTracking, 10000);
		// The finger goes up 30 px and then 120 px before it lifts at the higher point.
		root.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_MOVE, x, y - 30, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(0, 2100, MotionEvent.ACTION_MOVE, x, y - 120, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(0, 2200, MotionEvent.ACTION_UP, x, y - 120, 0));
		// Two seconds of looper time let any delayed start happen, so the null check below is
		// meaningful.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void voiceSearchWithNothingSaidOpensNothing() throws Exception {
		MainActivity main = AppStartHelper.startMain();
		holdToSpeak(main);
		// the recognizer answers "nothing said": the recognition screen closes, no page opens
		AppStartHelper.runUntil(() -> main.findViewById(R.id.rl_voice_bg).getVisibility() == View.GONE, 10000);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void unionPayFromTheWebPageAnswersUnpaid() throws Exception {
		MainActivity main = AppStartHelper.startMain();
		MmbClientJSInterface bridge = new MmbClientJSInterface(main, main.jsInterfaceHandler);
		// The bridge is called as the page's script would call it, with both strings passed
		// through StringUtils.encode.
		bridge.notifyClientPay(2, StringUtils.encode("TN20261216"), StringUtils.encode("8801"));
		ShadowActivity.IntentForResult pay = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(PayActivity.class.getName(), pay.intent.getComponent().getClassName());
		assertEquals("TN20261216", pay.intent.getStringExtra("tn"));
		// Clears the next plain started intent, so the null check at the end sees only starts that
		// come after the result.
		shadowOf(main).getNextStartedActivity();

		// The pay screen is built from the same intent, and its result code and result intent are
		// fed back to the main screen as the answer to the request.
		PayActivity payScreen = Robolectric.buildActivity(PayActivity.class, pay.intent).setup().get();
		shadowOf(main).receiveResult(pay.intent, shadowOf(payScreen).getResultCode(), shadowOf(payScreen).getResultIntent());
		assertEquals("你已取消了本次订单的支付！ ", ShadowToast.getTextOfLatestToast());
		// no order-success page is opened for an unpaid order
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void theBackPressIsForgottenAfterTwoSeconds() throws Exception {
		MainActivity main = AppStartHelper.startMain();
		back(main);
		// A real sleep of 2300 ms goes past the two-second window, so the second press counts as a
		// first press again.
		Thread.sleep(2300);
		back(main);
		assertFalse(main.isFinishing());
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		// Two toasts, one for each press, show that the second press started the count anew.
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void menuKeyPanelTurnsPushMessagesOffAndOn() throws Exception {
		MainActivity main = AppStartHelper.startMain();
		// The panel is opened by calling onMenuOpened directly with the options-panel feature,
		// instead of sending a key event.
		main.onMenuOpened(android.view.Window.FEATURE_OPTIONS_PANEL, null);
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_menu_layout).getVisibility());
		MenuButton push = (MenuButton) main.findViewById(R.id.ll_push_message);
		// With push on, the button offers to turn it off.
		assertEquals("关闭推送", push.getTextView().getText().toString());

		push.performClick();
		// Each read uses the opposite default, as in the settings test, so an unwritten flag
		// fails.
		assertFalse(main.getSharedPreferences("push_setting", 0).getBoolean("push_on_or_off", true));
		assertEquals("开启推送", push.getTextView().getText().toString());
		push.performClick();
		assertTrue(main.getSharedPreferences("push_setting", 0).getBoolean("push_on_or_off", false));

		// a tap beside the buttons closes the panel
		main.findViewById(R.id.ll_menu_layout).performClick();
		// The layout around the buttons is clickable and hides the whole panel.
		assertEquals(View.GONE, main.findViewById(R.id.ll_menu_layout).getVisibility());
	}

	@Test
	public void goingOfflineShowsTheConnectionDialogAndComingBackClosesIt() throws Exception {
		MainActivity main = AppStartHelper.startMain();
		BaseActivity shell = main;
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network info is kept so the online state can be restored later.
		NetworkInfo online = cm.getActiveNetworkInfo();

		// A null active network plus the connectivity broadcast is the offline signal. idle() runs
		// the receiver before the dialog is checked.
		shadowOf(cm).setActiveNetworkInfo(null);
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(shell.connDialog != null && shell.connDialog.isShowing());
		View dialog = shell.connDialog.getWindow().getDecorView();
		PageRunner.onScreen(dialog, R.id.titleText, "网络连接提示");
		PageRunner.onScreen(dialog, R.id.subtitleText, "未能连接网络");
		PageRunner.onScreen(dialog, R.id.firstLabel, "WIFI");
		PageRunner.onScreen(dialog, R.id.secondLabel, "移动数据");
		// Tapping the whole row, not the box itself, must tick the WIFI box.
		PageRunner.tap(PageRunner.onScreen(dialog, R.id.firstToggleRow, null));
		assertTrue(((android.widget.CheckBox) dialog.findViewById(R.id.firstCheckBox)).isChecked());

		shadowOf(cm).setActiveNetworkInfo(online);
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// The same connDialog object must be hidden once the network is back; it is not replaced.
		assertFalse(shell.connDialog.isShowing());
	}

	@Test
	public void sheepPromotionComesOnOneOfTheNextTwoPagesAndATapAsksALoggedOutUserToLogIn() throws Exception {
		MainActivity main = AppStartHelper.startMain();
		// the 120 s start-up batch downloads the three sheep images the app config names
		AppStartHelper.runUntil(() -> main.getSharedPreferences("sheep_loadsuccess", 0).getInt("sheep_loadsuccess", 0) == 3, 40000);

		BaseActivity page = null;
		// Opens at most two settings pages, stopping early once a page shows the sheep. Example:
		// if the first page shows it, i becomes 1 and the condition ends the loop.
		for (int i = 0; i < 2 && (page == null || page.sheep.getVisibility() != View.VISIBLE); i++) {
			page = Robolectric.buildActivity(SettingActivity.class).setup().get();
			// the sheep comes 2 s after the page opens
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2100));
		}
		// If neither page showed the sheep, page is the second one and this fails.
		assertEquals(View.VISIBLE, page.sheep.getVisibility());

		page.sheep.performClick();
		// A signed-out tap on the sheep opens the login page and hides the sheep.
		assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		assertEquals(View.GONE, page.sheep.getVisibility());
	}
}
