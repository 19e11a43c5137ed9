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
		// The extra stored under DR.ACTION_UISHOW is handed to UIPictureShow unchanged, so a
		// missing extra arrives there as null.
		String strUserName = this.getIntent().getStringExtra(DR.ACTION_UISHOW);
		ScreenInfo sr         =     new ScreenInfo(this,false);
		UIps = new UIPictureShow(this,strUserName,sr.getScreenWidth(),sr.getScreenHeight());
		setContentView(UIps);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// onPause and onResume pass the same label to b_2, calling a and b in swapped order, so
		// the two labels must stay identical.
		com.c.a.b_2.a(this);
		com.c.a.b_2.b("客服列表大图");
	}

	@Override
	public void onResume() {
		super.onResume();
		com.c.a.b_2.b(this);
		com.c.a.b_2.a("客服列表大图");
	}
}
