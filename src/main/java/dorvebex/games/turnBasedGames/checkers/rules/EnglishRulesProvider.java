/*
 * Holds one provider, built when first requested, whose rules object is the English configuration.
 */
package dorvebex.games.turnBasedGames.checkers.rules;

public final class EnglishRulesProvider extends RulesProvider {
	
    static EnglishRulesProvider s_oInstance = null;
 
	protected EnglishRulesProvider() {
        super();
		m_oRules = new EnglishRules();
    }
 
    public static EnglishRulesProvider instance() {
       if (s_oInstance == null) {
          // Built on the first call only; every later call returns this same object.
          s_oInstance = new EnglishRulesProvider();
       }
       return s_oInstance;
    }

}
