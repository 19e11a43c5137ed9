/*
 * Hides an EditText's hint while it has focus and restores it on blur, keeping the hint text in
 * the view's tag in between. Any exception, such as a missing tag, is silently ignored.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;
import android.widget.EditText;

class HintFocusListener implements View.OnFocusChangeListener {

	final CommentCodeFragment fragment;
	
	HintFocusListener(CommentCodeFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void onFocusChange(View view, boolean focused) {
		try {
			EditText edit = (EditText) view;
			if (!focused) {
				// 恢复提示文字
				edit.setHint(edit.getTag().toString());
			} else {
				// 设置输入时的提示文字
				edit.setTag(edit.getHint().toString());
				edit.setHint("");
			}
			
		} catch (Exception e) {
		}
	}

}
