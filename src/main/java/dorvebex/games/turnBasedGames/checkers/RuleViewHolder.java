/*
 * Caches a rule row's checkbox and description views, kept as the row view's tag.
 */
package dorvebex.games.turnBasedGames.checkers;

import android.widget.CheckBox;
import android.widget.TextView;

public class RuleViewHolder{
	CheckBox checkbox;
	TextView tvRuleDesc;
}
