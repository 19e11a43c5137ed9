/*
 * Shows a full-screen picture view for the user name carried by the starting intent, sized to the
 * screen, and reports page start and end to the analytics agent as the activity resumes and
 * pauses.
 */
package hf.chat;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import hf.chat.data.DR;
import hf.chat.view.UIPictureShow;

import hz.dodo.ScreenInfo;

public class UIShowAt extends FragmentActivity{

	UIPictureShow UIps;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extra is read under DR.ACTION_UISHOW, so the launching intent must store the name
		// under that same key; the screen width and height are then handed to the picture view.
		String strUserName = this.getIntent().getStringExtra(DR.ACTION_UISHOW);
		ScreenInfo sr         =     new ScreenInfo(this,false);
		UIps = new UIPictureShow(this,strUserName,sr.getScreenWidth(),sr.getScreenHeight());
		setContentView(UIps);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// onPageEnd here and onPageStart in onResume pass the same label, so the two labels must
		// stay identical.
		com.c.a.MobclickAgent.onPause(this);
		com.c.a.MobclickAgent.onPageEnd("客服列表大图");
	}

	@Override
	public void onResume() {
		super.onResume();
		com.c.a.MobclickAgent.onResume(this);
		com.c.a.MobclickAgent.onPageStart("客服列表大图");
	}
}
