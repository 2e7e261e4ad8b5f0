/*
 * Lets the scanner ask its screen to redraw devices or toggle refresh.
 */
package dorvebex.games.turnBasedGames.bluetooth;

public interface DeviceScanListener
{
	void refreshDevicesList();
	void enableRefreshButton(boolean bEnable);
}
