/*
 * Holds one rule row's display name, description, checked state and the ordinal of the rule it
 * stands for; only the checked state changes after construction.
 */
package dorvebex.games.turnBasedGames.checkers;

public class RuleRow{
	public RuleRow( String strRuleName, String strRuleDesc, boolean bIsChecked, int idRule ){
		m_strRuleName = strRuleName;
		m_strRuleDesc = strRuleDesc;
		m_bIsChecked = bIsChecked;
		m_idRule = idRule;
	}

	/**
	 * Working copy edited by the adapter; it reaches the rule only through updateRules.
	 */
	boolean m_bIsChecked;
	String m_strRuleName;
	String m_strRuleDesc;
	int m_idRule;
	
	public String getDesc() {
		return m_strRuleDesc;
	}

	public int getID() {
		return m_idRule;
	}

	public String getName() {
		return m_strRuleName;
	}

	public boolean isChecked() {
		return m_bIsChecked;
	}

	public void setChecked( boolean bIsChecked ) {
		m_bIsChecked = bIsChecked;
	}

}//RuleRow
