/*
 * Static helpers behind a customer-service chat client: they turn incoming push messages into
 * local database records and listener callbacks, react to connection state changes, and run HTTP
 * requests through GetJsonStringFromServerTask, whose callbacks parse the JSON reply with
 * FastJsonUtil. Messages flow from dealMessageReceived (fed directly, by offline-log replay or by
 * dealFistServiceInfo) into insertToDB or DataManager, then to ChatEventListener. Shared state
 * lives in GlobalStaticVar (isQueue, isSpeaking, SERVICE_NAME, SERVICE_ID, loginResult and the
 * SharedPreferences keys). initIntentData fills loginResult and the server URLs, which the later
 * request helpers read, so it has to run before them.
 */
package cn.raldevex.ichat.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.raldevex.cim.android.OnCIMMessageListener;
import cn.raldevex.cim.nio.mutual.Message;
import cn.raldevex.ichat.GlobalStaticVar;
import cn.raldevex.ichat.model.BackStateVO;
import cn.raldevex.ichat.model.DBChatMessages;
import cn.raldevex.ichat.model.ExpressionListVO;
import cn.raldevex.ichat.model.ExpressionVO;
import cn.raldevex.ichat.model.LoginResult;
import cn.raldevex.ichat.model.MessageContent;
import cn.raldevex.ichat.model.OrderItemListVO;
import cn.raldevex.ichat.model.ReceiverMsgVO;
import cn.raldevex.ichat.model.ReturnResult;
import cn.raldevex.ichat.model.SerInfoDb;
import cn.raldevex.ichat.model.SingleGoodsAndOrderVO;
import cn.raldevex.ichat.util.GetJsonStringFromServerTask.OnGetInputStreamCompletedListener;
import cn.raldevex.ichat.util.loadingimg.DownLoadVoiceOrCacheImgUtil;
import cn.raldevex.ichat.util.loadingimg.DownLoadVoiceOrCacheImgUtil.DownloadExpressionListener;
import cn.raldevex.listener.ChatEventListener;
import cn.raldevex.listener.SerStateListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state of its own; every method is static and passes the DataManager, listeners and
 * Context it needs as arguments.
 */
public class DataManagerUtil
{
	/**
	 * Handles the reply record that arrives with connection state 7 or 3: it first replays any
	 * messages queued while offline, then applies the customer-service assignment carried in
	 * availService.
	 */
	private static void dealFistServiceInfo(DBChatMessages firstMsg,
			DataManager mDataManager, ChatEventListener mChatEventListener,
			Context context, OnCIMMessageListener mOnCIMMessageListener)
	{
		// Any exception here is only printed, so a malformed reply quietly skips the remaining
		// steps.
		try
		{
			BackStateVO data = firstMsg.backStateVO;
			if (data != null && data.leftMsg != null && data.leftMsg.size() > 0)
			{
				List<Message> msgList = data.leftMsg;
				// Each queued message goes through the same path as a live push, including the
				// notification broadcast when DataManager.isShow is set.
				for (Message message : msgList)
				{
					// 推送通知
					if (DataManager.isShow)
					{
						showNotify(context, message);
					}
					dealMessageReceived(context, message,
							mDataManager, mChatEventListener,
							mOnCIMMessageListener);
				}
			}
			if (data != null && data.availService != null)
			{
				ReturnResult result = data.availService; // 客服信息
				// The queue flag is cleared first, so it stays true only when this reply's resCode
				// is 2.
				GlobalStaticVar.isQueue = false;
				if (result != null)
				{
					switch (result.resCode)
					{
					// resCode 2 means the user is waiting in line, and no agent name is applied.
					case 2: // 排队
						GlobalStaticVar.isQueue = true;
						break;

					// Codes 1 and 5 both carry agent info, which dealReceiveSerName copies into
					// the global service name and id.
					case 1: // 连接客服成功
					case 5:
						dealReceiveSerName(result, context, mChatEventListener);
						break;

					default:
						break;
					}
				}
				
				// The listener is told even when resCode matched no case, so the UI gets every
				// availService reply.
				if (mChatEventListener != null)
					mChatEventListener.onConnectSerSuccess(result);
			}
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 处理接收到的消息
	 * 
	 * @param mMessage
	 */
	public static void dealMessageReceived(Context context, Message mMessage,
			DataManager mDataManager, ChatEventListener mChatEventListener,
			OnCIMMessageListener mOnCIMMessageListener)
	{
		// A null message is only logged; nothing is stored or reported.
		if (mMessage != null)
		{
			// mType "1" marks system messages: cType "999" means the connection was kicked, "101"
			// is a service-assignment result, "201"/"202" are stored as chat text or file entries.
			// mType "0" or "2" are agent chat messages, handled further down.
			if (mMessage.mType.equals("1"))  
			{
				if (mMessage.cType.equals("999"))
				{// 连接被踢掉
					// The link is torn down before the listener hears onOffLine, so the UI reacts
					// to a connection that is already closed.
					mDataManager.destroyLink(0);
					if (mChatEventListener != null)
					{
						mChatEventListener.onOffLine();
					}
				}
				else
				{
					if (mMessage.cType.equals("101"))
					{
						if (StringUtil.isNotEmpty(mMessage.content))
						{
							try
							{
								// The content of a "101" message is JSON for a ReturnResult; a
								// parse failure lands in the catch, and no listener call follows.
								ReturnResult result = FastJsonUtil
										.getSingleBean(mMessage.content,ReturnResult.class);
								if (mChatEventListener != null && result != null)
								{
									// The queue flag is reset here and set again only for resCode
									// 2; other codes leave it false.
									GlobalStaticVar.isQueue = false;
									if (result.resCode == 1)
									{
										// Builds a display-only tip record (cType "501", id -2,
										// state 10) that is handed to the listener but never
										// stored; comeFrom is 1 for a successful connect and 2 for
										// queueing.
										DBChatMessages mChatMessages = new DBChatMessages();
										mChatMessages.cType = "501";
										mChatMessages.id = -2;
										mChatMessages.mType = "1";
										mChatMessages.state = 10;
										mChatMessages.comeFrom = 1;
										mChatMessages.content = result.msg;
										mChatEventListener
												.onMessageReceived(mChatMessages);
									}
									else if (result.resCode == 2)
									{ // 排队
										GlobalStaticVar.isQueue = true;
										DBChatMessages mChatMessages = new DBChatMessages();
										mChatMessages.cType = "501";
										mChatMessages.id = -2;
										mChatMessages.mType = "1";
										mChatMessages.state = 10;
										mChatMessages.comeFrom = 2;
										mChatMessages.content = result.msg;
										mChatEventListener
												.onMessageReceived(mChatMessages);
									}
								}
								// Runs even without a listener, so the global agent name and id
								// are updated in either case.
								dealReceiveSerName(result, context, mChatEventListener);
								if (mChatEventListener != null)
									mChatEventListener.onConnectSerSuccess(result);
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}

						}
					}
					else if (mMessage.cType.equals("201") || mMessage.cType.equals("202"))
					{
						ReceiverMsgVO mReceiverMsgVO = new ReceiverMsgVO(
								mMessage.cType, mMessage.content);
						mReceiverMsgVO.receiver = mMessage.receiver;
						mReceiverMsgVO.sender = mMessage.sender;
						mReceiverMsgVO.cType = mMessage.cType;
						mReceiverMsgVO.mType = mMessage.mType;
						if (mMessage.serId != null && mMessage.serId > 0)
						{
							mReceiverMsgVO.serId = mMessage.serId;
						}
						try
						{
							// The content is a JSON array of MessageContent items, where t is text
							// and u is a file URL.
							List<MessageContent> msgContentList = FastJsonUtil
									.getBeanList(mMessage.content,
											MessageContent.class);
							if (msgContentList != null && msgContentList.size() > 0)
							{
								// A single ReceiverMsgVO is reused for every item, so an item
								// without t or u keeps the value set by the item before it. Each
								// item is stored as its own row.
								for (MessageContent contentItem : msgContentList)
								{
									String text = contentItem.t;
									String fileUrl = contentItem.u;
									if (StringUtil.isNotEmpty(fileUrl))
									{
										mReceiverMsgVO.file = fileUrl;
									}
									if (StringUtil.isNotEmpty(text))
									{
										mReceiverMsgVO.content = text;
									}
									DBChatMessages mChatMessages = insertToDB(context, mReceiverMsgVO);
									if (mChatEventListener != null)
										mChatEventListener.onMessageReceived(mChatMessages);
								}
							}
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				}
			}
			else if (mMessage.mType.equals("0")
					|| mMessage.mType.equals("2"))
			{ // B消息(客服)
				
				// Any agent message marks the conversation as active.
				GlobalStaticVar.isSpeaking = true;
				ReceiverMsgVO mReceiverMsgVO = new ReceiverMsgVO(
						mMessage.cType, mMessage.content);
				mReceiverMsgVO.receiver = mMessage.receiver;
				mReceiverMsgVO.sender = mMessage.sender;
				if (mMessage.serId != null && mMessage.serId > 0)
				{
					mReceiverMsgVO.serId = mMessage.serId;
				}
				
				// A failure while parsing or storing one item aborts the loop, so the items after
				// it are neither stored nor reported.
				try
				{
					List<MessageContent> msgContentList = FastJsonUtil
							.getBeanList(mMessage.content,
									MessageContent.class);
					if (msgContentList != null && msgContentList.size() > 0)
					{
						for (MessageContent contentItem : msgContentList)
						{
							String text = contentItem.t;
							String imgUrl = contentItem.u;
							Logger.i("DataMangerUtil","==text===>" + text+ "   ==url== " + imgUrl);
							// Image branch: only for cType "1" or "2" items with a URL. It stores
							// the row and starts a download whose callback goes to the listener,
							// so no direct onMessageReceived call is made here.
							if (StringUtil.isNotEmpty(imgUrl) &&
								(mMessage.cType.equals("1")||
								 mMessage.cType.equals("2")))
							{ // 1.图片消息
								// The item's index is added to the current time to keep names
								// apart within one batch; with time 1700 and index 2 the name is
								// IMG_1702.jpg.
								String imgName = "IMG_" + (System.currentTimeMillis()+
												 msgContentList.indexOf(contentItem)) +
												 ".jpg"; // 图片名字
								mReceiverMsgVO.imgUrl = imgUrl;
								// cType is forced to "1" on the shared VO, so a later text item in
								// the same message keeps it unless it is reassigned.
								mReceiverMsgVO.cType = "1";
								mReceiverMsgVO.file = FileUtil.getImgFile(imgName).getPath();
								DBChatMessages mChatMessages = DataManager
											.getInstance(context)
											.insertToDB(context, mReceiverMsgVO);
								DownLoadVoiceOrCacheImgUtil.downloadChatImg(context,
										mChatMessages, mChatEventListener);
								// Skipping to the next item stops the general insert at the end of
								// the loop from storing the image a second time.
								continue;
							}
							else if (StringUtil.isNotEmpty(text))
							{
								mReceiverMsgVO.content = text;
								if (mMessage.cType.equals("2"))
								{// 如果是图片则先取得大图的地址，然后再显示text信息
									// For cType "2" the text part is stored as cType "0" and also
									// passed through downloadChatImg, which delivers it to the
									// listener.
									mReceiverMsgVO.cType = "0";
									DBChatMessages mChatMessages = DataManager
										.getInstance(context)
										.insertToDB(context, mReceiverMsgVO);
									DownLoadVoiceOrCacheImgUtil.downloadChatImg(
											context, mChatMessages, mChatEventListener);
									continue;
								} 
								else if (mMessage.cType.equals("4"))
								{
									// Types "4" and "5" are not stored here;
									// SendMessageUtil.getInfoFromSer fetches the details, and the
									// last argument (1 or 2) selects which kind.
									SendMessageUtil.getInfoFromSer(
											mOnCIMMessageListener,
											mChatEventListener, context,
											1,
											mReceiverMsgVO);
								}
								else if (mMessage.cType.equals("5"))
								{
									SendMessageUtil.getInfoFromSer(
											mOnCIMMessageListener,
											mChatEventListener, context,
											2,
											mReceiverMsgVO);
								}
								else if (mMessage.cType.equals("9"))
								{ // 确认订单信息
									// Order confirmations (cType "9") are fetched by
									// get_B_OrderFromSer instead of being inserted directly.
									SendMessageUtil.get_B_OrderFromSer(
											mOnCIMMessageListener,
											mChatEventListener, context,
											mReceiverMsgVO);
								}
								else if (mMessage.cType.equals("3"))
								{ // 语音消息
									mReceiverMsgVO.cType = "3";
									// For voice messages t carries the duration and u the audio
									// URL, and readState 0 marks the message as unplayed.
									mReceiverMsgVO.voiceTime = text; // 语音时间
									mReceiverMsgVO.imgUrl = imgUrl; // 语音地址
									mReceiverMsgVO.readState = 0; // 读取状态
									// 音频存储的目录
									String fileName = FileUtil.getVoiceFile() +
												  File.separator +
												  System.currentTimeMillis() +
												  ".ddm";
									// The local target path is <voice dir>/<millis>.ddm;
									// downloadVoice fills that file and reports to the listener.
									mReceiverMsgVO.file = fileName;
									DBChatMessages mChatMessages = DataManager
							.getInstance(context)
							.insertToDB(context, mReceiverMsgVO);

									DownLoadVoiceOrCacheImgUtil
											.downloadVoice(context,
													mChatMessages,
													mChatEventListener);
								}
							}
							// cTypes "4", "5", "9" and "3" are handled by their own requests or
							// downloads above, so only other types are stored and reported here.
							if (!(mMessage.cType.equals("4")
									|| mMessage.cType.equals("5")
									|| mMessage.cType.equals("9")
									|| (mMessage.cType.equals("1") && mMessage.cType.equals("2"))
									|| mMessage.cType.equals("3")))
							{ // 其余消息则需要往数据库里面插入
								Logger.i("DataMangerUtil","==message.cType===>" + mMessage.cType);
								DBChatMessages mChatMessages = insertToDB(context, mReceiverMsgVO);
								
								// cType "6" rows are stored and then updated to state 2 with
								// voiceTime "-1", and the listener receives the updated copy
								// instead of the first insert.
								if (mMessage.cType.equals("6"))
								{
									mChatMessages.state = 2;
									mChatMessages.voiceTime = "-1";
									DBChatMessages mTempChatMessages = DBUtil
											.updataById(context, mChatMessages);
									if (mChatEventListener != null)
										mChatEventListener
												.onMessageReceived(mTempChatMessages);	
								} 
								else
								{
									if (mChatEventListener != null)
										mChatEventListener.onMessageReceived(mChatMessages);
								}
							}
						}
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		else
		{
			Logger.i("msg====接收到的消息为null");
		}
	}

	/**
	 * 处理连接服务端成功后接收到的服务端信息
	 * <li>serInfo客服信息
	 *
	 * @param result
	 * @param context
	 */
	public static void dealReceiveSerName(ReturnResult result, Context context, 
			ChatEventListener mChatEventListener) 
	{
		// A null result changes nothing; without serInfo the globals keep their earlier values.
		if (result != null)
		{
			SerInfoDb serInfo = null;
			if (result.serInfo != null)
			{ // 同步服务信息
				// MmbUtil.dealDBSerInfo syncs the agent record and returns the SerInfoDb whose
				// fields are copied below.
				serInfo = MmbUtil.dealDBSerInfo(result, context, mChatEventListener);
			}
			if (serInfo != null)
			{
				// Each global is overwritten only with a non-empty name or a positive id, so
				// partial info never blanks out an earlier value.
				if (StringUtil.isNotEmpty(serInfo.nickName))
				{
					GlobalStaticVar.SERVICE_NAME_DISPLAY = serInfo.nickName;
				} 
				if (StringUtil.isNotEmpty(serInfo.name))
				{
					GlobalStaticVar.SERVICE_NAME = serInfo.name;
				}
				if (serInfo.serId > 0)
				{
					GlobalStaticVar.SERVICE_ID = serInfo.serId;
				}
			}
		}
	}

	
	/**
	 * 客服解析连接
	 *
	 * @param context
	 */
	public static void getAvaildService(final Context context, String mMsg,final ChatEventListener mChatEventListener) 
	{
		// The message is encrypted before it goes into the request URL; the reply is plain JSON
		// for a SerInfoDb.
		GetJsonStringFromServerTask mGetJsonTask = new GetJsonStringFromServerTask(context, null);
		mMsg = Encoder.encrypt(mMsg);
		mGetJsonTask.execute(new String[]
						{ HttpUrl.getSerInfo(mMsg) });
		mGetJsonTask.addOnGetInputStreamCompletedListener(new OnGetInputStreamCompletedListener()
		{
			@Override
			public void onGetInputStreamComplete(String jsonString, int state) 
			{
				if (state == GetJsonStringFromServerTask.STATUS_OK && StringUtil.isNotEmpty(jsonString))
				{
					try
					{
						SerInfoDb serInfo = FastJsonUtil.getSingleBean(jsonString, SerInfoDb.class);
						
						// The fetched agent info is wrapped in a ReturnResult with resCode 1 so it
						// follows the same path as an agent assignment pushed by the server.
						ReturnResult result = new ReturnResult();
						result.resCode = 1;
						result.serInfo = serInfo;
						DataManagerUtil.dealReceiveSerName(result, context, mChatEventListener);
						if (mChatEventListener != null)
							mChatEventListener.onConnectSerSuccess(result);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * 从服务器端获取表情（与服务器保持同步）
	 *
	 * @param context
	 */
	public static void getExpressionFromSer(final Context context,final ChatEventListener mChatEventListener)
	{
		GetJsonStringFromServerTask mGetJsonTask = new GetJsonStringFromServerTask(context, null);
		
		// The saved expression version goes to the server, so it can reply with a newer set or
		// none; when nothing is saved, an empty version is sent.
		String version = GlobalStaticVar.getInfoFromSp(context,"EXPRESSIONKEY");
		if ( TextUtils.isEmpty(version) )
			version = "";
		
		// Without loginResult the task is never executed, so the listener added below is never
		// called.
		if(GlobalStaticVar.loginResult!=null )
			mGetJsonTask.execute(new String[]
						{ HttpUrl.getInfoSwap( GlobalStaticVar.loginResult.name, 
											   GlobalStaticVar.loginResult.phone, 
											   "", 
											   GlobalStaticVar.collectIds, 
											   GlobalStaticVar.historyIds, 
											   version) });
		mGetJsonTask.addOnGetInputStreamCompletedListener(new OnGetInputStreamCompletedListener()
		{
			@Override
			public void onGetInputStreamComplete(String jsonString, int state) 
			{
				// Network failure or an empty reply falls back to the expression list cached in
				// SharedPreferences under EXPRESSIONLISTKEY.
				if (state == GetJsonStringFromServerTask.STATUS_OK && StringUtil.isNotEmpty(jsonString))
				{
					initExpressionData(jsonString); //离线存储表情
				} 
				else	// 从SP里面获取离线数据
					if( mChatEventListener!=null )
					{
						try 
						{
							List<ExpressionListVO> oldDatas = FastJsonUtil.getBeanList
														(GlobalStaticVar.getInfoFromSp( context, "EXPRESSIONLISTKEY" ), 
																		ExpressionListVO.class);
							mChatEventListener.onGerExpression(oldDatas);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
			}

		/**
		 * 离线存储表情
		 *
		 * @param serverJson
		 */
		private void initExpressionData(String serverJson) 
		{
			try
			{
				ExpressionVO expresseionData = FastJsonUtil
						.getSingleBean(serverJson,ExpressionVO.class);
				
				if(expresseionData!=null)
				{
					String newVersion = expresseionData.v;
					// The version is saved before the images are downloaded, so if the download
					// fails the next request still sends the new version.
					if( ! TextUtils.isEmpty(newVersion) )
						GlobalStaticVar.saveInfoToSp(context,"EXPRESSIONKEY" ,
													 newVersion);					//存储新的版本号到SP里面
					if (expresseionData.list != null && expresseionData.list.size()>0)
					{ // 下载新的表情
						// 1. 先删除文件夹中的文件
						File expressionDir = FileUtil.getExpressonFile(context);
						// Only direct children are deleted, and File.delete does not remove a
						// directory that still has contents.
						if (expressionDir.exists() && expressionDir.isDirectory())
						{// 存在且为目录
							File[] files = expressionDir.listFiles();
							if (files != null){
								for (File file : files)
								{
									file.delete();
								}
							}
						}
						DownLoadVoiceOrCacheImgUtil.downloadExpressionImg
							(context, expresseionData.list,
							new DownloadExpressionListener()
						{
							@Override
							public void downFinish(String errorDes,
									List<ExpressionListVO> loactionDatas) 
							{
								// The new list is cached only when a listener is present and the
								// download returned data; otherwise the saved list is left as it
								// was.
								if (mChatEventListener != null
										&& loactionDatas != null)
								{
									GlobalStaticVar.saveInfoToSp(context,"EXPRESSIONLISTKEY", 
											FastJsonUtil.getJsonString(loactionDatas));
									mChatEventListener
											.onGerExpression(loactionDatas);
								}
							}
						});
					} 
					else if (mChatEventListener != null)		//否则选取SP中的数据
					{ 
						List<ExpressionListVO> oldDatas = FastJsonUtil
								.getBeanList(GlobalStaticVar.getInfoFromSp(context,
										"EXPRESSIONLISTKEY"),
												ExpressionListVO.class);
						mChatEventListener.onGerExpression(oldDatas);
					}
				} 
				else if (mChatEventListener != null) 		//否则选取SP中的数据
				{ 
					// A reply that does not parse into an ExpressionVO is treated like an empty
					// list: the cached list is reported.
					List<ExpressionListVO> oldDatas = FastJsonUtil
							.getBeanList(GlobalStaticVar.getInfoFromSp(context,"EXPRESSIONLISTKEY"),
									ExpressionListVO.class);
					mChatEventListener.onGerExpression(oldDatas);
				}
			}
			catch (Exception e) {
				// The fallback read has its own try block because the cached JSON may be missing
				// or invalid too.
				if (mChatEventListener != null) 		//出错则选取SP中的数据
				{ 
					try
					{
						List<ExpressionListVO> oldDatas = FastJsonUtil
								.getBeanList(GlobalStaticVar.getInfoFromSp(context,"EXPRESSIONLISTKEY"),
										ExpressionListVO.class);
						mChatEventListener.onGerExpression(oldDatas);
					}
					catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				e.printStackTrace();
			}
		}
	});
	} 

	/**
	 * 得到用户离线消息
	 * @param context
	 * @param mChatEventListener
	 */
	public static void getLeftLineMsgLog(final Context context, final DataManager mDataManager,
			 final ChatEventListener mChatEventListener, final OnCIMMessageListener mOnCIMMessageListener)
	{
		// A null context makes the call do nothing.
		if (context != null)
		{
			GetJsonStringFromServerTask mGetJsonTask = 
					new GetJsonStringFromServerTask(context, null);
			// When no user name is set an empty account is sent instead of null.
			String mAccount = StringUtil.isNotEmpty(GlobalStaticVar.getUserName()) ? 
					GlobalStaticVar.getUserName() : "";
			mGetJsonTask.execute(new String[] 
				{ HttpUrl.getLeftLineMsgLog(mAccount) });
			mGetJsonTask
					.addOnGetInputStreamCompletedListener(new OnGetInputStreamCompletedListener() {
						@Override
						public void onGetInputStreamComplete(String jsonString,
								int state) {
							if (state == GetJsonStringFromServerTask.STATUS_OK
									&& StringUtil.isNotEmpty(jsonString)) {
								try {
									List<Message> msgList = FastJsonUtil
											.getBeanList(jsonString, Message.class);
									// Each offline message is handled like a live push, with a
									// notification broadcast first when DataManager.isShow is set.
									if (msgList != null && msgList.size() > 0)
									{ // 如果有消息则推送消息
										for (Message message : msgList) {
											// 推送通知
											if (DataManager.isShow)
												showNotify(context, message);

											dealMessageReceived(context, message,
													mDataManager, mChatEventListener,
													mOnCIMMessageListener);
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					});
		}
	}

	/**
	 * 上传满意度评价
	 * @param context
	 * @param satisfaction
	 * @param mChatEventListener
	 * @param messages
	 */
	public static void getSatisfactionFromSer(final Context context, int satisfaction,
			final ChatEventListener mChatEventListener, final DBChatMessages messages)
	{
		GetJsonStringFromServerTask mGetJsonTask = new GetJsonStringFromServerTask(context, null);
		// Nothing is sent when messages is null, because the rating is first recorded on that row.
		if (messages != null)
		{
			// The rating is stored in the voiceTime column and shown at once, before the server
			// answers.
			messages.voiceTime = String.valueOf(satisfaction);
			DBChatMessages updatedChatMessages = DBUtil.updataById(context, messages);
			if (mChatEventListener != null)
				mChatEventListener.onMsgStateChanged(updatedChatMessages);
			// The request carries the user account, the current agent name and the rating value.
			String mAccount = StringUtil.isNotEmpty(GlobalStaticVar.getUserName()) ?
					GlobalStaticVar.getUserName() : "";
			mGetJsonTask.execute(new String[]
				{ HttpUrl.uploadSatisfaction(mAccount, GlobalStaticVar.SERVICE_NAME, satisfaction) });
			mGetJsonTask
			.addOnGetInputStreamCompletedListener(new OnGetInputStreamCompletedListener()
			{
				@Override
				public void onGetInputStreamComplete(String jsonString, int state) {
					if (state == GetJsonStringFromServerTask.STATUS_OK && StringUtil.isNotEmpty(jsonString))
					{
						try
						{
							ReturnResult returnResult = FastJsonUtil
									.getSingleBean(jsonString,ReturnResult.class);
							if (returnResult != null && mChatEventListener != null &&
									messages != null)
							{
								DBChatMessages resultChatMessages = null;
								// Only resCode 1 or 0 updates the row with the server state and
								// message; any other code gives the listener a null record.
								if (returnResult.resCode == 1 || returnResult.resCode == 0)
								{
									messages.state = returnResult.resCode;
									messages.content = returnResult.msg;
									resultChatMessages = DBUtil.updataById(context, messages);
								}
								if (mChatEventListener != null)
									mChatEventListener.onMsgStateChanged(resultChatMessages);
							}
						}
						catch (Exception e)
						{
							e.printStackTrace();
							if(messages != null)
							{
								// On a parse failure or a failed request the row is set to state 0
								// with empty content, so the UI can leave the pending state.
								messages.state = 0;
								messages.content = "";
								DBChatMessages resultChatMessages = DBUtil.updataById(context, messages);
								if (mChatEventListener != null)
									mChatEventListener.onMsgStateChanged(resultChatMessages);
							}
						}
					}else{
						if(messages != null)
						{
							messages.state = 0;
							messages.content = "";
							DBChatMessages resultChatMessages = DBUtil.updataById(context, messages);
							if (mChatEventListener != null)
								mChatEventListener.onMsgStateChanged(resultChatMessages);
						}
					}
				}
			});
		}
	}

	/**
	 * 把消息插入到数据库，保存相关信息
	 * @param mContext
	 * @param mMessage
	 * @return
	 */
	public static DBChatMessages insertToDB(Context mContext, Message mMessage)
	{
		DBChatMessages mRecMsgVO = null;
		try
		{
			// Returns null when insertion throws, so callers may receive a null row; the exception
			// is only printed.
			mRecMsgVO = DBUtil.insertSerMsg(DBUtil.getChatMsgDao(mContext), mMessage);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return mRecMsgVO;
	}
	
	/**
	 * 消息状态改变（更新数据库中消息状态并通知刷新列表）
	 * @param context
	 * @param DBChatMessages
	 */
	public static void onMsgStateChanged(DBChatMessages DBChatMessages, DataManager mDataManager,
			ChatEventListener mChatEventListener, Context context, OnCIMMessageListener mOnCIMMessageListener)
	{
		// Every state change clears the queue flag; states 9 and 10 set it again further down.
		GlobalStaticVar.isQueue = false;
		if (DBChatMessages != null)
		{
			if (DBChatMessages.state == 6)
			{
				// State 6 asks DataManager to bind the connection again with the same listener.
				mDataManager.reBind(mChatEventListener);
			}
			else if (DBChatMessages.state == 7 || 
					 DBChatMessages.state == 3)
			{
				GlobalStaticVar.isSpeaking = true;
				if (DBChatMessages.state == 3)
				{
					// For state 3 the assigned agent's id and name are written onto the stored row
					// before the reply is processed.
					if (DBChatMessages.backStateVO != null && DBChatMessages.backStateVO.availService != null)
					{
						if (DBChatMessages.backStateVO.availService.serInfo != null)
						{
							SerInfoDb serInfo = DBChatMessages.backStateVO.availService.serInfo;
							DBChatMessages.serId = serInfo.serId;
							DBChatMessages.receiver = serInfo.name;
							DBUtil.updataById(context, DBChatMessages);
						}
					}
					
				}
				DataManagerUtil.dealFistServiceInfo
					(DBChatMessages, mDataManager, mChatEventListener, context, mOnCIMMessageListener);
			}
			else if (DBChatMessages.state == 12)
			{
				// State 12 marks the conversation as ended and passes the service info straight to
				// the listener without a tip record.
				GlobalStaticVar.isSpeaking = false;
				if (mChatEventListener != null)
					if (DBChatMessages.backStateVO!=null )
					mChatEventListener.onConnectSerSuccess(DBChatMessages.backStateVO.availService);
			}
			else if (DBChatMessages.state == 9 ||
					 DBChatMessages.state == 10 ||
					 DBChatMessages.state == 11)
			{
				GlobalStaticVar.isSpeaking = true;
				if (DBChatMessages.state == 9 || DBChatMessages.state == 10)
				{
					GlobalStaticVar.isQueue = true;
				}
				// 连接排队等提示消息
				if (mChatEventListener != null)
				{
					// States 9 to 11 turn into a display-only tip record (cType "501", id -2) that
					// copies the original state and shows the server's text when there is one.
					DBChatMessages mTempChatMessages = new DBChatMessages();
					mTempChatMessages.cType = "501";
					mTempChatMessages.comeFrom = 2;

					if( ( (DBChatMessages.backStateVO != null) &&
				 		  (DBChatMessages.backStateVO.availService != null)
					    ) 
					  )
						mTempChatMessages.content = DBChatMessages.backStateVO.availService.msg;
					
					mTempChatMessages.id = -2;
					mTempChatMessages.mType = "1";
					mTempChatMessages.state = DBChatMessages.state;
					mChatEventListener.onMessageReceived(mTempChatMessages);
				}
			} 
			else if (DBChatMessages.state == 2)
			{ // 接收到回馈信息
				Logger.d("回馈信息-8");
			}
		}
		// The row is written and reported after every branch, including unknown states and a null
		// argument.
		DBChatMessages resultChatMessages = DBUtil.updataById(context, DBChatMessages);
		if (mChatEventListener != null)
			mChatEventListener.onMsgStateChanged(resultChatMessages);
	}
	
	/**
	 * 刷新数据\下载聊天界面出了图片和语音外的地址
	 *
	 * @param mContext
	 * @param startIndex
	 * @param mChatEventListener
	 */
	public static synchronized void reqFlushDbData( final Context mContext, 
			final int startIndex, final ChatEventListener mChatEventListener,
			final DataManager mDataManager, final OnCIMMessageListener mOnCIMMessageListener )
	{
		// The method lock covers only creating and starting the thread; the query and downloads
		// run on the new thread outside it.
		Thread mThread = new Thread(){
			@Override
			public void run() {
				try 
				{
					// Reads one page of page_num rows starting at startIndex for the logged-in
					// user; a null loginResult throws here and ends in onError(1).
					List<DBChatMessages> dbDatas = DBUtil.queryDBInfoByLimit(DBUtil.getChatMsgDao(mContext),
										startIndex, GlobalStaticVar.page_num,
										GlobalStaticVar.loginResult.userId);
					// 下载商品和订单的大图
					List<DBChatMessages> oldDatas = new ArrayList<DBChatMessages>();
					// Rows with product JSON get the local cache paths of their images; oldDatas
					// gathers the rows whose images are downloaded after the page is delivered.
					for (DBChatMessages mRecChatMsgVO : dbDatas)
					{ 
						// 表明是商品或者表名是订单
						if (StringUtil.isNotEmpty(mRecChatMsgVO.productJsonInfo))
						{
							mRecChatMsgVO.productJsonInfoVO =  FastJsonUtil
						    .getSingleBean(mRecChatMsgVO.productJsonInfo,SingleGoodsAndOrderVO.class);
							if (mRecChatMsgVO.productJsonInfoVO != null && 
								mRecChatMsgVO.productJsonInfoVO.proList != null && 
								mRecChatMsgVO.productJsonInfoVO.proList.size() > 0)
							{
								// Order rows get one cache path per item image, and the row is
								// added to oldDatas once for each such item.
								for (OrderItemListVO order : mRecChatMsgVO.productJsonInfoVO.proList)
								{
									if (StringUtil.isNotEmpty(order.subOrderImg))
									{
										if (mRecChatMsgVO.cacheImgUrl == null)
										{
											mRecChatMsgVO.cacheImgUrl = new ArrayList<String>();
											mRecChatMsgVO.cacheImgUrl.clear();
										}
										String imgUrl = order.subOrderImg;
										File dirFile = FileUtil.getImgCacheFile(mContext);
										// The cache file name is the text after the last slash, so
										// "x/y/p.jpg" becomes "p.jpg" inside the image cache
										// directory.
										String fileName = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
										File imgFile = new File(dirFile, fileName);
										mRecChatMsgVO.cacheImgUrl.add(imgFile.getPath());
										oldDatas.add(mRecChatMsgVO);
									}
								}
							} 
							else if (mRecChatMsgVO.productJsonInfoVO !=null && StringUtil.isNotEmpty(mRecChatMsgVO.productJsonInfoVO.productImg))
							{
								if (StringUtil.isNotEmpty(mRecChatMsgVO.productJsonInfoVO.productImg))
								{
									if (mRecChatMsgVO.cacheImgUrl == null)
									{
										mRecChatMsgVO.cacheImgUrl = new ArrayList<String>();
										mRecChatMsgVO.cacheImgUrl.clear();
									}else{
										// A single product image replaces any existing cached
										// paths, so the list holds exactly one entry.
										mRecChatMsgVO.cacheImgUrl.clear();
									}
									String imgUrl = mRecChatMsgVO.productJsonInfoVO.productImg;
									File dirFile = FileUtil.getImgCacheFile(mContext);
									String fileName = imgUrl.substring(
														imgUrl.lastIndexOf("/") + 1);
									File imgFile = new File(dirFile, fileName);
									mRecChatMsgVO.cacheImgUrl.add(imgFile.getPath());
									oldDatas.add(mRecChatMsgVO);
								}
								
							}
						}
					}
					if (mChatEventListener != null)
					{
						// The page is passed to the listener before any download starts, from this
						// background thread and not the UI thread.
						mChatEventListener.onFlushDbData(dbDatas, startIndex);
					}
					
					for (DBChatMessages mRecChatMsgVO : oldDatas)
					{
						// Both download helpers get every gathered row, order and product alike.
						DownLoadVoiceOrCacheImgUtil.downloadOrderCacheImg(
								mContext, mDataManager, mRecChatMsgVO);
						DownLoadVoiceOrCacheImgUtil.downloadGoodsCacheImg(
								mContext, mDataManager, mRecChatMsgVO);
					}
				} catch (Exception e1) 
				{
					e1.printStackTrace();
					// Error code 1 tells the listener that loading the page failed.
					if (mChatEventListener != null)
						mChatEventListener.onError(1);
				}
			}
		};mThread.start();
	}
	
	/**
	 * 显示、更新通知信息
	 * @param context
	 */
	public static void showNotify(Context context, Message mMessage)
	{
		try
		{
			Intent notifyIntent = new Intent("cn.raldevex.notifycation");
			// The notification text is also stored under the app's unread-message key, so it can
			// be read later without the broadcast.
			String smsNotifyInfo = SendMessageUtil.notificationMsg(mMessage);
			GlobalStaticVar.saveInfoToSp(context,GlobalStaticVar.getAppUnReadMsgSpKey(), smsNotifyInfo);
			notifyIntent.putExtra("message", smsNotifyInfo);
			context.sendBroadcast(notifyIntent);// 发送广播
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// On failure the stored unread text is cleared, so an old notification is not shown
			// again.
			GlobalStaticVar.saveInfoToSp(context,GlobalStaticVar.getAppUnReadMsgSpKey(), "");
		}
	}
	
	/**
	 * 初始化
	 *
	 * @param intent
	 * @param mContext
	 */
	public static void initIntentData(Intent intent, Context mContext, ChatEventListener mChatEventListener)
	{
		if (intent != null && mContext != null)
		{
			// A fresh LoginResult replaces the old one, so fields not supplied by this intent are
			// reset and not carried over.
			GlobalStaticVar.loginResult = new LoginResult();
			
			// 1.得到布局接入类型
			GlobalStaticVar.layoutType = 
					intent.getIntExtra("layoutType", 0);
			// goodsId is kept only for layoutType 1; any other layout clears it before the goodsId
			// extra is read.
			if(GlobalStaticVar.layoutType != 1)
				GlobalStaticVar.goodsId = 0;
			
			// 2.客户端服务类型
			GlobalStaticVar.loginResult.type = 
					intent.getIntExtra("serType", 1);
			
			// The extra is decrypted to the host used for both the HTTP base URL and the push
			// connection, and the URL tables are rebuilt from it.
			if (StringUtil.isNotEmpty(intent.getStringExtra("ichati")))
			{
				HttpUrl.SERVER_URL = "http://" + Encoder.decrypt(intent.getStringExtra("ichati"));
				HttpUrl.CIM_SERVER_HOST = Encoder.decrypt(intent.getStringExtra("ichati"));
				HttpUrl.initALLURL();
				HttpUrl.initSelfServiceURL(intent.getStringExtra("ichati"));
			}
			// Only a positive goodsId overrides the value; 0 or a missing extra leaves it as set
			// above.
			if (intent.getIntExtra("goodsId", 0) > 0)
			{ // 4.商品Id
				GlobalStaticVar.goodsId = intent.getIntExtra("goodsId", 0);
			}
			
			if (StringUtil.isNotEmpty(intent.getIntExtra("fromNotification", -1)))
			{ // 是否从通知那边进入
				GlobalStaticVar.fromNotifacation = 
						intent.getIntExtra("fromNotification", -1);
			}
			if (StringUtil.isNotEmpty(intent.getStringExtra("historyId")))
			{
				GlobalStaticVar.historyIds = intent.getStringExtra("historyId");
			}
			
			if (StringUtil.isNotEmpty(intent.getStringExtra("collectId")))
			{
				GlobalStaticVar.collectIds = intent.getStringExtra("collectId");
			}
			
			if (StringUtil.isNotEmpty(intent.getStringExtra("accountNum")))
			{
				GlobalStaticVar.loginResult.phone = 
						intent.getStringExtra("accountNum");
			}
			
			if (StringUtil.isNotEmpty(intent.getIntExtra("level", -1)))
			{
				GlobalStaticVar.loginResult.level = 
						intent.getIntExtra("level", -1);
			}
			
			if (StringUtil.isNotEmpty(intent.getStringExtra("account")))
			{
				GlobalStaticVar.loginResult.name = intent.getStringExtra("account");
			}
			
			if (StringUtil.isNotEmpty(intent.getStringExtra("userId")))
			{
				try{
					String temp = intent.getStringExtra("userId");
					// An id in the form "<number>a<rest>" keeps the number: "123a45" gives 123,
					// but "123a" splits into one piece and gives 0.
					if (temp.contains("a")) 
					{
						String[] strs =  temp.split("a");
						int userId = strs.length > 1 ? 
								Integer.parseInt(strs[0]) : 0;
						GlobalStaticVar.loginResult.userId = userId;
					}
					else
					{
						GlobalStaticVar.loginResult.userId = 
							Integer.parseInt(intent.getStringExtra("userId"));
					}
				} catch (Exception e) { 
					// A non-numeric id falls back to 0, which then becomes the user filter for
					// history queries.
					GlobalStaticVar.loginResult.userId = 0;
					e.printStackTrace();
				}
			}
			
			// 初始化文件夹
			FileUtil.createFiles( GlobalStaticVar.loginResult.name );
		}	
	}
	
	/** 确认订单信息 */
	public static void sure_B_Order(final Context context,
			final ChatEventListener chatEventListener, final DBChatMessages messages)
	{
		// The request URL is built from the message content; with null messages the task is never
		// executed.
		GetJsonStringFromServerTask mGetJsonTask = new GetJsonStringFromServerTask(context, null);
		if(messages != null)
			mGetJsonTask.execute(new String[] { HttpUrl.sure_B_order(messages.content) });
		mGetJsonTask
		.addOnGetInputStreamCompletedListener(new OnGetInputStreamCompletedListener()
		{
			@Override
			public void onGetInputStreamComplete(String jsonString, int state) {// 确认订单
				if (state == GetJsonStringFromServerTask.STATUS_OK && StringUtil.isNotEmpty(jsonString))
				{
				
					try
					{
						ReturnResult returnResult = FastJsonUtil
								.getSingleBean(jsonString,ReturnResult.class);
						if (returnResult != null && chatEventListener!= null && 
								messages != null)
						{
							DBChatMessages resultChatMessages = null;
							// As with ratings, only resCode 1 or 0 is written to the row, and any
							// other code reports a null record.
							if (returnResult.resCode == 1 || returnResult.resCode == 0)
							{
								messages.state = returnResult.resCode;
								messages.content = returnResult.msg;
								resultChatMessages =  DBUtil.updataById(context, messages);
							} 
							if (chatEventListener != null)
								chatEventListener.onMsgStateChanged(resultChatMessages);
						}
					}
					catch (Exception e) 
					{
						e.printStackTrace();
						if(messages !=null)
						{
							// A parse failure or a failed request resets the row to state 0 with
							// empty content and reports it.
							messages.state = 0;
							messages.content = "";
							DBChatMessages resultChatMessages = DBUtil.updataById(context, messages);
							if (chatEventListener != null)
								chatEventListener.onMsgStateChanged(resultChatMessages);
						}
					}
				}else{
					if(messages !=null)
					{
						messages.state = 0;
						messages.content = "";
						DBChatMessages resultChatMessages = DBUtil.updataById(context, messages);
						if (chatEventListener != null)
							chatEventListener.onMsgStateChanged(resultChatMessages);
					}
				}
			}
		});
	}
	
	/**
	 * 切换客服
	 *
	 * @param context
	 * @param mSerStateListener
	 */
	public static void getSerChange(Context context, final SerStateListener mSerStateListener)
	{
		if (context != null)
		{
			GetJsonStringFromServerTask mGetJsonTask = new GetJsonStringFromServerTask(
					context, null);
			// Asks for another agent, sending the current agent name and login data.
			mGetJsonTask.execute(new String[] { HttpUrl.getchangeService(
					GlobalStaticVar.SERVICE_NAME, GlobalStaticVar.loginResult) });
			mGetJsonTask
					.addOnGetInputStreamCompletedListener(new OnGetInputStreamCompletedListener() 
			{
						@Override
						public void onGetInputStreamComplete(String jsonString, int state) 
						{
							if (state == GetJsonStringFromServerTask.STATUS_OK && StringUtil.isNotEmpty(jsonString))
							{
								try 
								{
									ReturnResult returnResult = FastJsonUtil.getSingleBean(jsonString,ReturnResult.class);
									// The result goes to the listener with kind 1; a failed
									// request or unparsable reply gives null.
									if (mSerStateListener != null)
										mSerStateListener.getSerStateInfo(returnResult, 1);
								} catch (Exception e)
								{
									if (mSerStateListener != null)
										mSerStateListener.getSerStateInfo(null, 1);
									e.printStackTrace();
								}
							}
							else if (mSerStateListener != null)
							{
								mSerStateListener.getSerStateInfo(null, 1);
							}
						}
			});
		}
	}

	/**
	 * 放弃排队
	 *
	 * @param context
	 * @param mSerStateListener
	 */
	public static void getSerGaveUpWait(Context context, final SerStateListener mSerStateListener)
	{
		if (context != null)
		{
			GetJsonStringFromServerTask mGetJsonTask = new GetJsonStringFromServerTask(
					context, null);
			// Asks to leave the queue, sending the same agent name and login data as a change
			// request.
			mGetJsonTask.execute(new String[] { HttpUrl.giveUpWaitService(
					GlobalStaticVar.SERVICE_NAME, GlobalStaticVar.loginResult) });
			mGetJsonTask
					.addOnGetInputStreamCompletedListener(new OnGetInputStreamCompletedListener() 
			{
						@Override
						public void onGetInputStreamComplete(String jsonString, int state) 
						{
							if (state == GetJsonStringFromServerTask.STATUS_OK && StringUtil.isNotEmpty(jsonString))
							{
								try 
								{
									if (mSerStateListener != null)
									{
										ReturnResult returnResult;
										try
										{
											// A parse failure is caught here and reported as a
											// null result with kind 2.
											returnResult = FastJsonUtil.getSingleBean(jsonString,ReturnResult.class);
										}
										catch (Exception e)
										{
											e.printStackTrace();
											returnResult = null;
										}
										mSerStateListener.getSerStateInfo(returnResult, 2);
									}
								} catch (Exception e)
								{
									e.printStackTrace();
									if (mSerStateListener != null)
									{
										// If the listener call itself throws, or the request
										// fails, it gets a ReturnResult with resCode 0 instead of
										// null, unlike getSerChange.
										ReturnResult resultReturnResult = new ReturnResult();
										resultReturnResult.resCode = 0;
										mSerStateListener.getSerStateInfo(resultReturnResult, 2);
									}
								}
							}
							else if (mSerStateListener != null)
							{
								ReturnResult resultReturnResult = new ReturnResult();
								resultReturnResult.resCode = 0;
								mSerStateListener.getSerStateInfo(resultReturnResult, 2);
							}
						}
			});
		}
	}
}
