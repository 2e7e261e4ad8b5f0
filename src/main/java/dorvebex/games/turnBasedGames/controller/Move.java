package dorvebex.games.turnBasedGames.controller;

/**
 * Base of game specific moves; equals drives duplicate detection in the move tree and clone is
 * used to keep the tree independent of the move being edited.
 */
public abstract class Move {

	/*-------------------------------------------------------------------------*/
	/**
	 * Empty constructor
	 */
	public Move() {

	}
	
	/*-------------------------------------------------------------------------*/
	/**
	 * Constructor
	 */
	public Move(String p_oNotation) {
		// Calls an abstract method from the constructor, so subclass fields are not yet
		// initialized when setFromString runs.
		setFromString(p_oNotation);
	}
	
	/*-------------------------------------------------------------------------*/
	/**
	 * Clear move
	 */
	public abstract void			clear();

	/*-------------------------------------------------------------------------*/
	/**
	 * Clone method
	 */
	@Override
	public abstract Object clone() throws CloneNotSupportedException;

	/*-------------------------------------------------------------------------*/
	/**
	 * Return true if two move are equal
	 */
	@Override
	public abstract boolean equals(Object p_oObj);

	/*-------------------------------------------------------------------------*/
	/**
	 * check for a valid move
	 */
	public abstract boolean isValid();

	/*-------------------------------------------------------------------------*/
	/**
	 * Rotate a move with the board
	 */
	public abstract void rotate(Object p_oObj);
	
	/*-------------------------------------------------------------------------*/
	/**
	 * Set move from a string.
	 * Returns true upon success, false otherwise.
	 */
	public abstract boolean setFromString( String p_oStr );

	/*-------------------------------------------------------------------------*/
	/**
	 * to notation with game optimization; by default the string of the move
	 */
	public String toNotation( Object p_oStatus ) { return toString(); }
	
	/*-------------------------------------------------------------------------*/
	/**
	 * @return move to string
	 */
	@Override
	public abstract String toString();
}
