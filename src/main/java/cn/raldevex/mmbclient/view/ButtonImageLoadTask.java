package cn.raldevex.mmbclient.view;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.image.ImageLoader2;
import cn.raldevex.mmbclient.model.FloatMenuListVO;

/**
 * ButtonImageLoadTask.java
 * The internal runnable class for loading image for buttons in sub menu.
 */
class ButtonImageLoadTask implements Runnable {

	final CustomButtonLayout layout;
	final ImageLoader2 loader;
	final FloatMenuListVO item;
	
	/**
	 * Default constructor
	 * @param layout The target button layout.
	 * @param loader The image loader.
	 * @param item The menu item of button.
	 */
	ButtonImageLoadTask(CustomButtonLayout layout, ImageLoader2 loader,
			FloatMenuListVO item) {
		this.layout = layout;
		this.loader = loader;
		this.item = item;
	}
	
	@Override
	public void run() {
		loader.display(item.getIco(), layout.imageView,
				ClientUtils.scaleHeight(40),
				ClientUtils.scaleHeight(40),
				0);
	}
}
