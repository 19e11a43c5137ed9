/*
 * Turns emoticon tags in chat text into inline images: getExpressionString scans the text with a
 * pattern, and dealExpression puts an ImageSpan over each tag whose picture loads from the
 * expression folder, stretched to a given size or at its own size. getById and getBySd build
 * one-image placeholders from a resource id or a file and keep them in the hmEmo cache. onDestroy
 * clears and nulls that cache, so neither lookup may follow it.
 */
package hf.chat.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;

import hz.dodo.FileAccessUtil;
import hz.dodo.ImageLoader;
import hz.dodo.ScreenLogger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("NewApi")
public class Emoticon {
	Context        ctx;
	ImageLoader imageLoader;
	/**
	 * Keys are "id_" plus the resource id for getById, and the plain path for getBySd.
	 */
	Map<String, SpannableString> hmEmo;
	public Emoticon(Context ctx) {
		this.ctx           =    ctx;
		imageLoader             =   ImageLoader.getInstance(ctx);
		hmEmo               =    new HashMap<String, SpannableString>();
	}
	// 表情文件所在目录
	public static String getExpressionPath(Context ctx) {
		return ctx.getFilesDir().getPath() + File.separator + DR.EXPRESSION_FILENAME;
	}
	/**
	 * 获取path路径下的图片
	 * 
	 * @param path
	 */
	private Bitmap getPath(String path) {
		Bitmap bm;
		try {
			bm       =      BitmapFactory.decodeFile(path);
		} catch (Exception err) {

			ScreenLogger.error("Emoticon get bm path = " + err.toString());
			bm = null;
		}
		return bm;
	}
	/**
	 * Only matches starting at or after start are handled. The first match whose bitmap loads gets
	 * a span, the scan recurses from its end and this call then stops, so each call covers one tag
	 * and the recursion covers the rest. A tag whose file does not load stays as text and the loop
	 * moves on. Example: in "ok[f$1].png" the tag runs from 2 to 11; it gets a span, and since 11
	 * equals the length there is no recursion.
	 */
	public void dealExpression(Context ctx, SpannableString spannableString,
			View view, Pattern patten, int start,String strTail,int iWidth,int iHeight) {
		try {
			Matcher matcher = patten.matcher(spannableString);
			while (matcher.find()) {
				String key = matcher.group();
				if (matcher.start() < start) {
					continue;
				}
				Bitmap bm = 
				    iWidth > 0 && iHeight>0 ? getBmPath( strTail + key,iWidth,iHeight) : imageLoader.loadBitmap(strTail + key);
			    if (bm != null) {
					ImageSpan imageSpan = new ImageSpan(ctx, bm);
					int end = matcher.start() + key.length();
					spannableString.setSpan(imageSpan, matcher.start(), end,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					if (end < spannableString.length()) {
						// 如果整个字符串还未验证完，则继续。。。
						dealExpression(ctx, spannableString, view, patten, end,strTail
						,iWidth,iHeight);
					}
					break;
				}
			}
		} catch (Exception err) {
		}
	}
	// 对bitmap进行拉伸变换
	public Bitmap getBmPath(String abspath,int iWidth,int iHeight){
		Bitmap bm=null;
		try{
			// Returns null when a size is not positive, the file does not decode, or memory or
			// another error occurs; otherwise the whole source is drawn into an iWidth by iHeight
			// ARGB_8888 bitmap.
			if(iWidth>0&&iHeight>0&&(bm=getPath(abspath))!=null&&bm.getWidth()>0){
				Bitmap btmp=Bitmap.createBitmap(iWidth, iHeight, Bitmap.Config.ARGB_8888);
				Canvas cvs=new Canvas();
				cvs.setBitmap(btmp);
				cvs.drawBitmap(bm, null, new Rect(0,0,iWidth,iHeight),null);
				// The source is recycled only after it has been drawn, and the caller gets only
				// the new copy.
				bm.recycle();
				return btmp;
			}
		}catch(OutOfMemoryError err){
		}catch(Exception err){
			ScreenLogger.error("Emoticon getBmPath(abspath, width)="+err);
		}
		return null;
	}
	/**
	 * 根据资源id获取表情
	 */
	public SpannableString getById(int r_id) {
		SpannableString key;
		// A resource whose bitmap fails to load is not cached, so the next call tries again. The
		// placeholder text for id 7 is "/7/", and the span covers all of it.
		if(hmEmo.containsKey("id_" + r_id)) {
			key        =    hmEmo.get("id_" + r_id);
		} else {
			Bitmap bm  =     imageLoader.loadBitmap(r_id);
			if(bm !=null) {
				String strKey    =     "/" + r_id + "/";
				SpannableString ssb        =   new SpannableString(strKey);
				ssb.setSpan(new ImageSpan(ctx, bm), 0, strKey.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				hmEmo.put("id_" + r_id, ssb);
				key    =     ssb;
			} else {
				key  = null;
			}
		}
		return key;
	}
	/**
	 * 根据文件路径获取表情
	 */
	public SpannableString getBySd(String imgPath) {
		SpannableString key  = null;
		Bitmap bm;
		if(imgPath != null && FileAccessUtil.getReadableFile(imgPath) != null){
			if(hmEmo.containsKey(imgPath)) {}
			// The bitmap is loaded on every call, and the cache entry for this path is replaced.
			bm = imageLoader.loadBitmap(imgPath);
			if(bm != null) {
				String strKey    =     "/" + imgPath + "/";
				SpannableString ssb        =   new SpannableString(strKey);
				ssb.setSpan(new ImageSpan(ctx, bm), 0, strKey.length(), 
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				hmEmo.put(imgPath, ssb);
				key     =    ssb;
			}
		}
		return key;
	}
	/***
	 * 查找在start位置结束的表情在strSend中的起始位置
	 * @param ctx
	 * @param strSend
	 * @param patten 表情模式
	 * @param key
	 * @param start 表情结束的位置
	 * @return 表情的起始位置，找不到时为-1
	 */
	public int getExpressionPosition(Context ctx,String strSend,String patten,String key,int start) {
		SpannableString spannableStringSend              =     new SpannableString(strSend);
		Pattern p1   =    Pattern.compile(patten);
		try {
			Matcher matcher = p1.matcher(spannableStringSend);
			while (matcher.find()) {
				String strKey = matcher.group();
				if (matcher.start() < 0) {
					continue;
				} else {
					// Returns the start of the first match that ends exactly at start. Example: in
					// "ab[f$2].gif" the tag begins at 2 with length 9, so start 11 gives 2, and
					// any other start gives -1.
					if (strKey.length() + matcher.start() == start){
						return matcher.start();
				   }
				}
			}
		} catch (Exception err) {
		}
		return -1;
	}
	/**
	 * 显示表情
	 * @param ctx
	 * @param strOriginal
	 * @param view
	 * @param patten
	 * @param iWidth
	 * @param iHeight
	 * @return
	 */
	public SpannableString getExpressionString(Context ctx, String strOriginal,View view,String patten,int iWidth,int iHeight) {
		SpannableString ssbRe = new SpannableString(strOriginal);
		// The pattern is compiled on each call; scanning starts at 0, with the app's expression
		// folder as the prefix of every file path.
		Pattern p = Pattern.compile(patten);
		try {
			dealExpression(ctx, ssbRe, view, p, 0,getExpressionPath(ctx),iWidth,iHeight);
		} catch (Exception err) {
			ScreenLogger.error("dealExpression" + err.getMessage());
		}
		return ssbRe;
	}
	public void onDestroy() {
		hmEmo.clear();
		hmEmo =     null;
	}
}
