/*
 * Click handler for an upcoming item's reminder button, branching on the button's current text.
 * 提醒我 tries to schedule a reminder five minutes before start; on success it saves the item,
 * relabels the button and shows a toast. 取消提醒 removes the saved entry, calls scheduleAlarm with
 * false and restores 提醒我. The labels set by GoodsListAdapter.updateButtonState must match these
 * strings exactly, spaces included.
 */
package cn.raldevex.mmbclient.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.util.AdvanceGrabHelper;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.model.AdvanceGrabItemVO;

// 抢购提醒按钮
class RemindClickListener implements View.OnClickListener {

	final AdvanceGrabItemVO item;
	final GoodsListAdapter adapter;

	RemindClickListener(GoodsListAdapter goodsListAdapter,
			AdvanceGrabItemVO item) {
		this.adapter = goodsListAdapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (v != null && v instanceof Button
				&& !TextUtils.isEmpty(((Button) v).getText().toString())) {
			ClientUtils.trackClick(this.adapter.context, "提前抢-"
					+ ((TextView) v).getText().toString());
		}
		
		if (((Button) v).getText().equals("  提醒我  ")) {
			// 提醒：时间点为抢购开始前5分钟
			long remindDate = this.item.startTime - this.item.diff
					- (5 * 60 * 1000);
			// The reminder time is startTime minus diff minus 300000 ms. For example, start
			// 10,000,000 and diff 0 give 9,700,000.
			if (AdvanceGrabHelper.tryScheduleGrab(this.adapter.context,
					remindDate, this.item, this.adapter.status)) {
				this.adapter.setButtonStyle((Button) v,
						R.color.action_blue, R.drawable.btn_unavailable,
						"取消提醒");
				AdvanceGrabHelper.saveGrab(this.adapter.context, this.item,
						this.adapter.status);

				ClientUtils.showToast(this.adapter.context,
						"设置成功，将在活动开始前五分钟提醒");
			} else {
				// 如果到了展示页到了抢购时间，则按钮状态实时更新
				if (this.item.startTime
						- System.currentTimeMillis()
						- this.item.diff
						- this.item.difTime <= 5 * 60 * 1000) {
					// When scheduling fails, the label changes to 即将开始 only if startTime minus
					// now, diff and difTime is within five minutes.
					this.adapter.setButtonStyle((Button) v,
							R.color.action_blue, R.drawable.btn_unavailable,
							"即将开始");
				}
			}
		} else if (((Button) v).getText().equals("取消提醒")) {
			this.adapter.setButtonStyle((Button) v,
					R.color.action_blue, R.drawable.selector_green_button_panicbuying,
					"  提醒我  ");

			AdvanceGrabHelper.removeGrab(this.adapter.context,
					this.item.goodsId);
			AdvanceGrabHelper.scheduleAlarm(this.adapter.context,
					this.item.goodsId, this.adapter.status, this.item.startTime,
					false);

			ClientUtils.showToast(this.adapter.context, "取消提醒成功");
		}
	}
}
