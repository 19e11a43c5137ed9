/*
 * One chat row for a sent text message, laid out right-aligned with a status icon, then a bubble
 * with emoticons and auto-linked text, then the avatar. The message state picks the icon: -1 shows
 * a retry icon, 0 shows a spinning sending icon, and any other state shows none. The spin comes
 * from a background Timer that bumps curRotation and sends message 4 to a Handler, which applies
 * the rotation on the UI thread. setData rebinds a reused row and clearData empties it and stops
 * the spin. Tapping the retry icon resends the message through VChatAI.
 */
package hf.chat.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hf.chat.data.Emoticon;
import hf.chat.data.PaintUtil;
import hf.chat.data.TextVO;

import hz.dodo.ScreenLogger;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint({"InlinedApi", "NewApi"})
public class UIAIText extends LinearLayout implements Handler.Callback, View.OnClickListener {


    public TextView tv_content, tv_infotime;
    ImageView iv_head, iv_again;
    VChatAI vai;
    Emoticon et;
    int expressionWH;

    @SuppressLint("RtlHardcoded")
    public UIAIText(Context context, VChatAI vai, TextVO vo) {
        super(context);
        this.vai = vai;
        // Emoticon images are drawn as squares of this size.
        expressionWH = vai.getH(100);
        et = new Emoticon(context);
        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.RIGHT);
        this.setBackgroundColor(getResources().getColor(R.color.grab_item_compact_view_color1));
        init(context, vo);
        // The handler is assigned after init, which may already have started the timer. The task's
        // null check skips sending until the handler exists.
        handler = new Handler(this);
        setPadding(0, 0, 0, vai.getH(60));
    }

    private void init(Context context, TextVO vo) {
        //--------------------------------------------------------------- 重试
        iv_again = new ImageView(context);
        LayoutParams p1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        p1.rightMargin = vai.getW(10);
        p1.topMargin = vai.getH(20);
        iv_again.setLayoutParams(p1);
        iv_again.setBackgroundResource(R.drawable.ichat_sending);
        iv_again.setOnClickListener(this);
        iv_again.setTag(vo);
        // For any state other than -1 or 0, the icon is built but never added.
        if (vo.state == -1) {
            iv_again.setImageResource(R.drawable.ichat_again);
            addView(iv_again);
        } else if (vo.state == 0) {
            iv_again.setImageResource(R.drawable.ichat_sending);
            addView(iv_again);
            startTick();
        }
        //--------------------------------------------------------------- 内容
        LinearLayout w2 = new LinearLayout(context);
        w2.setBackgroundResource(R.drawable.ichat_chatrightbg);
        w2.setGravity(Gravity.CENTER_VERTICAL);
        tv_content = new TextView(context);
        tv_content.setId(3);
        tv_content.setMaxWidth(vai.getW(608 + 77));
        tv_content.setGravity(Gravity.CENTER_VERTICAL);
        tv_content.setAutoLinkMask(Linkify.ALL);
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_content.setGravity(Gravity.CENTER_VERTICAL);
        String msg = vo.msg;
        if (et != null)
            tv_content.setText(et.getExpressionString(context, msg, tv_content, "\\[f\\$[0-9]+\\].(gif|jpg|png|bmp|jpeg)", expressionWH, expressionWH));
        tv_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_40);
        tv_content.setTextColor(0xFF535353);
        w2.addView(tv_content);
        addView(w2);
        //--------------------------------------------------------------- 头像
        iv_head = new ImageView(context);
        LayoutParams p3 = new LayoutParams(vai.getH(150), vai.getH(150));
        p3.rightMargin = vai.getW(40);
        p3.leftMargin = vai.getW(20);
        iv_head.setLayoutParams(p3);
        iv_head.setImageBitmap(vai.getHead(0));
        addView(iv_head);
    }

    Timer timer;
    TimerTask tt;
    int curRotation;
    Handler handler;

    void startTick() {
        try {
            // setRotation needs API 11, so on older systems the icon does not spin.
            if (Build.VERSION.SDK_INT >= 11) {
                // The old task is cancelled first, so repeated calls never leave two tasks
                // rotating the same icon.
                cancelTT();
                tt = new TimerTask() {
                    @Override
                    public void run() {
                        if (iv_again != null) {
                            // curRotation advances by 30 degrees per 100 ms tick and wraps to 0
                            // once it reaches 360, so a full turn takes 12 ticks or 1.2 s.
                            if (curRotation >= 360)
                                curRotation = 0;
                            if (handler != null)
                                handler.sendEmptyMessage(4);
                            curRotation += 30;
                        }
                    }
                };
                if (timer == null)
                    timer = new Timer(true);
                timer.schedule(tt, 0, 100);
            }
        } catch (Exception e) {
            ScreenLogger.error("startTick()" + e.toString());
        }
    }

    void cancelTT() {
        try {
            ScreenLogger.debug("结束timer");
            if (tt != null) {
                tt.cancel();
                tt = null;
            }
            // Resets the icon to upright so a stopped spinner is not left tilted.
            if (iv_again != null && Build.VERSION.SDK_INT >= 11)
                iv_again.setRotation(0);
        } catch (Exception e) {
            ScreenLogger.error("cancelTT()" + e.toString());
        }
    }

    public void clearData() {
        if (tv_infotime != null)
            tv_infotime.setText(null);
        if (tv_content != null)
            tv_content.setText(null);
        if (iv_head != null)
            iv_head.setImageBitmap(null);
        cancelTT();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only message 4 does anything, and every message is reported as handled.
        switch (msg.what) {
            case 4:
                if (iv_again != null) {
                    iv_again.setRotation(curRotation);
                }
                break;
            default:
                break;
        }
        return true;
    }

    public void setData(Context context, TextVO vo) {
        if (iv_again != null) {
            iv_again.setTag(vo);
            // A row reused after its icon was removed puts the icon back at index 0, to the left
            // of the bubble.
            if (iv_again.getParent() == null)
                addView(iv_again, 0);
            if (vo.state == -1) {
                iv_again.setImageResource(R.drawable.ichat_again);
                cancelTT();
            } else if (vo.state == 0) {
                iv_again.setImageResource(R.drawable.ichat_sending);
                startTick();
            } else {
                cancelTT();
                removeView(iv_again);
            }
        }
        if (iv_head != null) {
            iv_head.setImageBitmap(vai.getHead(0));
        }
        if (tv_content != null) {
            String msg = vo.msg;
            if (et != null) {
                tv_content.setText(et.getExpressionString(context, msg, tv_content, "\\[f\\$[0-9]+\\].(gif|jpg|png|bmp|jpeg)", expressionWH, expressionWH));
                tv_content.requestLayout();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == iv_again) {
            TextVO vo = (TextVO) v.getTag();
            // canClick is cleared on the shared TextVO before resending, so further taps on the
            // same message do nothing. comFrome 0 resends through sendText, and any other value
            // goes through selfSearch.
            if (vo.canClick) {
                vo.canClick = false;
                if (vo.comFrome == 0)
                    vai.sendText(vo.textType, vo.id, null, vo.msg, false);
                else
                    vai.selfSearch(vo.msg, vo.id, false);
            }
        }
    }
}
