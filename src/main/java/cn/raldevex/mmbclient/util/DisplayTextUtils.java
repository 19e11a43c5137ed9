/*
 * Formats times, durations and numbers into display strings, and builds styled Android text by
 * putting color, size and bold spans on index ranges of plain strings. The countdown builders
 * split a millisecond difference into days, hours, minutes and seconds by repeated division and
 * remainder, pad the units with padTwoDigits, and then style the result. formatDuration uses the
 * same split without spans. Span ranges come from the caller and count within the string they are
 * set on, not within the combined result. No state is kept between calls, and each method creates
 * its own date or number formatter.
 */
package cn.raldevex.mmbclient.util;

import cn.raldevex.mmbclient.R;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 展示的内容布局工具类
 */
public class DisplayTextUtils {

	/**
	 * 按给定的时间差值获取距离结束时间的天、小时、分、秒
	 * 
	 * @param context
	 * @param timeDifference 时差
	 * @return
	 */
	public static SpannableString buildRemainingTime(Context context, long timeDifference){
		// Returned empty and unstyled when the difference is zero or negative.
		SpannableString spannableStr = new SpannableString("");
		if (timeDifference > 0) {
			// Each remainder passes its leftover milliseconds to the next smaller unit, so
			// 90061000 ms splits into 1 day, 1 hour, 1 minute and 1 second.
			long dayCount = timeDifference / (24 * 60 * 60 * 1000);// 天
			long hourCount = (timeDifference % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);// 小时
			long minuteCount = ((timeDifference % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000))/(60 * 1000);// 分钟
			long secondCount = (((timeDifference % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000))%(60 * 1000))/1000;// 秒	
			StringBuffer strBuf=new StringBuffer();
			strBuf.append("剩余时间： ");
			
			String endCountDownStr="";
			if(dayCount>0){
				endCountDownStr=strBuf.toString()+(int) dayCount + "天";
			}
			if(hourCount>0){
				// The prefix is added only once: it arrives with the first non-zero unit, so with
				// zero days the first branch that fires supplies it.
				if(!endCountDownStr.contains(strBuf.toString())){
					endCountDownStr+=strBuf.toString();
				}
				endCountDownStr=endCountDownStr+ padTwoDigits((int) hourCount) + "小时";
			}
			if(minuteCount>0){
				if(!endCountDownStr.contains(strBuf.toString())){
					endCountDownStr+=strBuf.toString();
				}
				endCountDownStr=endCountDownStr+padTwoDigits((int) minuteCount) + "分";
			}
			if(secondCount>0){
				if(!endCountDownStr.contains(strBuf.toString())){
					endCountDownStr+=strBuf.toString();
				}
				endCountDownStr = endCountDownStr+padTwoDigits((int) secondCount) + "秒";	
			}
			// Index 6 is the length of the prefix, so bold covers only the units: 90061000 ms
			// yields "剩余时间： 1天01小时01分01秒" with everything after the prefix bold.
			spannableStr = ClientUtils.boldSpan(endCountDownStr, 6, endCountDownStr.length());
		}
		return spannableStr;
	}
	
	/**
	 * 根据给定的时间差结束/活动开始时间得到相应的字符串
	 * 
	 * @param context
	 * @param timeDifference 时间差
	 * @param countType 1:代表“距活动结束”，0:代表“距活动开始”
	 * @return
	 */
	public static SpannableString buildActivityCountdown(Context context, long timeDifference,int countType){
		if (timeDifference > 0) {
			long dayCount = timeDifference / (24 * 60 * 60 * 1000);// 天
			long hourCount = (timeDifference % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);// 小时
			long minuteCount = ((timeDifference % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000))/(60 * 1000);// 分钟
			long secondCount = (((timeDifference % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000))%(60 * 1000))/1000;// 秒			
			StringBuffer strBuf=new StringBuffer();
			// Both prefixes are six characters long, which is why each branch below starts its
			// span at index 6.
			if (countType == 1) {
				strBuf.append("距活动结束 ");
			}else if (countType == 0) {
				strBuf.append("距活动开始 ");
			}
			
			String endCountDownStr="";
			// Only the largest non-zero unit decides the layout. With days left it shows just the
			// day count; otherwise it uses a clock-like form joined by full-width colons.
			if(dayCount>0){
				endCountDownStr=strBuf.toString()+(int) dayCount + "天";
				// R.color.display_text_utils_color1: 天数部分使用的颜色资源
				SpannableString ss= ClientUtils.boldColorSpan(endCountDownStr, 6,endCountDownStr.length()-1, context.getResources().getColor(R.color.display_text_utils_color1));
				return ss;
			}else{
				if(hourCount>0){
					String endCountDownS=padTwoDigits((int) hourCount);
					String endCountDownM=padTwoDigits((int) minuteCount);
					String endCountDownH=padTwoDigits((int) secondCount);
					// 3723000 ms with countType 1 gives "距活动结束 01：02：03", showing hours, minutes
					// and seconds.
					endCountDownStr=strBuf.toString()+endCountDownS+"："+endCountDownM+"："+endCountDownH;
					SpannableString ss = ClientUtils.boldSpan(endCountDownStr, 6, endCountDownStr.length());
					return ss;
				}else{
					if (minuteCount > 0) {
						String endCountDownS = padTwoDigits((int) minuteCount);
						String endCountDownM = padTwoDigits((int) secondCount);
						// Under an hour the hour field is dropped, which gives minutes：seconds
						// such as 05：09.
						endCountDownStr = strBuf.toString() + endCountDownS + "："+ endCountDownM;
						SpannableString ss = ClientUtils.boldSpan(endCountDownStr, 6, endCountDownStr.length());
						return ss;
					} else if (secondCount > 0) {
						String endCountDownS = padTwoDigits((int) secondCount);
						// Under a minute only the padded seconds follow the prefix.
						endCountDownStr = strBuf.toString() + endCountDownS;
						SpannableString ss = ClientUtils.boldSpan(endCountDownStr, 6, endCountDownStr.length());
						return ss;
					}
				}
			}
		}
		// Reached for non-positive differences and for differences under one second, where every
		// unit is zero.
		return new SpannableString("");
	}

	/**
	 * 给文本的给定范围的字加上相应的绝对尺寸
	 * 
	 * @param str
	 * @param startIndex
	 * @param stopIndex
	 * @param size
	 * @return
	 */
	public static SpannableString applySizeSpan(String str, int startIndex,int stopIndex, int size) {
		// The single-argument AbsoluteSizeSpan takes its size in pixels, and stopIndex is
		// exclusive.
		SpannableString textGoods = new SpannableString(str);
		AbsoluteSizeSpan absSize = new AbsoluteSizeSpan(size);
		textGoods.setSpan(absSize, startIndex, stopIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return textGoods;
	}
	
	/**
	 * 将给定范围的字加粗并放大1.5倍
	 * @param str 
	 * @param startIndex 开始索引
	 * @param stopIndex 结束索引
	 * @return SpannableStringBuilder
	 */
	public static SpannableStringBuilder boldEnlarge(String str,
		int startIndex, int stopIndex) {
		SpannableStringBuilder ssb = null;
		try {
			ssb = new SpannableStringBuilder();
			// A null or empty string returns an empty builder rather than null.
			if(!isNullOrEmpty(str)){
				SpannableString num = new SpannableString(str);
				StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
				num.setSpan(boldSpan, startIndex,stopIndex,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);     
				num.setSpan(new RelativeSizeSpan(1.5f), startIndex, stopIndex,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
				ssb.append(num);
			}
		} catch (Exception e) {
			// If setting the spans fails, for example with indices outside the string, the text is
			// returned with no styling.
			ssb = new SpannableStringBuilder(str);
			e.printStackTrace();
		}
		return ssb;
	}

	/**
	 * Splits text at splitIndex. Characters before it get textColor and textSize; characters from
	 * it to the end get bold, priceColor and priceSize. Sizes are in pixels because the dip flag
	 * is false.
	 */
	public static SpannableStringBuilder buildColoredSizedText(String text,int splitIndex,int letterSpacingEm,int textColor,int priceColor,int textSize,int priceSize) {
		SpannableStringBuilder ssb = new SpannableStringBuilder(text);
		ssb.setSpan(new ForegroundColorSpan(textColor), 0, splitIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssb.setSpan(new AbsoluteSizeSpan(textSize,false), 0, splitIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ForegroundColorSpan fcs = new ForegroundColorSpan(priceColor);
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(priceSize, false);
		StyleSpan boldSpan1 = new StyleSpan(Typeface.BOLD);
		ssb.setSpan(boldSpan1, splitIndex, text.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssb.setSpan(fcs, splitIndex, text.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssb.setSpan(ass, splitIndex, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ssb;
	}

	/**
	 * Joins two strings, each colored over its own start/end range counted within that string, and
	 * skips a null or empty part. If a span cannot be set, the plain joined text of both strings
	 * is returned instead.
	 */
	public static SpannableStringBuilder buildTwoColorText(String firstDisplayString,int start,int end,int firstColor,String secondDisplayString,int secondStart,int secondEnd,int secondColor) {
		SpannableStringBuilder ssb;
		try {
			ssb = new SpannableStringBuilder();
			if(!TextUtils.isEmpty(firstDisplayString)){
				SpannableString num = new SpannableString(firstDisplayString);
				num.setSpan(new ForegroundColorSpan(firstColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				ssb.append(num);
			} 
			if(!TextUtils.isEmpty(secondDisplayString)){
				SpannableString molecule = new SpannableString(secondDisplayString);
				molecule.setSpan(new ForegroundColorSpan(secondColor), secondStart,secondEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				ssb.append(molecule);
			}
		} catch (Exception e) {
			ssb = new SpannableStringBuilder(firstDisplayString+secondDisplayString);
			e.printStackTrace();
		}
		return ssb;
	}

	/**
	 * The first and third strings are appended unstyled. Only the second, when non-empty, is
	 * colored over [start, end) counted within itself.
	 */
	public static SpannableStringBuilder buildColoredMiddle(String firstDisplayString,String secondDisplayString,String thirdDisplayString,int start,int end,int color){
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		ssb.append(firstDisplayString);
		if(!TextUtils.isEmpty(secondDisplayString)){
			SpannableString num = new SpannableString(secondDisplayString);
			num.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			ssb.append(num);
		}
		ssb.append(thirdDisplayString); 
		return ssb;
	}
	
	/**
	 * Each non-empty part gets a pixel size over its whole length, and the third part also gets
	 * bottomColor.
	 */
	public static SpannableStringBuilder buildSizedThree(String firstDisplayString,String secondDisplayString,String thirdDisplayString,int bottomColor,int firstSize,int secondSize,int thirdSize) {
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		
		if(!TextUtils.isEmpty(firstDisplayString)){
			SpannableString num = new SpannableString(firstDisplayString);
			AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(firstSize);
			num.setSpan(ass1, 0, firstDisplayString.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			ssb.append(num);
		}

		if(!TextUtils.isEmpty(secondDisplayString)){
			SpannableString num = new SpannableString(secondDisplayString);
			AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(secondSize);
			num.setSpan(ass1, 0, secondDisplayString.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			ssb.append(num);
		}

		if(!TextUtils.isEmpty(thirdDisplayString)){
			SpannableString num = new SpannableString(thirdDisplayString);
			AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(thirdSize);
			num.setSpan(ass1, 0, thirdDisplayString.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			num.setSpan(new ForegroundColorSpan(bottomColor), 0, thirdDisplayString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			num.setSpan(new StyleSpan(Typeface.NORMAL), 0, thirdDisplayString.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//字体粗细设置为一般字体
			ssb.append(num);
		}
		return ssb;
	}
	
	/**
	 * Alternates plain and colored parts. The first, third and fifth strings are appended as they
	 * are; the second gets firstColor and the fourth gets thirdColor, each over a range counted
	 * within that string.
	 */
	public static SpannableStringBuilder buildFourPartText(String firstDisplayString,String secondDisplayString,String thirdDisplayString,String fourDisplayString,String fiveDisplayString,int firstColorStart,int firstColorEnd,int firstColor,int thirdColorStart,int thirdColorEnd,int thirdColor) {
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		
		ssb.append(firstDisplayString);
		
		if(!TextUtils.isEmpty(secondDisplayString)){
			SpannableString num = new SpannableString(secondDisplayString);
			num.setSpan(new ForegroundColorSpan(firstColor), firstColorStart, firstColorEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			ssb.append(num);
		}
		
		ssb.append(thirdDisplayString);
		
		if(!TextUtils.isEmpty(fourDisplayString)){
			SpannableString num = new SpannableString(fourDisplayString);
			num.setSpan(new ForegroundColorSpan(thirdColor), thirdColorStart, thirdColorEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			ssb.append(num);
		}
		
		ssb.append(fiveDisplayString); 
		
		return ssb;
	}

	public static String currentDateTime() {
		// Formats the current instant in the device's default time zone; the locale only fixes the
		// digit and symbol forms.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		return sdf.format(new Date());
	}
	/**
	 * 格式化浮点数字方法
	 * 
	 * @param value
	 *            , 浮点数字
	 * @return 返回 value，一位小数点的字符串。
	 */
	public static String formatTrimmedFloat(float value) {
		// Keeps exactly one decimal using DecimalFormat's default half-even rounding, so 2.25f
		// becomes "2.2".
		DecimalFormat decimalFormat = new DecimalFormat("##0.0");//格式化设置   
		String p = decimalFormat.format(value);//format 返回的是字符串   
		String regx="[.]$";
		String regxx="0+?$";//去掉后面无用的零   
		// Strips trailing zeros after the point and then a dangling point: 12.0 goes to "12." and
		// then "12", and 100.0 gives "100" because the dot stops the zero match before the integer
		// digits. When the text has no '.', as under a locale with another decimal separator, the
		// raw float text is returned.
		if ((p.contains(".")) && (p.indexOf(".") > 0)) {   
		   p = p.replaceAll(regxx, "").replaceAll(regx, "");   
		   LogUtil.logInfo(p);
		}else{
			p=""+value;
		}
		return p;
	}
	
	/**
	 * 转换date:00-00-00方式补0。
	 * @param date，时间数字。
	 * @return 返回 字符串格式的时间。
	 */
	public static String padTwoDigits(long date) {
		// Only 0 to 9 get a leading zero: 7 gives "07", 12 gives "12", and negatives such as -3
		// stay "-3".
		if (date < 10 && date >= 0)
			return "0" + date;
		else
			return "" + date;
	}

	/**
	 * 格式化日期
	 * 
	 * @param dateFormat
	 * @param timeMillis
	 * @return
	 */
	public static String formatDate(String dateFormat, long timeMillis) {
		String dateStr = "";
		try {
			// An empty pattern or a non-positive time yields "". An invalid pattern throws from
			// the SimpleDateFormat constructor, and that is also turned into "".
			if (!TextUtils.isEmpty(dateFormat) && timeMillis > 0) {
				SimpleDateFormat sdf = new SimpleDateFormat(dateFormat,Locale.CHINA);
				dateStr = sdf.format(new Date(timeMillis));
				if (TextUtils.isEmpty(dateStr)) {
					dateStr = "";
				}
			}
		} catch (Exception e) {
			dateStr = "";
			e.printStackTrace();
		}
		return dateStr;
	}
	
	/**
	 * 显示距离多久发布
	 * 
	 * @param creatTime 创建时间
	 * @param nowTime 现在时间
	 * @return
	 */
	public static String describeTimeAgo(String creatTime,String nowTime){
		String timeDifferenceStr = null;
		try {
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINA);
			String creatTimeTem=creatTime;
			Date startTimeTime=null;
			// A missing creation time returns null. A zero or negative difference, or one under a
			// second, also leaves the result null.
			if (creatTime==null) {
				return null;
			}else{
				startTimeTime=sdf.parse(creatTimeTem);  
			}
			Date endTimeTime = sdf.parse(nowTime);
			long timeDifference = endTimeTime.getTime()-startTimeTime.getTime();
			if(timeDifference>0){
				long j=24*60*60*1000;
				long dayCount = timeDifference / j;//天
				// Each smaller unit subtracts what the larger units already account for, so the
				// counts are the remainders within a day, an hour and a minute.
				long hourCount = timeDifference / (j/24)-24*dayCount;//小时
				long minuteCount = timeDifference / (j/24/60) - 24*dayCount*60 - hourCount*60;//分钟
				long secondCount = timeDifference / (j/24/60/60)-24*dayCount*60*60 - hourCount*60*60-minuteCount*60;//秒
				
				// Months are taken as 30 days and years as 12 such months, that is 360 days.
				long week = dayCount / 7;
				long month = dayCount / 30;
				long year = month / 12;
				
				// Buckets of a day or more round up and read "within N": 10 days gives week 1 and
				// "2 周内", and 400 days gives month 13, year 1 and "2 年内". Under a day, the elapsed
				// hours, minutes or seconds are shown as "ago".
				if(year>0){
					timeDifferenceStr = (year+1) + " 年内";
				}else if (month > 0) {
					timeDifferenceStr = (month+1) + " 月内";
				}else if (week > 0) {
					timeDifferenceStr = (week+1) + " 周内";
				}else if (dayCount > 0) {
					timeDifferenceStr = (dayCount+1) + " 天内";
				}else if (hourCount > 0) {
					timeDifferenceStr = hourCount + " 小时前";
				}else if (minuteCount > 0) {
					timeDifferenceStr = minuteCount + " 分钟前";
				}else if (secondCount > 0) {
					timeDifferenceStr = secondCount + " 秒前";
				}
			} 
		} catch (ParseException e) {
			// Only parse failures are caught here, and they yield null.
			timeDifferenceStr=null;
			e.printStackTrace();
		} 
		return timeDifferenceStr;
	}
	
	public static boolean isNullOrEmpty(String s) {
		return null == s || "".equals(s);
	}
	
	public static SpannableStringBuilder applyColor(String text,int spanStart,int spanEnd,int color){
		SpannableStringBuilder spanBuilder= new SpannableStringBuilder(text);
		spanBuilder.setSpan(new ForegroundColorSpan(color), spanStart,spanEnd,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanBuilder;
	}
	
	/**
	 * 获取当前系统时间
	 * @return
	 */
	public static String currentHourMinute(){
		SimpleDateFormat sdf=new SimpleDateFormat("HH:mm",Locale.CHINA);
		return sdf.format(new Date());
	}
	/**
	 * DecimalFormat 实现方式
	 * @param value
	 * @return
	 */
	public static String formatTwoDecimals(float value){
		// Always gives two decimals and at least one integer digit, so 3.5f becomes "3.50".
		DecimalFormat df = new DecimalFormat(  "0.00");
		return df.format(value);
	}
	
	/**
	 * 将时间差值转换为如"10天15小时30分50秒"的格式
	 * 
	 * @param timeDifference 时间差
	 * @return
	 */
	public static String formatDuration(long timeDifference){
		String formatDuration = "";
		// Uses the same unit split as the countdowns, with no prefix or styling. Zero units are
		// left out and days are not padded: 3661000 ms gives "01小时01分01秒", and 86405000 ms gives
		// "1天05秒".
		if (timeDifference > 0) {
			long dayCount = timeDifference / (24 * 60 * 60 * 1000);// 天
			long hourCount = (timeDifference % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);// 小时
			long minuteCount = ((timeDifference % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000))/(60 * 1000);// 分钟
			long secondCount = (((timeDifference % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000))%(60 * 1000))/1000;// 秒
			StringBuilder builder = new StringBuilder();
			if(dayCount > 0){
				builder.append((int) dayCount + "天");
			}
			if(hourCount > 0){
				builder.append(padTwoDigits((int) hourCount) + "小时");
			}
			if(minuteCount > 0){
				builder.append(padTwoDigits((int) minuteCount) + "分");
			}
			if(secondCount > 0){
				builder.append(padTwoDigits((int) secondCount) + "秒");
			}
			formatDuration = builder.toString();
		}
		return formatDuration;
	}
	/**
	 * 判断是否非空
	 * @param s
	 * @return
	 */
	public static boolean isNotEmpty(String s){
		return !isNullOrEmpty(s);
	}
	
	/**
	 * 剥离小数部分
	 * @param value
	 * @return
	 */
	public static int extractDecimalPart(float value) {
		DecimalFormat df = new DecimalFormat("0.00");
		String formatStr = df.format(value);
		// "0.00"格式固定保留两位小数，取最后两位
		String decimals = formatStr.substring(formatStr.length() - 2, formatStr.length());
		// Returns the hundredths as an int from 0 to 99: 3.05f gives "05" and then 5, 3.5f gives
		// "50" and then 50, and 3.0f gives "00" and then 0. A leading zero is dropped before
		// parsing.
		if(decimals.contains("0")){
			float f = Float.parseFloat(decimals);
			if(f<10){
				decimals = decimals.substring(1, decimals.length());
			}
		}
		return Integer.parseInt(decimals);
	}
	
	/**
	 * 格式化时间为相对时间描述
	 * @param strTime
	 * @return
	 */
	public static String formatPostTime(String strTime){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINA);
			Date date;
			try {
				// parse reads from the start of the text, so characters after the 19-character
				// date are accepted and later cut off by the substring steps.
				date = sdf.parse(strTime);
				Calendar cal = Calendar.getInstance();
				cal.setTime(date);
				int year = cal.get(Calendar.YEAR);
				int month = cal.get(Calendar.MONTH);
				int day = cal.get(Calendar.DAY_OF_MONTH);
				int hour = cal.get(Calendar.HOUR_OF_DAY);
				int minute = cal.get(Calendar.MINUTE);
				Calendar cal2 = Calendar.getInstance();
				cal2.setTime(new Date());
				int year2 = cal2.get(Calendar.YEAR);
				int month2 = cal2.get(Calendar.MONTH);
				int day2 = cal2.get(Calendar.DAY_OF_MONTH);
				int hour2 = cal2.get(Calendar.HOUR_OF_DAY);
				int minute2 = cal2.get(Calendar.MINUTE);
				// The differences use calendar fields, not elapsed time: 10:59 to 11:01 on the
				// same day gives hourCount 1 and "1小时前".
				int hourCount = hour2 - hour;
				int minuteCount = minute2 - minute;
				// The relative wording applies only when the post's year and month are not earlier
				// than the current ones. Otherwise the text is returned cut to its first 19
				// characters.
				if (year >= year2 && month >= month2) {
					if (day2 - day < 4) {
						// Day gaps map as 1 to 昨天, 2 to 1天前 and 3 to 两天前. On the same day, an hour
						// gap of 1 to 24 gives hours, and a gap of 0 gives the minute difference.
						if (day2 - day == 1) {
							strTime = "昨天";
						} else if (day2 - day == 2) {
							strTime = "1天前";
						} else if (day2 - day == 3) {
							strTime = "两天前";
						} else if (day2 == day && hourCount >= 1 && hourCount <= 24) {
							strTime = hourCount + "小时前";
						} else if (day2 == day && hourCount == 0 ) {
							strTime = minuteCount + "分钟前";
						} else {
							if (strTime.length() >= 19) {
								strTime = strTime.substring(0, 19);
							}
						}
					} else {
						if (strTime.length() >= 19) {
							strTime = strTime.substring(0, 19);
						}
					}
				} else {
					if (strTime.length() >= 19) {
						strTime = strTime.substring(0, 19);
					}
				}
			} catch (ParseException e) {
				// Text that cannot be parsed becomes an empty string.
				strTime=""; 
				e.printStackTrace();
			}
		return strTime;
	}
	
	public static String[] splitTrailingComma(String name) {
		// Splits at the last comma. The head has all its commas removed and the tail is what
		// follows that comma, so "a,b,3" gives ["ab", "3"]. Without a comma the second slot stays
		// null.
		String[] nameArr = new String[2];
		if (name.contains(",")) {
			int pronumIndex = name.lastIndexOf(",");
			String proName = name.substring(0, pronumIndex);
			proName = proName.replace(",", "");
			String proCount = name.substring(pronumIndex, name.length());
			proCount = proCount.replace(",", "");
			nameArr[0] = proName;
			nameArr[1] = proCount;
		} else {
			nameArr[0] = name;
		}
		return nameArr;
	}
	
	public static boolean isDigitsOnly(String str){
		// The * quantifier lets the empty string match, so "" returns true; only ASCII digits
		// pass.
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}
	
	public static boolean isValidPhone(String mobiles){
		if(!isDigitsOnly(mobiles)){
			return false;
		}
		// An empty string passes the digit check, so emptiness is rejected here.
		if(TextUtils.isEmpty(mobiles)){
			return false;
		}
		// Accepts digit strings of at least 11 characters whose first digit is 1 and second is not
		// 1. "13800000000" is true and "11000000000" is false; the earlier digit check means the
		// single-digit parses cannot fail.
		if (mobiles.length() >= 11) {
			if(Integer.parseInt(mobiles.substring(0, 1)) == 1 && Integer.parseInt(mobiles.substring(1, 2)) != 1){
				return true;
			}else{
				return false;
			}
		}else{
			return false;
		}
	}
	
	public static boolean hasMultibyteChars(String str){	
		// Compares the character count with the byte count in the platform default charset, which
		// is UTF-8 on Android. "ab" gives 2 and 2, so false; "中" gives 1 and 3, so true.
		return !TextUtils.isEmpty(str) && str.length() != str.getBytes().length;
	}
}
