/*
 * Checks the logged-in customer's parcel list on the home screen against waybills created on the
 * Backend server for that phone. In the first test, two parcels appear, one of them signed. Their
 * tags are told apart and tapping a row opens its route. In the second test, a customer with no
 * parcels sees the empty view instead of the list.
 */
package com.leaf.burma.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ListView;

import com.leaf.burma.Backend;
import com.leaf.burma.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyParcelsTest {

    @Test
    public void loggedInCustomerSeesOwnParcelAndOpensItsRoute() throws Exception {
        String tel = "0911000102";
        // A successful login reply contains the quoted y, which the assertion looks for.
        assertTrue(Backend.login(tel, "cu1pass").contains("\"y\""));
        WaybillQueryTest.billWithArriveScan("CU1P0001", tel);
        WaybillQueryTest.billWithArriveScan("CU1P0002", tel);
        // Signing CU1P0002 through NewSignScan leaves one signed and one unsigned parcel, which
        // the tag colors then tell apart.
        assertEquals("y", Backend.call("NewSignScan", "userId", "cust1staff", "TransNo", "CU1P0002", "Signer", "吴敏", "imgBytesIn", ""));

        UserMainActivity home = (UserMainActivity) Backend.launch(UserMainActivity.class, new Intent());
        Backend.settle();
        // The login panel is hidden because the customer is already logged in.
        assertEquals(View.GONE, home.findViewById(R.id.layout_login).getVisibility());
        ListView parcels = home.findViewById(R.id.rv_express_list);
        assertEquals(2, parcels.getAdapter().getCount());
        // getView with a null convertView builds a fresh row outside the ListView's own layout
        // pass.
        View row = parcels.getAdapter().getView(0, null, parcels);
        // the signed parcel's green tag leaves the first row's tag grey
        parcels.getAdapter().getView(1, null, parcels);
        assertEquals(0x40c4c2c3, ((GradientDrawable) row.findViewById(R.id.tv_memo).getBackground()).getColor().getDefaultColor());
        assertTrue(Backend.screen(home), Backend.screen(home).contains("运单号: CU1P0001"));

        // Clicking row 0 opens the route screen, which Backend.next returns; it must show the
        // arrive scan that billWithArriveScan recorded.
        parcels.performItemClick(row, 0, 0);
        Backend.settle();
        String route = Backend.screen(Backend.next(home));
        assertTrue(route, route.contains("到件扫描，上一站：仰光总站"));
    }

    @Test
    public void customerWithoutParcelsSeesEmptyView() throws Exception {
        assertTrue(Backend.login("0911000103", "cu1pass").contains("\"y\""));

        UserMainActivity home = (UserMainActivity) Backend.launch(UserMainActivity.class, new Intent());
        Backend.settle();
        // When the customer has no parcels, the list view itself is hidden and 暂无快递 shows in its
        // place.
        assertEquals(View.GONE, home.findViewById(R.id.rv_express_list).getVisibility());
        assertTrue(Backend.screen(home).contains("暂无快递"));
    }
}
