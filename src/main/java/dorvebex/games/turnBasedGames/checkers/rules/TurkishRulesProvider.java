/*
 * Holds one provider, built when first requested, whose rules object is the Turkish configuration.
 */
package dorvebex.games.turnBasedGames.checkers.rules;

public final class TurkishRulesProvider extends RulesProvider {
	
    static TurkishRulesProvider s_oInstance = null;
 
	protected TurkishRulesProvider() {
        super();
		m_oRules = new TurkishRules();
    }
 
    public static TurkishRulesProvider instance() {
       if (s_oInstance == null) {
          // Built on the first call only; every later call returns this same object.
          s_oInstance = new TurkishRulesProvider();
       }
       return s_oInstance;
    }

}
