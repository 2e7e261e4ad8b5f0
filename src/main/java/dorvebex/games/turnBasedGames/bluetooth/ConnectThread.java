package dorvebex.games.turnBasedGames.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.IOException;
import java.util.Arrays;

/**
 * Client side: connects to a device's service record for MY_UUID and hands the socket to the
 * manager.
 */
class ConnectThread extends Thread {
	final BluetoothGameManager owner;
	
    private BluetoothSocket socket;
 
 
    public ConnectThread(BluetoothGameManager manager, BluetoothDevice device) {
    	super();
    	
    	this.owner = manager;
    	
        BluetoothSocket tmp = null;

        // Get a BluetoothSocket to connect with the given BluetoothDevice
        try {
            tmp = device.createRfcommSocketToServiceRecord(manager.MY_UUID);
        } catch (IOException e) {
        	Log.e(getClass().getSimpleName(), Arrays.toString(e.getStackTrace()));
        }

        socket = tmp;
    }
 
    @Override
    public void run() {
    	// Cancel the discovery before connecting
    	owner.m_BluetoothAdapter.cancelDiscovery();
 
    	try {
    		// This is a blocking call and will only return on a successful connection or an exception
    		socket.connect();
    	} catch (Exception e1) {
    		Log.e(getClass().getSimpleName(), Arrays.toString(e1.getStackTrace()));

    		try {
    			if (socket != null) {
    	 			socket.close();
    			}
    		} catch (IOException e2) {
    			Log.e(getClass().getSimpleName(), Arrays.toString(e2.getStackTrace()));
    		}

            socket = null;
    		// Code -1 on the connected handler means the attempt failed; 0 and 1 mean connected as
    		// server or client.
    		owner.m_handlerConnected.sendEmptyMessage(-1);  //code -1: could not connect 
    		
    		return;
    	}
 
        // Do work to manage the connection (in a separate thread)
    	if (socket != null) {
    		owner.manageConnectedSocket(socket, true);
    	}
    }
 
    public void cancel() {
        try {
        	if (socket != null) socket.close();
        } catch (Exception e) {
        	Log.e(getClass().getSimpleName(), Arrays.toString(e.getStackTrace()));
        }
    }
}
