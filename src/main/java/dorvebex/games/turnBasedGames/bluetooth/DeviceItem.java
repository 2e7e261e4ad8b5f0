/*
 * Holds a Bluetooth device, a flag that picks the tick or question-mark icon in list rows, and the
 * device's two-line label.
 */
package dorvebex.games.turnBasedGames.bluetooth;

import android.bluetooth.BluetoothDevice;

public class DeviceItem {
    public BluetoothDevice device;
    public boolean bOK;
    
    public DeviceItem(BluetoothDevice device, boolean bOK) {
    	this.device = device;
    	this.bOK = bOK;
    }
    
    public String getText() {
    	return device.getName() +"\n(" +device.getAddress() +")";
    }
    
    
}
