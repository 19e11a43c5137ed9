/*
 * Shows a page of chat expressions as a 7-column by 3-row grid and inserts the tapped one into the
 * input box, with a delete key in the last cell. The constructor sizes the grid from the view size
 * and calls init, which decodes up to 20 expression images into two parallel lists. onDraw paints
 * those lists cell by cell. onTouchEvent turns a tap into a handler message, and handleMessage
 * edits the FEditView text on the handler's thread.
 */
package hf.chat.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.view.MotionEvent;
import android.view.View;

import cn.raldevex.ichat.model.ExpressionListVO;

import hf.chat.data.Emoticon;

import hf.chat.data.PaintUtil;
import hz.dodo.ImageLoader;
import hz.dodo.ScreenInfo;
import hz.dodo.feedback.TouchFeedback;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"NewApi","DrawAllocation"})
public class UIExpression extends View implements Handler.Callback {
	// btName and btImg are parallel: index i in both is the same expression, and that index is
	// also the grid cell a tap maps to.
	List<String> btName;
	List<Bitmap> btImg;
	
	String path;
	Emoticon emoticon;
	FEditView vEdit;                               //输入框的引用
	Context context;
	Handler handler;
	int vw,vh;                                      //界面宽高
	Bitmap deleteBtn;                              //“删除”的图片
	
	int gridW,gridH;
	// -1 marks a touch that began in the bottom strip, so no cell is hit.
	int touchPosition = -1;
	int touchDownX,touchDownY,touchMoveX,touchMoveY;	
	boolean bMoved;
	// Total drag distance since ACTION_DOWN, compared with ScreenInfo.unitSize to tell a tap from
	// a swipe.
	int movex,movey;                                //滑动距离
	int btmH;                                       //底部留空的高度
	int expressionWH;
	float minScale = 0.6f,maxScale = 0.8f;
	ImageLoader imageLoader;
	BitmapFactory.Options opts;
	
	public UIExpression(Context context, FEditView vEdit, int w, int h,
			List<ExpressionListVO> li, int minIndex) {
		super(context);
		setWillNotCacheDrawing(false);
		
		this.vw = w;
		this.vh = h;
		this.context = context;
		this.vEdit = vEdit;
		handler = new Handler(this);
		
		imageLoader = ImageLoader.getInstance(context);
		btName = new ArrayList<String>();          //一页的名字
		btImg = new ArrayList<Bitmap>();           //表情的图片
		path = Emoticon.getExpressionPath(context);//表情的路径
		emoticon = new Emoticon(context);          //自己封装的表情类
		deleteBtn = imageLoader.getBitmap(R.drawable.ichat_expressiondelete);
		// Sizes scale against a 1845-pixel reference height: for h=1845, btmH=200 and
		// gridH=(1845-200)/3=548.
		btmH = h * 200/1845;
		gridW = vw/7;
		gridH = (vh-btmH)/3;
		expressionWH = h * 210/1845;               //输入框内部的表情图
		
		
		opts = new BitmapFactory.Options();
		
		init(context, li, minIndex);
	}
	
	// Maps a point to row*7+col; with gridW=154 and gridH=548, (400,600) gives 1*7+2=9.
	private int getPosition(int x,int y){
		if (y > vh - btmH)
			return -1;
		int p = y/gridH*7+x/gridW;
		return p;
	}
	
	private void reDraw(){
		postInvalidate();
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// Inserts the expression whose index arrives in arg1.
		case 2: {
			//文字是否可以粘贴到超长了，想象一字和一个表情
			if(vEdit!=null && emoticon != null){
				emoticon.getExpressionString(context, vEdit.getText().toString()+btName.get(msg.arg1), null, 
						"\\[f\\$[0-9]+\\].(gif|jpg|png|bmp|jpeg)", expressionWH, expressionWH);
			}else{
				break;
			}
			Editable edb = vEdit.getText();
			// Inserts only when no range is selected and the caret lies within the text.
			if(vEdit.getSelectionStart()>=0 && vEdit.getSelectionEnd()<=edb.length() && vEdit.getSelectionStart() == vEdit.getSelectionEnd()){
				SpannableString ss = emoticon.getExpressionString(context, btName.get(msg.arg1), null,
						"\\[f\\$[0-9]+\\].(gif|jpg|png|bmp|jpeg)",expressionWH,expressionWH);
				// Refuses an insert that would push the text past 450 characters.
				if(edb.length() + ss.length() > 450){
					break;
				}
				if(vEdit.getSelectionStart() == edb.length()){
					edb.append(ss);
				}else{
					edb.insert(vEdit.getSelectionStart(), ss);
				}
			}
			break;
		}
		// Deletes from the index Emoticon reports up to the caret, removing a whole expression
		// token at once; -1 leaves the text alone.
		case 3: {
			if((vEdit!=null && emoticon != null) && vEdit.getSelectionStart() == vEdit.getSelectionEnd() && vEdit.getText().length()>0){
				int position = emoticon.getExpressionPosition(context, vEdit.getText().toString(), 
						"\\[f\\$[0-9]+\\].(gif|jpg|png|bmp|jpeg)", path, vEdit.getSelectionStart());
				if(position != -1){
					vEdit.getText().delete(position, vEdit.getSelectionStart());
				}
			}
			break;
		}
		}
		return true;
	}
	
	public void init(Context context,List<ExpressionListVO> li,int minIndex){
		if (li != null) {
			// Takes at most 20 items from minIndex, so cell 20 (3*7-1) stays free for the delete
			// key; fewer if the list ends first.
			for (int i = minIndex; i < minIndex + 21 - 1
					&& i < li.size(); i++) {
				if (btName != null) {
					// A bounds-only decode fills outWidth/outHeight without loading pixels, for
					// choosing the load size below.
					opts.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(path + li.get(i).k, opts);
					Bitmap temp =null;
					// With gridW=154 and gridH=548, an image under 92x328 is loaded at width 92,
					// one over 123 wide or 438 high is bounded to 123x438, and any other is loaded
					// as is.
					if(opts.outWidth<gridW*minScale && opts.outHeight<gridH*minScale){
						temp = imageLoader.getBitmap(path + li.get(i).k, (int) (gridW*minScale));
					}else if(opts.outWidth>gridW*maxScale || opts.outHeight>gridH*maxScale){
						temp = imageLoader.getBitmap(path + li.get(i).k, (int) (gridW*maxScale), (int) (gridH*maxScale));
					} else {
						temp = imageLoader.getBitmap(path + li.get(i).k);
					}
					// Name and bitmap are added together or not at all, keeping the lists aligned;
					// a failed load moves later items one cell earlier.
					if (temp != null && btImg != null) {
						btName.add(li.get(i).k);
						btImg.add(temp);
					}
				}
			}
			this.reDraw();
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.setDrawFilter(PaintUtil.pfd);
		if (btImg != null && btImg.size() > 0) {		
			// Starts at the centre of cell 0; each bitmap is centred on its cell.
			int x = gridW/2;
			int y = gridH/2;
			
			for (int i=0; i<btImg.size(); i++) {
				canvas.drawBitmap(btImg.get(i), x-btImg.get(i).getWidth()/2, y-btImg.get(i).getHeight()/2, null);
				// The temporary increment makes the wrap test use the count drawn so far: after
				// the 7th image (i=6), 7%7==0 starts the next row.
				i++;
				if (i % 7 == 0) {
					x = gridW/2;
					y += gridH;
				} else
					x += gridW;
				i--;
			}
			//最后是删除按钮
			if(deleteBtn!=null){
				// Centre of the bottom-right cell (column 6, row 2), index 20, the cell the touch
				// code treats as delete.
				canvas.drawBitmap(deleteBtn, gridW*7-gridW/2 - deleteBtn.getWidth()/2, gridH*3-gridH/2 - deleteBtn.getHeight()/2, null);
			}
		}
	}
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		try{
			switch (event.getAction())
			{
				case MotionEvent.ACTION_DOWN:
				{
					touchDownX = (int) event.getX();
					touchDownY = (int) event.getY();
					touchPosition = getPosition(touchDownX, touchDownY);
					bMoved = false;
					movex = 0;
					movey = 0;
					break;
				}			
				case MotionEvent.ACTION_MOVE:
				{
					touchMoveX = (int) event.getX();
					touchMoveY = (int) event.getY();
					// Distance adds up across moves and the reference point follows the finger, so
					// a slow drag still passes the threshold.
					movex += Math.abs(touchMoveX - touchDownX);
					movey += Math.abs(touchMoveY - touchDownY);
					if(!bMoved && (movex > ScreenInfo.unitSize || movey > ScreenInfo.unitSize)){
						bMoved = true;
					}
					touchDownX = touchMoveX;
					touchDownY = touchMoveY;
					break;
				}
				case MotionEvent.ACTION_UP:
				{
					// A tap fires only if it began inside the grid and never passed the move
					// threshold.
					if (touchPosition != -1 && !bMoved) {
						if (btName != null) {
							// Cells past the loaded images do nothing, except cell 20, which
							// deletes.
							if (touchPosition < btName.size()) {
								Message msg = handler.obtainMessage();
								msg.what = 2;
								msg.arg1 = touchPosition;
								handler.sendMessage(msg);
								TouchFeedback.play(context);
							}
							else if (touchPosition == (3*7-1)) {
								handler.sendEmptyMessage(3);
								TouchFeedback.play(context);
							}
						}
					}
					break;
				}		
				case MotionEvent.ACTION_CANCEL:
				{
					// A cancelled gesture counts as moved, so the following ACTION_UP fires
					// nothing.
					bMoved = true;
					break;
				}
			}	
			reDraw();
		}catch(Exception e){
		
		}
		return true;
	}
}
