/*
 * Rule set for pool checkers on 8x8. It is the only rule set shown whose bWhiteBegin flag is
 * false. No priority setter is called, so neither capture priority is turned on. The overrides
 * supply the start-position image and the HTML help text: the general capture section extends the
 * base text, and the king and man sections replace it.
 */
package dorvebex.games.turnBasedGames.checkers.rules;

import android.content.Context;

import dorvebex.games.turnBasedGames.checkers.BoardOccupation;
import dorvebex.games.turnBasedGames.checkers.CheckersRule;
import dorvebex.games.turnBasedGames.checkers.R;
import dorvebex.games.turnBasedGames.checkers.RuleConfig;

public class PoolRules extends RuleConfig 
{
	public PoolRules()
	{
		// Men capture backward and kings fly; any capture may be chosen.
		super(CheckersRule.pool,
				true,		//bManEatBack,
				true,		//bFlyingKings, 
				true,		//bManEatKing, 
				false, 		//bPromoteOnPass, 
				true,  	//bMandatoryTake, 
				false,  //bWhiteBegin,
				BoardOccupation.eEmptyOnRight,
				(byte)8);
	}

	@Override
	protected String getImg_initPos()
	{ return "rule_startpos_us.png"; }

	@Override
	protected String composeRulesString_Captures(Context poCtx)
	{
		String sHelp = super.composeRulesString_Captures(poCtx);
		// The free-selection line matches no priority having been set in the constructor.
		sHelp += (poCtx.getString(R.string.rule_text_mandatoryCaptureFreeSelection) + "<br />\n");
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
