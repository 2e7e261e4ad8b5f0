/*
 * Cancels the refusal dialog on OK, so the cancel listener performs the reset.
 */
package dorvebex.games.turnBasedGames.activity;

import android.content.DialogInterface;

class RefuseGameOkListener implements DialogInterface.OnClickListener
{
    final BluetoothLobbyActivity activity;

    RefuseGameOkListener(BluetoothLobbyActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}
