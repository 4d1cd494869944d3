// Stand-in for the hjq ToastUtils: shows an android.widget.Toast with the view and gravity last set.
package com.hjq.toast;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtils {

    private static Application app;
    private static View view;
    private static int gravity;
    private static int xOffset;
    private static int yOffset;

    public static void init(Application application) {
        app = application;
    }

    public static void setView(View v) {
        view = v;
    }

    public static void setGravity(int g, int x, int y) {
        gravity = g;
        xOffset = x;
        yOffset = y;
    }

    /** The text goes into the view's android:id/message TextView (or the view itself if it is a TextView). */
    public static void show(CharSequence text) {
        Context context = view != null ? view.getContext() : app;
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        if (view != null) {
            View message = view.findViewById(android.R.id.message);
            if (message instanceof TextView) {
                ((TextView) message).setText(text);
            } else if (view instanceof TextView) {
                ((TextView) view).setText(text);
            }
            toast.setView(view);
        }
        if (gravity != 0) {
            toast.setGravity(gravity, xOffset, yOffset);
        }
        toast.show();
    }
}
