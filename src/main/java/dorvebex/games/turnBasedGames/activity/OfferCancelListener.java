/*
 * Treats cancelling a received offer, for example with back, like declining it: it sends a
 * refusal, drops the connection and reopens the server.
 */
package dorvebex.games.turnBasedGames.activity;

import android.content.DialogInterface;

import dorvebex.games.turnBasedGames.bluetooth.BluetoothGameManager;

class OfferCancelListener implements DialogInterface.OnCancelListener
{
    final BluetoothLobbyActivity activity;

    OfferCancelListener(BluetoothLobbyActivity activity)
    {
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialog)
    {
        activity.ConnectionManager().getGameConnection().sendMessage(BluetoothGameManager.PG_REFUSEGAME);
        activity.ConnectionManager().cancelGameConnection();
        activity.ConnectionManager().enableServer();
        dialog.dismiss();
    }
}
