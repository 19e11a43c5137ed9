package cn.raldevex.mmbclient.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import cn.raldevex.touchscreenandroidclient.versionupdate.SettingStore;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** Device location: LocationHelper asks the location client once and stores the place it reports. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LocationHelperTest {

	@Test
	public void storesTheReportedPlaceOnceAndKeepsItWithoutAFix() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The helper keeps the context of its first caller: start from this test's application.
		Field instance = LocationHelper.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		SettingStore store = SettingStore.getInstance(context);
		LocationHelper helper = LocationHelper.getInstance(context);
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

		// No fix: the stored place stays.
		store.putString("location", "old place");
		helper.startLocating();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertEquals("old place", store.getString2("location", ""));

		// A network fix is stored, and the client stops after it.
		Location net = new Location(LocationManager.NETWORK_PROVIDER);
		net.setLatitude(31.2);
		net.setLongitude(121.5);
		Shadows.shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, net);
		helper.startLocating();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertEquals("31.20000,121.50000", store.getString2("location", ""));
	}
}
