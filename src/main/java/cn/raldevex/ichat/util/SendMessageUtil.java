/*
 * Builds and posts chat messages to a service or system receiver, and enriches goods, order and
 * B-order messages with details fetched from the server. Most outgoing paths first insert a local
 * DBChatMessages row, then put its id into the caller's postParameters map as clientId, along with
 * cType, content, sender, receiver, vc and mType, and then call execute on the HttpAPIRequester.
 * The map is never passed to execute, so the caller must pair the map with the requester. Goods
 * (type 1) and order (type 2) messages take a detour: a GetJsonStringFromServerTask fetches
 * details keyed by the encrypted content, and the parsed SingleGoodsAndOrderVO is stored as JSON
 * on the message. Image caching is started, and only then is the message posted or delivered.
 * Listeners hear of each state change or new row, and notificationMsg turns a received message
 * into notification text.
 */
package cn.raldevex.ichat.util;

import android.content.Context;

import cn.raldevex.cim.android.OnCIMMessageListener;
import cn.raldevex.cim.network.HttpAPIRequester;
import cn.raldevex.cim.nio.mutual.Message;
import cn.raldevex.ichat.GlobalStaticVar;
import cn.raldevex.ichat.model.DBChatMessages;
import cn.raldevex.ichat.model.LoginResult;
import cn.raldevex.ichat.model.MessageContent;
import cn.raldevex.ichat.model.OrderofBVO;
import cn.raldevex.ichat.model.SendMsgVO;
import cn.raldevex.ichat.model.SingleGoodsAndOrderVO;
import cn.raldevex.ichat.util.GetJsonStringFromServerTask.OnGetInputStreamCompletedListener;
import cn.raldevex.ichat.util.loadingimg.DownLoadVoiceOrCacheImgUtil;
import cn.raldevex.listener.ChatEventListener;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 * 消息发送处理服务
 *
 */
public class SendMessageUtil {

    /**
     * Send path for a goods or order message that is not yet stored. It fetches the details,
     * inserts the message with productJsonInfo already set and starts the matching image caching.
     * It then posts through sendMsgToser as a first send (isResend 0, toSystem false) and reports
     * the row through onMsgStateChanged. Type 1 takes the goods branch and type 2 the order
     * branch; for any other type no request is started. A null context or message returns at once.
     */
    public static void getInfoFromSer(final OnCIMMessageListener listener,
            final Context context, final int type,
            final HashMap<String, Object> postParameters,
            final HttpAPIRequester httpAPIRequester, final Message message) {
        if (context == null || message == null) {
            return;
        }
        GetJsonStringFromServerTask getJsonStringFromServerTask = new GetJsonStringFromServerTask(
                context, null);
        // The server is queried by the encrypted content. When content is empty the id stays an
        // empty string and is still passed to HttpUrl.getSingleInfo.
        String msgId = "";
        if (StringUtil.isNotEmpty(message.content)) {
            msgId = message.content;
            msgId = Encoder.encrypt(msgId);
        }
        // Both branches make the same call with type passed through, so only 1 and 2 ever start a
        // request.
        if (type == 1) {
            getJsonStringFromServerTask.execute(HttpUrl
                    .getSingleInfo(type, msgId));
        } else if (type == 2) {
            getJsonStringFromServerTask.execute(HttpUrl
                    .getSingleInfo(type, msgId));
        }
        getJsonStringFromServerTask
                .addOnGetInputStreamCompletedListener(new OnGetInputStreamCompletedListener() {

                    @Override
                    public void onGetInputStreamComplete(String jsonString,
                            int result) {
                        // On a non-OK status or an empty body nothing happens, so the message is
                        // neither stored nor sent.
                        if (result == GetJsonStringFromServerTask.STATUS_OK
                                && StringUtil.isNotEmpty(jsonString)) {
                            try {

                                SingleGoodsAndOrderVO singleGoodsAndOrderVO = FastJsonUtil
                                        .getSingleBean(jsonString,
                                                SingleGoodsAndOrderVO.class);
                                if (type == 1 || type == 2) {
                                    // The JSON must be on the message before insertToDB for the
                                    // stored row to carry the product details. The parsed object
                                    // is attached to the returned row after the insert.
                                    message.productJsonInfo = FastJsonUtil
                                            .getJsonString(singleGoodsAndOrderVO);
                                    DBChatMessages dbChatMessages = DataManager
                                            .getInstance(context).insertToDB(
                                                    context, message);
                                    dbChatMessages.productJsonInfoVO = singleGoodsAndOrderVO;
                                    if (type == 1) {
                                        DownLoadVoiceOrCacheImgUtil
                                                .downloadGoodsCacheImg(context,
                                                        listener,
                                                        dbChatMessages);
                                    } else {
                                        DownLoadVoiceOrCacheImgUtil
                                                .downloadOrderCacheImg(context,
                                                        listener,
                                                        dbChatMessages);
                                    }
                                    if (dbChatMessages != null) {
                                        sendMsgToser(postParameters,
                                                httpAPIRequester,
                                                dbChatMessages, false, 0);
                                    }
                                    if (listener != null) {
                                        Logger.i("DownLoadVOice",
                                                "onMsgStateChanged===3");
                                        listener.onMsgStateChanged(dbChatMessages);
                                    }
                                }
                            } catch (Exception e) {
                                // Failures in parsing, storing or sending are only printed and not
                                // rethrown, so the caller gets no signal and a row may exist
                                // without having been posted.
                                e.printStackTrace();
                            }

                        }
                    }
                });

    }

    /**
     * Resend path for a goods or order row that already exists. It does the same fetch as the
     * Message overload but writes the results straight onto the given row and makes no new insert.
     * The row therefore keeps its id, which sendMsgToser sends as clientId. It is reached from
     * reSendMessage, which maps cType "4" to type 1 and "5" to type 2. The post is still made with
     * isResend 0.
     */
    public static void getInfoFromSer(final OnCIMMessageListener listener,
            final Context context, final int type,
            final HashMap<String, Object> postParameters,
            final HttpAPIRequester httpAPIRequester,
            final DBChatMessages dbChatMessages) {
        if (context == null || dbChatMessages == null) {
            return;
        }
        GetJsonStringFromServerTask getJsonStringFromServerTask = new GetJsonStringFromServerTask(
                context, null);
        String msgId = "";
        if (StringUtil.isNotEmpty(dbChatMessages.content)) {
            msgId = dbChatMessages.content;
            msgId = Encoder.encrypt(msgId);
        }
        if (type == 1) {
            getJsonStringFromServerTask.execute(HttpUrl
                    .getSingleInfo(type, msgId));
        } else if (type == 2) {
            getJsonStringFromServerTask.execute(HttpUrl
                    .getSingleInfo(type, msgId));
        }
        getJsonStringFromServerTask
                .addOnGetInputStreamCompletedListener(new OnGetInputStreamCompletedListener() {

                    @Override
                    public void onGetInputStreamComplete(String jsonString,
                            int result) {
                        if (result == GetJsonStringFromServerTask.STATUS_OK
                                && StringUtil.isNotEmpty(jsonString)) {
                            try {

                                SingleGoodsAndOrderVO singleGoodsAndOrderVO = FastJsonUtil
                                        .getSingleBean(jsonString,
                                                SingleGoodsAndOrderVO.class);
                                if (type == 1 || type == 2) {
                                    dbChatMessages.productJsonInfo = FastJsonUtil
                                            .getJsonString(singleGoodsAndOrderVO);
                                    // The row is updated in memory only; no database call is made
                                    // on this path.
                                    dbChatMessages.productJsonInfoVO = singleGoodsAndOrderVO;
                                    if (type == 1) {
                                        DownLoadVoiceOrCacheImgUtil
                                                .downloadGoodsCacheImg(context,
                                                        listener,
                                                        dbChatMessages);
                                    } else {
                                        DownLoadVoiceOrCacheImgUtil
                                                .downloadOrderCacheImg(context,
                                                        listener,
                                                        dbChatMessages);
                                    }
                                    if (dbChatMessages != null) {
                                        sendMsgToser(postParameters,
                                                httpAPIRequester,
                                                dbChatMessages, false, 0);
                                    }
                                    if (listener != null) {
                                        Logger.i("DownLoadVOice",
                                                "onMsgStateChanged===3");
                                        listener.onMsgStateChanged(dbChatMessages);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });

    }

    /**
     * Receive path for an incoming goods or order message. It fetches and stores the details,
     * inserts the message, starts the image caching and hands the row to
     * handleDataListener.onMessageReceived. Unlike the two send overloads it posts nothing back.
     * The OnCIMMessageListener is only passed on to the image download and is never called here
     * directly.
     */
    public static void getInfoFromSer(final OnCIMMessageListener listener,
            final ChatEventListener handleDataListener, final Context context,
            final int type, final Message message) {
        if (context == null || message == null) {
            return;
        }
        GetJsonStringFromServerTask getJsonStringFromServerTask = new GetJsonStringFromServerTask(
                context, null);
        String msgId = "";
        if (StringUtil.isNotEmpty(message.content)) {
            msgId = message.content;
            msgId = Encoder.encrypt(msgId);
        }
        if (type == 1) {
            getJsonStringFromServerTask.execute(HttpUrl
                    .getSingleInfo(type, msgId));
        } else if (type == 2) {
            getJsonStringFromServerTask.execute(HttpUrl
                    .getSingleInfo(type, msgId));
        }
        getJsonStringFromServerTask
                .addOnGetInputStreamCompletedListener(new OnGetInputStreamCompletedListener() {

                    @Override
                    public void onGetInputStreamComplete(String jsonString,
                            int result) {
                        if (result == GetJsonStringFromServerTask.STATUS_OK
                                && StringUtil.isNotEmpty(jsonString)) {
                            try {

                                SingleGoodsAndOrderVO singleGoodsAndOrderVO = FastJsonUtil
                                        .getSingleBean(jsonString,
                                                SingleGoodsAndOrderVO.class);
                                if (type == 1 || type == 2) {
                                    message.productJsonInfo = FastJsonUtil
                                            .getJsonString(singleGoodsAndOrderVO);
                                    DBChatMessages dbChatMessages = DataManager
                                            .getInstance(context).insertToDB(
                                                    context, message);
                                    dbChatMessages.productJsonInfoVO = singleGoodsAndOrderVO;
                                    if (type == 1) {
                                        DownLoadVoiceOrCacheImgUtil
                                                .downloadGoodsCacheImg(context,
                                                        listener,
                                                        dbChatMessages);
                                    } else {
                                        DownLoadVoiceOrCacheImgUtil
                                                .downloadOrderCacheImg(context,
                                                        listener,
                                                        dbChatMessages);
                                    }
                                    if (handleDataListener != null) {
                                        handleDataListener
                                                .onMessageReceived(dbChatMessages);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }

                });

    }

    /**
     * Receive path for a B-order message. The content goes unencrypted to HttpUrl.get_B_order, and
     * the reply is parsed as OrderofBVO and kept as JSON in message.orderofB before the insert.
     * The object is attached to the new row, handed to downloadOrderOfB and delivered through
     * handleDataListener. Nothing is posted back to the server.
     */
    public static void get_B_OrderFromSer(final OnCIMMessageListener listener,
            final ChatEventListener handleDataListener, final Context context,
            final Message message) {
        if (context == null || message == null) {
            return;
        }
        GetJsonStringFromServerTask getJsonStringFromServerTask = new GetJsonStringFromServerTask(
                context, null);

        if (message != null) {
            getJsonStringFromServerTask.execute(HttpUrl
                    .get_B_order(message.content));
        }

        getJsonStringFromServerTask
                .addOnGetInputStreamCompletedListener(new OnGetInputStreamCompletedListener() {

                    @Override
                    public void onGetInputStreamComplete(String jsonString,
                            int result) {
                        if (result == GetJsonStringFromServerTask.STATUS_OK
                                && StringUtil.isNotEmpty(jsonString)) {
                            if (StringUtil.isNotEmpty(jsonString)) {
                                try {
                                    OrderofBVO singleOrderofBVO = FastJsonUtil
                                            .getSingleBean(jsonString,
                                                    OrderofBVO.class);
                                    // orderofB must be set before insertToDB for the stored row to
                                    // carry the order JSON.
                                    message.orderofB = FastJsonUtil
                                            .getJsonString(singleOrderofBVO);

                                    DBChatMessages dbChatMessages = DataManager
                                            .getInstance(context).insertToDB(
                                                    context, message);
                                    dbChatMessages.orderofBVO = singleOrderofBVO;
                                    DownLoadVoiceOrCacheImgUtil
                                            .downloadOrderOfB(context,
                                                    listener, dbChatMessages);
                                    if (handleDataListener != null) {
                                        handleDataListener
                                                .onMessageReceived(dbChatMessages);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }
                });

    }

    /**
     * Maps a received message's cType to notification text. Voice ("3"), picture ("1"),
     * satisfaction evaluation ("6"), goods ("4"), order ("5"), red packet ("10") and order
     * confirmation ("9") get fixed prompts. "0" and "2" use the text carried in content. Any other
     * cType, or a null message, gives an empty string.
     */
    public static String notificationMsg(Message message) {
        String notificationMsg = "";
        // A null cType or unparseable content throws inside this try. The method then returns
        // whatever text was set before the failure, which is empty on these paths.
        try {
            if (message != null) {
                Logger.e("SendMessageUtil", "==notificationMsg==  "
                        + message.toString() + "   " + message.content);
                if (message.cType.equals("3")) {
                    notificationMsg = "客服发来一条语音,请查看";
                } else if (message.cType.equals("1")) {
                    notificationMsg = "客服发来一张图片,请查看";
                } else if (message.cType.equals("6")) {
                    notificationMsg = "客服发来满意度评价,请查看";
                } else if (message.cType.equals("0") || message.cType.equals("2") ) {
                    // content is read as a JSON array of MessageContent, and the loop overwrites
                    // on each pass, so only the last element's t is used. Example:
                    // [{"t":"a"},{"t":"b[f$1].gif"}] gives "b[表情]".
                    List<MessageContent> contentBeans = FastJsonUtil
                            .getBeanList(message.content, MessageContent.class);
                    if (contentBeans != null && contentBeans.size() > 0) {
                        for (MessageContent messageContent : contentBeans) {
                            notificationMsg = messageContent.t;
                        }
                        // A null t on the last element ends the method with an empty string, which
                        // also keeps null away from rePlaceExpression.
                        if (notificationMsg == null) {
                            notificationMsg = "";
                            return notificationMsg;
                        }
                        notificationMsg = rePlaceExpression(notificationMsg);
                    }
                } else if (message.cType.equals("4")) {
                    notificationMsg = "客服发来一个商品,请查看";
                } else if (message.cType.equals("5")) {
                    notificationMsg = "客服发来一个订单,请查看";
                }else if (message.cType.equals("10")) {
                    notificationMsg = "客服发来一个红包,请查看";
                }else if (message.cType.equals("9")) {
                    notificationMsg = "客服发来一个订单确认,请查看";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return notificationMsg;
        }

        return notificationMsg;
    }

    /**
     * Replaces every emoticon token with the placeholder [表情]. A token is "[f$", one or more
     * digits and "]", then any single character (the dot is unescaped), then gif, jpg, png, bmp or
     * jpeg. So "hi[f$12].gif!" becomes "hi[表情]!", and "[f$3]_png" matches too. The input must not
     * be null.
     */
    public static String rePlaceExpression(String input) {
        Pattern pattern = Pattern.compile("\\[f\\$[0-9]+\\].(gif|jpg|png|bmp|jpeg)");
        Matcher matcher = pattern.matcher(input);
        StringBuffer innerBuffer = new StringBuffer();
        while (matcher.find()) {
            // The placeholder holds no $ or backslash, so appendReplacement inserts it literally.
            // appendTail then adds the text after the last match, or the whole input when nothing
            // matched.
            matcher.appendReplacement(innerBuffer, "[表情]");
        }
        matcher.appendTail(innerBuffer);
        input = innerBuffer.toString();
        return input;
    }

    /**
     * Re-uploads an image that is already stored. The existing row's id becomes clientId, its file
     * path is wrapped in a new File, and execute runs on the upload URL with flag 1, the value
     * reSendMessage uses as isResend. It returns silently when the user name is empty or any
     * argument is null. The listener is notified right after execute returns.
     */
    public static void reSendImg(final OnCIMMessageListener listener,
            Context context, DBChatMessages dbChatMessages,
            HashMap<String, Object> postParameters,
            HttpAPIRequester httpAPIRequester) {
        try {
            if (context == null
                    || !StringUtil.isNotEmpty(GlobalStaticVar.getUserName())
                    || dbChatMessages == null || postParameters == null
                    || httpAPIRequester == null) {
                return;
            }
            String newRegitSerId = GlobalStaticVar.getUserName();

            // send picture to service person
            postParameters.put("cType", dbChatMessages.cType);
            postParameters.put("content", dbChatMessages.content);
            postParameters.put("file", new File(dbChatMessages.file));
            postParameters.put("clientId", dbChatMessages.id);
            postParameters.put("vc", GlobalStaticVar.APP_VERSION);
            postParameters.put("sender", newRegitSerId);
            postParameters.put("receiver", GlobalStaticVar.SERVICE_NAME);
            postParameters.put("mType", "0");
            httpAPIRequester.execute(HttpUrl.uploadPic(), dbChatMessages, 1);
            if (listener != null) {
                Logger.i("DownLoadVOice", "onMsgStateChanged===6");
                listener.onMsgStateChanged(dbChatMessages);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Dispatches a resend by the stored row's cType. "5" and "4" refetch order or goods details,
     * "3" re-uploads voice and "1" re-uploads the image. Every other cType is reposted as text
     * with isResend 1. A null cType throws here, since no try surrounds this code.
     */
    public static void reSendMessage(final OnCIMMessageListener listener,
            Context context, HashMap<String, Object> postParameters,
            HttpAPIRequester httpAPIRequester, DBChatMessages dbChatMessages,
            boolean toSystem) {
        if (context == null || dbChatMessages == null || postParameters == null
                || httpAPIRequester == null) {
            return;
        }
        Logger.d("==sendMsgVO==>" + dbChatMessages.toString());
        if (dbChatMessages.cType.equals("5")) {
            getInfoFromSer(listener, context, 2, postParameters,
                    httpAPIRequester, dbChatMessages);
        } else if (dbChatMessages.cType.equals("4")) {
            getInfoFromSer(listener, context, 1, postParameters,
                    httpAPIRequester, dbChatMessages);
        } else if (dbChatMessages.cType.equals("3")) {
            reSendVoiceMsg(listener, context, postParameters,
                    httpAPIRequester, dbChatMessages);
        }else if (dbChatMessages.cType.equals("1")) {
            reSendImg(listener, context, dbChatMessages, postParameters,
                    httpAPIRequester);
        }else {
            sendMsgToser(postParameters, httpAPIRequester, dbChatMessages,
                    toSystem, 1);
        }
    }

    /**
     * Re-uploads a stored voice row to the voice URL with flag 1. Unlike reSendImg, the content
     * parameter comes from jsonMsg rather than content. It is synchronized on the class, so it
     * never runs alongside the other synchronized methods here.
     */
    public static synchronized void reSendVoiceMsg(
            final OnCIMMessageListener listener, Context context,
            HashMap<String, Object> postParameters,
            HttpAPIRequester httpAPIRequester, DBChatMessages dbChatMessages) {
        try {
            if (context == null
                    || !StringUtil.isNotEmpty(GlobalStaticVar.getUserName())
                    || dbChatMessages == null || postParameters == null
                    || httpAPIRequester == null) {
                return;
            }

            postParameters.put("cType", dbChatMessages.cType);
            postParameters.put("content", dbChatMessages.jsonMsg);
            postParameters.put("file", new File(dbChatMessages.file));
            postParameters.put("vc", GlobalStaticVar.APP_VERSION);
            postParameters.put("clientId", dbChatMessages.id);
            postParameters.put("sender", GlobalStaticVar.getUserName());
            postParameters.put("receiver", GlobalStaticVar.SERVICE_NAME);
            postParameters.put("mType", "0");

            httpAPIRequester.execute(HttpUrl.sendVoice(), dbChatMessages, 1);
            if (listener != null) {
                Logger.i("DownLoadVOice", "onMsgStateChanged===12");
                listener.onMsgStateChanged(dbChatMessages);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Acknowledges a received server message by echoing its mId to the system receiver with mType
     * "1". The cType and content come from a SendMsgVO built from "103" and an empty string. The
     * sender is the LoginResult name rather than getUserName(), and no row is stored, so execute
     * gets only the URL. message must not be null, because its mId is read before any check.
     */
    public static synchronized void sendFeedBackMsg(Message message,
            Context context, HashMap<String, Object> postParameters,
            HttpAPIRequester httpAPIRequester) {
        if (context == null) {
            return;
        }
        SendMsgVO sendMsgVO = new SendMsgVO("103", "");
        Logger.i("服务端回馈信息====》" + message.mId);
        sendMsgVO.mType = "1";
        sendMsgVO.mId = message.mId;
        LoginResult serverUser = GlobalStaticVar.loginResult;
        if (serverUser == null || sendMsgVO == null
                || postParameters == null || httpAPIRequester == null) {
            return;
        }

        postParameters.put("mId", sendMsgVO.mId);
        postParameters.put("cType", sendMsgVO.cType);
        postParameters.put("content", sendMsgVO.jsonMsg);
        postParameters.put("sender", serverUser.name);
        postParameters.put("receiver", GlobalStaticVar.SYSTEM_NAME);
        postParameters.put("mType", "1");
        httpAPIRequester.execute(HttpUrl.sendMsg());

    }

    /**
     * Sends a new picture. The file path serves as both content and file of the SendMsgVO. The row
     * is inserted before the map is filled so its generated id can go out as clientId, and the
     * upload runs with flag 0. A null file throws inside the try and is only printed.
     */
    public static synchronized void sendImg(final OnCIMMessageListener listener,
            Context context, File file, HashMap<String, Object> postParameters,
            HttpAPIRequester httpAPIRequester) {
        if (context == null) {
            return;
        }
        try {
            SendMsgVO sendMsgVO = new SendMsgVO("1", file.getPath());
            sendMsgVO.file = file.getPath();
            if (!StringUtil.isNotEmpty(GlobalStaticVar.getUserName())
                    || sendMsgVO == null || postParameters == null
                    || httpAPIRequester == null) {
                return;
            }
            String newRegitSerId = GlobalStaticVar.getUserName();

            DBChatMessages dbChatMessages = DataManager.getInstance(context)
                    .insertToDB(context, sendMsgVO);
            // send picture to service person
            postParameters.put("cType", sendMsgVO.cType);
            postParameters.put("content", sendMsgVO.content);
            // The File object itself goes into the map, while content carries its path string.
            postParameters.put("file", file);
            postParameters.put("clientId", dbChatMessages.id);
            postParameters.put("vc", GlobalStaticVar.APP_VERSION);
            sendMsgVO.time = System.currentTimeMillis();
            postParameters.put("sender", newRegitSerId);
            postParameters.put("receiver", GlobalStaticVar.SERVICE_NAME);
            postParameters.put("mType", "0");

            httpAPIRequester.execute(HttpUrl.uploadPic(), dbChatMessages, 0);
            if (listener != null) {
                Logger.i("DownLoadVOice", "onMsgStateChanged===6");
                listener.onMsgStateChanged(dbChatMessages);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a SendMsgVO without storing it: there is no row and no clientId, and execute gets only
     * the URL. sender comes from the global user name when one is set; otherwise the VO's own
     * sender is kept. The VO's receiver field is set to SERVICE_NAME even when toSystem sends the
     * map entry to SYSTEM_NAME.
     */
    public static synchronized void sendInfoToSer(
            HashMap<String, Object> postParameters,
            HttpAPIRequester httpAPIRequester, SendMsgVO sendMsgVO,
            boolean toSystem) {
        if ((postParameters == null && httpAPIRequester == null)
                || sendMsgVO == null) {
            return;
        }
        sendMsgVO.receiver = GlobalStaticVar.SERVICE_NAME;
        if (StringUtil.isNotEmpty(GlobalStaticVar.getUserName())) {
            sendMsgVO.sender = GlobalStaticVar.getUserName();
        }
        postParameters.put("cType", sendMsgVO.cType);
        postParameters.put("content", sendMsgVO.jsonMsg);
        postParameters.put("sender", sendMsgVO.sender);
        postParameters.put("vc", GlobalStaticVar.APP_VERSION);
        // toSystem selects the pair SYSTEM_NAME receiver with mType "1"; otherwise the pair is
        // SERVICE_NAME with mType "0". sendMsgToser uses the same pairing.
        if (toSystem) {
            postParameters.put("receiver", GlobalStaticVar.SYSTEM_NAME);
            postParameters.put("mType", "1");
        } else {
            postParameters.put("receiver", GlobalStaticVar.SERVICE_NAME);
            postParameters.put("mType", "0");
        }
        httpAPIRequester.execute(HttpUrl.sendMsg());
    }

    /**
     * Entry point for new outgoing messages. cType "5" and "4" go through a getInfoFromSer
     * overload with type 2 or 1, so details are fetched before anything is stored. Every other
     * cType is inserted at once and posted with isResend 0. It returns when any argument is null,
     * and a null cType throws.
     */
    public static void sendMessage(OnCIMMessageListener listener,
            Context context, HashMap<String, Object> postParameters,
            HttpAPIRequester httpAPIRequester, SendMsgVO sendMsgVO,
            boolean toSystem) {
        if (context == null || sendMsgVO == null || postParameters == null
                || httpAPIRequester == null) {
            return;
        }
        Logger.d("==sendMsgVO==>" + sendMsgVO.toString());
        if (sendMsgVO.cType.equals("5")) {
            getInfoFromSer(listener, context, 2, postParameters,
                    httpAPIRequester, sendMsgVO);
        } else if (sendMsgVO.cType.equals("4")) {
            getInfoFromSer(listener, context, 1, postParameters,
                    httpAPIRequester, sendMsgVO);
        } else {
            DBChatMessages dbChatMessages = DataManager.getInstance(context)
                    .insertToDB(context, sendMsgVO);
            sendMsgToser(postParameters, httpAPIRequester, dbChatMessages,
                    toSystem, 0);
        }
    }

    /**
     * Common final step for text and detail-enriched messages. It fills the map from the stored
     * row, using jsonMsg as content and the row id as clientId, then calls execute with the row
     * and isResend: 0 on first sends, 1 on text resends. The map, requester and row must all be
     * non-null; only the sender has a fallback, an empty string when no user name is set.
     */
    static synchronized void sendMsgToser(
            HashMap<String, Object> postParameters,
            HttpAPIRequester httpAPIRequester,
            DBChatMessages dbChatMessages, boolean toSystem, int isResend) {
        String sender = "";
        if (StringUtil.isNotEmpty(GlobalStaticVar.getUserName())) {
            sender = GlobalStaticVar.getUserName();
        }
        postParameters.put("cType", dbChatMessages.cType);
        postParameters.put("content", dbChatMessages.jsonMsg);
        postParameters.put("sender", sender);
        postParameters.put("clientId", dbChatMessages.id);
        postParameters.put("vc", GlobalStaticVar.APP_VERSION);
        if (toSystem) {
            postParameters.put("receiver", GlobalStaticVar.SYSTEM_NAME);
            postParameters.put("mType", "1");
        } else {
            postParameters.put("receiver", GlobalStaticVar.SERVICE_NAME);
            postParameters.put("mType", "0");
        }
        httpAPIRequester.execute(HttpUrl.sendMsg(), dbChatMessages, isResend);
    }

    /**
     * Goods (type 1) or order (type 2) send path for a SendMsgVO. Details are fetched, mType is
     * forced to "0" before the insert, and the row is posted as a service message. The listener
     * then gets onMessageReceived rather than onMsgStateChanged. For other types no request is
     * started.
     */
    public static void sendOrderAndGoods(final OnCIMMessageListener listener,
            final Context context, final int type,
            final HashMap<String, Object> postParameters,
            final HttpAPIRequester httpAPIRequester, final SendMsgVO sendMsgVO) {

        if (context == null || sendMsgVO == null) {
            return;
        }
        GetJsonStringFromServerTask getJsonStringFromServerTask = new GetJsonStringFromServerTask(
                context, null);
        String msgId = "";
        if (StringUtil.isNotEmpty(sendMsgVO.content)) {
            msgId = sendMsgVO.content;
            msgId = Encoder.encrypt(msgId);
        }
        if (type == 1) {
            getJsonStringFromServerTask.execute(HttpUrl
                    .getSingleInfo(type, msgId));
        } else if (type == 2) {
            getJsonStringFromServerTask.execute(HttpUrl
                    .getSingleInfo(type, msgId));
        }
        getJsonStringFromServerTask
                .addOnGetInputStreamCompletedListener(new OnGetInputStreamCompletedListener() {

                    @Override
                    public void onGetInputStreamComplete(String jsonString,
                            int result) {
                        if (result == GetJsonStringFromServerTask.STATUS_OK
                                && StringUtil.isNotEmpty(jsonString)) {
                            try {

                                SingleGoodsAndOrderVO singleGoodsAndOrderVO = FastJsonUtil
                                        .getSingleBean(jsonString,
                                                SingleGoodsAndOrderVO.class);
                                if (type == 1 || type == 2) {
                                    // mType is set before insertToDB so the stored row carries
                                    // "0", the same mType that sendMsgToser puts in the map for a
                                    // non-system send.
                                    sendMsgVO.mType = "0";
                                    sendMsgVO.productJsonInfo = FastJsonUtil
                                            .getJsonString(singleGoodsAndOrderVO);
                                    DBChatMessages dbChatMessages = DataManager
                                            .getInstance(context).insertToDB(
                                                    context, sendMsgVO);
                                    dbChatMessages.productJsonInfoVO = singleGoodsAndOrderVO;
                                    if (type == 1) {
                                        DownLoadVoiceOrCacheImgUtil
                                                .downloadGoodsCacheImg(context,
                                                        listener,
                                                        dbChatMessages);
                                    } else {
                                        DownLoadVoiceOrCacheImgUtil
                                                .downloadOrderCacheImg(context,
                                                        listener,
                                                        dbChatMessages);
                                    }
                                    if (dbChatMessages != null) {
                                        sendMsgToser(postParameters,
                                                httpAPIRequester,
                                                dbChatMessages, false, 0);
                                    }
                                    if (listener != null) {
                                        Logger.e("SendMessageUtil",
                                                "=====sendOrderAndGoods======="
                                                        +dbChatMessages.mType
                                                        +"  "
                                                        +sendMsgVO.mType);
                                        listener.onMessageReceived(dbChatMessages);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });
    }

    /**
     * Sends a new voice recording. The file must exist, be readable and be non-empty; otherwise a
     * toast asks the user to record again and nothing is stored. time is kept as voiceTime, and
     * the path serves as both content and file. The row is inserted before posting so its id goes
     * out as clientId, and the upload runs with flag 0.
     */
    public static synchronized void sendVoiceMsg(
            final OnCIMMessageListener listener, Context context,
            HashMap<String, Object> postParameters,
            HttpAPIRequester httpAPIRequester, File file, String time) {
        if (context == null) {
            return;
        }
        try {
            SendMsgVO sendMsgVO = new SendMsgVO("3", file.getPath());
            sendMsgVO.file = file.getPath();
            sendMsgVO.voiceTime = time;
            // This check runs before insertToDB, so a failed recording leaves no row behind. A
            // file of length 0 counts as failed.
            if (!file.exists() || !file.canRead() || file.length() <= 0) {
                MmbUtil.showToast(context, "录音失败，请从新录音");
                return;
            }

            if (!StringUtil.isNotEmpty(GlobalStaticVar.getUserName())
                    || sendMsgVO == null || postParameters == null
                    || httpAPIRequester == null) {
                return;
            }
            DBChatMessages dbChatMessages = DataManager.getInstance(context)
                    .insertToDB(context, sendMsgVO);
            // send voice to service person
            postParameters.put("cType", sendMsgVO.cType);
            postParameters.put("content", sendMsgVO.content);
            postParameters.put("file", file);
            postParameters.put("vc", GlobalStaticVar.APP_VERSION);
            // clientId can only be set after the insert, because the id comes from the stored row.
            postParameters.put("clientId", dbChatMessages.id);
            sendMsgVO.time = System.currentTimeMillis();
            postParameters.put("sender", GlobalStaticVar.getUserName());
            postParameters.put("receiver", GlobalStaticVar.SERVICE_NAME);
            postParameters.put("mType", "0");

            httpAPIRequester.execute(HttpUrl.sendVoice(), dbChatMessages, 0);
            if (listener != null) {
                Logger.i("DownLoadVOice", "onMsgStateChanged===8");
                listener.onMsgStateChanged(dbChatMessages);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
