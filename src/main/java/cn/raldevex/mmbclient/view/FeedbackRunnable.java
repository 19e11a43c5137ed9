/*
 * Background loop that drives the progress text of an ImageUploadView upload. It sets running,
 * then repeats once a second until another thread clears running. Each pass hides the plus label
 * through the UI thread and sends the second child TextView to the UploadTextHandler, with what
 * cycling through 1, 2, 3.
 */
package cn.raldevex.mmbclient.view;

import android.os.Message;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.util.LogUtil;

class FeedbackRunnable implements Runnable {

			final ImageUploadView owner;
			final UploadTextHandler callback;
			
			FeedbackRunnable(ImageUploadView parent, UploadTextHandler handler) {
				owner = parent;
				callback = handler;
			}
			
			@Override
			public void run() {
				// The flag is raised here and only ever lowered by ImageUploadView, which is how
				// the loop is stopped.
				owner.running = true;
				int count = 1;
				while (owner.running) {
					try {
						final TextView plusLabel = (TextView) owner.getChildAt(0);
						// The visibility change is posted because views may only be changed on the
						// UI thread, not this worker thread.
						plusLabel.post(new Runnable() {
							@Override
							public void run() {
								plusLabel.setVisibility(LinearLayout.INVISIBLE);
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
					TextView painttext = (TextView) owner.getChildAt(1);
					LogUtil.logWarn("FeedBack_handlerHandler");
					Message msg = new Message();
					msg.obj = painttext;
					msg.what = count++;
					// what 在 1 到 3 之间循环
					if (count == 4) {
						count = 1;
					}
					if (callback != null) {
						// A delay of 0 queues the message at once; with no handler the pass just
						// sleeps.
						callback.sendMessageDelayed(msg, 0);
					}
					try {
						// This sleep sets the one-second pace of the text animation; an interrupt
						// is printed and the loop continues.
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
