/*
 * When the dialog it listens to is dismissed, asks the rule list adapter to refresh its rules.
 */
package dorvebex.games.turnBasedGames.checkers;

import android.content.DialogInterface;

class RulesDismissListener implements DialogInterface.OnDismissListener{
	final CheckersCommon owner;
	
	private final RuleListAdapter rules;
	
	RulesDismissListener(CheckersCommon owner, RuleListAdapter rules){
		this.owner = owner;
		this.rules = rules;
	}
	
	// will update rules adapter
	@Override
	public void onDismiss(DialogInterface dialog) {
		rules.updateRules(); // update ruleset
	}
}
