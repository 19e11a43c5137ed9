package cn.raldevex.mmbclient.view;

import android.widget.RadioGroup;
import cn.raldevex.mmbclient.R;

/**
 * Maps the checked radio id to the dialog's ChoiceActionListener. The listener is looked up on
 * every event.
 */
class ChoiceCheckListener implements RadioGroup.OnCheckedChangeListener{

	final TwoButtonDialog dialog;
	
	ChoiceCheckListener(TwoButtonDialog dialog){
		this.dialog = dialog;
	}
	
    // checkedId is the id of the newly checked radio button.
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any exception from the listener is caught and logged here.
		try{
			switch(checkedId){
			case R.id.rightButton:
				if(dialog.listener != null){
					dialog.listener.onRightChosen();
				}
				break;
			case R.id.leftButton:
				if(dialog.listener != null){
					dialog.listener.onLeftChosen();
				}
				break;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
