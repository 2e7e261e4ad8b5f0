package dorvebex.games.turnBasedGames.controller;

import java.util.ArrayList;

/** The legal moves a game view offers to touch (the host's view of the board). */
public final class Moves {
    public static ArrayList legal(GameView view) {
        return view.getMoveList();
    }
}
