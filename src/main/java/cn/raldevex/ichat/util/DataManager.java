/*
 * Acts as the single hub between the push connection and the chat screen. It receives push
 * callbacks and server-state callbacks, and passes most of them on to one ChatEventListener held
 * in handleDataListener. initLink registers this instance as a push listener and starts the
 * connection. Bind replies flow through onReplyReceived to dealSerAndOffLine and dealServiceInfo,
 * which choose between an assigned agent and a queue and may fetch offline messages. Incoming
 * messages flow through dealMessageReceived, which reconciles the agent id, may raise a
 * notification, stores the message and sends a feedback receipt. Agent identity lives in
 * GlobalStaticVar, and most sends share apiParams and the requester that initLink creates.
 */
package cn.raldevex.ichat.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

import cn.raldevex.listener.SerStateListener;
import cn.raldevex.listener.ChatEventListener;
import cn.raldevex.cim.android.CIMDataConfig;
import cn.raldevex.cim.android.CIMListenerManager;
import cn.raldevex.cim.android.CIMPushManager;
import cn.raldevex.cim.android.OnCIMMessageListener;
import cn.raldevex.cim.network.HttpAPIRequester;
import cn.raldevex.cim.nio.constant.CIMConstant;
import cn.raldevex.cim.nio.mutual.Message;
import cn.raldevex.cim.nio.mutual.ReplyBody;
import cn.raldevex.ichat.GlobalStaticVar;
import cn.raldevex.ichat.model.DBChatMessages;
import cn.raldevex.ichat.model.LoginResult;
import cn.raldevex.ichat.model.ReceiverMsgVO;
import cn.raldevex.ichat.model.ReplayBodyDataVO;
import cn.raldevex.ichat.model.ReturnResult;
import cn.raldevex.ichat.model.SendMsgVO;
import cn.raldevex.ichat.model.SerInfoDb;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DataManager implements SerStateListener,
        OnCIMMessageListener {

    /**
     * Built eagerly. getInstance replaces its context on every call, so every later call uses the
     * context of the most recent getInstance caller.
     */
    private static DataManager manager = new DataManager();
    /**
     * 处理消息接收接口，标识 true 显示消息通知栏 false 不显示消息通知栏
     */
    public static boolean isShow = false;
    private Context context;
    /**
     * The one downstream receiver of events. Every direct call to it in this class checks for null
     * first, so events are dropped silently while it is unset. initLink replaces it only with a
     * non-null listener.
     */
    public ChatEventListener handleDataListener;

    private DataManager() {
    }

    /**
     * Tears the session down in this order: forget the agent name, stop and then destroy the push
     * client, leave the queue state, unregister this listener so no more messages arrive, and
     * cancel any pending exit alarm.
     */
    private void cleanService() {
        Logger.w("DataManager", "cleanService==cleanService");
        GlobalStaticVar.cleanSerName();
        CIMPushManager.stop(context);
        CIMPushManager.destory(context);
        GlobalStaticVar.isQueue = false;
        CIMListenerManager.removeMessageListener(this);
        AlarmUtil.cancleExitAlarm(context);
    }

    /**
     * @方法名: dealAutoinitMsgGoodsId
     * @描述: 每天首次连接时，将连接返回的 initMsg 作为客服消息存入数据库并通知界面
     * @返回: void
     */
    private void dealAutoinitMsgGoodsId(ReplayBodyDataVO vo) {
        if (vo != null && StringUtil.isNotEmpty(vo.initMsg)) {
            // The greeting is stored only when isNextDay reports a new day for the ONEDAYKEY key.
            if (GlobalStaticVar.isNextDay(context, "ONEDAYKEY")) {
                if (StringUtil.isNotEmpty(vo.initMsg)) {
                    // Builds a type "202" message from the current agent to the user, leaving
                    // receiver unset when there is no user name, then stores it and hands the
                    // stored row to the screen. insertToDB returns null on a database failure, so
                    // the listener can receive null.
                    ReceiverMsgVO serMsg = new ReceiverMsgVO(
                            "202",
                            vo.initMsg);
                    serMsg.mType = "1";
                    if (StringUtil.isNotEmpty(GlobalStaticVar.getUserName()))
                        serMsg.receiver = GlobalStaticVar.getUserName();
                    serMsg.content = vo.initMsg;
                    serMsg.mType = "1";
                    serMsg.sender = GlobalStaticVar.SERVICE_NAME;
                    DBChatMessages msg = this.insertToDB(context,
                            serMsg);
                    if (handleDataListener != null)
                        handleDataListener.onMessageReceived(msg);
                }
            }
        }
    }

    // 数据到达,消息插入数据库，通过handler发送给Activity显示------
    private synchronized void dealMessageReceived(Context context,
            Message msg) {
        // The method is synchronized on the singleton, so messages arriving on different threads
        // are reconciled, stored and acknowledged one at a time.
        try {
            if (msg != null) {
                // 处理重连的客服和进入客户端的客服名称不一致的情况
                dealSerIdNotEquals(context, msg);
                // Every message goes to DataManagerUtil.dealMessageReceived whatever isShow is.
                // isShow only adds a notification first, for content types "0" through "6".
                if (isShow) {// 是否显示通知
                    // cType is read without a null check. A null type throws, the catch below
                    // handles it, and storage and feedback are skipped for that message.
                    if (msg.cType.equals("1")
                            || msg.cType
                                    .equals("0")
                            || msg.cType
                                    .equals("2")
                            || msg.cType
                                    .equals("3")
                            || msg.cType
                                    .equals("4")
                            || msg.cType
                                    .equals("5")
                            || msg.cType.equals("6"))
                        showNotify(context, msg);
                    // 处理消息接收
                    DataManagerUtil.dealMessageReceived(context, msg,
                            manager, handleDataListener, this);
                } else {
                    // 处理消息接收
                    DataManagerUtil.dealMessageReceived(context, msg,
                            manager, handleDataListener, this);
                }
                // A feedback receipt is sent for every message except a DBChatMessages whose mType
                // is "0". A plain Message always gets one.
                if(msg instanceof DBChatMessages){
                    DBChatMessages msg2 = (DBChatMessages)msg;
                    if(!msg2.mType.equals("0"))
                        SendMessageUtil.sendFeedBackMsg(msg, context, apiParams, requester);
                }else{
                    SendMessageUtil.sendFeedBackMsg(msg, context, apiParams, requester);
                }
            } else {
                Logger.i("msg====接收到的消息为null");
            }
        } catch (Exception e) {
            // Any failure while reconciling, storing or acknowledging is printed and dropped, so
            // the push callback never sees an exception.
            e.printStackTrace();
        }

    }

    private void dealReceiveSerName(ReturnResult res) {
        // Hands the agent fields of a server-state result to DataManagerUtil, together with the
        // stored context and listener.
        DataManagerUtil.dealReceiveSerName(res, context,
                handleDataListener);
    }

    /**
     * @方法名: dealSerAndOffLine
     * @描述: 解析绑定返回的数据，处理客服信息，有离线消息时获取离线消息
     * @返回: void
     */
    private void dealSerAndOffLine(ReplyBody replayBody) {
        // The bind reply carries a JSON string under the "data" key. A null map or a null parse
        // result ends the method with nothing done.
        HashMap<String, Object> hmData = replayBody.getData();
        if (hmData != null) {
            String json = (String) hmData.get("data");
            ReplayBodyDataVO vo = FastJsonUtil.getSingleBean(json,
                    ReplayBodyDataVO.class);
            if (vo != null) {
                // Agent assignment is handled first. Offline history is requested only for a
                // positive lmCount: lmCount 3 calls getLeftLineMsgLog, while 0 does not.
                dealServiceInfo(vo, vo.availService);
                if (vo.lmCount > 0)
                    DataManagerUtil.getLeftLineMsgLog(context,
                            manager, handleDataListener, this);
            }
        }
    }

    /**
     * @方法名: dealSerIdNotEquals
     * @描述: 处理消息中的客服和本地记录的客服不一致的情况
     * @返回: void
     */
    private void dealSerIdNotEquals(Context context, Message msg) {
        // Runs only when the message names an agent id different from GlobalStaticVar.SERVICE_ID,
        // and the message's agent wins. For example, with local id 7 and message serId 9, agent 9
        // is looked up locally.
        if (msg.serId != null
                && msg.serId.intValue() != GlobalStaticVar.SERVICE_ID) {
            Logger.i("DataManager",
                    " 处理客服的发送的客服和本地的客服不符。以客服端为准" + msg.serId
                            + "   " + GlobalStaticVar.SERVICE_ID);
            SerInfoDb info = DBServiceUtil.getSerInfo(context, msg.serId.intValue());
            // A cached agent record is wrapped in a resCode 1 result and sent down the same path
            // as a fresh connection, so the screen switches agent. Without a cached record, the
            // agent is fetched by sender name, and nothing happens if the sender name is empty.
            if (info != null) {
                ReturnResult result = new ReturnResult();
                // 标明自己什么状态
                result.resCode = 1;
                result.serInfo = info;
                DataManagerUtil.dealReceiveSerName(result, context,
                        handleDataListener);
                if (handleDataListener != null) {
                    handleDataListener.onConnectSerSuccess(result);
                }
            } else {
                // 从网络获取客服信息
                if (StringUtil.isNotEmpty(msg.sender))
                    DataManagerUtil.getAvaildService(context, msg.sender,
                            handleDataListener);
            }
        }
    }

    /**
     * @方法名: dealServiceInfo
     * @描述: 根据连接结果处理客服分配或排队状态，并通知界面
     * @返回: void
     */
    private void dealServiceInfo(ReplayBodyDataVO initVo,
            ReturnResult result) {
        // The queue state is reset before each result, so an earlier queued state does not survive
        // an assignment, an unknown code or a null result.
        GlobalStaticVar.isQueue = false;
        if (result != null) {
            // resCode 1 and 5 mean an agent is available: agent details are filled in, the daily
            // greeting may be stored, and a status row with comeFrom 1 is shown. resCode 2 marks
            // the user as queued and shows a status row with comeFrom 2. Any other code reaches
            // only the final callback.
            switch (result.resCode) {
            case 1:
            case 5:
                dealReplayBodyServiceInfo(result);
                dealAutoinitMsgGoodsId(initVo);
                if (handleDataListener != null) {
                    // This status row, with cType "501" and id -2, is handed straight to the
                    // listener and is never passed to insertToDB.
                    DBChatMessages msg = new DBChatMessages();
                    msg.cType = "501";
                    msg.id = -2;
                    msg.mType = "1";
                    msg.state = 10;
                    msg.comeFrom = 1;
                    msg.content = result.msg;
                    handleDataListener.onMessageReceived(msg);
                }
                break;
            case 2:// 排队中
                GlobalStaticVar.isQueue = true;
                if (handleDataListener != null) {
                    DBChatMessages msg = new DBChatMessages();
                    msg.cType = "501";
                    msg.id = -2;
                    msg.mType = "1";
                    msg.state = 10;
                    msg.comeFrom = 2;
                    msg.content = result.msg;
                    handleDataListener.onMessageReceived(msg);
                }
                break;
            }
        }
        // The listener hears the connection result in every case, including a null result.
        if (handleDataListener != null)
            handleDataListener.onConnectSerSuccess(result);
    }

    /**
     * @方法名: getInstance
     * @描述: 获取单例并设置上下文，同时取消退出定时
     * @返回: DataManager
     */
    public static DataManager getInstance(Context context) {
        // The context is assigned before the check, so the exception fires only when a null
        // context is passed. Each call also cancels any exit alarm started by disconnectedLink.
        manager.context = context;
        if (manager == null || manager.context == null) {
            throw new NullPointerException();
        }
        AlarmUtil.cancleExitAlarm(context);
        return manager;
    }

    /**
     * @方法名: sendExit
     * @描述: 向服务端发送客户端退出消息
     * @返回: void
     */
    private void sendExit() {
        // A type "105" message sent through sendInfoToSer with the trailing flag true.
        // disconnectedLink is the only caller.
        SendMsgVO vo = new SendMsgVO(
                "105", "客户端退出");
        vo.mType = "1";
        SendMessageUtil.sendInfoToSer(apiParams, requester, vo, true);
    }

    /**
     * @方法名: showNotify
     * @描述: 消息栏提醒
     * @返回: void
     */
    private void showNotify(Context context, Message msg) {
        DataManagerUtil.showNotify(context, msg);
    }

    /**
     * @方法名: callChangeService
     * @描述: 发送换个人
     * @返回: void
     */
    public void callChangeService() {
        DataManagerUtil.getSerChange(context, this);
    }

    /**
     * @方法名: callGiveUpWaitService
     * @描述: 发送放弃等待
     * @返回: void
     */
    public void callGiveUpWaitService() {
        DataManagerUtil.getSerGaveUpWait(context, this);
    }

    /**
     * @方法名: cleanIchatData
     * @描述: 清空当前聊天室中的数据库信息
     * @返回: boolean
     */
    public boolean cleanIchatData(Context context) {
        // Clears the chat-message table through its DAO and returns the utility's success flag.
        return DBUtil.cleanDBInfo(DBUtil.getChatMsgDao(context));
    }

    /**
     * @方法名: dealReplayBodyServiceInfo
     * @描述: 根据最近一条消息的客服编号补全客服信息
     * @返回: ReturnResult
     */
    public ReturnResult dealReplayBodyServiceInfo(ReturnResult result) {
        // Mutates and returns the same result object. The agent id of the newest stored agent
        // message selects the cached agent record that fills serInfo, msg and the three global
        // agent fields. With no such message or no cached record, serInfo is cleared and the
        // globals keep their old values. A null result is returned unchanged.
        if (result != null) {
            DBChatMessages imNewNear = DBUtil.queryLastSerName(context);
            if (imNewNear != null) {
                // 根据客服编号匹配客服信息
                SerInfoDb serInfoDao = DBServiceUtil.getSerInfo(
                        context, imNewNear.serId.intValue());
                if (serInfoDao != null) {
                    result.serInfo = serInfoDao;
                    result.msg = serInfoDao.nickName;
                    GlobalStaticVar.SERVICE_ID = serInfoDao.serId;
                    GlobalStaticVar.SERVICE_NAME = serInfoDao.name;
                    GlobalStaticVar.SERVICE_NAME_DISPLAY = serInfoDao.nickName;
                } else {
                    result.serInfo = null;
                }
            } else {
                result.serInfo = null;
            }
        }
        return result;
    }

    /**
     * @方法名: destroyLink
     * @描述: 关闭和服务端的连接
     * @返回: void
     */
    public void destroyLink(int isForce) {
        // With isForce 1, the connection closes only when the user's newest stored message has
        // mType "2", when there is no message, or when the lookup throws. For example, a newest
        // mType of "1" only logs. Any other isForce value closes unconditionally.
        if(isForce==1){
            int userId=0;
            try{
                // Without a login result, the lookup uses user id 0.
                DBChatMessages msg =DBUtil.queryLastData(DBUtil.getChatMsgDao(context), (GlobalStaticVar.loginResult!=null)?GlobalStaticVar.loginResult.userId:userId);
                if(msg!=null){
                    if(msg.mType.equals("2")){
                        cleanService();
                    }else{
                        Logger.w("DataManager", "destroyLink==destroyLink===3");
                    }
                }else{
                    Logger.w("DataManager", "destroyLink==destroyLink===4");
                    cleanService();
                }
            }catch(Exception e){
                e.printStackTrace();
                cleanService();
            }
        }else{
            Logger.w("DataManager", "destroyLink==destroyLink===6");
            cleanService();
        }
    }

    /**
     * @方法名: disconnectedLink
     * @描述: 断开连接，需要时发送退出消息并启动退出定时
     * @返回: void
     */
    public void disconnectedLink(boolean flag, int is_force) {
        // Nothing happens unless the request map, requester, context and login result all exist.
        // Since the requester is created only in initLink, calling this before initLink does
        // nothing.
        if (apiParams != null && requester != null && context != null
                && GlobalStaticVar.loginResult != null) {
            // When flag is set, the exit notice follows the same newest-message rule as
            // destroyLink: mType "2", no message, or a failed lookup.
            if (flag) {
                try {
                    DBChatMessages msg = DBUtil.queryLastData(
                            DBUtil.getChatMsgDao(context),
                            (GlobalStaticVar.loginResult != null) ? GlobalStaticVar.loginResult.userId
                                    : 0);
                    if (msg != null) {
                        if (msg.mType.equals("2")) {
                            sendExit();
                        }
                    } else {
                        sendExit();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    sendExit();
                }
            }
            // The exit alarm starts on every pass through this block, and getInstance cancels it.
            // With is_force 1, the method then closes at once through destroyLink(0), which skips
            // the message check.
            AlarmUtil.startExitAlarm(context);
            if (is_force == 1)
                destroyLink(0);
        }
    }

    /**
     * 
     * @Title: getExpressionFromSer
     * @描述: 从服务器获取表情
     * @return void 返回类型
     * @param context
     */
    public void getExpressionFromSer(Context context) {
        DataManagerUtil.getExpressionFromSer(context, handleDataListener);
    }

    /**
     * Builds the expected local avatar path from the avatar directory plus the last segment of the
     * agent's uImg URL; a URL ending in /b/42.png gives <dir>/42.png. Returns an empty string for
     * an unknown agent or an empty uImg, and does not check that the file exists.
     */
    public String getHeadpic(int serId) {
        File mFile = FileUtil.getSerHeadPicFile(context);
        String headPath = "";
        SerInfoDb sDao = DBServiceUtil.getSerInfo(context, serId);
        if (sDao != null) {
            if (StringUtil.isNotEmpty(sDao.uImg)) {
                String imgUrl = sDao.uImg;
                String filename = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
                headPath = mFile.getPath() + File.separator + filename;
            }
        }
        return headPath;
    }

    /**
     * Returns the first entry listFiles gives for the avatar directory. The result is empty when
     * the path is not a directory, the directory is empty, or listing fails. listFiles order is
     * unspecified, so with several files any one of them may come back.
     */
    public String getHeardPicPath() {
        String picPath = "";
        try {
            File serHeadFile = FileUtil.getSerHeadPicFile(context);
            if (serHeadFile.isDirectory()) {
                File[] childFile = serHeadFile.listFiles();
                if (childFile.length > 0) {
                    picPath = childFile[0].getPath();
                    return picPath;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return picPath;
    }

    /**
     * Created only in initLink and passed to the send calls; it is null before initLink runs.
     */
    HttpAPIRequester requester;
    /**
     * Shared request parameters passed to sends and returned as-is by getRequestParams, so a
     * caller's changes reach later sends.
     */
    public HashMap<String, Object> apiParams = new HashMap<String, Object>();

    @Override
    public Map<String, Object> getRequestParams() {
        return apiParams;
    }

    @Override
    public void getSerStateInfo(ReturnResult result, int isOnline) {
        // isOnline 1 first lets DataManagerUtil process the agent fields, and a failure there is
        // swallowed so the listener is still told. Every state is forwarded.
        if (isOnline == 1) {
            // 处理必要的客服信息
            try {
                dealReceiveSerName(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (handleDataListener != null) {
            handleDataListener.getSerStateInfo(result, isOnline);
        }
    }

    /**
     * 
     * @Title: initBackData1
     * @描述: 后台登陆的初始数据处理
     * @return void 返回类型
     * @param kefuHost
     * @param uName
     */
    public void initBackData1(Context context, String kefuHost, String uName) {
        // Runs only when fromNotifacation is -1; any other value leaves the login and server
        // settings untouched.
        if(GlobalStaticVar.fromNotifacation!=-1){
            return;
        }
        // Replaces the login with fixed values and points both the HTTP base URL and the push host
        // at kefuHost. initALLURL runs after both host fields are set.
        GlobalStaticVar.loginResult = new LoginResult();
        HttpUrl.SERVER_URL = "http://" + kefuHost;
        HttpUrl.CIM_SERVER_HOST = kefuHost;
        HttpUrl.initALLURL();
        GlobalStaticVar.goodsId = 23365;
        GlobalStaticVar.historyIds = "209121,209218";
        GlobalStaticVar.collectIds = "209121";
        GlobalStaticVar.loginResult.phone = "13800000000";
        GlobalStaticVar.loginResult.name = uName;
        GlobalStaticVar.loginResult.type = 1;
        GlobalStaticVar.loginResult.userId = 1234;
        GlobalStaticVar.layoutType = 1;
        GlobalStaticVar.loginResult.level = 1;
        // Creates per-user files named after uName.
        FileUtil.createFiles(GlobalStaticVar.loginResult.name);
    }

    /**
     * 
     * @Title: initIntentData
     * @描述: 处理Intent传递进来的数据
     * @return void 返回类型
     * @param intent
     */
    public void initIntentData(Intent intent) {
        DataManagerUtil.initIntentData(intent, context, handleDataListener);
    }

    /**
     * @方法名: initLink
     * @描述: 初始化IM连接
     * @返回: void
     */
    public void initLink(ChatEventListener handleDataListener) {
        // A null argument keeps the previously set listener.
        if (handleDataListener != null)
            this.handleDataListener = handleDataListener;
        // If neither the destroyed flag nor the manual-stop flag is set, reBind sets both and
        // calls back here, so the second pass takes the full setup branch. The recursion ends
        // because reBind sets both flags first.
        if (!CIMDataConfig.getBoolean(context,
                CIMDataConfig.KEY_CIM_DESTORYED)
                && !CIMDataConfig.getBoolean(context,
                        CIMDataConfig.KEY_MANUAL_STOP)) {// 需要重新连接
            reBind(handleDataListener);
        } else {

            MmbUtil.registerCrashFeedBack(context);

            // Loads the unique user code from local storage only when none is held in memory.
            if (StringUtil.isEmpty(GlobalStaticVar.user_unique)) {
                GlobalStaticVar.user_unique = GlobalStaticVar.getUCFromLocal(context, "m_cu.tmp", "cu");
            }
            
            MmbUtil.cleanDBData(context);

            MmbUtil.getAssertsExpression(context, handleDataListener);
            getExpressionFromSer(context);
            // 清除未读消息记录
            GlobalStaticVar.cleanSpByKey(context, GlobalStaticVar.getAppUnReadMsgSpKey());
            // The context is cast to Activity, so full setup needs the context given to
            // getInstance to be an Activity; a plain Context throws ClassCastException.
            PaintUtil.getInstance(((Activity) context).getWindowManager());
            MmbUtil.getScreenWH(context);
            BDLocationUtil.getInstance(context).initBaiDuLocation();
            // The requester is created and this listener registered before CIMPushManager.init, so
            // this instance is already listening when the connection starts.
            requester = new HttpAPIRequester(this);
            CIMListenerManager.registerMessageListener(this, context);
            CIMPushManager.init(context,
                    HttpUrl.CIM_SERVER_HOST,
                    23456);
            Logger.i("DataManager", "initLink->"
                    + HttpUrl.CIM_SERVER_HOST + "   23456");
        }
    }

    /**
     * Stores a received message as a chat row and returns it. A database failure is printed and
     * yields null.
     */
    public DBChatMessages insertToDB(Context context,
            Message msg) {
        DBChatMessages imDao = null;
        try {
            imDao = DBUtil.insertSerMsg(DBUtil.getChatMsgDao(context),
                    msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imDao;
    }

    /**
     * @方法名: onConnectionClosed
     * @描述: 连接断开
     * @返回: void
     */
    @Override
    public void onConnectionClosed() {
        // A pure forward; no session cleanup happens on close.
        if (handleDataListener != null)
            handleDataListener.onConnectionClosed();

    }

    /**
     * @方法名: onConnectionStatus
     * @描述: 连接状态变化
     * @返回: void
     */
    @Override
    public void onConnectionStatus(boolean flag) {
        if (handleDataListener != null)
            handleDataListener.onConnectionStatus(flag);
    }

    @Override
    public void onConnectionSucceed() {
        if (handleDataListener != null)
            handleDataListener.onConnectionSucceed();
    }


    @Override
    public void onMessageReceived(Message msg) {
        // Uses the context stored by getInstance, not one supplied by the push layer.
        dealMessageReceived(context, msg);
    }

    @Override
    public void onMsgStateChanged(DBChatMessages msg) {
        DataManagerUtil.onMsgStateChanged(msg, this,
                handleDataListener, context, this);
    }

    @Override
    public void onNetworkChanged(NetworkInfo info) {
        if (handleDataListener != null)
            handleDataListener.onNetworkChanged(info);
    }

    /**
     * @方法名: onReplyReceived
     * @描述: 处理绑定结果：成功时校准时间差并处理客服信息，403 时通知黑名单
     * @返回: void
     */
    @Override
    public void onReplyReceived(ReplyBody replayBody) {

        // Only bind replies are handled. Code 200 reports the clock offset and processes agent and
        // offline data, and 403 tells the listener the user is blacklisted. Other codes and keys
        // are ignored.
        if (replayBody.getKey().equals(CIMConstant.RequestKey.CLIENT_BIND)) {
            if (replayBody.getCode().equals(CIMConstant.ReturnCode.CODE_200)) {
                // 客户反馈服务端当前时间，设置时间差
                if (replayBody != null) {
                    try {
                        // The offset is local time minus server time: local 1000500 ms and server
                        // 1000000 ms give 500. A zero or negative timestamp skips it. Exceptions
                        // from the agent handling are swallowed.
                        if (replayBody.getTimestamp() > 0) {
                            if (handleDataListener != null)
                                handleDataListener
                                        .onTimerOffChanged(System
                                                .currentTimeMillis()
                                                - replayBody
                                                        .getTimestamp());
                        }
                        dealSerAndOffLine(replayBody);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (replayBody.getCode().equals(
                    CIMConstant.ReturnCode.CODE_403)) {
                if (handleDataListener != null) {
                    handleDataListener.isBlackList();
                }
            }
        }
    }

    @Override
    public void onRequest(int flag) {
        if (handleDataListener != null) {
            handleDataListener.onRequest(flag);
        }
    }

    @Override
    public void onTimerOffChanged(long timerOff) {
        if (handleDataListener != null)
            handleDataListener.onTimerOffChanged(timerOff);
    }

    /**
     * @方法名: reBind
     * @描述: 重新连接
     * @返回: void
     */
    public void reBind(ChatEventListener handleDataListener) {
        // Setting both flags forces initLink into its full setup branch, which re-registers the
        // listener and restarts the push client.
        CIMDataConfig.putBoolean(context,
                CIMDataConfig.KEY_MANUAL_STOP, true);
        CIMDataConfig.putBoolean(context,
                CIMDataConfig.KEY_CIM_DESTORYED, true);

        initLink(handleDataListener);
    }

    /**
     * @方法名: reSendMsg
     * @描述: 重新发送消息
     * @返回: void
     */
    public void reSendMsg(DBChatMessages msg) {
        try {
            SendMessageUtil.reSendMessage(this, context, apiParams,
                    requester, msg, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void registerMessageListener() {
        CIMListenerManager.registerMessageListener(this, context);
    }

    public void removeMessageListener() {
        CIMListenerManager.removeMessageListener(this);
    }

    /**
     * @方法名: reqFlushDbData
     * @描述: 静默请求站内所有的调整的消息数据
     * @返回: void
     */
    public synchronized void reqFlushDbData(Context context, int type) {
        DataManagerUtil.reqFlushDbData(context, type,
                handleDataListener, manager, this);
    }

    /**
     * @方法名: sendAudio
     * @描述: 发送语音
     * @返回: void
     */
    public void sendAudio(File target, String timer) {
        try {
            SendMessageUtil.sendVoiceMsg(this, context, apiParams,
                    requester, target, timer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @方法名: sendImg
     * @描述: 文件存在时发送图片
     * @返回: void
     */
    public void sendImg(String paramString) {
        File file = new File(paramString);
        // Sends only when a file exists at the path; otherwise it returns silently.
        if (file.exists())
            SendMessageUtil.sendImg(this, context, file, apiParams,
                    requester);
    }

    /**
     * @方法名: sendMsg
     * @描述: 发送消息
     * @返回: void
     */
    public void sendMsg(SendMsgVO vo) {
        try {
            SendMessageUtil.sendMessage(this, context, apiParams,
                    requester, vo, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @方法名: sendMsgToSystem
     * @描述: 发送系统消息
     * @返回: void
     */
    public void sendMsgToSystem(SendMsgVO vo) {
        try {
            // Same path as sendMsg, differing only in the trailing true argument.
            SendMessageUtil.sendMessage(this, context, apiParams,
                    requester, vo, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @方法名: sendSatisfaction
     * @描述: 发送满意度
     * @返回: void
     */
    public void sendSatisfaction(int satisfact,
            DBChatMessages msgDBChatMessages) {
        DataManagerUtil.getSatisfactionFromSer(context, satisfact,
                handleDataListener, msgDBChatMessages);
    }

    /**
     * @方法名: sengOrderOrGoods
     * @描述: 发送订单或商品
     * @返回: void
     */
    public void sengOrderOrGoods(SendMsgVO vo, int type) {
        SendMessageUtil.sendOrderAndGoods(this, context, type,
                apiParams, requester, vo);
    }

    /**
     * @方法名: setIsShowNotify
     * @描述: 设置是否显示消息通知栏
     * @返回: void
     */
    public void setIsShowNotify(boolean isShow) {
        // Writes the static flag, so the choice holds for the shared instance until it is changed
        // again.
        DataManager.isShow = isShow;
    }

    /**
     * @方法名: setVoiceReadState
     * @描述: 更新语音消息的阅读状态
     * @返回: DBChatMessages
     */
    public DBChatMessages setVoiceReadState(DBChatMessages msg, int state) {
        DBChatMessages msg1 = msg;
        // A null msg skips the state change but is still passed to updataById.
        if (msg1 != null)
            msg1.readState = state;
        DBChatMessages newMsg = DBUtil.updataById(context, msg1);
        return newMsg;
    }


}
