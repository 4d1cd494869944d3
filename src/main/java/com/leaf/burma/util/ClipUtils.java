/*
 * Copies a string to the system clipboard as plain text and, when the string has visible content,
 * shows a success toast.
 */
package com.leaf.burma.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.leaf.burma.R;

/**
 * 类描述：粘贴板工具类
 */
public class ClipUtils {
    private ClipUtils() {
        // Throwing here blocks instantiation even through reflection; the class only offers static
        // methods.
        throw new UnsupportedOperationException("can't create instance");
    }

    @SuppressWarnings("deprecation")
    public static void copyText(final Context context, final String text) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's label is null, and the copy replaces whatever was on the primary clip.
        cmb.setPrimaryClip(ClipData.newPlainText(null, text));
        // Whitespace-only text is still copied but gets no toast.
        if (!TextUtils.isEmpty(text.trim()))
            ToastHelper.showOk(context.getApplicationContext(), context.getString(R.string.toast_copy_ok));
    }
}
