// Stand-in for support-v4's big-text notification style (obfuscated name): holds the title and
// text that bc hands on to android.app.Notification.BigTextStyle.
package android.support.v4.app;

public class bb {
	CharSequence title;
	CharSequence text;

	/** Big content title. */
	public bb a(CharSequence title) {
		this.title = title;
		return this;
	}

	/** Big text. */
	public bb b(CharSequence text) {
		this.text = text;
		return this;
	}
}
