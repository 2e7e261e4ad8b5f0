/*
 * Runs a Bluetooth lobby where two devices find each other and agree on a game. It asks for
 * discoverability, scans nearby devices into a list shown in a ListView, and lets the user offer a
 * game to a tapped device or answer an offer that arrives. Subclasses supply the service UUID and
 * every layout and view id. One BluetoothGameManager lives in a static field and is built lazily
 * with the static ConnectionHandler, so onCreate must create the handlers before the manager is
 * first built. The handlers reach the live activity through a static weak reference, and the
 * dialog listener classes set the start-order flags that startNewGame turns into game extras.
 */
package dorvebex.games.turnBasedGames.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import dorvebex.games.turnBasedGames.GameSettings;
import dorvebex.games.turnBasedGames.bluetooth.BluetoothDeviceScanner;
import dorvebex.games.turnBasedGames.bluetooth.BluetoothGameManager;
import dorvebex.games.turnBasedGames.bluetooth.DeviceItem;
import dorvebex.games.turnBasedGames.bluetooth.DeviceListAdapter;
import dorvebex.games.turnBasedGames.controller.GameMode;
import dorvebex.res.Strings;
import dorvebex.res.Styles;

public abstract class BluetoothLobbyActivity extends BaseActivity
{
    /**
     * Set in onCreate and read by ConnectionHandler. Being weak, it does not keep a destroyed
     * lobby alive through the static handlers; once it is empty, handler messages are dropped.
     */
    static WeakReference			s_ActivityRef								= new WeakReference(null);
    static boolean					s_bTraceLog									= false;
    /**
     * Outlives a single activity instance. It is built on first use in ConnectionManager(), and it
     * is cleared and destroyed when the back key is released.
     */
    static BluetoothGameManager		s_BTConnectionManager						= null;

    /**
     * Request code of the discoverability request; onActivityResult matches on it.
     */
    static final int				REQUEST_ENABLE_BT							= 10001;

    /**
     * m_bYouBegin holds the agreed order, and m_bRandomStart only records that the order was drawn
     * at random. ConnectionHandler reads both to pick the proposal code, and startNewGame reads
     * m_bYouBegin.
     */
    boolean							m_bRandomStart								= false;
    boolean							m_bYouBegin									= false;
    /**
     * Set on the first back key down, so onKeyUp leaves only for a press that started in this
     * activity.
     */
    boolean							m_bBackKeyPressed							= false;

    /**
     * The same list object is handed to BluetoothDeviceScanner and DeviceListAdapter, so it is
     * cleared in place rather than replaced, and both keep seeing the current devices.
     */
    ArrayList						m_lWrappedDevices							= new ArrayList<DeviceItem>();
    BluetoothAdapter				m_BluetoothAdapter;

    /**
     * Given to the manager when it is built and receives its connection results.
     */
    static ConnectionHandler 		s_HandlerConnected;
    /**
     * Set by ConnectionHandler as the receiver of a new GameConnection.
     */
    static GameOfferHandler         s_HandlerPrepareGame;


    private BroadcastReceiver		m_Receiver;

    private AdapterView.OnItemClickListener deviceClickListener				= new DeviceClickListener(this);
    private ListView                m_lvDevices;

    DeviceListAdapter               m_devicesAdapter;
    Dialog                          m_createGameDialog;

    /**
     * Makes repeated register or unregister calls no-ops; Android throws when unregistering a
     * receiver that is not registered.
     */
    private boolean					m_bRegisteredReceiver						= false;


    private void cannotEnableBluetooth()
    {
        finish();
    }

    /**
     * The dialog cannot be cancelled, so its OK button, which finishes the activity, is the only
     * way out.
     */
    private void dialogCannotEnableBlueTooth()
    {
        new AlertDialog.Builder(new ContextThemeWrapper(this, Styles.AlertDialogCustom))
                .setCancelable(false)
                .setMessage(getString(Strings.problemCannotEnableBlueTooth))
                .setPositiveButton(Strings.ok, new FinishClickListener(this))
                .show();

    }

    /**
     * Returns null until the manager is first built, and again after the back key destroys it.
     */
    public static BluetoothGameManager getConnectionManager()
    {
        return s_BTConnectionManager;
    }

    /**
     * Synchronized so the flag check and the register or unregister call act as one step.
     */
    @SuppressLint("InlinedApi")
    private synchronized void registerUnregisterReceiver(boolean bRegister)
    {
        if (bRegister && !m_bRegisteredReceiver)
        {
            // Covers found devices, UUID results, and the start and end of discovery, which
            // BluetoothDeviceScanner turns into list and button updates.
            IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
            filter.addAction(BluetoothDevice.ACTION_UUID);
            filter.addAction("android.bleutooth.device.action.UUID");
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
            registerReceiver(m_Receiver, filter);
            m_bRegisteredReceiver = true;
        }
        if (!bRegister && m_bRegisteredReceiver)
        {
            m_bRegisteredReceiver = false;
            unregisterReceiver(m_Receiver);
        }
    }

    /**
     * The adapter and handler current at the first call are fixed into the manager. Later calls
     * return the same manager, even from a newer activity instance.
     */
    protected BluetoothGameManager ConnectionManager()
    {
        if (s_BTConnectionManager == null)
            s_BTConnectionManager = new BluetoothGameManager(getPackageName(), getStringBTUUID(), m_BluetoothAdapter, s_HandlerConnected);

        return s_BTConnectionManager;
    }

    /**
     * Closes the create dialog first so that only the error dialog stays up. Its OK button cancels
     * the connection and reopens the server.
     */
    protected void cannotConnectToDeviceDialog()
    {
        try
        {
            if (m_createGameDialog != null)
            {
                m_createGameDialog.dismiss();
                m_createGameDialog = null;
            }
            new AlertDialog.Builder(new ContextThemeWrapper(this, Styles.AlertDialogCustom))
                    .setTitle(Strings.cannotCommunicateToDevice)
                    .setMessage(Strings.cannotCommunicateToDeviceMsg)
                    .setCancelable(false)
                    .setPositiveButton(Strings.ok, new CannotConnectClickListener(this))
                    .create()
                    .show();
        }
        catch (Exception ex)
        {
            m_createGameDialog = null;
            traceException(ex, false);
        }
    }

    /**
     * A refused discoverability request returns RESULT_CANCELED and leads to a dialog that
     * finishes the lobby. Acceptance returns the granted duration, for example 300, which is not
     * RESULT_CANCELED, so scanning and the server start.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        switch (requestCode)
        {
            case REQUEST_ENABLE_BT:
                if (resultCode == Activity.RESULT_CANCELED)
                    dialogCannotEnableBlueTooth();
                else
                {
                    discoverDevices();
                    ConnectionManager().enableServer();
                }
                break;
        }
    }

    /**
     * getMyUsername is called for its side effect of filling the name field. The dialog is kept in
     * m_createGameDialog so that the error and refusal dialogs can dismiss it. The random radio
     * may be absent, which CreateGameClickListener allows for.
     */
    public void createGameDialog(BluetoothDevice d)
    {
        getMyUsername();

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, Styles.AlertDialogCustom))
            .setTitle(Strings.create_game);

        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(resDialogCreateBTGame(), null);
        RadioButton startYouRadio = (RadioButton)dialogView.findViewById(resStartYouRadio());
        RadioButton startOppRadio = (RadioButton)dialogView.findViewById(resStartOppRadio());
        final RadioButton startRandRadio = (RadioButton)dialogView.findViewById(resStartRandRadio());

        prepareCreateView(dialogView);

        builder.setView(dialogView);
        m_createGameDialog = builder
            .setPositiveButton(Strings.offerGame, new CreateGameClickListener(this, startYouRadio, startOppRadio, startRandRadio, d, dialogView))
            .create();
        m_createGameDialog.show();
    }

    /**
     * Hook for subclasses to adjust the create dialog's view before it is shown; the default does
     * nothing.
     */
    protected void prepareCreateView(View createView)
    {
    }

    /**
     * Cancels a running scan, empties the shared list, redraws it, and registers the receiver
     * before discovery starts so that the start and found events are not missed.
     */
    void discoverDevices()
    {
        if (m_BluetoothAdapter.isDiscovering())
            m_BluetoothAdapter.cancelDiscovery();
        m_lWrappedDevices.clear();
        refreshDevicesList(null);
        registerUnregisterReceiver(true);

        if (m_BluetoothAdapter.startDiscovery())
        {

        }
    }

    /**
     * Passing true shows the refresh button and hides the progress bar, and false does the
     * reverse. A resource id of zero or less means the subclass has no such view.
     */
    void enableRefreshButton(boolean bAnter)
    {
        try
        {
            if (resRefreshDevicesButton() > 0) {
                Button btn = (Button)(findViewById(resRefreshDevicesButton()));
                if (btn != null) {
                    btn.setVisibility(!bAnter ? View.INVISIBLE : View.VISIBLE);
                    btn.setOnClickListener(new RefreshButtonClickListener(this));
                }
            }
            if (resRefreshingDevicesProgressBar() > 0) {
                ProgressBar pb = (ProgressBar)(findViewById(resRefreshingDevicesProgressBar()));
                pb.setVisibility(!bAnter ? View.VISIBLE : View.INVISIBLE);
            }
        }
        catch (Exception ex)
        {
            Log.e(this.getClass().getSimpleName(), Arrays.toString(ex.getStackTrace()));
            traceException(ex, false);
        }
    }

    /**
     * UUID.fromString throws IllegalArgumentException if the subclass string is not a valid UUID.
     */
    UUID getBTUUID()
    {
        return UUID.fromString(this.getStringBTUUID());
    }

    /**
     * Falls back to a generated name when the stored one is null or empty, writes the result into
     * the name field, and returns it.
     */
    protected String getMyUsername()
    {
        String meText = GameSettings.getUsernameLocal();
        if ((meText == null)	|| (meText.length() == 0))
            meText = GameSettings.generateRandomUsername();
        ((EditText)findViewById(resUsernameEditText())).setText(meText);
        return meText;
    }

    protected abstract String getStringBTUUID();

    /**
     * If the adapter is missing, reports an unusable state or throws, the activity finishes and
     * returns early, so no receiver is built and the refresh button is not set up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, int iGameType, ActivityCallbacks pActivityCallbacks)
    {
        super.onCreate(savedInstanceState, iGameType, pActivityCallbacks);

        s_ActivityRef = new WeakReference(this);
        s_HandlerPrepareGame = new GameOfferHandler();
        s_HandlerConnected = new ConnectionHandler();

        m_lvDevices = (ListView) BluetoothLobbyActivity.this.findViewById(resDevicesListView());
        m_lvDevices.setOnItemClickListener(deviceClickListener);

        try
        {
            m_BluetoothAdapter = getBluetoothAdapter();
            if (m_BluetoothAdapter == null || m_BluetoothAdapter.getState() == Integer.MIN_VALUE)
            {
                cannotEnableBluetooth();
                return;
            }
        }
        catch (Exception ex)
        {
            cannotEnableBluetooth();
            return;
        }

        final EditText et = (EditText)findViewById(resUsernameEditText());
        et.addTextChangedListener(new UsernameTextWatcher(this));

        m_Receiver = new BluetoothDeviceScanner(getBTUUID(), m_lWrappedDevices, new LobbyConnectionCallback(this));

        enableRefreshButton(true);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * The first back key down is consumed by returning true; repeats and other keys go to the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean bToBeContinued = true;

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
            m_bBackKeyPressed = true;
        else
            bToBeContinued = super.onKeyDown(keyCode, event);

        return bToBeContinued;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // Clears the static field before calling destroy, so nothing else picks up the manager
        // while it is torn down. Errors are ignored so that finish always runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && m_bBackKeyPressed)
        {
            m_bBackKeyPressed = false;
            try
            {
                if (s_BTConnectionManager != null)
                {
                    BluetoothGameManager g = s_BTConnectionManager;
                    s_BTConnectionManager = null;
                    g.destroy();
                }
            }
            catch(Exception ex)
            {
            }
            finish();
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause()
    {
        // Stops scan events and incoming connections while the lobby is not in front.
        registerUnregisterReceiver(false);

        // After the back key the manager is already destroyed, and no new one is built here.
        if (s_BTConnectionManager != null)
            s_BTConnectionManager.disableServer();

        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        getMyUsername();
        // Shows the local adapter name and address.
        TextView tv = (TextView) BluetoothLobbyActivity.this.findViewById(resDeviceIdTextView());
        String btName = " " + m_BluetoothAdapter.getName() + " (" + m_BluetoothAdapter.getAddress() + ")";
        tv.setText(btName);
        if (m_BluetoothAdapter.getScanMode() == BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE)
        {
            // Restarts the server only when the device is discoverable and no game connection
            // exists, so a connection in progress is left alone.
            if (ConnectionManager().getGameConnection() == null)
                ConnectionManager().enableServer();
        }

        registerUnregisterReceiver(true);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Each start either asks for discoverability or, if the device already has it, starts the
        // server and a scan.
        refreshDevices(null);
    }

    @Override
    protected void onStop()
    {
        // Stops scanning when hidden and resets the button and progress bar; errors are ignored.
        try
        {
            if (m_BluetoothAdapter != null)
                m_BluetoothAdapter.cancelDiscovery();
            enableRefreshButton(true);
        }
        catch (Exception ex)
        {
        }
        super.onStop();
    }

    /**
     * Its OK button calls dialog.cancel, which triggers RefuseGameCancelListener, so both OK and
     * back cancel the connection and reopen the server.
     */
    protected void opponentRefuseGameDialog()
    {
        try
        {
            if (m_createGameDialog != null)
            {
                m_createGameDialog.dismiss();
                m_createGameDialog = null;
            }
            AlertDialog alert = new AlertDialog.Builder(new ContextThemeWrapper(this, Styles.AlertDialogCustom))
                .setTitle(Strings.opponentRefuseGame).setMessage(Strings.opponentRefuseGameMsg)
                .setPositiveButton(Strings.ok, new RefuseGameOkListener(this))
                .setOnCancelListener(new RefuseGameCancelListener(this))
                .create();
            alert.show();
        }
        catch (Exception ex)
        {
            m_createGameDialog = null;
            traceException(ex, false);
        }
    }

    /**
     * View and layout ids from the subclass. For the connecting group, refresh button and progress
     * bar, a value of zero or less means the view does not exist.
     */
    protected abstract int resConnectingGroupLayout();
    protected abstract int resDeviceIdTextView();
    protected abstract int resDevicesListView();
    protected abstract int resDialogCreateBTGame();
    protected abstract int resRefreshDevicesButton();
    protected abstract int resRefreshingDevicesProgressBar();
    protected abstract int resStartOppRadio();
    protected abstract int resStartRandRadio();
    protected abstract int resStartYouRadio();
    protected abstract int resUsernameEditText();

    /**
     * Rule variant sent with this side's offers; the default is 0.
     */
    protected int ruleVariant()
    {
        return 0;
    }

    /**
     * Text appended to a received offer whose variant differs from ruleVariant(); the default is
     * empty.
     */
    protected String differentRuleVariant(int iVariant)
    {
        return "";
    }

    /**
     * Expects an optional variant number before the name. For example, "2 Ann Lee" splits into "2"
     * and "Ann Lee", giving variant 2 and name "Ann Lee". "Bob" has one part, so the variant is 0.
     * With "Big Bob", parseInt fails, so the variant is 0 and the full text stays the name.
     */
    public void receivedGameOfferDialog(final boolean bYouBeginBT, final boolean bRandomBT, String sNamePlayerFull)
    {
        int iRuleVariant;
        String sNamePlayer = sNamePlayerFull.trim();
        String[] splitted = sNamePlayerFull.trim().split(" ", 2);
        if (splitted.length > 1)
        {
            iRuleVariant = 0;
            try
            {
                iRuleVariant = Integer.parseInt(splitted[0]);
                sNamePlayer = splitted[1];
            }
            catch (Exception ex)
            {
                traceException(ex, false);
            }
        }
        else
            iRuleVariant = 0;


        if ((sNamePlayer == null)	|| (sNamePlayer.length() == 0))
            sNamePlayer = "Opponent";

        m_bYouBegin = bYouBeginBT;
        m_bRandomStart = bRandomBT;
        // Acknowledges the proposal before the user decides.
        ConnectionManager().getGameConnection().sendMessage(BluetoothGameManager.PG_RECEIVED_GAME_PROPOSAL);

        OfferDialogClickListener gameOfferClickListener = new OfferDialogClickListener(this, sNamePlayer);

        BluetoothDevice rd = (BluetoothDevice) ConnectionManager().getGameConnection().getRemoteDevice();
        // The label is the trimmed name, a space and the address, or only the address if the
        // device has no name.
        String sDevice = (rd.getName() != null ? rd.getName().trim().concat(" ") : "").concat(rd.getAddress().trim());

        // the remote names are shown as HTML, so they are escaped
        String sDialogText = String.format(getString(Strings.deviceOfferGame), TextUtils.htmlEncode(sNamePlayer), TextUtils.htmlEncode(sDevice));
        // Appends either the random-start text or the text for who starts, based on the flags just
        // stored.
        sDialogText = sDialogText.concat(m_bRandomStart ? getString(Strings.offeredGame).concat("\n").concat(getString(Strings.randomStart)) : (m_bYouBegin ? getString(Strings.youStart) : getString(Strings.opponentStart)));

        if (iRuleVariant != ruleVariant())
            sDialogText = sDialogText.concat("\n<br/>").concat(differentRuleVariant(iRuleVariant));

        Spanned s = Html.fromHtml(sDialogText);
        new AlertDialog.Builder(new ContextThemeWrapper(this, common().getAlertDialogStyle()))
                .setTitle(Strings.offeredGame).setMessage(s)
                .setPositiveButton(Strings.yes, gameOfferClickListener)
                .setNegativeButton(Strings.no, gameOfferClickListener)
                .setOnCancelListener(new OfferCancelListener(this))
                .show();
    }

    /**
     * If the device is not discoverable, asks for 300 seconds (5*60) and continues in
     * onActivityResult; otherwise starts the server and scans directly.
     */
    public synchronized void refreshDevices(View v)
    {
        BluetoothAdapter ba = m_BluetoothAdapter;
        if (ba.getScanMode() != BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE)
        {
            Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
            discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 5*60);
            startActivityForResult(discoverableIntent, REQUEST_ENABLE_BT);
        }
        else
        {
            ConnectionManager().enableServer();
            discoverDevices();
        }
    }

    /**
     * The first call builds the adapter on the shared list; later calls only notify it of changes.
     */
    public synchronized void refreshDevicesList(View v)
    {
        getMyUsername();
        if (m_devicesAdapter == null)
        {
            m_devicesAdapter = new DeviceListAdapter(this, m_lWrappedDevices);
            m_lvDevices.setAdapter(m_devicesAdapter);
        }
        else
            ((DeviceListAdapter) m_lvDevices.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Player 1 is whoever begins. For example, with m_bYouBegin false, me "Ann" and opponent "Bo",
     * player 1 is "Bo" and player 2 is "Ann". RANDOM_BEGIN is false because the order is already
     * decided.
     */
    public void startNewGame(String sOpponent)
    {
        Bundle extras = new Bundle();

        String me = getMyUsername();

        try
        {
            if ((sOpponent == null) || (sOpponent.trim().length() == 0))
                sOpponent = "Opponent";
        }
        catch (Exception ex)
        {
            sOpponent = "Opponent";
        }

        extras.putInt(GAME_MODE, GameMode.bluetooth.ordinal());
        extras.putBoolean(HUMAN_BEGIN, m_bYouBegin);
        extras.putBoolean(RANDOM_BEGIN, false);
        extras.putString(NAME_PLAYER_1, m_bYouBegin ? me : sOpponent);
        extras.putString(NAME_PLAYER_2, m_bYouBegin ? sOpponent : me);

        Intent intent = new Intent(this, common().m_ActivityGame);
        intent.putExtras(extras);
        startActivity(intent);

        try
        {
            // Stops taking connections once the game activity is launched; errors are ignored.
            ConnectionManager().disableServer();
        }
        catch(Exception ex)
        {
        }
    }

}
