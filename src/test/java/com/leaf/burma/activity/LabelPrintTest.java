/*
 * Exercises label printing over a Bluetooth printer simulated with Robolectric's Bluetooth
 * shadows. Before each test, pairedPrinter grants the Bluetooth permissions and bonds one printer.
 * orderThenConnect enters an order from the grid; with no printer this opens the device list,
 * where it taps connect on the paired row. socket reaches through the application's printer to its
 * socket by reflection, and drain reads what the app wrote there, decoded as GBK. Before a print,
 * tests feed status bytes into the socket's input, then read the label text back out.
 */
package com.leaf.burma.activity;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.widget.ListView;

import com.leaf.burma.Backend;
import com.leaf.burma.ExpressApplication;
import com.leaf.burma.R;
import com.leaf.burma.module.OrderItem;
import com.leaf.burma.printer.JQPrinter;
import com.leaf.burma.util.PrintUtil;
import com.leaf.burma.util.SharedUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Collections;

import static com.leaf.burma.activity.OrderEntryTest.fromGrid;
import static com.leaf.burma.Backend.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LabelPrintTest {

    static {
        Backend.SERVER.getPort(); // the server stand-in first, before the app reads AppConfig
    }

    /**
     * One address serves as the bonded device's address, the value saved under
     * LAST_CONNECT_PRINTER and the value the first test expects to be stored.
     */
    private static final String MAC = "00:11:22:33:44:55";

    /**
     * Set by orderThenConnect so that the first test can deliver the device list's result back to
     * the order screen it came from.
     */
    private Activity scan;

    @Before
    public void pairedPrinter() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter is enabled and exactly one device at MAC is bonded, so the paired list opens
        // with a single row.
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance(MAC);
        shadowOf(printer).setName("JLP352");
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
    }

    /** Enters a YN order with no printer: the device list opens; connects to the paired printer there. */
    private BTDeviceListActivity orderThenConnect(String phone, String transNo) {
        scan = fromGrid(phone, 0);
        type(scan, R.id.et_transno, transNo);
        scan.findViewById(R.id.btn_confirm).performClick();
        Backend.settle();
        // showedToast matches any toast shown so far, not just the latest, so the check still
        // passes when more toasts follow the no-printer one.
        assertTrue(ShadowToast.showedToast("尚未连接打印机"));
        BTDeviceListActivity list = (BTDeviceListActivity) Backend.next(scan);
        assertTrue(Backend.screen(list).contains("已配对设备"));
        ListView rows = (ListView) list.findViewById(R.id.lv_btdevice);
        // Row 0 is the only bonded device, so its connect button targets MAC.
        rows.getChildAt(0).findViewById(R.id.btn_connect).performClick();
        Backend.settle();
        return list;
    }

    private static BluetoothSocket socket() {
        // Both the printer's port and the port's socket are fetched by field name, so renaming
        // either field breaks these helpers.
        Object port = ReflectionHelpers.getField(((ExpressApplication) RuntimeEnvironment.getApplication()).printer, "port");
        return ReflectionHelpers.getField(port, "socket");
    }

    private static String drain(BluetoothSocket socket) throws Exception {
        InputStream sink = shadowOf(socket).getOutputStreamSink();
        // available() gives the bytes written so far, and reading them consumes them, so each
        // drain returns only what was written since the previous drain.
        byte[] b = new byte[sink.available()];
        sink.read(b);
        // Decoding as GBK lets both the Chinese and the Latin parts of the label be matched as
        // plain strings.
        return new String(b, Charset.forName("GBK"));
    }

    @Test
    public void deviceListConnectsSavesHandsOnThePrinterAndPrintsTheWaitingLabel() throws Exception {
        BTDeviceListActivity list = orderThenConnect("6200000001", "LP1000001");
        assertEquals("打印机连接成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MAC, SharedUtils.instance(list).getString("LAST_CONNECT_PRINTER"));
        JQPrinter printer = ((ExpressApplication) RuntimeEnvironment.getApplication()).printer;
        assertNotNull(printer);
        assertTrue(shadowOf(socket()).getOutputStreamSink().available() > 0); // the wake-up

        list.findViewById(R.id.btn_search).performClick();
        // After search, an ACTION_FOUND broadcast for a second address switches the list to 全部设备,
        // with that found device as its only row.
        list.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, ShadowBluetoothDevice.newInstance("00:11:22:33:44:66")));
        Backend.settle();
        assertTrue(Backend.screen(list).contains("全部设备"));
        assertEquals(1, ((ListView) list.findViewById(R.id.lv_btdevice)).getAdapter().getCount());

        // Earlier output is drained first, so the final check sees only what is printed after the
        // result comes back.
        drain(socket());
        shadowOf(socket()).getInputStreamFeeder().write(new byte[]{0, 0}); // ready, then done printing
        list.finish();
        // The list's result is handed to the order screen by hand, and the waiting LP1000001 label
        // is printed only after this step.
        shadowOf(scan).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), null);
        Backend.settle();
        assertTrue(drain(socket()).contains("LP1000001"));
    }

    @Test
    public void labelNamesWaybillAndPhone() throws Exception {
        Activity list = orderThenConnect("6200000002", "LP2000001");
        list.finish();
        drain(socket());
        shadowOf(socket()).getInputStreamFeeder().write(new byte[]{0, 0}); // ready, then done printing

        // A second order on a new grid screen finds the printer already connected, so its label
        // goes out without opening the device list.
        Activity scan = fromGrid("6200000002", 0);
        type(scan, R.id.et_transno, "LP2000002");
        type(scan, R.id.et_receive_phone, "0977776543");
        scan.findViewById(R.id.btn_confirm).performClick();
        Backend.settle();
        String label = drain(socket());
        assertTrue(label, label.contains("LP2000002") && label.contains("0977776543") && label.contains("6543"));
        assertEquals("打印结束", ShadowToast.getTextOfLatestToast());

        // a memo is split into lines that fit the page in the memo's own, bigger font
        OrderItem item = new OrderItem();
        item.TransNo = "LP2000003";
        item.SignerPhoneNumber = "0977776543";
        item.Memo = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        shadowOf(socket()).getInputStreamFeeder().write(new byte[]{0, 0});
        // PrintUtil.print is called directly with a hand-built item, which skips the order form
        // and the server.
        PrintUtil.print(scan, ((ExpressApplication) RuntimeEnvironment.getApplication()).printer, item);
        label = drain(socket());
        // With the 26-letter memo, the first line holds 备注： plus A to K, which is 11 letters. L
        // starts the next line and LMNOPQRSTUVWXY fits on it. These asserts pin those breaks, so a
        // change to the memo font or the page width moves them.
        assertTrue(label, label.contains("备注：ABCDEFGHIJK") && !label.contains("ABCDEFGHIJKL") && label.contains("LMNOPQRSTUVWXY"));
    }

    @Test
    public void savedPrinterThatGivesNoStatusIsReportedNotReconnected() throws Exception {
        Activity scan = fromGrid("6200000004", 0);
        // With an address saved, the order tries to reconnect to it on its own instead of opening
        // the device list.
        SharedUtils.instance(scan).putString("LAST_CONNECT_PRINTER", MAC);
        type(scan, R.id.et_transno, "LP4000001");
        scan.findViewById(R.id.btn_confirm).performClick();
        Backend.settle(); // the order's reply, the auto-connect, then a status query that no answer reaches
        ExpressApplication app = (ExpressApplication) RuntimeEnvironment.getApplication();
        // The printer is read between the two settles so that assertSame can show the failed
        // status query left the same connection in place.
        JQPrinter printer = app.printer;
        Backend.settle();
        assertEquals("获取打印机状态失败", ShadowToast.getTextOfLatestToast());
        assertSame(printer, app.printer);
    }

    @Test
    public void failedAutoReconnectFallsBackToDeviceList() throws Exception {
        Activity scan = fromGrid("6200000003", 0);
        SharedUtils.instance(scan).putString("LAST_CONNECT_PRINTER", MAC);
        // With the adapter disabled, connecting to the saved address fails, and the order screen
        // then starts BTDeviceListActivity.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        type(scan, R.id.et_transno, "LP3000001");
        scan.findViewById(R.id.btn_confirm).performClick();
        Backend.settle();
        assertTrue(ShadowToast.showedToast("打印机连接失败,请手动连接打印机"));
        assertEquals(BTDeviceListActivity.class.getName(),
                shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
    }
}
