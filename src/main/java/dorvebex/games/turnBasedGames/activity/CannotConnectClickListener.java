/*
 * Handles OK on the cannot-connect dialog: it closes the dialog, drops the current game connection
 * and reopens the server so new offers can arrive.
 */
package dorvebex.games.turnBasedGames.activity;

import android.content.DialogInterface;

class CannotConnectClickListener implements DialogInterface.OnClickListener
{
    final BluetoothLobbyActivity activity;

    CannotConnectClickListener(BluetoothLobbyActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        activity.ConnectionManager().cancelGameConnection();
        activity.ConnectionManager().enableServer();
    }
}
