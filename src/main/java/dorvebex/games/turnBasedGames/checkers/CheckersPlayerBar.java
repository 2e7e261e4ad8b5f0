/*
 * Player bar for checkers that passes its settings straight to PlayerBar and overrides only the
 * background: a fixed colour and no drawable resource.
 */
package dorvebex.games.turnBasedGames.checkers;

import android.content.Context;

import dorvebex.games.turnBasedGames.controller.ClockMode;
import dorvebex.games.turnBasedGames.controller.PlayerBar;
import dorvebex.games.turnBasedGames.controller.Side;

public class CheckersPlayerBar extends PlayerBar {
	/**
	 * Fallback defaults: label "name", black text and a count-up clock.
	 */
	private CheckersPlayerBar(Context context)
	{
		super(context, "name", android.graphics.Color.BLACK, ClockMode.countUp);
	}

	public CheckersPlayerBar(Context context, String label, int textColor,
			ClockMode clockMode)
	{
		super(context, label, textColor, clockMode);
	}

	public CheckersPlayerBar(Context context, String label, int textColor,
			ClockMode clockMode, Side side)
	{
		super(context, label, textColor, clockMode, side);
	}

	@Override
	protected int getColorBackground(){  return 0xffCCCDB6; }

	@Override
	protected int getRDrawableBackground(){  return 0; }
}
