/*
 * Abstract base that keeps a two-player turn-based game in step across the view's GameStatus, a
 * stack of earlier statuses, a MoveTree of played lines, a NotationGame whose half-move counter
 * marks the position, and the engine's legal-move list. A forward step snapshots the status, steps
 * the tree, applies the move, tells the engine with a DoMove command, recomputes legal moves and
 * runs checkIfGameEnded. backMove and undoMove pop snapshots and tell the engine UndoMove.
 * setGameView must run before any navigation, since it creates the tree and most methods
 * dereference the view. Subclasses supply passing, pausing and turn detection.
 */
package dorvebex.games.turnBasedGames.controller;

import android.os.Handler;

import dorvebex.MathUtils;
import dorvebex.games.turnBasedGames.EngineCommand;
import dorvebex.games.turnBasedGames.GameEngine;
import dorvebex.games.turnBasedGames.GameHost;
import dorvebex.games.turnBasedGames.GameResult;
import dorvebex.games.turnBasedGames.activity.BaseActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

/**
 * Base game controller class
 * 
 */
public abstract class GameController {
    /**
     * Stays null until setGameView; backMove, nextMove and undoMove return 0 while it is null, and
     * the other methods assume it is set.
     */
    protected GameView m_gameView = null;
    protected GameEngine m_engine = null;
    /**
     * Stack of GameStatus clones, each taken just before a move is applied, so the last element is
     * the position before the latest move.
     */
    protected LinkedList m_boardHistory = new LinkedList();
    /**
     * Refilled by the engine's computeMoveList after every position change; its size is what the
     * navigation methods return.
     */
    protected ArrayList m_lMoveList = new ArrayList();
    /**
     * Holds the move being applied; the navigation methods clear it once the move has been
     * recorded and applied.
     */
    private Move m_oCurrentMove = null;
    /**
     * Reset to null whenever the position changes, so an analysis result never outlives its
     * position.
     */
    protected Move m_analyzeMove = null;
    protected int m_analyzedScore = 0;
    protected boolean m_bEndedGame = false;
    /**
     * Set when the side to move has no legal move; PassMoveReset clears it two seconds later.
     */
    protected boolean m_bPassMove = false;
    protected MoveTree m_gameTree;
    /**
     * Its half-move counter is the position index that gotoMove compares against.
     */
    protected NotationGame m_notationGame;
    protected boolean m_analysing = false;
    final static String s_dots = "...";
    /**
     * Created on the thread that builds the controller and used only to post the delayed
     * PassMoveReset.
     */
    private Handler m_handler = new Handler();
    /**
     * Indexed by side 0 and 1; offerDraw reads both entries, so both must be filled before it is
     * called.
     */
    PlayerInfo[] m_players = new PlayerInfo[2];
    
    GameMode m_eGameMode;

    /*-------------------------------------------------------------------------*/
    /**
     * Constructor
     */
    public GameController( GameMode p_eGameMode, GameEngine p_oEngine,
					GameStatus a_oInitialStatus) {
    	m_gameView = null;
        m_engine = p_oEngine;
        m_eGameMode = p_eGameMode;
    }

    /*-------------------------------------------------------------------------*/
    /**
     * getter of m_analyzeMove
     */
    public Move AnalyzeMove( )
    { return m_analyzeMove; } 

    /*-------------------------------------------------------------------------*/
    /** 
     * The opponent accepted your draw offer
     */
    protected void acceptedDraw() {
    }

    /*-------------------------------------------------------------------------*/
    /**
     * Play many move in background until value of iAnalyse is set to 0
     */
    public boolean analyse( boolean a_bOnOff  ) {
        return false;
    }

    /*-------------------------------------------------------------------------*/
    /**
     * apply the result of the win/draw/lose check before drawing the game
     */
    protected void applyInfoAfterMove(int moveCount) {
    }

    /*-------------------------------------------------------------------------*/
    /**
     * Apply the current move to board status and update analyzer
     */
    public int applyMove() {
        gameView().gameStatus().getBookMove( m_lMoveList, 
                        m_engine.getLevel() );
        // While a pass is in progress the position is redrawn before the next move is recorded.
        if( m_bPassMove )
        	this.drawPosition();
        m_engine.setComputing( false, false );
        int moveCount = 0;
        // After the game has ended nothing is recorded, and 0 is returned.
        if( m_bEndedGame == false ) {
            m_gameView.drawMove( gameView().gameStatus() );
            try {
                // The snapshot is taken before the move changes the status, so backMove can
                // restore exactly this position.
                m_boardHistory.add( (GameStatus)m_gameView.gameStatus().clone() );
                m_gameTree.gotoChild( (Move)m_oCurrentMove.clone(), true );
                // Rebuilding the notation resets its counter, so the saved value plus one is
                // stored; for example, 4 becomes 5.
                int saveHalfMove = m_notationGame.halfMove();
                m_notationGame = m_gameTree.notationGame( m_notationGame, m_gameView.gameStatus() );
                m_notationGame.setHalfMove( saveHalfMove + 1 );
            }
            catch( CloneNotSupportedException cnse ) { traceException( cnse, true ); }
            m_gameView.applyMoveToGameStatus(m_gameView.gameStatus());
            m_gameView.gameManager().setTurn( m_gameView.gameStatus().getPlayerToMove() );
            // Cleared only after the tree holds its own clone of the move.
            m_oCurrentMove.clear();
            m_engine.setStatus( gameView().gameStatus(), EngineCommand.DoMove.ordinal() );
            moveCount = m_engine.computeMoveList( m_lMoveList );
            drawPosition();
            // The game is not over but the side to move has none, so that side must pass.
            if( checkIfGameEnded( moveCount ) == false  &&  moveCount == 0 ) {
            	m_bPassMove = true;
            	try {
            		passMove();	
            		drawPosition();
            		// The flag stays true for two seconds so the view can show the pass.
            		m_handler.postDelayed(new PassMoveReset( this ), 2000);
            	}
            	catch( Exception e ) {
            		m_bPassMove = false;
            	}
                // Runs again so the pass itself goes through the same recording path; its result
                // is discarded, and this call returns 0.
                applyMove();
            }
        }
        return moveCount;
    }

    /*-------------------------------------------------------------------------*/
    /**
     * setup board by playing the passed moves; the moves of the second list
     * are added to the current line without being played
     */
	protected void applyMoveList( List<Move> moveList, List<Move> currentLineMoves ) {
		m_boardHistory.clear();
		m_gameTree.gotoRoot();
		m_gameView.gameStatus().reset();
		m_engine.setStatus( gameView().gameStatus(), EngineCommand.Init.ordinal() );

		int moveCount = 0;
		
		if( moveList != null ) {
				for( Move move : moveList ) {
					++moveCount;
					try {
						Move newMove = (Move)(move).clone();
						m_boardHistory.add( (GameStatus)m_gameView.gameStatus().clone() );
						m_gameTree.gotoChild( newMove, true );
						// The view applies this move to the status in the next step; it is cleared
						// afterwards.
						m_oCurrentMove = (Move)newMove.clone();
					}
					catch( CloneNotSupportedException cnse ) { 
						traceException( cnse, true );
						// A clone failure stops the replay, leaving the board at the last move
						// that did apply.
						return;
					}
					m_gameView.applyMoveToGameStatus(m_gameView.gameStatus());
					m_gameView.gameManager().setTurn( m_gameView.gameStatus().getPlayerToMove() );
					m_oCurrentMove.clear();
					m_engine.setStatus( gameView().gameStatus(), EngineCommand.DoMove.ordinal() );					
				}
			}

		// Remembers the replayed position so the extra line can be attached below it without
		// moving the board.
		MoveNode currentPosition = m_gameTree.current();
		
		if( currentLineMoves != null ) {
			for( Move move : currentLineMoves ) {
				try {
					Move newMove = (Move)(move).clone();
					m_gameTree.gotoChild( newMove, true ); 
				}
				catch( CloneNotSupportedException cnse ) { 
					traceException( cnse, true );
					return;
				}
			}
		}
		
		// Steps back to the replayed position; the extra moves stay in the tree as its current
		// line.
		m_gameTree.setCurrent( currentPosition );
		m_notationGame = m_gameTree.notationGame( m_notationGame, m_gameView.gameStatus() );
		// The counter equals the number of replayed moves; for example, 3 replayed moves give 3.
		m_notationGame.setHalfMove( moveCount );
		int moveCnt = m_engine.computeMoveList( m_lMoveList );
		checkIfGameEnded( moveCnt );
		this.drawPosition();
	}

    /*-------------------------------------------------------------------------*/
    /**
     * back of one move
     */
    public int backMove() {
        if( m_gameView == null )
            return 0;
        int iLenght = 0;
        // Keeps popping while the restored position has no legal move, so positions where a side
        // had to pass are skipped over.
        while( iLenght == 0 && m_boardHistory.size() > 0 ) {
            m_bEndedGame = false;
            GameStatus statusToSet = (GameStatus)m_boardHistory.removeLast();
            if (statusToSet != null) {
                m_gameTree.gotoParent();
                m_gameView.setGameStatus( statusToSet );
                m_gameView.getCurrentMove().clear();
                m_analyzeMove = null;
                m_engine.setStatus( gameView().gameStatus(), EngineCommand.UndoMove.ordinal() );
                iLenght = m_engine.computeMoveList( m_lMoveList );
                m_notationGame.decHalfMove();
                // Can mark the game ended again if the restored position is itself final.
                checkIfGameEnded( iLenght );
            }
        }
        m_gameView.gameManager().setTurn( m_gameView.gameStatus().getPlayerToMove() );
        drawPosition();
        return iLenght;
    }

    /*-------------------------------------------------------------------------*/
    /**
     * Rebuild the notation game from the move tree
     */
    public NotationGame buildNotationGame() {
        m_notationGame = m_gameTree.notationGame( m_notationGame, m_gameView.gameStatus() );
        return m_notationGame;
    }

    /*-------------------------------------------------------------------------*/
    /**
     * Check if game is ended and eventually complete information
     */
    protected boolean checkIfGameEnded( int p_iMoveLength ) {
        // Asks the engine for a result, updates the view's winner and returns true only when the
        // result is a win, draw or loss.
        boolean result = false;
		// The argument tells the engine whether the side to move has any legal move.
		int resultValue = m_engine.checkWinDrawLose(  p_iMoveLength != 0 );
        // Only the low byte picks the GameResult; for example, 0x0102 selects values()[2]. The
        // full value still goes to applyInfoAfterMove and winnerDialog.
        GameResult    eResult = GameResult.values()[ resultValue & 0xff  ]; 
        applyInfoAfterMove( resultValue );
        if (eResult != GameResult.None) {
            byte winSide = 
            		m_gameView.gameStatus().getPlayerToMove();
            m_bEndedGame = false;
            switch( eResult ) {
            	case Win:
    				winSide = m_gameView.gameStatus().getPlayerToMove();
            		m_bEndedGame = true;
            		break;
            	case Draw:
            			m_bEndedGame = true;
            		// A draw has no winning side, so -1 is used.
            		winSide = -1;
            		break;
            	case Lose:
            		// The side that is not to move wins; for example, player 0 to move gives side
            		// 1.
            		winSide = (byte)(1 - m_gameView.gameStatus().getPlayerToMove());
            		m_bEndedGame = true;
            		break;
            	default:
            		m_bEndedGame = false;
            }
            if( m_bEndedGame ) {
            	m_gameView.setWinner( winSide );
            	m_gameView.endedGame( winSide );
            	drawPosition();
            	// A turn of -1 leaves neither side to move once the game has ended.
            	m_gameView.gameManager().setTurn( (byte)-1 );
            	m_gameView.winnerDialog( winSide, resultValue );
            	result = true;
            }
        } else { // if game is not ended
        	m_gameView.setWinner( -1 );
        	if( m_eGameMode == GameMode.online ) {
        		
        	}
        }
        return result;
    }

    /*-------------------------------------------------------------------------*/
    /**
     * Return path from root to current position
     */
    public Vector currentLine() {
        return m_gameTree.movesToCurrent();
    }

    /*-------------------------------------------------------------------------*/
    /**
     * dots for move notation string
     */
    String dots() {
        return s_dots;
    }

    /*-------------------------------------------------------------------------*/
    /**
     * Called for the methods who does not change the point status to notify the
     * active view the draw operations
     */
    protected void drawPosition() {
        m_gameView.drawPosition();
    }

    /*-------------------------------------------------------------------------*/
    /**
     * does nothing in the base class
     */
    public void exits() {
    }

    /*-------------------------------------------------------------------------*/
    /**
     * getter of m_gameView
     */
    public GameView gameView() {
        return m_gameView;
    }

    /*-------------------------------------------------------------------------*/
    /**
     * @return CurrentMove
     */
    public Move getCurrentMove() {
        return m_oCurrentMove;
    }

    /*-------------------------------------------------------------------------*/
    /**
     * getter of m_eGameMode
     */
    public GameMode getGameMode() {
        return m_eGameMode;
    }

    /*-------------------------------------------------------------------------*/
    /**
     * getter of m_lMoveList
     */
    public ArrayList getMoveList() {
        return m_lMoveList;
    }

    /*-------------------------------------------------------------------------*/
    /**
     * goto a specific half move
     */
    public void gotoMove( int p_iHalfMove ) {
        gotoMove( p_iHalfMove, -1 );
    }

    /*-------------------------------------------------------------------------*/
    /**
     * goto a specific half move and branch
     */
    public void gotoMove( int p_iHalfMove, int p_iBranch ) {
        while( m_notationGame.halfMove() > p_iHalfMove ) {
            backMove();
        }
        while( m_notationGame.halfMove() < p_iHalfMove ) {
        	nextMove();
        }
        // The final step marks the chosen branch as the current line; when p_iBranch is -1 it
        // follows the existing current line.
        if( m_notationGame.halfMove() == p_iHalfMove ) {
        	nextMove( p_iBranch );
        }
    }

    /*-------------------------------------------------------------------------*/
    /**
     * Initialize engine by passing to it the current status
     */
    public void initEngine() {
        m_engine.setStatus( gameView().gameStatus(), EngineCommand.Init.ordinal()  );
        m_engine.computeMoveList( m_lMoveList );
    }
    
    /*-------------------------------------------------------------------------*/    
    public boolean isAnalysing() { return m_analysing; }

    /*-------------------------------------------------------------------------*/
    /**
     * getter of m_bEndedGame
     */
    public boolean isEndedGame() {
        return m_bEndedGame;
    }
    
    /*-------------------------------------------------------------------------*/
    /**
     * Return true if a human player is to move
     */
    protected abstract boolean isHumanTurn();
    
    /*-------------------------------------------------------------------------*/
    /**
     * getter of m_bPassMove
     */
    public boolean isPassMove() {
        return m_bPassMove;
    }

    /*-------------------------------------------------------------------------*/
    /**
     * advance one move along the current line of the moves tree
     */
    public int nextMove() {
    	return nextMove( -1 );
    }
    
    /*-------------------------------------------------------------------------*/
    /**
     * advance one move along moves tree
     */
    public int nextMove(int p_iBranch ) {
        if( m_gameView == null )
            return 0;
        int iLenght = 0;

        try {
            // At a leaf, nothing moves, but the move list and end check below still run for the
            // unchanged position.
            if( m_gameTree.hasChild() ) {
            	if( p_iBranch < 0 )
            		m_oCurrentMove = (Move)m_gameTree.gotoChild().move().clone();
            	else
            		m_oCurrentMove = (Move)m_gameTree.gotoChild( p_iBranch, true ).move().clone();
                m_boardHistory.add( 
                            (GameStatus)m_gameView.gameStatus().clone() );
                m_gameView.applyMoveToGameStatus(m_gameView.gameStatus());
                m_notationGame.incHalfMove();
                m_oCurrentMove.clear();
                m_analyzeMove = null;
                m_engine.setStatus( 
                        gameView().gameStatus(),
                                    EngineCommand.DoMove.ordinal() );
            }
            // Runs even at a leaf, so a call on the last position still refreshes the move list
            // and end state.
            iLenght = m_engine.computeMoveList( m_lMoveList );
            checkIfGameEnded( iLenght );
        } catch( CloneNotSupportedException cnse ) { traceException( cnse, false ); }
        // Choosing a branch changes the current line, so the notation is rebuilt; the counter is
        // restored because rebuilding resets it.
        if( p_iBranch >= 0 ) {
            int saveHalfMove = m_notationGame.halfMove();
            m_notationGame = m_gameTree.notationGame( m_notationGame, m_gameView.gameStatus() );
            m_notationGame.setHalfMove( saveHalfMove );
        }
        m_gameView.gameManager().setTurn( m_gameView.gameStatus().getPlayerToMove() );
        drawPosition();
        return iLenght;
    }

    /*-------------------------------------------------------------------------*/
    /**
     * notation
     */
    public String notation() {
    	return m_gameTree.notation( m_gameView.gameStatus() );
    }

    /*-------------------------------------------------------------------------*/
    /** 
     * The opponent has offered you a draw
     */
    public boolean offerDraw() {
    	if( m_players[ 0 ].kind == PlayerKind.Human && m_players[ 1 ].kind == PlayerKind.Human ) {
    		return true;
    	}
    	else {
    		// ask the first cpu player, if any
        	for( int i = 0; i < 2; ++i ) {
        		if( m_players[ i ].kind == PlayerKind.CPU ) {
        			return m_engine.isDrawAcceptable( i );
        		}
        	}
    	}
    	return false;
    }

    /*-------------------------------------------------------------------------*/
    /**
     * Write a 'passmove' string to game notation corresponding move and advance
     * of half move
     */
    protected abstract void passMove();
    
    /*-------------------------------------------------------------------------*/
    /**
     * getter of the PlayerInfo of a side
     */
    public PlayerInfo player( byte p_bSide ) {
    	// The side is used directly as an array index, so only 0 and 1 are valid.
    	return this.m_players[p_bSide];
    }

    /*-------------------------------------------------------------------------*/
    /**
     * getter of the PlayerInfo of a side
     */
    public PlayerInfo player( int p_iSide ) {
    	return player( (byte)p_iSide );
    }
    
    /*-------------------------------------------------------------------------*/
    /** 
     * communicate to the opponent that you resign
     */
    public void resign() {
    }

    /*-------------------------------------------------------------------------*/
    /**
     * Set m_oCurrentMove
     */
    public void setCurrentMove( Move p_oMove ) {
        m_oCurrentMove = p_oMove;
    }

    /*-------------------------------------------------------------------------*/
    /**
     * setter of m_bEndedGame
     */
    public void setEndedGame( boolean p_bOnOff ) {
        m_bEndedGame = p_bOnOff;
    }

    /*-------------------------------------------------------------------------*/
    /**
     * setup board according to passed move string list of letters and number
     */
    boolean setFromNotation( String p_oStrNot ) {
        // board to start position
        gameView().gameStatus().reset();
        if( p_oStrNot != null ) {
        	m_gameTree.setFromNotation( (BaseActivity)m_gameView.getContext(), p_oStrNot, m_gameView.gameStatus() );
        }
        m_boardHistory.clear();
        buildNotationGame();
        // Init engine
        initEngine();
        return true;
    }

    /*-------------------------------------------------------------------------*/
    /**
     * Set up initial status
     */
    public void setGameView( GameView p_oGameView  ) {
    	m_gameView = p_oGameView;
    	m_gameTree = m_gameView.createGameTree();
    }

    /*-------------------------------------------------------------------------*/
    /**
     * Pause auto demo
     */
    public abstract void setPause( boolean p_bVar );
    
    /*-------------------------------------------------------------------------*/
    /**
     * does nothing in the base class. To be derived in derived classes
     */
    public  void startPlay() {
    }

    /*-------------------------------------------------------------------------*/
    /**
     * tracing on output exceptions
     */
    protected void traceException(Throwable e, boolean exitApp)
    {
  	  if( m_gameView == null )
  		  return;
      if( m_gameView.getContext() != null  &&  m_gameView.getContext() instanceof GameHost )
    	  ((GameHost)m_gameView.getContext()).traceException( e, false );
      else if( m_gameView.getContext() != null  &&  m_gameView.getContext() instanceof BaseActivity  )
          ((BaseActivity)m_gameView.getContext()).traceException( e, false );
    }

    /*-------------------------------------------------------------------------*/
    /**
     * undo the last move
     */
    public int undoMove() {
        if( m_gameView == null )
            return 0;
        int iLenght = 0;
        while( iLenght == 0  &&  m_boardHistory.size() > 0 ) {
            m_bEndedGame = false;
            GameStatus statusToSet = (GameStatus)
										m_boardHistory.removeLast();
            if( statusToSet != null ) {
            	m_gameTree.undoMove();
            	// Player 0 to move in the restored position means the undone ply was the first one
            	// in its notation entry, so the whole entry is removed; otherwise only its second
            	// ply is cleared.
            	if( statusToSet.getPlayerToMove()  ==  0 ) {
            		m_notationGame.moves().remove( m_notationGame.moves().size() - 1 );
                }
                else {
                	m_notationGame.lastMove().setPly( 1, null );
                }
                m_notationGame.decHalfMove();
                m_gameView.setGameStatus( statusToSet );
                m_gameView.getCurrentMove().clear();
                m_engine.setStatus( gameView().gameStatus(), EngineCommand.UndoMove.ordinal() );
                iLenght = m_engine.computeMoveList( m_lMoveList );
                m_analyzeMove = null;
                drawPosition();
                // Pauses 100 ms after each popped position so each intermediate redraw can be
                // seen.
                int iMilliseconds = 100;
                MathUtils.trySleep( iMilliseconds  );
            }
        }
        m_gameView.gameManager().setTurn( m_gameView.gameStatus().getPlayerToMove() );
        drawPosition();
        return 1;
    }
}
