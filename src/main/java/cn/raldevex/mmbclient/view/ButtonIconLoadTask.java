package cn.raldevex.mmbclient.view;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.image.ImageLoader2;

/**
 * ButtonIconLoadTask.java
 * The internal runnable class for loading icons for buttons in sub menu.
 */
class ButtonIconLoadTask implements Runnable {

	final CustomButtonLayout layout;
	final ImageLoader2 loader;
	final String path;
	final ActivityItemView itemView;
	
	/**
	 * Default constructor
	 * @param layout The target button layout.
	 * @param loader The image loader.
	 * @param path The path of icon resource.
	 * @param itemView The item view instance for the button layout.
	 */
	ButtonIconLoadTask(CustomButtonLayout layout, ImageLoader2 loader,
			String path, ActivityItemView itemView) {
		this.layout = layout;
		this.loader = loader;
		this.path = path;
		this.itemView = itemView;
	}
	
	@Override
	public void run() {
		// Width is scaled by screen width and height by screen height, unlike ButtonImageLoadTask,
		// which scales both by height.
		loader.display(path, itemView.getIv(),
				ClientUtils.scaleWidth(40),
				ClientUtils.scaleHeight(40),
				0);
	}
}
