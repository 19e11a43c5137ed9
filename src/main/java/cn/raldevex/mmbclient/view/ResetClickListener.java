package cn.raldevex.mmbclient.view;

import android.view.View;

//重置
class ResetClickListener implements View.OnClickListener {
    final EvaluationView owner;

    ResetClickListener(EvaluationView parent) {
        owner = parent;
    }

    @Override
    public void onClick(View view) {
        if (owner.deliveryStar2 != null) {
            owner.deliveryStar2.setChecked(true);
        }
        // Star 4 is read before it is cleared, so star 3 is checked only when
        // star 4 had been on.
        if ((owner.deliveryStar4 != null) && (owner.deliveryStar4.isChecked())) {
            owner.deliveryStar3.setChecked(true);
        }
        if (owner.deliveryStar4 != null) {
            owner.deliveryStar4.setChecked(false);
        }
        if (owner.deliveryStar5 != null) {
            owner.deliveryStar5.setChecked(false);
        }
        // The level text is refreshed after the stars change, so it shows the reset state.
        EvaluationView.updateLevelText(owner.deliveryLevelText, owner.deliveryStars);
    }
}
