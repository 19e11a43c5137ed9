/*
 * Holds process-wide mutable static state (user, screen, login, customer-service and device
 * fields) plus helpers that read and write strings in the "commentsp" SharedPreferences file.
 * getUserId and getUserName read loginResult and fall back to 0 or "" when nobody is logged in.
 * getAppUnReadMsgSpKey builds on getUserName. getUCFromLocal reads a file from external storage
 * first and falls back to getInfoFromSp. isNextDay stores today's date as "year,month,day" under a
 * key and reports whether this is the first call on a new day.
 */
package cn.raldevex.ichat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import cn.raldevex.dao.Dao;
import cn.raldevex.ichat.model.LoginResult;
import cn.raldevex.ichat.model.SerInfoDb;
import cn.raldevex.ichat.util.DBServiceUtil;
import cn.raldevex.ichat.util.StringUtil;

import hz.dodo.SdCardUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Calendar;

/*****
 * 
 * 内存中存储的属性或其它
 *
 */
public class GlobalStaticVar
{
	/**
	 * Empty until something assigns it.
	 */
	public static String user_unique = ""; //用户编号
//----------------------------项目使用信息----------------------------
	public static int mScreenWidth = 0;//屏幕宽度
	public static int mScreenHeight = 0;//屏幕高度
	public static int standardScreenWidth = 1080;
	public static int standardScreenHeight = 1920;
	/**
	 * A null value means nobody is logged in; the user getters below then return 0 or "".
	 */
	public static LoginResult loginResult = null;//登录返回用户信息
	public static int fromNotifacation = -1;
	public static String historyIds = "";// 浏览历史记录ID
	public static String collectIds = "";// 收藏ID集合
	public static int serType = 1;// 1为售前，0为售后,默认是售前
	public static int layoutType = -1;//Fragment使用类型
	public static int goodsId = 0;// 点击卖家时，返回商品id

	public static boolean blackList = false; //是否黑名单
	public static boolean isQueue = false; //是否排队
	public static boolean isSpeaking = false; //是否正在讲话
	public static String SERVICE_NAME = ""; //客服名字
	public static String SYSTEM_NAME = "system";
	public static String SERVICE_NAME_DISPLAY = ""; //客服显示名字
	
	public static int SERVICE_ID = 0; //客服ID
	
	//时间
	public static long THREEDAYTIME  = 1000*60*60*24*3;// 三天  以毫秒为单位
	/**
	 * The 1000L literal is needed because 30 days is 2,592,000,000 ms, which exceeds the int
	 * maximum of 2,147,483,647. Three days is 259,200,000, which fits in int.
	 */
	public static long THIRTYDAYTIME = 1000L*60*60*24*30;// 三十天  以毫秒为单位
	
	public static int page_num = 20;//数据每页的条数

	/**
	 * Clears only the two name strings; SERVICE_ID keeps its value.
	 */
	public static void cleanSerName()
	{
		SERVICE_NAME = "";
		SERVICE_NAME_DISPLAY = "";
	}

	/**
	 * A null context does nothing, and any exception is printed and swallowed. commit writes
	 * synchronously, so a read right after this call sees the key gone.
	 */
	public static void cleanSpByKey(Context cxt, String key)
	{
		try
		{
			if (cxt != null)
			{
				cxt.getSharedPreferences(Constant.COMMENTSP, 0).edit().remove(key).commit();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Gives a per-user key: logged in as "u01" returns "u01", while not logged in returns
	 * "UNREADMSGKEY".
	 */
	public static String getAppUnReadMsgSpKey()
	{
		//如果已登录则key为用户Name
		String key = getUserName();
		if (!StringUtil.isNotEmpty(key))
		{
			key = Constant.UNREADMSGKEY;
		}
		return key;
	}

	/**
	 * Returns "" both for a null context and for a missing key, so callers can't tell those two
	 * cases apart.
	 */
	public static String getInfoFromSp(Context cxt, String key)
	{
		String uc = "";
		if (cxt != null)
		{
			SharedPreferences sp = cxt.getSharedPreferences(Constant.COMMENTSP, 0);
			uc = sp.getString(key, "");
		}
		return uc;
	}
	/**
	 * Prefers the database nickname stored for the current SERVICE_ID and falls back to the
	 * in-memory SERVICE_NAME_DISPLAY when there is no record.
	 */
	public static String getSerDisPlayName(Context cxt)
	{
		String name = "";
		SerInfoDb info = DBServiceUtil.getSerInfo(cxt, GlobalStaticVar.SERVICE_ID);
		if(info!= null){
			name = info.nickName;
		}else{
			name = SERVICE_NAME_DISPLAY;
		}
		return name;
	}
	public static Dao<SerInfoDb> getServiceInfo(Context cxt)
	{
		return DBServiceUtil.getSerInfoDao(cxt);
	}
	/**
	 * Here cu is a file name under the external storage root and getInfoFromSP is a preference
	 * key. Any exception, such as a missing file, falls through to the preference lookup.
	 */
	public static String getUCFromLocal(Context cxt, String cu, String getInfoFromSP)
	{
		//如果允许写入sd卡
		if (SdCardUtil.isAvailable())
		{
			try
			{
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
				{
					//获取sd卡目录
					File sdDir = null;
					sdDir = Environment.getExternalStorageDirectory();
					String filePath = sdDir.getCanonicalPath() + File.separator + cu;
					FileInputStream fis = new FileInputStream(filePath);

					BufferedReader br = new BufferedReader(new InputStreamReader(fis));

					// Lines are joined without separators, so a file containing "ab" and "cd" on
					// two lines yields "abcd".
					StringBuilder sb = new StringBuilder("");
					String temp = "";
					while ((temp = br.readLine()) != null)
					{
						sb.append(temp);
					}
					br.close();
					return sb.toString();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		//如果从本地没有取到则从sp中取
		return getInfoFromSp(cxt, getInfoFromSP);
	}

	public static int getUserId()
	{
		int userId = 0;
		if (GlobalStaticVar.loginResult != null)
			userId = loginResult.userId;
		return userId;
	}

	public static String getUserName()
	{
		String userName = "";
		if (GlobalStaticVar.loginResult != null)
			userName = loginResult.name;
		return userName;
	}

//获取第一次发送消息和能否检查二次会话
	private static String[] getsecondDayKey(Context cxt, String key)
	{
		String[] values = null;
		if (cxt != null)
		{
			SharedPreferences sp = cxt.getSharedPreferences(Constant.COMMENTSP, 0);
			String value = sp.getString(key, "");
			if (!StringUtil.isEmpty(value))
			{
				values = value.split(",");
			}
		}
		return values;
	}

//首次发送消息 
	public static boolean isNextDay(Context cxt, String key)
	{
		boolean isNex = false;
		if (cxt != null)
		{
			try
			{
				Calendar now = Calendar.getInstance();
				int year = now.get(Calendar.YEAR);
				int month = now.get(Calendar.MONTH) + 1;
				int day = now.get(Calendar.DAY_OF_MONTH);
				String[] values = getsecondDayKey(cxt, key);
				if (StringUtil.isNotEmpty(values))
				{
					// && binds tighter than ||, so each part is compared on its own against today.
					// For example, a stored month of 5 with today's month 6 is true even if the
					// stored day is greater.
					if (StringUtil.isNotEmpty(values[0]) && Integer.parseInt(values[0]) < year || StringUtil.isNotEmpty(values[1]) && Integer.parseInt(values[1]) < month
							|| StringUtil.isNotEmpty(values[2]) && Integer.parseInt(values[2]) < day)
					{
						StringBuffer sb = new StringBuffer();
						sb.append(year);
						sb.append(",");
						sb.append(month);
						sb.append(",");
						sb.append(day);
						SharedPreferences sp = cxt.getSharedPreferences(Constant.COMMENTSP, 0);
						// The synchronous commit means a second call on the same day reads today's
						// date and returns false.
						sp.edit().putString(key, sb.toString()).commit();
						isNex = true;
					}
				}
				else
				{
					StringBuffer sb = new StringBuffer();
					sb.append(year);
					sb.append(",");
					sb.append(month);
					sb.append(",");
					sb.append(day);
					SharedPreferences sp = cxt.getSharedPreferences(Constant.COMMENTSP, 0);
					sp.edit().putString(key, sb.toString()).commit();
					isNex = true;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return isNex;
	}

	/**
	 * A null context does nothing; the value goes to the same "commentsp" file that getInfoFromSp
	 * reads.
	 */
	public static void saveInfoToSp(Context cxt, String key, String info)
	{
		if (cxt != null)
		{
			SharedPreferences sp = cxt.getSharedPreferences(Constant.COMMENTSP, 0);
			sp.edit().putString(key, info).commit();
		}
	}

	/**
	 * These version, channel and device fields default to null or 0 until assigned.
	 */
	public static String APP_VERSION_NAME;//软开版本名
	public static int CHANNEL_CODE;// 渠道KEY
	public static String MMBCLIENT_PAG = "cn.raldevex.touchscreenandroidclient";

	public static int APP_VERSION;

//设备信息
	public static String BRAND_MODEL;// 品牌型号
	public static String SYSTEM_VERSION_CODE;// 系统版本
	public static String IMEI;//手机唯一标示
	public static String LINE1NUMBER;
	public static String PKG_NAME;

}
