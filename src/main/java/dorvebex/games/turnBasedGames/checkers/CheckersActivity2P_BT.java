package dorvebex.games.turnBasedGames.checkers;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import dorvebex.games.turnBasedGames.activity.BluetoothLobbyActivity;

/**
 * Bluetooth lobby for checkers. Both devices need the same UUID string to connect, and the rule
 * variant is compared with the opponent's.
 */
public class CheckersActivity2P_BT extends BluetoothLobbyActivity implements AdapterView.OnItemSelectedListener
{	
	@Override protected int getRootLayoutResId() { return R.id.rootLayout; }
	@Override protected String getStringBTUUID() { return this.getString(R.string.bluetooth_checkers_uuid); }

	@Override
	public void onCreate(Bundle pParam) 
	{ 
		super.onCreate(pParam, R.layout.activity_menu2p_bt, CheckersCommon.instance()); 
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) 
	{
		// pos indexes the enum directly, so the spinner entries must stay in the enum's order.
		CheckersPreferences.instance(this).setCheckersRule(CheckersRule.values()[pos]);
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) { }
	
	/**
	 * This id is sent to the opponent; it must round-trip through CheckersRule.getRule on the
	 * other side.
	 */
	@Override protected int ruleVariant() { return CheckersPreferences.instance(this).checkersRule().ID(); }
	
	@Override
	protected String differentRuleVariant(int aRuleVariantOfOpponent)
	{ 
		CheckersRule opponentsRule = CheckersRule.getRule(aRuleVariantOfOpponent);
		// The result is wrapped in bold tags, so it must be shown as HTML text. The format string
		// takes the opponent's rule name as its one argument.
		return "<b>" + String.format(this.getResources().getString(R.string.warnDifferentVariant), opponentsRule.name()) + "</b>";
	}
	
	// these methods return identifiers of the layout items (used in the upper Class)
	@Override protected int resConnectingGroupLayout() { return 0; }
	@Override protected int resStartOppRadio() { return R.id.radio_start_opponent; }
	@Override protected int resStartYouRadio() { return R.id.radio_start_you; }
	@Override protected int resStartRandRadio() { return R.id.radio_start_random; } 
	@Override protected int resDeviceIdTextView() { return R.id.deviceID; }
	@Override protected int resUsernameEditText() { return R.id.etUsername; }
	@Override protected int resDialogCreateBTGame() { return R.layout.dialog_createonlinegame; }
	@Override protected int resRefreshingDevicesProgressBar() { return R.id.pbRefreshingDevices; }
	@Override protected int resRefreshDevicesButton() { return R.id.btnRefreshDevices; }
	@Override protected int resDevicesListView() { return R.id.lvDevices; }
	
	@Override
	protected void  prepareCreateView(View view)
	{
		super.prepareCreateView(view);
		
		// create the spinner and its callbacks class
		Spinner spn = (Spinner)view.findViewById(R.id.listRules);
		
        // get the rule titles, ordered as the rule enum
		String[] ruleTitles = CheckersCommon.instance().getRuleTitlesEnumOrdered(this);
		// exclude the last option (user defined rule)
		String[] standardRuleTitles = new String[ruleTitles.length - 1];
		for (int i = 0; i < standardRuleTitles.length; ++i)
			standardRuleTitles[i] = ruleTitles[i];
		// .. and use the correct version (skipping the last one)
		RuleSpinnerAdapter spinnerCallbacks = new RuleSpinnerAdapter(this, standardRuleTitles, this);
		spn.setAdapter(spinnerCallbacks);
		spn.setOnItemSelectedListener(spinnerCallbacks);
		
		// A stored custom rule has no entry in the shortened list, so the default rule is selected
		// in its place. Otherwise setSelection could go past the last item.
		CheckersRule rule = CheckersPreferences.instance(this).checkersRule();
		if (rule == CheckersRule.custom) rule = CheckersPreferences.instance(this).getDefaultRule();
		spn.setSelection(rule.ordinal(), true); 
	}
}
