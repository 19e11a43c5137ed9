/*
 * Handles a tap on the first service star in EvaluationView. It checks star 1, unchecks stars 2 to
 * 5, and refreshes the service level text from serviceStars. Each star is null-checked before use.
 */
package cn.raldevex.mmbclient.view;

import android.view.View;

class OptionOneClickListener
  implements View.OnClickListener
{
  final EvaluationView evaluationView;
  
  OptionOneClickListener(EvaluationView paramEvaluationView)
  {
    this.evaluationView = paramEvaluationView;
  }
  
  public void onClick(View paramView)
  {
    if (this.evaluationView.serviceStar1 != null) {
      this.evaluationView.serviceStar1.setChecked(true);
    }
    if (this.evaluationView.serviceStar2 != null) {
      this.evaluationView.serviceStar2.setChecked(false);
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
    // Runs only after every star has been set, so the text reflects the final state.
    EvaluationView.updateLevelText(this.evaluationView.serviceLevelText, this.evaluationView.serviceStars);
  }
}
