/*
 * Shows one customer-service agent's profile, lets the user play the agent's voice introduction,
 * and lets the user request a different agent. onCreate reads serId and onCreateView builds the
 * rows, starts the profile load and sizes the views. The load asks the server when online and
 * falls back to the local database when offline or on failure. Both the load and the agent change
 * end in dealData, which fills the rows, loads the round head picture and the group-card image,
 * and downloads the voice file. serInfoVO, serId, voicePath, wechatBm and mMediaPlayer are shared
 * between these steps and the click listeners, which read them at click time rather than at bind
 * time.
 */
package cn.raldevex.ichat.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.raldevex.ichat.GlobalStaticVar;
import cn.raldevex.ichat.fragmentwork.PageSkipUtil;
import cn.raldevex.ichat.model.DBChatMessages;
import cn.raldevex.ichat.model.LoginResult;
import cn.raldevex.ichat.model.ReturnResult;
import cn.raldevex.ichat.model.SerInfoDb;
import cn.raldevex.ichat.util.DBServiceUtil;
import cn.raldevex.ichat.util.DBUtil;
import cn.raldevex.ichat.util.Encoder;
import cn.raldevex.ichat.util.FastJsonUtil;
import cn.raldevex.ichat.util.GetJsonStringFromServerTask;
import cn.raldevex.ichat.util.GetJsonStringFromServerTask.OnGetInputStreamCompletedListener;
import cn.raldevex.ichat.util.HttpUrl;
import cn.raldevex.ichat.util.Logger;
import cn.raldevex.ichat.util.MmbUtil;
import cn.raldevex.ichat.util.StringUtil;
import cn.raldevex.ichat.util.loadingimg.DownLoadVoiceOrCacheImgUtil;
import cn.raldevex.ichat.util.loadingimg.DownLoadVoiceOrCacheImgUtil.DownloadVoiceListener;
import cn.raldevex.ichat.util.loadingimg.ImgUtil;
import cn.raldevex.ichat.view.CustomlineView;
import cn.raldevex.ichat.view.ToCircle;
import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.util.image.ImageLoadListener2;
import cn.raldevex.mmbclient.util.image.ImageLoader2;
import cn.raldevex.mmbclient.view.DialogView;

import java.io.File;

public class SerIntroduceFragment extends BaseFragment {

    private static final String TAG = "SerIntroduceFragment";

    private View mView;

    /**
     * Taken from the "serId" argument, so it stays 0 without arguments; after a successful agent
     * change it becomes the new agent's id, so later database and head-picture lookups follow the
     * new agent.
     */
    int serId;

    private Button change_ser_btn;

    private LinearLayout up_ll;

    private RelativeLayout rl_circle;

    ImageView iv_circle;

    private LinearLayout below_ll;

    private CustomlineView customlineView_name, customlineView_sex,
            customlineView_level, customlineView_worktime;

    CustomlineView customlineView_wechatAccount, customlineView_groupCard;

    CustomlineView customlineView_introduce;

    /**
     * Created lazily on the first voice click, released in onDestroy, and set to null on error
     * paths so that the next click builds a fresh player.
     */
    MediaPlayer mMediaPlayer = null;

    /**
     * Latest profile, overwritten by the local read, the server reply and the change reply; the
     * wechat, group-card and image callbacks read this field when they fire, not the value bound
     * at registration.
     */
    SerInfoDb serInfoVO;

    DialogView dialog;

    /**
     * Set only when the image loader delivers the group-card image; while null, the save click can
     * only show saveTip.
     */
    Bitmap wechatBm;

    /**
     * 加载头像图片
     */
    private ImageLoader2 downloader;

    /**
     * Filled when the voice download finishes; while it is null, playMusic falls back to
     * MmbUtil.getIntroduceVoicePath.
     */
    String voicePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            serId = bundle.getInt("serId");
        }
        // One loader serves both the head picture and the group card; dealData replaces its
        // listener on each bind.
        downloader = new ImageLoader2();
        downloader.init(mContext);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.servise_introduce, container, false);
        mView.setClickable(false);
        mView.setOnClickListener(null);
        // initView must run first because initdata and relayout both dereference the views it
        // looks up.
        initView();
        initdata();
        relayout();
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Release frees the native player; nulling the field makes the next voice click create a
        // new one.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping on pause keeps audio from continuing in the background; if stop throws, for
        // example in a state where stop is illegal, the player is released and dropped instead of
        // being reused.
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
            }
            mMediaPlayer = null;
        }
    }

    /**
     * Rows are built in code; removeAllViews discards any children the layout declares, so
     * below_ll holds exactly these seven rows in this order.
     */
    private void initView() {
        dialog = (DialogView) mView.findViewById(R.id.dialog);

        up_ll = (LinearLayout) mView.findViewById(R.id.up_ll);
        rl_circle = (RelativeLayout) mView.findViewById(R.id.rl_circle);
        iv_circle = (ImageView) mView.findViewById(R.id.iv_circle);

        below_ll = (LinearLayout) mView.findViewById(R.id.below_ll);

        change_ser_btn = (Button) mView.findViewById(R.id.change_ser_btn);

        below_ll.removeAllViews();
        customlineView_name = new CustomlineView(mContext, "昵称：");
        customlineView_sex = new CustomlineView(mContext, "性别：");
        customlineView_level = new CustomlineView(mContext, "级别：");
        customlineView_worktime = new CustomlineView(mContext, "工作时间：");

        customlineView_wechatAccount = new CustomlineView(mContext, "客服微信号：");
        customlineView_groupCard = new CustomlineView(mContext, "客服群名片：");
        customlineView_introduce = new CustomlineView(mContext, "自我介绍：");

        // Only the introduce row gets the voice area and only the group-card row gets the
        // right-hand image that the loader and the save click use.
        customlineView_introduce.showVoiceLayout();
        customlineView_groupCard.showRightImgLayout();

        below_ll.addView(customlineView_name);
        below_ll.addView(customlineView_sex);
        below_ll.addView(customlineView_level);
        below_ll.addView(customlineView_worktime);
        below_ll.addView(customlineView_wechatAccount);
        below_ll.addView(customlineView_groupCard);
        below_ll.addView(customlineView_introduce);

        iv_circle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The path is resolved by serId on each click, so after an agent change the new
                // agent's picture opens; an empty path opens nothing.
                String picPath = MmbUtil.getHeadpic(mContext, serId);
                Logger.e("=picPath===>" + picPath);
                if (StringUtil.isNotEmpty(picPath)) {
                    PageSkipUtil.goHeadPicActivity(mContext, picPath);
                }
            }
        });

    }

    private void initdata() {
        // The row stays disabled until the voice download callback in dealData enables it.
        customlineView_introduce.setEnabled(false);
        getSerInfo();
    }

    /**
     * Converts design-pixel sizes to screen pixels through MmbUtil, for example a 450 container
     * around a 400 image. The casts require up_ll, rl_circle and change_ser_btn to sit in a
     * LinearLayout and iv_circle in a RelativeLayout; otherwise a ClassCastException is thrown.
     */
    private void relayout() {

        LinearLayout.LayoutParams lparam = (LinearLayout.LayoutParams) up_ll
                .getLayoutParams();
        lparam.height = MmbUtil.uiHeightPxToScreenPx(620);

        lparam = (LinearLayout.LayoutParams) rl_circle.getLayoutParams();
        lparam.width = MmbUtil.uiWidthPxToScreenPx(450);
        lparam.height = MmbUtil.uiHeightPxToScreenPx(450, 450);

        RelativeLayout.LayoutParams rlparam = (RelativeLayout.LayoutParams) iv_circle
                .getLayoutParams();
        rlparam.width = MmbUtil.uiWidthPxToScreenPx(400);
        rlparam.height = MmbUtil.uiHeightPxToScreenPx(400, 400);

        lparam = (LinearLayout.LayoutParams) change_ser_btn.getLayoutParams();

        change_ser_btn.setText("更换客服");
        lparam.topMargin = MmbUtil.uiHeightPxToScreenPx(60);
        lparam.width = MmbUtil.uiWidthPxToScreenPx(900);
        lparam.height = MmbUtil.uiHeightPxToScreenPx(150);

        customlineView_introduce.setVoiceClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The player is created on demand and reused; a second click while it is playing
                // stops playback, because playMusic toggles.
                if (mMediaPlayer == null) {
                    mMediaPlayer = new MediaPlayer();
                }
                playMusic(mMediaPlayer, voicePath);
            }
        });

    }

    /**
     * Reads the stored profile for serId and binds it; any exception is only printed, which leaves
     * the current UI as it was.
     */
    final void getLocalData() {
        try {
            serInfoVO = DBServiceUtil.getSerInfo(mContext, serId);
            dealData(serInfoVO);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without a context nothing happens. When offline, the dialog is hidden and local data is
     * used. Online, the request needs the stored agent name, encrypted with Encoder into the URL;
     * with no stored record or an empty name, the local path is taken instead.
     */
    private void getSerInfo() {

        if (mContext == null) {
            return;
        }
        dialog.setVisibility(View.VISIBLE);
        if (!MmbUtil.checkNet(mContext)) {
            dialog.setVisibility(View.GONE);
            getLocalData();
            return;
        }
        // The task is created before the branch so that the completion listener below can be
        // attached to it.
        final GetJsonStringFromServerTask task = new GetJsonStringFromServerTask(
                mContext, null);

        serInfoVO = DBServiceUtil.getSerInfo(mContext, serId);
        try {
            if (serInfoVO != null
                    && StringUtil.isNotEmpty(serInfoVO.name)) {
                String name = Encoder.encrypt(serInfoVO.name);
                task.execute(HttpUrl.getSerInfo(name));
            } else {
                dialog.setVisibility(View.GONE);
                getLocalData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        task.addOnGetInputStreamCompletedListener(new OnGetInputStreamCompletedListener() {
            @Override
            public void onGetInputStreamComplete(String inputStreamStr,
                    int resultCode) {
                // The dialog is hidden on every outcome. A non-OK code or an empty body falls back
                // to local data, and so does a parse exception. A parse that returns null binds
                // nothing.
                dialog.setVisibility(View.GONE);
                if (resultCode == GetJsonStringFromServerTask.STATUS_OK
                        && StringUtil.isNotEmpty(inputStreamStr)) {
                    try {
                        serInfoVO = FastJsonUtil.getSingleBean(inputStreamStr,
                                SerInfoDb.class);
                        if (serInfoVO != null) {

                            dealData(serInfoVO);
                        }
                    } catch (Exception e) {
                        getLocalData();
                        e.printStackTrace();
                    }
                } else {
                    getLocalData();
                }
            }
        });

    }

    /**
     * Every caller passes the serInfoVO field itself, so checking the field here is the same as
     * checking the argument; the argument is what gets written through DBServiceUtil.isertSerInfo.
     */
    final void dealData(final SerInfoDb serInfo) {

        if (serInfoVO != null) {
            DBServiceUtil.isertSerInfo(mContext, serInfo);
            String headPicPath = "";
            try {
                // The returned path is used only for logging; if the download throws, it stays "".
                headPicPath = DownLoadVoiceOrCacheImgUtil
                        .downloadheadPic(mContext, serInfoVO.uImg,
                                serInfoVO.serId, null);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            Logger.i("dealData===>" + headPicPath + "    " + serInfoVO.uImg);
            customlineView_name.setRightText(serInfoVO.nickName);
            customlineView_sex.setRightText(serInfoVO.sex);
            customlineView_level.setRightText(serInfoVO.level);
            customlineView_worktime.setRightText(serInfoVO.time);

            customlineView_introduce.setvoiceTvText(serInfoVO.voiceTime);

            // Each contact row is hidden when its field is empty, so no blank value rows are
            // shown.
            if (StringUtil.isEmpty(serInfoVO.wechatAccount)) {
                customlineView_wechatAccount.setVisibility(View.GONE);
            } else {
                customlineView_wechatAccount.setVisibility(View.VISIBLE);
            }

            if (StringUtil.isEmpty(serInfoVO.groupCard)) {
                customlineView_groupCard.setVisibility(View.GONE);
            } else {
                customlineView_groupCard.setVisibility(View.VISIBLE);
            }

            // With no introduce URL, the voice area is hidden and the row shows "暂无" instead.
            if (StringUtil.isEmpty(serInfoVO.introduce)) {
                customlineView_introduce.hidenVoiceLayout();
                customlineView_introduce.setRightText("暂无");
            } else {
                customlineView_introduce.showVoiceLayout();
            }

            // The account is masked behind "点击查看". A click reveals it only when the user's level
            // is strictly greater than showLevel: level 3 against showLevel 3 gives the toast, and
            // level 4 reveals it. Without a loginResult, the click does nothing.
            customlineView_wechatAccount.setRightText("点击查看");
            customlineView_wechatAccount.setRightTextColor(Color
                    .parseColor("#B3DA77"));
            customlineView_wechatAccount
                    .setRightTVClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {

                            if (GlobalStaticVar.loginResult != null) {
                                if (GlobalStaticVar.loginResult.level > serInfoVO.showLevel) {
                                    customlineView_wechatAccount
                                            .setRightText(serInfoVO.wechatAccount);
                                } else {
                                    MmbUtil.showToast(mContext, "您的用户等级还不够哦！");
                                }
                            }

                        }
                    });

            customlineView_groupCard.setRightImgClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The bitmap is saved when it has been loaded. If the save fails or the bitmap
                    // has not arrived, saveTip is shown when it is non-empty; otherwise the click
                    // stays silent.
                    if (wechatBm != null) {
                        boolean tag= MmbUtil.saveBitmapToFile(mContext, wechatBm);
                        if (tag) {
                            MmbUtil.showToast(mContext, "二维码已保存到相册，可以在微信中使用");
                        }else if (StringUtil.isNotEmpty(serInfoVO.saveTip)) {
                            MmbUtil.showToast(mContext, serInfoVO.saveTip);
                        }
                    }else if (StringUtil.isNotEmpty(serInfoVO.saveTip)) {
                        MmbUtil.showToast(mContext, serInfoVO.saveTip);
                    }
                }
            });

            // The change button only gets its listener here, so it does nothing until a profile
            // has been bound once.
            change_ser_btn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    changeSerVice();
                }
            });

            // On finish, the local path is stored and the introduce row is enabled, which is what
            // makes the voice click reachable.
            DownLoadVoiceOrCacheImgUtil.downloadVoice(mContext,
                    serInfoVO.introduce, new DownloadVoiceListener() {
                        @Override
                        public void downFinish(String path) {
                            Logger.i("serintroduceFragment", "downFinish===>"
                                    + path);
                            voicePath = path;

                            customlineView_introduce.setEnabled(true);
                            customlineView_introduce.setClickable(true);

                        }
                    });

            downloader.setListener(new ImageLoadListener2() {

                @Override
                public void getImageFailed(ImageView view, String url) {
                    // Only a failure for the current agent's uImg resets the head to the default,
                    // so a failed image from an earlier bind or from the group card does not
                    // overwrite it.
                    if (url != null && serInfoVO != null
                            && url.equals(serInfoVO.uImg) && iv_circle != null) {
                        dealDefaultBm();
                    }

                }

                @Override
                public void setCurrentBitmap(ImageView view, String url,
                        Bitmap bm) {

                    Logger.i("TAG",
                            "setCurrentBitmap==>" + url + "   "
                                    + (bm == null));
                    // The target is told apart by view identity: the head view gets a round copy,
                    // and the group-card view's bitmap is kept for saving.
                    if (view == iv_circle) {
                        Bitmap tmBm = null;
                        try {
                            // Both dimensions use the width conversion of 400, so the circle stays
                            // square whatever the screen's aspect ratio.
                            tmBm = ToCircle.toRoundBitmap(bm,
                                    MmbUtil.uiWidthPxToScreenPx(400),
                                    MmbUtil.uiWidthPxToScreenPx(400));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (tmBm != null) {
                            iv_circle.setImageBitmap(tmBm);
                        }
                    } else if (view == customlineView_groupCard.getRightImg()) {
                        wechatBm = bm;

                    }
                }
            });

            if (serInfoVO != null
                    && StringUtil.isNotEmpty(serInfoVO.uImg)) {

                downloader.display(serInfoVO.uImg, iv_circle, 20, 20, 0);
            } else {
                // With no head URL, the bundled default head is drawn at once.
                dealDefaultBm();
            }

            if (serInfoVO != null
                    && StringUtil.isNotEmpty(serInfoVO.groupCard)) {

                downloader.display(serInfoVO.groupCard,
                        customlineView_groupCard.getRightImg(), 20, 20, 0);
            }

        }
    }

    /**
     * Clears the view background to transparent and draws the bundled default head, rounded to the
     * same 400 design-pixel square as a loaded picture; if rounding throws, the image is left
     * unchanged.
     */
    final void dealDefaultBm() {

        iv_circle.setBackgroundColor(Color.parseColor("#00000000"));
        Bitmap bm = ImgUtil.getInstance(mContext).getBmId(R.drawable.defa_ser_head);

        Bitmap tmBm = null;
        try {
            tmBm = ToCircle.toRoundBitmap(bm,
                    MmbUtil.uiWidthPxToScreenPx(400),
                    MmbUtil.uiWidthPxToScreenPx(400));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (tmBm != null) {
            iv_circle.setImageBitmap(tmBm);
        }

    }

    final void changeSerVice() {
        // When offline, only a toast is shown and no request is sent.
        if (!MmbUtil.checkNet(mContext)) {
            MmbUtil.showToast(mContext, "网络异常");
            return;
        }
        try {
            // Playback is stopped only while it is playing; an exception just drops the reference,
            // so the next voice click creates a new player.
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mMediaPlayer.release();
                mMediaPlayer.stop();
                mMediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            mMediaPlayer = null;
        }

        getServiceInfo();

    }

    /**
     * Sends the current agent's encrypted name to the change URL. The name is chosen in this
     * order: the stored record for serId, then GlobalStaticVar.SERVICE_NAME, then the last chat
     * message. Without a loginResult, only a toast is shown.
     */
    private void getServiceInfo() {
        final GetJsonStringFromServerTask task = new GetJsonStringFromServerTask(
                mContext, null);

        LoginResult loginResult = GlobalStaticVar.loginResult;
        if (loginResult != null) {
            try {
                dialog.setVisibility(View.VISIBLE);
                SerInfoDb serInfo = DBServiceUtil.getSerInfo(mContext, serId);
                if (serInfo != null
                        && StringUtil.isNotEmpty(serInfo.name)) {
                    String userName = Encoder.encrypt(serInfo.name);
                    task.execute(HttpUrl.getchangeService(userName, loginResult));
                } else if (StringUtil
                        .isNotEmpty(GlobalStaticVar.SERVICE_NAME)) {
                    String servicneName = Encoder.encrypt(GlobalStaticVar.SERVICE_NAME);
                    task.execute(HttpUrl
                            .getchangeService(servicneName, loginResult));

                } else {
                    DBChatMessages queryLastSerName = DBUtil.queryLastSerName(mContext);
                    if (queryLastSerName != null) {
                        // For the last message, type "0" takes the receiver and type "2" takes the
                        // sender; any other type, or no message at all, hides the dialog and sends
                        // nothing.
                        if ("0".equals(queryLastSerName.mType)) {
                            String userName = Encoder.encrypt(queryLastSerName.receiver);
                            task.execute(HttpUrl.getchangeService(
                                    userName, loginResult));
                        } else if ("2".equals(queryLastSerName.mType)) {
                            String userName = Encoder.encrypt(queryLastSerName.sender);
                            task.execute(HttpUrl.getchangeService(
                                    userName, loginResult));
                        } else {
                            dialog.setVisibility(View.GONE);
                        }
                    } else {
                        dialog.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                // On an exception while choosing the name, the request falls back to
                // GlobalStaticVar.SERVICE_NAME.
                String servicneName = Encoder.encrypt(GlobalStaticVar.SERVICE_NAME);
                task.execute(HttpUrl
                        .getchangeService(servicneName, loginResult));
                e.printStackTrace();
            }
        } else {
            MmbUtil.showToast(mContext, "切换客服失败,稍后再试试");
        }

        task.addOnGetInputStreamCompletedListener(new OnGetInputStreamCompletedListener() {

            @Override
            public void onGetInputStreamComplete(String inputStreamStr,
                    int resultCode) {
                dialog.setVisibility(View.GONE);
                if (resultCode == GetJsonStringFromServerTask.STATUS_OK
                        && StringUtil.isNotEmpty(inputStreamStr)) {
                    try {
                        ReturnResult result = FastJsonUtil.getSingleBean(
                                inputStreamStr, ReturnResult.class);
                        if (result != null) {
                            // Only resCode 1 with a non-null serInfo switches agents: the global
                            // name and display name are cleared, set from the reply, serId moves
                            // to the new agent, and the profile is rebound. Any other code shows
                            // the server's msg.
                            if (result.resCode == 1) {
                                serInfoVO = result.serInfo;
                                if (serInfoVO != null) {

                                    GlobalStaticVar.SERVICE_NAME = "";

                                    GlobalStaticVar.SERVICE_NAME_DISPLAY = "";
                                    if (serInfoVO != null) {
                                        GlobalStaticVar.SERVICE_NAME = serInfoVO.name;
                                        GlobalStaticVar.SERVICE_NAME_DISPLAY = serInfoVO.nickName;
                                        serId = serInfoVO.serId;
                                        dealData(serInfoVO);
                                    }
                                }
                            } else {
                                MmbUtil.showToast(mContext, "切换客服失败 "
                                        + result.msg);
                            }
                        } else {
                            MmbUtil.showToast(mContext, "切换客服失败,稍后再试试");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        MmbUtil.showToast(mContext, "切换客服失败,稍后再试试");
                    }
                } else {
                    MmbUtil.showToast(mContext, "切换客服失败,稍后再试试");
                }

            }
        });
    }

    /**
     * The parameter shadows the field. An empty path falls back to the stored introduce path, and
     * if that is also empty a toast is shown and nothing plays. A call while playing only stops
     * the audio, so clicks alternate between play and stop.
     */
    public void playMusic(MediaPlayer mctr, String voicePath) {
        if (StringUtil.isEmpty(voicePath)) {
            voicePath = MmbUtil.getIntroduceVoicePath(mContext);
            if (StringUtil.isEmpty(voicePath)) {
                MmbUtil.showToast(mContext, "语音下载失败！");
                return;
            }
        }
        if (mctr != null) {
            try {
                if (mctr.isPlaying()) {
                    mctr.stop();

                } else {
                    // reset returns the player to the idle state, which is required before
                    // setDataSource; a stopped or already-used player could not otherwise be given
                    // a new source.
                    mctr.reset();
                    final File file = new File(voicePath);
                    if (!file.exists()) {
                        // Creating the parent directories does not create the file itself, so a
                        // missing file still leads to the retry toast below.
                        if (file.getParentFile() != null) {
                            file.getParentFile().mkdirs();
                        }
                    }
                    if (!file.exists() && !file.canRead()) {
                        MmbUtil.showToast(mContext, "客服语音介绍稍候重试");
                    } else {

                        mctr.setDataSource(voicePath);
                        // prepare is synchronous and blocks the calling thread until the file is
                        // ready to play.
                        mctr.prepare();
                        mctr.start();

                        mctr.setOnCompletionListener(new OnCompletionListener() {

                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                Logger.i("onCompletion==>" + (mp == null));

                            }
                        });

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
