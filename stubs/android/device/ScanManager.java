// Stand-in for the Urovo PDA SDK's ScanManager: the scanner is a device, so its state is kept here and a
// decoded code is delivered as the device's broadcast "urovo.rcv.message" by deliver().
package android.device;

import android.content.Context;
import android.content.Intent;

import java.nio.charset.StandardCharsets;

public class ScanManager {

    public static final String ACTION_DECODE = "urovo.rcv.message";

    // One scanner per device, shared by every ScanManager.
    private static boolean open;
    private static boolean triggerLocked;
    private static boolean decoding;

    public boolean getScannerState() {
        return open;
    }

    public boolean openScanner() {
        open = true;
        return true;
    }

    public boolean closeScanner() {
        open = false;
        decoding = false;
        return true;
    }

    public boolean getTriggerLockState() {
        return triggerLocked;
    }

    public boolean lockTriggler() {
        triggerLocked = true;
        return true;
    }

    public boolean unlockTriggler() {
        triggerLocked = false;
        return true;
    }

    public boolean startDecode() {
        decoding = open;
        return decoding;
    }

    public boolean stopDecode() {
        decoding = false;
        return true;
    }

    /**
     * Device side: a code was read. It is broadcast only while the scanner is open and a decode is running
     * (started by startDecode, or by the trigger key when the trigger is unlocked). Returns whether it was sent.
     */
    public static boolean deliver(Context context, String code) {
        if (!open || !(decoding || !triggerLocked)) {
            return false;
        }
        decoding = false;
        byte[] bytes = code.getBytes(StandardCharsets.UTF_8);
        context.sendBroadcast(new Intent(ACTION_DECODE).putExtra("barocode", bytes).putExtra("length", bytes.length));
        return true;
    }
}
