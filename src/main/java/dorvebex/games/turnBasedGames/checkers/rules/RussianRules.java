package dorvebex.games.turnBasedGames.checkers.rules;

import android.content.Context;

import dorvebex.games.turnBasedGames.checkers.R;
import dorvebex.games.turnBasedGames.checkers.CheckersRule;
import dorvebex.games.turnBasedGames.checkers.RuleConfig;
import dorvebex.games.turnBasedGames.checkers.BoardOccupation;

/**
 * Russian setup is the only one here where a man is promoted as it passes the last row; the
 * capture to take may be chosen freely.
 */
public class RussianRules extends RuleConfig {
	public RussianRules() {
		// Argument order must match the RuleConfig constructor, because the trailing comments are
		// the only labels on these positional booleans.
		super(
				CheckersRule.russian, // eCheckersRule,
				true,  // bManEatBack,
				true,  // bFlyingKings,
				true,  // bManEatKing,
				true,  // bPromoteOnPass,
				true,  // bMandatoryTake,
				true,  // bWhiteBegin
				BoardOccupation.eEmptyOnRight, // eBoardOccupation,
				(byte)8  // iBoardSize
		);
	}
	
	@Override
	protected String composeRulesString_Captures(Context context) {
		// The base capture text comes first, followed by the free-choice mandatory-capture
		// sentence.
		String strRules_Captures = super.composeRulesString_Captures(context);
		strRules_Captures += context.getString(R.string.rule_text_mandatoryCaptureFreeSelection) + "<br />\n";
		return strRules_Captures;
	}

	@Override
	protected String composeRulesString_KingCaptures(Context context) {
		// Overrides the whole king-capture section, so it supplies its own subtitle.
		String strRules_KingCaptures = SubTitleFormat(context.getString(R.string.rule_title_KingCaptures));
		strRules_KingCaptures += context.getString(R.string.rule_text_FlyingKingCapturesForcedTake) + "<br />\n";
		return strRules_KingCaptures;
	}

	@Override
	protected String composeRulesString_ManCaptures(Context context) {
		// Unlike most variants here, men may capture backward as well as forward.
		String strRules_ManCaptures = SubTitleFormat(context.getString(R.string.rule_title_ManCaptures));
		strRules_ManCaptures += context.getString(R.string.rule_text_manCaptureForwardBackwardTakeAlsoKings) + "<br />\n";
		strRules_ManCaptures += context.getString(R.string.rule_text_manForcedToContinueCaptures) + "<br />\n";
		return strRules_ManCaptures;
	}

	@Override
	protected String getImg_initPos() {
		// Shares its start-position image with PortugueseRules.
		return "rule_startpos_br.png";
	}

}
