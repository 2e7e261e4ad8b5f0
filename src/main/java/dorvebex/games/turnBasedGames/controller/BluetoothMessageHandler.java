/*
 * Android Handler that turns received Bluetooth bytes into controller actions. Each message is
 * decoded to a string and matched first on the special prefix, where only the connection-error
 * command is acted on, then on the play prefix, where the move, draw, resign, leave and rematch
 * commands each call one controller method or view action. The controller is held weakly and
 * swapped by setController, so a message arriving after the controller is gone is ignored.
 */
package dorvebex.games.turnBasedGames.controller;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

import dorvebex.games.turnBasedGames.bluetooth.BluetoothGameManager;

public class BluetoothMessageHandler extends Handler {

	/**
	 * Weak, so this handler does not keep a controller reachable; get() returns null once it is
	 * collected.
	 */
	WeakReference m_refController = null;

	public BluetoothMessageHandler(BluetoothGame controller) {
		setController(controller);
	}

	@Override
	public synchronized void handleMessage(Message msg) {

		// Both methods are synchronized, so a controller swap cannot happen in the middle of a
		// message.
		BluetoothGame controller = ((BluetoothGame)m_refController.get());
		if (controller != null) {
	        byte[] b = (byte[])msg.obj;
	        String sMsg = new String(b);
	
	        if (sMsg.startsWith(BluetoothGameManager.CMD_PREFIX_SPECIAL)) {
				if (sMsg.equalsIgnoreCase(BluetoothGameManager.CMD_CONNECTION_ERROR))
					controller.connectionErrorDialog();
		    }
	        
	        else if (sMsg.startsWith(BluetoothGameManager.CMD_PREFIX_PLAY)) {
	
				if (sMsg.startsWith(BluetoothGameManager.CMD_PLAY_MOVE)) {
					
					// For a move message, the part after CMD_PLAY_MOVE is parsed into the view's
					// current move, which applyMove then plays.
					sMsg = new String(b).substring(BluetoothGameManager.CMD_PLAY_MOVE.length());
					controller.gameView().getCurrentMove().setFromString(sMsg);
					controller.applyMove();
					
				} else if (sMsg.equals(BluetoothGameManager.CMD_PLAY_PROPOSE_DRAW)) {
					controller.opponentProposeDraw();
					
				} else if (sMsg.equals(BluetoothGameManager.CMD_PLAY_ACCEPT_DRAW)) {
					if (controller.m_gameView != null) {
						controller.m_gameView.finishGameWithDraw();
					}
					
				} else if (sMsg.equals(BluetoothGameManager.CMD_PLAY_REFUSE_DRAW)) {
					if (controller.m_gameView != null)
						controller.m_gameView.drawRefused();
					
				} else if (sMsg.equals(BluetoothGameManager.CMD_PLAY_RESIGN)) {
					controller.opponentResign();
					
				} else if (sMsg.equals(BluetoothGameManager.CMD_PLAY_LEAVE)) {
					controller.opponentLeaveDialog();
					
				} else if (sMsg.equals(BluetoothGameManager.CMD_PROPOSE_REMATCH)) {
					controller.opponentProposeRematchDialog();
					
				} else if (sMsg.equals(BluetoothGameManager.CMD_ACCEPT_REMATCH)) {
					controller.gameView().gameManager().startNewGame(null);
					
				} else if (sMsg.equals(BluetoothGameManager.CMD_REFUSE_REMATCH)) {
					controller.opponentRefuseRematchDialog();
					
				}
			}
	
			// The base Handler call is made only when a controller was present.
			super.handleMessage(msg);
		}
	}

	public synchronized void setController(BluetoothGame controller) {
		m_refController = new WeakReference(controller);
	}
	
}
