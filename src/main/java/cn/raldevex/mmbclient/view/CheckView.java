/*
 * Draws a four-character check code as text spread across the view, or a centred failure message
 * after setCheckCodeGetFailedTxt(true). The characters come from setCheckChars. When the refresh
 * flag is set, the next draw picks new random baselines through CheckCodeUtil and stores them in
 * charY; later draws reuse them and the flag is cleared after each draw. The click listener is
 * created with this view.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.raldevex.mmbclient.util.CheckCodeUtil;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.touchscreenandroidclient.R;

public class CheckView extends View {

	CheckViewCallback refreshCallback;
	char[] checkChars = new char[4];

	private boolean clickToRefresh = false;
	Context context;
	public static int clickCount = 0;
	Paint paint = new Paint();
	/**
	 * Static, so every CheckView instance shares the same character baselines.
	 */
	public static int[] charY = new int[4];
	public static int[] charX = new int[8];
	public static int[] charHeights = new int[200];

	private String checkFailedText = "获取失败";

	private boolean checkCodeGetFailed = false;

	public CheckView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		checkCodeGetFailed = false;
		paint.setAntiAlias(true);
		paint.setColor(this.context.getResources().getColor(R.color.color333));
		paint.setTextSize(context.getResources().getDimensionPixelSize(
				R.dimen.a_4));
		paint.setFakeBoldText(true);
		paint.setStrokeWidth(3);
		setOnClickListener(new CheckViewClickListener(this));
	}

	public char[] getCheckChars() {
		return checkChars;
	}

	@Override
	public void onDraw(Canvas canvas) {
		int height = getHeight(), width = getWidth();
		// x starts 20 px in from the left, and each character then advances width/5. At width 200
		// the characters sit at x 20, 60, 100 and 140.
		int x = 20;
		if (checkCodeGetFailed) {
			// 绘制验证码获取失败的字符串，显示文字居中
			int textWidth = checkFailedText.length() * ClientUtils.scaleWidth(30);

			int textHeight = ClientUtils.scaleWidth(30);

			int viewWidth = ClientUtils.scaleWidth(148);
			int viewHeight = ClientUtils.scaleWidthRatio(148, 69);

			// The message is assumed to be 30 scaled units per character in a 148 by 69 box. Four
			// characters give 120, so x is about (148 - 120) / 2 - 4 = 10 scaled units. The
			// baseline sits at the vertical middle plus the text height, minus 6.
			x = (viewWidth - textWidth) / 2 - ClientUtils.scaleWidth(4);
			int y = (viewHeight - textHeight) / 2 + textHeight
					- ClientUtils.scaleHeight(6);
			canvas.drawText(checkFailedText, x, y, paint);

		}
		else {
			for (int i = 0; i < 4; i++) {
				if (clickToRefresh) {
					int random = CheckCodeUtil.randomTextY(height);
					charY[i] = random;
					canvas.drawText("" + checkChars[i], x, random, paint);
					x += width / 5;
				} else {
					canvas.drawText("" + checkChars[i], x, charY[i], paint);
					x += width / 5;
				}
			}
			setIsClickToRefresh(false);
		}

	}

	/**
	 * The array is stored as given; it needs at least four elements or onDraw throws. This setter
	 * does not redraw.
	 */
	public void setCheckChars(char[] checkChars) {
		this.checkChars = checkChars;
	}

	public void setCheckCodeGetFailedTxt(boolean checkCodeGetFailed) {
		this.checkCodeGetFailed = checkCodeGetFailed;
		// invalidate forces a redraw so the change in state shows at once.
		invalidate();
	}

	public void setIsClickToRefresh(boolean clickToRefresh) {
		this.clickToRefresh = clickToRefresh;
	}

}
