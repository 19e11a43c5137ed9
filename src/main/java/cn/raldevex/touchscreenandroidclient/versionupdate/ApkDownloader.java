/*
 * Helpers for fetching an APK: finding a readable APK file, running a process and capturing its
 * output, deleting a directory tree, and streaming a download into a temporary file. The temp file
 * is renamed over the target only when its length checks out. downloadToFile resets and updates
 * expectedLength and downloadedLength as it reads. It returns 2 if running is false at a chunk
 * check.
 */
package cn.raldevex.touchscreenandroidclient.versionupdate;

import android.content.Context;

import cn.raldevex.mmbclient.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ApkDownloader {

	/**
	 * Polled after each read in downloadToFile; set to false to stop the download with result 2.
	 */
	public boolean running;
	public int expectedLength;
	public int downloadedLength;

	Context context;

	public ApkDownloader(Context context) {
		super();
		this.context = context;
		this.running = true;
		this.expectedLength = 0;
		this.downloadedLength = 0;
	}

	/**
	 * 将APK代表的文件返回
	 * 
	 * @param context
	 * @param path
	 * @return 返回null表示文件不存在
	 */
	public static File getApkFile(Context context, String path) {
		File apk = null;
		try {
			if (path != null && path.length() > 0) {
				apk = new File(path);
				// chmod 705 runs only when the path lies under the app's internal files directory,
				// and targets the mmbclient and mmbclient/apk folders.
				if (path.contains(context.getFilesDir().getAbsolutePath())) {// 如果使用的是默认的存储路径
																				// 那么就赋予相应的文件许可权
					String permission1 = "chmod";
					String permission2 = "705";
					String absolute = context.getFilesDir().getAbsolutePath() + "/mmbclient";
					String absolute1 = context.getFilesDir().getAbsolutePath() + "/mmbclient/apk";
					String[] cmd1 = new String[] { permission1, permission2, absolute };
					String[] cmd2 = new String[] { permission1, permission2, absolute1 };
					runCommand(cmd1);
					runCommand(cmd2);
				}
				// A path that does not exist or cannot be read yields null, as do an empty path
				// and any exception.
				if (apk.exists() && apk.canRead()) {

				} else {
					apk = null;// 无法读取也抹去
				}
			}
		} catch (Exception e) {
			apk = null;
		}
		return apk;
	}

	/**
	 * 执行命令控制台,并返回执行结果
	 * 
	 * @param cmds
	 *            字符数组,如{"chmod", "705", LOCK_FILE};
	 * @return
	 */
	public static String runCommand(final String[] cmds) {
		InputStream stdoutstream = null;
		InputStream errstream = null;
		Process process = null;
		ProcessBuilder builder = new ProcessBuilder(cmds);
		try {
			ByteArrayOutputStream byteArrOutputStream = new ByteArrayOutputStream();
			process = builder.start();
			errstream = process.getErrorStream();
			int ch;
			// The error stream is drained fully before stdout, so the result is stderr, a newline,
			// then stdout; any failure returns "".
			while ((ch = errstream.read()) != -1) {
				byteArrOutputStream.write(ch);
			}
			byteArrOutputStream.write('\n');
			stdoutstream = process.getInputStream();
			int c;
			while ((c = stdoutstream.read()) != -1) {
				byteArrOutputStream.write(c);
			}
			byte[] bytes = byteArrOutputStream.toByteArray();
			return new String(bytes);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (errstream != null) {
					errstream.close();
				}
				if (stdoutstream != null) {
					stdoutstream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (process != null) {
				process.destroy();
			}
		}
		return "";
	}

	/**
	 * 
	 * 删除 file 下 包括自己的所有文件夹 file
	 * 当需要删除一个目录时，如果该目录不为空，必须先递归删除目录中所有的子目录和文件，然后该目录才可以被删除。
	 * recursive :递归,回归,循环
	 * 
	 * @param file
	 * @return
	 */
	public static boolean deleteRecursively(File file) {
		boolean res = false;

		if (file == null) {
			return res;
		}

		try {
			// 判断是否是一个目录
			if (file.isDirectory()) {
				// 获得一个抽象路径列表
				String[] children = file.list();
				int coud = children.length;
				for (int i = 0; i < coud; i++) {
					File child = new File(file, children[i]);
					if (child.isDirectory()) {
						// Results of child deletions are ignored; the return value reflects only
						// the final delete, which fails if anything inside remains.
						deleteRecursively(child);
					} else if (child.isFile()) {
						child.delete();
					}
				}
			}

			res = file.delete();
		} catch (Exception e) {
		}
		return res;
	}

	public int downloadToFile(InputStream reader, int allLen, String apkPath) throws IOException {

		try {
			File downloadFile = null;
			this.expectedLength = allLen;
			this.downloadedLength = 0;

			// apkPath must contain "/", since its parent folder is taken as everything before the
			// last slash.
			String downloadPathStr = apkPath.substring(0, apkPath.lastIndexOf("/"));
			File downloadPath = new File(downloadPathStr);
			if (!downloadPath.exists()) {
				downloadPath.mkdirs();
			}

			// Data goes to apkPath plus ".mmbclient", so an existing APK is replaced only after a
			// complete download.
			downloadFile = new File(apkPath + ".mmbclient"); // 创建一个临时的apk文件
			if (downloadFile.exists()) {
				downloadFile.delete();
			}
			if (!downloadFile.createNewFile()) {
				return 1;
			}
			FileOutputStream writer = new FileOutputStream(downloadFile, true);
			try {
			ByteArrayOutputStream tempBuf = new ByteArrayOutputStream();
			byte[] buffer = new byte[5 * 1024];
			int tempLength = 0;
			int count = 0;
			while ((count = reader.read(buffer)) != -1) {
				// Cancellation is seen only after a read returns; the partial temp file is left
				// behind.
				if (!running) {// 用户取消下载
					writer.close();
					return 2;
				}
				tempBuf.write(buffer, 0, count);
				tempLength += count;
				downloadedLength += count;
				// With 5 KB reads, 13 chunks (66,560 bytes) reach the 64 KB threshold before the
				// first write.
				if (tempLength >= 64 * 1024) {// 到64*1024写一下，减少磁盘写入次数
					writer.write(tempBuf.toByteArray());
					tempBuf.reset();
					tempLength = 0;
				}
			}
			// Flushes whatever is left below the threshold after the stream ends.
			writer.write(tempBuf.toByteArray());
			} finally {
				writer.close();
			}
			// A negative allLen means the length is unknown and any size is accepted; otherwise
			// the file must match exactly. The result is 0 when the rename succeeds, 1 otherwise.
			if (allLen < 0 || allLen == downloadFile.length()) {
				File newFile = new File(apkPath);
				if (newFile.exists()) {
					newFile.delete(); // 删除progarm.apk
				}
				if (downloadFile.renameTo(newFile)) {// 修改downloadFile的文件名，如果失败返回1
					return 0;
				}// 改名成功就代表完成 直接返回0
				else {
					return 1;
				}
			} else {
				return 1;
			}
		} catch (Exception e) {
			LogUtil.logWarn(e.getMessage());
			// Logged, then rethrown to the caller.
			throw e;
		}
	}

}
