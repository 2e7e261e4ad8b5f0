/*
 * Base class of the per-rule-set providers. The static instance method maps a CheckersRule value
 * to that rule set's singleton provider. Each subclass constructor fills m_oRules, and
 * getRuleDescription returns it. A value the switch does not handle is logged, reported to the
 * activity, and gives a null provider.
 */
package dorvebex.games.turnBasedGames.checkers.rules;

import android.util.Log;

import dorvebex.games.turnBasedGames.activity.BaseActivity;
import dorvebex.games.turnBasedGames.checkers.CheckersRule;
import dorvebex.games.turnBasedGames.checkers.RuleConfig;

public class RulesProvider
{	
	/**
	 * Stays null in the base class; each subclass constructor assigns its RuleConfig.
	 */
	protected RuleConfig m_oRules = null;
    /**
     * HTML line break, the same "<br />\n" that the rule classes append to each help line.
     */
    static final String BR = "<br />\n";

	protected RulesProvider() {
	}

	/**
	 * Each case returns that rule set's own singleton, so repeated calls for one rule set share
	 * one RuleConfig. Only the default branch uses poActivity.
	 */
	public static RulesProvider instance(CheckersRule poCheckersRules, BaseActivity poActivity) {
		RulesProvider oRulesProvider = null;
		switch(poCheckersRules)
		{
		case english: 
			oRulesProvider = EnglishRulesProvider.instance(); 
			break;
		case italian: 
			oRulesProvider = ItalianRulesProvider.instance(); 
			break;
		case international: 
			oRulesProvider = InternationalRulesProvider.instance(); 
			break;
		case brazilian: 
			oRulesProvider = BrazilianRulesProvider.instance(); 
			break;
		case pool: 
			oRulesProvider = PoolRulesProvider.instance(); 
			break;
		case spanish: 
			oRulesProvider = SpanishRulesProvider.instance(); 
			break;
		case russian: 
			oRulesProvider = RussianRulesProvider.instance(); 
			break;
		case portuguese: 
			oRulesProvider = PortugueseRulesProvider.instance(); 
			break;
		case czech: 
			oRulesProvider = CzechRulesProvider.instance(); 
			break;
		case thai:
			oRulesProvider = ThaiRulesProvider.instance();
			break;
		case turkish: 
			oRulesProvider = TurkishRulesProvider.instance(); 
			break;
		case custom: 
			oRulesProvider = CustomRulesProvider.instance(); 
			break;
		default:
		{
			String sMessage = "CheckersGUIManager.instance: Unknown eCheckersRules type";
			try {
				// The getTag call is wrapped so that building the message can never throw while an
				// error is already being reported.
				sMessage += poCheckersRules != null ? poCheckersRules.getTag() : "null"; } catch(Throwable t) {}
			Log.e("CheckersGUIManager", sMessage);
			poActivity.traceException(new Exception(sMessage), false);
		}
			break;
		}
		// Null for an unhandled rule set, so callers must check the result before calling
		// getRuleDescription.
		return oRulesProvider;
    }

	public RuleConfig getRuleDescription() {
		return m_oRules;
	}
}
