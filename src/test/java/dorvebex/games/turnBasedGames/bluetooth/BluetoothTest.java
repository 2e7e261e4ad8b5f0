/*
 * Tests the Bluetooth lobby and a game played over its link, using Robolectric's Bluetooth shadows
 * for the radio and Peer for the other device. Each test opens the lobby with a known adapter name
 * and address and with the real-time clock running. It then either proposes a game from the lobby
 * or has Peer connect to the lobby's server socket and propose one. Messages are newline-ended
 * text lines tagged "<!>", "<PG>" or "<PLAY>". On a link, a CHECK_UUID with the app's service UUID
 * comes first, then the proposal, then moves and game events. After each test the lobby is left
 * with a Back press and the clock is stopped.
 */
package dorvebex.games.turnBasedGames.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.ParcelUuid;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import dorvebex.games.turnBasedGames.checkers.CheckersActivity2P_BT;
import dorvebex.games.turnBasedGames.checkers.CheckersActivityGame;
import dorvebex.games.turnBasedGames.checkers.CheckersRule;
import dorvebex.games.turnBasedGames.checkers.Host;
import dorvebex.games.turnBasedGames.checkers.R;
import dorvebex.games.turnBasedGames.controller.GameMode;
import dorvebex.res.DrawableRes;

import java.util.List;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Two devices over Bluetooth: this app, and the other device played by the test as Peer. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothTest {
    final Application app = RuntimeEnvironment.getApplication();
    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    String uuid;
    ActivityController<CheckersActivity2P_BT> lobbyController;
    CheckersActivity2P_BT lobby;

    /**
     * The adapter's name, address and discoverable scan mode are set before the lobby is built, so
     * the lobby shows them when it opens. uuid comes from the app's own string resource, so the
     * peer's CHECK_UUID sends the value the app expects.
     */
    @Before
    public void openTheLobby() {
        Host.startRealTimeClock();
        Host.defaultSettings(CheckersRule.english);
        uuid = app.getString(R.string.bluetooth_checkers_uuid);
        adapter.setName("Tablet");
        shadowOf(adapter).setAddress("00:11:22:33:44:55");
        shadowOf(adapter).setScanMode(BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE);
        lobbyController = Robolectric.buildActivity(CheckersActivity2P_BT.class, new Intent(app, CheckersActivity2P_BT.class)).setup();
        lobby = lobbyController.get();
        Host.idle(100);
    }

    @After
    public void leaveTheLobby() {
        lobby.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        lobby.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Host.stopRealTimeClock();
    }

    /**
     * The connection manager is held statically by the lobby activity class. Tests reach its
     * server thread, game connection and handler through this getter.
     */
    static BluetoothGameManager manager() {
        return dorvebex.games.turnBasedGames.activity.BluetoothLobbyActivity.getConnectionManager();
    }

    /**
     * Only a device built with runsTheApp reports the app's UUID among its services. That UUID is
     * what the lobby uses to mark a device as running the game.
     */
    BluetoothDevice device(String address, String name, boolean runsTheApp) {
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        if (runsTheApp) shadowOf(device).setUuids(new ParcelUuid[] { ParcelUuid.fromString(uuid) });
        return device;
    }

    /**
     * Broadcasts a Bluetooth action as the system would, adding the device as EXTRA_DEVICE when
     * one is given. It then idles 50 ms so the lobby's receiver can handle the broadcast.
     */
    void found(String action, BluetoothDevice device) {
        Intent intent = new Intent(action);
        if (device != null) intent.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
        lobby.sendBroadcast(intent);
        Host.idle(50);
    }

    AlertDialog dialog() {
        return Host.dialog();
    }

    @Test
    public void theLobbyShowsThisDeviceTheNameAndTheDevicesFound() {
        // The device line is a leading space, the adapter name and the address in brackets. The
        // name field starts already filled in.
        assertEquals(" Tablet (00:11:22:33:44:55)", ((TextView) lobby.findViewById(R.id.deviceID)).getText().toString());
        assertFalse(((TextView) lobby.findViewById(R.id.etUsername)).getText().toString().isEmpty());
        found(BluetoothDevice.ACTION_FOUND, device("AA:00:00:00:00:01", "Phone", true));
        found(BluetoothDevice.ACTION_FOUND, device("AA:00:00:00:00:02", "Speaker", false));
        found(BluetoothAdapter.ACTION_DISCOVERY_FINISHED, null);
        found(BluetoothDevice.ACTION_UUID, device("AA:00:00:00:00:02", "Speaker", false));
        ListView list = (ListView) lobby.findViewById(R.id.lvDevices);
        // There are two rows, not three: the ACTION_UUID for the Speaker's address updates its row
        // instead of adding another. It still carries no UUID, so the row keeps its question mark.
        assertEquals(2, list.getAdapter().getCount());
        View phone = list.getAdapter().getView(0, null, list), speaker = list.getAdapter().getView(1, null, list);
        assertEquals("Phone\n(AA:00:00:00:00:01)", ((TextView) phone.findViewById(dorvebex.res.Ids.tvDevice)).getText().toString());
        // A row shows the name, a line break and the address. Its icon is compared by the resource
        // id the drawable was created from: a tick for a device with the app's UUID, a question
        // mark for one without.
        assertEquals(DrawableRes.tick_ok_sign, shadowOf(((ImageView) phone.findViewById(dorvebex.res.Ids.ivIsOk)).getDrawable()).getCreatedFromResId());
        assertEquals(DrawableRes.questionmark, shadowOf(((ImageView) speaker.findViewById(dorvebex.res.Ids.ivIsOk)).getDrawable()).getCreatedFromResId());
        ((TextView) lobby.findViewById(R.id.etUsername)).setText("Zoe");
        // Typing in the name field stores the name at once through the lobby's text watcher.
        assertEquals("Zoe", dorvebex.games.turnBasedGames.GameSettings.getUsernameLocal());
    }

    /**
     * Makes an outgoing proposal from the lobby. A device with the app is found, the name is set,
     * its row is tapped, and the starting side is chosen and confirmed in the dialog. Peer.answers
     * then waits for the app's connection, and the peer sends its own UUID check over it.
     */
    Peer propose(String address, boolean iStart) throws Exception {
        found(BluetoothDevice.ACTION_FOUND, device(address, "Phone", true));
        ((TextView) lobby.findViewById(R.id.etUsername)).setText("Zoe");
        ListView list = (ListView) lobby.findViewById(R.id.lvDevices);
        // The device just found is the last row, so its index is the count minus one.
        list.performItemClick(null, list.getAdapter().getCount() - 1, 0);
        AlertDialog create = dialog();
        create.findViewById(iStart ? R.id.radio_start_you : R.id.radio_start_opponent).performClick();
        Host.press(create, DialogInterface.BUTTON_POSITIVE);
        Peer peer = Peer.answers(manager());
        peer.send("<!> CHECK_UUID " + uuid);
        return peer;
    }

    @Test
    public void aProposalAcceptedStartsTheGame() throws Exception {
        Peer peer = propose("AA:00:00:00:00:01", true);
        // The app sends its UUID check first, then the proposal. Because the local player starts,
        // the peer is told YOUDONOTBEGIN, followed by 0 and the local name.
        List<String> lines = peer.receivedUntil("<PG> PROPOSEGAME");
        assertEquals("<!> CHECK_UUID " + uuid, lines.get(0));
        assertEquals("<PG> PROPOSEGAME YOUDONOTBEGIN 0 Zoe", lines.get(1));
        // The peer's ACCEPTGAME carries its name, which becomes player 2 in the game intent. The
        // intent also names the mode and whether the human begins.
        peer.send("<PG> ACCEPTGAME Bob");
        Host.idle(100);
        Intent game = shadowOf(lobby).getNextStartedActivity();
        assertEquals(GameMode.bluetooth.ID(), game.getIntExtra("eGameMode", -1));
        assertEquals("Zoe", game.getStringExtra("sNamePlayer1"));
        assertEquals("Bob", game.getStringExtra("sNamePlayer2"));
        assertTrue(game.getBooleanExtra("bHumanBegin", false));
    }

    // Robolectric's Bluetooth devices share one client socket, so one outgoing connection a test
    @Test
    public void aProposalRefusedIsShownAndTheServerListensAgain() throws Exception {
        // After the peer refuses, the lobby shows a "Game refused" dialog and its server thread is
        // still running.
        Peer peer = propose("AA:00:00:00:00:06", false);
        peer.receivedUntil("<PG> PROPOSEGAME YOUBEGIN");
        peer.send("<PG> REFUSEGAME");
        Host.idle(100);
        assertEquals("Game refused", Host.title(dialog()));
        assertTrue(manager().m_serverThread.isRunning());
    }

    @Test
    public void aProposalReceivedIsAnsweredWithTheRuleNote() throws Exception {
        // This time the peer connects to the lobby's listening socket. The app answers each
        // PROPOSEGAME with a RECEIVED GAME PROPOSAL line and shows an offer dialog.
        Peer peer = Peer.connectsTo(manager(), device("AA:00:00:00:00:03", "Laptop", true));
        peer.send("<!> CHECK_UUID " + uuid, "<PG> PROPOSEGAME YOUBEGIN 2 Ann Lee");
        peer.receivedUntil("<PG> RECEIVED GAME PROPOSAL");
        String offer = String.valueOf(shadowOf(dialog()).getMessage());
        // The offer names the proposer with the device name and address in brackets. This proposal
        // adds a rule note, while the later one, which lacks the number, does not.
        assertTrue(offer, offer.startsWith("Ann Lee (Laptop AA:00:00:00:00:03) offers you a game."));
        assertTrue(offer, offer.contains("You start.") && offer.contains("Note: your opponent plays international rules."));
        ((TextView) lobby.findViewById(R.id.etUsername)).setText("Zoe");
        // Accepting sends ACCEPTGAME with the local name and starts the game with the proposer as
        // player 2.
        Host.press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(peer.receivedUntil("<PG> ACCEPTGAME").contains("<PG> ACCEPTGAME Zoe"));
        Intent game = shadowOf(lobby).getNextStartedActivity();
        assertEquals("Ann Lee", game.getStringExtra("sNamePlayer2"));
        // The link is cancelled and the lobby paused and resumed before a second incoming
        // connection is made to the server socket.
        manager().cancelGameConnection();
        lobbyController.pause().resume();

        // a device whose name is not known yet
        peer = Peer.connectsTo(manager(), device("AA:00:00:00:00:04", null, true));
        // This proposal sends no UUID check and no number first, and has RANDOM_ before the
        // starting side.
        peer.send("<PG> PROPOSEGAME RANDOM_YOUDONOTBEGIN Max");
        peer.receivedUntil("<PG> RECEIVED GAME PROPOSAL");
        Host.idle(100);
        String plain = String.valueOf(shadowOf(dialog()).getMessage());
        // With no device name known, only the address appears in the brackets.
        assertTrue(plain, plain.startsWith("Max (AA:00:00:00:00:04)") && !plain.contains("Note:"));
        Host.press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(peer.receivedUntil("<PG> REFUSEGAME").contains("<PG> REFUSEGAME"));
    }

    @Test
    public void aWrongApplicationOnTheOtherSideClosesTheLink() throws Exception {
        // The peer checks with a random UUID, not the app's. The app's connection thread then
        // ends, and no offer dialog appears, even though a proposal followed.
        Peer peer = Peer.connectsTo(manager(), device("AA:00:00:00:00:05", "Other", true));
        peer.send("<!> CHECK_UUID " + UUID.randomUUID(), "<PG> PROPOSEGAME YOUBEGIN Eve");
        Host.await(() -> manager().m_gameConnection != null);
        ConnectedThread link = manager().m_gameConnection;
        assertTrue(Host.await(() -> !link.isAlive()));
        Host.idle(100);
        assertNull(dialog());
    }

    @Test
    public void aConnectionGoneBeforeTheLobbyHearsOfItIsShownAsAnError() {
        // An empty message with code 1 is sent straight to the manager's handler without any link
        // being set up. The lobby shows it as "Cannot communicate".
        manager().m_handlerConnected.sendEmptyMessage(1);
        Host.idle(100);
        assertEquals("Cannot communicate", Host.title(dialog()));
    }

    /** the peer connects and proposes a game, which is accepted here */
    CheckersActivityGame gameOffered(Peer peer, String proposal) throws Exception {
        peer.send("<!> CHECK_UUID " + uuid, proposal);
        peer.receivedUntil("<PG> RECEIVED GAME PROPOSAL");
        Host.press(dialog(), DialogInterface.BUTTON_POSITIVE);
        CheckersActivityGame game = Host.next(lobby, CheckersActivityGame.class);
        Host.idle(200);
        return game;
    }

    @Test
    public void theGameIsPlayedOverTheLink() throws Exception {
        Peer peer = Peer.connectsTo(manager(), device("AA:00:00:00:00:03", "Laptop", true));
        dorvebex.games.turnBasedGames.checkers.CheckersBoardView board = Host.board(gameOffered(peer, "<PG> PROPOSEGAME YOUBEGIN 0 Ann"));
        // The move from (1,2) to (2,3) reaches the peer as "<PLAY> MOVE", two spaces and the
        // squares. The peer's reply, with one space, is read as well, and the notation becomes
        // 9-14 22-18.
        Host.play(board, 1, 2, 2, 3);
        assertTrue(peer.receivedUntil("<PLAY> MOVE").contains("<PLAY> MOVE  (1,2)(2,3)"));
        peer.send("<PLAY> MOVE (2,5)(3,4)");
        // After the peer's move it is player 0's turn again, because the local human began.
        assertTrue(Host.await(() -> board.gameStatus().getPlayerToMove() == 0));
        assertEquals("9-14 22-18 ", board.notation());
        // The draw offer, its refusal (DRAW_REFUSED sent back), the resignation, the rematch and
        // the leave each show up as a dialog title.
        peer.send("<PLAY> DRAW_PROP");
        Host.idle(100);
        assertEquals("Draw offered", Host.title(dialog()));
        Host.press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(peer.receivedUntil("<PLAY> DRAW_REFUSED").contains("<PLAY> DRAW_REFUSED"));
        peer.send("<PLAY> RESIGN");
        Host.idle(100);
        assertEquals("You win!", Host.title(dialog()));
        peer.send("<PLAY> REMATCH");
        Host.idle(100);
        assertEquals("Rematch", Host.title(dialog()));
        peer.send("<PLAY> LEAVE");
        Host.idle(100);
        assertEquals("Opponent left", Host.title(dialog()));
    }

    @Test
    public void aLostConnectionIsShownAndTheGameCanBeLeft() throws Exception {
        Peer peer = Peer.connectsTo(manager(), device("AA:00:00:00:00:03", "Laptop", true));
        CheckersActivityGame game = gameOffered(peer, "<PG> PROPOSEGAME YOUDONOTBEGIN 0 Ann");
        // Closing the feeder ends the stream the app reads from. The game reports this as a
        // connection error, and confirming the dialog finishes the game activity.
        peer.socket.getInputStreamFeeder().close();
        Host.idle(300);
        assertEquals("Connection error", Host.title(dialog()));
        Host.press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(game.isFinishing());
    }
}
