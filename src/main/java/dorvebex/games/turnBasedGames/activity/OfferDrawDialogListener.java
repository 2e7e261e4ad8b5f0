/*
 * Handles both buttons of the offer-draw confirmation dialog. Positive asks the game view to offer
 * a draw using the host's dialog style, and negative does nothing further. Either way the dialog
 * is then cancelled.
 */
package dorvebex.games.turnBasedGames.activity;

import android.content.DialogInterface;

/** OfferDrawDialogListener: the button press event handler of the 'confirm offer draw' dialog. */
class OfferDrawDialogListener implements DialogInterface.OnClickListener
{
    final GameActivity host;

    OfferDrawDialogListener(GameActivity superiorActivity)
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
                // The game view may not exist yet, in which case the confirmation is silently
                // dropped.
                if (host.m_gameView != null)
                {
                    host.m_gameView.userOfferDraw(host.dialogStyle());
                }
                break;
            }
            case DialogInterface.BUTTON_NEGATIVE:
            {
                break;
            }
        }

        // Runs for every button, including ones not in the switch. Any exception from cancel is
        // swallowed.
        try
        {
            dialog.cancel();
        }
        catch (Exception except)
        {
        }
    }
}
