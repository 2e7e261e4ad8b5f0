/*
 * Finishes the lobby when its dialog button is pressed.
 */
package dorvebex.games.turnBasedGames.activity;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener
{
    final BluetoothLobbyActivity activity;

    FinishClickListener(BluetoothLobbyActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        activity.finish();
    }
}
