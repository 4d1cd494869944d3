package com.leaf.burma.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager that, while looping is on, moves to the next page every few seconds and wraps from the
 * last page back to the first. Positions stay the adapter's real positions.
 */
public class LoopViewPager extends ViewPager {
    private static final long INTERVAL = 3000;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            int count = getAdapter() == null ? 0 : getAdapter().getCount();
            if (count > 1) {
                int next = (getCurrentItem() + 1) % count;
                setCurrentItem(next, next != 0);
            }
            mHandler.postDelayed(this, INTERVAL);
        }
    };

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLooperPic(boolean loop) {
        stopLoop();
        if (loop) {
            mHandler.postDelayed(mNext, INTERVAL);
        }
    }

    public void stopLoop() {
        mHandler.removeCallbacks(mNext);
    }
}
