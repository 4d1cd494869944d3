/*
 * Opens two info dialogs as activities, checks what each displays, and checks that its close
 * button finishes it. The address dialog's image URL is not exposed directly, so it is read from
 * the Glide request kept in the view's tag, using reflection.
 */
package com.leaf.burma.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.leaf.burma.Backend;
import com.leaf.burma.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InfoDialogTest {

    @Test
    public void addressDialogShowsTheFirstType2BannerImageAndCloses() throws Exception {
        Backend.SERVER.getPort();
        Activity dialog = Backend.launch(AddressDialogActivity.class, new Intent());
        Backend.settle();
        ImageView img = dialog.findViewById(R.id.img);
        assertNotNull(img.getDrawable());
        Object request = img.getTag(); // Glide's request for this view
        // The model field of that request holds what Glide was asked to load; setAccessible is
        // needed because the field is read from outside its class.
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        // The expected URL is the leaf.server property plus the image path, so it follows whatever
        // base the server was given.
        assertEquals(System.getProperty("leaf.server") + "/img/address.png", model.get(request));
        dialog.findViewById(R.id.btn_close).performClick();
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void transInfoDialogShowsTheRouteTextItIsGivenAndCloses() {
        // The shown text comes only from the transInfo extra, and nothing here waits on the
        // server.
        Activity dialog = Backend.launch(TransInfoDialogActivity.class,
                new Intent().putExtra("transInfo", "2024-03-01 仰光总站 已发件"));
        assertTrue(Backend.screen(dialog).contains("2024-03-01 仰光总站 已发件"));
        dialog.findViewById(R.id.btn_close).performClick();
        assertTrue(dialog.isFinishing());
    }
}
