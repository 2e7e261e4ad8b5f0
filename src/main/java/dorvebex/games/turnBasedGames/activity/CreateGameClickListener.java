/*
 * Handles the offer button of the create-game dialog. It reads the start-order radios into the
 * lobby's flags and starts a Bluetooth connection to the chosen device. Once connected,
 * ConnectionHandler sends the proposal using these flags.
 */
package dorvebex.games.turnBasedGames.activity;

import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.Random;

class CreateGameClickListener implements DialogInterface.OnClickListener
{
    final BluetoothLobbyActivity activity;
    private final RadioButton startYouRadio;
    private final RadioButton startOppRadio;
    private final RadioButton startRandRadio;
    private final BluetoothDevice device;
    private final View dialogView;

    CreateGameClickListener(BluetoothLobbyActivity activity, RadioButton startYouRadio, RadioButton startOppRadio, RadioButton startRandRadio, BluetoothDevice device, View dialogView)
    {
        this.activity = activity;
        this.startYouRadio = startYouRadio;
        this.startOppRadio = startOppRadio;
        this.startRandRadio = startRandRadio;
        this.device = device;
        this.dialogView = dialogView;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        // Locks the radios so the choice cannot change while the connection is being made.
        startYouRadio.setClickable(false);
        startOppRadio.setClickable(false);
        if (startRandRadio != null)
            startRandRadio.setClickable(false);
        activity.m_bRandomStart = false;

        if (startYouRadio.isChecked())
            activity.m_bYouBegin = true;
        else if (startOppRadio.isChecked())
            activity.m_bYouBegin = false;
        else
        {
            // With neither fixed choice checked, the order is drawn here, and m_bRandomStart makes
            // the proposal use the random codes.
            activity.m_bYouBegin = new Random().nextBoolean();
            activity.m_bRandomStart = true;
        }

        activity.ConnectionManager().connect(device);

        // The connecting layout is shown only if the subclass provides one.
        if (activity.resConnectingGroupLayout() > 0)
        {
            LinearLayout connectingGroupLayout = (LinearLayout) dialogView.findViewById(activity.resConnectingGroupLayout());
            connectingGroupLayout.setVisibility(View.VISIBLE);
        }
    }
}
