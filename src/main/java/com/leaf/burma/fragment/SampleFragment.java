/*
 * A minimal fragment whose whole view is one TextView showing the text given to newInstance. The
 * text is kept in the arguments bundle under ARG_TEXT, so it is still available when the fragment
 * is re-created.
 */
package com.leaf.burma.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.leaf.burma.BaseFragment;

public class SampleFragment extends BaseFragment {

    private static final String ARG_TEXT = "ARG_TEXT";

    public static SampleFragment newInstance(String text) {
        Bundle args = new Bundle();
        args.putString(ARG_TEXT, text);
        SampleFragment fragment = new SampleFragment();
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView textView = new TextView(getActivity());
        textView.setText(getArguments().getString(ARG_TEXT));
        return textView;
    }
}
