/*
 * Timer task that, on the Timer's background thread, only calls fragment.sendRefreshMessage.
 */
package cn.raldevex.mmbclient.order;

import java.util.TimerTask;

class CountdownTask extends TimerTask
{
  
	CountdownTask(GoodsDetailFragment fragment) {
		this.fragment = fragment;
	}
  
  public void run()
  {
    this.fragment.sendRefreshMessage();
  }
  
  final GoodsDetailFragment fragment;
}
