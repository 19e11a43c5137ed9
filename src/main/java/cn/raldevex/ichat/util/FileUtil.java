/*
 * Manages the app's local storage. createFiles builds a per-account tree of image, voice and
 * chatMsg folders under the mmbichat folder on external storage, and records their paths in the
 * static path fields. Later calls such as getImgFile, getVoiceFile, saveVoice, saveBitmap,
 * delVoice and deletefileByTime build on those fields. Until createFiles has run with storage
 * mounted, the fields stay empty and the paths built from them begin at the bare separator. The
 * other helpers return folders inside the app's private files and cache directories, creating them
 * on demand, and also copy files into streams, decode scaled bitmaps and check the size of
 * external storage.
 */
package cn.raldevex.ichat.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.util.Log;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil
{
	private static final String MMBICHAT = "mmbichat";
	private static final String IMAGE = "image";
	private static final String VOICE = "voice";
	private static final String CHATMSG = "chatMsg";
	/** 图片文件后缀名 .jpg */
	public static final String _JPG = ".jpg";
	public static final String _JPEG = ".jpeg";
	public static final String _PNG = ".png";
	public static final String _GIF = ".gif";
	public static final String _BMP = ".bmp";
	public static final String _JPG1 = ".JPG";
	public static final String _JPEG1 = ".JPEG";
	public static final String _PNG1 = ".PNG";
	public static final String _GIF1 = ".GIF";
	public static final String _BMP1 = ".BMP";
	public static final String _TXT = ".txt";
	public static final String _S = "\"";
	public static final String _IMG = "IMG_";
	public static final String JPG = "jpg";
	public static final String DDM = ".ddm";
	public static final String TXT = "txt";
	/**
	 * These path fields are set only by createFiles and stay empty until it runs.
	 */
	public static String imageFilePath = "";
	public static String voiceFilePath = "";
	public static String chatFilePath = "";
	public static String apkFilePath = "";
	/** 日志 */
	private static final String TAG = "FileUtil";

	/**
	 * Builds <sd>/mmbichat/<jid> and its image, voice and chatMsg subfolders; for example, with
	 * jid "a" the image folder becomes <sd>/mmbichat/a/image. When getSDPath returns the empty
	 * string, nothing happens and the path fields keep their previous values.
	 */
	public static void createFiles(String jid)
	{
		if (StringUtil.isNotEmpty(getSDPath()))
		{
			String accountPath = getSDPath() + File.separator + MMBICHAT
					+ File.separator + jid;
			File accountFile = null;
			accountFile = new File(accountPath);
			if (!accountFile.exists())
			{
				accountFile.mkdirs();
			}
			// Permission bits are adjusted only when the folder cannot already be read or
			// executed.
			if (!accountFile.canRead())
			{
				accountFile.setReadable(true);
				accountFile.setWritable(true);
			}
			if (!accountFile.canExecute())
			{
				accountFile.setExecutable(true);
			}
			File imageFile = new File(accountPath + File.separator + IMAGE);
			// The path is recorded even if mkdirs fails, so later calls still point at this
			// location.
			imageFilePath = imageFile.getPath();
			if (!imageFile.exists())
			{
				imageFile.mkdirs();
			}
			File voiceFile = new File(accountPath + File.separator + VOICE);
			voiceFilePath = voiceFile.getPath();
			if (!voiceFile.exists())
			{
				voiceFile.mkdirs();
			}
			File chatMsgFile = new File(accountPath + File.separator + CHATMSG);
			chatFilePath = chatMsgFile.getPath();
			if (!chatMsgFile.exists())
			{
				chatMsgFile.mkdirs();
			}
		}
	}

	/**
	 * 删除voice文件
	 * 
	 * @param fileMd5
	 */
	public static void delVoice(String fileMd5)
	{
		File file = new File(voiceFilePath + File.separator + fileMd5);
		// Only a regular file is removed; a folder with the same name is left in place.
		if (file.exists() && file.isFile())
		{
			file.delete();
		}
	}

	/**
	  * 删除路径文件
	 * @param url
	 * @return
	 */
	public static boolean deletefile(String url)
	{
		try
		{
			if (false)
			{
				throw new FileNotFoundException();
			}
			// Removes a file, or for a folder removes each entry recursively and then the folder
			// itself; every path that returns gives true.
			File file = new File(url);
			if (!file.isDirectory())
			{
				file.delete();
			}
			else if (file.isDirectory())
			{
				String[] filelist = file.list();
				for (int i = 0; i < filelist.length; i++)
				{
					File delfile = new File(url + File.separator + filelist[i]);
					if (!delfile.isDirectory())
					{
						delfile.delete();
					}
					else if (delfile.isDirectory())
					{
						deletefile(url + File.separator + filelist[i]);
					}
				}
				// The folder is deleted last because File.delete cannot remove a directory that
				// still has entries.
				file.delete();
			}
		}
		catch (FileNotFoundException e)
		{
			System.out.println("deletefile() Exception:" + e.getMessage());
		}
		return true;
	}

	/**
	 * 通过时间删除本地文件
	 * @param time
	 * @return
	 */
	public static boolean deletefileByTime(long time)
	{
		// Works only after createFiles has set imageFilePath; otherwise it returns false without
		// touching anything.
		if (!StringUtil.isEmpty(imageFilePath))
		{
			File file = new File(imageFilePath);
			File file1 = new File(voiceFilePath);
			if (!file.exists())
			{
				file.mkdirs();
			}
			if (!file1.exists())
			{
				file1.mkdirs();
			}
			try
			{
				for (String tmp : file.list())
				{
					// Image names are expected as IMG_<millis>.jpg. For IMG_1000.jpg the text
					// between the prefix and the suffix parses to 1000, and the file is deleted
					// when time is greater than 1000.
					if (tmp.contains(_IMG) && tmp.contains(_JPG))
					{
						// A name whose middle part is not a number throws here; the catch then
						// returns false and ends both passes, so the remaining files are left in
						// place.
						long fileTime = Long.parseLong(tmp.substring(
								tmp.indexOf(_IMG) + _IMG.length(),
								tmp.indexOf(_JPG)));
						if (time > fileTime)
						{
							File deleteFile = new File(file + File.separator
									+ tmp);
							deleteFile.delete();
						}
					}
				}
				// Lists the voice folder after the first pass and removes <millis>.ddm files older
				// than time.
				for (String tmp1 : file1.list())
				{
					if (tmp1.endsWith(DDM))
					{
						long fileTime = Long.parseLong(tmp1.substring(0,
								tmp1.indexOf(DDM)));
						if (time > fileTime)
						{
							File deleteFile = new File(file1 + File.separator
									+ tmp1);
							deleteFile.delete();
						}
					}
				}
				return true;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return false;
			}
		}
		return false;
	}

	/**
	 * Appends the file's bytes to dos in 100-byte reads and returns the same stream without
	 * closing it. The result is null for an empty url or when reading or writing throws; with a
	 * null dos the file is still read but nothing is written.
	 */
	public static DataOutputStream fileToIOStream(String url,
			DataOutputStream dos)
	{
		if (!StringUtil.isEmpty(url))
		{
			File file = new File(url);
			InputStream is = null;
			try
			{
				int len = 0;
				byte[] buffer = new byte[100];
				is = new FileInputStream(file);
				while ((len = is.read(buffer)) != -1)
				{
					if (dos != null)
					{
						dos.write(buffer, 0, len);
					}
				}
			}
			catch (Exception e)
			{
				dos = null;
				e.printStackTrace();
			}
			finally
			{
				if (is != null)
				{
					try
					{
						is.close();
					}
					catch (IOException e)
					{
					}
				}
			}
			return dos;
		}
		return null;
	}

	/***
	 * 放大缩小图片
	 * 
	 * @param bitName
	 * @return
	 */
	public static Bitmap getBitMapFromFile(String bitName)
	{
		Bitmap bitmap = null;
		try
		{
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// With inJustDecodeBounds set, this decode only fills outWidth and outHeight, so the
			// image size is known before any pixels are loaded.
			bitmap = BitmapFactory.decodeFile(bitName, options);
			int width = options.outWidth;
			int height = options.outHeight;
			int maxWidth = MmbUtil.uiWidthPxToScreenPx(480);
			int maxHeight = MmbUtil.uiHeightPxToScreenPx(480);
			options.inSampleSize = 1;
			// The longer side sets the sample size by integer division. A 1500×900 image with a
			// maximum width of 480 requests 1500 / 480 = 3, a third of each side; a side within
			// its maximum keeps the value 1.
			if (width > height)
			{
				if (width > maxWidth)
				{
					options.inSampleSize = width / maxWidth;
				}
			}
			else
			{
				if (height > maxHeight)
				{
					options.inSampleSize = height / maxHeight;
				}
			}
			options.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(bitName, options);
			return bitmap;
		}
		catch (OutOfMemoryError e)
		{
		}
		// After an out-of-memory error this returns the bitmap from the bounds-only pass, which is
		// null.
		return bitmap;
	}

	/**
	 * 获取系统表情文件夹
	 * 
	 * @param context
	 * @return File
	 */
	public static File getExpressonFile(Context context)
	{
		// Returns <files dir>/expression and creates it if missing; getNativeExpressonFile,
		// getSerHeadPicFile and getSerIntroduceVoiceFile follow the same pattern with their own
		// folder names.
		File iconFile = context.getFilesDir();
		String expression = iconFile.getPath() + File.separator + "expression";
		File file = new File(expression);
		if (!file.exists())
		{
			file.mkdirs();
		}
		return file;
	}

	/**
	 * 图片加载时的缓存文件夹
	 * 
	 * @param context
	 * @return File
	 */
	public static File getImgCacheFile(Context context)
	{
		// Unlike the other folders, this one sits in the cache directory, which the system may
		// clear.
		File file = context.getCacheDir();
		String imgCache = file.getPath() + File.separator + "imgcache";
		File iconFile = new File(imgCache);
		if (!iconFile.exists())
		{
			iconFile.mkdirs();
		}
		return iconFile;
	}

	/**
	 * 
	 * @param fileName
	 * @return
	 */
	public static File getImgFile(String fileName)
	{
		// Only the parent folder is created; the file itself is left for the caller to write.
		File file = new File(imageFilePath + File.separator + fileName);
		if (!file.exists())
		{
			file.getParentFile().mkdirs();
		}
		return file;
	}

	/**
	 * 获取本地表情文件夹
	 * 
	 * @param context
	 * @return File
	 */
	public static File getNativeExpressonFile(Context context)
	{
		File iconFile = context.getFilesDir();
		String expression = iconFile.getPath() + File.separator
				+ "native_expression";
		File file = new File(expression);
		if (!file.exists())
		{
			file.mkdirs();
		}
		return file;
	}

	public static String getRootpath()
	{
		return getSDPath() + File.separator + MMBICHAT;
	}

	/**
	 * Returns the external storage root when the state is mounted; otherwise it returns the empty
	 * string from new File(""), which createFiles treats as no storage.
	 */
	public static String getSDPath()
	{
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		File sdDir = null;
		if (sdCardExist)
		{
			sdDir = Environment.getExternalStorageDirectory();
		}
		else
			sdDir = new File("");
		return sdDir.toString();
	}

	/**
	 * The total size in bytes is block size times block count; when the directory is null, a fixed
	 * 1048576000 bytes (1000 MiB) is returned instead.
	 */
	public static long getSDTotalSize(Context context)
	{
		long totalSpace = 0;
		File path = Environment.getExternalStorageDirectory();
		if (path != null)
		{
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long totalBlocks = stat.getBlockCount();
			Formatter.formatFileSize(context, blockSize * totalBlocks);
			totalSpace = blockSize * totalBlocks;
		}
		else
		{
			totalSpace = 1048576000L;
		}
		return totalSpace;
	}

	/**
	 * 获取服务器图片
	 * 
	 * @param context
	 * @return
	 */
	public static File getSerHeadPicFile(Context context)
	{
		File userPic = context.getFilesDir();
		String sd = userPic.getPath() + File.separator + "headpic";
		File dir = new File(sd);
		if (!dir.exists())
		{
			dir.mkdirs();
		}
		return dir;
	}

	/**
	 * 获取服务器介绍留言
	 * 
	 * @param context
	 * @return
	 */
	public static File getSerIntroduceVoiceFile(Context context)
	{
		File userPic = context.getFilesDir();
		String sd = userPic.getPath() + File.separator + "serintroduce";
		File dir = new File(sd);
		if (!dir.exists())
		{
			dir.mkdirs();
		}
		return dir;
	}

	public static File getVoiceFile()
	{
		// Recreates the voice folder recorded by createFiles if it has been removed.
		File file = new File(voiceFilePath);
		if (!file.exists())
		{
			file.mkdirs();
		}
		return file;
	}

	/**
	 * 
	 * @param context
	 * @param size
	 * @return
	 */
	public static boolean isFull(Context context, long size)
	{
		// With a null context the answer is always false.
		if (context != null)
		{
			// 73400320 bytes is 70 MiB, and one fifth of the total equals that only when the total
			// is 350 MiB. The 70 MiB limit therefore decides for any larger card: on a 16 GiB
			// card, 80 MiB counts as full.
			long sdCardTotalSize = FileUtil.getSDTotalSize(context);
			// 大于sd卡总容量的1/5或者大于70M时视为空间不足
			if (size > (long) (sdCardTotalSize * 0.2)
					|| size > 73400320L)
			{
				return true;
			}
		}
		return false;
	}

	public static void saveBitmap(Bitmap bitmap)
	{
		FileOutputStream fOut = null;
		try
		{
			// The PNG goes into the voice folder under IMG_<current millis> with no extension, and
			// the parent folder is created if missing.
			File file = new File(voiceFilePath + File.separator + _IMG
					+ System.currentTimeMillis());
			if (!file.exists())
			{
				file.getParentFile().mkdirs();
			}
			fOut = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
			Log.i(TAG, "图片已经保存");
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (fOut != null)
			{
				try
				{
					fOut.close();
					fOut.flush();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 保存录音
	 * 
	 * @param voiceMd5
	 */
	public static void saveVoice(String voiceMd5)
	{
		// Creates, or truncates to empty, a file named voiceMd5 in the voice folder; no bytes are
		// written into it.
		File f = new File(voiceFilePath + File.separator + voiceMd5);
		if (!f.exists())
		{
			f.getParentFile().mkdirs();
		}
		FileOutputStream fos = null;
		try
		{
			fos = new FileOutputStream(f);
			fos.flush();
			fos.close();
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				fos.flush();
				fos.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * 判断SDCard是否存在
	 * 
	 * @return
	 */
	public static boolean sdCardExist()
	{
		// Makes the same mounted check as getSDPath without returning the path.
		return Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
	}
}
