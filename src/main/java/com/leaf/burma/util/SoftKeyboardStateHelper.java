/*
 * Listens to every global layout of a root view and compares the visible window frame with the
 * full root height. It reports only changes of state: mOpened keeps a layout that stays open or
 * stays closed from notifying again. Listeners are added in order and are called in that order.
 */
package com.leaf.burma.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports the soft keyboard opening and closing over a root view: it counts as open while the
 * visible frame is short of the root's height by more than a quarter.
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    private final List<SoftKeyboardStateListener> mListeners = new ArrayList<>();
    private final View mRootView;
    /**
     * Starts false, so a keyboard already open at the first layout is reported as opened.
     */
    private boolean mOpened;

    public SoftKeyboardStateHelper(View rootView) {
        mRootView = rootView;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        mRootView.getWindowVisibleDisplayFrame(visible);
        int fullHeight = mRootView.getRootView().getHeight();
        // Includes everything outside the visible frame, such as a status bar; with a full height
        // of 1920 and a visible frame of 1100, hidden is 820 and is over 480, so listeners get
        // 820.
        int hidden = fullHeight - visible.height();
        if (!mOpened && hidden > fullHeight / 4) {
            mOpened = true;
            for (SoftKeyboardStateListener listener : mListeners) {
                listener.onSoftKeyboardOpened(hidden);
            }
        } else if (mOpened && hidden <= fullHeight / 4) {
            mOpened = false;
            for (SoftKeyboardStateListener listener : mListeners) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    /**
     * No duplicate check: a listener added twice is notified twice.
     */
    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        mListeners.add(listener);
    }
}
