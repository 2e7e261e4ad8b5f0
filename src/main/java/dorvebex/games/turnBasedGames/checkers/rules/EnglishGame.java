package dorvebex.games.turnBasedGames.checkers.rules;

public final class EnglishGame extends RulesProvider {
	
    static EnglishGame s_oInstance = null;
 
	/**
	 * Protected so that instance() is the intended way to get this provider.
	 */
	protected EnglishGame() {
        super();
		m_oRules = new EnglishRules();
    }
 
    /**
     * Lazy creation with no locking, so two threads calling this at once could each build an
     * instance.
     */
    public static EnglishGame instance() {
       if (s_oInstance == null) {
          s_oInstance = new EnglishGame();
       }
       return s_oInstance;
    }

}
