/*
 * Offers static helpers for fragments. One adds a fragment to a container through a transaction,
 * and two create a BaseFragment subclass by reflection, optionally with arguments.
 */
package com.leaf.express.util;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.google.common.base.Preconditions;
import com.leaf.burma.BaseFragment;

public class ActivityUtils {

	private static final String ARG_TEXT = "ARG_TEXT";

	public static void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int layoutId) {
		// Throws NullPointerException at once for a null manager or fragment, before any
		// transaction starts.
		Preconditions.checkNotNull(fragmentManager);
		Preconditions.checkNotNull(fragment);
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(layoutId, fragment);
		transaction.commit();
	}

	public static <T extends BaseFragment> T newFragment(Class<T> clas, Bundle args) {
		T fragment = null;
		try {
			// Needs a public no-argument constructor. On any failure the exception is printed and
			// null is returned, so callers must check the result.
			fragment = clas.newInstance();
			if (args != null) {
				fragment.setArguments(args);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return fragment;
	}

	public static <T extends BaseFragment> T newFragment(Class<T> clas, String text) {
		Bundle args = new Bundle();
		// Always attaches a Bundle, even when text is null; the fragment reads the value under
		// ARG_TEXT.
		args.putString(ARG_TEXT, text);

		T fragment = null;
		try {
			fragment = clas.newInstance();
			fragment.setArguments(args);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return fragment;
	}

}
