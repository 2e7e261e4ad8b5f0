/*
 * Answers a received offer. "No" sends a refusal, drops the connection and reopens the server.
 * "Yes" sends an acceptance with the local name and opens the game against the offering player.
 */
package dorvebex.games.turnBasedGames.activity;

import android.content.DialogInterface;

import dorvebex.games.turnBasedGames.bluetooth.BluetoothGameManager;

class OfferDialogClickListener implements DialogInterface.OnClickListener
{
    final BluetoothLobbyActivity activity;

    private final String playerName;

    OfferDialogClickListener(BluetoothLobbyActivity activity, String playerName)
    {
        this.activity = activity;
        this.playerName = playerName;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        switch (which)
        {
            case DialogInterface.BUTTON_NEGATIVE:
                activity.ConnectionManager().getGameConnection().sendMessage(BluetoothGameManager.PG_REFUSEGAME);
                activity.ConnectionManager().cancelGameConnection();
                activity.ConnectionManager().enableServer();
                dialog.dismiss();
                break;
            case DialogInterface.BUTTON_POSITIVE:
                // The acceptance is sent before startNewGame, which disables the server after
                // launching the game.
                activity.ConnectionManager().getGameConnection().sendMessage(BluetoothGameManager.PG_ACCEPTGAME + " " + activity.getMyUsername());
                activity.startNewGame(playerName);
                dialog.dismiss();
                break;
        }
    }
}
