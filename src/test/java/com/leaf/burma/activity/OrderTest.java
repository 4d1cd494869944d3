/*
 * Walks a staff user from the order list through the order detail and confirmation to printing.
 * OrderActivity shows tabs, and the tab helper reads each tab's list from the pager's fragments.
 * The open order is confirmed with freight, weight and a split count, and the result carries one
 * label per split. Those labels are passed back to the detail, which opens the printer list
 * because no printer is connected. The order list then reloads with the order marked done.
 */
package com.leaf.burma.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;

import com.leaf.burma.Backend;
import com.leaf.burma.R;
import com.leaf.burma.module.OrderItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /**
     * Returns the lv_order list inside the fragment that the pager adapter gives for tab i.
     */
    static ListView tab(OrderActivity orders, int i) {
        Fragment f = ((android.support.v4.app.FragmentPagerAdapter) orders.viewpager.getAdapter()).getItem(i);
        return (ListView) f.getView().findViewById(R.id.lv_order);
    }

    @Test
    public void tabsSplitByUserAndAnOpenOrderIsConfirmedWithItsLabels() throws Exception {
        // basedata.json assigns order DD20240301002 to this user; DD20240301001 to nobody.
        Backend.login("13800000000", "pw");
        // the staff start syncs pay modes and currencies
        OrderActivity orders = (OrderActivity) Backend.staff(OrderActivity.class);
        Backend.settle();
        assertTrue(Backend.screen(orders).contains("订单列表"));
        // Tab 0 holds only the order assigned to this user, and tab 1 holds the unassigned one.
        assertEquals(1, tab(orders, 0).getAdapter().getCount());
        assertEquals("DD20240301002", ((OrderItem) tab(orders, 0).getAdapter().getItem(0)).OrderNo);
        ListView open = tab(orders, 1);
        assertEquals("DD20240301001", ((OrderItem) open.getAdapter().getItem(0)).OrderNo);

        open.performItemClick(null, 0, 0);
        // Peeking leaves the intent in place so that Backend.next can still take it, and it is
        // kept to answer the list's request later.
        Intent toDetail = shadowOf(orders).peekNextStartedActivityForResult().intent;
        OrderDetailNewActivity detail = (OrderDetailNewActivity) Backend.next(orders);
        assertTrue(Backend.screen(detail).contains("仰光电子商城"));
        detail.findViewById(R.id.btn_confirm).performClick();
        Activity confirm = Backend.next(detail);
        Backend.settle();

        assertTrue(Backend.screen(confirm).contains("DD20240301001"));
        ((EditText) confirm.findViewById(R.id.et_goodsname)).setText("茶叶");
        confirm.findViewById(R.id.btn_confirm).performClick();
        // Freight is checked before the other fields, so a goods name alone is refused.
        assertEquals("运费不能为空！", ShadowToast.getTextOfLatestToast());
        Backend.settle();
        ((EditText) confirm.findViewById(R.id.et_money)).setText("3500");
        ((EditText) confirm.findViewById(R.id.et_wgt)).setText("2");
        ((EditText) confirm.findViewById(R.id.et_split_count)).setText("2");
        // checkedPerformClick throws if the button is not visible and enabled, which plain
        // performClick would not check.
        shadowOf((android.view.View) confirm.findViewById(R.id.btn_confirm)).checkedPerformClick();
        Backend.settle();

        assertTrue(confirm.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        Intent result = shadowOf(confirm).getResultIntent();
        List<OrderItem> labels = (List<OrderItem>) result.getSerializableExtra("printInfo");
        // A split count of 2 gives two labels, and the second one is numbered with a -2 suffix on
        // the order number.
        assertEquals(2, labels.size());
        assertEquals("DD20240301001-2", labels.get(1).TransNo);

        // Back on the detail the labels go to printing (no printer yet: the printer list opens), and the list reloads.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        assertEquals(BTDeviceListActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // Returning RESULT_OK to the order list makes it reload, and the open tab's first order
        // then shows 已完成.
        shadowOf(orders).receiveResult(toDetail, Activity.RESULT_OK, null);
        Backend.settle();
        assertEquals("已完成", ((OrderItem) open.getAdapter().getItem(0)).OrderStatus);
    }
}
