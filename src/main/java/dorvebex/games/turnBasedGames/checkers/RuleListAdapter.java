/*
 * Backs a list of checkbox rows, one per Rule in declaration order, so a row's position equals its
 * rule's ordinal. The constructor copies each rule's current value into a RuleRow. Toggling a
 * checkbox changes only that row, and updateRules writes all rows back to the rules, so edits take
 * effect only once it is called. Priority rules are greyed out and disabled while the
 * mandatory-take row is unchecked, and toggling mandatory take redraws the list to refresh that
 * state.
 */
package dorvebex.games.turnBasedGames.checkers;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class RuleListAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener, ListAdapter{

	private ArrayList m_ruleRows;

	private Context context;
	private boolean m_bReadOnly = false;

	public RuleListAdapter( Context context, boolean bReadOnly ) {
		this.context = context;
		m_bReadOnly = bReadOnly;
		
		m_ruleRows = new ArrayList();
		
		for(Rule rule : Rule.values()){
			String desc = context.getString(rule.getDescRes());
			// Priority rules get the "only if mandatory take" text put in front of their
			// description.
			if(rule.isPriority())	desc = context.getString(R.string.onlyIfMandatoryTake)+"\n"+desc;
			// The rule's ordinal becomes the row id; getView and onCheckedChanged rely on it to
			// map rows back to rules.
			m_ruleRows.add( new RuleRow( context.getString(rule.getNameRes()) , desc, rule.getValue(), rule.ordinal()));
		}
	}

	@Override
	public int getCount() {
		return m_ruleRows.size();
	}

	@Override
	public Object getItem(int position) {
		return m_ruleRows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean hasStableIds(){
		return true;
	}

	/*use re-usable row's holder*/
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RuleViewHolder holder;
		View v = null;
		
		// New views are inflated and their child views cached in a holder tag; recycled views
		// reuse the holder and skip the lookups.
		if (convertView == null){
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(R.layout.customrulerow, null);

			holder = new RuleViewHolder();
			holder.checkbox = (CheckBox) v.findViewById(R.id.checkBox);
			holder.tvRuleDesc = (TextView) v.findViewById(R.id.tvRuleDesc);
			v.setTag(holder);
		}
		else{
			v = convertView;
			holder = (RuleViewHolder) convertView.getTag();
		}

		RuleRow row = (RuleRow)getItem(position);

		// The position is stored as the checkbox id so that onCheckedChanged can find the row that
		// fired.
		holder.checkbox.setId(position);//the main identification
		holder.checkbox.setText(row.getName());

		int color = Color.BLACK;

		holder.tvRuleDesc.setText(row.getDesc());
		
		boolean isChecked = row.isChecked();
		boolean mandatoryTakeChecked = false;
		boolean enabled = true;
		
		if(Rule.values()[row.getID()].isPriority()){
			// Reads the mandatory-take row's current checked state by ordinal.
			mandatoryTakeChecked = ((RuleRow)m_ruleRows.get(Rule.MANDATORY_TAKE.ordinal())).isChecked();
			if(!mandatoryTakeChecked){
				enabled=false;
				// Half-transparent black marks a row that is shown but disabled.
				color = Color.argb(128, 0, 0, 0);
			}
		}
		
		holder.checkbox.setEnabled(enabled);
		holder.checkbox.setTextColor(color);
		holder.tvRuleDesc.setTextColor(color);
		// The id was already set to this position, so if a recycled checkbox still holding this
		// listener fires here, it only writes this row's own value back.
		holder.checkbox.setChecked(isChecked);

		// In read-only mode the box can't be toggled and no listener is attached.
		if( m_bReadOnly ){
			holder.checkbox.setClickable(false);
			holder.checkbox.setEnabled(false);
		}
		else
			holder.checkbox.setOnCheckedChangeListener(this);

		return v;
	}

	@Override
	public void onCheckedChanged( CompoundButton checkBoxCtlButton, boolean bIsChecked ){
		int rowID = checkBoxCtlButton.getId();
		((RuleRow)m_ruleRows.get(rowID)).setChecked(bIsChecked);
		// Only a change to mandatory take alters other rows' enabled state, so only that change
		// forces a redraw.
		if(Rule.values()[rowID].equals(Rule.MANDATORY_TAKE))
			notifyDataSetChanged();
	}

	/**
	 * Writes every row back, including disabled priority rows, which keep their last checked
	 * value.
	 */
	public void updateRules(){
		for(Rule rule : Rule.values())
			rule.setValue(((RuleRow)m_ruleRows.get(rule.ordinal())).isChecked());
	}
}//RuleListAdapter
