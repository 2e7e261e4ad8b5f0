package dorvebex.games.turnBasedGames.checkers.rules;

public final class RussianGame extends RulesProvider {
	
    static RussianGame s_oInstance = null;
 
	/**
	 * Protected so that instance() is the intended way to get this provider.
	 */
	protected RussianGame() {
        super();
		m_oRules = new RussianRules();
    }
 
    /**
     * Lazy creation with no locking, so two threads calling this at once could each build an
     * instance.
     */
    public static RussianGame instance() {
       if (s_oInstance == null) {
          s_oInstance = new RussianGame();
       }
       return s_oInstance;
    }

}
