package dorvebex.games.turnBasedGames.controller;

import java.util.ArrayList;
import java.util.List;

/**
 * One numbered move in notation: index 0 and 1 hold the two plies, each with an optional list of
 * alternatives.
 */
public class NotationMove {
	/** Two ply of a move */
	String[] m_vPly;
	/** List of alternative move for ply 0 and 1 */
	List[] m_vAlternatives;
	
	/*-------------------------------------------------------------------------*/
	/**
	 * Empty constructor 
	 */
	public NotationMove() {
		// Both plies and both alternative lists start null.
		m_vPly = new String[2];
		m_vAlternatives = new List[2];
	}
	/*-------------------------------------------------------------------------*/
	/**
	 * Constructor 
	 */
	public NotationMove( String p_oPly0, String p_oPly1 ) {
		m_vPly = new String[2];
		m_vPly[0] = p_oPly0;
		m_vPly[1] = p_oPly1;
		m_vAlternatives = new List[2];
	}
	/*-------------------------------------------------------------------------*/
	/**
	 * return java.util.ArrayList of alternative move for a half move of 
	 * notation if exists, null otherwise
	 */
	public ArrayList 				alternatives( int p_iHalfMove ) { return (ArrayList)m_vAlternatives[p_iHalfMove]; }
	/*-------------------------------------------------------------------------*/
	/**
	 * Return a ply of a notation move
	 */
	public String 					ply( int p_iPly ) { return m_vPly[p_iPly]; }
	/*-------------------------------------------------------------------------*/
	/**
	 * Setter of m_vAlternatives
	 */
	public void 					setAlternatives( int p_iIndex, List p_oAlternatives ) { m_vAlternatives[p_iIndex] = p_oAlternatives; }
	/*-------------------------------------------------------------------------*/
	/**
	 * Setter of Ply
	 */
	public void 					setPly( int p_iPly, String p_oPlyString ) { m_vPly[p_iPly] = p_oPlyString; }
}
