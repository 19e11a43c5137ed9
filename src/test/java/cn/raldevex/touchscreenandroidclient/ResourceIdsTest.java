package cn.raldevex.touchscreenandroidclient;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.res.Resources;

/** The code writes some resource ids as numbers; the build pins them (res/values/public.xml). */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {
	@Test
	public void literalIdsKeepTheirNames() {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		// FragmentNavigator's fragment container and the network-error toast text
		assertEquals("id/content", res.getResourceTypeName(2131296332) + "/" + res.getResourceEntryName(2131296332));
		assertEquals("string", res.getResourceTypeName(2131361845));
		assertEquals("drawable/mmb_logo", res.getResourceTypeName(2130837887) + "/" + res.getResourceEntryName(2130837887));
	}
}
