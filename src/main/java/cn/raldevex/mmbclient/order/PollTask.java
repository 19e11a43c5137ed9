/*
 * Timer task whose run, on the Timer's background thread, just calls fragment.sendRefreshMessage.
 */
package cn.raldevex.mmbclient.order;

import java.util.TimerTask;

class PollTask
  extends TimerTask
{
	PollTask(GoodsDetailFragment fragment) {
		this.fragment = fragment;
	}
  
  public void run()
  {
    this.fragment.sendRefreshMessage();
  }
  
  final GoodsDetailFragment fragment;
}
