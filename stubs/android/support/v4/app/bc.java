// Stand-in for support-v4's notification builder (obfuscated name): hands on to
// android.app.Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class bc {
	private final Notification.Builder builder;

	public bc(Context context) {
		builder = new Notification.Builder(context);
	}

	/** Small icon. */
	public bc a(int icon) {
		builder.setSmallIcon(icon);
		return this;
	}

	/** Ticker text. */
	public bc b(CharSequence ticker) {
		builder.setTicker(ticker);
		return this;
	}

	/** Content text. */
	public bc a(CharSequence text) {
		builder.setContentText(text);
		return this;
	}

	/** Big-text style; its title also serves as the content title. */
	public bc a(bb style) {
		builder.setContentTitle(style.title);
		builder.setStyle(new Notification.BigTextStyle().setBigContentTitle(style.title).bigText(style.text));
		return this;
	}

	/** Cancel when tapped. */
	public bc a(boolean autoCancel) {
		builder.setAutoCancel(autoCancel);
		return this;
	}

	/** Default sound, vibration and lights flags. */
	public bc b(int defaults) {
		builder.setDefaults(defaults);
		return this;
	}

	/** Time shown. */
	public bc a(long when) {
		builder.setWhen(when);
		return this;
	}

	/** Intent started on tap. */
	public bc a(PendingIntent intent) {
		builder.setContentIntent(intent);
		return this;
	}

	/** Priority. */
	public bc c(int priority) {
		builder.setPriority(priority);
		return this;
	}

	/** Builds the notification. */
	public Notification a() {
		return builder.build();
	}
}
