/*
 * Configures the Turkish variant and supplies its rules-text sections and start-position image. It
 * is the only variant here that passes BoardOccupation.eFull. It also switches on take-longest
 * priority after the base constructor. Each compose override returns an HTML fragment built from
 * localized strings looked up through the Context.
 */
package dorvebex.games.turnBasedGames.checkers.rules;

import android.content.Context;

import dorvebex.games.turnBasedGames.checkers.R;
import dorvebex.games.turnBasedGames.checkers.CheckersRule;
import dorvebex.games.turnBasedGames.checkers.RuleConfig;
import dorvebex.games.turnBasedGames.checkers.BoardOccupation;

public class TurkishRules extends RuleConfig {
	public TurkishRules() {
		super(
				CheckersRule.turkish, // eCheckersRule,
				false, // bManEatBack,
				true,  // bFlyingKings,
				true,  // bManEatKing,
				false, // bPromoteOnPass,
				true,  // bMandatoryTake,
				true,  // bWhiteBegin
				BoardOccupation.eFull, // eBoardOccupation,
				(byte)8  // iBoardSize
		);
		// The super call carries no priority value, so it is set here, as in SpanishRules and
		// PortugueseRules.
		setPriorityTakeLongest(true);
	}
	
	@Override
	protected String composeRulesString_Captures(Context context) {
		String strRules_Captures = super.composeRulesString_Captures(context);
		// Only this variant appends the quantity-selection sentence instead of the Spanish or
		// free-selection one.
		strRules_Captures += context.getString(R.string.rule_text_mandatoryCaptureQuantitySelection) + "<br />\n";
		return strRules_Captures;
	}

	@Override
	protected String composeRulesString_KingCaptures(Context context) {
		// Builds the section fresh rather than extending base text.
		String strRules_KingCaptures = SubTitleFormat(context.getString(R.string.rule_title_KingCaptures));
		strRules_KingCaptures += context.getString(R.string.rule_text_FlyingKingCapturesForcedTake) + "<br />\n";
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
		// This image name is used by no other variant here.
		return "rule_startpos_tr.png";
	}

}
