package dorvebex.games.turnBasedGames.activity;

import android.view.ViewTreeObserver;

/**
 * Waits for the game root to be laid out: once it has a size the game views are placed and the
 * listener removes itself.
 */
class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final GameActivity game;

    LayoutListener(GameActivity gameActivity)
    {
        game = gameActivity;
    }

    @Override
    public void onGlobalLayout()
    {
        // Stays registered until measureAndPutGameViews reports success, since an early layout
        // pass may leave the root without a size.
        if (game.measureAndPutGameViews())
            game.findViewById(game.getTotGameResIds()).getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
