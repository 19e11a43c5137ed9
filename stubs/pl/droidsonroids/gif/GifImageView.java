// Stand-in for the gif-drawable library: the view that shows a GIF, a plain ImageView here.
package pl.droidsonroids.gif;

import android.content.Context;
import android.widget.ImageView;

public class GifImageView extends ImageView {
	public GifImageView(Context context) {
		super(context);
	}
}
