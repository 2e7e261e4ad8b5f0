/*
 * Singleton provider for user-defined rules, built on a plain RuleConfig tagged
 * CheckersRule.custom. Unlike the fixed providers it exposes the two capture-priority flags, and
 * its getters and setters pass straight through to that one shared RuleConfig. A change made here
 * is therefore seen by anyone who already holds the config from getRuleDescription.
 */
package dorvebex.games.turnBasedGames.checkers.rules;

import dorvebex.games.turnBasedGames.checkers.CheckersRule;
import dorvebex.games.turnBasedGames.checkers.RuleConfig;

public final class CustomRulesProvider extends RulesProvider
{
	static CustomRulesProvider s_oInstance = null;

	protected CustomRulesProvider() {
		m_oRules = new RuleConfig(CheckersRule.custom);
	}

	public static CustomRulesProvider instance() {
		if (s_oInstance == null)
			s_oInstance = new CustomRulesProvider();
		return s_oInstance;
	}	
	
	public boolean isPriorityTakeByKing()
	{
		return m_oRules.isPriorityTakeByKing();
	}
	
	public boolean isPriorityTakeLongest()
	{
		return m_oRules.isPriorityTakeLongest();
	}
	
	/**
	 * Writes straight into the singleton's RuleConfig; nothing is copied or persisted here.
	 */
	public void setPriorityTakeByKing(boolean pbIs)
	{
		m_oRules.setPriorityTakeByKing(pbIs);
	}
	
	public void setPriorityTakeLongest(boolean pbIs)
	{
		m_oRules.setPriorityTakeLongest(pbIs);
	}
}
