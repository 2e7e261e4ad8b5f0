/*
 * Lazily created singleton that holds one BrazilianRules. The first call to instance builds it,
 * and later calls return the same object, so every caller shares one rule configuration.
 */
package dorvebex.games.turnBasedGames.checkers.rules;

public final class BrazilianRulesProvider extends RulesProvider
{
	static BrazilianRulesProvider s_oInstance = null;

	protected BrazilianRulesProvider() {
		m_oRules = new BrazilianRules();
	}

	public static BrazilianRulesProvider instance() {
		if (s_oInstance == null)
			s_oInstance = new BrazilianRulesProvider();
		return s_oInstance;
	}
}
