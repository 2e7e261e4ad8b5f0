/*
 * Sends a click on one of the game screen's buttons to the matching GameActivity action. The id
 * array is indexed by ButtonAction ordinals, and its length decides which actions exist at all.
 */
package dorvebex.games.turnBasedGames.activity;

import android.view.View;

class GameButtonListener implements View.OnClickListener
{
    final GameActivity host;
    private final int[] buttonIds;

    GameButtonListener(GameActivity superiorActivity, int[] buttonIdsArray)
    {
        host = superiorActivity;
        buttonIds = buttonIdsArray;
    }

    @Override
    public void onClick(View view)
    {
        // Each branch first checks that the ordinal fits the array, so a shorter array simply
        // disables the later actions. With a 5-id array, prevMove (ordinal 5) and nextMove (6) are
        // never matched. The first matching id wins, and a click on an unknown id does nothing.
        if (ButtonAction.undo.ordinal() < buttonIds.length  &&  view.getId() == buttonIds[ButtonAction.undo.ordinal()])
        {
            host.undoMove(view);
        }
        else if (ButtonAction.userResign.ordinal() < buttonIds.length  &&  view.getId() == buttonIds[ButtonAction.userResign.ordinal()])
        {
            host.userResign(view);
        }
        else if (ButtonAction.offerDraw.ordinal() < buttonIds.length  &&  view.getId() == buttonIds[ButtonAction.offerDraw.ordinal()])
        {
            host.confirmOfferDraw(view);
        }
        else if (ButtonAction.analyse.ordinal() < buttonIds.length  &&  view.getId() == buttonIds[ButtonAction.analyse.ordinal()])
        {
            host.analyse(view);
        }
        else if (ButtonAction.open.ordinal() < buttonIds.length  &&  view.getId() == buttonIds[ButtonAction.open.ordinal()])
        {
            host.openFile(view);
        }
        else if (ButtonAction.prevMove.ordinal() < buttonIds.length  &&  view.getId() == buttonIds[ButtonAction.prevMove.ordinal()])
        {
            host.backMove(view);
        }
        else if (ButtonAction.nextMove.ordinal() < buttonIds.length  &&  view.getId() == buttonIds[ButtonAction.nextMove.ordinal()])
        {
            host.nextMove(view);
        }
    }
}
