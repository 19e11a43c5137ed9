/*
 * Check-change listener for an ApprovalDialog's option group. The checked option is drawn in the
 * red_button1 color and the other in darkgray_default, then the dialog's OptionSelectListener, if
 * set, learns which one was chosen. Unknown ids do nothing, and exceptions are printed rather than
 * thrown.
 */
package cn.raldevex.mmbclient.view;

import android.widget.RadioGroup;

import cn.raldevex.mmbclient.R;

class OptionCheckListener implements RadioGroup.OnCheckedChangeListener {
		final ApprovalDialog dialog;

		OptionCheckListener(ApprovalDialog dialog) {
			this.dialog = dialog;
		}

		public void onCheckedChanged(RadioGroup group, int checkedId) {
			try {
				switch (checkedId) {
				case R.id.firstOption:
					// Recoloring happens even when no listener is set.
					this.dialog.firstOption.setTextColor(dialog.context.getResources().getColor(R.color.red_button1));
					this.dialog.secondOption.setTextColor(dialog.context.getResources().getColor(R.color.darkgray_default));
					if (this.dialog.listener != null) {
						this.dialog.listener.onFirstOptionSelected();
					}
					break;
					
				case R.id.secondOption:
					this.dialog.firstOption.setTextColor(dialog.context.getResources().getColor(R.color.darkgray_default));
					this.dialog.secondOption.setTextColor(dialog.context.getResources().getColor(R.color.red_button1));
					if (this.dialog.listener != null) {
						this.dialog.listener.onSecondOptionSelected();
					}
					break;
					
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
