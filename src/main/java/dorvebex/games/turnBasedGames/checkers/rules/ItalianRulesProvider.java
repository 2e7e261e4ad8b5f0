package dorvebex.games.turnBasedGames.checkers.rules;

public final class ItalianRulesProvider extends RulesProvider
{
	/**
	 * Lazily created on the first call to instance().
	 */
	static ItalianRulesProvider s_oInstance = null;

	protected ItalianRulesProvider() {
		m_oRules = new ItalianRules();
	}

	public static ItalianRulesProvider instance() {
		if (s_oInstance == null)
			s_oInstance = new ItalianRulesProvider();
		return s_oInstance;
	}
}
