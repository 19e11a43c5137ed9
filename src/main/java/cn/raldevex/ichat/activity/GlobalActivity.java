/*
 * Bare fragment-hosting activity that only runs the platform's default creation step.
 */
package cn.raldevex.ichat.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class GlobalActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
