/*
 * Provides the main-menu click handlers that start the one-player, two-player, Bluetooth and
 * analysis screens. Each handler reads target classes from common() and builds an Intent. When no
 * dedicated class is set, it falls back to the generic game activity and passes the mode in a
 * Bundle as a GameMode ordinal. The Bluetooth button is hidden when the device has no Bluetooth
 * adapter.
 */
package dorvebex.games.turnBasedGames.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import dorvebex.games.turnBasedGames.controller.GameMode;

public abstract class MainMenuActivity extends BaseActivity
{
    public void onCreate(Bundle savedInstanceState, int nRotation, ActivityCallbacks callbacks, int resBluetoothBtn)
    {
        super.onCreate(savedInstanceState, nRotation, callbacks);

        // A resource id of 0 or less means the layout has no Bluetooth button, so the adapter
        // check is skipped.
        if (resBluetoothBtn > 0)
        {
            if (this.getBluetoothAdapter() == null)
            {
                Button oBtn = (Button)findViewById(resBluetoothBtn);
                oBtn.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, int nRotation, ActivityCallbacks callbacks)
    {
        super.onCreate(savedInstanceState, nRotation, callbacks);
    }

    public void startActivity_1PlayerMode(View oView)
    {
        Intent oIntent;

        // A missing class is reported through traceException, and the Intent is still built
        // afterwards.
        if (common().m_Activity1Player == null)
        {
            Exception oEx = new Exception("m_Activity1Player is null");
            traceException(oEx, true);
        }

        oIntent = new Intent(this, common().m_Activity1Player);
        startActivity(oIntent);
    }

    public void startActivity_2PlayersMode(View oView)
    {
        Intent oIntent;

        // A dedicated two-player activity takes priority. Otherwise the generic game activity gets
        // mode twoPlayers, with the human moving first.
        if (common().m_Activity2Players != null)
        {
            oIntent = new Intent(this, common().m_Activity2Players);
        }
        else
        {
            if (common().m_ActivityGame == null)
            {
                Exception oEx = new Exception("m_ActivityGame is null");
                traceException(oEx, true);
            }

            Bundle oBundle = new Bundle();
            // The mode travels as the enum's ordinal, so the receiving side must map it back with
            // the same GameMode ordering.
            oBundle.putInt(GAME_MODE, GameMode.twoPlayers.ordinal());
            oBundle.putBoolean(HUMAN_BEGIN, true);

            oIntent = new Intent(this, common().m_ActivityGame);
            oIntent.putExtras(oBundle);
        }

        startActivity(oIntent);
    }

    public void startActivity_2PlayersModeBT(View oView)
    {
        if (common().m_ActivityGame == null)
        {
            Exception oEx = new Exception("m_Activity2PlayersBT is null");
            traceException(oEx, true);
        }

        Bundle oBundle = new Bundle();
        oBundle.putInt(GAME_MODE, GameMode.bluetooth.ordinal());

        Intent oIntent = new Intent(this, common().m_Activity2PlayersBT);
        oIntent.putExtras(oBundle);
        startActivity(oIntent);
    }

    public void startActivity_analyze(View oView)
    {
        Intent oIntent;

        // A dedicated analysis activity takes priority. Otherwise the generic game activity is
        // started in analysis mode, with no HUMAN_BEGIN extra.
        if (common().m_ActivityAnalyze != null)
        {
            oIntent = new Intent(this, common().m_ActivityAnalyze);
        }
        else
        {
            if (common().m_ActivityGame == null)
            {
                Exception oEx = new Exception("m_ActivityGame is null");
                traceException(oEx, true);
            }

            Bundle oBundle = new Bundle();
            oBundle.putInt(GAME_MODE, GameMode.analysis.ordinal());

            oIntent = new Intent(this, common().m_ActivityGame);
            oIntent.putExtras(oBundle);
        }

        startActivity(oIntent);
    }
}
