/*
 * Rule set for Italian checkers on 8x8. The constructor passes flags that turn off backward
 * capture by men, flying kings and the taking of kings by men, and then turns on both capture
 * priorities. The overrides supply the Italian start-position image and help text that matches
 * those flags.
 */
package dorvebex.games.turnBasedGames.checkers.rules;

import android.content.Context;

import dorvebex.games.turnBasedGames.checkers.BoardOccupation;
import dorvebex.games.turnBasedGames.checkers.CheckersRule;
import dorvebex.games.turnBasedGames.checkers.R;
import dorvebex.games.turnBasedGames.checkers.RuleConfig;

public class ItalianRules extends RuleConfig 
{
	
	public ItalianRules()
	{
		// Men capture forward only and cannot take kings; the longest capture, then a king's, goes
		// first. The empty square is on the left, unlike the other rule sets.
		super(	CheckersRule.italian,
				false, //bManEatBack,
				false,  //bFlyingKings, 
				false, //bManEatKing, 
				false, //bPromoteOnPass, 
				true,  //bMandatoryTake, 
				true,  //bWhiteBegin, 
				BoardOccupation.eEmptyOnLeft,
				(byte)8);
		// Both priority setters run after super because the RuleConfig constructor has no
		// parameter for either.
		setPriorityTakeLongest(true);
		setPriorityTakeByKing(true);
		
	}

	@Override
	protected String getImg_initPos()
	{ return "rule_startpos_it.png"; }

	@Override
	protected String composeRulesString_Captures(Context poCtx)
	{
		String sHelp = super.composeRulesString_Captures(poCtx);
		// Adds the Italian capture-choice line after the base capture text.
		sHelp += (poCtx.getString(R.string.rule_text_italianCaptureRule) + "<br />\n");
		return sHelp;
	}

	@Override
	protected String composeRulesString_KingCaptures(Context poCtx)
	{
		// The king is not flying here, so the text describes one-step captures that a man would
		// make, plus backward ones.
		String sHelp = SubTitleFormat(poCtx.getString(R.string.rule_title_KingCaptures));
		sHelp += (poCtx.getString(R.string.rule_text_KingCapturesLikeManPlusBackward) + "<br />\n");
		sHelp += (poCtx.getString(R.string.rule_text_KingCanTakeManAndKing) + "<br />\n");
		return sHelp;
	}

	@Override
	protected String composeRulesString_ManCaptures(Context poCtx)
	{
		// Men capture only forward and never take kings, matching the false flags passed to super.
		String sHelp = SubTitleFormat(poCtx.getString(R.string.rule_title_ManCaptures));
		sHelp += (poCtx.getString(R.string.rule_text_manCaptureForwardOnlyTakeNoKings) + "<br />\n");
		sHelp += (poCtx.getString(R.string.rule_text_manForcedToContinueCaptures) + "<br />\n");
		return sHelp;
	}
}
