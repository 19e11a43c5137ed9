package cn.raldevex.mmbclient.page;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.raldevex.mmbclient.AppStartHelper;
import cn.raldevex.mmbclient.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class ZzSheepDebugTest {
	@Test
	public void debug() throws Exception {
		MainActivity main = AppStartHelper.startMain();
		System.out.println("DBG cfg=" + main.getSharedPreferences("application_config", 0).getString("getSheepInfo", "?"));
		long t = System.currentTimeMillis();
		try {
			AppStartHelper.runUntil(() -> main.getSharedPreferences("sheep_loadsuccess", 0).getInt("sheep_loadsuccess", 0) != 0, 40000);
		} catch (AssertionError e) {
			System.out.println("DBG timeout");
		}
		System.out.println("DBG sheep=" + main.getSharedPreferences("sheep_loadsuccess", 0).getAll() + " in " + (System.currentTimeMillis() - t));
	}
}
