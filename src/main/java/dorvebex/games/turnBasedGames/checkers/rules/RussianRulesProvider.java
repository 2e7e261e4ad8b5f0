/*
 * Holds one provider, built when first requested, whose rules object is the Russian configuration.
 */
package dorvebex.games.turnBasedGames.checkers.rules;

public final class RussianRulesProvider extends RulesProvider {
	
    static RussianRulesProvider s_oInstance = null;
 
	protected RussianRulesProvider() {
        super();
		m_oRules = new RussianRules();
    }
 
    public static RussianRulesProvider instance() {
       if (s_oInstance == null) {
          // Built on the first call only; every later call returns this same object.
          s_oInstance = new RussianRulesProvider();
       }
       return s_oInstance;
    }

}
