/*
 * Loads drawables and layouts from the app's assets under mmbichat/. Images are read as PNG
 * streams at a fixed 320 dpi density and cached by name for the life of the process, so repeated
 * requests return the same Drawable instance. Layouts are inflated from compiled XML files in the
 * same folder.
 */
package cn.raldevex.ichat.util;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class AssetsUtil {

	/**
	 * getDrawable uses DrawableUtil on any SDK level above this value and the platform Drawable
	 * factory otherwise.
	 */
	public static int drawableApiLevel = 3;

	public static int fallbackStep = 4;

	public static int tileSize = 7;
	public static int cornerRadius = 8;

	public static int[] getGradientColors() {
		return new int[] { 0xffe7e7e7, 0xff686e72 };
	}

	public static int[] getSizes() {
			return new int[] { 20, 16 };
	}

	private static Drawable getDrawable(Context context, String name)
			throws IOException {
		// For example, the name "bg" opens mmbichat/bg.png from the assets. A missing file throws
		// IOException to the caller.
		InputStream stream = getInputStream(context, "mmbichat/" + name
				+ ".png");
		TypedValue value = new TypedValue();
		// Marking the source as 320 dpi lets the resources scale the bitmap to the screen's
		// density.
		value.density = 320;//密度为320dpi
		Drawable drawable = Build.VERSION.SDK_INT > drawableApiLevel ? DrawableUtil
				.getDrawable(context.getResources(), value, stream, name, null)
				: Drawable.createFromResourceStream(context.getResources(),
						value, stream, name);
		if (stream != null)
			stream.close();
		return drawable;
	}

	private static InputStream getInputStream(Context context, String path)
			throws IOException {
		return context.getAssets().open(path);
	}

	public static View getLayoutView(Context context, String layoutName,
			ViewGroup parent) throws IOException {
		// The parser path carries an assets/ prefix, whereas open() takes paths relative to the
		// assets folder.
		String realpath = "assets/mmbichat/" + layoutName + ".xml";
		XmlResourceParser parser = context.getAssets()
				.openXmlResourceParser(realpath);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		try {
			// With a non-null parent, the view is attached to it and the parent is returned; with
			// a null parent, the inflated root is returned.
			return inflater.inflate(parser, parent);
		} finally {
			// Closes the parser whether inflation succeeds or throws.
			parser.close();
		}
	}

	/**
	 * Keyed by asset name; the shown code never removes entries.
	 */
	private static HashMap<String, Drawable> localDrawables = new HashMap<String, Drawable>();
	/**
	 * 获取本地获取图片drawable
	 * 
	 * @param context
	 * @param name
	 * @return
	 * @throws IOException
	 */
	public static synchronized Drawable getLocalDrawable(Context context,
			String name) throws IOException {
		Drawable vdrawable = null;
		vdrawable = localDrawables.get(name);
		// synchronized stops two threads from decoding and storing the same name at once. A failed
		// load throws before put, so nothing is cached for that name.
		if (vdrawable == null) {
			vdrawable = getDrawable(context, name);
			localDrawables.put(name, vdrawable);
		}
		return vdrawable;
	}
}
