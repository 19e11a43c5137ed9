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
        if (owner.defaultCheckBox != null) {
            owner.defaultCheckBox.setChecked(true);
        }
        // The exclusive box is read before it is cleared, so fallbackCheckBox is checked only when
        // the exclusive box had been on.
        if ((owner.exclusiveCheckBox != null) && (owner.exclusiveCheckBox.isChecked())) {
            owner.fallbackCheckBox.setChecked(true);
        }
        if (owner.exclusiveCheckBox != null) {
            owner.exclusiveCheckBox.setChecked(false);
        }
        if (owner.extraCheckBox != null) {
            owner.extraCheckBox.setChecked(false);
        }
        // The level text is refreshed after the boxes change, so it shows the reset state.
        EvaluationView.updateLevelText(owner.levelView, owner.levelState);
    }
}
