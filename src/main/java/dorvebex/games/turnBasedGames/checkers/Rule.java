/*
 * Lists the configurable custom rules, each with a name and a description string resource. Each
 * rule reads or writes its on/off value on the shared CustomRulesProvider instance: on its rule
 * description, or on the provider itself for the two priority rules. The priority flag marks rules
 * that apply only while mandatory taking is on. RuleListAdapter addresses its rows by ordinal, so
 * declaration order fixes row order.
 */
package dorvebex.games.turnBasedGames.checkers;

import android.util.Log;

import dorvebex.games.turnBasedGames.checkers.rules.CustomRulesProvider;

enum Rule
{	
	MAN_EAT_BACKWARDS(R.string.manEatBackwards, R.string.manEatBackwardsDesc),
	FLYING_KINGS(R.string.flyingKings, R.string.flyingKingsDesc),
	MAN_EAT_KING(R.string.manEatKing, R.string.manEatKingDesc),
	PROMOTE_ON_PASS(R.string.promoteOnPass, R.string.promoteOnPassDesc),
	MANDATORY_TAKE(R.string.mandatoryTake, R.string.mandatoryTakeDesc),
	PRIORITY_TAKE_LONGEST(R.string.priorityTakeLongest, R.string.rule_text_mandatoryCaptureQuantitySelection, true),
	PRIORITY_TAKE_WITH_KING(R.string.priorityTakeWithKing, R.string.priorityTakeWithKingDesc, true),
	WHITE_BEGIN(R.string.whiteBegin, R.string.whiteBeginDesc)

	;

	private int nameRes;
	private int descRes;
	
	private boolean priority;

	/**
	 * Rules built without the flag are not priority rules.
	 */
	Rule(int nameRes, int descRes){
		this.nameRes = nameRes;
		this.descRes = descRes;
		priority = false;
	}


	Rule(int nameRes, int descRes, boolean priority){
		this.nameRes = nameRes;
		this.descRes = descRes;
		this.priority = priority;
	}

	public int getNameRes(){return nameRes;}

	/**
	 * Writes straight into the shared provider, so the change applies wherever that instance is
	 * read.
	 */
	public void setValue(boolean value){
		switch(this){
		case MAN_EAT_BACKWARDS:
			CustomRulesProvider.instance().getRuleDescription().setManEatBackwards(value);
			break;
		case FLYING_KINGS:
			CustomRulesProvider.instance().getRuleDescription().setFlyingKings(value);
			break;
		case MAN_EAT_KING:
			CustomRulesProvider.instance().getRuleDescription().setManEatKing(value);
			break;
		case PROMOTE_ON_PASS:
			CustomRulesProvider.instance().getRuleDescription().setPromoteOnPass(value);
			break;
		case MANDATORY_TAKE:
			CustomRulesProvider.instance().getRuleDescription().setMandatoryTake(value);
			break;
		case PRIORITY_TAKE_LONGEST:
			// The two priority rules are kept on the provider rather than on its rule description,
			// in both setValue and getValue.
			CustomRulesProvider.instance().setPriorityTakeLongest(value);
			break;
		case PRIORITY_TAKE_WITH_KING:
			CustomRulesProvider.instance().setPriorityTakeByKing(value);
			break;
		case WHITE_BEGIN:
			CustomRulesProvider.instance().getRuleDescription().setWhiteBegin(value);
			break;
			
		// Not reachable while every constant has a case above; it only logs and changes nothing.
		default:
			Log.e("customRuleListAdapter", "enumeration not valid");
		}
	}

	public int getDescRes(){return descRes;}

	public boolean getValue(){
		switch(this){
		case MAN_EAT_BACKWARDS:
			return CustomRulesProvider.instance().getRuleDescription().manEatBack();
		case FLYING_KINGS:
			return CustomRulesProvider.instance().getRuleDescription().flyingKings();
		case MAN_EAT_KING:
			return CustomRulesProvider.instance().getRuleDescription().manEatKing();
		case PROMOTE_ON_PASS:
			return CustomRulesProvider.instance().getRuleDescription().promoteOnPass();
		case MANDATORY_TAKE:
			return CustomRulesProvider.instance().getRuleDescription().mandatoryTake();
		case PRIORITY_TAKE_LONGEST:
			return CustomRulesProvider.instance().isPriorityTakeLongest();
		case PRIORITY_TAKE_WITH_KING:
			return CustomRulesProvider.instance().isPriorityTakeByKing();
		case WHITE_BEGIN:
			return CustomRulesProvider.instance().getRuleDescription().whiteBegin();
		
		// Also unreachable while every constant is handled; it logs and reports the rule as off.
		default:
			Log.e("customRuleListAdapter", "enumeration not valid");
			return false;
		}
	}
	
	public boolean isPriority(){
		return priority;
	}
}
