package dorvebex.games.turnBasedGames.checkers.rules;

public final class ThaiGame extends RulesProvider {
	
    static ThaiGame s_oInstance = null;
 
	/**
	 * Protected so that instance() is the intended way to get this provider.
	 */
	protected ThaiGame() {
        super();
		m_oRules = new ThaiRules();
    }
 
    /**
     * Lazy creation with no locking, so two threads calling this at once could each build an
     * instance.
     */
    public static ThaiGame instance() {
       if (s_oInstance == null) {
          s_oInstance = new ThaiGame();
       }
       return s_oInstance;
    }

}
