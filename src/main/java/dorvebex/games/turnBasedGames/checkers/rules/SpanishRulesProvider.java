/*
 * Holds one provider, built when first requested, whose rules object is the Spanish configuration.
 */
package dorvebex.games.turnBasedGames.checkers.rules;

public final class SpanishRulesProvider extends RulesProvider {
	
    static SpanishRulesProvider s_oInstance = null;
 
	protected SpanishRulesProvider() {
        super();
		m_oRules = new SpanishRules();
    }
 
    public static SpanishRulesProvider instance() {
       if (s_oInstance == null) {
          // Built on the first call only; every later call returns this same object.
          s_oInstance = new SpanishRulesProvider();
       }
       return s_oInstance;
    }

}
