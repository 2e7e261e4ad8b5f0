/*
 * Reacts to taps on a list of saved games whose adapter items are GameRecord objects. A tap stores
 * the current game, then loads the chosen record into the game activity. A long press builds a
 * details dialog whose buttons call back into openSavedGame or deleteGame through
 * SavedGameDialogListener. The dialog held here, which may be null, is cancelled after either an
 * open or a delete.
 */
package dorvebex.games.turnBasedGames.checkers;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import dorvebex.games.turnBasedGames.checkers.gamehistory.GameDatabase;
import dorvebex.games.turnBasedGames.checkers.gamehistory.GameRecord;

import java.text.DateFormat;

class SavedGameListListener
implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{
	final CheckersActivityGame game;
	DialogInterface dialog;


	public SavedGameListListener(CheckersActivityGame game, DialogInterface dialog)
	{
		this.game = game;
		this.dialog = dialog;
	}
	
	/**
	 * Copies the record's id, both player names and its notation into the activity. The moves list
	 * is refreshed only after the notation has been applied to the game view.
	 */
	final void openSavedGame(GameRecord item)
	{
		game.m_idGame = item.id;

		// update the local names
		game.m_names[0] = item.player1;
		game.m_names[1] = item.player2;

		// update the names
		for (int i=0; i<2; i++)
		{
			game.m_vBar[i].setName(game.m_names[i]);
		}


		game.m_gameView.setFromNotation(item.notation);



		// close the dialog if one was given
		if( dialog != null )
		{
			dialog.cancel();
		}

		game.updateMovesListView();
	}
	
	/**
	 * Deletes the record by id through a new GameDatabase on the activity, closes the held dialog
	 * if any, then calls the activity's openFile with null.
	 */
	final void deleteGame(GameRecord item)
	{
		GameDatabase gameDb = new GameDatabase(game);

		gameDb.delete(item.id);

		if( dialog != null )
		{
			dialog.cancel();
		}

		game.openFile(null);
	}
	

	/**
	 * Saved game is clicked
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// save the current game in the db
		game.updateGameInDB();

		// open the selected game
		GameRecord game = (GameRecord) parent.getAdapter().getItem(position);
		// updateGameInDB runs before this, so the current game is stored before its id, names and
		// board are replaced. The local GameRecord hides the field named game, but openSavedGame
		// still works on the field.
		openSavedGame(game);
	}


	@Override
	public boolean onItemLongClick(AdapterView adapterView, View view, int position, long id)
	{
		GameRecord rec = (GameRecord) adapterView.getAdapter().getItem(position);

		SavedGameDialogListener listener = new SavedGameDialogListener( this, rec );

		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(game,R.style.CheckersDialog));
		builder.setTitle(R.string.gameDetails);

		LayoutInflater inflater = LayoutInflater.from(game);
		View detailsView = inflater.inflate(R.layout.dialog_game, (ViewGroup) game.findViewById(R.id.dialog_game_root));

		// fill in the text views
		TextView tv = (TextView) detailsView.findViewById(R.id.tvPlayer1);
		tv.setText(rec.player1);
		tv = (TextView) detailsView.findViewById(R.id.tvPlayer2);
		tv.setText(rec.player2);
		// The date is shown only when present. Any formatting exception is swallowed, leaving the
		// date view as the layout set it.
		if (rec.date != null)
		{
			tv = (TextView) detailsView.findViewById(R.id.tvDate);
			try
			{
				tv.setText( DateFormat.getInstance().format(rec.date) );
			}
			catch( Exception e )
			{}
		}
		tv = (TextView) detailsView.findViewById(R.id.tvNotation);
		tv.setText(rec.notation);

		builder
		.setView(detailsView)
		.setNegativeButton(R.string.deleteGame, listener)
		.setPositiveButton(R.string.openGame, listener)
		.setNeutralButton(R.string.close, listener);
		AlertDialog dialog = builder.create();
		dialog.show();

		// Returning true marks the long press as handled.
		return true;
	}
}
