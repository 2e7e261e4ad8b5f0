/*
 * Owns the three threads of one Bluetooth game link: an AcceptThread that listens as server, a
 * ConnectThread that dials a chosen device as client, and the ConnectedThread that carries
 * messages. Both connect paths end in manageConnectedSocket, which starts the ConnectedThread and
 * then notifies m_handlerConnected. The string constants form the text protocol: <PG> for game
 * offers, <PLAY> for in-game commands and <!> for link control.
 */
package dorvebex.games.turnBasedGames.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;

import dorvebex.games.turnBasedGames.connection.GameConnection;

import java.util.UUID;

public class BluetoothGameManager {
	/** Name for the SDP record when creating server socket */
	final String NAME;
	
	/** Unique UUID for this application. To initialize all UUID values from the string representation, returned by {@link UUID#toString()}. */
	final String MY_SUUID;
	/**
	 * Parsed once from MY_SUUID in the constructor; a malformed string makes UUID.fromString throw
	 * IllegalArgumentException there.
	 */
	final UUID MY_UUID;
	
	/** to send to the Host Game Activity a message it's connected to a remote device */
	Handler m_handlerConnected;
	

	BluetoothAdapter m_BluetoothAdapter;
	
	
	/**
	 * Every offer constant starts with this prefix, which is what GameOfferHandler first tests to
	 * route them.
	 */
	public final static String PG_PROPOSEGAME_PREFIX = "<PG> ";
	public final static String PG_PROPOSEGAME_YOUBEGIN = "<PG> PROPOSEGAME YOUBEGIN";
	public final static String PG_PROPOSEGAME_YOUDONOTBEGIN = "<PG> PROPOSEGAME YOUDONOTBEGIN";

	public final static String PG_PROPOSEGAME_RANDOM_YOUBEGIN = "<PG> PROPOSEGAME RANDOM_YOUBEGIN";
	public final static String PG_PROPOSEGAME_RANDOM_YOUDONOTBEGIN = "<PG> PROPOSEGAME RANDOM_YOUDONOTBEGIN";
	
	public final static String PG_ACCEPTGAME = "<PG> ACCEPTGAME";
	public final static String PG_REFUSEGAME = "<PG> REFUSEGAME";
	public final static String PG_RECEIVED_GAME_PROPOSAL = "<PG> RECEIVED GAME PROPOSAL";
	
	public final static String CMD_PREFIX_PLAY = "<PLAY> ";
	
	public final static String CMD_PREFIX_SPECIAL = "<!> ";
	/**
	 * Followed by the sender's UUID text. ConnectedThread sends it first on every link and drops
	 * the connection when the peer's UUID differs.
	 */
	public final static String CMD_CHECK_UUID = CMD_PREFIX_SPECIAL +"CHECK_UUID ";
	public final static String CMD_CONNECTION_ERROR = CMD_PREFIX_SPECIAL +"CONNECTION_ERROR";

	public final static String CMD_PROPOSE_REMATCH = CMD_PREFIX_PLAY +"REMATCH";
	public final static String CMD_ACCEPT_REMATCH = CMD_PREFIX_PLAY +"ACCEPT_REMATCH";
	public final static String CMD_REFUSE_REMATCH = CMD_PREFIX_PLAY +"REFUSE_REMATCH";
	
	public final static String CMD_PLAY_LEAVE = CMD_PREFIX_PLAY +"LEAVE";
	public final static String CMD_PLAY_MOVE = CMD_PREFIX_PLAY +"MOVE ";
	public final static String CMD_PLAY_PROPOSE_DRAW = CMD_PREFIX_PLAY +"DRAW_PROP";
	public final static String CMD_PLAY_REFUSE_DRAW = CMD_PREFIX_PLAY +"DRAW_REFUSED";
	public final static String CMD_PLAY_ACCEPT_DRAW = CMD_PREFIX_PLAY +"DRAW_ACCEPTED";
	public final static String CMD_PLAY_RESIGN = CMD_PREFIX_PLAY +"RESIGN";
	
	
	AcceptThread m_serverThread;
	ConnectThread m_clientThread;
	ConnectedThread m_gameConnection;


	public BluetoothGameManager(String name, String mySUUID, BluetoothAdapter m_BluetoothAdapter, Handler handler) {
		super();
		
		this.NAME = name;
		this.MY_SUUID = mySUUID;
		this.MY_UUID = UUID.fromString(mySUUID);
		this.m_BluetoothAdapter = m_BluetoothAdapter;
		this.m_handlerConnected = handler;
	}
	

    /**
     * The message is sent after a 100 ms delay, once the ConnectedThread has been started.
     * ConnectThread sends the same handler -1 when connecting fails.
     */
    void manageConnectedSocket(BluetoothSocket socket, boolean isClient) {
    	m_gameConnection = new ConnectedThread(this, socket);
    	m_gameConnection.start();

		// notify the Activity the phone is connected via a Message which code is (0-> server) or (1-> client)
		m_handlerConnected.sendEmptyMessageDelayed(isClient?1:0, 100);
    }    
	
	
    public void connect(BluetoothDevice device) {
		m_clientThread = new ConnectThread(this, device);
		m_clientThread.start();
    }

    /**
     * Closing the server socket unblocks accept() in the AcceptThread so its loop ends. Clearing
     * the field lets enableServer build a new listener.
     */
    public synchronized void disableServer() {
		if (m_serverThread!=null) {
			m_serverThread.cancel();
			m_serverThread = null;
		}
    }

    public synchronized void enableServer() {
    	// A listener whose run has ended, or whose socket could not be opened, reports not running
    	// and is replaced. A live one is kept, so repeated calls start only one listener.
    	if (m_serverThread==null ||  !m_serverThread.isRunning()) {
    		m_serverThread = new AcceptThread(this);
    		m_serverThread.start();
    	}
	}



	public void cancelGameConnection() {
		if (m_gameConnection!=null) {
			try { m_gameConnection.cancel(); } catch (Exception e) { }
			m_gameConnection = null;
		}
	}
	
    /**
     * Tears down in order: game connection, server, then client. Afterwards the manager holds no
     * adapter or handler reference.
     */
    public void destroy() {
    	cancelGameConnection();
    	disableServer();

    	if (m_clientThread!=null) {
    		try {
				m_clientThread.cancel();
			} catch (Exception e) {
			}
    		
    		m_clientThread = null;
    	}
    	
    	m_BluetoothAdapter = null;
    	m_handlerConnected = null;
    }

    /**
     * Null until a socket connects, and again after cancelGameConnection or destroy.
     */
    public GameConnection getGameConnection() {
    	return m_gameConnection;
    }
}
