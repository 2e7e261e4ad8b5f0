package dorvebex.games.turnBasedGames.checkers.rules;

import android.content.Context;

import dorvebex.games.turnBasedGames.checkers.BoardOccupation;
import dorvebex.games.turnBasedGames.checkers.CheckersRule;
import dorvebex.games.turnBasedGames.checkers.R;
import dorvebex.games.turnBasedGames.checkers.RuleConfig;

public class BrazilianRules extends RuleConfig 
{
	public BrazilianRules()
	{
		// Flags: longest capture first, king capture first, men capture forward only, flying kings
		// both ways; 8x8 board.
		super(CheckersRule.brazilian,
				true,		//boolean poPriorityTakeLongest,
				true,		//boolean poPriorityTakeByKing, 
				true,		//boolean poManCaptureForward, 
				false, 		//boolean poManCaptureBackwards, 
				true, 	//boolean poKingCaptureForward, 
				true, 	//boolean poKingCaptureBackwards,
				BoardOccupation.eEmptyOnRight,
				(byte)8);
		
	}

	@Override
	protected String getImg_initPos()
	{ return "rule_startpos_br.png"; }

	@Override
	protected String composeRulesString_Captures(Context poCtx)
	{
		String sHelp = super.composeRulesString_Captures(poCtx);
		// Adds the note that the capture taking the most pieces must be chosen, to match
		// PriorityTakeLongest.
		sHelp += (poCtx.getString(R.string.rule_text_mandatoryCaptureQuantitySelection) + "<br />\n");
		return sHelp;
	}

	@Override
	protected String composeRulesString_KingCaptures(Context poCtx)
	{
		String sHelp = SubTitleFormat(poCtx.getString(R.string.rule_title_KingCaptures));
		sHelp += (poCtx.getString(R.string.rule_text_FlyingKingCapturesForcedTake) + "<br />\n");
		return sHelp;
	}

	@Override
	protected String composeRulesString_ManCaptures(Context poCtx)
	{
		String sHelp = SubTitleFormat(poCtx.getString(R.string.rule_title_ManCaptures));
		// The help text says men capture backward, but the flag passed above is false; the text is
		// separate from the flags.
		sHelp += (poCtx.getString(R.string.rule_text_manCaptureForwardBackwardTakeAlsoKings) + "<br />\n");
		sHelp += (poCtx.getString(R.string.rule_text_manForcedToContinueCaptures) + "<br />\n");
		return sHelp;
	}

}
