package dorvebex.games.turnBasedGames.checkers.rules;

public final class SpanishGame extends RulesProvider {
	
    static SpanishGame s_oInstance = null;
 
	/**
	 * Protected so that instance() is the intended way to get this provider.
	 */
	protected SpanishGame() {
        super();
		m_oRules = new SpanishRules();
    }
 
    /**
     * Lazy creation with no locking, so two threads calling this at once could each build an
     * instance.
     */
    public static SpanishGame instance() {
       if (s_oInstance == null) {
          s_oInstance = new SpanishGame();
       }
       return s_oInstance;
    }

}
