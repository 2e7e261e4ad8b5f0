/*
 * Rule set for Czech checkers. The constructor passes fixed flags to RuleConfig and then turns on
 * priority for captures made by a king. The overrides supply the start-position image and the HTML
 * help text: the general capture section extends the base text, and the king and man sections
 * replace it.
 */
package dorvebex.games.turnBasedGames.checkers.rules;

import android.content.Context;

import dorvebex.games.turnBasedGames.checkers.BoardOccupation;
import dorvebex.games.turnBasedGames.checkers.CheckersRule;
import dorvebex.games.turnBasedGames.checkers.R;
import dorvebex.games.turnBasedGames.checkers.RuleConfig;

public class CzechRules extends RuleConfig 
{
	
	public CzechRules()
	{
		// Differs from Brazilian in men capturing forward only and in a king capture having
		// priority, where length has none.
		super(	CheckersRule.czech,
				false, //bManEatBack,
				true,  //bFlyingKings, 
				true, //bManEatKing, 
				false, //bPromoteOnPass, 
				true,  //bMandatoryTake, 
				true,  //bWhiteBegin, 
				BoardOccupation.eEmptyOnRight,
				(byte)8);
		// Set after super because the RuleConfig constructor has no priority parameter.
		setPriorityTakeByKing(true);
		
	}

	@Override
	protected String getImg_initPos()
	{ return "rule_startpos_br.png"; }

	@Override
	protected String composeRulesString_Captures(Context poCtx)
	{
		String sHelp = super.composeRulesString_Captures(poCtx);
		// Adds the line saying a capture that is possible with a king must be taken with the king.
		sHelp += (poCtx.getString(R.string.rule_text_mandatoryCaptureTakenByKings) + "<br />\n");
		return sHelp;
	}

	@Override
	protected String composeRulesString_KingCaptures(Context poCtx)
	{
		// Replaces the base king section with a title and one flying-king capture line.
		String sHelp = SubTitleFormat(poCtx.getString(R.string.rule_title_KingCaptures));
		sHelp += (poCtx.getString(R.string.rule_text_FlyingKingCapturesForcedTake) + "<br />\n");
		return sHelp;
	}

	@Override
	protected String composeRulesString_ManCaptures(Context poCtx)
	{
		// Replaces the base man section with a title and two lines, each ending in an HTML break.
		String sHelp = SubTitleFormat(poCtx.getString(R.string.rule_title_ManCaptures));
		sHelp += (poCtx.getString(R.string.rule_text_manCaptureForwardBackwardTakeAlsoKings) + "<br />\n");
		sHelp += (poCtx.getString(R.string.rule_text_manForcedToContinueCaptures) + "<br />\n");
		return sHelp;
	}
}
