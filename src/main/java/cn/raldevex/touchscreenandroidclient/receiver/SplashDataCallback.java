/*
 * Handles the response of a splash-data request. On a successful, non-empty response it parses the
 * JSON and records SPLASH_TIME, then compares the server version "v" with the stored one. An empty
 * version resets the splash data, and a matching version re-caches the existing images through the
 * receiver. A new version stores the version and isVideo, persists the parsed image list, records
 * its size and starts one download per image. Any parse or storage exception is printed and
 * swallowed.
 */
package cn.raldevex.touchscreenandroidclient.receiver;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.util.JsonParser;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.util.SharedPrefsObjectStore;
import cn.raldevex.mmbclient.model.SplashImageVo;

import java.util.ArrayList;

import org.json.JSONObject;

class SplashDataCallback implements InputStreamCallback {

	final SplashImgAlarmReceiver splashImgAlarmReceiver;
	final SharedPreferences prefs;
	final Context context;
	final String version;

	SplashDataCallback(SplashImgAlarmReceiver splashImgAlarmReceiver,
			SharedPreferences prefs, Context context, String version) {
		super();
		this.splashImgAlarmReceiver = splashImgAlarmReceiver;
		this.prefs = prefs;
		this.context = context;
		this.version = version;
	}

	@Override
	public void onGetInputStreamComplete(String result, int rst) {
		LogUtil.logError("SplashImgAlarmReceiver", "--下载数据情况： " + rst);
		if (rst == HttpRequestTask.STATE_SUCCESS) {
			if (!TextUtils.isEmpty(result)) {
				try {
					JSONObject jsonObj = new JSONObject(result);
					SharedPreferences.Editor editor = prefs.edit();
					// Stamped on every successful parse, even when "v" is missing or later steps
					// fail.
					editor.putLong("SPLASH_TIME", System.currentTimeMillis());// 每次下载的时候
																				// 重新设置时间
					editor.commit();
					if (jsonObj.has("v")) {
						String versionNum = jsonObj.getString("v");
						if (TextUtils.isEmpty(versionNum)) {// 如果没有版本就清除原来的
							SplashImgAlarmReceiver.resetSplashData(context);
						} else {// 有版本的情况下
							if (versionNum.equals(version)) {// 如果版本和原来的设置的版本是相同的话
								splashImgAlarmReceiver.cacheSplashImgs(editor, context);// 下载数据和之前的一样
							} else {// 版本发生变化的情况下
								editor.putString("version", versionNum);
								// Defaults to 0 when isVideo is absent; the value is passed to
								// every image download below.
								int splashType = 0;
								if (jsonObj.has("isVideo")) {
									splashType = jsonObj.getInt("isVideo");
									editor.putInt("isVideo", splashType);
								}
								editor.commit();
								if (jsonObj.has("imgs")) {
									ArrayList<SplashImageVo> dataList = new ArrayList<SplashImageVo>();
									dataList = JsonParser
											.parseSplashImages(jsonObj.getJSONArray("imgs"));
									// Old images are deleted only when the new list is non-empty,
									// so an empty "imgs" array keeps the old files even though the
									// new version is already saved.
									if (dataList != null && dataList.size() > 0) {
										SplashImgAlarmReceiver.deleteSplashFolder(context);// 删除原先的图片
																							// 重新下载新加的图片
										// 下面这种下载方式支持多张图片 每次数据刷新时进行所有更新数据的下载存库处理
										SharedPrefsObjectStore<SplashImageVo> store = new SharedPrefsObjectStore<SplashImageVo>();
										store.saveObjectList(context, dataList, "splashimg_list");
										int realSize = dataList.size();
										editor.putInt("real_splash_ad_size", realSize);
										editor.commit();
										// Each image carries its list position, so a list of three
										// starts downloads with indexes 0, 1 and 2.
										for (int i = 0; i < realSize; i++) {
											SplashImageVo imgSplashVo = dataList.get(i);
											String imageUrl = imgSplashVo.getImageUrl();// 获得图片类型的启动页地址
											long startDateStr = imgSplashVo.getBeginTime();// 开始时间
											long endDateStr = imgSplashVo.getEndTime();// 结束时间
											String adUrl = imgSplashVo.getLinkUrl();// 广告跳转链接

											SplashImgAlarmReceiver.downloadSplashImg(context,
													imageUrl, startDateStr, endDateStr, adUrl, i,
													splashType);// 开始下载文件
										}
									}
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
