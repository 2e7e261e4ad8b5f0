/*
 * Runnable that clears a GameController's pass-move flag; applyMove posts it after passing.
 */
package dorvebex.games.turnBasedGames.controller;

class PassMoveReset implements Runnable {
	final GameController controller;

	PassMoveReset( GameController controller ) {
		this.controller = controller;
	}

	@Override
	public void run() {
		controller.m_bPassMove = false;
	}
}
