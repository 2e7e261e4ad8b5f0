package dorvebex.games.turnBasedGames.controller;

import java.util.ArrayList;

/** What the screen shows that the tests read: the legal moves offered to touch, a bar's name and clock. */
public final class Peek {
    /**
     * Sits in the controller package so it can read members that are not visible from the checkers
     * tests.
     */
    public static ArrayList legalMoves(GameView view) {
        return view.getMoveList();
    }

    public static String name(PlayerBar bar) {
        return bar.m_name;
    }

    public static int clock(PlayerBar bar) {
        return bar.m_nTime;
    }
}
