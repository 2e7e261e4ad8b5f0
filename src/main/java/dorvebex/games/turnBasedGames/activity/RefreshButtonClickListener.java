/*
 * Starts a new discoverability check or device scan when the refresh button is pressed.
 */
package dorvebex.games.turnBasedGames.activity;

import android.view.View;

class RefreshButtonClickListener implements View.OnClickListener
{
    final BluetoothLobbyActivity activity;

    RefreshButtonClickListener(BluetoothLobbyActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        activity.refreshDevices(v);
    }
}
