/*
 * Runs a checkers game screen on top of GameActivity. The rule stored in CheckersPreferences
 * drives both the engine and the board, and the game mode selects which controller drives the
 * board: computer, Bluetooth, two players or analysis. The class also supplies the layout ids and
 * end-of-game strings the base class asks for, and it opens saved games from GameDatabase. The
 * current game's database row starts with no notation, is later updated with the notation, or is
 * deleted when no notation exists.
 */
package dorvebex.games.turnBasedGames.checkers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import dorvebex.games.turnBasedGames.GameEngine;
import dorvebex.games.turnBasedGames.GameSettings;
import dorvebex.games.turnBasedGames.GameUi;
import dorvebex.games.turnBasedGames.activity.AssetCopyTask;
import dorvebex.games.turnBasedGames.activity.GameActivity;
import dorvebex.games.turnBasedGames.checkers.gamehistory.GameDatabase;
import dorvebex.games.turnBasedGames.checkers.gamehistory.GameListAdapter;
import dorvebex.games.turnBasedGames.checkers.rules.RulesProvider;
import dorvebex.games.turnBasedGames.controller.ClockMode;
import dorvebex.games.turnBasedGames.controller.GameController;
import dorvebex.games.turnBasedGames.controller.GameView;
import dorvebex.games.turnBasedGames.controller.NotationGame;
import dorvebex.games.turnBasedGames.controller.PlayerBar;

import java.util.Date;
import java.util.List;

public class CheckersActivityGame extends GameActivity implements GameUi
{
	@Override protected int getRootLayoutResId() { return R.id.rootLayout; }
	/**
	 * For example, a raw engine score of 1500 is scaled to 1.5.
	 */
	@Override
    protected float scoreScale() 
    {
        // scale applied to the engine's evaluation scores
    	return 0.001f; 
    }

	@Override
	public void onCreate(Bundle pParam)
	{
		super.onCreate(pParam, R.layout.activity_game, CheckersCommon.instance());
	}
	
	@Override protected int moveListResId() { return R.id.moveList; }
	@Override
	protected int analysedScoreResId() { return R.id.tvAnalysedScore; }
	@Override
	protected int analysedMoveResId() { return R.id.tvAnalysedMove; }
	// ids of the game buttons in the layout
	@Override protected int[] buttonResIds() { return new int[] { R.id.btnUndo, R.id.btnResign, R.id.btnOfferDraw, R.id.tbtnAnalyze, R.id.btnOpen, R.id.btnPrevMove, R.id.btnNextMove }; }	
	@Override
	protected int[] getLoadingResIds() { return null; }
	@Override protected int resBoardHolder() { return R.id.board_holder; }
	@Override protected int getBoardResIds() { return R.id.board_holder; }
	@Override protected int getTotGameResIds() { return R.id.game; }
	@Override public String getEndGameGenericTitle() { return this.getString(R.string.endgameGenericTitle); }
	@Override public String getEndGamePlayerLoseTitle() { return this.getString(R.string.endgamePlayerLose); }
	@Override public String getEndGamePlayerWinTitle() { return this.getString(R.string.endgamePlayerWin); }
	@Override public String getRestartString() { return this.getString(R.string.restart); }
	@Override public String getExitString() { return this.getString(R.string.exit); }
	@Override public String getGoBackToGameString() { return this.getString(R.string.goBackToGame); }
	@Override public String getStringDraw() { return this.getString(R.string.draw); }
	@Override public String getEndGameDrawTitle() { return this.getString(R.string.endgameDraw); }
	@Override public String getPlayerWinWithComputerString() { return this.getString(R.string.endgamePlayerWin); }
	@Override public String getPlayerWinIn2PlayerModeString() { return this.getString(R.string.endgamePlayerWinInformation); }
	@Override public String getPlayerLoseWithComputerString() { return this.getString(R.string.endgamePlayerLose); }
	@Override public void setEndedGame() { } 
	@Override public String[] getPlayersNames() { return m_names; }

	/**
	 * Four slots are always allocated. In landscape the left and right slots keep Java's default
	 * 0, giving {0, 0, top, bottom}.
	 */
	@Override
	protected int[] getBarResIds()
	{
		int[] res = null;
		
		// indices: 0 left, 1 right, 2 top, 3 bottom
		if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE)
		{
			res = new int[4];
			res[0] = R.id.bar_left_holder;
			res[1] = R.id.bar_right_holder;			
		}
		else
		{
			res = new int[4];
		}
		res[2] = R.id.bar_top_holder;
		res[3] = R.id.bar_bottom_holder;			
		
		return res;
	}

	@Override
	protected GameView createGameView(GameEngine aEngine, Bundle aSavedInstanceState)
	{
		// Board
		RuleConfig rule = RulesProvider.instance(CheckersPreferences.instance(this).checkersRule(), this).getRuleDescription();
		// The same rule description goes to both the board and the view, so they apply identical
		// rules.
		CheckersBoard cb = new CheckersBoard(rule);
		GameController gc;
		switch (m_eGameMode)
		{
			// The per-move time is multiplied by 1000 before it reaches the computer game, so a
			// setting of 30 becomes 30000.
			case singlePlayer: gc = new NoPassComputerGame(aEngine, cb, GameSettings.getTimeXMove()*1000, m_bHumanBegin); break;
			case bluetooth: gc = new NoPassBluetoothGame(aEngine, cb, m_bHumanBegin, m_connManager_BT); break;
			// Two-player and analysis games ignore m_bHumanBegin; only the computer and Bluetooth
			// games receive who moves first.
			case twoPlayers: gc = new NoPassTwoPlayerGame(aEngine, cb); break;
			case analysis: gc = new NoPassAnalysisGame(aEngine, cb); break;
			// Any other mode is logged and yields a null view.
			default:
				traceException(new Exception(), false, "createGameView - game mode " + m_eGameMode.toString() + "unavailable");
				return null;
		}

		return new CheckersBoardView(rule, this, this, gc, cb, aSavedInstanceState);
	}

	@Override
	protected GameEngine createEngine()
	{
		CheckersRule pref = CheckersPreferences.instance(this).checkersRule();
		short level = CheckersPreferences.getLevel();
		// The engine gets the stored rule, the level and the path of the app's private files
		// directory.
		return new CheckersEngine(pref, level, getFilesDir().getAbsolutePath());
	}

	@Override		
	protected AssetCopyTask createPrepareAssets()
	{
		// these rules have no assets to prepare
		switch (CheckersPreferences.instance(this).checkersRule())
		{
			case international: case turkish: case custom: return null;
		}
		// Every rule not listed in the switch gets an EgtbCopyTask bound to this activity.
		return new EgtbCopyTask(this);
	}
	
	@Override	
	protected ListAdapter createMoveListAdapter(NotationGame aGameNotation)
	{
		return new MoveListAdapter(this, aGameNotation);
	}
	
	@Override
	protected void openFile(View v)
	{
		GameDatabase gdb = new GameDatabase(this);
		// Saved games are fetched with the current view's rule description id, the same id used
		// when game rows are inserted and updated.
		long descriptionID = ((CheckersBoardView)m_gameView).ruleDesc().descriptionID();
		List g = gdb.getTopList(this, 0, descriptionID);
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.CheckersDialog));
		builder.setTitle(R.string.selectGame);
		Dialog d;
		// With a null or empty list, the dialog shows two white text lines instead of a game list.
		if (g == null || g.size() <= 0) 
		{
			LinearLayout root = new LinearLayout(this);
			root.setOrientation(LinearLayout.VERTICAL);
			int ids[] = new int[] { R.string.noGamePresent, R.string.howToSaveGames };
			for (int i = 0; i < ids.length; ++i)
			{
				TextView text = new TextView(this);
				text.setTextColor(android.graphics.Color.WHITE);
				text.setText(ids[i]);
				root.addView(text);
			}
			builder.setView(root);
			d = builder.create();
		}
		else
		{
			ListView mainView = new ListView(this);
			GameListAdapter adapter = new GameListAdapter(this, g);
			mainView.setAdapter(adapter);
			builder.setView(mainView);
			d = builder.create();
			// The listener is created after builder.create() because it needs the dialog instance,
			// which it receives together with this activity.
			SavedGameListListener savedGameListListener = new SavedGameListListener(this, d);
			mainView.setOnItemClickListener(savedGameListListener);
			mainView.setOnItemLongClickListener(savedGameListListener);
		}
		d.show();
	}

	@Override
	protected String traceEventMsg()
	{
		// s is built step by step, so if a later call throws, the text built so far is still
		// returned. For the custom rule, the full rule description is appended.
		String s = "";
		try
		{
			s = " Rule:" + CheckersPreferences.instance(this).checkersRule().toString();
			// Custom rule !!
			if (CheckersPreferences.instance(this).checkersRule() == CheckersRule.custom)
				s += " " + RulesProvider.instance(CheckersPreferences.instance(this).checkersRule(), this).getRuleDescription().toString();
			return s;
		}
		catch(Exception e) { return s; }		
	}
	

	@Override
    protected long createGameInDB()
	{
		GameDatabase gdb = new GameDatabase(this);
		long descriptionID = ((CheckersBoardView)m_gameView).ruleDesc().descriptionID();
        // The row starts with a null notation; updateGameInDB later writes the notation for
        // m_idGame or deletes the row.
        long res = gdb.insert(m_names[0], m_names[1], null, descriptionID, new Date());
        return res;
	}
	
	@Override
	public boolean updateGameInDB()
	{
		try
		{
			GameDatabase gdb = new GameDatabase(this);
			// notation stays null when there is no game view, so in that case the row is deleted
			// as well.
			String notation = null;
			if (m_gameView != null)
				notation = m_gameView.notation();
			if (notation != null) // at least one move made
			{
				long descriptionID = ((CheckersBoardView)m_gameView).ruleDesc().descriptionID();
				gdb.update(m_idGame, m_names[0], m_names[1], notation, descriptionID);
			}
			else gdb.delete(m_idGame); // no notation: remove the game from the DB
			return true;
		}
		catch(Exception e) 
		{ 
			// Any failure is logged without rethrowing and reported as false; true means the row
			// was either updated or deleted.
			traceException(e, false, "cannot update the game in DB"); 
			return false; 
		}
	}

	/**
	 * Player bars are CheckersPlayerBar instances built from the name, value and clock mode the
	 * base class passes in.
	 */
	@Override
	protected PlayerBar createPlayerBar(String aName, int aVal, ClockMode aClockMode)
	{ return new CheckersPlayerBar(this, aName, aVal, aClockMode); }
}
