/*
 * Handles clicks from the settings dialog. Each checkbox writes its checked state straight to
 * CheckersPreferences. A board or piece-style button stores its array index as the new type and
 * re-marks the buttons. After every click, any open game view is redrawn, with the refresh flag
 * set only for coordinate or style changes.
 */
package dorvebex.games.turnBasedGames.checkers;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import dorvebex.games.turnBasedGames.GameHost;

/**
 * on click updates the preference bound to the clicked control of the settings dialog
 */
class SettingsClickListener implements View.OnClickListener {
	final CheckersCommon owner;
	/**
	 * create the listener 
	 */
	SettingsClickListener(CheckersCommon owner, GameHost activity, Dialog dialog) {
		this.owner = owner;
		this.activity = activity;
		this.dialog = dialog;
	}

	final private GameHost activity;
	private final Dialog dialog;
	
	@Override
	public void onClick(View v) {
		boolean refreshActivity = false;
		
		switch(v.getId()) {
		case R.id.cbShowAvailableMoves:
			CheckersPreferences.setShowAvailableMoves(((CheckBox)v).isChecked());
			break;
		case R.id.cbShowLastMove:
			CheckersPreferences.setShowLastMove(((CheckBox)v).isChecked());
			break;
		case R.id.cbUseSoundFX:
			CheckersPreferences.setSoundFX(((CheckBox)v).isChecked());
			break;
		case R.id.cbUseVibration:
			CheckersPreferences.setVibration(((CheckBox)v).isChecked());
			break;
		case R.id.cbShowTouched:
			CheckersPreferences.setShowTouched(((CheckBox)v).isChecked());
			break;
		case R.id.cbShowCoordinates:
			CheckersPreferences.instance((Context)activity).setShowCoordinates(
					((CheckBox)v).isChecked());
			refreshActivity = true;
			break;
		case R.id.cbDataCollection:
			CheckersPreferences.setUserTracker(((CheckBox)v).isChecked());
			break;
		default:
			// The clicked ID is looked up in both button arrays, and the matching index becomes
			// the type, so array order must match type numbering. An unmatched ID changes nothing
			// but still triggers the redraw below.
			for(byte i=0; i<CheckersCommon.s_vRIDBtnBoardTypes.length; i++)
				if(v.getId() == CheckersCommon.s_vRIDBtnBoardTypes[i]) {
					CheckersPreferences.setBoardType(i);
					owner.setBoardPiecesTypeButtons(dialog, false);
					refreshActivity = true;
				}
			for(byte i=0; i<CheckersCommon.s_vRIDBtnPiecesTypes.length; i++)
				if(v.getId() == CheckersCommon.s_vRIDBtnPiecesTypes[i]) {
					CheckersPreferences.setPiecesType(i);
					owner.setBoardPiecesTypeButtons(dialog, false);
					refreshActivity = true;
				}
		}
   		if(activity.gameView() != null)
   			activity.gameView().refreshView(refreshActivity);
	}
	
}
