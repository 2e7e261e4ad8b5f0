/*
 * Lists the rule variants the engine knows, each with a short tag, a numeric ID and a string
 * resource for its description. The IDs do not follow declaration order (custom is 8, turkish 10,
 * thai 11), so lookups go through getRule and never through ordinal().
 */
package dorvebex.games.turnBasedGames.checkers;

/**
 * different <i>standard</i> rule variant implemented
 */


public enum CheckersRule { 
	english ("US", 0, R.string.rule_US),
	italian ("IT", 1, R.string.rule_IT),
	international("INT", 2, R.string.rule_INT),

	brazilian   ("BR"      , 3, R.string.rule_BR   ),
	pool				("POOL"    , 4, R.string.rule_POOL ),
	spanish			("SP"      , 5, R.string.rule_SP   ),
	russian     ("RU"      , 6, R.string.rule_RU   ),
	portuguese	("PT"      , 7, R.string.rule_PT   ),
	czech       ("CZ"      , 9, R.string.rule_CZ   ),
	thai        ("TH"      , 11, R.string.rule_TH  ),
	turkish     ("TR"      , 10, R.string.rule_TR  ),
	
	custom      ("CUSTOM"  , 8, R.string.rule_CUSTOM) ;
	
	private final String sTag;
	private final int nID;
	private final int nRulesStringID;
	
	CheckersRule(String sTag, int nCheckersRuleId, int nRulesStringId) {
		this.sTag = sTag;
		this.nID = nCheckersRuleId;
		this.nRulesStringID = nRulesStringId;
	}

	public int ID() {
		return nID;
	}

	public int getRulesStringID() {
		return nRulesStringID;
	}
	
	public String getTag() {
		return sTag;
	}

	/**
	 * Linear scan by ID; returns null when nothing matches, for example for 12.
	 */
	public static CheckersRule getRule(int nIndex) {
		for(final CheckersRule eRule : values())
			if(nIndex == eRule.ID())
				return eRule;
		return null;
	}
	
	/**
	 * Case-sensitive tag match that returns null when nothing matches; a null sTag throws
	 * NullPointerException.
	 */
	public static CheckersRule getRule(String sTag) {
		for(final CheckersRule eRule : values())
			if(sTag.equals(eRule.getTag()))
				return eRule;
		return null;
	}
	public static int length() {
		return values().length;
	}
}
