/*
 * Lists the play modes, each tied to a fixed integer ID that the lookup methods turn back into a
 * mode.
 */
package dorvebex.games.turnBasedGames.controller;

import android.util.Log;

import java.util.Arrays;

import lombok.SneakyThrows;

public enum GameMode
{
	singlePlayer(0), twoPlayers(1), online(2), bluetooth(3), analysis(4);

	int					m_nID;

	GameMode(int gameModeID)
	{
		m_nID = gameModeID;
	}
	
	@SneakyThrows
	public static GameMode getMode(int nID)
	{
		for (GameMode gameType : GameMode.values())
		{
			if (gameType.m_nID == nID)
				return gameType;
		}
		// SneakyThrows lets this checked exception leave without a throws clause, and tryGetMode
		// catches it.
		throw new Exception("invalid game mode");
	}

	public static GameMode tryGetMode(int nID)
	{
		try
		{
			return getMode(nID);
		}
		catch (Exception e)
		{
			Log.e("EGameMode.tryGetMode(int nID)", Arrays.toString(e.getStackTrace()));
		}
		// An unknown ID, such as 7, is logged and falls back to singlePlayer.
		return GameMode.singlePlayer;
	}

	public int ID()
	{
		return m_nID;
	}
}
