package com.leaf.burma.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.leaf.burma.printer.jpl.JPL;

import java.util.UUID;

/**
 * JQ label printer reached over a Bluetooth RFCOMM (SPP) socket. The command bytes are described in {@link JPL}.
 */
public class JQPrinter {

    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /** Status query; the printer answers one byte: bit0 cover open, bit1 no paper, bit2 printing. */
    private static final byte[] CMD_STATUS = {0x10, 0x04, 0x05};
    /** Wake-up: a run of NUL bytes, which the printer reads as no-ops. */
    private static final byte[] CMD_WAKE_UP = new byte[8];

    public enum PRINTER_TYPE {ULT113x, EXP341, VMP02}

    public enum ALIGN {LEFT, CENTER, RIGHT}

    public static class PrinterInfo {
        public boolean isCoverOpen;
        public boolean isNoPaper;
        public boolean isPrinting;
    }

    public final PrinterInfo printerInfo = new PrinterInfo();
    public JPL jpl;

    private final BluetoothAdapter adapter;
    private final String mac;
    private Port port;

    public JQPrinter(BluetoothAdapter adapter, String mac) {
        this.adapter = adapter;
        this.mac = mac;
    }

    /**
     * Connects to the printer; blocks, so call it off the main thread. The VMP02 pairs with a secure socket,
     * the others with an insecure one.
     */
    public boolean open(PRINTER_TYPE type) {
        try {
            BluetoothDevice device = adapter.getRemoteDevice(mac);
            BluetoothSocket socket = type == PRINTER_TYPE.VMP02
                    ? device.createRfcommSocketToServiceRecord(SPP_UUID)
                    : device.createInsecureRfcommSocketToServiceRecord(SPP_UUID);
            socket.connect();
            port = new Port(socket);
            jpl = new JPL(port);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean wakeUp() {
        return port.write(CMD_WAKE_UP);
    }

    public void close() {
        if (port != null) port.close();
    }

    public Port.PORT_STATE getPortState() {
        return port == null ? Port.PORT_STATE.PORT_CLOSED : port.getState();
    }

    /**
     * Asks the printer for its status and fills {@link #printerInfo}; false when no answer comes within timeoutMs.
     */
    public boolean getPrinterState(int timeoutMs) {
        if (!port.write(CMD_STATUS)) return false;
        int status = port.read(timeoutMs);
        if (status < 0) return false;
        printerInfo.isCoverOpen = (status & 0x01) != 0;
        printerInfo.isNoPaper = (status & 0x02) != 0;
        printerInfo.isPrinting = (status & 0x04) != 0;
        return true;
    }
}
