/*
 * Extends ScrollView so that, once its content is scrolled exactly to the bottom, further upward
 * drags pull the first child up by half the finger travel, and releasing animates it back.
 * onTouchEvent passes each event to handleTouchMove before normal scrolling, but only after
 * contentView is set by onFinishInflate or initContentView. originalRect holds the child's bounds
 * from the start of a pull and is emptied when the child is put back, so a non-empty rectangle
 * means an offset is in effect.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.util.ClientUtils;

public class DScrollView extends ScrollView {
	private View contentView;// 子View
	private float downY;// 按下时的Y值
	private Rect originalRect = new Rect();// 用于记录正常的布局位置
	private DialogCallback scrollListener;
	private int maxScrollOffset;
	private Context context;

	private int contentHeight;

	protected DScrollView(Context context) {
		super(context);
		// 子控件在ScrollView之后获取焦点
		setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
	}

	public DScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 子控件在ScrollView之后获取焦点
		setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
		// 去掉view的阴影
		setVerticalFadingEdgeEnabled(false);
		this.context = context;
	}

	final void handleScrollUpdate(Object target, int what) {
		ScrollView scroll = (ScrollView) target;
		int currY = scroll.getScrollY();
		int h = scroll.getHeight();
		if (scrollListener != null)
			scrollListener.onDismiss();
	}

	int scrollState = 0;
	int resetMessageWhat = -9983761;// 延时消息的what
	int unusedCounter = 0;

	/**
	 * 内容被上移时，以动画回到原始位置
	 */
	public void startResetAnimation() {
		// 开启动画
		if (contentView.getTop() > 0)
			return;

		if (this.context != null) {
			setBackgroundColor(this.context.getResources().getColor(
					R.color.black));
		}

		// The child's top is zero or negative here, so the animation moves the drawing from that
		// top (say -30 after a 60 px pull) back to the saved top.
		TranslateAnimation anim = new TranslateAnimation(0, 0,
				contentView.getTop(), originalRect.top);// 上移动画
		anim.setAnimationListener(new ScrollAnimationListener(this));
		anim.setDuration(200);// 动画时间短
		contentView.startAnimation(anim);// 设置动画
		// The real bounds go back at once, so the motion is only visual; originalRect is then
		// emptied so hasOffset turns false and the next pull captures fresh bounds.
		contentView.layout(originalRect.left, 0, originalRect.right,
				originalRect.bottom);// 设置回原始位置
		// 清空
		originalRect.setEmpty();
	}

	Handler resetHandler = new ScrollCheckHandler(this);

	public void handleTouchMove(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 记录按下时候的Y值
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 手指松开时，判断是否有偏移，开始动画
			if (hasOffset()) {
				startResetAnimation();
			} else {
				// 没有偏移时，延时发送消息处理滚动
				Message msg = resetHandler.obtainMessage(resetMessageWhat, this);
				// The message carries this view as its object and reaches resetHandler after 200
				// ms, the same length as the reset animation.
				resetHandler.sendMessageDelayed(msg, 200);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float lastY = downY;
			// 移动时不断记录移动的偏移量
			float deltaY = 0;// 移动距离
			float newY = ev.getY();
			// deltaY is positive when the finger moves up: from Y 500 to 490 gives 10, and the
			// child shifts up by 10 / 2 = 5 px; a one-pixel or downward move gives no shift
			// because the halved value is not above zero.
			deltaY = (int) (lastY - newY);
			downY = newY;

			if (isAtBottom() && lastY > 0) {
				// 是否需要动画
				if (originalRect.isEmpty()) {
					maxScrollOffset = getChildAt(0).getHeight() - getHeight();
					// Bounds are captured only on the first qualifying move, so later moves all
					// add to the same pull.
					originalRect.set(contentView.getLeft(), contentView.getTop(),
							contentView.getRight(), contentView.getBottom());
				}
				// 移动偏移量
				if ((int) deltaY / 2 > 0) {
					contentView.layout(contentView.getLeft(), contentView
							.getTop() - ((int) deltaY / 2),
							contentView.getRight(), contentView.getBottom()
									- ((int) deltaY / 2));
				}
			}
			break;
		default:
			break;
		}
	}

	// 是否移动了布局
	public boolean hasOffset() {
		return !originalRect.isEmpty();
	}

	/**
	 * 内容显示内容是否移到底部
	 */
	public boolean isAtBottom() {
		// Exact equality: with content 1500 px tall in a 1000 px view, only scrollY 500 counts as
		// the bottom.
		int offset = contentView.getMeasuredHeight() - getHeight();
		int scrollY = getScrollY();
		return scrollY == offset;
	}

	public void initContentView() {

		if (contentView == null) {
			contentView = getChildAt(0);
			if (contentView != null) {
				contentHeight = contentView.getHeight();
			}
		}
	}

	/**
	 * 布局加载完成后记录第一个子View及其高度
	 */
	@Override
	protected void onFinishInflate() {
		if (getChildCount() > 0) {
			contentView = getChildAt(0);
			if (contentView != null) {
				contentHeight = contentView.getHeight();
			}
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// onCancel fires whenever the visible bottom edge is within 100 scaled pixels of the full
		// scroll range, and onConfirm fires on every scroll change.
		super.onScrollChanged(l, t, oldl, oldt);

		// 判断滚动到底部
		if (t + getHeight() + ClientUtils.scaleHeight(100) >= computeVerticalScrollRange()) {
			if (scrollListener != null)
				scrollListener.onCancel();
		}
		if (scrollListener != null) {
			scrollListener.onConfirm();
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean flag = false;

		if (contentView != null) {
			handleTouchMove(ev);
			// Drag state is updated before the ScrollView scrolls, and the ScrollView's own result
			// is returned.
			flag = super.onTouchEvent(ev);
		} else {
			flag = super.onTouchEvent(ev);
		}

		return flag;
	}

	public void setOnScrollListener(DialogCallback scrollListener) {
		this.scrollListener = scrollListener;
	}

}
