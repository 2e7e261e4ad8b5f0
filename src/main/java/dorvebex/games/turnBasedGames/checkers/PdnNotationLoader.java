package dorvebex.games.turnBasedGames.checkers;

import dorvebex.games.turnBasedGames.activity.BaseActivity;
import dorvebex.games.turnBasedGames.checkers.notation.PdnParser;
import dorvebex.games.turnBasedGames.checkers.notation.PdnReader;
import dorvebex.games.turnBasedGames.controller.GameStatus;
import dorvebex.games.turnBasedGames.controller.MoveTree;

public class PdnNotationLoader extends MoveTree 
{
	@Override
	public void setFromNotation(BaseActivity activity, String notation, GameStatus gameStatus) 
	{
		// The tree is cleared even for null notation, leaving an empty tree.
		clear();  // clear move tree
		if(notation!=null){
			org.a.a.a_2 in = new org.a.a.a_2(notation);
			PdnReader pdnReader = new PdnReader(in); 		// read notation
			org.a.a.h token = new org.a.a.h(pdnReader);		// convert text into token stream
			PdnParser pdnParser = new PdnParser(token);		// parse PDN
			pdnParser.setMembers(this, activity, gameStatus);		// set required members
			try {
				pdnParser.pdnFile();
			} 
			catch (org.a.a.w e) 
			{
				activity.traceException(e, false);
			}	
			// Points back at the root so replay starts from the first move.
			m_current = m_root;  // reset current move to first move
		}
	}
}
