/*
 * Lazily created singleton holding one PoolRules; after the first call to instance, every call
 * returns the same object and config.
 */
package dorvebex.games.turnBasedGames.checkers.rules;

public final class PoolRulesProvider extends RulesProvider
{
	static PoolRulesProvider s_oInstance = null;

	protected PoolRulesProvider() {
		m_oRules = new PoolRules();
	}

	public static PoolRulesProvider instance() {
		if (s_oInstance == null)
			s_oInstance = new PoolRulesProvider();
		return s_oInstance;
	}
}
