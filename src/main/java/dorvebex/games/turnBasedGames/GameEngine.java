package dorvebex.games.turnBasedGames;

import dorvebex.games.turnBasedGames.controller.Move;
import dorvebex.games.turnBasedGames.controller.GameStatus;

import java.util.ArrayList;

/**
 * Helper che definisce una compatibilità base per l'implementazione di un giocatore automatico.
 */
public interface GameEngine extends Runnable {

	/** pausa del gioco */
	void setPause(boolean pause, boolean partialSwitch);

	/**
	 * Called before the engine starts computing.
	 */
	void prepareEngine();

	/** Indica al motore che arriva un nuovo comando */
	void setStatus(GameStatus status, int engine_move_id);

	/**
	 * Richiede al motore di interrompere qualsiasi cosa stia facendo e di svuotare la lista delle mosse computate.
	 * @param noTurn Serve per sbloccare il giocatore che sta computando la mossa.
	 */
	void setComputing(boolean noTurn, boolean shouldInterruptCurrentComputation);

	/** Distrugge toutt cosa */
	void exits();

	/** @param level livello dell'engine */
	void setLevel(int level);

	/** @return Livello della macchina */
	int getLevel();

	Move getMove();

	/**
	 * Effettua il calcolo della/e mossa/e da far eseguire quando arriva il momento.
	 */
	int computeMoveList(ArrayList taken_out);

	void changePlayerToMove();

	/**
	 * partial lets the check stop at a provisional result.
	 */
	int checkWinDrawLose(boolean partial);

	/**
	 * ply is the move count at which the draw is being evaluated.
	 */
	boolean isDrawAcceptable(int ply);

	int getCurrentScore();

	/**
	 * May return null when no best move has been computed yet.
	 */
	Move getBestMoveIfPresent();

}
