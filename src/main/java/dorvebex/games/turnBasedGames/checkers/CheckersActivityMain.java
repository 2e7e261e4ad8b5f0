package dorvebex.games.turnBasedGames.checkers;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import dorvebex.games.turnBasedGames.activity.MainMenuActivity;

/**
 * Main menu: the rule chooser lists every rule including custom, plus the splash screen and
 * preference saving.
 */
public class CheckersActivityMain extends MainMenuActivity implements AdapterView.OnItemSelectedListener
{
	

	/**
	 * Static, so it lasts across activity instances; onDestroy resets it so the splash shows again
	 * on the next launch.
	 */
	static boolean s_SplashScreenShowed = false;

	@Override protected int getRootLayoutResId() { return R.id.rootLayout; }
	
	@Override
	public void onCreate(Bundle pParam)
	{
		super.onCreate(pParam, R.layout.activity_main, CheckersCommon.instance());

		// rules label
		TextView infoText = (TextView)this.findViewById(R.id.tvRules);
		if (CheckersPreferences.instance(this).checkersRule() == CheckersRule.custom)
			infoText.setText(R.string.showRulesCustom);
		
		// create the spinner and its callbacks class
		Spinner spn = (Spinner)this.findViewById(R.id.listRules);
		
        // get the rule titles, ordered as the rule enum
		String[] ruleTitles = CheckersCommon.instance().getRuleTitlesEnumOrdered(this);
		// and use it
		RuleSpinnerAdapter spinnerCallbacks = new RuleSpinnerAdapter(this, ruleTitles, this);
		spn.setAdapter(spinnerCallbacks);
		spn.setOnItemSelectedListener(spinnerCallbacks);
		
		// The selection is passed as an ordinal, so the titles must follow the enum order. The
		// spinner's first callback after this re-applies the same rule, so no dialog opens.
		spn.setSelection(CheckersPreferences.instance(this).checkersRule().ordinal(), true);
	}
	
	@Override public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
	{
		CheckersPreferences pref = CheckersPreferences.instance(this);		
		CheckersRule prevRule = pref.checkersRule();
		int selection = pos;
		pref.setCheckersRule(CheckersRule.values()[selection]);

		// title text view
		TextView infoText = (TextView)this.findViewById(R.id.tvRules);
		// The dialog opens only when the rule actually changes, so selecting custom again doesn't
		// reopen it.
		if (prevRule != pref.checkersRule())
		{
			if (pref.checkersRule() == CheckersRule.custom)
			{
				infoText.setText(R.string.showRulesCustom);
				CheckersCommon.instance().customRulesDialog(this);
			}
			else infoText.setText(R.string.showRules);
		}
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) { }
	
	@Override 
	protected void onResume()
	{
		super.onResume();
		
		// to be show only on start up !!
		this.showSplashScreen();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (!isChangingConfigurations())
			s_SplashScreenShowed = false;
	}
	
	/** Called when the user clicks the Infos button */
	public void infoButton(View view) { startActivity(new Intent(this, Informations.class)); }
	/** Called when the user clicks the Settings button */
	public void settingsButton(View view) { CheckersCommon.instance().settingsDialog(this); }

	@Override public void startActivity_2PlayersMode(View view) { super.startActivity_2PlayersMode(view); }
	@Override public void startActivity_2PlayersModeBT(View view) { super.startActivity_2PlayersModeBT(view); }
	@Override public void startActivity_1PlayerMode(View view) { super.startActivity_1PlayerMode(view); }
	@Override public void showRules(View view) { super.showRules(view); }

	
	void showSplashScreen()
	{
		// The splash appears only on the Korean build and only once until the menu is closed.
		if (FeatureFlags.isKorean())
			if (!s_SplashScreenShowed)
			{
				s_SplashScreenShowed = true;
				final Dialog dialog = new Dialog(this, R.style.CheckersTheme);
				dialog.setContentView(R.layout.splashscreen_korean);
				dialog.show();
				// hide the dialog after a little of times
				Handler h = new Handler();
				// The dialog is dismissed after 3000 ms by a handler on the current thread.
				h.postDelayed(new DialogDismisser(this, dialog), 3000);
				
			}
		
		// The preferences are saved again when the stored version differs from the current one.
		if (CheckersPreferences.getVersion() != CheckersPreferences.getReadedVersion())
		{
			CheckersPreferences.instance(this).savePreferences();			
		}
	}
}
