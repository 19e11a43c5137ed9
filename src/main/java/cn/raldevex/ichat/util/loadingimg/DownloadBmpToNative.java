/*
 * Stores remote images in the app's image cache directory, one file per URL, named after the text
 * following the URL's last '/', and reports each local path through
 * SelfServiceCallback.downLoadImg. A file already on disk is reported at once. Otherwise a
 * DownloadThread gets a DownloadCallback whose recGetRes writes the stream to that path, and the
 * path is reported only when FileAccessUtil.writeStream returns 0. getCacheImgNatFilePath holds
 * the naming rule and also creates the directory.
 */
package cn.raldevex.ichat.util.loadingimg;

import android.content.Context;

import cn.raldevex.ichat.util.FileUtil;
import cn.raldevex.ichat.util.Logger;
import cn.raldevex.ichat.util.StringUtil;
import cn.raldevex.listener.SelfServiceCallback;

import hz.dodo.FileAccessUtil;
import cn.raldevex.touchscreenandroidclient.versionupdate.DownloadThread;
import cn.raldevex.touchscreenandroidclient.versionupdate.DownloadCallback;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DownloadBmpToNative {

	/**
	 * 单张下载缓存图片，本地已存在时直接回调
	 */
	public static void downSingleCacheImg(Context context,final SelfServiceCallback selfServiceCallback, String imgurl) {
		if(context != null && !StringUtil.isEmpty(imgurl)){
			// Cannot be null here, because the guard above already rejected a null context and an
			// empty URL, the only cases where getCacheImgNatFilePath returns null.
			final File cacheImgNatFilePath=getCacheImgNatFilePath(context,imgurl);
			if(!cacheImgNatFilePath.exists()){
				DownloadCallback myHttpListener = new DownloadCallback() {
					public void recGetErr(String arg0, String arg1, String arg2) {
						Logger.i(arg1 + ":" + arg0 + ", tag2:" + arg2);
					}
					public void recGetRes(InputStream in, int len, String url, String tag) {
						// Only result 0 reaches the caller. Results 1 and 2 are only logged, so
						// the callback is never told of a failed write.
						switch (new FileAccessUtil().writeStream(in, len, cacheImgNatFilePath.getPath())) {
							case 0:
								if (selfServiceCallback != null) {
									Logger.i("downSingleCacheImg","downSingleCacheImg===4");
									selfServiceCallback.downLoadImg(cacheImgNatFilePath.getPath());
								}
								Logger.i("downSingleCacheImg下载完成");
								break;
							case 1:
								Logger.i("downSingleCacheImg下载失败");
								break;
							case 2:
								Logger.i("暂时不用处理");
								break;
						}
					}
				};
				// The thread object is not kept, and the outcome arrives only through recGetRes or
				// recGetErr.
				new DownloadThread(myHttpListener, imgurl, "", "");
			}else{
				// A cache hit reports the path before this method returns, with no network
				// request.
				if(selfServiceCallback!=null){
					Logger.i("downSingleCacheImg","downSingleCacheImg===15");
					selfServiceCallback.downLoadImg(cacheImgNatFilePath.getPath());
				}
			}
		}
	}

	/**
	 * 批量下载缓存图片，处理到下标3为止
	 */
	public static void downloadCacheImgs(Context context,final SelfServiceCallback selfServiceCallback, List<String> urls) {
		if(context != null && urls != null && urls.size() != 0){
			File imgCacheFile = FileUtil.getImgCacheFile(context);
			if(!imgCacheFile.exists()){
				imgCacheFile.mkdirs();
			}
			Logger.e("===downloadCacheImg===>", "urls.size()=1=>" + urls.size());
			List<String> strlist = new ArrayList<String>();
			for (int i = 0; i < urls.size(); i++) {
				String url = urls.get(i);
				Logger.e("===downloadCacheImg===>", "urls.size()=3=>" + url);
				// Empty entries are skipped before the index check. With urls [a, b, c, "", e],
				// entry 3 is skipped and e at index 4 is still handled.
				if(StringUtil.isEmpty(url)){
					continue;
				}else{
					if(i == 3){
						break;
					}
				}
				String filename = url.substring(url.lastIndexOf("/")+1);
				File file = new File(imgCacheFile,filename);
				strlist.add(file.getPath());
			}
			
			for (int i = 0; i < urls.size(); i++) {
				final String url = urls.get(i);
				if(StringUtil.isEmpty(url)){
					continue;
				}else{
					// This return ends the whole method, so no entry at index 3 or later is
					// examined.
					if(i == 3){
						return;
					}
				}
				String filename = url.substring(url.lastIndexOf("/")+1);
				final File file = new File(imgCacheFile,filename);
				boolean fileExists = file.exists();
				if(!fileExists){
					DownloadCallback myHttpListener = new DownloadCallback() {
						public void recGetErr(String arg0, String arg1, String arg2) {
							Logger.i(arg1 + ":" + arg0 + ", tag2:" + arg2);
						}
						public void recGetRes(InputStream in, int len, String url, String tag) {
							switch (new FileAccessUtil().writeStream(in, len, file.getPath())) {
							case 0:
								if (selfServiceCallback != null) {
									Logger.i("DownLoadVOice", "onMsgStateChanged===4");
									selfServiceCallback.downLoadImg(file.getPath());
								}
								Logger.i("downloadCacheImg下载完成");
								break;
							case 1:
								Logger.i("downloadCacheImg下载失败");
								break;
							case 2:
								Logger.i("暂时不用处理");
								break;
							}
						}
					};
					new DownloadThread(myHttpListener, url, "", "");
				}else{
					if(selfServiceCallback!=null){
						Logger.i("DownLoadVOice", "onMsgStateChanged===14");
						selfServiceCallback.downLoadImg(file.getPath());
					}
				}
			}
		}
	}
	/**
	 * 通过图片url(最后字符串部分)，获取缓存图片的路径
	 */
	public static File getCacheImgNatFilePath(Context context,String cacheImgUrl){
		if(context != null && StringUtil.isNotEmpty(cacheImgUrl)){
			File imgCacheFile = FileUtil.getImgCacheFile(context);
			if(!imgCacheFile.exists()){
				imgCacheFile.mkdirs();
			}
			String filename = cacheImgUrl.substring(cacheImgUrl.lastIndexOf("/")+1);
			File file = new File(imgCacheFile,filename);
			return file;
		}else{
			// Callers must check for null. downSingleCacheImg avoids it by applying the same guard
			// first.
			return null;
		}
	}
}
