/*
 * A DialogFragment type that declares the listener told which format indices the user saved.
 */
package com.leaf.burma.scan.ui.fragment;

import android.support.v4.app.DialogFragment;

import java.util.ArrayList;

public class FormatSelectorDialogFragment extends DialogFragment {

	public interface FormatSelectorDialogListener {
		void onFormatsSaved(ArrayList<Integer> selectedIndices);
	}
}
