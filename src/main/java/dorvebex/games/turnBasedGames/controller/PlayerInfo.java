/*
 * Public mutable record of a player's kind and byte position.
 */
package dorvebex.games.turnBasedGames.controller;

public class PlayerInfo {
	public PlayerKind kind;
	public  byte position;
	
	PlayerInfo(PlayerKind p_eKind, byte p_bPosition) {
		kind = p_eKind;
		position = p_bPosition;
	}
}
