/*
 * Fetches remote voice clips, head pictures, chat images, expression images and order or product
 * thumbnails into local files. Each method derives a target file, and most skip the fetch when
 * that file already exists; chat and expression images are always fetched. A fetch builds a
 * DownloadThread with an anonymous DownloadCallback, which writes the stream through
 * FileAccessUtil.writeStream and switches on its result code. Result 0 is the only case that
 * notifies a listener; results 1 and 2, and recGetErr, only log. Methods that return a path return
 * it before any write, so callers learn where the file will be and hear of completion through the
 * listener. Expression downloads share three lists under one lock so the caller gets one
 * downFinish when the pending list empties.
 */
package cn.raldevex.ichat.util.loadingimg;

import android.content.Context;

import cn.raldevex.ichat.GlobalStaticVar;
import cn.raldevex.ichat.model.DBChatMessages;
import cn.raldevex.ichat.model.ExpressionListVO;
import cn.raldevex.ichat.model.OrderItemListVO;
import cn.raldevex.ichat.model.OrderOfBitemVO;
import cn.raldevex.ichat.util.FileUtil;
import cn.raldevex.ichat.util.Logger;
import cn.raldevex.ichat.util.StringUtil;
import cn.raldevex.cim.android.OnCIMMessageListener;
import cn.raldevex.listener.ChatEventListener;

import cn.raldevex.touchscreenandroidclient.versionupdate.DownloadCallback;
import cn.raldevex.touchscreenandroidclient.versionupdate.DownloadThread;
import hz.dodo.FileAccessUtil;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载语音或图片工具类
 */
public class DownLoadVoiceOrCacheImgUtil {

	/**
	 * Told the local path of a voice clip, both after a fresh write returns 0 and at once when the
	 * file is already cached.
	 */
	public interface DownloadVoiceListener {
		void downFinish(String filepath);
	}

	/**
	 * Receives the expression directory path and the items whose files were written, once the
	 * batch's pending list is empty; failed items are left out of the list.
	 */
	public interface DownloadExpressionListener {
		void downFinish(String expressionFile, List<ExpressionListVO> listVOs);
	}

	/**
	 * Caches one voice clip in the introduce-voice directory under the last URL segment and
	 * returns that path, or an empty string when the URL is null or empty or the context is null.
	 */
	public static String downloadVoice(final Context context,
			String voiceurl,
			final DownloadVoiceListener listener) {
		String filepath = "";

		if (voiceurl != null && 0 < voiceurl.length() && null != context) {
			final File file = FileUtil.getSerIntroduceVoiceFile(context);
			String voiceName = voiceurl.substring(voiceurl.lastIndexOf("/") + 1);
			final File filepath1 = new File(file, voiceName);
			// Only a missing file triggers a download; a cached one goes straight to the listener
			// in the else branch.
			if (! filepath1.exists()) {
				// Every file in the directory is deleted before the new fetch, so older clips do
				// not pile up beside the new one.
				if (file.isDirectory()) {
					File[] files = file.listFiles();
					for (File file2 : files) {
						file2.delete();
					}
				}
				DownloadCallback adDirection = new DownloadCallback() {
					@Override
					public void recGetRes(InputStream instr, int totalLength, String tag1, String tag2) {
						// The writeStream result picks the branch; only 0 calls the listener,
						// while 1 and 2 just log.
						switch (new FileAccessUtil().writeStream(instr, totalLength, filepath1.getPath())) {
						case 0 :
							if (null != listener) {
								listener.downFinish(filepath1.getPath());
							}
							Logger.i("downloadVoice下载完成");
							break;
						case 1 :
							Logger.i("downloadVoice下载失败");
							break;
						case 2 :
							Logger.i("downloadVoice暂时不用处理");
							break;

						default :
							break;
						}
					}
					@Override
					public void recGetErr(String arg0, String arg1, String arg2) {
						Logger.i(arg1 + ":" + arg0 + ", tag2:" + arg2);
					}
				};
				// The DownloadThread is built with the callback and URL and then not kept; results
				// come back only through the callback.
				@SuppressWarnings("unused")
				DownloadThread adId = new DownloadThread(adDirection, voiceurl, "", "");
			} else {
				if (null != listener) {
					listener.downFinish(filepath1.getPath());
				}
			}
			// Set whether or not the file exists yet, so the returned path may name a file that is
			// still being written.
			filepath = filepath1.getPath();
		}
		return filepath;
	}
	/**
	 * Works like the URL-based downloadVoice but for the head picture: the URL is first stored
	 * through GlobalStaticVar.saveInfoToSp under "HEADPICKEY", old files are not deleted, and the
	 * name comes from the last URL segment.
	 */
	public static String downloadheadPic(final Context context,
			String voiceurl, final int id,
			final ChatEventListener listener) {
		String filepath = "";

		if (voiceurl != null && 0 < voiceurl.length() && null != context) {
			if (StringUtil.isNotEmpty(voiceurl)) {
				GlobalStaticVar.saveInfoToSp(context, "HEADPICKEY", voiceurl);
			}

			final File file = FileUtil.getSerHeadPicFile(context);
			String voiceName = "";
			try {
				voiceName = voiceurl.substring(voiceurl.lastIndexOf("/") + 1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			final File filepath1 = new File(file, voiceName);
			// When the file already exists no callback fires at all; only a fresh write returning
			// 0 reaches onheadPic.
			if (! filepath1.exists()) {

				DownloadCallback adDirection = new DownloadCallback() {
					@Override
					public void recGetRes(InputStream instr, int totalLength, String tag1, String tag2) {
						switch (new FileAccessUtil().writeStream(instr, totalLength, filepath1.getPath())) {
						case 0 :
							Logger.i("downloadheadPic下载完成===>" + (null != listener));
							if (null != listener) {
								listener.onheadPic(filepath1.getPath());
							}
							break;
						case 1 :
							Logger.i("downloadheadPic下载失败");
							break;
						case 2 :
							Logger.i("downloadheadPic暂时不用处理");
							break;

						default :
							break;
						}
					}
					@Override
					public void recGetErr(String arg0, String arg1, String arg2) {
						Logger.i(arg1 + ":" + arg0 + ", tag2:" + arg2);
					}
				};
				@SuppressWarnings("unused")
				DownloadThread adId = new DownloadThread(adDirection, voiceurl, "", "");
			}
			filepath = filepath1.getPath();
		}
		return filepath;
	}

	/**
	 * Fetches a chat voice message's audio from messages.imgUrl into the path already held in
	 * messages.file, and on a write result of 0 hands the whole message to onMessageReceived.
	 * Nothing is fetched when messages.file is empty.
	 */
	public static String downloadVoice(final Context context,
			final DBChatMessages messages,
			final ChatEventListener listener) {
		String filepath = "";

		if (messages != null && null != context && ! StringUtil.isEmpty(messages.file)) {
			final File filepath1 = new File(messages.file);
			if (! filepath1.exists()) {
				DownloadCallback adDirection = new DownloadCallback() {
					@Override
					public void recGetRes(InputStream instr, int totalLength, String tag1, String tag2) {
						switch (new FileAccessUtil().writeStream(instr, totalLength, filepath1.getPath())) {
						case 0 :
							if (null != listener) {
								Logger.i("DownLoadVOice", "onMessageReceived===1");
								listener.onMessageReceived(messages);
							}
							Logger.i("downloadVoice1下载完成");
							break;
						case 1 :
							Logger.i("downloadVoice1下载失败");
							break;
						case 2 :
							Logger.i("downloadVoice1暂时不用处理");
							break;

						default :
							break;
						}
					}
					@Override
					public void recGetErr(String arg0, String arg1, String arg2) {
						Logger.i(arg1 + ":" + arg0 + ", tag2:" + arg2);
					}
				};
				@SuppressWarnings("unused")
				DownloadThread adId = new DownloadThread(adDirection, messages.imgUrl, "", "");
			} else {
				// An existing file only produces this log line; no listener is called.
				Logger.e("DownLoadVoiceOrCacheImgUtil", "filepath1.exists=" + "downloadVoice1" + "=>");
			}
			filepath = filepath1.getPath();
		}
		return filepath;
	}

	/**
	 * Always fetches messages.imgUrl into messages.file with no existence check, so calling it
	 * again rewrites the image. A write result of 0 calls onMsgStateChanged with the message, and
	 * the returned path is messages.file.
	 */
	public static String downloadChatImg(final Context context,
			final DBChatMessages messages,
			final ChatEventListener listener) {
		String filepath = "";

		if (messages != null && 0 < messages.imgUrl.length() && null != context) {
			DownloadCallback adDirection = new DownloadCallback() {
				@Override
				public void recGetRes(InputStream instr, int totalLength, String tag1, String tag2) {
					switch (new FileAccessUtil().writeStream(instr, totalLength, messages.file)) {
					case 0 :
						listener.onMsgStateChanged(messages);
						Logger.i("ChatImg下载完成");
						break;
					case 1 :
						Logger.i("ChatImg下载失败");
						break;
					case 2 :
						Logger.i("ChatImg暂时不用处理");
						break;

					default :
						break;
					}
				}
				@Override
				public void recGetErr(String arg0, String arg1, String arg2) {
					Logger.i(arg1 + ":" + arg0 + ", tag2:" + arg2);
				}
			};
			@SuppressWarnings("unused")
			DownloadThread adId = new DownloadThread(adDirection, messages.imgUrl, "", "");
			filepath = messages.file;
		}
		return filepath;
	}

	/**
	 * 下载表情
	 *
	 * @param context
	 * @param expressionVOs
	 */
	public static void downloadExpressionImg(final Context context,
			List<ExpressionListVO> expressionVOs,
			final DownloadExpressionListener listener) {
		// Nothing happens, and the listener is never called, when the context, list or listener is
		// null or the list is empty.
		if (null != context && null != expressionVOs && 0 != expressionVOs.size() && null != listener) {
			final File expressonFile = FileUtil.getExpressonFile(context);
			// The directory is created up front so each item's File resolves against an existing
			// folder.
			if (!expressonFile.exists()) {
				expressonFile.mkdirs();
			}
			// listVOs is the pending set copied from the input, errlistVOs gathers failures and
			// successlistVOs gathers written items; every item's callbacks share all three, and
			// listVOs also serves as their lock.
			final List<ExpressionListVO> listVOs = new ArrayList<ExpressionListVO>();
			final List<ExpressionListVO> errlistVOs = new ArrayList<ExpressionListVO>();
			final List<ExpressionListVO> successlistVOs = new ArrayList<ExpressionListVO>();
			errlistVOs.clear();
			listVOs.clear();
			listVOs.addAll(expressionVOs);
			// The loop walks the caller's list while callbacks remove only from the copy, so
			// finished items never disturb this iteration.
			for (ExpressionListVO expressionVO : expressionVOs) {
				downLoadExpressionThread(listener, expressonFile, listVOs, errlistVOs, expressionVO, successlistVOs);
			}
		}
	}

	/**
	 * Resolves one expression item's file from its k field and fetches it from its u field, moving
	 * the item from listVOs into the success or error list when a result arrives. The callback
	 * that empties listVOs calls downFinish. Example: with three items where the second fails, the
	 * last to report sees size 0 and passes the two successes.
	 */
	private static void downLoadExpressionThread(
			final DownloadExpressionListener listener,
			final File expressonFile, final List<ExpressionListVO> listVOs,
			final List<ExpressionListVO> errlistVOs,
			final ExpressionListVO expressionVO,
			final List<ExpressionListVO> successlistVOs) {

		try {
			final File filepath1 = new File(expressonFile, expressionVO.k);
			// A k that resolves outside the expression directory is never fetched and counts as an
			// error at once, with the same empty-list check so the batch can still finish.
			if (!isInsideDir(expressonFile, filepath1)) {
				synchronized (listVOs) {
					listVOs.remove(expressionVO);
					errlistVOs.add(expressionVO);
					Logger.i("expression下载出错===》" + expressionVO.k);
					if (listVOs.size() == 0) {
						listener.downFinish(expressonFile.getPath(), successlistVOs);
					}
				}
				return;
			}
			DownloadCallback adDirection = new DownloadCallback() {
				@Override
				public void recGetRes(InputStream instr, int totalLength, String tag1, String tag2) {
					// The write runs outside the lock; only the bookkeeping is held under it, so
					// removal, size check and downFinish form one step.
					int result = new FileAccessUtil().writeStream(instr, totalLength, filepath1.getPath());
					synchronized (listVOs) {
						switch (result) {
						case 0 :
							listVOs.remove(expressionVO);
							successlistVOs.add(expressionVO);
							break;
						case 1 :
							listVOs.remove(expressionVO);
							errlistVOs.add(expressionVO);
							Logger.i("expression下载失败");
							break;
						case 2 :
							listVOs.remove(expressionVO);
							errlistVOs.add(expressionVO);
							Logger.i("暂时不用处理");
							break;

						// Any other result code leaves the item in listVOs.
						default :
							break;
						}

						Logger.i("downLoadVoiceOrCacheImgUtil", "listVOs.size()===>" + listVOs.size());
						if (listVOs.size() == 0) {
							listener.downFinish(expressonFile.getPath(), successlistVOs);
						}
					}
				}
				@Override
				public void recGetErr(String arg0, String arg1, String arg2) {
					// A transport error is booked the same way as a failed write.
					synchronized (listVOs) {
						listVOs.remove(expressionVO);
						errlistVOs.add(expressionVO);
						Logger.i("expression下载出错===》" + arg0);
						if (listVOs.size() == 0) {
							listener.downFinish(expressonFile.getPath(), successlistVOs);
						}
					}
				}
			};
			@SuppressWarnings("unused")
			DownloadThread adId = new DownloadThread(adDirection, expressionVO.u, "", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Compares canonical paths, which resolve "." and ".." segments, and requires a separator
	 * after the base so a sibling such as "/x/exp2" does not match base "/x/exp". Example: k
	 * "../a.png" resolves beside the directory and fails the check.
	 */
	private static boolean isInsideDir(File dir, File target) throws java.io.IOException {
		String base = dir.getCanonicalPath();
		String path = target.getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return path.startsWith(prefix);
	}

	/**
	 * 下载商品缓存图片
	 *
	 * @param context
	 * @param orderMessage
	 * @param listener
	 */
	public static void downloadGoodsCacheImg(
			final Context context,
			final OnCIMMessageListener listener,
			final DBChatMessages orderMessage) {
		// Runs only when the message carries a product with a non-empty productImg.
		if (null != context && null != orderMessage && null != orderMessage.productJsonInfoVO
				&& ! StringUtil.isEmpty(orderMessage.productJsonInfoVO.productImg)) {

			final File file = FileUtil.getImgCacheFile(context);

			if (! file.exists()) {
				file.mkdirs();
			}

			// cacheImgUrl is reset so it holds only the one local path for this product, replacing
			// any earlier paths.
			if (orderMessage.cacheImgUrl == null) {
				orderMessage.cacheImgUrl = new ArrayList<String>();
				orderMessage.cacheImgUrl.clear();
			} else {
				orderMessage.cacheImgUrl.clear();
			}
				String imgkey = orderMessage.productJsonInfoVO.productImg;
				if (! StringUtil.isEmpty(imgkey)) {
					String voiceName = imgkey.substring(imgkey.lastIndexOf("/") + 1);
					final File filepath1 = new File(file, voiceName);
					// The path is recorded before the fetch starts, so a listener may read it
					// while the file is still missing.
					orderMessage.cacheImgUrl.add(filepath1.getPath());

					// A missing file notifies only after a write returning 0; a cached file
					// notifies straight away in the else branch.
					if (! filepath1.exists()) {
						DownloadCallback adDirection = new DownloadCallback() {
							@Override
							public void recGetRes(InputStream instr, int totalLength, String tag1, String tag2) {
								switch (new FileAccessUtil().writeStream(instr, totalLength, filepath1.getPath())) {
								case 0 :
									if (null != listener) {
										Logger.i("DownLoadVOice", "onMsgStateChanged===4");
										listener.onMsgStateChanged(orderMessage);
									}
									Logger.i("downloadCacheImg下载完成");
									break;
								case 1 :
									Logger.i("downloadCacheImg下载失败");
									break;
								case 2 :
									Logger.i("暂时不用处理");
									break;

								default :
									break;
								}
							}
							@Override
							public void recGetErr(String arg0, String arg1, String arg2) {
								Logger.i(arg1 + ":" + arg0 + ", tag2:" + arg2);
							}
						};
						@SuppressWarnings("unused")
						DownloadThread adId = new DownloadThread(adDirection, imgkey, "", "");
					} else {
						if (null != listener && null != orderMessage) {
							Logger.i("DownLoadVOice", "onMsgStateChanged===15");
							listener.onMsgStateChanged(orderMessage);
						}
					}
				}
		}
	}
	/**
	 * 下载订单缓存图片
	 *
	 * @param context
	 * @param orderMessage
	 * @param listener
	 */
	public static void downloadOrderCacheImg(
			final Context context,
			final OnCIMMessageListener listener,
			final DBChatMessages orderMessage) {
		// Builds cacheImgUrl from the order's proList and downloads any missing thumbnails; it
		// needs productJsonInfoVO and its proList to be non-null.
		if (null != context && null != orderMessage && null != orderMessage.productJsonInfoVO
				&& null != orderMessage.productJsonInfoVO.proList) {

			final File file = FileUtil.getImgCacheFile(context);

			if (! file.exists()) {
				file.mkdirs();
			}
			List<OrderItemListVO> orderItemListVOs = orderMessage.productJsonInfoVO.proList;
			if (orderMessage.cacheImgUrl == null) {
				orderMessage.cacheImgUrl = new ArrayList<String>();
				orderMessage.cacheImgUrl.clear();
			} else {
				orderMessage.cacheImgUrl.clear();
			}
			Logger.e("===downloadOrderCacheImg===>", "orderItemListVOs.size()=1=>" + orderItemListVOs.size());
			// The first pass fills cacheImgUrl completely before any download starts, so the list
			// is final when the first onMsgStateChanged arrives. Entries with an empty subOrderImg
			// are skipped, and an entry at index 3 that has an image ends the loop. Example:
			// images at indices 0 through 3 give three paths.
			for (int i = 0; i < orderItemListVOs.size(); i ++) {
				String imgkey = orderItemListVOs.get(i).subOrderImg;
				Logger.e("===downloadOrderCacheImg===>", "orderItemListVOs.size()=3=>" + imgkey);
				if (! StringUtil.isEmpty(imgkey)) {
					if (i == 3) {
						break;
					}
					String voiceName = imgkey.substring(imgkey.lastIndexOf("/") + 1);
					final File filepath1 = new File(file, voiceName);
					orderMessage.cacheImgUrl.add(filepath1.getPath());

				}
			}
			Logger.e("===downloadOrderCacheImg===>", "orderItemListVOs.size()=2=>" + orderMessage.cacheImgUrl);
			// The second pass applies the same skip and stop rules over the same list, so it
			// fetches exactly the images whose paths were just recorded.
			for (int i = 0; i < orderItemListVOs.size(); i ++) {
				String imgkey = orderItemListVOs.get(i).subOrderImg;
				if (! StringUtil.isEmpty(imgkey)) {
					if (i == 3) {
						break;
					}
					String voiceName = imgkey.substring(imgkey.lastIndexOf("/") + 1);
					final File filepath1 = new File(file, voiceName);

					// Each image notifies on its own, so onMsgStateChanged can run once per image
					// for the same message, at once for cached files or after each write returning
					// 0.
					if (! filepath1.exists()) {
						DownloadCallback adDirection = new DownloadCallback() {
							@Override
							public void recGetRes(InputStream instr, int totalLength, String tag1, String tag2) {
								switch (new FileAccessUtil().writeStream(instr, totalLength, filepath1.getPath())) {
								case 0 :
									if (null != listener) {
										Logger.i("DownLoadVOice", "onMsgStateChanged===4");
										listener.onMsgStateChanged(orderMessage);
									}
									Logger.i("downloadCacheImg下载完成");
									break;
								case 1 :
									Logger.i("downloadCacheImg下载失败");
									break;
								case 2 :
									Logger.i("暂时不用处理");
									break;

								default :
									break;
								}
							}
							@Override
							public void recGetErr(String arg0, String arg1, String arg2) {
								Logger.i(arg1 + ":" + arg0 + ", tag2:" + arg2);
							}
						};
						@SuppressWarnings("unused")
						DownloadThread adId = new DownloadThread(adDirection, imgkey, "", "");
					} else {
						if (null != listener && null != orderMessage) {
							Logger.i("DownLoadVOice", "onMsgStateChanged===14");
							listener.onMsgStateChanged(orderMessage);
						}
					}
				}
			}
		}
	}


	/**
	 * 下载订单缓存图片
	 *
	 * @param context
	 * @param orderMessage
	 * @param listener
	 */
	public static void downloadOrderOfB(
			final Context context,
			final OnCIMMessageListener listener,
			final DBChatMessages orderMessage) {
		// Uses the same two-pass scheme as downloadOrderCacheImg, but reads orderofBVO.productList
		// and each item's img field.
		if (null != context && null != orderMessage && null != orderMessage.orderofBVO
				&& null != orderMessage.orderofBVO.productList) {

			final File file = FileUtil.getImgCacheFile(context);

			if (! file.exists()) {
				file.mkdirs();
			}
			List<OrderOfBitemVO> orderOfBitemVOs = orderMessage.orderofBVO.productList;
			if (orderMessage.cacheImgUrl == null) {
				orderMessage.cacheImgUrl = new ArrayList<String>();
				orderMessage.cacheImgUrl.clear();
			} else {
				orderMessage.cacheImgUrl.clear();
			}
			Logger.e("===downloadOrderofBCacheImg===>", "orderItemListVOs.size()=1=>" + orderOfBitemVOs.size());
			// The same rules apply: empty images are skipped, and an imaged entry at index 3 ends
			// the loop.
			for (int i = 0; i < orderOfBitemVOs.size(); i ++) {
				String imgkey = orderOfBitemVOs.get(i).img;
				Logger.e("===downloadOrderofBCacheImg===>", "orderItemListVOs.size()=3=>" + imgkey);
				if (! StringUtil.isEmpty(imgkey)) {
					if (i == 3) {
						break;
					}
					String voiceName = imgkey.substring(imgkey.lastIndexOf("/") + 1);
					final File filepath1 = new File(file, voiceName);
					orderMessage.cacheImgUrl.add(filepath1.getPath());

				}
			}
			Logger.e("===downloadOrderofBCacheImg===>", "orderItemListVOs.size()=2=>" + orderMessage.cacheImgUrl);
			// The second pass repeats the same rules so the downloads match the recorded paths.
			for (int i = 0; i < orderOfBitemVOs.size(); i ++) {
				String imgkey = orderOfBitemVOs.get(i).img;
				if (! StringUtil.isEmpty(imgkey)) {
					if (i == 3) {
						break;
					}
					String voiceName = imgkey.substring(imgkey.lastIndexOf("/") + 1);
					final File filepath1 = new File(file, voiceName);

					// Cached files notify at once; missing ones notify after their own write
					// returns 0.
					if (! filepath1.exists()) {
						DownloadCallback adDirection = new DownloadCallback() {
							@Override
							public void recGetRes(InputStream instr, int totalLength, String tag1, String tag2) {
								switch (new FileAccessUtil().writeStream(instr, totalLength, filepath1.getPath())) {
								case 0 :
									if (null != listener) {
										Logger.i("DownLoadVOice", "onMsgStateChanged===4");
										listener.onMsgStateChanged(orderMessage);
									}
									Logger.i("downloadOrderofBCacheImg下载完成");
									break;
								case 1 :
									Logger.i("downloadOrderofBCacheImg下载失败");
									break;
								case 2 :
									Logger.i("暂时不用处理");
									break;

								default :
									break;
								}
							}
							@Override
							public void recGetErr(String arg0, String arg1, String arg2) {
								Logger.i(arg1 + ":" + arg0 + ", tag2:" + arg2);
							}
						};
						@SuppressWarnings("unused")
						DownloadThread adId = new DownloadThread(adDirection, imgkey, "", "");
					} else {
						if (null != listener && null != orderMessage) {
							Logger.i("DownLoadVOice", "onMsgStateChanged===14");
							listener.onMsgStateChanged(orderMessage);
						}
					}
				}
			}
		}
	}
}
