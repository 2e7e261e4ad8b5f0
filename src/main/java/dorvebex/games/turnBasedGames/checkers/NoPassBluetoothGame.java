/*
 * Bluetooth game for checkers that disables both passing a turn and pausing, forwarding everything
 * else to BluetoothGame.
 */
package dorvebex.games.turnBasedGames.checkers;

import dorvebex.games.turnBasedGames.GameEngine;
import dorvebex.games.turnBasedGames.bluetooth.BluetoothGameManager;
import dorvebex.games.turnBasedGames.controller.BluetoothGame;
import dorvebex.games.turnBasedGames.controller.GameStatus;

public class NoPassBluetoothGame extends BluetoothGame {

	public NoPassBluetoothGame(GameEngine engine, GameStatus gameStatus, boolean localfirst, BluetoothGameManager bluetoothGameManager) {
		super(engine, gameStatus, localfirst, bluetoothGameManager);
	}
	
	@Override
	protected void passMove() {}

	@Override
	public void setPause(boolean p)
	{
		return;
	}
}
