/*
 * Abstract base for a game position that tracks which player moves next, while subclasses supply
 * reset and the parsing of moves from notation strings.
 */
package dorvebex.games.turnBasedGames.controller;

import java.util.ArrayList;

public abstract class GameStatus implements Cloneable
{
    protected byte      m_nPlayerToMove;
    public GameStatus()
    {
        m_nPlayerToMove = 0;
    }
	
    /**
     * Relies on Object.clone's field-by-field copy, so subclass fields that hold arrays or objects
     * are shared with the copy unless a subclass overrides this.
     */
    @Override
    public Object clone() throws CloneNotSupportedException
    {
    	GameStatus gs = (GameStatus)super.clone();
    	gs.m_nPlayerToMove = m_nPlayerToMove;
    	return gs;
    }
    
	protected abstract boolean reset();
	public abstract Move createMoveFromNotation(String sMove);

    public byte getPlayerToMove()
    {
    	return m_nPlayerToMove;
    }
    public void setPlayerToMove(byte playerToMove)
    {
    	m_nPlayerToMove = playerToMove;
    }

    protected abstract Move createMove(String sMove);
    /**
     * The default has no opening book and returns null, so callers must read null as no book move.
     */
    public Move getBookMove(ArrayList<Move> listAvailableMoves, int nMaxWeight)
    {
    	return null;
    }
}
