/*
 * Evaluation row: it inflates a comment layout into itself, then bindData copies one
 * GoodsCommentsContentVO into the rating bar, source, date, text and optional picture views. The
 * constructors only inflate and look up views, so bindData must run before the row shows any
 * comment data. bindData finishes by calling adjustLayout, which rescales margins and sizes of the
 * inflated views through ClientUtils. The picture is loaded by the ImageLoader2 created in init,
 * either at once or three seconds later through the image view's own message queue.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.model.GoodsCommentsContentVO;
import cn.raldevex.mmbclient.util.DisplayTextUtils;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.util.image.ImageLoader2;
import cn.raldevex.touchscreenandroidclient.R;

public class CustomEvaluateLayout extends LinearLayout {

	// 评论内容
	private TextView info;
	// 评论来源
	private TextView name;
	// 这个评论所需的分数
	private RatingBar ratingBar;
	// 评论的日期
	private TextView time;

	/**
	 * Created in init; bindData still checks it for null before each use.
	 */
	ImageLoader2 imageLoader;
	Context context;

	// 评论图片
	public ImageView image;

	public View line;

	public CustomEvaluateLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	public CustomEvaluateLayout(Context context) {
		super(context);
		init(context);
	}

	// 调整布局
	private void adjustLayout() {
		// The LayoutParams objects are edited in place rather than replaced, so the new sizes take
		// effect on the next layout pass; bindData calls this after setting the content. Each
		// scaled value is a design size handed to ClientUtils, for example 80 for the main row
		// height.
		RelativeLayout layout_main = (RelativeLayout) findViewById(R.id.layout_main);
		layout_main.getLayoutParams().height = ClientUtils.scaleHeight(80);

		BitmapResourceCache.setBackgroundResource(context,
				R.drawable.default_person, (View) ratingBar);

		LinearLayout doWithTv = (LinearLayout) findViewById(R.id.eva_item1);
		LinearLayout.LayoutParams doContainTvParams = (LinearLayout.LayoutParams) doWithTv
				.getLayoutParams();
		doContainTvParams.leftMargin = ClientUtils.scaleWidth(50);
		doContainTvParams.rightMargin = ClientUtils.scaleWidth(80);

		TextView eva_item2_tv = (TextView) findViewById(R.id.eva_item2_tv);
		eva_item2_tv.setPadding(0, 0, 0, ClientUtils.scaleHeight(20));
		BitmapResourceCache.setRatingDrawable(context,
				R.drawable.default_person, ratingBar);

		LinearLayout.LayoutParams infoParams = (LinearLayout.LayoutParams) info
				.getLayoutParams();
		infoParams.bottomMargin = ClientUtils.scaleHeight(20);

		LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) image
				.getLayoutParams();
		imageParams.bottomMargin = ClientUtils.scaleHeight(20);
		imageParams.width = ClientUtils.scaleWidth(220);
		imageParams.height = ClientUtils.scaleHeight(220);

		LinearLayout.LayoutParams lineParams = (LinearLayout.LayoutParams) line
				.getLayoutParams();
		lineParams.height = ClientUtils.scaleWidth(3);
	}

	private void init(Context context) {
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = mInflater.inflate(
				R.layout.inflater_eva_log_comment_item, this);
		// get the custom RatingBar
		ratingBar = (RatingBar) view.findViewById(R.id.ratingBar1);
		line = view.findViewById(R.id.eva_line);
		time = (TextView) view.findViewById(R.id.eva_item2_tv);
		name = (TextView) view.findViewById(R.id.shop_evaluate_tv1);
		info = (TextView) view.findViewById(R.id.shop_evaluate_tv2);
		image = (ImageView) view.findViewById(R.id.iv);
		// The field has no initializer and init runs from each constructor, so on that first call
		// it is null and a loader bound to the view's context is created here.
		if (imageLoader == null) {
			imageLoader = new ImageLoader2();
			imageLoader.init(getContext());
		}
		// Kept for adjustLayout, which passes it to BitmapResourceCache.
		this.context = context;
	}

	public void bindData(GoodsCommentsContentVO goodsComment,
			boolean hasItemBackground) {
		float score = goodsComment.getScore();
		// A negative score hides the bar with INVISIBLE, not GONE, so the row keeps the bar's
		// space. A score of zero or more is shown as stars out of five, in whole-star steps.
		if (score >= 0) {
			// 设置一共多少颗星星
			ratingBar.setNumStars(5);
			// 设置目前获得颗星星
			ratingBar.setRating(1);
			// 设置每次获取多少颗星星
			ratingBar.setStepSize(1);
			// 设置目前获得颗星星
			ratingBar.setRating(score);
			ratingBar.setVisibility(View.VISIBLE);

		} else {
			// if score < 0 don't show it!
			ratingBar.setVisibility(View.INVISIBLE);
		}
		// 如果来源不为空
		if (!DisplayTextUtils.isNullOrEmpty(goodsComment.getSource().trim())) {
			String from = goodsComment.getSource();
			name.setText(from);
			name.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.labelTextSize);
		}
		// 如果存在评论日期
		if (!DisplayTextUtils.isNullOrEmpty(goodsComment.getContentDate())) {
			time.setText(DisplayTextUtils.formatPostTime(goodsComment
					.getContentDate()));
			time.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.labelTextSize);
		}
		info.setText(goodsComment.getContent());
		info.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.contentTextSize);
		// With no image URL the picture is GONE and takes no space. With one, the loader's
		// listener is replaced on every bind, so callbacks reach this row.
		if (!DisplayTextUtils.isNullOrEmpty(goodsComment.getImgUrl())) {
			image.setScaleType(ScaleType.CENTER);
			if (imageLoader != null) {
				imageLoader.setListener(new EvaluateImageCallback(this));
			}
			// 延迟加载图片
			if (hasItemBackground) {
				image.postDelayed(new EvaluateImageRunnable(this, goodsComment),
						3000L);
			} else {
				if (imageLoader != null) {
					imageLoader.display(goodsComment.getImgUrl(), image,
							ClientUtils.scaleWidth(220),
							ClientUtils.scaleHeight(220), 0);
				}
			}
			image.setVisibility(View.VISIBLE);
			image.setOnClickListener(new EvaluateItemClickListener(this,
					goodsComment));

		} else {
			image.setVisibility(View.GONE);
		}
		// 调整布局
		adjustLayout();
	}

	/**
	 * 获取评论
	 */
	public TextView getInfoTV() {
		return info;
	}

	/**
	 * 获取图片
	 */
	public ImageView getIv() {
		return image;
	}

	public TextView getNameTV() {
		return name;
	}

	/**
	 * 获取等级分数
	 */
	public RatingBar getRatingBar() {
		return ratingBar;
	}

	/**
	 * 获取所发布的时间
	 */
	public TextView getTimeTV() {
		return time;
	}

}
