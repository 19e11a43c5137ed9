/*
 * Chat screen view that shows a message list, an input bar (text, hold-to-talk voice, emoji and
 * share panels) and a connection tip, and reacts to events from the DataManager link it registers
 * with in init. Incoming messages, connection changes and database pages arrive through the
 * ChatEventListener methods, which mostly post Message codes to a Handler so that list and view
 * changes happen in handleMessage. Messages live in ltMsg, which is shared with AdapterChatOnline;
 * an update replaces the entry with the same id, or appends the message, and then posts code 100
 * to refresh. The input bar is a small state machine driven by changeStatus and by keyboard
 * detection in onSizeChanged. init must run once the child views exist and before any other call;
 * onDestroy releases sound, adapter, image loader and timer.
 */
package hf.chat.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.raldevex.ichat.GlobalStaticVar;
import cn.raldevex.ichat.adapter.MessageTimeDescComparator;
import cn.raldevex.ichat.fragmentwork.PageSkipUtil;
import cn.raldevex.ichat.model.DBChatMessages;
import cn.raldevex.ichat.model.ExpressionListVO;
import cn.raldevex.ichat.model.ReturnResult;
import cn.raldevex.ichat.model.SendMsgVO;
import cn.raldevex.ichat.util.DataManager;
import cn.raldevex.ichat.util.MmbUtil;
import cn.raldevex.listener.ChatEventListener;

import com.raldevex.android.support.v4.app.FragmentActivity;

import hf.chat.data.AdapterChatOnline;
import hf.chat.data.Emoticon;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import hf.chat.data.PaintUtil;
import hf.chat.data.Sound;
import hf.chat.data.ToCircle;
import hf.chat.data.Util;

import hz.dodo.FileAccessUtil;
import hz.dodo.ImageLoader;
import hz.dodo.ScreenLogger;
import hz.dodo.RecognitionToggle;
import hz.dodo.ScreenInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements Handler.Callback, so every code posted to handler is handled in handleMessage on the
 * thread that created the handler in init.
 */
@SuppressLint({"NewApi", "ClickableViewAccessibility"})
public class VChatOnline extends RelativeLayout implements Handler.Callback,ChatEventListener
{
	// Values of iInputState: none, soft keyboard, emoji panel, hold-to-talk button, share panel;
	// only init and changeStatus assign the state.
	public static final int INPUTSTATE_NA=0;
	public static final int INPUTSTATE_SOFTINPUT=1;
	public static final int INPUTSTATE_EMOJI=2;
	public static final int INPUTSTATE_SPEAK=3;
	public static final int INPUTSTATE_SHARE=4;
	
	TimerTask task;
	Timer timer;
	// Delay in milliseconds from pressing the record button until the countdown (code 7) starts;
	// with the countdown's extra five seconds, code 9 stops the recording about 60 seconds after
	// the press.
	public final int RECORD_TIME = 1000 * 55;
	// Countdown counter, reset to 5 by startAnim and decremented once per second on the Timer
	// thread; values 4 down to 0 are shown, and -1 stops the recording.
	public int RECORD_TIMECOUNT = 5;
	public final int DIS_TIPS_TIME = 2000;
	UIRecord uiRecord;
	// Set once a slide-up cancels the current recording, so later move events and the release do
	// nothing more; reset on each press.
	boolean recordchange=false;
	// Marks a recording that must not be sent; set by a slide-up or by ACTION_CANCEL.
	boolean recordCancel = false;
	// Last value passed to onTimerOffChanged.
	long lTimerOff;
	
	TextView vTip;
	SwipeRefreshLayout sfl;
	ListView vList;
	RelativeLayout rlEditBase;
	FEditView vEdit;
	TextView btnRecoder;
	ImageView btnEmoji,btnSend,btnVoice;
	VEmoViewPager rlEmoji;
	InputMethodManager imm;
	Rect rect;
	// iInputH is the screen height minus the visible window frame, measured in onSizeChanged and
	// positive while the keyboard is up. iEditLine is the last line count applied to the edit
	// area. iInputState holds one of the INPUTSTATE values.
	int vw,vh,iInputH,iEditLine,iInputState;
	boolean bSizeChanged,bEditHasCnt;
	AdapterChatOnline adapter;
	// Shared with the adapter: older pages are inserted at the front, new messages are appended,
	// and query searches from the end.
	List<DBChatMessages> ltMsg;
	List<ExpressionListVO> lEx;
	ImageLoader im;
	LinearLayout llBtmRoot;
	LinearLayout llShare;
	DataManager dm;
	String sCameraImgPath;
	// Local notice with id -1 used for connection problems; it is added once, and later edits
	// replace its content through msgStateChanged.
	DBChatMessages reMsg;
	// Prepared but unsent handler messages (codes 200 and 201) that open the emoji or share panel
	// only after onSizeChanged sees the keyboard close.
	Message msgEmoji,msgShare;
	String expressionPath;
	RecognitionToggle tu;
	View vRelayout;
	// Views are looked up only in init, so every field stays null until init runs.
	public VChatOnline(Context context)
	{
		super(context);
	}
	
	public VChatOnline(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public VChatOnline(Context context, AttributeSet attrs,int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	@SuppressLint("NewApi")
	public VChatOnline(Context context, AttributeSet attrs,int defStyle,int defStyleRes)
	{
		super(context, attrs, defStyle);
	}

	Context ctx;
	// iNetStatus keeps the last state code given to the tip: 0 network up, 1 no network, 2
	// connected, 3 closed, 4 to 8 from server results, 10 offline. iThresholdY is the negative
	// vertical drag that cancels a recording.
	int iLeft,iRight,iLeftOld,iRightOld,iThresholdY,iheadW,iheadH,iNetStatus;
	Handler handler;
	Callback callback;
	Bitmap bmCustomerIcon,bmServiceIcon;
	String sStr;
	@Override
	public void onError(int iError)
	{
		ScreenLogger.verbose("ERROR: " +iError);
		switch(iError)
		{
			case 1:
				stopRefresh();
			break;
		}
	}
	
	private void stopRefresh()
	{
		if(sfl != null && sfl.isRefreshing())
			sfl.setRefreshing(false);
	}
	// Hides the hold-to-talk button and both panels so the keyboard is the only input shown.
	private void hideViewWhenShowInput(int iCurState)
	{
		if(btnRecoder != null && View.GONE != btnRecoder.getVisibility())
		{
			btnRecoder.setVisibility(View.GONE);
		}
		if(rlEmoji != null && View.GONE != rlEmoji.getVisibility())
		{
			rlEmoji.setVisibility(View.GONE);
		}
		if(llShare != null && View.GONE != llShare.getVisibility())
		{
			llShare.setVisibility(View.GONE);
		}
		
		// Always-scroll transcript mode makes the list jump to its last item whenever the adapter
		// data changes.
		setListViewScrollMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
	}
	
	// Scales a value designed for a 1846-pixel-high layout to the screen height; with vh 1920,
	// getH(100) gives 1920*100/1846 = 104 after integer division.
	public int getH(int hight)
	{
		return (vh * hight/1846);
	}
	// Same scaling for width against 1080; with vw 720, getW(128) gives 85.
	public int getW(int width)
	{
		return (vw * width/1080);
 	}
	// type 0: own head icon, type 1: service head icon
	public Bitmap getHead(int type,int headId)
	{
		Bitmap bitmap = null;
		switch(type)
		{
			case 0:
			{
				// The own icon is loaded and circle-cropped once, then reused from bmCustomerIcon.
				if(bmCustomerIcon==null)
				{
				
					bitmap = im.loadBitmap(R.drawable.uchatheadicon);
					bmCustomerIcon = ToCircle.toRoundBitmap(bitmap, iheadW,iheadH);
				}
				
				bitmap = bmCustomerIcon;
				break;
			}
				
			case 1:
			{
				// The service icon is rebuilt on every call from the URL stored for headId,
				// falling back to the bundled icon when the URL does not load. With no URL, the
				// last built service icon is returned, which is null until one has been built.
				String rUrl = dm.getHeadpic(headId);
				if(null!=rUrl)
				{
					bitmap = im.loadBitmap(rUrl);
					if(null == bitmap)
					{
						bitmap = im.loadBitmap(R.drawable.achatheadicon);
						
						bmServiceIcon = ToCircle.toRoundBitmap(bitmap, iheadW, iheadH);
					}else
					{
						bmServiceIcon = ToCircle.toRoundBitmap(bitmap, iheadW, iheadH);
					}
				}
				bitmap = bmServiceIcon;
			
				break;
			}
			default:
				break;
		}
		return bitmap;
	}
	// Decodes the file only when FileAccessUtil reports it readable; any exception is logged and
	// becomes null, so callers treat null as not usable.
	private Bitmap getPath(String path)
	{
		try
		{
			if(FileAccessUtil.getReadableFile(path)!=null)
				return BitmapFactory.decodeFile(path);
		}catch(Exception e)
		{
			ScreenLogger.error("VRL get bm path = "+e.toString());
		}
		return null;
	}
	// Searches ltMsg from the end for the entry with the matching id, so recently appended
	// messages are found first. Returns null for a null or empty list, no match, or any exception.
	private DBChatMessages query(int midQuery)
	{
		try
		{
			DBChatMessages msg = null;
			if(ltMsg!=null&&ltMsg.size()>0)
			{
				for(int i=ltMsg.size()-1;i>=0;i--)
				{
					msg = ltMsg.get(i);
					if(msg!=null&&midQuery==msg.id)
						return msg;
				}
			}
			msg = null;
			return msg;
		}catch(Exception e)
		{
			ScreenLogger.error("query() "+e.toString());
		}
		return null;
	}
	// Applies a message update on the handler thread. Survey results (cType 6) first show a tip.
	// Then the entry with the same id is overwritten in place, or the message is appended; either
	// way code 100 refreshes the list.
	private void msgStateChanged(DBChatMessages msg)
	{
		if(msg == null)
			return;
		ScreenLogger.debug("enter onMsgStateChanged "+msg.content+", "+msg.state+", "+msg.content);
		
		if("6".equals(msg.cType))
		{
			// State 0 shows the message's own content as the tip and state 1 a fixed thank-you
			// tip; other states show nothing.
			switch(msg.state.intValue())
			{
			case 0:
				showTip(msg.content);
				break;
			case 1:
				showTip("提交成功，感谢您的参与");
				break;
			}
		}
		DBChatMessages msgOld = query(msg.id);
		if(msgOld!=null)
		{
			ScreenLogger.debug("--- ex update");
			// Copying onto the existing object keeps that entry at its position in ltMsg instead
			// of adding a duplicate.
			copyDbChatMsg(msgOld, msg);
			handler.sendEmptyMessage(100);
		}else
		{
			ScreenLogger.debug("--- ex add msg");
			addMsg(msg);
		}
	}
	// Both helpers ignore calls while ltMsg or handler is null, as before init or after onDestroy.
	private void addMsg(DBChatMessages msg)
	{
		if(msg==null||ltMsg==null||handler==null)
			return;
		ltMsg.add(msg);
		handler.sendEmptyMessage(100);
	}
	private void removeMsg(DBChatMessages msg)
	{
		if(msg==null||ltMsg==null||handler==null)
			return;
		ltMsg.remove(msg);
		handler.sendEmptyMessage(100);
	}
	@Override
	public void onMsgStateChanged(DBChatMessages msg)
	{
		if(handler!=null)
		{
			Message m = handler.obtainMessage();
			m.what = 5;
			m.obj = msg;
			handler.sendMessage(m);
		}
	}
	
	
	@Override
	public void onMessageReceived(DBChatMessages msg)
	{
		ScreenLogger.debug("enter onMessageReceived ");
		if(msg==null)
		{
			ScreenLogger.verbose("level onMessageReceived, msg == null");
			return;
		}
		// State 3 carries a service switch: when the message holds service info, the host is told
		// that a new service is attached.
		if(msg.state!=null&&msg.state.intValue() == 3){
			if(callback != null){
				ReturnResult result = new ReturnResult();
				if(msg.backStateVO != null && msg.backStateVO.availService != null && msg.backStateVO.availService.serInfo != null){
					result.serInfo = msg.backStateVO.availService.serInfo;
					callback.onServiceChanged(true, result);
				}
			}
			
		}
		String sMType = msg.mType+"";
		ScreenLogger.debug("enter onMessageReceived mType:"+sMType+", cType:"+msg.cType);
		if("0".equals(sMType))
		{
			ScreenLogger.debug("0:"+msg.toString());
		}else if("1".equals(sMType))
		{
			String sCType = msg.cType+"";
			// cType 501 with content: when it comes from comeFrom 2, it is shown (marked unread if
			// new) and code 3 with resCode 2 hides the tip; from any other sender, the matching
			// entry is removed.
			if("501".equals(sCType))
			{
				if(null!=msg.content&&!msg.content.isEmpty())
				{
					if(null!=msg.comeFrom&&msg.comeFrom.intValue()==2)
					{
						if(null==query(msg.id))
							msg.readState=0;
						ReturnResult code = new ReturnResult();
						code.resCode = 2;
						Message mg = handler.obtainMessage();
						mg.what = 3;
						mg.obj = code;
						handler.sendMessage(mg);
						
						onMsgStateChanged(msg);
					}else
					{
						DBChatMessages msgOld=query(msg.id);
						if(msgOld!=null)
						{
							ltMsg.remove(msgOld);
							handler.sendEmptyMessage(100);
						}
					}
					
				}
			}else
				onMsgStateChanged(msg);
		}else if("2".equals(sMType))
		{
			// For mType 2, cTypes 2 and 8 are only logged; 0, 1, 3, 4, 5, 6, 9 and 10 are applied
			// to the list.
			String sCType = msg.cType+"";
			if("0".equals(sCType))
			{
				ScreenLogger.debug("0:"+msg.toString());
				onMsgStateChanged(msg);
			}else if("1".equals(sCType))
			{
				onMsgStateChanged(msg);
				
			}else if("2".equals(sCType))
			{
				ScreenLogger.debug("2:"+msg.toString());
				
			}else if("3".equals(sCType))
			{
				ScreenLogger.debug("3:"+msg.toString());
				onMsgStateChanged(msg);
			}else if("4".equals(sCType))
			{
				ScreenLogger.debug("4:"+msg.toString());
				onMsgStateChanged(msg);
			}else if("5".equals(sCType))
			{
				ScreenLogger.debug("5:"+msg.toString());
				onMsgStateChanged(msg);
			}else if("6".equals(sCType))
			{
				ScreenLogger.debug("6:"+msg.toString());
				onMsgStateChanged(msg);
			}else if("8".equals(sCType))
			{
				ScreenLogger.debug("8:"+msg.toString());
			}else if("10".equals(sCType))
			{
				onMsgStateChanged(msg);
			}else if("9".equals(sCType))
			{
				onMsgStateChanged(msg);
			}else if("501".equals(sCType))
			{
				// Same 501 handling as under mType 1.
				if(null!=msg.content&&!msg.content.isEmpty())
				{
					if(null!=msg.comeFrom&&msg.comeFrom.intValue()==2)
					{
						if(null==query(msg.id))
							msg.readState=0;
						ReturnResult code = new ReturnResult();
						code.resCode = 2;
						Message mg = handler.obtainMessage();
						mg.what = 3;
						mg.obj = code;
						handler.sendMessage(mg);
						
						onMsgStateChanged(msg);
					}else
					{
						DBChatMessages msgOld=query(msg.id);
						if(msgOld!=null)
						{
							ltMsg.remove(msgOld);
							handler.sendEmptyMessage(100);
						}
					}
					
				}
			}
		}else if("999".equals(sMType))
		{
			ScreenLogger.debug("999:"+msg.toString());
		}else if("-1000".equals(sMType))
		{
			onMsgStateChanged(msg);
			ScreenLogger.debug("999:"+msg.toString());
		}
	}
	
	
	@Override
	public void getSerStateInfo(ReturnResult code, int iSerState)
	{
		DBChatMessages msg = query(-2);
		if(iSerState==1)
		{
			if(msg!=null)
			{
				msg.readState = 0;
				if(code==null)
				{
					msg.content="切换客服失败，请重新切换";
				}else if(code.resCode==0)
				{
					msg.content=code.msg;
					if(msg.content==null)
					{
						msg.content="切换客服失败，请重新切换";
					}
				}else
				{
					
					ltMsg.remove(msg);
					if(callback!=null)
				 		callback.onServiceChanged(true, code);
				}
				handler.sendEmptyMessage(100);
			}
		}else
		{
			if(msg!=null)
			{
				ltMsg.remove(msg);
				handler.sendEmptyMessage(100);
				// Code 3 with no object reaches onConnectChanged with state 0, which clears the
				// tip and then calls the host again with a connected flag of true, after the false
				// call below.
				handler.sendEmptyMessage(3);
			}
			if(callback!=null)
				callback.onServiceChanged(false, null);
		}
		
	}
	
	@Override
	public void isBlackList()
	{
		ReturnResult result = new ReturnResult();
		result.resCode = 3;
		onConnectSerSuccess(result);
	}

	// Returns true when a keyboard or panel was open, so the caller can consume the back key;
	// every call resets the input state to none.
	public boolean onPressBack(int iKey)
	{
		boolean bBack=iInputState!=INPUTSTATE_NA;
		changeStatus(INPUTSTATE_NA);
		if(iInputState!=INPUTSTATE_SOFTINPUT)
			bSizeChanged=true;
		return bBack;
	}
	
	public boolean canSend()
	{
		return true;
	}
	UIOrderVoice uiOrderVoice;
	Sound sound;
	// Remembers the row only when its file is the one playing, so the completion callback resets
	// that row's icon.
	public boolean isPlaying(UIOrderVoice uiOrderVoice,String sPath)
	{
		boolean bPlaying=false;
		if(sound!=null)
			bPlaying=sound.isPlaying(sPath);
		if(bPlaying)
			this.uiOrderVoice=uiOrderVoice;
		return bPlaying;
	}
	// Pauses whatever is playing before starting sPath and records the row for the completion
	// reset; initSound makes sure sound exists before the start call.
	public void startPlay(UIOrderVoice uiOrderVoice,final String sPath,final String sName)
	{
		initSound();
		if(sound!=null)
		{
			sound.pausePlay();
		}
		this.uiOrderVoice=uiOrderVoice;
		sound.startPlay(sPath,sName);
		
	}
	// Creates the Sound instance once per view. Its completion listener sets the current row's
	// left voice icon back to "0" and forgets the row.
	private void initSound()
	{
		if(sound==null)
		{
			sound=Sound.getInstance(ctx, new SoundPlayListener()
			{
				
				@Override
				public void voicePlayComplete(String file)
				{
					if(uiOrderVoice!=null)
						uiOrderVoice.setLeftVoiceIcon("0");
					uiOrderVoice=null;
				}
			}, R.raw.ichat_sound);
		}
	}
	public void stopPlay()
	{
		if(sound!=null)
			sound.stopPlay();
	}
	public void pausePlay()
	{
		if(sound!=null)
			sound.pausePlay();
	}
	// Recording shares the Sound instance with playback, so it is created here if needed.
	final void startRec()
	{
		initSound();
		sound.startRecorder();
	}
	final void stopRec()
	{
		if(sound!=null)
			sound.stopRecorder();
	}
	// Copies each listed field from src onto msg; fields outside this list keep their old values
	// on msg.
	private void copyDbChatMsg(DBChatMessages msg,DBChatMessages src)
	{
		if(src==null)
			return;
		if(msg==null)
			msg=new DBChatMessages();
		msg.id = src.id;
		msg.state = src.state;
		msg.mType = src.mType;
		msg.cType = src.cType;
		msg.content = src.content;
		msg.sender = src.sender;
		msg.receiver = src.receiver;
		msg.file = src.file;
		msg.imgUrl = src.imgUrl;
		msg.time = src.time;
		msg.voiceTime = src.voiceTime;
		msg.userName = src.userName;
		msg.serImg = src.serImg;
		msg.productJsonInfo = src.productJsonInfo;
		msg.mId = src.mId;
		msg.jsonMsg = src.jsonMsg;
		msg.comeFrom = src.comeFrom;
		msg.productJsonInfoVO = src.productJsonInfoVO;
		msg.backStateVO = src.backStateVO;
		msg.cacheImgUrl = src.cacheImgUrl;
		msg.serId = src.serId;
		msg.userId = src.userId;
	}
	@Override
	public boolean handleMessage(Message msg)
	{
		ReturnResult rr = null;
		switch (msg.what)
		{
			case 2://connection problem, show the tip
				if(null==vTip)
					break;
				// Removes any queued code 11 so a pending hide cannot clear the tip being shown.
				handler.removeMessages(11);
				vTip.setVisibility(View.VISIBLE);
				rr = null;
				if(msg.obj!=null&&(msg.obj instanceof ReturnResult))
					rr = (ReturnResult)msg.obj;
				onConnectChanged(msg.arg1,rr);
				break;
			case 3://connected, hide the tip
				if(null==vTip)
					break;
				vTip.setVisibility(View.GONE);
				rr = null;
				if(msg.obj!=null&&(msg.obj instanceof ReturnResult))
					rr = (ReturnResult)msg.obj;
				onConnectChanged(msg.arg1,rr);
				break;
			case 5://message state changed
				if(msg.obj!=null&&msg.obj instanceof DBChatMessages)
					msgStateChanged((DBChatMessages)msg.obj);
				break;
			case 6://recording volume
				if(null==uiRecord||null==uiRecord.voiceAnimabt)
					break;
				
				// After a slide-up cancel, late volume updates must not redraw the hidden overlay.
				if(recordchange)
					break;
				uiRecord.showUpTips = false;
				int curVoiceCount = msg.arg1;
				// Volume is bucketed by tens: 25 selects volumn2, and 9 selects volumn0.
				if(curVoiceCount >= 30)
				{
					uiRecord.voiceAnimabt = im.loadBitmap(R.drawable.volumn3);
				}else if(curVoiceCount >= 20)
				{
					uiRecord.voiceAnimabt = im.loadBitmap(R.drawable.volumn2);
				}else if(curVoiceCount >= 10)
				{
					uiRecord.voiceAnimabt = im.loadBitmap(R.drawable.volumn1);
				}else 
				{
					uiRecord.voiceAnimabt = im.loadBitmap(R.drawable.volumn0);
				}
				uiRecord.reDraw();
				break;
			case 7://start the recording countdown
				startAnim();
				break;
			case 8://remaining recording time
				if(null==uiRecord)
					break;
				// Timer ticks 4 down to 0 show the remaining seconds.
				uiRecord.stips ="还可以录制:"+ msg.arg1 + "秒";
				uiRecord.colorChange = true;
				uiRecord.reDraw();
				break;
			case 9://stop recording
				// Code 9 stops the recorder and hides the overlay but sends nothing; sending
				// happens only on release.
				stopRec();
				if(null==uiRecord)
					break;
				uiRecord.setVisibility(INVISIBLE);
				break;
			case 11:
				vTip.setVisibility(View.GONE);
				break;
			case 100://refresh the list
				if(adapter!=null)
					adapter.notifyDataSetChanged();
				stopRefresh();
				break;
			case 101://no more local messages
				stopRefresh();
				break;
			case 102://older messages loaded from the database
				// The older page goes in front of the messages already shown, and the list is then
				// positioned on its last item.
				ltMsg.addAll(0, (List<DBChatMessages>)msg.obj);
				if(adapter!=null)
					adapter.notifyDataSetChanged();
				if(vList!=null)
					vList.setSelection(ltMsg.size()-1);
				stopRefresh();
				break;
			case 200://show emoji once the keyboard is hidden
				// The deferred panel opens only if the keyboard was not reopened in the meantime.
				if(iInputState!=INPUTSTATE_SOFTINPUT)
				{
					if(msg!=null)
						showEmoji(msg.arg1);
				}
				break;
			case 201://show share once the keyboard is hidden
				if(iInputState!=INPUTSTATE_SOFTINPUT)
				{
					if(msg!=null)
						showShare(msg.arg1);
				}
				break;
			default:
			break;
		}
		return true;
	}
	// Drops panel openings that are still waiting for the keyboard to close, so an old request
	// cannot undo a newer state change.
	private void clearEmojiAndShareHandler()
	{
		if(msgEmoji!=null&&handler!=null)
		{
			handler.removeMessages(200);
			msgEmoji=null;
		}
		if(msgShare!=null&&handler!=null)
		{
			handler.removeMessages(201);
			msgShare=null;
		}
	}
	
	// Moves the input bar to iState and does nothing if it is already there. The old state decides
	// what to hide. Coming from the keyboard (iInputH > 0), emoji and share prepare code 200 or
	// 201, which onSizeChanged sends. Afterwards the keyboard is shown only for SOFTINPUT and
	// dismissed for every other state; SPEAK also hides the text field and clears its text.
	public void changeStatus(int iState)
	{
		if(iInputState!=iState)
		{
			int iOldState = iInputState;
			iInputState = iState;
			clearEmojiAndShareHandler();
			switch(iState)
			{
				case INPUTSTATE_NA:
					if(iOldState==INPUTSTATE_EMOJI)
						rlEmoji.setVisibility(View.GONE);
					else if(iOldState==INPUTSTATE_SHARE)
						llShare.setVisibility(View.GONE);
				break;
				
				case INPUTSTATE_SOFTINPUT:
					hideViewWhenShowInput(iOldState);
				break;
				
				case INPUTSTATE_EMOJI:
					// Example: with the keyboard up, tapping emoji prepares code 200 with arg1 1.
					// dismissInput closes the keyboard, onSizeChanged finds iInputH at 0 and sends
					// the message, and handleMessage calls showEmoji(1).
					if(iOldState==INPUTSTATE_SOFTINPUT&&iInputH>0)
					{
						msgEmoji= handler.obtainMessage(200);
						msgEmoji.arg1=iOldState;
					}else
						showEmoji(iOldState);
						
				break;
					
				case INPUTSTATE_SPEAK:
					bSizeChanged = true;
					btnRecoder.setVisibility(VISIBLE);
					
					setListViewScrollMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
					if(iOldState==INPUTSTATE_EMOJI)
					{
						rlEmoji.setVisibility(View.GONE);
					}else if(iOldState==INPUTSTATE_SHARE)
					{
						llShare.setVisibility(View.GONE);
					}
				break;
					
				case INPUTSTATE_SHARE:
					if(iOldState==INPUTSTATE_SOFTINPUT&&iInputH>0)
					{
						msgShare= handler.obtainMessage(201);
						msgShare.arg1=iOldState;
					}else
						showShare(iOldState);
				break;
				default:
				break;
			}
			if(iState==INPUTSTATE_SOFTINPUT)
			{
				rlEditBase.setVisibility(VISIBLE);
				vEdit.setVisibility(VISIBLE);
				hideViewWhenShowInput(iOldState);
				showInput();
			}
			else
			{
				if(iState==INPUTSTATE_SPEAK)
				{
					rlEditBase.setVisibility(GONE);
					vEdit.setVisibility(GONE);
					vEdit.setText("");
				}
				// Hiding the keyboard here triggers the size change that releases a prepared emoji
				// or share message.
				dismissInput();
			}
		}
	}
	
	// Always sets bSizeChanged, and changes the transcript mode only when it differs.
	void setListViewScrollMode(int mode)
	{
		bSizeChanged = true;
		if(vList != null&& vList.getTranscriptMode() != mode)
			vList.setTranscriptMode(mode);
	}
	
	/** 聊天界面的宿主(SystemMessageActivity)实现 */
	public interface Callback
	{
		void onChangeToOrder();
		void onChangeToServiceInfo(DBChatMessages msg);
		void onChangeToSkuInfo(String type, String id);
		/**
		 * isNewServer is false after a closed connection or a lost network and true for other
		 * connection states; result may be null.
		 */
		void onServiceChanged(boolean isNewServer, ReturnResult result);
	}

	// Finds and wires all views, creates the handler and ltMsg, connects DataManager and requests
	// the first page of stored messages. The starting connectivity message is only posted, so it
	// is handled after init returns, by which time reMsg exists.
	public void init(Context ctx,Callback cb,Intent intent)
	{
		
		this.ctx = ctx;
		this.callback=cb;
		if (Build.VERSION.SDK_INT >= 11)
		{
			addOnLayoutChangeListener(new OnLayoutChangeListener()
			{
				@Override
				public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
				{
					// Only the first non-zero left and right edges are kept.
					if(iLeft==0||iRight==0)
					{
						iLeft=left;
						iRight=right;
						ScreenLogger.debug("iLeft:"+iLeft+",iRight:"+iRight+",top:"+top+",bottom:"+bottom+",oldLeft:"+oldLeft+",oldRight:"+oldRight+",oldTop:"+oldTop+",oldBottom:"+oldBottom);
					}
				}

			});
			
		}
		im = ImageLoader.getInstance(ctx);
		// ctx must be an Activity here; the FragmentActivity casts in the click handlers also need
		// it to be a FragmentActivity.
		ScreenInfo sinfo = new ScreenInfo((Activity)ctx, false);
		vw = sinfo.getScreenWidth();
		vh = sinfo.getScreenHeight();
		
		iInputState=INPUTSTATE_NA;
		
		imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
		rect = new Rect();
		
		// The list is created before the adapter that shares it and is not replaced until
		// onDestroy.
		ltMsg=new ArrayList<DBChatMessages>(GlobalStaticVar.page_num);
		handler = new Handler(this);
		vTip = (TextView)findViewById(R.id.vTip);
		if(vTip!=null)
		{
			Drawable drawable = getResources().getDrawable(R.drawable.obsquire);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			vTip.setCompoundDrawables(drawable, null, null, null);
			vTip.setCompoundDrawablePadding(vw*40/1080);
			vTip.setAutoLinkMask(Linkify.ALL);
			vTip.setMovementMethod(LinkMovementMethod.getInstance());
		}
		// Posts code 3 with state 0 when the network is up, otherwise code 2 with state 1, which
		// adds the reMsg notice.
		Message mes = handler.obtainMessage();
		if(MmbUtil.checkNet(ctx))
		{
			mes.what = 3;
			mes.arg1 = 0;
		}else
		{
			mes.what=2;
			mes.arg1 = 1;
		}
		iNetStatus = mes.arg1;
		mes.sendToTarget();
		
		sfl = (SwipeRefreshLayout)findViewById(R.id.mySwipeRefreshLayout);
		sfl.setColorSchemeColors(-13388315,-6697984,-48060,-17613);
		sfl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				// A pull-down requests the next older page from the database; the result arrives
				// as code 102, or 101 when nothing is left.
				reqLocalData();
			}
		});
		vList = (ListView)findViewById(R.id.vList);
		vList.setDivider(null);
		vList.setHeaderDividersEnabled(false);
		vList.setFooterDividersEnabled(false);
		vList.setVerticalScrollBarEnabled(false);
		vList.setCacheColorHint(getResources().getColor(android.R.color.transparent));
		vList.setSelector(android.R.color.transparent);
		vList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		vList.setAdapter(adapter = new AdapterChatOnline(ctx,this,ltMsg, sinfo.getScreenWidth(),vh));
		vList.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				bSizeChanged = true;
				ScreenLogger.debug("onScrollStateChanged "+scrollState+", "+AbsListView.OnScrollListener.SCROLL_STATE_FLING);
				
				// Any drag or fling closes the keyboard or panel and returns the list to
				// always-scroll mode.
				if(scrollState !=AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
				{
					changeStatus(INPUTSTATE_NA);
					onRequest(0);
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount)
			{
			}
		});
		
		vList.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				return false;
			}
			
		});
		
		rlEditBase = (RelativeLayout)findViewById(R.id.rlEditBase);
		vEdit = (FEditView)findViewById(R.id.vEdit);
		vEdit.setImeOptions(EditorInfo.IME_ACTION_SEND);
		vEdit.registerCallback(new EditListener()
		{
			// grows the input area with the number of lines, up to 4
			@Override
			public void onLineChanged(int iLine)
			{
				if(iLine != iEditLine)
				{
					if(iLine>4)
						iLine=4;
					ViewGroup.LayoutParams params = rlEditBase.getLayoutParams();
					if(null!=params)
						params.height = iLine * vw * 4/27/4;
					iEditLine=iLine;
				}
			}
		},vw,0);
		vEdit.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Typing restores always-scroll, and the send icon shows whether the field has
				// text.
				onRequest(0);
				if(vEdit.getText() == null || vEdit.getText().length() == 0)
					btnSend.setImageResource(R.drawable.chatinputsendbtn);
				else
					btnSend.setImageResource(R.drawable.uchatinputsendbtn);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
				
			}
			
			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});
		
		vEdit.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				showInput();
			}
		});
		
		bEditHasCnt=false;
		btnVoice = (ImageView)findViewById(R.id.btnVoice);
		ViewGroup.LayoutParams params = btnVoice.getLayoutParams();
		if(null!=params)
			params.width = vw/8;
		// Tag 2 makes the button switch to hold-to-talk, and any other tag switches to the
		// keyboard; onSizeChanged flips the tag between 2 and 3.
		btnVoice.setTag(2);
		btnVoice.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if((Integer)v.getTag() == 2)
					changeStatus(INPUTSTATE_SPEAK);
				else
					changeStatus(INPUTSTATE_SOFTINPUT);
			}
		});
		btnRecoder = (TextView)findViewById(R.id.btnRecoder);
		btnRecoder.setOnTouchListener(new OnTouchListener()
		{
			int lastY;
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				switch (event.getAction())
				{
				case MotionEvent.ACTION_DOWN:
					// The raw screen Y at the press is the origin for the slide-up cancel check.
					lastY = (int) event.getRawY();
					uiRecord.setVisibility(VISIBLE);
					recordCancel = false;
					recordchange=false;
					btnRecoder.setText("松开发送");
					startRec();
					// the countdown starts shortly before the recording limit
					handler.sendEmptyMessageDelayed(7, RECORD_TIME);
					break;
				case MotionEvent.ACTION_MOVE:
					int dy = (int) event.getRawY() - lastY;
					// sliding far enough upwards cancels the recording
					if (dy < iThresholdY)
					{
						if(recordchange)
							break;
						recordchange=true;
						handler.removeMessages(7);
						stopAnim();
						stopRec();
						uiRecord.setVisibility(INVISIBLE);
						showTip("取消语音");
						recordCancel = true;
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					// a cancelled touch ends the recording like a slide-cancel, without sending
					recordCancel = true;
				// Release stops the countdown, overlay and recorder, and sends the file only when
				// no cancel happened.
				case MotionEvent.ACTION_UP:
					handler.removeMessages(7);
					stopAnim();
					uiRecord.setVisibility(INVISIBLE);
					stopRec();
					if(recordchange||recordCancel)
						break;
					if(sound!=null)
						sendVoice(sound.getFileName(),sound.getRecTime());
					break;
						
					default:
						break;
				}
				// Returning false leaves the event to the button's normal handling.
				return false;
			}
		});
		
		rlEmoji = (VEmoViewPager)findViewById(R.id.vEmoji);
		
		btnEmoji = (ImageView)findViewById(R.id.btnEmoji);
		params = btnEmoji.getLayoutParams();
		if(null!=params)
			params.width = vw/10;
		btnEmoji.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The button toggles: it closes an open emoji or share panel, and otherwise opens
				// emoji.
				if(isShowingEmoOrShare())
					changeStatus(INPUTSTATE_NA);
				else
					changeStatus(INPUTSTATE_EMOJI);
				
			}
		});
		
		btnSend = (ImageView)findViewById(R.id.btnSend);
		btnSend.setTag(0);
		ViewGroup.LayoutParams paramsTmp = btnSend.getLayoutParams();
		if(null!=paramsTmp)
			paramsTmp.width = vw/6;
		btnSend.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Tag 0, the initial value, sends the typed text; tag 1 instead resets the tag to
				// 0 and closes the input.
				if((Integer)v.getTag() != 1)
					sendText();
				else
				{
					v.setTag(0);
					changeStatus(INPUTSTATE_NA);
				}
			}
		});

		
		llBtmRoot = (LinearLayout)findViewById(R.id.llBtmRoot);
		llShare = (LinearLayout)findViewById(R.id.llShare);
		TextView btn = null;
		btn = (TextView)findViewById(R.id.btnAlbum);
		btn.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The picked path is sent right away; the input bar closes whether or not a path
				// came back.
				String sPicPath=PageSkipUtil.getImgPath((FragmentActivity) ctx);
				if(sPicPath!=null)
					sendImg(sPicPath);
				else
				{
					ScreenLogger.error("VRL sPicPath is null");
				}
				changeStatus(INPUTSTATE_NA);
			}
		});
		btn = (TextView)findViewById(R.id.btnCamera);
		btn.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// Only the target path is stored here; sendCameraImg sends it.
				sCameraImgPath=PageSkipUtil.getCamera((FragmentActivity)ctx);
				changeStatus(INPUTSTATE_NA);
			}
		});
		
		btn = (TextView)findViewById(R.id.btnSat);
		btn.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				PageSkipUtil.gotoQuestionListActivity((FragmentActivity)VChatOnline.this.ctx);
				changeStatus(INPUTSTATE_NA);
			}
		});
		
		uiRecord = (UIRecord)findViewById(R.id.uiVoice);
		uiRecord.setOnTouchListener(new OnTouchListener(){

			// the recording overlay consumes its touches
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				return true;
			}
			
		});
		if(uiRecord != null){
			uiRecord.init(ctx);
		}
		sCameraImgPath="";
		
		
		dm = DataManager.getInstance(ctx);
		// Without an intent, DataManager is initialised from fixed values instead.
		if(intent!=null)
			dm.initIntentData(intent);
		else
		{
			dm.initBackData1(ctx,"192.168.3.74","username");
		}
		
		// Registers this view as the link's listener, then requests the first page with offset 0.
		dm.initLink(this);
		reqLocalData();
		iThresholdY = -vh/6;
		expressionPath = Emoticon.getExpressionPath(ctx);
		
		// reMsg must exist before the looper delivers the starting connectivity message, which may
		// pass it to onMessageReceived.
		reMsg = new DBChatMessages();
		reMsg.id=-1;
		reMsg.content="连接失败，请检查网络或[重新连接]";
		reMsg.mType="-1000";
		reMsg.cType="-1000";
		reMsg.time=""+System.currentTimeMillis();
		iheadW = getW(128);
		iheadH = vh*128/1845;
		PaintUtil.getInstance(((Activity)ctx).getWindowManager());
	}
	// While the chat is in front, notifications are turned off and the message listener is
	// registered again; onPause turns notifications back on and stops playback.
	public void onResume()
	{
		if(dm != null){
			dm.setIsShowNotify(false);
			dm.registerMessageListener();
		}
	}
	public void onPause()
	{
		ScreenLogger.debug("onPause" );
		if(dm != null){
			dm.setIsShowNotify(true);
		}
		if(sound!=null)
			sound.stopPlay();
		
	}
	// Height from the emoji panel's layout params, or 0 when there are none.
	public int getEmoHeight()
	{
		int iHeigth=0;
		if(rlEmoji!=null)
		{
			ViewGroup.LayoutParams params = rlEmoji.getLayoutParams();
			if(params!=null)
				iHeigth=params.height;
		}
		return iHeigth;
	}
	public boolean isShowingEmoOrShare()
	{
		return iInputState==INPUTSTATE_EMOJI||iInputState==INPUTSTATE_SHARE;
	}
	public boolean isShowingKeyboard()
	{
		return iInputState==INPUTSTATE_SOFTINPUT;
	}
	// Releases sound, adapter, message list, image loader, countdown task, timer and each visible
	// UIChatOnlineAllView row. Later calls to addMsg or removeMsg find ltMsg null and return.
	public void onDestroy()
	{
		if(sound!=null)
		{
			sound.onDestroy();
			sound=null;
		}
		if(adapter!=null)
		{
			adapter.onDestroy();
			adapter=null;
		}
		if(ltMsg!=null)
		{
			ltMsg.clear();
			ltMsg=null;
		}
		if(im!=null)
			im.release();
		stopAnim();
		if(null!=timer)
		{
			timer.cancel();
			timer = null;
		}
		if(vList!=null)
		{
			for(int i=0;i<vList.getChildCount();i++)
			{
				if(vList.getChildAt(i)!=null&&vList.getChildAt(i) instanceof UIChatOnlineAllView)
					((UIChatOnlineAllView)vList.getChildAt(i)).onDestroy();
			}
		}
		
	}
	public void setEditText(SpannableString sp)
	{
		if(sp!=null&&vEdit!=null)
		{   
			vEdit.setText(sp);
		}
	}
	// Orders go out as a SendMsgVO of type "5", while typed text uses type "0".
	public void sendOrder(String content)
	{
		if(!canSend())
			showTip("无法发送");
		else
			dm.sendMsg(new SendMsgVO("5", ""+ content));
	}
	public void reSendMsg(DBChatMessages msg)
	{
		if(!canSend())
			showTip("无法发送");
		else if(dm != null&&msg!=null)
			dm.reSendMsg(msg);
		else
			showTip("发送失败");
	}
	
	// Accepts only a readable file ending in .png, .PNG, .jpg, .JPG or .jpeg, and only while
	// external storage is mounted. The image is recompressed into a new IMG_<milliseconds>.jpg in
	// an mmb folder on external storage, passing 960, 960 and the EXIF rotation, and that copy is
	// sent. Other input is dropped without a tip.
	public void sendImg(String imgPath)
	{
		if(!canSend())
			showTip("无法发送");
		else if(imgPath != null&&imgPath.length()>0&&FileAccessUtil.getReadableFile(imgPath)!=null&&null!=imgPath&&(imgPath.endsWith(".png")||imgPath.endsWith(".PNG")||imgPath.endsWith(".jpg")||imgPath.endsWith(".JPG")||imgPath.endsWith(".jpeg"))
				&&Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{ 
			File tempFile  = Environment.getExternalStorageDirectory();
			File  newFile = new File(tempFile.getAbsolutePath()+File.separator+"mmb");
			if (!newFile.exists()) {
            	newFile.mkdir();
			}
			File file=Util.creataAndCompressBitmap(imgPath, newFile.getPath()+ File.separator+"IMG_"+String.valueOf(System.currentTimeMillis()) + ".jpg",960,960,BitmapResourceCache.readExifRotation(imgPath));
			
			if(file!=null&&file.exists())
			{
				dm.sendImg(file.getAbsolutePath());
			}
			
		}
	}
	
	// Sends the path stored by the camera button; an empty path, as set in init, shows a tip.
	public void sendCameraImg()
	{
		if(!canSend())
			showTip("无法发送");
		else if(sCameraImgPath != null&&sCameraImgPath.length()>0)
		{
			sendImg(sCameraImgPath);
		}else
			showTip("文件被移除");
	}
	// Trims the text; whitespace-only input shows a tip instead of being sent, and null is
	// ignored.
	public void sendText(String text)
	{
		if(text!=null)
		{
			text=text.trim();
			if(text.length()>0)
				dm.sendMsg(new SendMsgVO("0", ""+ text));
			else
				showTip("无法发送空信息");
		}
	}
	@Override
	public void onConnectionSucceed()
	{
		Message msg = handler.obtainMessage();
		iNetStatus=2;
		msg.arg1=2;
		msg.what=iNetStatus==2?3:2;
		msg.sendToTarget();
	}
	@Override
	public void onheadPic(String msg)
	{
		
	}
	@Override
	public void onConnectionClosed()
	{
		Message msg = handler.obtainMessage();
		msg.what=2;
		iNetStatus=3;
		msg.arg1=3;
		msg.sendToTarget();
		
		reMsg.content="连接失败，请检查网络或[重新连接]";
		onMessageReceived(reMsg);
		if(callback!=null)
			callback.onServiceChanged(false, null);
	}
	@Override
	public void onConnectionStatus(boolean online)
	{
		Message msg = handler.obtainMessage();
		iNetStatus=online?2:3;
		msg.arg1=iNetStatus;
		msg.what=iNetStatus==2?3:2;
		msg.sendToTarget();
	}
	@Override
	public void onConnectSerSuccess(ReturnResult code)
	{
		if(null!=code)
		{
			Message msg = handler.obtainMessage();
			switch(code.resCode)
			{
				case 1:
				case 5:
					iNetStatus=4;
				break;
				case 2:
					iNetStatus=5;
				break;
				case 3:
					iNetStatus=6;
				break;
				case 4:
					iNetStatus=7;
				break;
				default:
					iNetStatus=8;
				break;
			}
			msg.arg1=iNetStatus;
			msg.what=(code.resCode!=1&&code.resCode!=5)?2:3;
			msg.obj=code;
			msg.sendToTarget();
		}
	}
	@Override
	public void onFlushDbData(List<DBChatMessages> msgs, int iMsgNumCs)
	{
		if(null!=msgs&&msgs.size()>0)
		{
			Collections.sort(msgs, new MessageTimeDescComparator());
			Message msg = handler.obtainMessage();
			msg.what=102;
			msg.obj=msgs;
			handler.sendMessage(msg);
		}else
		{
			handler.sendEmptyMessage(101);
		}
	}
	@Override
	public void onGerExpression(List<ExpressionListVO> list)
	{
		if(list==null)
			return;
		if(lEx==null)
			lEx=new ArrayList<ExpressionListVO>();
		if(expressionPath==null||expressionPath.isEmpty())
			expressionPath = Emoticon.getExpressionPath(ctx);
		lEx.clear();
		// keep only the expressions whose image file can be decoded
		for(int i=0;i<list.size();i++)
		{
			if(list.get(i)!=null&&list.get(i).k!=null&&getPath(expressionPath+list.get(i).k)!=null)
				lEx.add(list.get(i));
		}
		// the emoji panel shows these expressions; views change on the handler's thread
		final List<ExpressionListVO> shown = new ArrayList<ExpressionListVO>(lEx);
		if(rlEmoji!=null&&handler!=null)
			handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					rlEmoji.setEmo(vEdit, shown);
				}
			});
	}
	@Override
	public void onTimerOffChanged(long lTime)
	{
		if(adapter!=null)
			adapter.onTimerOffChanged(lTime);
		lTimerOff=lTime;
	}
	@Override
	public void onNetworkChanged(NetworkInfo curNet)
	{
		Message msg = handler.obtainMessage();
		if(null!=curNet&&curNet.isConnected())
		{
			msg.what=3;
			msg.arg1=0;
		}
		else
		{
			msg.what=2;
			msg.arg1=1;
		}
		msg.sendToTarget();
	}

	// Runs on the handler thread for codes 2 and 3. State 1 sets the default tip text and shows
	// the network notice through reMsg, and states 4 and 5 remove that notice. A non-null code.msg
	// replaces the tip text, and an empty text hides the tip. The host is told the service is
	// reachable for every state except 1 and 3.
	private void onConnectChanged(int iNetState,ReturnResult code)
	{
		String sTip="";
		ScreenLogger.debug("--- onConnectChanged:"+iNetState);
		switch(iNetState)
		{
			case 1:
				sTip = "请检查联网设置";
				reMsg.content="当前网络不稳定，请检查网络";
				onMessageReceived(reMsg);
			break;
			case 4:
				removeMsg(reMsg);
			break;
			case 5:
				removeMsg(reMsg);
			break;
			default:
			break;
		}
		
		if(code!=null&&code.msg!=null)
			sTip=code.msg;
		if(vTip!=null)
		{
			if(sTip.isEmpty())
				vTip.setVisibility(GONE);
			vTip.setText(sTip+"  ");
		}
		if(callback!=null)
		{
			callback.onServiceChanged(iNetState!=1&&iNetState!=3, code);
		}
	}
	@Override
	public void onOffLine()
	{
		ScreenLogger.info( "onOffLine()" );
		Message msg = handler.obtainMessage(2);
		iNetStatus=10;
		msg.arg1=iNetStatus;
		msg.sendToTarget();
	}
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		bSizeChanged=true;
		super.onSizeChanged(w, h, oldw, oldh);
		ScreenLogger.debug("VRL onSizeChanged()");
		
		// Skipped on the first size (oldh 0) and before init has found vEdit.
		if(oldh>0&&h>0&&vEdit!=null)
		{
			getWindowVisibleDisplayFrame(rect);
			iInputH = vh-(rect.bottom-rect.top);
			if(iInputH>0)
			{
				ScreenLogger.debug("键盘弹出");
				if(btnVoice!=null&&(Integer)btnVoice.getTag() != 2)
				{
					btnVoice.setTag(2);
					btnVoice.setImageResource(R.drawable.uchatinputvoicebtn);
				}
				
			}else
			{
				// With the keyboard gone, the button offers the keyboard (tag 3), any prepared
				// panel message is sent, and a leftover SOFTINPUT state is reset to none.
				try{
				ScreenLogger.debug("键盘隐藏");
				if(btnVoice!=null&&(Integer)btnVoice.getTag() != 3)
				{
					btnVoice.setTag(3);
					btnVoice.setImageResource(R.drawable.uchatinputkeybtn);
				}
				if(msgEmoji!=null)
				{
					msgEmoji.sendToTarget();
				}
				if(msgShare!=null)
				{
					msgShare.sendToTarget();
				}
				if(iInputState==INPUTSTATE_SOFTINPUT)
					changeStatus(INPUTSTATE_NA);
				}catch(Exception e)
				{
					ScreenLogger.debug("VRL onSizeChanged:"+e.toString());
				}
			}
		}
	}
	// Shows the emoji panel and keeps the text field focused; coming from share, it also hides the
	// share panel. Clearing msgEmoji stops a later keyboard close from sending it again.
	private void showEmoji(int iOldState)
	{
		if(rlEmoji!=null)
			rlEmoji.setVisibility(VISIBLE);
		setListViewScrollMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		vEdit.setFocusable(true);
		vEdit.setFocusableInTouchMode(true);
		vEdit.requestFocus();
		
		if(iOldState==INPUTSTATE_SOFTINPUT)
		{
			if(btnVoice!=null&&((Integer)btnVoice.getTag())==3)
			bSizeChanged=true;
		}else
		{
			bSizeChanged=true;
			if(iOldState==INPUTSTATE_SHARE)
				llShare.setVisibility(GONE);
		}
		msgEmoji=null;
		
	}
	// Shows the share panel; coming from emoji, it also hides the emoji panel.
	private void showShare(int iOldState)
	{
		llShare.setVisibility(VISIBLE);
		
		if(iOldState==INPUTSTATE_SOFTINPUT)
		{
			if(btnVoice!=null&&((Integer)btnVoice.getTag())==3)
			bSizeChanged=true;
		}else
		{
			bSizeChanged=true;
			if(iOldState==INPUTSTATE_EMOJI)
				rlEmoji.setVisibility(GONE);
		}
	}
	// Restores the focusability removed by dismissInput before asking for the keyboard; errors are
	// logged, not thrown.
	public void showInput()
	{
		try
		{
			if(vEdit!=null)
			{
				vEdit.setFocusable(true);
				vEdit.setFocusableInTouchMode(true);
				vEdit.requestFocus();
				ScreenLogger.debug("show Input");
				imm.showSoftInput(vEdit, InputMethodManager.SHOW_FORCED);
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
			}
		}catch(Exception e)
		{
			ScreenLogger.error("showInput() "+e.toString());
		}
	}
	// Removes focusability so the field cannot pull the keyboard back on its own; its click
	// listener calls showInput to undo this.
	public void dismissInput()
	{
		try
		{
			if(null!=vEdit)
			{
				vEdit.setFocusable(false);
				vEdit.setFocusableInTouchMode(false);
				vEdit.clearFocus();
				imm.hideSoftInputFromWindow(getWindowToken(), 0);
			}
		}catch(Exception e)
		{
			ScreenLogger.error("DEdit::dismissInput()="+e.toString());
		}
		
	}
	// Hides the keyboard but leaves focus and focusability unchanged.
	public void dismissInputKeepFocus()
	{
		imm.hideSoftInputFromWindow(getWindowToken(), 0);
	}
	
	public void sendSatisfaction(DBChatMessages msg,int iScore)
	{
		if(!canSend())
			showTip("无法发送");
		else
		{
			ScreenLogger.debug("发送满意度:"+iScore);
			dm.sendSatisfaction(iScore,msg);
		}
		
	}
	
	public void openRed(String xyString)
	{
		PageSkipUtil.gotoRedPagActivity((FragmentActivity)ctx,xyString);
	}
	// Sends the field's text and then clears the field. Example: "  " is non-empty here, so the
	// trimmed send shows the empty-message tip, and the field is still cleared.
	final void sendText()
	{
		if(!canSend())
			showTip("无法发送");
		else if(vEdit != null)
		{
			String str=""+vEdit.getText().toString();
			if(str!=null&&str.length()>0)
			{
				sendText(str);
				vEdit.setText("");
			}else
				showTip("请输入内容后发送");
		}
	}
	
	// Reuses one RecognitionToggle, created on first use.
	public void showTip(String text)
	{
		if(tu==null)
		{
			tu = new RecognitionToggle(ctx,Toast.LENGTH_SHORT);
			
		}
		tu.show(text);
		
	}

	// sRecTime must parse as a number of at least 1: "0" shows the too-short tip, and "abc" or
	// null show the error tip. The file is sent only if it is readable.
	public void sendVoice(String path,String sRecTime)
	{
		
		if(!canSend())
			showTip("无法发送");
		else if(sRecTime != null&&sRecTime.length()>0)
		{
			try{
				if(Long.parseLong(sRecTime)<1L)
				{
					showTip("说话时间太短！");
					return;
				}
			}catch(Exception m)
			{
				showTip("文件错误，请重试");
				return;
			}
			if(path != null&&path.length()>0)
			{
				File file = FileAccessUtil.getReadableFile(path);
				if(file!=null)
				{
					dm.sendAudio(file,sRecTime);
				}else
					showTip("文件被移除");
			}
		}else
			showTip("文件错误，请重试");
	}

	// Marks the voice message as read (state 1) through DataManager and refreshes the list.
	public void setVoiceReadState(DBChatMessages msg)
	{
		dm.setVoiceReadState(msg,1);
		handler.sendEmptyMessage(100);
	}
	@Override
	public void onRequest(int iState)
	{
		ScreenLogger.debug("onRequest()"+iState);
		bSizeChanged = true;
		if(iState ==0)
		{
			setListViewScrollMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		}else if(iState == 1)
		{
			setListViewScrollMode(ListView.TRANSCRIPT_MODE_NORMAL);
		}
		
	}
	
	
	// Schedules the countdown on the Timer thread, which only posts codes 8 and 9 so that views
	// change on the handler thread. The first tick runs at once and then one runs every second:
	// counts 4, 3, 2, 1 and 0 post code 8, the sixth tick posts code 9, and later ticks keep
	// posting 9 until stopAnim cancels the task.
	private void startAnim()
	{
		RECORD_TIMECOUNT = 5;
		if (timer == null)
		{
			timer = new Timer();
		}
			
		task = new TimerTask()
		{
			@Override
			public void run()
			{
				RECORD_TIMECOUNT--;
				
				if (RECORD_TIMECOUNT >= 0)
				{
					handler.sendMessage(handler.obtainMessage(8, RECORD_TIMECOUNT, 0));
				} else
				{
					handler.sendEmptyMessage(9);
				}
			}
		};
		timer.schedule(task, 0, 1000);
	}
	
	// Cancels only the task; the Timer itself is cancelled in onDestroy.
	final void stopAnim()
	{
		if(task!=null)
		{
			task.cancel();
			task=null;
		}
	}
	
	public void callToAI(){
		PageSkipUtil.gotoSelfServiceActivity((FragmentActivity)ctx);
	}
	public void callChangeService()
	{
		dm.callChangeService();
	}
	// Passes the number of messages already loaded as the offset of the next page.
	public void reqLocalData()
	{
		if(ltMsg!=null)
			dm.reqFlushDbData(ctx, ltMsg.size());
	}
	public void onChangeToSkuInfo(String skuId,String skuInfo)
	{
		if(callback!=null)
			callback.onChangeToSkuInfo(skuId, skuInfo);
	}
	
	public void onChangeToOrder()
	{
		if(callback!=null)
			callback.onChangeToOrder();
	}
	public void onChangeToServiceInfo(DBChatMessages msg)
	{
		if(callback!=null)
			callback.onChangeToServiceInfo(msg);
	}
	public void reBind()
	{
		if(dm!=null)
			dm.reBind(this);
	}
	public void onKeyMenu()
	{
		ScreenLogger.debug("onKeyMenu()");
	}
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);
	}
	
}
