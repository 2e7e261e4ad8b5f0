/*
 * Handles a choice in the variant dialog: it sends the ply index and the chosen alternative to the
 * activity, then closes the dialog.
 */
package dorvebex.games.turnBasedGames.checkers;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class VariantItemClickListener implements AdapterView.OnItemClickListener {
	final MoveClickListener clickListener;
	private final int moveIndex;
	private final Dialog dialog;

	VariantItemClickListener(MoveClickListener clickListener, int moveIndex, Dialog dialog) {
		this.clickListener = clickListener;
		this.moveIndex = moveIndex;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The list position is the alternative's index, because the dialog lists the alternatives
		// in their list order.
		clickListener.adapter.m_context.gotoMove(moveIndex, position);
		// Closes the dialog once the jump has been requested.
		dialog.cancel();
	}
}
