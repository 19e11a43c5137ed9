/*
 * Starts the app's activities from a FragmentActivity and passes the values each one needs as
 * intent extras. It also opens the system gallery and camera so their results come back to the
 * caller. Every method does nothing when the activity is null, and the two media methods then
 * return null. The self-service entry and the question-list entry lead to the same screen.
 */
package cn.raldevex.ichat.fragmentwork;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Bundle;

import cn.raldevex.ichat.activity.BigImgActivity;
import cn.raldevex.ichat.activity.OrderActivity;
import cn.raldevex.ichat.activity.SelfServiceActivity;
import cn.raldevex.ichat.activity.SerIntroduceActivity;
import cn.raldevex.ichat.activity.ShowRedPagActivity;
import cn.raldevex.ichat.activity.WarnActivity;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.util.ChatNavigationUtil;

import com.raldevex.android.support.v4.app.FragmentActivity;

import hf.chat.UIShowAt;

import java.io.File;

public class PageSkipUtil {
	
	public static void goToOrdersPageActivity(FragmentActivity fa){
		if(fa != null){
			fa.startActivity(new Intent(fa,OrderActivity.class));
		}
	}
	
	public static void goHeadPicActivity(FragmentActivity fa,String id){
		if(fa != null){
			Intent intent = new Intent(fa,UIShowAt.class);
			// The receiving screen must read the id under this exact extra key.
			intent.putExtra("hf.chat.ACTION_UISHOW", id);
			fa.startActivity(intent);
		}
	}
	
	public static void goToWarnActivity(FragmentActivity fa){
		if(fa != null){
			fa.startActivity(new Intent(fa,WarnActivity.class));
		}
	}
	
	public static void goToSerIntroduceActivity(FragmentActivity fa,int serId){
		if(fa != null){
			// serId is wrapped in a Bundle stored under "bundle", so the receiver reads
			// getBundleExtra("bundle").getInt("serId") rather than a top-level int extra.
			Bundle bundle = new Bundle();
			bundle.putInt("serId", serId);
			Intent intent = new Intent(fa,SerIntroduceActivity.class);
			intent.putExtra("bundle", bundle);
			fa.startActivity(intent);
		}
	}
	
	public static void goBigImgActivity(FragmentActivity fa){
		if(fa != null){
			fa.startActivity(new Intent(fa,BigImgActivity.class));
		}
	}
	
	public static void gotoRedPagActivity(FragmentActivity fa,String voucherCode){
		if(fa != null){
			Intent intent = new Intent(fa,ShowRedPagActivity.class);
			intent.putExtra("voucherCode", voucherCode);
			fa.startActivity(intent);
			
		}
	}
	
	
	/**
	 * 自助诊修的入口
	 */
	public static void gotoSelfServiceActivity(FragmentActivity fa){
		if(fa != null){
			ChatNavigationUtil.initSelfServiceUrl(fa);
			Intent intent = new Intent(fa,SelfServiceActivity.class);
			// With CLEAR_TOP, an existing SelfServiceActivity in the task is brought forward and
			// the activities above it are closed, instead of another copy being stacked.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// AppState.loginUser is read without a null check, so it must be set before this entry
			// is used.
			intent.putExtra("sid", AppState.loginUser.getSid());
			intent.putExtra("newopu", AppState.loginUser.getNewopu());
			intent.putExtra("mmbuid", AppState.loginUser.getMmbuid());
			fa.startActivity(intent);
		}
	}
	
	
	

	/**
	 * 打开相册选图, 结果在 onActivityResult 的请求码 0 里; 这里没有路径可返回, 所以返回 null
	 */
	public static String getImgPath(FragmentActivity fa){
		if(fa != null){
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			fa.startActivityForResult(intent, 0);
		}
		return null;
	}
	/**
	 * 打开相机拍照, 结果在 onActivityResult 的请求码 1 里
	 * @return 照片将要保存的路径
	 */
	public static String getCamera(FragmentActivity fa){
		if(fa != null){
			File dir = fa.getExternalFilesDir(null);
			// getExternalFilesDir returns null when shared storage is unavailable, so the app's
			// internal files directory is used instead; the name takes the form IMG_<current
			// millis>.jpg.
			File file = new File(dir != null ? dir : fa.getFilesDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera app is told to write the photo to this file URI rather than return a
			// thumbnail.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			fa.startActivityForResult(intent, 1);
			// The path is returned as soon as the camera is launched, so the file exists only
			// after the result arrives.
			return file.getPath();
		}
		return null;
	}
	/**
	 * 常见问题列表: 由自助服务页展示
	 */
	public static void gotoQuestionListActivity(FragmentActivity fa){
		// Delegates entirely, so this entry has the same requirement that AppState.loginUser is
		// set.
		gotoSelfServiceActivity(fa);
	}
}
