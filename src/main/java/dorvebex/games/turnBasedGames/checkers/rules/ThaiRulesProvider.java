/*
 * Holds one provider, built when first requested, whose rules object is the Thai configuration.
 */
package dorvebex.games.turnBasedGames.checkers.rules;

public final class ThaiRulesProvider extends RulesProvider {
	
    static ThaiRulesProvider s_oInstance = null;
 
	protected ThaiRulesProvider() {
        super();
		m_oRules = new ThaiRules();
    }
 
    public static ThaiRulesProvider instance() {
       if (s_oInstance == null) {
          // Built on the first call only; every later call returns this same object.
          s_oInstance = new ThaiRulesProvider();
       }
       return s_oInstance;
    }

}
