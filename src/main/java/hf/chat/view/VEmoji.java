/*
 * Draws a fill colour set by setColorTest and a fixed text string centred horizontally. Its size
 * comes from the constructor or from onSize, which stores the new width and height and schedules a
 * redraw. The Callback is stored here but not called in this file.
 */
package hf.chat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import hf.chat.data.PaintUtil;
import hz.dodo.ImageLoader;

/**
 * 单个小视图
 */
public class VEmoji extends View { 

	/**		属性	*/
	int   		viewHeight 		;
	int   		viewWidth 		;
	int   		unith_h			;
	int  		unitw_h			;
	int  		unitw			;
	int  		unith   		;
	int 		color 			;
	Paint		paint 			;
	ImageLoader	imageLoader		;
	Callback	callback		;
	
	@Deprecated
	protected VEmoji(Context context) {
		
        super(context);
        
    }

	public VEmoji(Context context, Callback callback, int width, int height) {
		super(context);	
		setWillNotDraw(false);
		// This paint is the same PaintUtil.paint object the pager uses, so colour and text size set
		// here persist for other users of it.
		this.paint 			= PaintUtil.paint;
		this.imageLoader 	= ImageLoader.getInstance(context);
		this.callback 		= callback;
		this.viewHeight		= height;
		this.viewWidth		= width;
	}
	
	/**	重画	*/
	private void reDraw(){
		postInvalidate();
	}
	
	    @Override
	protected void onDraw(Canvas canvas) {
	    canvas.setDrawFilter(PaintUtil.pfd);	
	    // color stays 0, which is fully transparent, until setColorTest sets it.
	    canvas.drawColor(color);
	    paint.setColor(0xFF000000);
	    paint.setTextSize(PaintUtil.fontS_42);
	    String s = "我是表情";
	    // x centres the measured text; y is half the height plus the PaintUtil.fontHH_42 offset.
	    canvas.drawText(s,   (this.viewWidth - paint.measureText(s)) / 2, this.viewHeight  / 2 + PaintUtil.fontHH_42 , paint);	
	}
	
	public void onSize(int width, int height){
		this.viewHeight 	=	height;	
	    this.viewWidth 		= 	width;
		this.reDraw();
	}
	
	/**
	 *  测试 
	 */
	public void setColorTest(int color){
		this.color = color;
	}
	
	/**
	 * 点击表情
	 */
	public interface Callback{
		/** 点下*/
		public void onSelect();
	}
	
	
}
