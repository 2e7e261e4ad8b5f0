/*
 * Listens for Bluetooth discovery broadcasts and keeps a caller-owned list of DeviceItem entries,
 * each flagged by whether the device advertises m_myUUID. A found device without that UUID is
 * queued in m_lDevicesToReview. When discovery finishes, each queued device is asked for its
 * service UUIDs over SDP, and the resulting UUID broadcast inserts it whether or not it matched.
 * The listener is told when to disable and re-enable its refresh button and when the list changed.
 */
package dorvebex.games.turnBasedGames.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.ParcelUuid;

import java.util.ArrayList;
import java.util.UUID;

public class BluetoothDeviceScanner extends BroadcastReceiver
{
	UUID m_myUUID;
	DeviceScanListener m_callback;
	ArrayList m_lWrappedDevices;
	/**
	 * Devices seen during discovery whose cached UUIDs lacked ours; the list is emptied when
	 * discovery finishes.
	 */
	ArrayList m_lDevicesToReview = new ArrayList<>();

	//constructor
	public BluetoothDeviceScanner(UUID myUUID,  ArrayList lWrappedDevices, DeviceScanListener callback)
	{
		super();
		m_myUUID = myUUID;					//to filter compatible devices
		m_lWrappedDevices = lWrappedDevices; //list of Devices
		m_callback = callback;
	}


	void enableRefreshButton(boolean bEnable)
	{
		if (m_callback!=null)
			m_callback.enableRefreshButton(bEnable);
	}

	void insertDevice(BluetoothDevice dev, boolean bOK)
	{
		boolean bFound = false;
		// Matches by hardware address, so a device reported again only has its flag updated
		// instead of being appended a second time.
		for (DeviceItem di : (ArrayList<DeviceItem>)m_lWrappedDevices)
		{
			if (di.device.getAddress().equals(dev.getAddress()))
			{
				di.bOK = bOK;
				bFound = true;
			}
		}
		if ( ! bFound)
			m_lWrappedDevices.add(new DeviceItem(dev,bOK));
	}

	//true if the device advertises our service UUID; false otherwise
	@SuppressLint("NewApi")
	boolean isCompatibleDevice(BluetoothDevice dev)
	{
		boolean bRes = false;

		if (dev!=null)
		{
			// The cached UUID array can be null when none are known yet, which counts as
			// incompatible.
			ParcelUuid[] tUUIDS = dev.getUuids();

			if (tUUIDS!=null)
			{
				for (ParcelUuid pu : tUUIDS)
				{
					if (pu!=null)
					{
						UUID id = pu.getUuid();
						if (id!=null && id.equals(m_myUUID))
							return true;
					}
				}
			}
		}

		return bRes;
	}


	@SuppressLint("NewApi")
	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();

		boolean bFound = BluetoothDevice.ACTION_FOUND.equals(action);
		boolean bUUIDs = action.equals(BluetoothDevice.ACTION_UUID) ||
				action.equals("android.bleutooth.device.action.UUID");
		boolean bFinished = action.equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);

		if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action))
		{
			enableRefreshButton(false);
		}
		else
		if (bFinished)
		{
			//scanning finished
			enableRefreshButton(true);

			// SDP queries start only after discovery ends; each answer arrives later as a UUID
			// broadcast, handled in the branch below.
			for (BluetoothDevice dev : (ArrayList<BluetoothDevice>)m_lDevicesToReview)
				dev.fetchUuidsWithSdp();

			m_lDevicesToReview.clear();
		}
		else
		if (bFound || bUUIDs)
		{
			BluetoothDevice dev = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

			boolean bCompatibleDev = isCompatibleDevice(dev);

			// A found event without our UUID is deferred until its UUIDs are fetched. A UUID event
			// is final, so the device is inserted even when it is incompatible, with bOK false.
			if (!bCompatibleDev && !bUUIDs)	//dev is not (yet) compatible, refresh its UUIDS just in case...
			{
				m_lDevicesToReview.add(dev);
			}
			else
			{
				//either is a known compatible device or has found its UUIDS. Refresh gui
				insertDevice(dev , bCompatibleDev);
				refreshDevicesList();
			}

		}
	}

	void refreshDevicesList()
	{
		if (m_callback!=null)
			m_callback.refreshDevicesList();
	}
}
