/*
 * Configures the English variant for the base rule class and supplies the pieces of its rules text
 * and its start-position image. The constructor fixes the variant flags once. Each compose
 * override builds one section from localized strings looked up through the given Context, so a
 * live Context is needed, and every sentence ends with an HTML line break.
 */
package dorvebex.games.turnBasedGames.checkers.rules;

import android.content.Context;

import dorvebex.games.turnBasedGames.checkers.R;
import dorvebex.games.turnBasedGames.checkers.CheckersRule;
import dorvebex.games.turnBasedGames.checkers.RuleConfig;
import dorvebex.games.turnBasedGames.checkers.BoardOccupation;

public class EnglishRules extends RuleConfig {
	public EnglishRules() {
		// Among the variants here, only this one passes false for the flag labelled bWhiteBegin.
		// It also sets no take-longest priority, which fits the free-selection capture text below.
		super(
				CheckersRule.english, // eCheckersRule,
				false, // bManEatBack,
				false, // bFlyingKings,
				true,  // bManEatKing,
				false, // bPromoteOnPass,
				true,  // bMandatoryTake,
				false,  // bWhiteBegin
				BoardOccupation.eEmptyOnRight, // eBoardOccupation,
				(byte)8  // iBoardSize
		);
	}
	
	@Override
	protected String composeRulesString_Captures(Context context) {
		String strRules_Captures = super.composeRulesString_Captures(context);
		strRules_Captures += context.getString(R.string.rule_text_mandatoryCaptureFreeSelection) + "<br />\n";
		return strRules_Captures;
	}

	@Override
	protected String composeRulesString_KingCaptures(Context context) {
		// Builds the section from the subtitle alone and does not extend the base text, so no base
		// king-capture text is included.
		String strRules_KingCaptures = SubTitleFormat(context.getString(R.string.rule_title_KingCaptures));
		strRules_KingCaptures += context.getString(R.string.rule_text_KingCapturesLikeManPlusBackward) + "<br />\n";
		return strRules_KingCaptures;
	}

	@Override
	protected String composeRulesString_ManCaptures(Context context) {
		String strRules_ManCaptures = SubTitleFormat(context.getString(R.string.rule_title_ManCaptures));
		strRules_ManCaptures += context.getString(R.string.rule_text_manCaptureForwardOnlyTakeAlsoKings) + "<br />\n";
		strRules_ManCaptures += context.getString(R.string.rule_text_manForcedToContinueCaptures) + "<br />\n";
		return strRules_ManCaptures;
	}

	@Override
	protected String getImg_initPos() {
		return "rule_startpos_us.png";
	}
}
