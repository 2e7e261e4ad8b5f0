/*
 * Opens the create-game dialog for the device at the tapped list position.
 */
package dorvebex.games.turnBasedGames.activity;

import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.AdapterView;

import dorvebex.games.turnBasedGames.bluetooth.DeviceItem;

class DeviceClickListener implements AdapterView.OnItemClickListener
{
    final BluetoothLobbyActivity activity;

    DeviceClickListener(BluetoothLobbyActivity activity)
    {
        this.activity = activity;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // Checks the index against the shared list, which a new scan can empty while the view
        // still shows old rows; items without a device are ignored.
        if (position < activity.m_lWrappedDevices.size())
        {
            BluetoothDevice d = ((DeviceItem) activity.m_lWrappedDevices.get(position)).device;
            if (d != null)
                activity.createGameDialog(d);
        }
    }
}
