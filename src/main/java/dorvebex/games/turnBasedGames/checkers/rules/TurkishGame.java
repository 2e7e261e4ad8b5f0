package dorvebex.games.turnBasedGames.checkers.rules;

public final class TurkishGame extends RulesProvider {
	
    static TurkishGame s_oInstance = null;
 
	/**
	 * Protected so that instance() is the intended way to get this provider.
	 */
	protected TurkishGame() {
        super();
		m_oRules = new TurkishRules();
    }
 
    /**
     * Lazy creation with no locking, so two threads calling this at once could each build an
     * instance.
     */
    public static TurkishGame instance() {
       if (s_oInstance == null) {
          s_oInstance = new TurkishGame();
       }
       return s_oInstance;
    }

}
