/*
 * Lists user-installed apps as maps keyed "app_name" and "package_name", skipping system packages;
 * each call builds a new list from the package manager's current results.
 */
package cn.raldevex.mmbclient.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已安装的应用(不含系统应用): app_name 与 package_name
 */
public class InstalledApps {

	public static List<Map<String, Object>> getInstalledApps(Context context) {
		List<Map<String, Object>> apps = new ArrayList<Map<String, Object>>();
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> packages = pm.getInstalledPackages(0);
		for (PackageInfo info : packages) {
			// Packages without application info are skipped before the flag test reads it, and an
			// app whose FLAG_SYSTEM bit is set is left out.
			if (info.applicationInfo == null || (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
				continue;
			}
			Map<String, Object> app = new HashMap<String, Object>();
			app.put("app_name", info.applicationInfo.loadLabel(pm).toString());
			app.put("package_name", info.packageName);
			apps.add(app);
		}
		return apps;
	}
}
