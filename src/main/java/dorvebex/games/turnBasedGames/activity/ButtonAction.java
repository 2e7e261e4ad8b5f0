package dorvebex.games.turnBasedGames.activity;

/** Button actions; each ordinal is an index into the array of button ids. */
enum ButtonAction
{
    /**
     * Order is significant: the ordinals index GameButtonListener's id array.
     */
    undo,
    userResign,
    offerDraw,
    analyse,
    open,
    prevMove,
    nextMove,
}
