// Stand-in for the gif-drawable library: a GIF file as a drawable. It shows the image (the first
// frame, as the platform decodes it) without animating.
package pl.droidsonroids.gif;

import java.io.File;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

public class GifDrawable extends BitmapDrawable {
	public GifDrawable(File file) {
		super(null, BitmapFactory.decodeFile(file.getPath()));
	}
}
