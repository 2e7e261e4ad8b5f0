/*
 * Handles lobby messages about Bluetooth game offers on the handler's thread. It reaches the lobby
 * through the BluetoothLobbyActivity.s_ActivityRef reference instead of holding the activity
 * itself. Each message body is decoded from bytes to a string and matched against the <PG>
 * constants of BluetoothGameManager. Those constants cover four kinds of incoming proposal, then
 * acceptance or refusal of our own proposal.
 */
package dorvebex.games.turnBasedGames.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import dorvebex.games.turnBasedGames.bluetooth.BluetoothGameManager;

class GameOfferHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		// get the referenced activity
		BluetoothLobbyActivity thisActivity = null;
		if (BluetoothLobbyActivity.s_ActivityRef != null) thisActivity = (BluetoothLobbyActivity)BluetoothLobbyActivity.s_ActivityRef.get();
		
		// If the activity was collected or never registered, the message is only logged and never
		// reaches super.handleMessage.
		if (thisActivity == null) {
			String tag = "HandlerPrepareGame::handleMessage";
			try { tag = getClass().getSimpleName(); } catch (Exception e) { }
			Log.e(tag, "activity is not referenced");
		}
		else {
			// extract message received
			byte[] readBuf = (byte[]) msg.obj;
			String sMsg = new String(readBuf);
	
			// Messages without the <PG> prefix skip every branch but are still passed to the
			// superclass.
			if (sMsg.startsWith(BluetoothGameManager.PG_PROPOSEGAME_PREFIX)) {
				// Flags are (we begin, random start). The text after the prefix is passed on
				// untrimmed, e.g. " name" keeps its leading space, unlike the trimmed ACCEPTGAME
				// payload.
				if (sMsg.startsWith(BluetoothGameManager.PG_PROPOSEGAME_YOUBEGIN)) {
					// received new game proposal : show accept / refuse dialog
					thisActivity.receivedGameOfferDialog(true, false, sMsg.replaceFirst(BluetoothGameManager.PG_PROPOSEGAME_YOUBEGIN, ""));
				}
				else 
				if (sMsg.startsWith(BluetoothGameManager.PG_PROPOSEGAME_YOUDONOTBEGIN)) {
					thisActivity.receivedGameOfferDialog(false, false, sMsg.replaceFirst(BluetoothGameManager.PG_PROPOSEGAME_YOUDONOTBEGIN, ""));
				}
				else
				if (sMsg.startsWith(BluetoothGameManager.PG_PROPOSEGAME_RANDOM_YOUBEGIN)) {
					thisActivity.receivedGameOfferDialog(true, true, sMsg.replaceFirst(BluetoothGameManager.PG_PROPOSEGAME_RANDOM_YOUBEGIN, ""));
				}
				else
				if (sMsg.startsWith(BluetoothGameManager.PG_PROPOSEGAME_RANDOM_YOUDONOTBEGIN)) {
					thisActivity.receivedGameOfferDialog(false, true, sMsg.replaceFirst(BluetoothGameManager.PG_PROPOSEGAME_RANDOM_YOUDONOTBEGIN, ""));
				}
				else
				if (sMsg.startsWith(BluetoothGameManager.PG_ACCEPTGAME)) {
					// my game proposal was accepted
					if (thisActivity.m_createGameDialog!=null) {
						thisActivity.m_createGameDialog.dismiss();
						thisActivity.m_createGameDialog = null;
					}
					
					// Stops listening for other connections before the game starts, then hands the
					// trimmed remainder to startNewGame.
					thisActivity.ConnectionManager().disableServer();
					thisActivity.startNewGame(sMsg.replaceFirst(BluetoothGameManager.PG_ACCEPTGAME, "").trim());
				}
				else
				if (sMsg.startsWith(BluetoothGameManager.PG_REFUSEGAME)) {
					if (thisActivity.m_createGameDialog!=null) {
						thisActivity.m_createGameDialog.dismiss();
						thisActivity.m_createGameDialog = null;
					}

					// After a refusal the link to the peer is dropped and the server is reopened,
					// so new offers can arrive.
					thisActivity.opponentRefuseGameDialog();
					thisActivity.ConnectionManager().cancelGameConnection();
					thisActivity.ConnectionManager().enableServer();
				}
			}

			super.handleMessage(msg);
		}
	}
};
