/*
 * Helpers for fragments. One adds a fragment to a container view in its own transaction. Two
 * others create BaseFragment subclasses by reflection and attach arguments, either a
 * caller-supplied Bundle or a single string under ARG_TEXT.
 */
package com.leaf.burma.util;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.google.common.base.Preconditions;
import com.leaf.burma.BaseFragment;

public class ActivityUtils {

    public static void addFragmentToActivity(FragmentManager fragmentManager,
                                             Fragment fragment, int frameId) {
        // Guava's checkNotNull throws NullPointerException here, before any transaction is begun.
        Preconditions.checkNotNull(fragmentManager);
        Preconditions.checkNotNull(fragment);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(frameId, fragment);
        // commit is asynchronous: the fragment is attached when the manager next runs its pending
        // transactions, and committing after the activity's state is saved throws
        // IllegalStateException.
        transaction.commit();
    }

    private static final String ARG_TEXT = "ARG_TEXT";

    @SuppressWarnings("unchecked")
    public static <T extends BaseFragment> T newFragment(Class<T> clazz, Bundle bundle) {
        BaseFragment fragment = null;
        try {
            // newInstance needs an accessible no-arg constructor; any failure is printed and the
            // method returns null.
            fragment = clazz.newInstance();
            // A null bundle leaves the fragment's arguments unset.
            if (bundle != null) fragment.setArguments(bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (T) fragment;
    }

    @SuppressWarnings("unchecked")
    public static <T extends BaseFragment> T newFragment(Class<T> clazz, String arg) {
        Bundle bundle = new Bundle();
        // A Bundle is always attached, even when arg is null.
        bundle.putString(ARG_TEXT, arg);
        BaseFragment fragment = null;
        try {
            fragment = clazz.newInstance();
            fragment.setArguments(bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (T) fragment;
    }
}
