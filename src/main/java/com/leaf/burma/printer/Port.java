/*
 * Wraps a connected Bluetooth socket's streams for the printer classes. write sends and flushes a
 * whole command, and read polls for a single reply byte with a timeout. The state comes from the
 * socket's connected flag. Errors come back as false or -1 instead of being thrown.
 */
package com.leaf.burma.printer;

import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The printer's byte channel over a connected Bluetooth socket's streams.
 */
public class Port {

    public enum PORT_STATE {PORT_OPEND, PORT_CLOSED}

    private final BluetoothSocket socket;
    private final InputStream in;
    private final OutputStream out;

    Port(BluetoothSocket socket) throws IOException {
        this.socket = socket;
        in = socket.getInputStream();
        out = socket.getOutputStream();
    }

    public PORT_STATE getState() {
        // Reflects only the socket's own connected flag; no bytes are sent to check it.
        return socket.isConnected() ? PORT_STATE.PORT_OPEND : PORT_STATE.PORT_CLOSED;
    }

    public void close() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * The flush pushes each command out right away, so a status query isn't left sitting in a
     * buffer while read waits for its answer.
     */
    public boolean write(byte[] data) {
        try {
            out.write(data);
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns the next byte, or -1 when none arrives within timeoutMs.
     */
    public int read(int timeoutMs) {
        try {
            // Polls available() every 10 ms instead of blocking in read, so a silent printer can't
            // hang the caller. For example, timeoutMs 25 checks at 0, 10, 20 and 30 ms and gives
            // up at 30.
            for (int waited = 0; in.available() <= 0; waited += 10) {
                if (waited >= timeoutMs) return -1;
                Thread.sleep(10);
            }
            // Gives the byte as 0..255, or -1 at end of stream.
            return in.read();
        } catch (IOException | InterruptedException e) {
            return -1;
        }
    }
}
