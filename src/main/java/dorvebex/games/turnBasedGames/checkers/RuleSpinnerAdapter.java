package dorvebex.games.turnBasedGames.checkers;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

/**
 * Adapts a list of strings to a spinner, with a special display.
 */
public class RuleSpinnerAdapter
extends BaseAdapter
implements AdapterView.OnItemSelectedListener, SpinnerAdapter
{
    // objects necessary for getting everything going
    private final String[] 						m_vRules;	// STRINGS in the spinner
    
    /**
     * This listener must also be an Activity, because its layout inflater is obtained by casting
     * it.
     */
    private final AdapterView.OnItemSelectedListener m_activity;
    
    Context m_context;
    
    /**
     * Both the spinner strings and the selection callbacks come from the caller; the adapter does
     * not copy the strings.
     */
    public RuleSpinnerAdapter(Context context, String[] vRules, AdapterView.OnItemSelectedListener activity)
    {
            m_context = context;
            m_vRules = vRules;
            m_activity = activity;
    }


    @Override
    public int getCount()
    {
            return m_vRules.length;
    }



    /**
     * Sets what the views look like on the dropdown version of the spinner.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        View view;

        // Check to make sure we have a view to work with.  If not, then inflate the whole part.
        if (convertView == null)
        {
            // Throws ClassCastException if the listener passed in is not an Activity.
            LayoutInflater inflator = ((Activity) m_activity).getLayoutInflater();
            view = inflator.inflate( R.layout.spinner_rule_entry_dropdown, parent, false);
        }
        else
        {
            view = convertView;
        }


        TextView tv = (TextView) view.findViewById(R.id.spinner_item);

        // Set the rule text
        tv.setText(m_vRules[position]);
        // The background and text colours are set again on reused views as well, so every dropdown
        // row is styled the same way.
        view.setBackgroundResource(R.drawable.spinner_item_rule_bkg);
        tv.setTextColor(m_context.getResources().getColorStateList(R.color.rule_text_colors));

        return view;
    }


    @Override
    public String getItem(int position)
    {
        return m_vRules[position];
    }


    @Override
    public long getItemId(int position)
    {
        // The position doubles as the item ID, so IDs are only stable while the string array stays
        // the same.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view;

        if (convertView == null)
        {
            LayoutInflater inflator = ((Activity)m_activity).getLayoutInflater();
            // The closed spinner uses a separate, plainer layout with no custom colours.
            view = inflator.inflate(R.layout.spinner_rule_entry, parent, false);
        }
        else
        {
            view = convertView;
        }


        TextView tv = (TextView) view.findViewById(R.id.spinner_item);


        // Set the rule text
        tv.setText(m_vRules[position]);

        return view;
    }


    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id)
    {

        // Redraws the rows so the styling reflects the new selection before the selection is
        // passed on to the listener.
        notifyDataSetChanged();

        m_activity.onItemSelected(parent, view, position, id);
    }

    @Override
    public void onNothingSelected(AdapterView adapterView)
    {
        m_activity.onNothingSelected(adapterView);
    }
}
