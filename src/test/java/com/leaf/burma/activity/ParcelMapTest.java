/*
 * Checks the delivery map end to end. Two waybills are created and delivery-scanned on the server
 * for one user, and the delivery list's next-title button then leads to the map. The map must
 * carry one Marker per parcel plus a Text overlay labelled with the waybill number. Clicking a
 * marker and then its info window must open the delivery detail screen. The map activity launched
 * again with an empty Intent must still show the same two markers.
 */
package com.leaf.burma.activity;

import android.app.Activity;
import android.content.Intent;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Text;
import com.leaf.burma.Backend;
import com.leaf.burma.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.leaf.burma.Backend.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ParcelMapTest {

    /**
     * Keeps only the Marker overlays, in the order getOverlays returns them. The index checks
     * below (get(1) is RESTM2) depend on that order following the order in which the parcels were
     * created.
     */
    static List<Marker> markers(Activity map) {
        List<Marker> out = new ArrayList<>();
        for (Overlay o : ((MapView) map.findViewById(R.id.bmapView)).getMap().getOverlays())
            if (o instanceof Marker) out.add((Marker) o);
        return out;
    }

    @Test
    public void listMapShowsItsParcelsAndAMarkerWindowOpensTheDetail() throws Exception {
        String user = "rest1390002";
        Backend.login(user, "pw");
        // Each pair is a waybill number and a receiver address. Each bill is created and then
        // delivery-scanned to the same courier id, so both belong in this user's delivery list.
        for (String[] b : new String[][]{{"RESTM1", "Mandalay 35th street"}, {"RESTM2", "Lashio hill"}}) {
            call("NewTransBillNow2", "userId", user, "TransNo", b[0], "AcptAddr", b[1]);
            call("DeliverScan", "userId", user, "transno", b[0], "DeliverId", "E002");
        }
        Activity list = Backend.launch(DeliverListActivity.class, new Intent());
        Backend.settle();
        list.findViewById(R.id.title_btn_next).performClick();
        Activity map = Backend.next(list);
        Backend.settle();

        List<Marker> shown = markers(map);
        assertEquals(2, shown.size());
        assertEquals("RESTM2", shown.get(1).getTitle());
        // Coordinates are compared with a tolerance of 1e-6 degrees: latitude is checked on marker
        // 1 and longitude on marker 0.
        assertEquals(22.9359, shown.get(1).getPosition().latitude, 1e-6);
        assertEquals(96.0891, shown.get(0).getPosition().longitude, 1e-6);
        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.bmapView)).getMap();
        boolean labelled = false;
        // The flag is OR-ed across every overlay, so one matching Text anywhere in the list is
        // enough.
        for (Overlay o : baiduMap.getOverlays()) labelled |= o instanceof Text && "RESTM2".equals(((Text) o).getText());
        assertTrue(labelled);

        // The info window is read only after the marker click that raises it, and clicking it
        // starts the detail screen read through Backend.next.
        baiduMap.performMarkerClick(shown.get(1));
        baiduMap.getInfoWindow().performClick();
        String screen = Backend.screen(Backend.next(map));
        assertTrue(screen, screen.contains("派件详情") && screen.contains("运单号：RESTM2"));

        // Opened with no list (as the dashboard's map shortcut does), it asks GetSendList itself.
        Activity own = Backend.launch(TransNoMapActivity.class, new Intent());
        Backend.settle();
        assertEquals(2, markers(own).size());
    }
}
