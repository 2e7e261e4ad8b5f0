package dorvebex.games.turnBasedGames.connection;

import android.os.Handler;

/**
 * A link to the other player's device: text messages out, received messages to a handler.
 */
public interface GameConnection
{
	void sendMessage(String msg);
	void setReceiverHandler(Handler handler, int messageCode);
	/**
	 * Returns Object, so callers cast to the link's own device type.
	 */
	Object getRemoteDevice();
}
