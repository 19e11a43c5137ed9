/*
 * Builds one chat-list row for an order message: an optional time header, the sender's avatar, and
 * a bubble holding order time, order code, optional logistics text, a strip of product thumbnails
 * with the product name, and the amount paid. The constructor calls init() to build the views; a
 * list adapter can later call setData() to rebind the same row to another message, or clearData()
 * to blank it and stop the animation. Messages with comeFrom == 1 sit on the left, all others on
 * the right, where a send state of 0 or below adds a resend icon or a spinning loading icon. The
 * spinner runs on a Timer thread that posts message 4 to the Handler, which applies curRotation on
 * the UI thread, and cancelTT() stops it on every rebind or clear.
 */
package hf.chat.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.ichat.model.DBChatMessages;
import cn.raldevex.ichat.model.SingleGoodsAndOrderVO;

import hf.chat.UIShowAt;
import hf.chat.data.PaintUtil;

import hz.dodo.ImageLoader;
import hz.dodo.ScreenLogger;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Also listens to its own children: clicks on the avatar, the resend icon, a thumbnail or the
 * bubble are routed to the VChatOnline owner in onClick.
 */
@SuppressLint({ "RtlHardcoded", "NewApi" })
public class UIOrderSend extends RelativeLayout implements Handler.Callback, View.OnClickListener
{
   TextView tv_infotime, tv_infoordertime, tv_infoorderid, tv_description, tv_payment, tv_logistic;
   ImageView iv_head, iv_picture, iv_again;
   // Screen width and height in pixels; every size below is scaled from a 1080 x 1845 reference,
   // e.g. with vw = 720 the 150 px avatar becomes 720 * 150 / 1080 = 100 px.
   int vw, vh;
   DBChatMessages msg;
   ImageLoader im;
   SingleGoodsAndOrderVO sgav;
   int position;
   LinearLayout llinfo;
   LinearLayout llpicture;
   Context context;
   Timer timer;
   TimerTask tt;
   Handler handler;
   // Spinner angle in degrees, stepped by the Timer thread and read by handleMessage on the UI
   // thread, hence volatile.
   volatile int curRotation;
   // Owning chat screen: supplies avatars and receives resend, image-view and product-detail
   // actions.
   VChatOnline vrl;
   // Left margin of the order text lines; integer division truncates, so vw = 720 gives 26 px.
   int leftpadding;

   // timeOffset is added to the device clock when aging the message for the header, and only
   // position 0 gets a header.
   public UIOrderSend(Context c, VChatOnline vrl, int vw, int vh, DBChatMessages msg, long timeOffset, int position)
   {
      super(c);
      this.vw = vw;
      this.vh = vh;
      this.context = c;
      this.msg = msg;
      this.position = position;
      this.vrl = vrl;
      im = ImageLoader.getInstance(context);
      leftpadding = vw * 40 / 1080;
      init(c, timeOffset, position);
      // Created after init(), so a spinner started inside init() can tick while handler is still
      // null; the task's null check skips those ticks until this assignment.
      handler = new Handler(this);
      // Bottom padding of vh * 60 / 1845 px separates this row from the next.
      this.setPadding(0, 0, 0, vh * 60 / 1845);
   }

   // Formats msg.time (epoch millis held as a string) against now + timeOffset: under one day
   // gives HH:mm, under two days 昨天 (yesterday), under three days 前天 (the day before), otherwise
   // year, month and day with Chinese unit characters. Buckets are elapsed 24-hour spans, not
   // calendar days: a message sent at 23:00 and viewed 30 hours later is 昨天 although two calendar
   // days have passed.
   private String getTime(long timeOffset)
   {
      String sText = "";
      try
      {
         long iUtime = Long.parseLong(msg.time);
         // Age in milliseconds; a timestamp ahead of the corrected clock gives a negative age and
         // falls into the HH:mm branch.
         long iTime = System.currentTimeMillis() + timeOffset - iUtime;
         if (iTime < 86400000)
         {
            Calendar date = Calendar.getInstance();
            date.setTime(new Date(iUtime));
            // Zero-pads the hour, e.g. 9 becomes 09:, and the next line pads minutes the same way,
            // giving 09:05.
            sText = date.get(Calendar.HOUR_OF_DAY) < 10 ? ("0" + date.get(Calendar.HOUR_OF_DAY) + ":") : (date.get(Calendar.HOUR_OF_DAY) + ":");
            sText += date.get(Calendar.MINUTE) < 10 ? "0" + date.get(Calendar.MINUTE) : "" + date.get(Calendar.MINUTE);
         }
         else if (iTime < 86400000 * 2)
            sText = "昨天";
         else if (iTime < 86400000 * 3)
            sText = "前天";
         else
         {
            Calendar date = Calendar.getInstance();
            date.setTime(new Date(iUtime));
            // Calendar.MONTH is zero-based
            sText = date.get(Calendar.YEAR) + "年" + (date.get(Calendar.MONTH) + 1) + "月" + date.get(Calendar.DAY_OF_MONTH) + "日";
         }
      }
      catch (Exception e)
      {
      }
      // Empty when parsing failed, e.g. a null or non-numeric msg.time; the header is then shown
      // with no text.
      return sText;
   }

   // Builds the whole row from this.msg (the field, not a parameter) and does nothing if msg or
   // its productJsonInfoVO is null; iv_head then stays null, which setData uses as the sign that
   // the row still needs building.
   private void init(Context context, long timeOffset, int position)
   {
      if (msg != null)
      {
         sgav = msg.productJsonInfoVO;
         if (sgav != null)
         {
            RelativeLayout.LayoutParams lp;
//            发送消息时间
            if (position == 0)
            {
               // Id 7 is the anchor of every BELOW rule in this row; only position 0 adds this
               // view, so in other rows those rules have no anchor and the avatar and bubble start
               // at the top.
               lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
               tv_infotime = new TextView(context);
               tv_infotime.setText(getTime(timeOffset));
               tv_infotime.setId(7);
               tv_infotime.setBackgroundResource(R.drawable.cimg_show_time_yellow);
               lp.bottomMargin = vh * 60 / 1845;
               lp.topMargin = vh * 10 / 1845;
               lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
               tv_infotime.setTextColor(Color.WHITE);
               tv_infotime.setLayoutParams(lp);
               tv_infotime.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_36);

               if (tv_infotime.getParent() == null)
                  addView(tv_infotime);
            }
//      用户头像
            iv_head = new ImageView(context);
            // Id 8 lets the bubble's RIGHT_OF rule find the avatar in the left-side layout.
            iv_head.setId(8);
            RelativeLayout.LayoutParams head = new RelativeLayout.LayoutParams(vw * 150 / 1080, vw * 150 / 1080);
            head.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            head.addRule(RelativeLayout.BELOW, 7);
            head.rightMargin = vw * 20 / 1080;
            head.leftMargin = vw * 40 / 1080;
            iv_head.setLayoutParams(head);
//      LinearLayout
            llinfo = new LinearLayout(context);
            // Bubble width is 685/1080 of the screen; id 9 is what the resend icon's LEFT_OF rule
            // refers to.
            RelativeLayout.LayoutParams linfo = new RelativeLayout.LayoutParams(vw * 685 / 1080, LayoutParams.WRAP_CONTENT);
            linfo.addRule(RelativeLayout.RIGHT_OF, 8);
            linfo.addRule(RelativeLayout.BELOW, 7);
            llinfo.setId(9);
            llinfo.setMinimumHeight(vh * 480 / 1845);
            llinfo.setLayoutParams(linfo);
            llinfo.setOrientation(LinearLayout.VERTICAL);
            llinfo.setOnClickListener(this);
//      显示头像
            iv_head.setImageBitmap(vrl.getHead(msg.comeFrom, msg.serId));
//         重新发送
            iv_again = new ImageView(context);

            // The resend icon sits LEFT_OF the bubble, which matches only the right-side layout,
            // the only branch that adds it.
            RelativeLayout.LayoutParams aginlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            aginlp.addRule(RelativeLayout.LEFT_OF, llinfo.getId());
            aginlp.addRule(RelativeLayout.BELOW, 7);
            aginlp.rightMargin = vw * 10 / 1080;
            iv_again.setLayoutParams(aginlp);
            // The tag again is how onClick tells this icon apart from thumbnails, whose tags hold
            // image URLs.
            iv_again.setTag("again");
            iv_again.setBackgroundResource(R.drawable.cimg_send_failed);
            iv_again.setOnClickListener(this);

            // comeFrom == 1 lays the row out from the left, bubble RIGHT_OF avatar, and makes the
            // avatar clickable; any other value mirrors it to the right without an avatar
            // listener.
            if (msg.comeFrom == 1)
            {
               if (iv_head.getParent() == null)
                  addView(iv_head);
               if (llinfo.getParent() == null)
                  addView(llinfo);
               llinfo.setBackgroundResource(R.drawable.cimg_msg_back_oredr_g);
               iv_head.setOnClickListener(this);
            }
            else
            {
               // Fresh params replace the left-side ones built above, so no ALIGN_PARENT_LEFT rule
               // carries over.
               head = new RelativeLayout.LayoutParams(vw * 150 / 1080, vw * 150 / 1080);
               head.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
               head.addRule(RelativeLayout.BELOW, 7);
               head.rightMargin = vw * 40 / 1080;
               head.leftMargin = vw * 20 / 1080;
               iv_head.setLayoutParams(head);

               linfo = new RelativeLayout.LayoutParams(vw * 685 / 1080, LayoutParams.WRAP_CONTENT);
               linfo.addRule(RelativeLayout.LEFT_OF, iv_head.getId());
               linfo.addRule(RelativeLayout.BELOW, 7);
               llinfo.setMinimumHeight(vh * 480 / 1845);
               llinfo.setLayoutParams(linfo);
               if (llinfo.getParent() == null)
                  addView(llinfo);
               if (iv_head.getParent() == null)
                  addView(iv_head);
               llinfo.setBackgroundResource(R.drawable.cimg_msg_back_oredr_b);

               // A state of -5 gets the rotating loading image, any other value up to 0 the failed
               // image; null or positive states add no icon.
               if (msg.state != null && msg.state <= 0)
               {
                  if (iv_again.getParent() == null)
                  {
                     if (msg.state == -5)
                     {
                        startTick();
                        iv_again.setBackgroundResource(R.drawable.cimg_send_loading);
                     }
                     else
                        iv_again.setBackgroundResource(R.drawable.cimg_send_failed);
                     addView(iv_again);
                  }
               }
            }
//            下单时间
            LinearLayout.LayoutParams tlp =  new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Vertical text block for order time, order code and logistics, at least vh * 130 /
            // 1845 px tall.
            LinearLayout llpayinfo = new LinearLayout(context);
            llpayinfo.setOrientation(LinearLayout.VERTICAL);
            llpayinfo.setGravity(Gravity.CENTER_VERTICAL);
            llpayinfo.setMinimumHeight(vh * 130 / 1845);
            tlp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            tlp.gravity = Gravity.CENTER_VERTICAL;
            tlp.leftMargin = leftpadding;

            tv_infoordertime = new TextView(context);
            tv_infoordertime.setText("下单时间：" + sgav.createTime);
            tv_infoordertime.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_36);
            tv_infoordertime.setLayoutParams(tlp);
            tv_infoordertime.setTextColor(0xff535353);
            if (tv_infoordertime.getParent() == null)
               llpayinfo.addView(tv_infoordertime);

            tv_infoorderid = new TextView(context);
            tv_infoorderid.setText("订单编号：" + sgav.orderCode);
            tlp =  new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            tlp.gravity = Gravity.CENTER_VERTICAL;
            tlp.leftMargin = leftpadding;
            tv_infoorderid.setLayoutParams(tlp);
            tv_infoorderid.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_36);
            tv_infoorderid.setTextColor(0xff535353);
            if (tv_infoorderid.getParent() == null)
               llpayinfo.addView(tv_infoorderid);

            tv_logistic = new TextView(context);
            tv_logistic.setText("物流信息：" + sgav.trackInfo);
            tlp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            tlp.gravity = Gravity.CENTER_VERTICAL;
            tlp.leftMargin = leftpadding;
            tv_logistic.setLayoutParams(tlp);
            tv_logistic.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_36);
            tv_logistic.setTextColor(0xff535353);
            // The logistics line is always added but hidden until trackInfo is non-null, so
            // setData can toggle it without re-adding.
            tv_logistic.setVisibility(View.GONE);
            llpayinfo.addView(tv_logistic);
            if (sgav.trackInfo != null)
            {
               tv_logistic.setVisibility(View.VISIBLE);
            }
            if (llpayinfo.getParent() == null)
               llinfo.addView(llpayinfo);
//拿到图
            llpicture = new LinearLayout(context);
            llpicture.setOrientation(LinearLayout.HORIZONTAL);
            llpicture.setGravity(Gravity.CENTER_VERTICAL);
            llpicture.setBackgroundColor(0xffE0E0E0);
            llinfo.addView(llpicture);
//   put image
            LinearLayout.LayoutParams ilp = new LinearLayout.LayoutParams(vh * 182 / 1846, vh * 182 / 1846);
            ilp.leftMargin =vw*22/1080;
            ilp.rightMargin =vw*22/1080;
            ilp.topMargin =vh*22/1846;
            ilp.bottomMargin =vh*22/1846;
            tv_description = new TextView(context);
            // cacheImgUrl is dereferenced without a check, so it must be non-null; each URL is
            // decoded at thumbnail size by the ImageLoader.
            int count = msg.cacheImgUrl.size();
            if (count > 0)
            {
               for (int i = 0; i < count; i++)
               {
                  Bitmap bmp = im.getBitmap(msg.cacheImgUrl.get(i), Config.ARGB_8888, ilp.width, ilp.height);
                  // The local name shadows the field; this.im is the ImageLoader.
                  Drawable im = this.im.toDrawable(bmp);
                  ImageView iv = new ImageView(context);
                  iv.setLayoutParams(ilp);
                  // A failed load shows the no_pic placeholder with no listener or tag, so it
                  // cannot open the viewer; loaded images carry their URL as tag for onClick.
                  if (im == null)
                     iv.setImageResource(R.drawable.no_pic);
                  else
                  {
                     iv.setBackgroundDrawable(im);
                     iv.setOnClickListener(this);
                     iv.setTag(msg.cacheImgUrl.get(i));
                  }
                  if (iv.getParent() == null)
                     llpicture.addView(iv);
               }
               // The product name is added only beside one or two thumbnails; with three or more
               // it is omitted.
               if (count < 3)
               {
                  if (sgav.productName != null)
                  {
                     tv_description.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_36);
                     tv_description.setText(sgav.productName);
                     tv_description.setTextColor(0xff535353);
                     tv_description.setGravity(Gravity.CENTER_VERTICAL);
                     if (tv_description.getParent() == null)
                     {
                        llpicture.addView(tv_description);
                     }
                  }
               }
               if (llpicture.getParent() == null)
                  llinfo.addView(llpicture);
            }
            else
            {
               // With no URLs a single placeholder is shown and the name is added whenever it is
               // non-null.
               ImageView iv = new ImageView(context);
               iv.setLayoutParams(ilp);
               iv.setImageResource(R.drawable.no_pic);
               iv.setLayoutParams(ilp);
               llpicture.addView(iv);

               if (sgav.productName != null)
               {
                  tv_description.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_36);
                  tv_description.setText(sgav.productName);
                  tv_description.setTextColor(0xff535353);
                  tv_description.setGravity(Gravity.CENTER_VERTICAL);

                  llpicture.addView(tv_description);
               }
            }
            // Bottom line: the label 实付款 (amount paid) followed by the price in fake bold.
            LinearLayout ll = new LinearLayout(context);
            ll.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, vh * 130 / 1845);
            lp1.leftMargin = vw * 52 / 1080;
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setText("实付款：");
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_40);
            tv.setLayoutParams(lp1);
            tv.setTextColor(0xff535353);
            if (tv.getParent() == null)
               ll.addView(tv);
            tv_payment = new TextView(context);
            lp1 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, vh * 80 / 1845);
            tv_payment.setGravity(Gravity.CENTER_VERTICAL);
            tv_payment.setText("¥" + sgav.productPrice);
            TextPaint tp = tv_payment.getPaint();
            tp.setFakeBoldText(true);
            tv_payment.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_40);
            tv_payment.setLayoutParams(lp1);
            tv_payment.setTextColor(0xff535353);
            if (tv_payment.getParent() == null)
               ll.addView(tv_payment);
            if (ll.getParent() == null)
               llinfo.addView(ll);

         }
      }
   }

   // Starts the loading spinner: a daemon Timer runs the task at once and then every 100 ms, each
   // run posting message 4 and advancing curRotation by 30, so a full turn takes 12 ticks, 1.2 s.
   // Below API 11 nothing runs, since setRotation needs that level. Any previous task and Timer
   // are cancelled first, so repeated calls do not stack spinners.
   void startTick()
   {
      try
      {
         if (Build.VERSION.SDK_INT >= 11)
         {
            cancelTT();
            tt = new TimerTask()
            {
               @SuppressLint("NewApi")
               @Override
               public void run()
               {
                  if (iv_again != null)
                  {
                     // Wraps before posting so the angle stays within one turn.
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
      }
      catch (Exception e)
      {
         ScreenLogger.error("startTick()" + e.toString());
      }
   }

   // Stops the spinner task and its Timer thread and turns the icon back upright; the next startTick
   // makes a new Timer.
   void cancelTT()
   {
      try
      {
         ScreenLogger.debug("结束timer");
         if (tt != null)
         {
            tt.cancel();
            tt = null;
         }
         if (timer != null)
         {
            timer.cancel();
            timer = null;
         }
         // Drops rotation messages already queued so none rotates the icon after it is reset
         // upright below.
         if (handler != null)
            handler.removeMessages(4);
         if (iv_again != null)
            if (Build.VERSION.SDK_INT >= 11)
               iv_again.setRotation(0);
      }
      catch (Exception e)
      {
         ScreenLogger.error("cancelTT()" + e.toString());
      }
   }

   // Blanks the row's texts and images and stops the spinner; the views stay attached, so a later
   // setData refills them in place.
   public void clearData()
   {
      if (this.tv_infotime != null)
         tv_infotime.setText(null);
      if (this.tv_infoordertime != null)
         tv_infoordertime.setText(null);
      if (tv_infoorderid != null)
         tv_infoorderid.setText(null);
      if (tv_description != null)
         tv_description.setText(null);
      if (tv_payment != null)
         tv_payment.setText(null);
      if (iv_head != null)
         iv_head.setImageBitmap(null);
      if (iv_picture != null)
         iv_picture.setImageBitmap(null);
      if (iv_again != null)
         iv_again.setImageBitmap(null);
      cancelTT();
   }

   // Runs on the looper of the thread that built the Handler in the constructor and applies the
   // latest curRotation; returning true marks every message as handled, including unknown what
   // values.
   @Override
   public boolean handleMessage(Message msg)
   {
      switch (msg.what)
      {
         case 4:
            if (iv_again != null)
               iv_again.setRotation(curRotation);
            break;
      }
      return true;
   }

   // Dispatches by view identity, then by tag: the avatar opens service info, the again icon
   // resends, any other clickable ImageView is a thumbnail whose URL goes to UIShowAt, and the
   // bubble opens product info from cType and content.
   @Override
   public void onClick(View arg0)
   {
      if (arg0 == iv_head)
      {
         if (vrl != null)
            vrl.onChangeToServiceInfo(msg);
      }
      else
      {
         if (arg0 instanceof ImageView)
         {
            // Every ImageView reaching here has a tag: the resend icon has again, and only loaded
            // thumbnails get this listener, each tagged with its URL.
            if (arg0.getTag().equals("again"))
            {
               if (vrl != null && msg != null)
               {
                  // A state of 1 or null ignores the tap, so only other states trigger a resend.
                  if (msg.state != null && msg.state != 1)
                     vrl.reSendMsg(msg);
               }
            }
            else
            {
               // Hides the keyboard before the full-screen viewer opens; the tag's URL is passed
               // as a string extra.
               if (vrl != null)
                  vrl.dismissInputKeepFocus();
               Intent i = new Intent(context, UIShowAt.class);
               i.putExtra("hf.chat.ACTION_UISHOW", "" + arg0.getTag());
               context.startActivity(i);
            }
         }
         else
         {
            if (arg0 == llinfo)
            {
               if (vrl != null && msg != null)
                  vrl.onChangeToSkuInfo(msg.cType, msg.content);
            }
         }
      }
   }

   // Rebinds a reused row to another message. Skips entirely when msg or its product info is null,
   // keeping the old content. A row whose init() built nothing is built here by init().
   @SuppressLint("NewApi")
   public void setData(Context context, DBChatMessages msg, long timeOffset, int position)
   {
      if (msg != null)
      {
         sgav = msg.productJsonInfoVO;
         if (sgav != null)
         {
            // Assigned before init() because init reads the field, not a parameter.
            this.msg = msg;
            if (iv_head == null)
            {
               init(context, timeOffset, position);
               return;
            }
            // The header is kept as a field across rebinds: created on first need, re-added and
            // refreshed for position 0, and detached but kept for other positions.
            if (position == 0)
            {
               if (tv_infotime == null)
               {
                  RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                  tv_infotime = new TextView(context);
                  tv_infotime.setText(getTime(timeOffset));
                  tv_infotime.setId(7);
                  tv_infotime.setBackgroundResource(R.drawable.cimg_show_time_yellow);
                  lp.bottomMargin = vh * 60 / 1845;
                  lp.topMargin = vh * 10 / 1845;
                  lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                  tv_infotime.setTextColor(Color.WHITE);
                  tv_infotime.setLayoutParams(lp);
                  tv_infotime.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_36);

                  if (tv_infotime.getParent() == null)
                     addView(tv_infotime);
               }
               else
               {
                  if (tv_infotime.getParent() == null)
                  {
                     tv_infotime.setText(getTime(timeOffset));
                     addView(tv_infotime);
                  }
                  else
                     tv_infotime.setText(getTime(timeOffset));
               }
            }
            else
            {
               if (tv_infotime != null)
                  removeView(tv_infotime);
            }
            // Existing text views are refreshed in place; only the thumbnail strip is rebuilt.
            if (tv_infoordertime != null)
               tv_infoordertime.setText("下单时间：" + sgav.createTime);
            if (tv_infoorderid != null)
               tv_infoorderid.setText("订单编号：" + sgav.orderCode);
            if (tv_logistic != null)
            {
               if (sgav.trackInfo != null)
               {
                  tv_logistic.setText("物流信息：" + sgav.trackInfo);
                  tv_logistic.setVisibility(View.VISIBLE);
               }
               else
                  tv_logistic.setVisibility(View.GONE);
            }
            if (llinfo != null)
            {
               // Clears old thumbnails and also detaches tv_description, which is why the checks
               // below find it parentless and re-add it.
               llpicture.removeAllViews();
               LinearLayout.LayoutParams ilp = new LinearLayout.LayoutParams(vh * 182 / 1846, vh * 182 / 1846);
               ilp.leftMargin =vw*22/1080;
               ilp.rightMargin =vw*22/1080;
               ilp.topMargin =vh*22/1846;
               ilp.bottomMargin =vh*22/1846;
               int count = msg.cacheImgUrl.size();
               if (count > 0)
               {
                  for (int i = 0; i < count; i++)
                  {
                     Bitmap bmp = im.getBitmap(msg.cacheImgUrl.get(i), Config.ARGB_8888, ilp.width, ilp.height);
                     Drawable im = this.im.toDrawable(bmp);
                     ImageView iv = new ImageView(context);
                     iv.setLayoutParams(ilp);
                     iv.setTag(null);
                     if (im == null)
                        iv.setImageResource(R.drawable.no_pic);
                     else
                     {
                        iv.setBackgroundDrawable(im);
                        iv.setOnClickListener(this);
                        iv.setTag(msg.cacheImgUrl.get(i));
                     }
                     if (iv.getParent() == null)
                        llpicture.addView(iv);
                  }
                  if (count < 3)
                  {
                     if (sgav.productName != null)
                     {
                        tv_description.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_36);
                        tv_description.setText(sgav.productName);
                        tv_description.setTextColor(0xff535353);
                        tv_description.setGravity(Gravity.CENTER_VERTICAL);
                        if (tv_description.getParent() == null)
                        {
                           llpicture.addView(tv_description);
                        }
                     }
                  }
                  if (llpicture.getParent() == null)
                     llinfo.addView(llpicture);
               }
               else
               {
                  ImageView iv = new ImageView(context);
                  iv.setLayoutParams(ilp);
                  iv.setImageResource(R.drawable.no_pic);
                  iv.setLayoutParams(ilp);
                  llpicture.addView(iv);

                  if (sgav.productName != null)
                  {
                     tv_description.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_36);
                     tv_description.setText(sgav.productName);
                     tv_description.setTextColor(0xff535353);
                     tv_description.setGravity(Gravity.CENTER_VERTICAL);

                     llpicture.addView(tv_description);
                  }
               }
            }
            if (tv_payment != null)
            {
               tv_payment.setText("¥" + sgav.productPrice);
               TextPaint tp = tv_payment.getPaint();
               tp.setFakeBoldText(true);
            }
            // Avatar is reloaded for the new message's sender.
            iv_head.setImageBitmap(vrl.getHead(msg.comeFrom, msg.serId));
            // The resend icon and spinner are reset on every rebind so a reused row does not carry
            // the previous message's send state; the right-side branch below re-adds the icon when
            // needed.
            removeView(iv_again);
            cancelTT();
            // Params are rebuilt for both sides because a reused row may switch between left and
            // right; the right side clears the avatar listener a left-side bind may have set.
            if (msg.comeFrom == 1)
            {
               RelativeLayout.LayoutParams head = new RelativeLayout.LayoutParams(vw * 150 / 1080, vw * 150 / 1080);
               head.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
               head.addRule(RelativeLayout.BELOW, 7);
               head.rightMargin = vw * 20 / 1080;
               head.leftMargin = vw * 40 / 1080;
               iv_head.setLayoutParams(head);
               RelativeLayout.LayoutParams linfo = new RelativeLayout.LayoutParams(vw * 685 / 1080, LayoutParams.WRAP_CONTENT);
               linfo.addRule(RelativeLayout.RIGHT_OF, 8);
               linfo.addRule(RelativeLayout.BELOW, 7);
               llinfo.setMinimumHeight(vh * 480 / 1845);
               llinfo.setLayoutParams(linfo);
               llinfo.setBackgroundResource(R.drawable.cimg_msg_back_oredr_g);
               iv_head.setOnClickListener(this);
            }
            else
            {
               RelativeLayout.LayoutParams head = new RelativeLayout.LayoutParams(vw * 150 / 1080, vw * 150 / 1080);
               head.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
               head.addRule(RelativeLayout.BELOW, 7);
               head.rightMargin = vw * 40 / 1080;
               head.leftMargin = vw * 20 / 1080;
               iv_head.setLayoutParams(head);
               RelativeLayout.LayoutParams linfo = new RelativeLayout.LayoutParams(vw * 685 / 1080, LayoutParams.WRAP_CONTENT);
               linfo.addRule(RelativeLayout.LEFT_OF, iv_head.getId());
               linfo.addRule(RelativeLayout.BELOW, 7);
               llinfo.setMinimumHeight(vh * 480 / 1845);
               llinfo.setLayoutParams(linfo);
               llinfo.setBackgroundResource(R.drawable.cimg_msg_back_oredr_b);
               iv_head.setOnClickListener(null);
               if (msg.state != null && msg.state <= 0)
               {
                  if (iv_again.getParent() == null)
                  {
                     // Starts the icon upright before a possible new spin.
                     if (Build.VERSION.SDK_INT >= 11)
                        iv_again.setRotation(0);
                     if (msg.state == -5)
                     {
                        startTick();
                        iv_again.setBackgroundResource(R.drawable.cimg_send_loading);
                     }
                     else
                        iv_again.setBackgroundResource(R.drawable.cimg_send_failed);
                     addView(iv_again);
                  }
               }
            }
         }
      }
   }
}
