/*
 * Click handler for one ply in the move list. When the ply has more than one alternative, it opens
 * a dialog listing them through VariantAdapter, and VariantItemClickListener then jumps to the
 * chosen one. Otherwise it jumps straight to the move.
 */
package dorvebex.games.turnBasedGames.checkers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * funzione di callback su click
 */
class MoveClickListener implements View.OnClickListener {
	final MoveListAdapter adapter;
	private final List alternatives;
	private final int moveIndex;

	MoveClickListener(MoveListAdapter adapter, List alternatives, int moveIndex) {
		this.adapter = adapter;
		this.alternatives = alternatives;
		this.moveIndex = moveIndex;
	}
	
	@Override
	public void onClick(View v) {
		// With a null list or a single alternative, the click goes directly to
		// gotoMove(moveIndex).
		if (alternatives != null && alternatives.size() > 1) {
		  AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(adapter.m_context, R.style.CheckersDialog));
		  builder.setTitle("Select Variant");
		
		  ListView modeList = new ListView(adapter.m_context);

		  // This local adapter hides the field of the same name, so the field is reached through
		  // this.adapter.
		  ArrayAdapter adapter = new VariantAdapter(this, this.adapter.m_context,android.R.layout.simple_list_item_1,android.R.id.text1, (String[])alternatives.toArray(new String[alternatives.size()]));

			modeList.setAdapter(adapter);
		  builder.setView(modeList);
		  final Dialog dialog = builder.create();

		  dialog.show();
		  // The item listener gets this ply's index and the dialog, so that a choice can both jump
		  // and close it.
		  modeList.setOnItemClickListener(new VariantItemClickListener(this, moveIndex, dialog));
		}
		else
			this.adapter.m_context.gotoMove(moveIndex);
	}
}
