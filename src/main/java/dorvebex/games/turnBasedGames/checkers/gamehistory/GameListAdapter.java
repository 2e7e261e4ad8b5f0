/*
 * Feeds GameRecord objects, such as the list from GameDatabase.getTopList, to a ListView, one
 * game_row layout per record. getView reuses the view it is handed and inflates a new row only
 * when that view is null, then sets the player, notation and date texts. The item id is the
 * record's database id.
 */
package dorvebex.games.turnBasedGames.checkers.gamehistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import dorvebex.games.turnBasedGames.checkers.R;

import java.text.DateFormat;
import java.util.List;

public class GameListAdapter extends BaseAdapter implements ListAdapter {
	private Context m_ctx;
	/**
	 * Every element must be a GameRecord, because getItemId and getView cast to it.
	 */
	private List m_games;

	public GameListAdapter(Context paCtx, List paGames) {
		m_ctx = paCtx;
		m_games = paGames;

	}

	@Override
	public int getCount() {
		return m_games.size();
	}

	@Override
	public Object getItem(int poPos) {
		return m_games.get(poPos);
	}

	@Override
	public long getItemId(int poPos) {
		GameRecord r = (GameRecord)m_games.get(poPos);
		return r.id;
	}

	@Override
	public View getView(int poPos, View poView, ViewGroup poParent) {
		GameRecord r = (GameRecord)getItem(poPos);
		if (poView == null)
		{
			LayoutInflater inflater = ( LayoutInflater ) m_ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with no parent; the ListView attaches the returned row itself.
			poView = inflater.inflate(R.layout.game_row, null);
		}

		TextView tvNotation = (TextView)poView.findViewById(R.id.tvNotation);

		TextView tvP1 = (TextView)poView.findViewById(R.id.tvPlayer1);
		TextView tvP2 = (TextView)poView.findViewById(R.id.tvPlayer2);
		TextView tvDate = (TextView)poView.findViewById(R.id.tvDate);
		if (r.date != null)
		{
			try 
			{
				// getInstance formats in the default locale's short date-time style; any exception
				// while formatting is swallowed and the date text is left as it was.
				java.text.DateFormat f = DateFormat.getInstance();
				tvDate.setText(f.format(r.date));
			}
			catch(Exception toEx) {}
		}
			
		tvP1.setText(r.player1);
		tvP2.setText(r.player2);
		tvNotation.setText(r.notation);

		return poView;
	}
}
