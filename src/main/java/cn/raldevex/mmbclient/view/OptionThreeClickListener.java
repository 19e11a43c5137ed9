/*
 * Handles a tap on the third service star. It checks star 2, checks star 3 only if star 4 was
 * checked, unchecks stars 4 and 5, and refreshes the level text.
 */
package cn.raldevex.mmbclient.view;

import android.view.View;

class OptionThreeClickListener
  implements View.OnClickListener
{
  final EvaluationView evaluationView;
  
  OptionThreeClickListener(EvaluationView paramEvaluationView)
  {
    this.evaluationView = paramEvaluationView;
  }
  
  public void onClick(View paramView)
  {
    if (this.evaluationView.serviceStar2 != null) {
      this.evaluationView.serviceStar2.setChecked(true);
    }
    // Example: with stars 1 to 5 checked, star 3 is set and stars 4 and 5 are cleared, leaving 1
    // to 3; star 1 is not touched.
    if ((this.evaluationView.serviceStar4 != null) && (this.evaluationView.serviceStar4.isChecked())) {
      this.evaluationView.serviceStar3.setChecked(true);
    }
    if (this.evaluationView.serviceStar4 != null) {
      this.evaluationView.serviceStar4.setChecked(false);
    }
    if (this.evaluationView.serviceStar5 != null) {
      this.evaluationView.serviceStar5.setChecked(false);
    }
    EvaluationView.updateLevelText(this.evaluationView.serviceLevelText, this.evaluationView.serviceStars);
  }
}
