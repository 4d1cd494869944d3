/*
 * Copies plain text to the system clipboard and confirms the copy with a toast.
 */
package com.leaf.express.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.leaf.express.R;
import com.leaf.burma.util.ToastHelper;

public class ClipUtils {

	private ClipUtils() {
		// Throwing here blocks instantiation, even by reflection.
		throw new UnsupportedOperationException("can't create instance");
	}

	public static void copyText(Context context, String text) {
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText(null, text);
		clipboard.setPrimaryClip(clip);
		// The text is copied even when it is blank; the toast appears only when the trimmed text
		// is not empty.
		if (!TextUtils.isEmpty(text.trim())) {
			ToastHelper.showOk(context.getApplicationContext(), context.getString(R.string.toast_copy_ok));
		}
	}

}
