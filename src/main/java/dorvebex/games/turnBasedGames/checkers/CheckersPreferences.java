/*
 * Singleton settings store for checkers, built on GameSettings. It holds the chosen rule and the
 * coordinate display flag. The custom-rule flags are not kept here: they live in the shared
 * RuleConfig from CustomRulesProvider. The constructor restores everything from the kPREFS
 * SharedPreferences, and savePreferences writes the same keys back. When no rule is stored yet, a
 * default rule is picked from the device locale's language.
 */
package dorvebex.games.turnBasedGames.checkers;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.analytics.tracking.android.GoogleAnalytics;

import dorvebex.games.turnBasedGames.GameSettings;
import dorvebex.games.turnBasedGames.checkers.rules.CustomRulesProvider;

import java.util.Locale;

/**
 * Checkers game settings management
 */
public class CheckersPreferences extends GameSettings {

	/**
	 * Set only by instance(), which creates it on first use.
	 */
	static CheckersPreferences s_instance ;
	
	protected CheckersRule m_eCheckersRule = CheckersRule.english;
	protected boolean m_bShowCoordinates = false;	// show coordinate ?

	// keys of Shared Preferences
	static final String kRULE_TYPE = "ruleType";
	static final String kMAN_EAT_BACK = "ManCanEatBackwards";
	static final String kFLYING_KINGS = "FlyingKings";
	static final String kMAN_EAT_KING = "ManCanEatKing";
	static final String kPROMOTE_ON_PASS = "PromoteOnPass";
	static final String kMANDATORY_TAKE = "MandatoryTake";
	static final String kWHITE_BEGIN = "WhiteBegin";
	static final String kPRIORITY_TAKE_LONGEST = "PriorityTakeLongest";
	static final String kPRIORITY_TAKE_BY_KING = "PriorityTakeByKing";
  static final String kSHOW_COORDINATES = "ShowCoordinates";
	
	protected CheckersPreferences(Context context) {
		super(context);
		restorePreferences();
	}

		
  /**
   * Maps the locale language to a rule ID. it gives italian, pl international, es spanish, ru
   * russian and cs czech. pt gives brazilian when the country is BR and portuguese otherwise. en
   * and any other language give english.
   */
  private int getRuleTypeIDFromLanguage() {
  	int nDefaultRuleTypeID = CheckersRule.english.ID();
  	
  	try {
      String sLang = Locale.getDefault().getLanguage();
      String sCountry = Locale.getDefault().getCountry();
      
      if(sLang.equals("en")) 
      		nDefaultRuleTypeID = CheckersRule.english.ID();
      else if(sLang.equals("it"))
      		nDefaultRuleTypeID = CheckersRule.italian.ID();
      else if(sLang.equals("pl"))
			nDefaultRuleTypeID = CheckersRule.international.ID();
      else if(sLang.equals("pt")) { 
    	  // Brazilian Portuguese is told apart by its country, "BR".
    	  if(sCountry.equals("BR"))
          nDefaultRuleTypeID = CheckersRule.brazilian.ID();
    	  else
            nDefaultRuleTypeID = CheckersRule.portuguese.ID();
      }
      else if(sLang.equals("es"))
      		nDefaultRuleTypeID = CheckersRule.spanish.ID();
      else if(sLang.equals("ru"))
    		nDefaultRuleTypeID = CheckersRule.russian.ID();      
      else if(sLang.equals("pt")) {
    		nDefaultRuleTypeID = CheckersRule.portuguese.ID();
      }
      else if(sLang.equals("cs"))
      		nDefaultRuleTypeID = CheckersRule.czech.ID();
  	} catch (Exception ex) {
  		// On any exception the ID chosen so far is returned, which is english unless a branch
  		// already matched.
  		;
  	}
      return nDefaultRuleTypeID;
  }



	public static CheckersPreferences instance (Context context) {
		// The first call constructs the instance, which restores the stored settings. Later calls
		// only swap in the new context, so that SharedPreferences use the latest one.
		if (s_instance == null)
			s_instance = new CheckersPreferences(context);
		else if (s_instance.m_oContext != context)
			s_instance.m_oContext = context;
		try{
			// Analytics opt-out is the negation of isUserTracker(). Any Throwable is only logged,
			// so the instance is still returned.
			GoogleAnalytics.getInstance(context).setAppOptOut( !isUserTracker() );
		} catch (Throwable thr) {
			Log.w("Prefs_Checkers.instance", "cannot set AppOptOut for analytics");  
		}
		
		return s_instance;
	}
	
	/**
	 * Does nothing when no instance has been created yet.
	 */
	static void staticSavePreferences() {
		if(s_instance != null)
			s_instance.savePreferences();
	}
	
	public CheckersRule checkersRule() {
		return m_eCheckersRule;
	}
	
	public CheckersRule getDefaultRule() {
	      // Depends only on the locale, never on the stored rule.
	      return CheckersRule.getRule(getRuleTypeIDFromLanguage());
	}

	@Override
	protected int getDefaultTimeXMove() {
		return 10;
	}
	
	@Override
	public void restorePreferences() {
		super.restorePreferences();

		SharedPreferences settings = m_oContext.getSharedPreferences( kPREFS, Context.MODE_PRIVATE );
		
		// -1 marks "no rule stored", which is safe because every rule ID is zero or more.
		int nRuleType = settings.getInt(kRULE_TYPE, -1);
		if(nRuleType < 0)
			nRuleType = getRuleTypeIDFromLanguage();
		
		// A stored ID that matches no CheckersRule yields null here.
		m_eCheckersRule = CheckersRule.getRule(nRuleType);

		// Writes the custom flags into the shared RuleConfig that CheckersEngine passes to native
		// code for the custom rule. Man-eats-backwards, flying kings, man-eats-king, mandatory
		// take and white-begins default to true; promote-on-pass and both capture priorities
		// default to false.
		RuleConfig rc = CustomRulesProvider.instance().getRuleDescription();
		rc.setManEatBackwards( settings.getBoolean(kMAN_EAT_BACK,true) );
		rc.setFlyingKings( settings.getBoolean(kFLYING_KINGS,true ));
		rc.setManEatKing( settings.getBoolean(kMAN_EAT_KING, true));
		rc.setPromoteOnPass(settings.getBoolean(kPROMOTE_ON_PASS, false));
		
		rc.setMandatoryTake( settings.getBoolean(kMANDATORY_TAKE, true));
		rc.setWhiteBegin( settings.getBoolean(kWHITE_BEGIN, true) );
		rc.setPriorityTakeLongest( settings.getBoolean(kPRIORITY_TAKE_LONGEST, false) );
		rc.setPriorityTakeByKing( settings.getBoolean(kPRIORITY_TAKE_BY_KING, false) );
		
		m_bShowCoordinates = settings.getBoolean(kSHOW_COORDINATES, false);
	}

	@Override
	public void savePreferences() {
		super.savePreferences();
		
		try {
    		SharedPreferences settings = m_oContext.getSharedPreferences( kPREFS, Context.MODE_PRIVATE );
    		SharedPreferences.Editor editor = settings.edit();
    		// Writes to the same keys that restorePreferences reads, reading the flags back from
    		// the shared RuleConfig.
    		editor.putInt(kRULE_TYPE, m_eCheckersRule.ID());
    		editor.putBoolean(kMAN_EAT_BACK, CustomRulesProvider.instance().getRuleDescription().manEatBack() );
    		editor.putBoolean(kFLYING_KINGS, CustomRulesProvider.instance().getRuleDescription().flyingKings() );
    		editor.putBoolean(kMAN_EAT_KING, CustomRulesProvider.instance().getRuleDescription().manEatKing() );
    		editor.putBoolean(kPROMOTE_ON_PASS, CustomRulesProvider.instance().getRuleDescription().promoteOnPass());
    		
    		editor.putBoolean(kMANDATORY_TAKE, CustomRulesProvider.instance().getRuleDescription().mandatoryTake());
    		editor.putBoolean(kWHITE_BEGIN, CustomRulesProvider.instance().getRuleDescription().whiteBegin());
    		editor.putBoolean(kPRIORITY_TAKE_LONGEST, CustomRulesProvider.instance().getRuleDescription().isPriorityTakeLongest());
    		editor.putBoolean(kPRIORITY_TAKE_BY_KING, CustomRulesProvider.instance().getRuleDescription().isPriorityTakeByKing());
    		editor.putBoolean(kSHOW_COORDINATES, m_bShowCoordinates);
    		
    		// commit writes synchronously. Any exception in this block is swallowed, so a failed
    		// save goes unreported.
    		editor.commit();
		} catch (Exception ex) {
			;
		}
	}

	public void setCheckersRule(int nIndex) {
		// An index that matches no rule ID sets the rule to null.
		m_eCheckersRule = CheckersRule.getRule(nIndex);
	}
	
	public void setCheckersRule(CheckersRule eRule) {
		m_eCheckersRule = eRule;
	}
	public void setShowCoordinates(boolean b) {
		m_bShowCoordinates = b;
	}
	public boolean showCoordinates() {
		return m_bShowCoordinates;
	}

}
