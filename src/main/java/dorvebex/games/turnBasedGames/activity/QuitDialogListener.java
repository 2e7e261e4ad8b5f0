/*
 * Handles the quit confirmation dialog. Both buttons close it, and only the positive button then
 * asks the host activity to quit the game.
 */
package dorvebex.games.turnBasedGames.activity;

import android.content.DialogInterface;

/** QuitDialogListener: handles the positive or negative button press in the 'quit' confirmation dialog. */
class QuitDialogListener implements DialogInterface.OnClickListener
{
    final GameActivity host;

    QuitDialogListener(GameActivity superiorActivity)
    {
        host = superiorActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int button)
    {
        switch (button)
        {
            case DialogInterface.BUTTON_POSITIVE:
            {
                // The dialog is closed before quitGame runs, so it does not stay on screen during
                // the quit.
                dialog.cancel();

                host.quitGame(null, false);
                break;
            }
            case DialogInterface.BUTTON_NEGATIVE:
            {
                dialog.cancel();
                break;
            }
        }

    }
}
