/*
 * Receives connection results from the BluetoothGameManager and acts on the live lobby, found
 * through the static weak reference. For codes 0 and 1 it hands the current GameConnection to the
 * game-offer handler. Code 1 also sends this side's proposal, built from the lobby's start flags
 * and name. Any other code, or a missing connection on 1, shows the cannot-connect dialog.
 */
package dorvebex.games.turnBasedGames.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import dorvebex.games.turnBasedGames.connection.GameConnection;
import dorvebex.games.turnBasedGames.bluetooth.BluetoothGameManager;

class ConnectionHandler extends Handler
{
    @Override
    public void handleMessage(Message msg)
    {
        BluetoothLobbyActivity lobby = null;
        if (BluetoothLobbyActivity.s_ActivityRef != null)
            lobby = (BluetoothLobbyActivity)BluetoothLobbyActivity.s_ActivityRef.get();

        // Without a live lobby the message is only logged and dropped.
        if (lobby == null)
        {
            String classname = "HandlerConnected";
            try
            {
                classname = this.getClass().getSimpleName();
            }
            catch (Exception ex)
            {
            }
            Log.e(classname, "activity is not referenced");
            return;
        }

        super.handleMessage(msg);
        switch (msg.what)
        {
            case 0:
            {
                GameConnection gc = lobby.ConnectionManager().getGameConnection();
                if (gc != null)
                    gc.setReceiverHandler(BluetoothLobbyActivity.s_HandlerPrepareGame, 0);
            } break;
            case 1:
            {
                GameConnection gc = lobby.ConnectionManager().getGameConnection();
                if (gc != null)
                {
                    gc.setReceiverHandler(BluetoothLobbyActivity.s_HandlerPrepareGame, 0);
                    // The body has the form " <variant> <name>", for example " 0 Ann", which
                    // matches the form receivedGameOfferDialog parses.
                    String sMsg2Send = " " + String.valueOf(lobby.ruleVariant()) + " " + lobby.getMyUsername();
                    // The codes are worded for the receiver: if this side begins, it sends a "you
                    // do not begin" code, and the same holds for the random variants.
                    if (!lobby.m_bRandomStart)
                    {
                        if (lobby.m_bYouBegin)
                            sMsg2Send = BluetoothGameManager.PG_PROPOSEGAME_YOUDONOTBEGIN + sMsg2Send;
                        else
                            sMsg2Send = BluetoothGameManager.PG_PROPOSEGAME_YOUBEGIN      + sMsg2Send;
                    }
                    else
                    {
                        if (lobby.m_bYouBegin)
                            sMsg2Send = BluetoothGameManager.PG_PROPOSEGAME_RANDOM_YOUDONOTBEGIN + sMsg2Send;
                        else
                            sMsg2Send = BluetoothGameManager.PG_PROPOSEGAME_RANDOM_YOUBEGIN      + sMsg2Send;

                    }
                    gc.sendMessage(sMsg2Send);
                }
                else
                {
                    Log.w("connection null", "ConnectionManager().getGameConnection() return null, cannot send game proposal");
                    lobby.cannotConnectToDeviceDialog();
                }
            } break;
            default:
                lobby.cannotConnectToDeviceDialog();
                break;
        }
    }
}
