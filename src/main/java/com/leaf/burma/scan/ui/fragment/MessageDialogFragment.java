/*
 * A DialogFragment type that declares the listener told when the positive button is clicked.
 */
package com.leaf.burma.scan.ui.fragment;

import android.support.v4.app.DialogFragment;

public class MessageDialogFragment extends DialogFragment {

	public interface MessageDialogListener {
		void onDialogPositiveClick(DialogFragment dialog);
	}
}
