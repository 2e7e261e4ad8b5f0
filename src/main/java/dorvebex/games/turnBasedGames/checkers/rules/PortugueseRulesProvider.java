/*
 * Lazily created singleton holding one PortugueseRules; the first call to instance creates it, and
 * later calls reuse it.
 */
package dorvebex.games.turnBasedGames.checkers.rules;

public final class PortugueseRulesProvider extends RulesProvider
{
	static PortugueseRulesProvider s_oInstance = null;

	protected PortugueseRulesProvider() {
		m_oRules = new PortugueseRules();
	}

	public static PortugueseRulesProvider instance() {
		if (s_oInstance == null)
			s_oInstance = new PortugueseRulesProvider();
		return s_oInstance;
	}
}
