/*
 * Sizes itself from the pager adapter's page count and redraws when the pager reports a new
 * selected page. setViewPager has to be called before any dots appear. Without a pager or adapter
 * the count is 0, and with one page or none nothing is drawn.
 */
package com.leaf.burma.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws one dot per page of a ViewPager's adapter and highlights the selected page.
 */
public class CircleIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    /**
     * Radius and gap are 3 and 8 dp converted to pixels with the screen density.
     */
    private final float mGap;
    private ViewPager mViewPager;
    /**
     * Updated from setViewPager and onPageSelected; onDraw paints this dot opaque white and the
     * others half-transparent white.
     */
    private int mSelected;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mGap = 8 * density;
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaches from a previous pager so that pager no longer moves the highlight.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(this);
        mSelected = mViewPager.getCurrentItem();
        // The width depends on the page count, so the view is measured again as well as redrawn.
        requestLayout();
        invalidate();
    }

    private int getCount() {
        return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // With 3 pages at density 2, the radius is 6 px and the gap 16 px, so the width is 3 * 12
        // + 2 * 16 = 68 px plus horizontal padding.
        int width = (int) (count * 2 * mRadius + Math.max(0, count - 1) * mGap) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        // One page or none draws nothing, though the measured size may still leave room.
        if (count <= 1) {
            return;
        }
        float total = count * 2 * mRadius + (count - 1) * mGap;
        // Centres the row of dots in the full view width, so padding does not shift it; a 100 px
        // wide view with a 68 px row starts at 16 + 6 = 22.
        float x = (getWidth() - total) / 2 + mRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            mPaint.setColor(i == mSelected ? 0xFFFFFFFF : 0x80FFFFFF);
            canvas.drawCircle(x, y, mRadius, mPaint);
            x += 2 * mRadius + mGap;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mSelected = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
