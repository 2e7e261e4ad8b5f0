/*
 * Runs on the handler's thread and finishes a pending game start through startNewGameFinalize, but
 * only if GameActivity is still referenced.
 */
package dorvebex.games.turnBasedGames.activity;

import android.os.Handler;
import android.os.Message;

class StartGameCallback implements Handler.Callback {
	@Override
	public boolean handleMessage(Message msg) {
		// the referenced game activity, if still alive
		GameActivity theGame = GameActivity.s_instance.get();

		if (theGame != null)
			theGame.startNewGameFinalize();

		return true;
	}
}
