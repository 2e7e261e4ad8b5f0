/*
 * Passes the device scanner's callbacks on to the lobby, toggling the refresh button and redrawing
 * the device list.
 */
package dorvebex.games.turnBasedGames.activity;

import dorvebex.games.turnBasedGames.bluetooth.DeviceScanListener;

class LobbyConnectionCallback implements DeviceScanListener
{
    final BluetoothLobbyActivity activity;

    LobbyConnectionCallback(BluetoothLobbyActivity activity)
    {
        this.activity = activity;
    }

    public void enableRefreshButton(boolean b)
    {
        activity.enableRefreshButton(b);
    }

    public void refreshDevicesList()
    {
        activity.refreshDevicesList(null);
    }
}
