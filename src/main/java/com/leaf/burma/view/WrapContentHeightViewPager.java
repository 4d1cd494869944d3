/*
 * Extends ViewPager so that, when wrap mode is on, its height follows the tallest child measured
 * so far instead of the parent's constraint. mHeight only grows: onMeasure and setHeight raise it
 * but nothing lowers it, so the pager keeps its largest height after content shrinks.
 */
package com.leaf.burma.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class WrapContentHeightViewPager extends ViewPager {
    private int mHeight = 0;
    private boolean isWrap = false;

    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWrapContent(boolean wrap) {
        this.isWrap = wrap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isWrap) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);

                // UNSPECIFIED lets each child report its natural height.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int h = child.getMeasuredHeight();
                if (h > mHeight) {
                    mHeight = h;
                }
            }
            // EXACTLY fixes the pager to the largest height seen so far.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Raises the height only when the new value is larger, then requests a new layout so onMeasure
     * applies it in wrap mode.
     */
    public void setHeight(int height) {
        if (mHeight < height) {
            mHeight = height;
            postInvalidate();
            requestLayout();
        }
    }
}
