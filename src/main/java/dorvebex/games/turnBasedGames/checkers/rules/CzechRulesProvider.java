package dorvebex.games.turnBasedGames.checkers.rules;

public final class CzechRulesProvider extends RulesProvider
{
	/**
	 * Lazily created, without synchronization.
	 */
	static CzechRulesProvider s_oInstance = null;

	protected CzechRulesProvider() {
		m_oRules = new CzechRules();
	}

	public static CzechRulesProvider instance() {
		if (s_oInstance == null)
			s_oInstance = new CzechRulesProvider();
		return s_oInstance;
	}
}
