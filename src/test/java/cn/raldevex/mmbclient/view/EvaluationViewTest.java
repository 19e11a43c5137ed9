/*
 * Checks that EvaluationView starts from the eval1 and eval2 scores of the OrderAddCommentVO it is
 * given. Tapping star n in a row sets that row's score to n. Star ids ending in _service drive
 * getEval1, and ids ending in _delivery drive getEval2.
 */
package cn.raldevex.mmbclient.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.model.OrderAddCommentVO;
import cn.raldevex.mmbclient.page.BaseActivity;

/** The order comment page's star rows: a tapped star sets the score to its place in the row. */
@RunWith(RobolectricTestRunner.class)
public class EvaluationViewTest {

	@Test
	public void aTappedStarSetsTheScore() {
		BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
		OrderAddCommentVO comment = new OrderAddCommentVO();
		comment.eval1 = 5;
		comment.eval2 = 5;
		EvaluationView view = new EvaluationView(activity, comment);
		assertEquals(5, view.getEval1());
		assertEquals(5, view.getEval2());
		// Scores can move both down and up: delivery goes 5, 3, 4 and service goes 5, 2, 1. So a
		// tap sets the score to the star's place rather than stepping it.
		view.findViewById(R.id.rate_star3_delivery).performClick();
		assertEquals(3, view.getEval2());
		view.findViewById(R.id.rate_star2_service).performClick();
		assertEquals(2, view.getEval1());
		view.findViewById(R.id.rate_star4_delivery).performClick();
		assertEquals(4, view.getEval2());
		view.findViewById(R.id.rate_star1_service).performClick();
		assertEquals(1, view.getEval1());
	}
}
