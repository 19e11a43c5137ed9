/*
 * Activity for exercising the chat and self-service libraries by hand. onCreate wires eleven
 * buttons to onClick and the play button to onTouch, then sets up the shared DataManager and its
 * link; onResume registers the message listener and onDestroy destroys the link. Button clicks
 * issue SelfServiceDataManager requests, pressing and releasing play calls the recorder, and most
 * listener callbacks only log what they receive.
 */
package cn.raldevex.mmbichatdata;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import cn.raldevex.listener.ChatEventListener;
import cn.raldevex.listener.SelfServiceCallback;
import cn.raldevex.ichat.GlobalStaticVar;
import cn.raldevex.ichat.model.DBChatMessages;
import cn.raldevex.ichat.model.ExpressionListVO;
import cn.raldevex.ichat.model.ReturnResult;
import cn.raldevex.ichat.model.SelfServiceRootVO;
import cn.raldevex.ichat.model.SendMsgVO;
import cn.raldevex.ichat.util.DataManager;
import cn.raldevex.ichat.util.HttpUrl;
import cn.raldevex.ichat.util.Logger;
import cn.raldevex.ichat.util.SelfServiceDataManager;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public class MainActivity extends Activity implements View.OnClickListener,View.OnTouchListener, ChatEventListener, SelfServiceCallback{
	/**
	 * Read by RecordingCallback as well, for its own log lines.
	 */
	String TAG = "MainActivity";
	private Button button1,button2,button3,button4,button5,button6,button7,button8,button9,button10,button11,play;
	/**
	 * Also used by RecordingCallback to send recorded audio; assigned in onCreate, so onResume and
	 * onDestroy find it set.
	 */
	DataManager dataManager;
	List<DBChatMessages> dbChatMessages;
	/**
	 * Grows on every onFlushDbData call, whatever the size of the delivered batch.
	 */
	int startIndex = 0;
	/**
	 * Scans at most 30 running services for one whose class name equals className; an empty list
	 * returns false at once, and the loop stops at the first match.
	 */
	public static boolean isServiceRunning(Context context, String className) {
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager
				.getRunningServices(30);
		if (!(serviceList.size() > 0)) {
			return isRunning;
		}
		for (int i = 0; i < serviceList.size(); i++) {
			if (serviceList.get(i).service.getClassName().equals(className) == true) {
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}
	private com.buihha.audiorecorder.c recorder;
	/**
	 * True from a play press whose recorder.a call did not throw until the matching release, and
	 * checked by onDestroy.
	 */
	private boolean recording;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		play =(Button)findViewById(R.id.play);
		button1 = (Button) findViewById(R.id.button1);
		button2 = (Button) findViewById(R.id.button2);
		button3 = (Button) findViewById(R.id.button3);
		button4 = (Button) findViewById(R.id.button4);
		button5 = (Button) findViewById(R.id.button5);
		button6 = (Button) findViewById(R.id.button6);
		button7 = (Button) findViewById(R.id.button7);
		button8 = (Button) findViewById(R.id.button8);
		button9 = (Button) findViewById(R.id.button9);
		button10 = (Button) findViewById(R.id.button10);
		button11 = (Button) findViewById(R.id.button11);
		button1.setOnClickListener(this);
		button2.setOnClickListener(this);
		button3.setOnClickListener(this);
		button4.setOnClickListener(this);
		button5.setOnClickListener(this);
		button6.setOnClickListener(this);
		button7.setOnClickListener(this);
		button8.setOnClickListener(this);
		button9.setOnClickListener(this);
		button10.setOnClickListener(this);
		button11.setOnClickListener(this);
		play.setOnTouchListener(this);
		dataManager = DataManager.getInstance(this);
		 recorder = new com.buihha.audiorecorder.c(this);

		dataManager.initBackData1(this,"192.168.3.74", "demo_user");
		HttpUrl.pubUrl("");
		// The link is started only after initBackData1 and HttpUrl.pubUrl have run; keep that
		// order when changing setup.
		dataManager.initLink(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (null != dataManager) {
			dataManager.destroyLink(0);
		}
		// A play press still held when the activity is destroyed gets the same closing
		// recorder.a() call as a release in onTouch.
		if (recording) {
			recording = false;
			try {
				recorder.a();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void isBlackList() {
		Logger.e(TAG, "isBlackList==>");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only the first, so registration repeats after each pause.
		dataManager.registerMessageListener();
	}

	@Override
	public void downLoadImg(String fileName) {
		Logger.e(TAG, "onBackSuccess=22=downLoadImg=>   ==>  ==>" + fileName);
	}

	@Override
	public void getSerStateInfo(ReturnResult returnResult, int flag) {
		if (returnResult != null) {
			Logger.e(TAG, "getSerStateInfo=11==>" + returnResult.toString()
					+ "    " + flag);
		}
		Logger.e(TAG, "getSerStateInfo=22==>    " + flag);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConnectionClosed() {

	}

	@Override
	public void onClick(View v) {
		// Buttons are matched by reference; button2, button10 and button11 do nothing, and the
		// long arguments follow the button numbers, e.g. button4 passes 4L and button9 passes 9L.
		if (v == button1) {
			 dataManager.reBind(this);
		} else if (v == button2) {
		} else if (v == button3) {
			SelfServiceDataManager.getInstance(MainActivity.this).openRadPag(
					MainActivity.this, null, 3);
		} else if (v == button4) {
			SelfServiceDataManager.getInstance(MainActivity.this).findVoucher(
					MainActivity.this, 1, 4L);
		} else if (v == button5) {
			SelfServiceDataManager.getInstance(MainActivity.this)
					.receiVerVoucher(this, "654", 5L);
		} else if (v == button6) {

			SelfServiceDataManager.getInstance(MainActivity.this).CheckPoints(
					MainActivity.this,6L);
		} else if (v == button7) {

			SelfServiceDataManager.getInstance(MainActivity.this)
					.convertPoints(MainActivity.this, "574", 7L);
		} else if (v == button8) {
			SelfServiceDataManager.getInstance(MainActivity.this)
					.CheckPromotion(this, 8L);
		} else if (v == button9) {

			SelfServiceDataManager.getInstance(MainActivity.this)
					.selfServiceShowQuestionMenu(MainActivity.this, 9L, 2);
		} else if (v == button10) {
		} else if (v == button11) {
		}
	}
	public void onClick1(View v) {
		dataManager.sengOrderOrGoods(new SendMsgVO("4", "21351018"), 1);
	}

	@Override
	public void onFlushDbData(List<DBChatMessages> dbChatMessages, int size) {
		// startIndex grows by page_num per call; with a page_num of 20, three flushes leave it at
		// 60. Entries come back through a raw Iterator and are cast to DBChatMessages before
		// logging with size.
		startIndex = startIndex + GlobalStaticVar.page_num;
		for (Iterator iterator = dbChatMessages.iterator(); iterator.hasNext();) {
			DBChatMessages dbChatMessages2 = (DBChatMessages) iterator.next();
			Logger.e("NainAcitivity", "onFlushDbData==111=>"
					+ dbChatMessages2.toString() + "   " + size);
		}

	}

	@Override
	public void onConnectionStatus(boolean staus) {
		Logger.e(TAG, "onConnectionStatus==>" + staus);
	}

	@Override
	public void onBackError(long msgId, String content) {
		Logger.e(TAG, "onBackSuccess=22=onBackError=>   ==>" + msgId + "  ==>"
				+ content);
	}

	@Override
	public void onBackSuccess(int resultCode, long seq,
			SelfServiceRootVO selfServiceRootVO) {
		Logger.e(TAG, "onBackSuccess=11==>  ==>" + resultCode + "   ==>" + seq
				+ "  ==>" + selfServiceRootVO.toString());
	}

	@Override
	public void onGerExpression(List<ExpressionListVO> expression) {
		Logger.e("onGerExpression=====>" + expression.toString());
	}

	@Override
	public void onConnectSerSuccess(ReturnResult returnResult) {
		Logger.e(TAG, "onConnectSerSuccess==>" + returnResult.toString());
	}

	/**
	 * This callback and the four after it are empty, so timer, network, request, offline and error
	 * events have no effect here.
	 */
	@Override
	public void onTimerOffChanged(long gap) {
		
	}

	@Override
	public void onNetworkChanged(NetworkInfo info) {
		
	}

	@Override
	public void onRequest(int requestType) {
		
	}

	@Override
	public void onOffLine() {
		
	}

	@Override
	public void onError(int errorType) {
		
	}
	
	public static Bitmap mDefaultImgBitmap;
	@Override
	public void onMsgStateChanged(DBChatMessages msg) {
		if (msg!=null) {

			Logger.e(TAG, "onMsgStateChanged=====444===>" + msg.toString());
			
			
		}
		
	}

	@Override
	public void onMessageReceived(DBChatMessages msg) {
		Logger.e("onMessageReceived=====>" + msg.toString());
	}

	@Override
	public void onConnectionSucceed() {
		Logger.e(TAG, "onConnectionSucceed=====>");
	}

	@Override
	public void onheadPic(String pic) {
		Logger.w(TAG, "onheadPic===>"+ pic);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true at the end keeps the play button receiving the rest of the gesture, so
		// the UP or CANCEL after this DOWN reaches the second branch.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			try {
				recorder.a(new RecordingCallback(this));
				recording = true;
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		} else
			if (event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_CANCEL) {
				// Reached on UP or CANCEL, so an interrupted gesture is closed like a release;
				// recording is cleared before the call, so it stays false even if recorder.a()
				// throws.
				recording = false;
				try {
					recorder.a();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return true;
	}
}
