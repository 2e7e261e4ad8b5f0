/*
 * Rule set for international checkers, on a 10x10 board. The capture flags match BrazilianRules,
 * and the constructor turns on longest-capture priority after calling RuleConfig. The overrides
 * supply the 10x10 start-position image and the HTML help text: the general capture section
 * extends the base text, and the king and man sections replace it.
 */
package dorvebex.games.turnBasedGames.checkers.rules;

import android.content.Context;

import dorvebex.games.turnBasedGames.checkers.BoardOccupation;
import dorvebex.games.turnBasedGames.checkers.CheckersRule;
import dorvebex.games.turnBasedGames.checkers.R;
import dorvebex.games.turnBasedGames.checkers.RuleConfig;

public class InternationalRules extends RuleConfig
{
	public InternationalRules()
	{
		super(CheckersRule.international,
				true,		//bManEatBack,
				true,		//bFlyingKings, 
				true,		//bManEatKing, 
				false, 		//bPromoteOnPass, 
				true,  	//bMandatoryTake, 
				true,  //bWhiteBegin,
				BoardOccupation.eEmptyOnRight,
				(byte)10);
		// Set after super because the RuleConfig constructor has no priority parameter.
		setPriorityTakeLongest(true);
		
	}

	@Override
	protected String getImg_initPos()
	{ return "rule_startpos_int.png"; }

	@Override
	protected String composeRulesString_Captures(Context poCtx)
	{
		String sHelp = super.composeRulesString_Captures(poCtx);
		// Adds the line saying the capture that takes the most pieces must be chosen.
		sHelp += (poCtx.getString(R.string.rule_text_mandatoryCaptureQuantitySelection) + "<br />\n");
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
		// Replaces the base man section: forward and backward captures that also take kings, then
		// continuing a capture.
		String sHelp = SubTitleFormat(poCtx.getString(R.string.rule_title_ManCaptures));
		sHelp += (poCtx.getString(R.string.rule_text_manCaptureForwardBackwardTakeAlsoKings) + "<br />\n");
		sHelp += (poCtx.getString(R.string.rule_text_manForcedToContinueCaptures) + "<br />\n");
		return sHelp;
	}
}
