/*
 * Provides file helpers for recursive deletion, a readability check, and two writers that stage
 * content in a sibling ".hdd" file and rename it onto the target after the bytes are written.
 * writeStream keeps per-instance progress state: it stores the expected size, counts bytes as they
 * are read, and polls active between reads so clearing that flag stops the transfer. Results come
 * back as integer codes, with failures logged through ScreenLogger instead of thrown.
 */
package hz.dodo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * <b>读写文件工具类</b></br></br>
 */
public class FileAccessUtil {

	int expectedSize;// 文件预期大小
	/**
	 * Reset to 0 at each writeStream call and increased per read, so it counts bytes taken from
	 * the stream even before they reach disk.
	 */
	int bytesWritten;// 已经写入大小
	/**
	 * Checked after each successful read in writeStream; once false the method returns 2 and
	 * leaves the partial .hdd file in place.
	 */
	boolean active = true;// 是否活动

	/**
	 * 删除文件
	 * @return 1, 删除文件失败 0, 删除文件成功
	 */
	public static int deleteRecursive(File fileOrDirectory) {
		int nResult = 0;
		try{
		if (fileOrDirectory != null) {
			// Children go first because File.delete only removes empty directories; their results
			// are ignored, so the return code reflects only the final delete.
			if (fileOrDirectory.isDirectory()) {
				String[] children = fileOrDirectory.list();
				for (int i = 0; i < children.length; i++) {
					File child = new File(fileOrDirectory, children[i]);
					if (child.isDirectory()) {
						deleteRecursive(child);
					} else if (child.isFile()) {
						child.delete();
					}
				}
			}
			// A null argument skips everything and returns 0; a failed delete of the argument
			// itself returns 1.
			if (fileOrDirectory.delete() == false) {
				nResult = 1;
			} else {
				nResult = 0;
			}
		}
		} catch (Exception e) {
			ScreenLogger.error("FileUtil delete error: " + e.toString());
			nResult = 1;
		}
		return nResult;
	}

	/**
	 * 文件是否存在
	 * @param sFilename, 文件名、路径
	 * @return File 文件存在且可读时返回该文件, 否则返回 null
	 */
	public static File getReadableFile(String sFilename) {
		File file = null;
		try {
			// A null or empty name yields null without touching the filesystem.
			if (sFilename == null || sFilename.length() <= 0) {
				file = null;
			} else {
				file = new File(sFilename);
				if (!file.exists() || !file.canRead()) {
					file = null;
				}
			}
			} catch (Exception e) {
				ScreenLogger.error("FileUtil fileExists error: " + e.toString());
				file=null;
			}
			return file;
	}

	/**
	 * 写文件，从数据流中
	 * @param fis, 数据流
	 * @param nLength, 数据流长度
	 * @param szFileName, 文件名路径
	 * @return 1, 失败 0, 成功  2,中止
	 * @description 写入临时文件,写入完毕，更改文件名，如果目录不存在，首先创建该目录。
	 */
	public int writeStream(InputStream fis, int nLength,
			String szFileName) {
		FileOutputStream fos = null;
		try {
			this.expectedSize=nLength;
			bytesWritten=0;
			ScreenLogger.debug("写文件路径:"+szFileName);
			// The parent directory is the text before the last "/", e.g. "/sdcard/a/b.txt" creates
			// "/sdcard/a"; a name with no slash throws inside substring and the catch returns 1.
			File file1 = new File(szFileName.substring(0, szFileName
					.lastIndexOf("/")));
			if (!file1.exists())
				file1.mkdirs();
			// Bytes go to szFileName + ".hdd" first, so an interrupted write leaves only that file
			// and not a partial target.
			file1 = new File(szFileName + ".hdd");

			if (file1.exists()) {
				file1.delete();
			}

			if (file1.createNewFile()) {
				fos = new FileOutputStream(file1, true);
				byte[] buf = new byte[5120];
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				int nRead = 0, nTotal = 0;

				// Reads 5120-byte chunks into bos and writes once 65536 bytes gather, e.g. 13 full
				// reads total 66560 bytes and trigger a write, while 12 reach only 61440.
				while (true) {
					nRead = fis.read(buf);
					if (nRead == -1) {
						break;
					}
					if(!active){
						return 2;
					}
					bos.write(buf, 0, nRead);
					nTotal = nTotal + nRead;
					bytesWritten=nRead+bytesWritten;
					// 如果缓冲区满64K,写文件
					if (nTotal >= 64 * 1024) {
						fos.write(bos.toByteArray());
						bos.reset();
						nTotal = 0;
					}
				}
				// Writes whatever stayed below the 64 KB threshold, possibly nothing.
				try {
					fos.write(bos.toByteArray());
				} catch (Exception ex) {
					ScreenLogger.error("最后一部分不用写=" + ex.toString());
					return 1;
				}
				// A non-negative nLength must equal the .hdd file length or the method returns 1
				// without renaming; a negative nLength skips the check.
				if (nLength >= 0 && nLength != file1.length()) {
					return 1;
				}

				File file2 = new File(szFileName);
				if (file2.exists()) {
					file2.delete();
				}
				boolean status = file1.renameTo(file2);
				if (!status) {
					return 1;

				}
			} else {
				return 1;
			}

			return 0;
		} catch (Exception e) {
			ScreenLogger.error("FileUtil write(filefis...) error: " + e.toString());
			return 1;
		} finally {
			// Runs on every path, including the early returns of 1 and 2, so the stream is flushed
			// and closed.
			if (fos != null) {
				try {
					fos.flush();
					fos.close();
				} catch (Exception e) {
					ScreenLogger.error("write(fos)=" + e.toString());
				}
			}
		}
	}

	/**
	 * 写文件，从字符串
	 * @param value, 要写入的字符串
	 * @param szFileName, 文件名路径
	 * @return 1, 失败 0, 成功
	 * @description 如果目录不存在，首先创建该目录。
	 */
	public int writeString(String value, String szFileName) {
		FileOutputStream fos = null;
		try {
			// A null value or null name returns 1.
			if (value !=null && szFileName!=null) {
				File file1 = new File(szFileName.substring(0, szFileName
						.lastIndexOf("/")));
				if (!file1.exists())
					file1.mkdirs();
				file1 = new File(szFileName + ".hdd");

				if (file1.exists()) {
					file1.delete();
				}

				if (file1.createNewFile()) {
					fos = new FileOutputStream(file1, true);
					// getBytes() encodes with the platform default charset.
					fos.write(value.getBytes());

					File file2 = new File(szFileName);
					if (file2.exists()) {
						file2.delete();
					}
					if (!file1.renameTo(file2)) {
						return 1;
					}
				} else {		
					return 1;

				}

				 return 0;
			} else {
				return 1;
			}
		} catch (Exception e) {
			System.out.println("FileUtil write(bytes[]...) error: " + e.toString());
			return 1;
		} finally {
			if (fos != null) {
				try {
					fos.flush();
					fos.close();
				} catch (Exception e) {
					ScreenLogger.error("writeAppend(fos)=" + e.toString());
				}
			}
		}
	}

}
