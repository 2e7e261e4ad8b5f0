/*
 * Feeds the move list with notation rows, each row holding one full move: a number and two plies.
 * Each ply label is marked selected when it is the last ply played, and colored by whether it is
 * played. It gets a combo icon when alternatives exist. In analysis mode it also gets a
 * MoveClickListener.
 */
package dorvebex.games.turnBasedGames.checkers;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import dorvebex.games.turnBasedGames.activity.GameActivity;
import dorvebex.games.turnBasedGames.controller.GameMode;
import dorvebex.games.turnBasedGames.controller.NotationGame;
import dorvebex.games.turnBasedGames.controller.NotationMove;

import java.util.List;

public class MoveListAdapter extends BaseAdapter  implements ListAdapter { 
	GameActivity m_context;
	private NotationGame m_notationGame;
	private Drawable m_combo;
	
	public MoveListAdapter(GameActivity c, NotationGame ng) {
		m_context = c;
		m_notationGame = ng;
		m_combo = m_context.getResources().getDrawable(R.drawable.combo_moves);
		// Bounds are set once here because setCompoundDrawables draws a drawable only within
		// bounds it already has.
		m_combo.setBounds(0, 0, m_combo.getIntrinsicWidth(), m_combo.getIntrinsicHeight());
	}

	@Override
	public int getCount() {
		return m_notationGame.moves().size();
	}

	@Override
	public Object getItem(int position) {
		return m_notationGame.moves().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int nMoveTableIndex, View convertView, ViewGroup parent) {
		final int nFirstMoveNum = 1;
		final NotationMove move = (NotationMove) getItem(nMoveTableIndex);

    if (convertView == null) {
        LayoutInflater li = (LayoutInflater)m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates a row only when no recycled view is offered; recycled rows are rebound below.
        convertView = li.inflate(R.layout.movelist_row, null);
    }
    
    TextView lblMoveNum, lblMoveP1, lblMoveP2;
    lblMoveNum = (TextView) convertView.findViewById(R.id.lblMoveNum);
    lblMoveP1 = (TextView) convertView.findViewById(R.id.lblMoveP1);
    lblMoveP2 = (TextView) convertView.findViewById(R.id.lblMoveP2);


    TextView[] moves = new TextView[]{ lblMoveNum, lblMoveP1, lblMoveP2 };
  	// Rows are numbered from 1, so table index 0 shows "1. ".
  	moves[0].setText(String.valueOf(nMoveTableIndex + nFirstMoveNum) + "." + " ");
  	moves[0].setTextColor(Color.BLACK);
 
  	for (int nPlyNum=0; nPlyNum < 2; ++nPlyNum) {
  		// The ply index counts plies across the whole game; for example, row 3's second ply is
  		// 3*2+1 = 7.
  		int nMoveNum = nMoveTableIndex * 2 + nPlyNum ; // el move que viene
			TextView lbl = moves[nPlyNum+1];
			// halfMove counts plies played, so ply n is selected when halfMove equals n+1, that
			// is, when it is the last ply played.
			lbl.setSelected( m_notationGame.halfMove() == nMoveTableIndex * 2 + nPlyNum + 1 );
			final List moveAlternatives = move.alternatives(nPlyNum);
			lbl.setText(move.ply(nPlyNum));
      if (moveAlternatives == null || moveAlternatives.size() <= 1) {
      	lbl.setCompoundDrawables( null, null, null, null);
      } else {
      	try {
      		lbl.setCompoundDrawables( m_combo, null, null, null);
      	} catch (Exception ex) {
      		m_context.traceException(ex, false);
      		// If the icon cannot be set, a " V " prefix marks the alternatives instead.
      		lbl.setText(" V " + move.ply(nPlyNum));
      	}
      }
      // Example with halfMove 4: plies 4 and later are not yet played and shown black; ply 3 is
      // the current one in dark teal; plies 0 to 2 are shown green.
      if (m_notationGame.halfMove() <= nMoveTableIndex * 2 + nPlyNum)
      	lbl.setTextColor(Color.BLACK);
      else if (m_notationGame.halfMove() == nMoveTableIndex * 2 + nPlyNum + 1)
      	lbl.setTextColor(Color.rgb(0,0x66,0x44));
      else
      	lbl.setTextColor(Color.rgb(0,0x77,0));
      
      
	    // Moves can only be clicked in analysis mode.
	    if(m_context.gameMode() == GameMode.analysis)
      	lbl.setOnClickListener( new MoveClickListener(this, moveAlternatives, nMoveNum));
  	}

    return convertView;
	}
	
}
