/*
 * Defines only a listener interface for reporting a selected camera id.
 */
package com.leaf.burma.scan.ui.fragment;

import android.support.v4.app.DialogFragment;

public class CameraSelectorDialogFragment extends DialogFragment {

	public interface CameraSelectorDialogListener {
		void onCameraSelected(int cameraId);
	}
}
