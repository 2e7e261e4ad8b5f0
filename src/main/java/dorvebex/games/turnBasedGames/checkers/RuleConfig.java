/*
 * Holds one checkers rule set: the rule kind, the boolean play options, the starting board
 * occupation and the board edge size. It also turns those values into an HTML rules text and a
 * numeric identifier. composeRulesString concatenates one section per topic in a fixed order. Each
 * section reads the current option values through the getters and picks localized sentences from
 * resources. Several protected sections return empty text or null by default, so a subclass can
 * fill them in by overriding. descriptionID gives a rule kind's own ID, or a negated bit packing
 * of the options when the kind is custom.
 */
package dorvebex.games.turnBasedGames.checkers;

import android.content.Context;
import android.util.Log;

public class RuleConfig
{
	/**
	 * Appended after every rule sentence, so each sentence ends with an HTML line break and a
	 * newline.
	 */
	static final String BR = "<br>\n";

	CheckersRule	m_eRule;

	/**
	 * These defaults only survive with the one-argument constructor; set, used by the full
	 * constructor, overwrites every option except the two priority flags.
	 */
	boolean m_bManEatBack = false;
	boolean m_bFlyingKings = false;
	boolean m_bManEatKing = true;
	boolean m_bPromoteOnPass = false;
	boolean m_bMandatoryTake = true;
	boolean m_bWhiteBegin = false;
	BoardOccupation m_eOccupation = BoardOccupation.eEmptyOnRight;
	/**
	 * Board size along one edge; the board section only has sentences for 8 and 10.
	 */
	byte m_nNCasesForEdge = 8;
	boolean m_bPriorityTakeLongest = false;
	boolean m_bPriorityTakeByKing = false;


	/**
	 * Keeps all the field defaults and only records the rule kind.
	 */
	public RuleConfig(CheckersRule rule)
	{
		m_eRule = rule;
	}

	public RuleConfig(CheckersRule rule, boolean bManEatBack, boolean bFlyingKings, boolean bManEatKing, boolean bPromoteOnPass, boolean bMandatoryTake, boolean bWhiteBegin, BoardOccupation eOccupation, byte nBoardSize)
	{
		set(rule, bManEatBack, bFlyingKings, bManEatKing, bPromoteOnPass, bMandatoryTake, bWhiteBegin, eOccupation, nBoardSize);
	}


	protected String SubTitleFormat(String title)
	{
		return "<p><b>"+title+"</b><br>\n";
	}

	/**
	 * Section heading: a new paragraph with a big, bold red title followed by a line break.
	 */
	protected String TitleFormat(String title)
	{
		return "<p><b><big><font color=red>"+title+"</b></big></font><br>\n";
	}


	public BoardOccupation boardOccupation()
	{
		return m_eOccupation;
	}

	/**
	 * Sections appear in this order: board, start position, man moves, king moves, captures, man
	 * captures, king captures, win/lose. Empty sections add nothing.
	 */
	public String composeRulesString(Context context)
	{
		String ret = new String();
		ret += composeRulesString_TheBoard(context);
		ret += composeRulesString_StartPos(context);
		ret += composeRulesString_ManMoves(context);
		ret += composeRulesString_KingMoves(context);
		ret += composeRulesString_Captures(context);
		ret += composeRulesString_ManCaptures(context);
		ret += composeRulesString_KingCaptures(context);
		ret += composeRulesString_WinLose(context);

		return ret;
	}

	protected String composeRulesString_Captures(Context context)
	{
		String rules = TitleFormat(context.getString(R.string.rule_title_Captures));
		// With optional captures this section is only the title.
		if (mandatoryTake())
			rules += context.getString(R.string.rule_text_mandatoryCapture)+BR;

		return rules;
	}
 
 
	/**
	 * Empty by default, so the composed text has no king-capture section unless a subclass
	 * overrides this protected method.
	 */
	protected String composeRulesString_KingCaptures(Context context)
	{
		return "";
	}

 
	protected String composeRulesString_KingMoves(Context context)
	{
		String rules = TitleFormat(context.getString(R.string.rule_title_KingMoves));

		// flying kings...
		if (flyingKings())
		{
			// On a fully occupied board flying kings are described as moving along rows and
			// columns instead of diagonals.
			if (m_eOccupation == BoardOccupation.eFull)
				rules += context.getString(R.string.rule_FlyingKingMoveRowColumn)+BR;
			else
				rules += context.getString(R.string.rule_text_FlyingKingMoveDiagonal)+BR;
		}
		// ...or regular kings
		else
		{
			rules += context.getString(R.string.rule_text_KingMoveDiagonal)+BR;
		}

		return rules;
	}

	/**
	 * Empty by default, like the king-capture section.
	 */
	protected String composeRulesString_ManCaptures(Context context)
	{
		return "";
	}
	
	protected String composeRulesString_ManMoves(Context context)
	{
		String rules = TitleFormat(context.getString(R.string.rule_title_ManMoves));

		// A full board gives forward and sideways man moves; any other occupation gives diagonal
		// forward-left and forward-right moves.
		if (boardOccupation() == BoardOccupation.eFull)
		{
			rules += context.getString(R.string.rule_text_manMoveForwardAndLateral)+BR;
		}
		else
		{
			rules += context.getString(R.string.rule_text_manMoveForwardLeftRight)+BR;
		}


		// Chooses between promotion by only passing over the last row and promotion by ending the
		// move on it.
		if (promoteOnPass())
			rules += context.getString(R.string.rule_text_manPromotePassingOnLastRow)+BR;
		else
			rules += context.getString(R.string.rule_text_manPromoteEndingOnLastRow)+BR;

		return rules;
	}

	
	/**
	 * Produces a title plus an image tag only when getImg_initPos returns a path. With the default
	 * null the section is an empty string.
	 */
	protected String composeRulesString_StartPos(Context context)
	{
		String ret = new String();
		String img = getImg_initPos();
		if (img != null)
		{
			ret = TitleFormat(context.getString(R.string.rule_title_initPos)) + "<br /><img src=\"" + img + "\"/>";
		}
		return ret;
	}

	protected String getImg_initPos() { return null; }

	protected String composeRulesString_TheBoard(Context context)
	{
		String rules = TitleFormat(context.getString(R.string.rule_title_theBoard));

		// boardsize
		switch (numEdgeCases())
		{
			case 8:
				rules += context.getString(R.string.rule_text_boardSize8)+BR;
				break;

			case 10:
				rules += context.getString(R.string.rule_text_boardSize10)+BR;
				break;
		}

		// initial board occupation
		switch (boardOccupation())
		{
			case eEmptyOnRight:
				rules += context.getString(R.string.rule_text_rightEmptyCorner)+BR;
				break;

			case eEmptyOnLeft:
				rules += context.getString(R.string.rule_text_leftEmptyCorner)+BR;
				break;

			case eFull:
				// No sentence exists for a full board, so only a warning is logged and the text
				// skips the corner sentence.
				Log.w("boardOccupation", "text for full occupation not set");
				break;
		}

		// begin
		if (whiteBegin())
			rules += context.getString(R.string.rule_text_whiteBegin)+BR;
		else
			rules += context.getString(R.string.rule_text_blackBegin)+BR;

		return rules;
	}

	protected String composeRulesString_WinLose(Context context)
	{
		String rules = TitleFormat(context.getString(R.string.rule_title_WinLose));

		// lose conditions
		rules += context.getString(R.string.rule_text_loserCannotMoveAnymore)+BR;

		return rules;
	}

	/**
	 * Packs a custom rule into bits. Example: a custom rule with only manEatKing and mandatoryTake
	 * set gives 4 | 16 = 20. An occupation ordinal of 0 adds nothing, and edge size 8 adds 8 << 10
	 * = 8192, for a total of 8212. The method then returns -8212. The priority flags are not
	 * packed, so configs that differ only in them share an ID.
	 */
	long descriptionID()
	{
		long ret = m_eRule.ID();

		if (ret == CheckersRule.custom.ID())
		{
			ret = 0
					|(m_bManEatBack?1<<0:0)
					|(m_bFlyingKings?1<<1:0)
					|(m_bManEatKing?1<<2:0)
					|(m_bPromoteOnPass?1<<3:0)
					|(m_bMandatoryTake?1<<4:0)
					;


			ret |= m_bWhiteBegin?(1<<5):0;
			// The ordinal starts at bit 8 and the edge size at bit 10, leaving bits 6 and 7
			// unused.
			ret |= m_eOccupation.ordinal()<<8;
			ret |= m_nNCasesForEdge<<10;

			// custom rules are identified by a negative value
			ret = -ret;
		}

		return ret;
	}

	public boolean flyingKings()
	{
		return m_bFlyingKings;
	}
	public CheckersRule getRule()
	{
		return m_eRule;
	}
	public boolean isPriorityTakeByKing()
	{
		return m_bPriorityTakeByKing;
	}
	public boolean isPriorityTakeLongest()
	{
		return m_bPriorityTakeLongest;
	}
	public boolean manEatBack()
	{
		return m_bManEatBack;
	}
	public boolean manEatKing()
	{
		return m_bManEatKing;
	}
	public boolean mandatoryTake()
	{
		return m_bMandatoryTake;
	}

	public byte numEdgeCases()
	{
		return m_nNCasesForEdge;
	}
	public boolean promoteOnPass()
	{
		return m_bPromoteOnPass;
	}

	/**
	 * Overwrites every option except m_bPriorityTakeLongest and m_bPriorityTakeByKing, which keep
	 * their current values.
	 */
	void set(CheckersRule rule, boolean bManEatBack, boolean bFlyingKings, boolean bManEatKing, boolean bPromoteOnPass, boolean bMandatoryTake, boolean bWhiteBegin, BoardOccupation eOccupation, byte nBoardSize)
	{
		m_eRule = rule;
		m_bManEatBack = bManEatBack;
		m_bFlyingKings = bFlyingKings;
		m_bManEatKing = bManEatKing;
		m_bPromoteOnPass= bPromoteOnPass;
		m_bMandatoryTake= bMandatoryTake;
		m_bWhiteBegin = bWhiteBegin;
		m_eOccupation= eOccupation;
		m_nNCasesForEdge = nBoardSize;
	}

	public void setFlyingKings(boolean bEnable)
	{
		m_bFlyingKings = bEnable;
	}
	public void setBoardOccupation(BoardOccupation eOccupation)
	{
		m_eOccupation = eOccupation;
	}
	public void setManEatBackwards(boolean bEnable)
	{
		m_bManEatBack = bEnable;
	}
	public void setManEatKing(boolean bEnable)
	{
		m_bManEatKing = bEnable;
	}
	public void setMandatoryTake(boolean bEnable)
	{
		m_bMandatoryTake = bEnable;
	}
	public void setNCasesForEdge(byte size)
	{
		m_nNCasesForEdge = size;
	}

	public void setPriorityTakeByKing(boolean bEnable)
	{
		m_bPriorityTakeByKing = bEnable;
	}
	public void setPriorityTakeLongest(boolean bEnable)
	{
		m_bPriorityTakeLongest = bEnable;
	}
	public void setPromoteOnPass(boolean bEnable)
	{
		m_bPromoteOnPass = bEnable;
	}
	public void setWhiteBegin(boolean bWhiteBegin)
	{
		m_bWhiteBegin = bWhiteBegin;
	}

	/**
	 * Lists every option, including the priority flags, in one bracketed line.
	 */
	@Override
	public String toString()
	{
		String ret = "RULE";
		ret += "[";
		ret += "ruleType:" + m_eRule.getTag() + " ";
		ret += "ManCanEatBackwards:" + m_bManEatBack + " ";
		ret += "FlyingKings:" + m_bFlyingKings + " ";
		ret += "ManCanEatKing:" + m_bManEatKing + " ";
		ret += "PromoteOnPass:" + m_bPromoteOnPass + " ";
		ret += "MandatoryTake:" + m_bMandatoryTake + " ";
		ret += "WhiteBegin:" + m_bWhiteBegin + " ";
		ret += "PriorityTakeLongest:" + m_bPriorityTakeLongest + " ";
		ret += "PriorityTakeByKing:" + m_bPriorityTakeByKing + " ";
		ret += "Occupation: " + m_eOccupation + " ";
		ret += "EdgeSize: " + m_nNCasesForEdge;

		ret += " ]";
		return ret;
	}

	public boolean whiteBegin()
	{
		return m_bWhiteBegin;
	}

}
