/*
 * Abstract surface view that draws a board game and turns user actions into calls on a game
 * controller, which holds the moves, turns and end-of-game state. Subclasses supply the drawing,
 * the touch handling and the cached drawing resources. drawPosition rebuilds those resources when
 * m_bToDraw is set, locks the surface and hands the canvas to drawPositionToCanvas. Draw offers,
 * resignations and game endings appear as alert dialogs, and their button listeners call back into
 * this view and its game manager. Saved state holds the move-tree notation, the current line of
 * moves and the analysing flag, and initAfterConstructor restores it before the engine starts.
 */
package dorvebex.games.turnBasedGames.controller;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Vector;

import dorvebex.games.turnBasedGames.GameSettings;
import dorvebex.games.turnBasedGames.GameUi;
import dorvebex.games.turnBasedGames.activity.GameActivity;
import dorvebex.res.Strings;
import dorvebex.res.Styles;

public abstract class GameView extends SurfaceView implements SurfaceHolder.Callback, OnTouchListener
{
	/**
	 * Bundle keys shared by onSaveInstanceState and restoreState, so both must use the same
	 * constants.
	 */
	final String ANALYSING	= "analysing";
	final String MOVES_TREE	= "movesTree";
	final String MOVES_LINE	= "movesLine";
	/**
	 * Kept so that a second game end shows no extra dialog while one is still on screen.
	 */
	private Dialog		m_endGameDialog = null;
	/**
	 * Set while a draw proposal exists; DrawProposalClickListener clears it when a button is
	 * pressed.
	 */
	Dialog				m_dialogPropDraw = null;
	
	final long start = SystemClock.uptimeMillis();
	/**
	 * When true, the next draw rebuilds the cached drawing resources through prepareOfflineDraws
	 * and then clears the flag; refreshView(true), setDrawType and swapSides set it.
	 */
	protected boolean				m_bToDraw;
	
	/**
	 * Board orientation for the subclasses' drawing, toggled by swapSides.
	 */
	protected boolean				m_bSwapSides;
	protected SurfaceHolder			m_oSurfaceHolder;
	protected Rect					m_BoardRect;
	protected Rect					m_ExtBoardRect;
	protected Rect					m_BarRect;
	protected GameController	m_gameController;

	GameStatus 						m_gameStatus;
	dorvebex.games.turnBasedGames.GameUi				m_gameManager;
	protected int					m_nViewHeight;
	protected int					m_nViewWidth;
	/**
	 * -1 before any result and for a draw, otherwise the index of the winning player.
	 */
	protected int					m_lastWinner;
	/**
	 * Zero when unset, because setDesiredHeight stores any value of zero or below as 0.
	 */
	int								m_desiredHeight;
	/**
	 * Set while a resign confirmation exists; ResignClickListener clears it.
	 */
	AlertDialog						m_dialogResign;

	/**
	 * Fields are reset first and then given the arguments, so a null argument leaves its field
	 * null. The manager's turn is reset to player 0 and the controller is linked back to this view
	 * only when they are non-null.
	 */
	@SuppressLint("NewApi")
	public GameView(Context context, dorvebex.games.turnBasedGames.GameUi gameManager, GameController gameController, GameStatus gameStatus)
	{
		super(context);
		
		m_bToDraw		= true;
		m_bSwapSides	= false;
		
		m_BoardRect		= new Rect();
		m_ExtBoardRect	= new Rect();
		m_BarRect		= new Rect();
		
		m_gameStatus	= null;
		m_gameManager		= null;
		m_gameController	= null;
		
		m_lastWinner	= -1;
		m_desiredHeight	= 0;
		m_dialogResign	= null;
		
		m_gameManager		= gameManager;
		m_gameStatus	= gameStatus;
		m_gameController	= gameController;
		
		// reference to the View SurfaceHolder
		m_oSurfaceHolder = getHolder();
		// events of SurfaceHolder are managed by this object
		m_oSurfaceHolder.addCallback(this);
		setOnTouchListener(this);
		if (m_gameManager != null)
			m_gameManager.setTurn((byte)0);
		if (m_gameController != null)
			m_gameController.setGameView(this);
	}
	
	/**
	 * Scales x and y by separate factors, so the aspect ratio can change: a 100x50 bitmap resized
	 * to height 60 and width 200 uses factors 2.0 and 0.6... no, 2.0 for x and 1.2 for y. Note
	 * that height comes before width in the arguments, and the source bitmap is left as it is.
	 */
	public static Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth)
	{
		int width = bm.getWidth();
		int height = bm.getHeight();
		float scaleWidth = ((float)newWidth) / width;
		float scaleHeight = ((float)newHeight) / height;
		// CREATE A MATRIX FOR THE MANIPULATION
		Matrix matrix = new Matrix();
		// RESIZE THE BIT MAP
		matrix.postScale(scaleWidth, scaleHeight);

		// "RECREATE" THE NEW BITMAP
		Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
		
		return resizedBitmap;
	}

	/**
	 * Only an AnalysisGame controller can analyse; any other controller gives false and nothing
	 * changes.
	 */
	public boolean analyse(boolean bOn)
	{
		if (m_gameController instanceof AnalysisGame)
			return ((AnalysisGame)m_gameController).analyse(bOn);
		return false;
	}

	protected abstract void applyMoveToGameStatus(GameStatus gs);

	public void backMove()
	{
		m_gameController.backMove();
	}

	/**
	 * A failure to cancel is ignored, and the reference is cleared either way so that a new end
	 * dialog can be built later.
	 */
	void cancelEndGameDialog()
	{
		if (m_endGameDialog != null)
		{
			try
			{
				m_endGameDialog.cancel();
			}
			catch(Exception e) {}
			m_endGameDialog = null;
		}
	}

	/**
	 * Draws onto a canvas given by the caller. If preparing the resources fails, the error is
	 * traced and nothing is drawn, and a null status falls back to the view's current one.
	 */
	protected void copyGUIPosition2Canvas(Canvas canvas, GameStatus gameStatus)
	{
		try
		{
			if (m_bToDraw)
			{	
				prepareOfflineDraws();
				m_bToDraw = false;
			}
		}
		catch(Exception e)
		{
			if (getContext() instanceof GameActivity)
    		{
				((GameActivity)getContext()).traceException(e, false);
    		}
			return;
		}
		if (gameStatus == null)
			gameStatus = m_gameStatus;
		drawPositionToCanvas(canvas, gameStatus);
	}

	public abstract MoveTree createGameTree();
	
	public int desiredHeight()
	{
		return m_desiredHeight;
	}
	protected abstract void drawMove(GameStatus gameStatus);

	/**
	 * Synchronized so that draws from different threads don't interleave on the surface. Does
	 * nothing until both view dimensions are positive, and prepares the resources before locking
	 * so that copyGUIPosition2Canvas finds the flag already cleared.
	 */
	protected synchronized void drawPosition()
	{
		if (m_nViewHeight <= 0 || m_nViewWidth <= 0) return;
		
		Canvas canvas	= null;
		try
		{
			try
			{
				if (m_bToDraw)
				{
					prepareOfflineDraws();
					m_bToDraw = false;
				}
			}
			catch(Exception e)
	    	{
				if (getContext() instanceof GameActivity)
	    		{
					((GameActivity)getContext()).traceException(e, false);
	    		}
				return;
	    	}
			// lockCanvas gives null when the surface isn't ready; returning then leaves canvas
			// null, so the finally block posts nothing.
			canvas = m_oSurfaceHolder.lockCanvas();
			if (canvas == null) return;
			copyGUIPosition2Canvas(canvas, null);
		}
		finally
		{
			// do this in a finally so that if an exception is thrown
			// during the above, we don't leave the Surface in an
			// inconsistent state
			if (canvas != null)
			{
				m_oSurfaceHolder.unlockCanvasAndPost(canvas);
			}
		}
	}
	protected abstract void drawPositionToCanvas(Canvas c, GameStatus gameStatus);

	public void drawRefused()
	{
		Toast toast = Toast.makeText(getContext(), Strings.refusedDraw, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	public void endedGame(int nWinner)
	{
		m_lastWinner = nWinner;
	}
	
	public void exits()
	{
		m_gameController.exits();
		System.gc();
	}
	
	/**
	 * The controller is marked as ended before the redraw, and a winner of -1 asks the subclass
	 * for the draw result.
	 */
	public void finishGameWithDraw()
	{
		m_gameController.setEndedGame(true);
		drawPosition();
		winnerDialog(-1, 0);			
	}
	
	public GameUi gameManager()
	{
		return m_gameManager;
	}
	
	public GameStatus gameStatus()
	{
		return m_gameStatus;
	}

	protected Move getCurrentMove()
	{
		return m_gameController.getCurrentMove();
	}

	protected ArrayList getMoveList()
	{
		return m_gameController.getMoveList();
	}

	int getViewHeight()
	{
		return m_nViewHeight;
	}

	int getViewWidth()
	{
		return m_nViewWidth;
	}

	public int getWinner()
	{
		return m_lastWinner;
	}

	public void gotoMove(int nMove)
	{
		m_gameController.gotoMove(nMove);
	}

	public void gotoMove(int nTurn, int nMove)
	{
		m_gameController.gotoMove(nTurn, nMove);
	}

	/**
	 * Call after construction: restores the saved game into the controller, then starts the engine
	 * and paints the position.
	 */
	protected void initAfterConstructor(Bundle b)
	{
		restoreState(b);
		m_gameController.initEngine();
		drawPosition();
	}

	protected boolean isHumanTurn()
	{
		return m_gameController.isHumanTurn();
	}

	public boolean isShowAvailableMoves()
	{
		return GameSettings.isShowAvailableMoves();
	}

	public boolean isShowLastMove()
	{
		return GameSettings.isShowLastMove();
	}

	public boolean isShowTouched()
	{
		return GameSettings.isShowTouched();
	}

	public boolean isSoundFX()
	{
		return GameSettings.isSoundFX();
	}

	public boolean isSwapSides()
	{
		return m_bSwapSides;
	}

	public boolean isVibration()
	{
		return GameSettings.isVibration();
	}

	/**
	 * True only while a human is to move and the game has not ended.
	 */
	protected boolean isWaitingForMove()
	{
		return (m_gameController.isHumanTurn() && !m_gameController.isEndedGame());
	}

	public void nextMove()
	{
		m_gameController.nextMove();
	}
	public String notation()
	{
		return m_gameController.notation();
	}
	/**
	 * Builds the notation game on first access and reuses it afterwards.
	 */
	public NotationGame notationGame()
	{
		if (m_gameController.m_notationGame == null)
			m_gameController.buildNotationGame();
		return m_gameController.m_notationGame;
	}
	
	/**
	 * Unlike drawPosition, this path neither checks m_bToDraw nor prepares the cached resources.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		drawPositionToCanvas(canvas, m_gameStatus);
	}

	/**
	 * Returns its own Bundle instead of the superclass state. It holds the tree notation, the
	 * current line as move strings and the analysing flag, which restoreState reads back.
	 */
	@Override
	public Parcelable onSaveInstanceState()
	{
		super.onSaveInstanceState();
		Bundle b = new Bundle();
		b.putString(MOVES_TREE, m_gameController.notation());
		
		ArrayList<String> arrayListMovesString = new ArrayList<String>();
		Vector<Move> movesLine = m_gameController.currentLine();
		for (Move m : movesLine)
			arrayListMovesString.add(m.toString());

		b.putStringArrayList(MOVES_LINE, arrayListMovesString);
		b.putBoolean(ANALYSING, m_gameController.isAnalysing());
		
		return b;
	}
	@Override
	public abstract boolean onTouch(View v, MotionEvent event);

	protected abstract void prepareOfflineDraws();
	/**
	 * Builds a new dialog when none exists or the old one is hidden. It can't be cancelled, so the
	 * player must accept or refuse, and an nTheme of 0 uses the plain context.
	 */
	protected void proposeDraw(int nTheme)
	{
		DialogInterface.OnClickListener listener;
		if (m_dialogPropDraw == null || !m_dialogPropDraw.isShowing())
		{
			listener = new DrawProposalClickListener(this);
			AlertDialog.Builder alert = new AlertDialog.Builder(nTheme != 0 ? new ContextThemeWrapper(getContext(),  nTheme) : getContext() );
			m_dialogPropDraw = alert.setTitle(Strings.draw)
			.setMessage(Strings.proposedDraw)
			.setCancelable(false)
			.setPositiveButton(Strings.acceptDraw, listener)
			.setNegativeButton(Strings.refuseDraw, listener)
			.create();
		}
		m_dialogPropDraw.show();
	}
	
	/**
	 * Parses each saved string with the current status, and a missing or empty list gives null,
	 * not an empty list.
	 */
	ArrayList recoverMoves(Parcelable p, String sKey)
	{
		ArrayList<Move> moves = new ArrayList<Move>();
		ArrayList<String> arrayListMovesString = ((Bundle)p).getStringArrayList(sKey);
		if (arrayListMovesString != null && arrayListMovesString.size() > 0)
		{
			for (String sMove : arrayListMovesString)
				moves.add(m_gameStatus.createMove(sMove));
		}
		return moves.isEmpty() ? null : moves;
	}

	/**
	 * Pass true when the cached drawing resources must be rebuilt before the redraw.
	 */
	public void refreshView(boolean bReCalculate)
	{
		if (bReCalculate)
			m_bToDraw = true;
		drawPosition();
	}

	/**
	 * The dialog, which may be null, is closed before the new game starts.
	 */
	protected void restartGame(GameUi gameManager, DialogInterface di)
	{
		if (di != null)
			di.cancel();
		gameManager.startNewGame(null);
	}

	/**
	 * Order matters: the tree is rebuilt from the notation, then the saved line is replayed, then
	 * analysis is switched. A missing flag reads as false, and a null bundle leaves the controller
	 * unchanged.
	 */
	protected void restoreState(Bundle b)
	{
		if (b != null)
		{
			String sNotation = b.getString(MOVES_TREE);
			m_gameController.setFromNotation(sNotation);
			
			ArrayList<Move> movesLine = recoverMoves(b, MOVES_LINE);
			m_gameController.applyMoveList(movesLine, null);
			
			Boolean bAnalysing = b.getBoolean(ANALYSING);
			m_gameController.analyse(bAnalysing.booleanValue());
		}
	}
	
	protected void setCurrentMove(Move move)
	{
		m_gameController.setCurrentMove(move);
	}

	public void setDesiredHeight(int nDesiredHeight)
	{
		m_desiredHeight = (nDesiredHeight <= 0 ? 0 : nDesiredHeight);
	}

	/**
	 * Every call forces the cached resources to be rebuilt and the board to be redrawn.
	 */
	public void setDrawType(int nDrawType, int nArg)
	{
		m_bToDraw = true;
		drawPosition();
	}



	/**
	 * Redraws only when the controller accepts the notation, and the result reports whether it
	 * did.
	 */
	public boolean setFromNotation(String sGame)
	{
		if (m_gameController.setFromNotation(sGame))
		{
			drawPosition();
			return true;
		}
		return false;
	}

	protected void setGameStatus(GameStatus gameStatus)
	{
		m_gameStatus = gameStatus;
	}
	public void setPause(boolean bPause) { }

	public void setWinner(int nWinner)
	{
		m_lastWinner = nWinner;
	}

	public void startPlay()
	{
		m_gameController.startPlay();
	}

	/**
	 * Paints as soon as the surface exists.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		drawPosition();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) { }

	/**
	 * Changing the orientation invalidates the cached drawing, so the flag is set before the
	 * redraw.
	 */
	public void swapSides()
	{
		m_bSwapSides = !m_bSwapSides;
		m_bToDraw = true;
		drawPosition();
	}

	/**
	 * Null is ignored, and any Throwable from recycle is traced, not rethrown.
	 */
	protected void tryRecycle(Bitmap b)
	{
		try
		{
			if (b != null)
				b.recycle();
		}
		catch(Throwable e)
		{
			if (getContext() instanceof GameActivity)
    		{
				((GameActivity)getContext()).traceException(e, false);
    		}
		}
	}

	public void undoMove()
	{
		m_gameController.undoMove();
	}
	
	/**
	 * In single-player the controller decides, and in two-player the draw is accepted at once.
	 * Bluetooth and online return when offerDraw reports true and otherwise show a refusal, and
	 * analysis always shows a refusal.
	 */
	public void userOfferDraw(int nTheme)
	{
		boolean bAccept = false;
		switch(m_gameController.getGameMode())
		{
			case singlePlayer:
				bAccept = m_gameController.offerDraw();
				break;
			case twoPlayers:
				bAccept = true;
				break;
			case bluetooth:
			case online:
				if (m_gameController.offerDraw())
					return;
				break;
			case analysis:
				break;
		}
		if (bAccept)
			finishGameWithDraw();
		else
			drawRefused();
	}
	
	public void userResign(int nThemeID)
	{
		userResign(nThemeID, false);
	}

	/**
	 * Does nothing while a resign dialog is showing. A forced resignation goes straight to the
	 * winner dialog without asking; otherwise a confirmation dialog is built whose buttons go to
	 * ResignClickListener.
	 */
	public void userResign(int nThemeID, boolean bForceResign)
	{
		if (m_dialogResign == null || !m_dialogResign.isShowing())
		{
			DialogInterface.OnClickListener listener = new ResignClickListener(this);
			if (bForceResign)
			{
				winnerDialog((m_gameController.player((byte)0).kind == PlayerKind.Human ?  0 : 1), 0);
			}
			else
			{
				m_dialogResign = new AlertDialog.Builder(nThemeID != 0 ? new ContextThemeWrapper(getContext(),  nThemeID) : getContext())
				.setTitle(Strings.resign)
				.setMessage(Strings.resignConfirmation)
				.setPositiveButton(Strings.resign, listener)
				.setNegativeButton(Strings.no, listener)
				.create();
				m_dialogResign.show();
			}
		}
	}
	/**
	 * Subclasses show the result, and a negative winner stands for a draw.
	 */
	public abstract void winnerDialog(int nWinner, int nWinnerByBorderRemoval);
	/**
	 * Records the winner and redraws, ignoring any draw error, then shows an end dialog only if
	 * none is on screen.
	 */
	public void winnerDialogGeneral(int nWinner, String sPostMessageText)
	{
		m_lastWinner = nWinner;
		
		try
		{
			drawPosition();
		}
		catch(Exception e) {}
		
		if (m_endGameDialog == null || !m_endGameDialog.isShowing())
		{
			try
			{
				String 	sTitle = null;
				
				m_gameManager.setEndedGame();

				String sMessage;
				// A negative winner, such as -1 from finishGameWithDraw, means a draw.
				if (nWinner < 0)
				{
					sTitle = m_gameManager.getEndGameDrawTitle();
					sMessage = m_gameManager.getStringDraw() + "\n";
				}
				else
				{
					// Analysis mode uses a generic title; otherwise the title depends on whether
					// the winning player is human.
					if (m_gameController.getGameMode() == GameMode.analysis)
						sTitle = m_gameManager.getEndGameGenericTitle();
					else
						sTitle = m_gameController.player((byte)nWinner).kind == PlayerKind.Human ? m_gameManager.getEndGamePlayerWinTitle() : m_gameManager.getEndGamePlayerLoseTitle();
					String sPlayerName = m_gameManager.getPlayersNames()[nWinner];
					
					sMessage = "";
					// The format string gets the winner's name as its only argument, and without
					// it an English fallback is used.
					String sDefault = ( m_gameManager.getPlayerWinIn2PlayerModeString() );

					if (sDefault != null)
						sMessage += String.format(sDefault, sPlayerName);
					else
						sMessage += "The Winner: " + sPlayerName;
					sMessage += "\n";
				}
				if (sPostMessageText != null && sPostMessageText.length() > 0)
					sMessage += "\n" + sPostMessageText;
				EndGameClickListener listener = new EndGameClickListener(this);
				AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(getContext(), Styles.AlertDialogCustom) );
				// Analysis gets only the go-back button. Other modes get exit and go back, and
				// only single-player and two-player games add restart, which EndGameClickListener
				// handles as its positive button.
				if (m_gameController.getGameMode() != GameMode.analysis)
				{
					alert.setNegativeButton(Strings.exit, listener)
						 .setNeutralButton(Strings.goBackToGame, listener);
					if (m_gameController.getGameMode() == GameMode.singlePlayer || m_gameController.getGameMode() == GameMode.twoPlayers)
						alert.setPositiveButton(Strings.restart, listener);
				}
				else
					alert.setNeutralButton(Strings.goBackToGame, listener);
				if (sTitle != null)
					alert.setTitle(sTitle);
				if (sMessage != null)
					alert.setMessage(sMessage);
				// Any failure while the dialog is built is swallowed, and m_endGameDialog then
				// keeps its old value.
				m_endGameDialog = alert.show();
			}
			catch(Exception e)
			{
			}
		}
	}
}
