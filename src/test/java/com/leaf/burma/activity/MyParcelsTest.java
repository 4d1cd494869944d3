package com.leaf.burma.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.leaf.burma.Backend;
import com.leaf.burma.R;
import com.leaf.burma.context.AppCookie;
import com.leaf.burma.module.User;
import com.leaf.burma.net.NetClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyParcelsTest {

    @Test
    public void loggedInCustomerSeesOwnParcelAndOpensItsRoute() throws Exception {
        Backend.SERVER.getPort(); // points AppConfig at the stand-in before NetClient is used
        String tel = "0911000102";
        HashMap<String, Object> account = new HashMap<>();
        account.put("Tel", tel);
        account.put("Pass", "cu1pass");
        assertTrue(NetClient.getResponseString("PushRegister", account).contains("\"y\""));
        WaybillQueryTest.billWithArriveScan("CU1P0001", tel);
        AppCookie.saveUserInfo(new User(tel, "cu1pass"));

        UserMainActivity home = (UserMainActivity) Backend.launch(UserMainActivity.class, new Intent());
        Backend.settle();
        assertEquals(View.GONE, home.findViewById(R.id.layout_login).getVisibility());
        ListView parcels = home.findViewById(R.id.rv_express_list);
        assertEquals(1, parcels.getAdapter().getCount());
        View row = parcels.getAdapter().getView(0, null, parcels);
        assertTrue(Backend.screen(home), Backend.screen(home).contains("运单号: CU1P0001"));

        parcels.performItemClick(row, 0, 0);
        Backend.settle();
        String route = Backend.screen(Backend.next(home));
        assertTrue(route, route.contains("到件扫描，上一站：仰光总站"));
    }

    @Test
    public void customerWithoutParcelsSeesEmptyView() throws Exception {
        Backend.SERVER.getPort();
        HashMap<String, Object> account = new HashMap<>();
        account.put("Tel", "0911000103");
        account.put("Pass", "cu1pass");
        assertTrue(NetClient.getResponseString("PushRegister", account).contains("\"y\""));
        AppCookie.saveUserInfo(new User("0911000103", "cu1pass"));

        UserMainActivity home = (UserMainActivity) Backend.launch(UserMainActivity.class, new Intent());
        Backend.settle();
        assertEquals(View.GONE, home.findViewById(R.id.rv_express_list).getVisibility());
        assertTrue(Backend.screen(home).contains("暂无快递"));
    }
}
