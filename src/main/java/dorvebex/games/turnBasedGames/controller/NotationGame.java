package dorvebex.games.turnBasedGames.controller;

import java.util.ArrayList;
import java.util.List;

/**
 * Game notation as a list of NotationMove entries, each holding two half moves, plus a cursor
 * counting half moves played.
 */
public class NotationGame {
	/** List of moves */
	List				m_moveList;
	/** Index of new move in move list */
	int					m_halfMove;

	/*-------------------------------------------------------------------------*/
	/**
	 * Constructor
	 */
	public NotationGame() {
		m_moveList = new ArrayList();
		m_halfMove = 0;
	}

	/*-------------------------------------------------------------------------*/
	/**
	 * Clear all data
	 */
	public void clear() {
		m_halfMove = 0;
		m_moveList.clear();
	}

	/*-------------------------------------------------------------------------*/
	/**
	 * Sub 1 to half move
	 */
	public void decHalfMove() {
		// No lower bound is enforced; callers must avoid going below zero.
		m_halfMove--;
	}

	/*-------------------------------------------------------------------------*/
	/**
	 * getter of m_halfMove
	 */
	public int halfMove() {
		return m_halfMove;
	}

	/*-------------------------------------------------------------------------*/
	/**
	 * Inc 1 to m_halfMove
	 */
	public void incHalfMove() {
		m_halfMove++;
	}

	/*-------------------------------------------------------------------------*/
	/**
	 * Get last move in the list if exists, null otherwise
	 */
	NotationMove lastMove() {
		// Cast assumes the list only holds NotationMove objects.
		return (m_moveList.size() > 0) ? (NotationMove) (m_moveList
				.get(m_moveList.size() - 1)) : null;
	}

	/*-------------------------------------------------------------------------*/
	/**
	 * getter method for list of moves
	 */
	public List moves() {
		return m_moveList;
	}

	/*-------------------------------------------------------------------------*/
	/**
	 * setter of m_halfMove
	 */
	public void setHalfMove(int p_iValue) {
		m_halfMove = p_iValue;
	}

}
