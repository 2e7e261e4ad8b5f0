package dorvebex.games.turnBasedGames.bluetooth;

import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.IOException;
import java.util.Arrays;

/**
 * Server side: accepts a single incoming connection, then closes the listening socket.
 */
class AcceptThread extends Thread {
	boolean running = true;
	
	final BluetoothGameManager owner;

	// The local server socket
	private final BluetoothServerSocket serverSocket;

	public AcceptThread(BluetoothGameManager manager) {
		super();

		this.owner = manager;
		
		// Use a temporary object that is later assigned to serverSocket,
		// because serverSocket is final
		BluetoothServerSocket tmpServerSocket = null;

		try {
			// MY_UUID is the app's UUID string, also used by the client code
			tmpServerSocket = manager.m_BluetoothAdapter.
					listenUsingRfcommWithServiceRecord(manager.NAME, manager.MY_UUID);
		} catch (Exception e) {
			// A failed listen leaves running false, so run() exits at once and isRunning() lets
			// enableServer replace it.
			running = false;
			Log.e(getClass().getSimpleName(), Arrays.toString(e.getStackTrace()));
		}
		
		serverSocket = tmpServerSocket;
	}

	@Override
	public void run() {
		BluetoothSocket socket = null;

		// Keep listening until exception occurs or a socket is returned
		while (running) {
			try {
				// Blocks until a peer connects; cancel() closing the socket makes it throw and end
				// the loop.
				socket = serverSocket.accept();
			} catch (Exception e) {
				// Failures after cancel() are expected and not logged.
				if (running) Log.e(getClass().getSimpleName(), Arrays.toString(e.getStackTrace()));
				break;
			}
			// If a connection was accepted
			if (socket != null) {
				owner.manageConnectedSocket(socket, false);
				
				try {
					serverSocket.close();
				} catch (IOException e) {
					Log.e(getClass().getSimpleName(), Arrays.toString(e.getStackTrace()));
				}
				break;
			}
		}

		// the server is no longer listening
		running = false;	
	}


	public synchronized boolean isRunning() {
		return running;
	}


	public synchronized void cancel() {
		try {
			running = false;
			if (serverSocket != null) serverSocket.close();
		} catch (IOException e) {
			Log.e(getClass().getSimpleName(), Arrays.toString(e.getStackTrace()));
		}
	}
}
