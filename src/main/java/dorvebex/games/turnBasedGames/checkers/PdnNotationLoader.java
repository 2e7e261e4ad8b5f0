/*
 * Loads a PDN game record into this move tree. The text goes through the ANTLR lexer into a token
 * stream, and the GameGrammar parser, given this tree, the activity and the game status, builds
 * the moves while pdnFile() runs.
 */
package dorvebex.games.turnBasedGames.checkers;

import dorvebex.games.turnBasedGames.activity.BaseActivity;
import dorvebex.games.turnBasedGames.checkers.notation.GameGrammar;
import dorvebex.games.turnBasedGames.checkers.notation.GameLexer;
import dorvebex.games.turnBasedGames.controller.GameStatus;
import dorvebex.games.turnBasedGames.controller.MoveTree;

public class PdnNotationLoader extends MoveTree 
{
	@Override
	public void setFromNotation(BaseActivity activity, String notation, GameStatus gameStatus) 
	{
		// Clearing first keeps earlier moves from mixing with the new record. Null notation leaves
		// the tree empty and m_current untouched.
		clear();  // clear move tree
		if(notation!=null){
			org.antlr.runtime.ANTLRStringStream in = new org.antlr.runtime.ANTLRStringStream(notation);
			GameLexer pdnReader = new GameLexer(in); 		// read notation
			org.antlr.runtime.CommonTokenStream token = new org.antlr.runtime.CommonTokenStream(pdnReader);		// convert text into token stream
			GameGrammar pdnParser = new GameGrammar(token);		// parse PDN
			pdnParser.setMembers(this, activity, gameStatus);		// set required members
			try {
				pdnParser.pdnFile();
			} 
			catch (org.antlr.runtime.RecognitionException e) 
			{
				activity.traceException(e, false);
			}	
			// Puts playback back at the root after parsing.
			m_current = m_root;  // reset current move to first move
		}
	}
}
