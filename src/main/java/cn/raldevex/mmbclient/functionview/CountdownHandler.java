/*
 * Moves the limited-time grab countdown forward by one second per message. Items whose time has
 * run out are dropped along with their views, and then each remaining item's sales label is
 * repainted with the time left. The handler reads and edits the grabItems list, the itemViews list
 * and the child views of the same grab view. It relies on all three staying index-aligned, because
 * a removal from one is matched by index in the others.
 */
package cn.raldevex.mmbclient.functionview;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.order.ColumnListFragment;
import cn.raldevex.mmbclient.order.HomeFragment;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.DisplayTextUtils;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.model.GoodsStatsVO;

/**
 * 定时任务触发的时间 handler
 */
class CountdownHandler extends Handler {
	
	final FuncLimGrabView grabView;

	CountdownHandler(FuncLimGrabView grabView) {
		this.grabView = grabView;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (grabView.grabItems != null) {
			// 剩余时间减一秒，到期的商品及其视图移除
			for (int i = 0; i < grabView.grabItems.size(); i++) {
				GoodsStatsVO good = grabView.grabItems.get(i);
				final int k = i;
				if (good != null) {
					if (good.expireTime > 0) {
						good.expireTime = good.expireTime - 1000;
					}
					// An item that starts at 0 is removed without being decremented. One at 2500
					// goes to 1500, then 500, then -500, and is removed on the third tick.
					if (good.expireTime <= 0) {
						grabView.grabItems.remove(good);
						grabView.itemViews.remove(k);
						grabView.removeViewAt(k);
						// Step the index back because the removal shifted the next item into slot
						// k, which would otherwise be skipped.
						i--;
					}
				}
			}
			// The label refresh below runs only when flag ends up false. That happens only when
			// the current page is a HomeFragment or ColumnListFragment that reports it has not
			// loaded. With no current page, or any other page, nothing is repainted.
			boolean flag = true;
			MenuFragment menuFragment = ClientUtils.getCurrentPage();
			if (menuFragment != null) {
				if (menuFragment instanceof HomeFragment) {
					flag = ((HomeFragment) menuFragment).hasLoadedData();
				} else if (menuFragment instanceof ColumnListFragment) {
					flag = ((ColumnListFragment) menuFragment).isLoaded();
				}
			}

			if (!flag) {
				if (grabView.grabItems != null && grabView.grabItems.size() != 0) {
					if (grabView.itemViews != null && grabView.itemViews.size() != 0) {
						for (int i = 0; i < grabView.grabItems.size(); i++) {
							// Keeps get(i) in range when itemViews is shorter than grabItems.
							if (grabView.itemViews.size() != 0 && grabView.itemViews.size() > i) {
								FuncLimGrabItemView itemView = grabView.itemViews.get(i);
								if (itemView != null) {
									TextView salesText = itemView.salesText;
									GoodsStatsVO good = grabView.grabItems.get(i);
									if (salesText != null && good != null) {
										salesText.setTextColor(grabView.getContext().getResources().getColor(R.color.countdown_handler_color1));
										// 判断的商品的销售是否到了
										if (good.expireTime <= 0) {
											// 销售时间到了，隐藏倒计时
											if (salesText.getVisibility() == View.VISIBLE) {
												salesText.setVisibility(View.INVISIBLE);
											}
										} else {
											try {
												// 销售时间未到，更新界面
												if (salesText.getVisibility() == View.INVISIBLE) {
													salesText.setVisibility(View.VISIBLE);
												}
												salesText.setText(DisplayTextUtils.buildRemainingTime(grabView.getContext(), good.expireTime));
											} catch (Exception e) {
												if (salesText.getVisibility() == View.VISIBLE) {
													salesText.setVisibility(View.INVISIBLE);
												}
												LogUtil.logWarn("限时抢时间处理错误！！！！！！");
												e.printStackTrace();
											}
										}
									}
								}
							}

						}
					}
				}
			}
		}
	}
}
