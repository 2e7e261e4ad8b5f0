package dorvebex.games.turnBasedGames.bluetooth;

import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.util.Log;

import dorvebex.MathUtils;
import dorvebex.games.turnBasedGames.connection.GameConnection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;

/**
 * Reads newline-separated commands from a connected socket and forwards each to the receiver
 * handler under its message code.
 */
public class ConnectedThread extends Thread implements GameConnection {
    private final BluetoothSocket m_ConnectionSocket;
    private final InputStream m_InStream;
    private final OutputStream m_OutStream;

    private int m_nMsgCode = 0;
    private boolean m_bRunning = true;

    Handler m_handler;
    
    final BluetoothGameManager manager;

    
    public ConnectedThread(BluetoothGameManager manager, BluetoothSocket socket) {
    	super();

    	this.manager = manager;
    	
        m_ConnectionSocket = socket;
        InputStream tmpIn = null;
        OutputStream tmpOut = null;

        // Get the BluetoothSocket input and output streams
        try {
            tmpIn = m_ConnectionSocket.getInputStream();
            tmpOut = m_ConnectionSocket.getOutputStream();
        } catch (IOException e) {
        	Log.e(getClass().getSimpleName(), Arrays.toString(e.getStackTrace()));
        }

        m_InStream = tmpIn;
        m_OutStream = tmpOut;
    }
 
    @Override
    public void run() {
        // One read fills at most 1024 bytes; a command split across reads arrives in pieces.
        byte[] buffer = new byte[1024];  // buffer store for the stream

        // Keep listening to the InputStream until an exception occurs
        
        // Before everything, send our UUID so the remote app can check it matches
        sendMessage(BluetoothGameManager.CMD_CHECK_UUID +manager.MY_SUUID);
        
        m_bRunning = true;
        
        while (m_bRunning) {
            try {
                /*
                 * read(byte[]) blocks until it reads some bytes,
                 * returns the number of bytes actually read
                 */
                int nMsgLength = m_InStream.read(buffer);

                // A stream at its end returns -1, making this array size throw, which ends the
                // loop like any read failure.
                byte[] outputBuffer = new byte[nMsgLength];
                for (int i=0; i<outputBuffer.length; i++) outputBuffer[i] = buffer[i];

				String inputMsgs = new String(outputBuffer);
				// A read may hold several commands; each line is handled separately.
				String[] msgs = inputMsgs.split("\n");

				for (String msg : msgs) {
					// check if it's a specific app message
					if (msg.startsWith(BluetoothGameManager.CMD_CHECK_UUID)) {
						// check is UUID matches 
						UUID otherAppUUID = UUID.fromString(msg.replaceFirst(BluetoothGameManager.CMD_CHECK_UUID, "").trim());
						// A mismatched or unparsable UUID throws into the error path and closes
						// the connection.
						if (otherAppUUID.compareTo(manager.MY_UUID)!=0) throw new Exception("connection with wrong UUID");
					}
					else {
						while (m_bRunning && m_handler==null) MathUtils.trySleep(100);
						// send the obtained bytes to the UI Activity
						if (m_handler!=null) m_handler.sendMessage(m_handler.obtainMessage(m_nMsgCode, msg.getBytes().length, -1, msg.getBytes()));
					}
				}
				
            } catch (Exception e) {
            	Log.e(getClass().getSimpleName(), Arrays.toString(e.getStackTrace()));
            	// After cancel() closes the streams the read fails with m_bRunning false, so no
            	// error is reported for a deliberate close.
            	if (m_bRunning) {
	            	// Lost connection with paired device, send error message
	            	byte[] output = BluetoothGameManager.CMD_CONNECTION_ERROR.getBytes();
	            	if (m_handler!=null) m_handler.sendMessage(m_handler.obtainMessage( m_nMsgCode, output.length, -1, output) );
	                cancel();
            	}
                break;
            }
        }
    }

    /* Call this from the main activity to shutdown the connection */
    public synchronized void cancel() {
    	m_bRunning = false;
    	
    	try {
            m_InStream.close();
        } catch (IOException e) { Log.e(getClass().getSimpleName(), Arrays.toString(e.getStackTrace())); }
        try {
            m_OutStream.close();
        } catch (IOException e) { Log.e(getClass().getSimpleName(), Arrays.toString(e.getStackTrace())); }
        try {
            m_ConnectionSocket.close();
        } catch (IOException e) { Log.e(getClass().getSimpleName(), Arrays.toString(e.getStackTrace())); }
    }
    
    /* Call this from the main activity to send data to the remote device */
    public synchronized void write(byte[] bytes) {
        try {
        	m_OutStream.write(bytes);
        } catch (IOException e) { Log.e(getClass().getSimpleName(), Arrays.toString(e.getStackTrace())); }
    }
    
    /* Call this from the main activity to send data to the remote device */
    @Override
	public synchronized void sendMessage(String msg) {
    	// The terminator delimits messages for the receiver's split.
    	if (!msg.endsWith("\n")) msg += "\n";  //add a line terminator
    	write(msg.getBytes());
	}

    
	@Override
	public synchronized void setReceiverHandler(Handler handler, int messageCode) {
		m_handler = handler;
		m_nMsgCode = messageCode;
	}


	@Override
	public Object getRemoteDevice() {
		return m_ConnectionSocket.getRemoteDevice();
	} 
}
