/*
 * Adds nothing to ViewPager; the AttributeSet constructor lets layouts inflate it by class name.
 */
package com.leaf.burma.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class YCViewPager extends ViewPager {

    public YCViewPager(Context context) {
        super(context);
    }

    public YCViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
