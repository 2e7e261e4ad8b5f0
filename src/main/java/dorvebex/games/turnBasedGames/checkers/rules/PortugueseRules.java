/*
 * Configures the Portuguese variant and supplies its rules-text sections and start-position image.
 * Apart from board occupation, every constructor argument and the take-longest priority match
 * SpanishRules. Each compose override returns an HTML fragment built from localized strings
 * fetched through the Context.
 */
package dorvebex.games.turnBasedGames.checkers.rules;

import android.content.Context;

import dorvebex.games.turnBasedGames.checkers.R;
import dorvebex.games.turnBasedGames.checkers.CheckersRule;
import dorvebex.games.turnBasedGames.checkers.RuleConfig;
import dorvebex.games.turnBasedGames.checkers.BoardOccupation;

/**
 * Portuguese setup: it shares the Spanish capture text, but leaves the empty corner on the right
 * instead of the left.
 */
public class PortugueseRules extends RuleConfig {
	public PortugueseRules() {
		super(
				CheckersRule.portuguese, // eCheckersRule,
				false, // bManEatBack,
				true,  // bFlyingKings,
				true,  // bManEatKing,
				false, // bPromoteOnPass,
				true,  // bMandatoryTake,
				true,  // bWhiteBegin
				BoardOccupation.eEmptyOnRight, // eBoardOccupation,
				(byte)8  // iBoardSize
		);
		// The super call carries no priority value, so it is set here after construction. The
		// Spanish capture sentence appended below describes it.
		setPriorityTakeLongest(true);
	}
	
	@Override
	protected String composeRulesString_Captures(Context context) {
		// Starts from the base capture text and appends the capture sentence it shares with
		// SpanishRules.
		String strRules_Captures = super.composeRulesString_Captures(context);
		strRules_Captures += context.getString(R.string.rule_text_spanishCaptureRule) + "<br />\n";
		return strRules_Captures;
	}

	@Override
	protected String composeRulesString_KingCaptures(Context context) {
		// Replaces any base section rather than extending it: the subtitle is followed by the
		// flying-king forced-take sentence.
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
		// Uses the same image as RussianRules, although the two setups differ in the man-eats-back
		// and promote-on-pass flags.
		return "rule_startpos_br.png";
	}

}
