/*
 * Rule set for Brazilian checkers. The constructor passes fixed flags to RuleConfig and then turns
 * on longest-capture priority. The overrides supply the start-position image and the HTML help
 * text: the general capture section extends the base text, and the king and man sections replace
 * it. Each help line ends with "<br />\n".
 */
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
		// Men capture backward, kings fly, white begins; 8x8 board. The longest capture must be
		// taken.
		super(CheckersRule.brazilian,
				true,		//bManEatBack,
				true,		//bFlyingKings, 
				true,		//bManEatKing, 
				false, 		//bPromoteOnPass, 
				true, 	//bMandatoryTake, 
				true, 	//bWhiteBegin,
				BoardOccupation.eEmptyOnRight,
				(byte)8);
		// Set after super because the RuleConfig constructor takes no priority argument.
		setPriorityTakeLongest(true);
		
	}

	@Override
	protected String getImg_initPos()
	{ return "rule_startpos_br.png"; }

	@Override
	protected String composeRulesString_Captures(Context poCtx)
	{
		// Base capture text plus one line saying the capture that takes the most pieces must be
		// chosen.
		String sHelp = super.composeRulesString_Captures(poCtx);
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
		// Replaces the base man section: one line on men capturing forward and backward and taking
		// kings, one on continuing a capture.
		String sHelp = SubTitleFormat(poCtx.getString(R.string.rule_title_ManCaptures));
		sHelp += (poCtx.getString(R.string.rule_text_manCaptureForwardBackwardTakeAlsoKings) + "<br />\n");
		sHelp += (poCtx.getString(R.string.rule_text_manForcedToContinueCaptures) + "<br />\n");
		return sHelp;
	}

}
