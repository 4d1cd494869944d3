/*
 * Exercises the staff main screen after a customer-side login. It covers the title, the once-a-day
 * base-data sync recorded under "SyncDate", and the update prompt for an older versionName, which
 * skips the sync. The sync tile (grid position 7) must replace every base table from the server
 * stub file, or show a failure dialog when HTTP goes to a closed port. The bottom bar switches
 * between the two fragments, the waybill tile (position 6) leads to a route screen, and two
 * services start on launch. startStaff and tap are shared with StaffRecordTest.
 */
package com.leaf.burma.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.leaf.burma.Backend;
import com.leaf.burma.R;
import com.leaf.burma.db.DatabaseHelper;
import com.leaf.burma.fragment.MeFragment;
import com.leaf.burma.fragment.OperationFragment;
import com.leaf.burma.module.Currency;
import com.leaf.burma.module.Customer;
import com.leaf.burma.module.Dec;
import com.leaf.burma.module.Delivers;
import com.leaf.burma.module.ExpressType;
import com.leaf.burma.module.PayMode;
import com.leaf.burma.module.ProblemType;
import com.leaf.burma.module.SignPayType;
import com.leaf.burma.module.SignType;
import com.leaf.burma.module.Stations;
import com.leaf.burma.module.TransType;
import com.leaf.burma.service.LocService;
import com.leaf.burma.service.UploadService;
import com.leaf.burma.util.DateUtil;
import com.leaf.burma.util.SharedUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static com.leaf.burma.Backend.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The staff entry (MainActivity) with a user saved as the customer-side login leaves it. */
@RunWith(RobolectricTestRunner.class)
public class StaffMainTest {

    /**
     * The password is "pw" plus the phone number, so each test phone is its own account. The cast
     * expects Backend.staff() to return the MainActivity.
     */
    static MainActivity startStaff(String phone) throws Exception {
        Backend.login(phone, "pw" + phone);
        return (MainActivity) Backend.staff();
    }

    /**
     * Builds the tile view from the adapter and passes the position as both position and id, as a
     * real tap on that grid cell would.
     */
    static void tap(Activity activity, int gridId, int position) {
        GridView grid = (GridView) activity.findViewById(gridId);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    /**
     * Uses the same yyyy-MM-dd pattern the assertion compares against the stored SyncDate.
     */
    private static String today() {
        return DateUtil.formatDate2Str(new Date(), "yyyy-MM-dd");
    }

    @Test
    public void startUpShowsTitleAndSyncsBaseDataOnceADay() throws Exception {
        MainActivity main = startStaff("88130001");

        assertEquals("缅甸快运仰光分公司", ((TextView) main.findViewById(R.id.title_txt)).getText().toString());
        assertEquals(today(), SharedUtils.instance(main).getString("SyncDate"));
        // After the first start, five stations must have been loaded by the sync.
        assertEquals(5, main.getDBHelper().getStationsDao().countOf());

        // same day: a second start does not download again
        main.getDBHelper().getStationsDao().deleteBuilder().delete();
        Backend.launch(MainActivity.class, new Intent());
        Backend.settle();
        assertEquals(0, main.getDBHelper().getStationsDao().countOf());
    }

    @Test
    public void olderAppIsOfferedTheUpdateInsteadOfTheSync() throws Exception {
        // Robolectric's mutable package info lets the test lower versionName before the screen
        // starts.
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        info.versionName = "0.9";
        MainActivity main = startStaff("88130002");

        assertTrue(Backend.screen(main).contains("新版本提示"));
        // An empty SyncDate shows that the sync did not run while the update was offered.
        assertEquals("", SharedUtils.instance(main).getString("SyncDate"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Backend.settle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void syncTileReplacesEveryTableFromTheServer() throws Exception {
        MainActivity main = startStaff("88130003");
        DatabaseHelper db = main.getDBHelper();
        // The stale row's value is absent from the server data. Its removal after the sync shows
        // the tables are replaced rather than merged.
        Stations stale = new Stations();
        stale.ItemName = "旧站";
        stale.ItemValue = "OLD";
        stale.only_id = 99;
        db.getStationsDao().create(stale);

        tap(main, R.id.rv, 7);
        Backend.settle();

        assertEquals("数据初始化成功!", ShadowToast.getTextOfLatestToast());
        // Expected counts are read from the stub JSON file the server serves, so this test follows
        // that file.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("stubs/stub/server/basedata.json")), "UTF-8")).getAsJsonObject();
        // flags and tables are parallel arrays: flags[i] is the JSON key for tables[i]. Note the
        // lowercase "currency" key for Currency. The flag also serves as the assertion message.
        String[] flags = {"Stations", "PayMode", "ProblemType", "TransType", "Delivers", "Customer",
                "SignType", "SignPayType", "Dec", "ExpressType", "currency"};
        Class<?>[] tables = {Stations.class, PayMode.class, ProblemType.class, TransType.class, Delivers.class,
                Customer.class, SignType.class, SignPayType.class, Dec.class, ExpressType.class, Currency.class};
        for (int i = 0; i < flags.length; i++) {
            assertEquals(flags[i], data.getAsJsonArray(flags[i]).size(), db.getBasicDataExceptionDao(tables[i]).countOf());
        }
        assertEquals(0, db.getStationsDao().queryForEq("ItemValue", "OLD").size());
    }

    @Test
    public void syncTileShowsTheFailureDialogWhenTheServerIsUnreachable() throws Exception {
        MainActivity main = startStaff("88130004");
        ProxySelector before = ProxySelector.getDefault();
        final int closed;
        // Binding port 0 yields a free port, and closing the socket at once leaves that port with
        // no listener.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        // every HTTP call now goes through a port nobody listens on
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", closed)));
            }

            // Failed connections are ignored here; the app sees the failure through its own HTTP
            // call.
            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
        try {
            tap(main, R.id.rv, 7);
            Backend.settle();
        } finally {
            ProxySelector.setDefault(before);
        }
        assertTrue(Backend.screen(main).contains("基础数据初始化失败，请检查网络并重启程序"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.settle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void bottomBarSwitchesBetweenOperationAndMe() throws Exception {
        MainActivity main = startStaff("88130005");
        // The fragment is found by type among those attached. If none matched, it would stay null
        // and isVisible would throw.
        OperationFragment work = null;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OperationFragment) work = (OperationFragment) f;
        }
        assertTrue(work.isVisible());
        // The grid has eight tiles, so positions 6 and 7 used in other tests are the last two.
        assertEquals(8, ((GridView) main.findViewById(R.id.rv)).getAdapter().getCount());

        main.findViewById(R.id.tab_mine).performClick();
        Backend.settle();
        MeFragment mine = null;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) mine = (MeFragment) f;
        }
        assertTrue(mine.isVisible());
        assertFalse(work.isVisible());
        // The Me fragment must show the logged-in phone; the screen text is also the failure
        // message.
        assertTrue(Backend.screen(main), Backend.screen(main).contains("88130005"));

        main.findViewById(R.id.tab_work).performClick();
        Backend.settle();
        assertTrue(work.isVisible());
        assertFalse(mine.isVisible());
    }

    @Test
    public void waybillTileLeadsToAWorkingQuery() throws Exception {
        MainActivity main = startStaff("88130006");
        // The bill is created on the server first, with this staff phone as user and sender, so
        // the query finds it.
        call("NewTransBillNow2", "userId", "88130006", "OrderNo", "ST130006", "SenderTel", "88130006", "imgBytesIn", "");

        tap(main, R.id.rv, 6);
        Activity query = Backend.next(main);
        Backend.settle();
        ((TextView) query.findViewById(R.id.et_transno)).setText("ST130006");
        query.findViewById(R.id.btn_query).performClick();
        Backend.settle();

        Activity route = Backend.next(query);
        assertTrue(route instanceof BillRouteActivity);
        assertTrue(Backend.screen(route).contains("运单号: ST130006"));
    }

    @Test
    public void staffStartStartsUploadAndLocationServices() throws Exception {
        MainActivity main = startStaff("88130007");
        // Each getNextStartedService call consumes one entry, so UploadService must have been
        // started before LocService.
        assertEquals(UploadService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
        assertEquals(LocService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
    }
}
