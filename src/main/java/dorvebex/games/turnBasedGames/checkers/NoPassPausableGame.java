package dorvebex.games.turnBasedGames.checkers;

import dorvebex.games.turnBasedGames.GameEngine;
import dorvebex.games.turnBasedGames.bluetooth.BluetoothGameManager;
import dorvebex.games.turnBasedGames.controller.BluetoothGame;
import dorvebex.games.turnBasedGames.controller.GameStatus;

/**
 * Bluetooth game that ignores pass moves and cannot be paused.
 */
public class NoPassPausableGame extends BluetoothGame {

	public NoPassPausableGame(GameEngine owner, GameStatus bGameStatus, boolean bServer, BluetoothGameManager bluetoothGameManager) {
		super(owner, bGameStatus, bServer, bluetoothGameManager);
	}
	
	@Override
	protected void passMove() {}

	@Override
	public void setPause(boolean p)
	{
		return;
	}
}
