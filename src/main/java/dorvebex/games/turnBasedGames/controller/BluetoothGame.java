/*
 * Controller for a game against a player on another device: the local side is Human, the remote
 * side is Bluetooth, and the constructor decides which one moves first. Local moves are sent as
 * text messages before being applied, while incoming messages reach one shared static
 * BluetoothMessageHandler, which calls back into this controller to apply remote moves or open the
 * draw, rematch, resign, leave and connection-error dialogs. The dialog buttons are small listener
 * classes that send the reply over m_connection and update the view.
 */
package dorvebex.games.turnBasedGames.controller;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;

import dorvebex.games.turnBasedGames.GameEngine;
import dorvebex.games.turnBasedGames.bluetooth.BluetoothGameManager;
import dorvebex.games.turnBasedGames.connection.GameConnection;
import dorvebex.res.Strings;
import dorvebex.res.Styles;

public abstract class BluetoothGame extends GameController {

	GameConnection m_connection;

	BluetoothGameManager m_connectionManager;

	/**
	 * Shared by every instance; each new controller rebinds it, so messages go to the most
	 * recently created game.
	 */
	static BluetoothMessageHandler s_GameHandler = null;

	public BluetoothGame(GameEngine engine, GameStatus gameStatus, boolean localfirst, BluetoothGameManager connectionManager) {
		super(GameMode.bluetooth, engine, gameStatus);

		if (s_GameHandler == null)
			s_GameHandler = new BluetoothMessageHandler(this);
		else
			s_GameHandler.setController(this);

		m_players[0] = new PlayerInfo(localfirst ? PlayerKind.Human : PlayerKind.Bluetooth, (byte)0);
		m_players[1] = new PlayerInfo(localfirst ? PlayerKind.Bluetooth : PlayerKind.Human, (byte)1);

		m_connectionManager = connectionManager;
		m_connection = m_connectionManager.getGameConnection();
		// The connection is given the shared handler so that received bytes are delivered to it.
		m_connectionManager.getGameConnection().setReceiverHandler(s_GameHandler, 0);
	}

	@Override
	protected void applyInfoAfterMove(int nEffectiveMoveCount) { }
	
	@Override
	public void exits() {
		super.exits();
	}

	@Override
	protected boolean isHumanTurn() {
		return (player(m_gameView.gameStatus().getPlayerToMove()).kind == PlayerKind.Human);
	}

	@Override
	public int applyMove() {
		// Only moves of the local player are sent; a move received from the opponent is applied
		// through this same method but is not echoed back.
		if (m_players[m_gameView.gameStatus().getPlayerToMove()].kind == PlayerKind.Human)
			this.publishMoveToNetwork();

		return( super.applyMove());
	}

	/**
	 * Set once the opponent-left dialog is shown, so a later connection error adds no second
	 * dialog; OpponentLeaveListener clears it.
	 */
	boolean m_bOpponentLeaveDialog = false;

	protected void connectionErrorDialog() {
		if (!m_bOpponentLeaveDialog) {
			new AlertDialog.Builder(new ContextThemeWrapper(m_gameView.getContext(), Styles.AlertDialogCustom)).setTitle(Strings.connectionError)
			.setMessage(Strings.connectionErrorMsg).setCancelable(false).
			setPositiveButton(Strings.ok, new QuitGameListener(this)).create().show();
			// The game connection is cancelled right after the error dialog is shown; its OK
			// button then quits the game.
			m_connectionManager.cancelGameConnection();
		}
	}


	protected void opponentLeaveDialog() {
		m_bOpponentLeaveDialog = true;
		new AlertDialog.Builder(new ContextThemeWrapper(m_gameView.getContext(), Styles.AlertDialogCustom)).setTitle(Strings.opponentLeave)
		.setMessage(Strings.opponentLeaveMsg).setCancelable(false).
		setPositiveButton(Strings.ok, new OpponentLeaveListener(this)).create().show();
	}

	protected void opponentProposeRematchDialog() {
		new AlertDialog.Builder(new ContextThemeWrapper(m_gameView.getContext(), Styles.AlertDialogCustom)).setTitle(Strings.opponentProposeRematch)
		.setMessage(Strings.opponentProposeRematchMsg).setCancelable(false).
		setPositiveButton(Strings.ok, new AcceptRematchListener(this)).
		setNegativeButton(Strings.no, new RefuseRematchListener(this)).create().show();
	}

	protected void opponentRefuseRematchDialog() {
		new AlertDialog.Builder(new ContextThemeWrapper(m_gameView.getContext(), Styles.AlertDialogCustom)).setTitle(Strings.opponentRefuseGame)
		.setMessage(Strings.opponentRefuseGameMsg).setCancelable(false).
		setPositiveButton(Strings.ok, new DismissDialogListener(this)).create().show();
	}

	protected void opponentProposeDraw() {
		new AlertDialog.Builder(new ContextThemeWrapper(m_gameView.getContext(), Styles.AlertDialogCustom)).setTitle(Strings.proposedDraw)
		.setMessage(Strings.offerDrawReceived).setCancelable(false).
		setPositiveButton(Strings.acceptDraw, new AcceptDrawListener(this)).
		setNegativeButton(Strings.refuseDraw, new RefuseDrawListener(this)).create().show();
	}

	@Override
	public boolean offerDraw() {
		boolean bOffered = false;
		// Returns false when there is no connection, so the caller can tell the offer was not
		// sent.
		if (m_connection != null) {
			m_connection.sendMessage(BluetoothGameManager.CMD_PLAY_PROPOSE_DRAW);
			bOffered = true;
		}
		return bOffered;
	}

	@Override
	public void resign() {
		super.resign();

		if (m_connection != null)
			m_connection.sendMessage(BluetoothGameManager.CMD_PLAY_RESIGN);

	}

	public void opponentResign() {
		m_gameView.userResign(Styles.AlertDialogCustom, true);
	}

	/**
	 * Taking moves back is not allowed in this mode; 0 moves are undone.
	 */
	@Override
	public int undoMove() {
		return 0;
	}

	protected void publishMoveToNetwork() {
		if (m_bPassMove)
			return;

		Move mv = null;
		try {
			mv = (Move)m_gameView.getCurrentMove().clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		
		// The receiving handler strips CMD_PLAY_MOVE from the front of the message and passes the
		// rest to setFromString.
		String sMoveMsg = "<PLAY> MOVE  " + mv.toString();
		m_connection.sendMessage(sMoveMsg);
	}

	@Override
	protected abstract void passMove();
	
}
