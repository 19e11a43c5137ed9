package cn.raldevex.mmbclient.view;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.page.BaseActivity;

/** QQ sign-in from the login page: the sign-in stand-in answers that the user cancelled. */
@RunWith(RobolectricTestRunner.class)
public class PartnerLoginViewTest {

	@Test
	public void aCancelledQqSignInEndsTheWait() {
		BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
		final PartnerLoginView partnerView = new PartnerLoginView(activity, null);
		final View progress = new View(activity);
		// as the login page does: the tapped type starts the sign-in with its progress view
		partnerView.setOnLoginListener(new OnPositionChangedListener() {
			@Override
			public void onPositionChanged(int loginType) {
				partnerView.startLogin(new Bundle(), progress);
			}
		});
		partnerView.findViewById(R.id.partner_qq_login).performClick();
		assertEquals(View.VISIBLE, progress.getVisibility());
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, progress.getVisibility());
		assertEquals("您已取消QQ登录", ShadowToast.getTextOfLatestToast());
	}
}
