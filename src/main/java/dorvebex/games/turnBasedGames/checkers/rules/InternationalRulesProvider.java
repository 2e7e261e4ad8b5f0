package dorvebex.games.turnBasedGames.checkers.rules;

public final class InternationalRulesProvider extends RulesProvider
{
	/**
	 * Lazily created on the first call to instance().
	 */
	static InternationalRulesProvider s_oInstance = null;

	protected InternationalRulesProvider() {
		m_oRules = new InternationalRules();
	}

	public static InternationalRulesProvider instance() {
		if (s_oInstance == null)
			s_oInstance = new InternationalRulesProvider();
		return s_oInstance;
	}
}
