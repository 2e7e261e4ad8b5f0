/*
 * Resets the lobby after a refusal dialog is cancelled: it drops the connection and reopens the
 * server.
 */
package dorvebex.games.turnBasedGames.activity;

import android.content.DialogInterface;

class RefuseGameCancelListener implements DialogInterface.OnCancelListener
{
    final BluetoothLobbyActivity activity;

    RefuseGameCancelListener(BluetoothLobbyActivity activity)
    {
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialog)
    {
        activity.ConnectionManager().cancelGameConnection();
        activity.ConnectionManager().enableServer();
    }
}
