/*
 * Shows a centered toast through the ToastUtils library using the custom d_toast_customs layout,
 * with an icon that marks the message as a success or as some other outcome. Both methods inflate
 * a fresh view, set its icon, install it with center gravity and then show the text.
 */
package com.leaf.burma.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.hjq.toast.ToastUtils;
import com.leaf.burma.R;

public class ToastHelper {

    /**
     * Private so the class is used only through its static methods.
     */
    private ToastHelper() {

    }

    public static void showOk(Context context, String message) {
        View view = LayoutInflater.from(context).inflate(R.layout.d_toast_customs, null);
        ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
        ivIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.d_ic_toast_ok));
        // The view and gravity are set on ToastUtils before show so this message is displayed with
        // them.
        ToastUtils.setView(view);
        ToastUtils.setGravity(Gravity.CENTER, 0, 0);
        ToastUtils.show(message);
    }

    public static void showOther(Context context, String message) {
        View view = LayoutInflater.from(context).inflate(R.layout.d_toast_customs, null);
        ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
        ivIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.d_ic_toast_other));
        ToastUtils.setView(view);
        ToastUtils.setGravity(Gravity.CENTER, 0, 0);
        ToastUtils.show(message);
    }
}
