/*
 * Handles a tap on the fourth service star in EvaluationView. It checks stars 2 and 3, checks star
 * 4 only if star 5 was checked, then unchecks star 5 and refreshes the level text.
 */
package cn.raldevex.mmbclient.view;

import android.view.View;

class OptionFourClickListener
  implements View.OnClickListener
{
  final EvaluationView evaluationView;
  
  OptionFourClickListener(EvaluationView paramEvaluationView)
  {
    this.evaluationView = paramEvaluationView;
  }
  
  public void onClick(View paramView)
  {
    if (this.evaluationView.serviceStar2 != null) {
      this.evaluationView.serviceStar2.setChecked(true);
    }
    if (this.evaluationView.serviceStar3 != null) {
      this.evaluationView.serviceStar3.setChecked(true);
    }
    // Example: with all five checked, star 4 is set and star 5 cleared, leaving 1 to 4; star 1 is
    // never touched here.
    if ((this.evaluationView.serviceStar5 != null) && (this.evaluationView.serviceStar5.isChecked())) {
      this.evaluationView.serviceStar4.setChecked(true);
    }
    if (this.evaluationView.serviceStar5 != null) {
      this.evaluationView.serviceStar5.setChecked(false);
    }
    EvaluationView.updateLevelText(this.evaluationView.serviceLevelText, this.evaluationView.serviceStars);
  }
}
