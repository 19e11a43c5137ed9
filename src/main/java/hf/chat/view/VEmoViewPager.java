/*
 * Shows a horizontally paged emoticon panel and draws a page indicator below it. setEmo builds the
 * pages from a given list, or from decodable image files in the expression directory when the list
 * is null. It puts 20 items on each page and adds a DViewPager sized to the view width and to the
 * height above a thin bottom strip. The view is the pager's page-change listener, so scrolling
 * moves a white bar in that strip and selecting a page changes which dot is drawn dark. setEmo
 * needs layout params with a concrete height, and init needs the context to be an Activity.
 */
package hf.chat.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.raldevex.ichat.model.ExpressionListVO;

import hf.chat.data.Emoticon;

import hf.chat.data.PaintUtil;
import hz.dodo.ScreenLogger;
import hz.dodo.ScreenInfo;
import hz.dodo.controls.DViewPager;
import hz.dodo.controls.PageInitListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

// 横向排列
// 页码
// 点亮 对应的页码
public class VEmoViewPager extends RelativeLayout implements ViewPager.OnPageChangeListener {

/**	property	*/	int 	viewHeight 		;	// view的高
/**	property	*/	int 	bottomHeight 	;	// 底部的高度
/**	property	*/	int 	viewWidth 		;	// view的宽
/**	property	*/	int 	iRadius 		;	// 指示器 圆点半径
/**	property	*/	int 	iPageIndicatorW ;	// 指示器 距离
/**	property	*/	int 	iPageIndicatorY ;	// 指示器 y坐标
/**	property	*/	int 	expressionCount = 0;// 表情个数
/**	property	*/	int		totalCount 		;	// 页面总数
/**	property	*/	int 	curCount		;	// 当前第几个
/**	property	*/	int 	ileft 			;	// 居中，指示器page的左边点
/**	property	*/	DViewPager		dViewPager 	;	// 主类
/**	property	*/	List<String> 	emoticonList	;	// 表情
/**	property	*/	Context 	ctx 			;	// Activity 	
/**	property	*/	Paint 		paint 			;	// Paint
/**	property	*/	boolean 	bInit 			;	// init
/**	property	*/	int 			highlightStartX	;	// 小bar开始位置
/**	property	*/	int 			highlightEndX	;	// 小bar结束位置
/**	property	*/	int 			unitw 			;	// 每个小单位的宽

	public VEmoViewPager(Context context){
		super(context);
		// ctx must be assigned before init, because init reads this field rather than its
		// parameter and casts it to Activity.
		this.ctx 		= context;
		init(context);
	}
	
	public VEmoViewPager(Context context, AttributeSet attrs){
		super(context,attrs);
		this.ctx 		= context;
		init(context);
		
	}
	
	public VEmoViewPager(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		this.ctx 		= context;
		init(context);
	}
	
	/**
	 * Lists every file in the expression directory and keeps only those BitmapFactory can decode,
	 * each stored as an entry with the file name in k. An exception is logged, and the entries
	 * gathered up to that point are returned.
	 */
	private List<ExpressionListVO> getAssetsExpression() {
		List<ExpressionListVO> pathList = new ArrayList<ExpressionListVO>();
		try {
			File fFile = new File(Emoticon.getExpressionPath(ctx));
			if(fFile!=null){//从表情目录获取表情图片
				String [] files = fFile.list();
				for(int index = 0; files!=null&&index < files.length ; index++){
					// The path is joined by plain concatenation, so the directory string must end
					// with a separator for the file to be found.
					Bitmap b = this.getPath(Emoticon.getExpressionPath(ctx) + files[index]);
					if(b!=null){
						ExpressionListVO eVO = new ExpressionListVO();
						eVO.k = files[index];
						pathList.add(eVO);
					}
				}
				ScreenLogger.debug("--- :" + pathList.size());
			}
		} catch (Exception e) {
			ScreenLogger.error("VEmoViewPager getAssetsExpression" + e.toString());
		}
		return pathList;
	}
	
	/**
	 * Returns null when decoding fails or throws, and the caller skips such files.
	 */
	private Bitmap getPath(String path){
		Bitmap b = null;
		try {
			b = BitmapFactory.decodeFile(path) ;
		} catch (Exception e) {
			ScreenLogger.error("VEmoViewPager get bm path = " + e.toString());
		} 
		return b;
	}
/**	重画	*/
	private void reDraw(){
		// postInvalidate only schedules a redraw, so this may be called from any thread.
		postInvalidate();
	}
	
	/**	改变 小圆圈 位置   */
	public void chgPos(int ipos){
		// curCount selects the dot onDraw paints dark.
		this.curCount = ipos;
		this.reDraw();
	}
/**
 * 初始化
 */
	public void init(Context context)
     {
	   setWillNotDraw(false); 
	   this.viewWidth 		= new ScreenInfo((Activity)ctx,false).getScreenWidth();
	   // getInstance is called first and its result discarded; the shared paint is then read from
	   // the static field.
	   PaintUtil.getInstance(((Activity)ctx).getWindowManager());
	   this.paint			= PaintUtil.paint;
	   this.curCount		= 0;
	   // Both sizes scale from a 1080-pixel reference width. On a 720-wide screen the dot spacing
	   // is 720*50/1080 = 33 and the radius is 720*10/1080 = 6.
	   this.iPageIndicatorW = this.viewWidth * 50 /1080;
	   this.iRadius			= this.viewWidth * 10 /1080;
     }

	public void onDestroy(){
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.setDrawFilter(PaintUtil.pfd);
		paint.setColor(0xFFFFFFFF);
		// The white bar spans highlightStartX to highlightEndX in the bottom strip. Both are 0
		// until the first scroll, so it starts with zero width.
		canvas.drawRect(highlightStartX, this.viewHeight-this.bottomHeight, this.highlightEndX, this.viewHeight, paint);
		if(totalCount > 0){	
			for (int i = 0; i < this.totalCount; i++) {
				
				if(i == this.curCount){// 选中的
					paint.setColor(0xFF4C4C4C);
				}else{
					paint.setColor(0xFFA8A8A8);
				}
				// Dot i is centred at ileft plus i times the spacing, on the row iPageIndicatorY.
				canvas.drawCircle(this.ileft + iPageIndicatorW * i, iPageIndicatorY, iRadius, paint);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		onScrolling(arg0, arg1,arg2);
	}

	@Override
	public void onPageSelected(int arg0) {
		chgPos(arg0);
	}

	public void onScrolling(int position, float positionOffset, int positionOffsetPixels) {
		// With a 1080 width and 3 pages, unitw is 360. Position 1 at offset 0.5 gives a bar from
		// 540 to 900.
		highlightStartX	= (int) (unitw * position + unitw * positionOffset) ;
		highlightEndX	= highlightStartX + unitw ;
		this.reDraw();
	}

	public void onSize(){
		
		// Re-reads the height from the layout params, and the bottom strip is 20/1846 of it; a
		// height of 923 gives 10.
		viewHeight		=  	this.getLayoutParams().height ;
		bottomHeight 	= 	viewHeight * 20 / 1846;	
		if(null != dViewPager){
			List<View> list = dViewPager.getChildList();
			if(null != list  && list.size() > 0  ){
				for (int i = 0; i < list.size(); i++) {
					View v = list.get(i);
					// Only children that are VEmoji get the new width and the height without the
					// bottom strip.
					if(null != v && v instanceof VEmoji){
						((VEmoji) v).onSize(viewWidth, viewHeight-this.bottomHeight);
					}
				}
				
			}
		}
	}
	
	public void setEmo(FEditView feditView, List<ExpressionListVO> expressionListVO) {
		List<ExpressionListVO> dataList;
		if(expressionListVO == null ){
			dataList = this.getAssetsExpression();
		}else{
			dataList = expressionListVO;
		}
		
		if(dataList != null){
			if(this.dViewPager != null){		// count个表情 判断比较
				// An existing pager is kept when the item count equals the previous count; the
				// items themselves are not compared.
				if(dataList.size() == expressionCount){		
					return;
				}else{							                    
					this.removeView(dViewPager);
				}
			}
			this.expressionCount = dataList.size();
			
			this.viewHeight		=  	this.getLayoutParams().height ;
			this.bottomHeight 	= 	this.viewHeight * 20 / 1846;	
			// The dot row sits at 1700/1845 of the height, so a height of 1845 puts it at 1700.
			this.iPageIndicatorY= 	this.viewHeight * 1700 / 1845;
			List<View> list = new ArrayList<View>(1);
			int count ;// 页面个数
			int emoticonCount = 20;
			// Page count rounds up at 20 emoticons a page. For example, 43 items give 3 pages, and
			// 0 items give 0 pages, so no dots are drawn.
			if(dataList.size() % emoticonCount == 0){
				count = dataList.size()/emoticonCount;
			}else {
				count  = dataList.size()/emoticonCount + 1;
			}
			this.totalCount 	= count;
			// The zero check avoids dividing by zero when the list is empty.
			this.unitw			= count > 0 ? this.viewWidth / count : 0;
			// Centres the dots on viewWidth/2. With width 1080, spacing 50 and 4 pages, ileft =
			// 540 - 50 - 25 = 465, giving dots at 465 to 615. With 3 pages, ileft = 540 - 50 =
			// 490, giving dots at 490, 540 and 590.
			if(this.totalCount % 2 == 0){
				this.ileft 			= 	this.viewWidth / 2 - (totalCount/2 - 1) * this.iPageIndicatorW - this.iPageIndicatorW /2 ;
			}else{
				this.ileft 			= 	this.viewWidth / 2 - (totalCount - 1) / 2 * this.iPageIndicatorW ;
			}
			for (int i = 0; i < count; i++) {	
				// Each page receives the whole list plus its start index, i*20.
				UIExpression vEmoji = new UIExpression(ctx, feditView,this.viewWidth,this.viewHeight,dataList,i*emoticonCount);
				if(vEmoji != null){
					list.add(vEmoji);
				}
			}
			// The pager leaves the bottom strip free for the indicator.
			LayoutParams p = new LayoutParams(this.viewWidth,this.viewHeight-this.bottomHeight);
			dViewPager 		= 	new DViewPager(ctx,new PageInitListener() {											
													@Override
													public void onInitView(View view, int index) {
													}
												}
											,list,p.width,p.height);	
			dViewPager.setOnPageChangeListener(this);		
			this.addView(dViewPager,p);		
			this.reDraw();
			// requestLayout makes the added pager get measured and laid out.
			this.requestLayout(); 
		}
	}
	
	
	
}
