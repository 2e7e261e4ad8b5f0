package dorvebex.games.turnBasedGames.bluetooth;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.bluetooth.BluetoothDevice;

import dorvebex.games.turnBasedGames.checkers.Host;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowBluetoothSocket;

/**
 * The other device, played through Robolectric's Bluetooth shadows: it connects to the app's
 * server or answers the app's connection, reads the lines the app sends and sends its own.
 */
public final class Peer {
    final ShadowBluetoothSocket socket;
    private final StringBuilder received = new StringBuilder();

    private Peer(BluetoothSocket socket) {
        this.socket = shadowOf(socket);
    }

    /**
     * Reads a private field by name through reflection, so a rename in the app breaks these tests
     * at run time, not at compile time.
     */
    static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** the peer connects to the server the app listens with */
    public static Peer connectsTo(BluetoothGameManager app, BluetoothDevice peerDevice) throws ReflectiveOperationException {
        // getDeclaredField searches only the exact runtime class, so the field must be declared
        // there and not inherited.
        BluetoothServerSocket server = (BluetoothServerSocket) field(app.m_serverThread, "serverSocket");
        return new Peer(shadowOf(server).deviceConnected(peerDevice));
    }

    /** the peer at the end of the connection the app opened */
    public static Peer answers(BluetoothGameManager app) throws ReflectiveOperationException {
        // If this wait times out, the field read below fails with a null owner.
        Host.await(() -> app.m_gameConnection != null);
        return new Peer((BluetoothSocket) field(app.m_gameConnection, "m_ConnectionSocket"));
    }

    public void send(String... lines) throws IOException {
        StringBuilder text = new StringBuilder();
        for (String line : lines) text.append(line).append('\n');
        // getBytes uses the platform charset; every line is newline-ended because the app reads by
        // line.
        socket.getInputStreamFeeder().write(text.toString().getBytes());
        socket.getInputStreamFeeder().flush();
    }

    /** the lines the app has sent so far, waiting until one starts with 'expected' */
    public List<String> receivedUntil(String expected) throws IOException {
        InputStream sink = socket.getOutputStreamSink();
        // Gives up after 10 seconds and returns what arrived, so callers check the content instead
        // of relying on a throw.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            while (sink.available() > 0) received.append((char) sink.read());
            // Matches any line so far, not only new ones, so a prefix already seen returns at
            // once.
            for (String line : lines()) if (line.startsWith(expected)) return lines();
            Host.idle(50);
        }
        return lines();
    }

    List<String> lines() {
        List<String> lines = new ArrayList<String>();
        // Blank pieces are dropped, so a trailing or doubled newline adds no empty line.
        for (String line : received.toString().split("\n")) if (!line.isEmpty()) lines.add(line);
        return lines;
    }
}
