/*
 * Checks that showItem with true on CustomAnimationLayout opens a bubble showing the item's name,
 * later hides it with no further call, and leaves the name in the title text. waitFor advances the
 * main looper in 100 ms steps for up to 20 seconds of wall time, so the timed animations run as
 * the looper clock moves.
 */
package cn.raldevex.mmbclient.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import cn.raldevex.mmbclient.model.ItemOption;
import cn.raldevex.mmbclient.page.BaseActivity;

/** The customer-service head: a message grows out of it as a bubble and goes away again. */
@RunWith(RobolectricTestRunner.class)
public class CustomAnimationLayoutTest {

	@Test
	public void showsTheMessageInABubbleThenHidesIt() throws Exception {
		BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
		CustomAnimationLayout head = new CustomAnimationLayout(activity, null);
		ItemOption item = new ItemOption();
		item.itemName = "有新的客服消息";
		head.showItem(item, true);
		// The bubble counts as open only when messageText is visible and already shows the item's
		// name.
		assertTrue("the bubble did not open", waitFor(() -> head.messageText.getVisibility() == View.VISIBLE
				&& "有新的客服消息".equals(head.messageText.getText().toString())));
		// Only looper time passes between the two waits, so the hiding follows from time alone.
		assertTrue("the bubble did not go away", waitFor(() -> head.messageText.getVisibility() != View.VISIBLE));
		assertEquals("有新的客服消息", head.titleText.getText().toString());
	}

	/**
	 * Returns the condition's final value instead of asserting, so each caller supplies its own
	 * failure message.
	 */
	static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(10);
		}
		return condition.getAsBoolean();
	}
}
