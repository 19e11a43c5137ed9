/*
 * Handles a tap on the second service star. It checks star 2 only if star 3 was checked, unchecks
 * stars 3 to 5, and refreshes the level text.
 */
package cn.raldevex.mmbclient.view;

import android.view.View;

class OptionTwoClickListener
  implements View.OnClickListener
{
  final EvaluationView evaluationView;
  
  OptionTwoClickListener(EvaluationView paramEvaluationView)
  {
    this.evaluationView = paramEvaluationView;
  }
  
  public void onClick(View paramView)
  {
    // Example: with stars 1 to 4 checked, star 2 is set and stars 3 and 4 are cleared, leaving 1
    // and 2. With star 3 unchecked, star 2 is left as it was.
    if ((this.evaluationView.serviceStar3 != null) && (this.evaluationView.serviceStar3.isChecked())) {
      this.evaluationView.serviceStar2.setChecked(true);
    }
    if (this.evaluationView.serviceStar3 != null) {
      this.evaluationView.serviceStar3.setChecked(false);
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
