/*
 * Shows the overall product rating as a score label, a `RatingBar` and a comment count, taken from
 * the first item of a `FuncTagListVO`. `init` inflates the layout, finds and styles the views,
 * attaches a click listener to the score row, and binds the data in that order. When the summary
 * is null or has no items, it shows a default of 5.0 with zero comments instead.
 */
package cn.raldevex.mmbclient.functionview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.vo.func.FuncTagListVO;

public class FuncCommTotalView extends LinearLayout {

	public TextView scoreText;
	public TextView countText;
	public RatingBar ratingBar;
	public Context context;
	public LinearLayout container;
	public View divider;
	/**
	 * The XML path leaves `summary` null, so `bindData` shows the 5.0 defaults.
	 */
	public FuncCommTotalView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init(context);
	}

	/**
	 * `summary` is assigned before `init`, because `init` ends with `bindData`, which reads it.
	 */
	public FuncCommTotalView(Context context, FuncTagListVO summary) {
		super(context);
		this.summary = summary;
		init(context);
	}

	public FuncTagListVO summary;

	/**
	 * Only `items.get(0)` is used. For a rating of 4.5 with 12 comments, the label reads
	 * "总评分：4.5分", the bar shows 4.5 stars, and the count reads "（12条）". If the list is non-empty
	 * but its first entry is null, nothing is set and the layout's own text stays.
	 */
	private void bindData() {
		if (summary != null&&summary.items!=null&&summary.items.size()>0) {
			if (summary.items.get(0)!=null) {
				scoreText.setText("总评分：" + summary.items.get(0).rating + "分");
				ratingBar.setRating(summary.items.get(0).rating);
				countText.setText("（" + summary.items.get(0).ratingCount
						+ "条）");
			}
		} else {
			scoreText.setText("总评分：5.0分");
			ratingBar.setRating(5.0f);
			countText.setText("（0条）");
		}
	}

	private void setClickListeners() {

		// The listener gets this view, so it can reach `summary` and the public child views.
		container.setOnClickListener(new CommTotalClickListener(this));
	}

	private void findViews() {
		container = (LinearLayout) findViewById(R.id.score_container);
		scoreText = (TextView) findViewById(R.id.score_text);
		ratingBar = (RatingBar) findViewById(R.id.ratingbar);
		countText = (TextView) findViewById(R.id.comments_count);
		divider = findViewById(R.id.score_divider);
		
		// Gives the clickable row a fixed text tag and an arrow background.
		container.setTag("商品评分函数");
		container.setBackgroundResource(R.drawable.ic_arrow_right);
	}

	public void init(Context context){
		inflate(context, R.layout.item_func_comment_total, this);
		findViews();
		styleViews();
		setClickListeners();
		bindData();
	}
	
	private void styleViews() {
		scoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.commTitleSize);
		LinearLayout.LayoutParams scoreTextParams = (LinearLayout.LayoutParams) scoreText.getLayoutParams();
		scoreTextParams.topMargin = ClientUtils.scaleHeight(50);
		scoreTextParams.bottomMargin = ClientUtils.scaleHeight(50);
		
		countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.commTitleSize);
		LinearLayout.LayoutParams countTextParams = (LinearLayout.LayoutParams) countText.getLayoutParams();
		countTextParams.topMargin = ClientUtils.scaleHeight(50);
		countTextParams.bottomMargin = ClientUtils.scaleHeight(50);
		
		container.setPadding(ClientUtils.scaleWidth(49), 0, 0, 0);
		divider.setBackgroundColor(getResources().getColor(R.color.color_cc));
		divider.getLayoutParams().width = LayoutParams.MATCH_PARENT;
		divider.getLayoutParams().height = ClientUtils.scaleHeight(3);
	}
}
