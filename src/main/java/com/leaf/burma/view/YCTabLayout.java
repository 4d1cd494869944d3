/*
 * A ViewPager tab strip: a horizontal scroll view holds a row of text tabs, one per adapter page,
 * and draws a rounded indicator under the current tab. setupWithViewPager must run before
 * notifyDataSetChanged, which rebuilds every tab from the adapter's page titles and sizes the tabs
 * by mode. Page callbacks update the shared position and offset fields, restyle the tabs and
 * scroll the strip. The scroll view's onDraw reads those fields to slide the indicator between
 * tabs. Optional header and footer mask views sit over the strip's edges and are shown or hidden
 * as the scroll position changes.
 */
package com.leaf.burma.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.leaf.burma.R;

/**
 * Tab控件，TabItem可左右滚动
 */

public class YCTabLayout extends FrameLayout {

    /**
     * Tab行宽与父View相同，平均分配空间.
     */
    public static final int MODE_FIXED = 0;
    /**
     * Tab行宽自使用，Tab行如果没超出父View宽度，Tab行静止不移动;如果超出父View宽度，Tab行可移动.
     */
    public static final int MODE_SCROLLABLE = 1;
    /**
     * Fills this frame and holds the tab row; it also draws the indicator and saves and restores
     * the current position.
     */
    private YCTabScrollView mScrollView;
    private LinearLayout mTabsContainer;

    private ViewPager mViewPager;

    private int mTabCount;
    private int mCurrentPosition = 0;
    /**
     * Fraction from 0 to 1 of the way from mCurrentPosition toward the next page, as reported by
     * the ViewPager; onDraw uses it to place the indicator between two tabs.
     */
    private float mCurrentPositionOffset = 0f;
    /**
     * Tab that scrollToChild last centred on; it starts at 0, so a first request for position 0
     * does not scroll.
     */
    private int mLastScrollPosition;
    private Paint mIndicatorPaint;
    private RectF mIndicatorRect;
    private int mTabMode;

    private int mIndicatorColor;
    private int mIndicatorHeight;
    private int mIndicatorWidth;

    private int mIndicatorRadius;

    /**
     * 标签上左右留的长度
     */
    private int mItemPadding;
    /**
     * 第一个标签上左留的长度
     */
    private int mFirstItemLeftPadding;
    /**
     * 标签左右滚动的临界
     */
    private int mScrollOffset;

    private int mTabTextSize;
    private int mTabTextSelectedSize;
    /**
     * Scale of an unselected tab, equal to unselected size divided by selected size; for 12px and
     * 16px it is 0.75.
     */
    private float mTabTextMinScale;
    private int mTabTextColor;
    private int mTabSelectedTextColor;
    private int mTabSelectedTextStyle;
    /**
     * When above zero in scrollable mode, the number of tabs that share the view's width.
     */
    private int mMaxShowTabNum;
    private Typeface mTabTypeface = null;
    /**
     * One params object shared by all tabs in a build, so changing its width resizes them all at
     * the next layout.
     */
    private LinearLayout.LayoutParams mTabLayoutParams;
    private View mHeaderMaskView;
    private View mFooterMaskView;

    public OnTabClickListener mTabClickListener;

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.OnPageChangeListener() {

        @Override
        @SuppressWarnings("deprecation")
        public void onPageScrolled( int position, float positionOffset,
                                    int positionOffsetPixels ) {
            // Storing the position and offset is what moves the indicator; the invalidate at the
            // end makes the scroll view redraw it.
            mCurrentPosition = position;
            if ( mCurrentPositionOffset < positionOffset ) {
                TextView currentTitle = (TextView) mTabsContainer.getChildAt( position );
                TextView nextTitle = (TextView) mTabsContainer.getChildAt( position + 1 );
            } else if ( mCurrentPositionOffset > positionOffset && positionOffset > 0 ) {
                TextView nextTitle = (TextView) mTabsContainer.getChildAt( position + 1 );

                TextView currentTitle = (TextView) mTabsContainer.getChildAt( position );
            } else {
                // Runs when the offset stays the same or drops to zero, which includes settling on
                // a page, so tab styles follow the page under the offset.
                updateTabStyles( position );
            }
            mCurrentPositionOffset = positionOffset;
            mScrollView.invalidate();
        }

        @Override
        public void onPageScrollStateChanged( int state ) {
            if ( state == ViewPager.SCROLL_STATE_IDLE ) {
                // On settling, centres the tab of the page the pager actually landed on, even if
                // onPageSelected fired earlier for a different page.
                scrollToChild( mViewPager.getCurrentItem() );
            }
        }

        @Override
        public void onPageSelected( int position ) {
            updateTabStyles( position );
            scrollToChild( position );
        }
    };

    public YCTabLayout( Context context ) {
        this( context, null );
    }

    public YCTabLayout( Context context, AttributeSet attrs ) {
        this( context, attrs, 0 );
    }

    public YCTabLayout( Context context, AttributeSet attrs, int defStyle ) {
        super( context, attrs, defStyle );
        // Lets this frame's own onDraw run.
        setWillNotDraw( false );

        // The scroll view gets the same attributes and style, and the fixed id lets its state be
        // saved and restored.
        mScrollView = new YCTabScrollView( context, attrs, defStyle );
        mScrollView.setId( R.id.yc_base_ui_nested_scroll_id_tab_scroll_view );
        mScrollView.setFillViewport( true );
        LayoutParams fullLayoutParams = new LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT );
        addView( mScrollView, fullLayoutParams );

        mTabsContainer = new LinearLayout( context );
        mTabsContainer.setOrientation( LinearLayout.HORIZONTAL );
        mTabsContainer.setLayoutParams( new LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT ) );
        mScrollView.addView( mTabsContainer );

        Resources res = getResources();
        TypedArray a = context.obtainStyledAttributes( attrs, R.styleable.YCBaseUITabLayout );

        if ( a.hasValue( R.styleable.YCBaseUITabLayout_ycScrollOffset ) ) {
            mScrollOffset = a.getDimensionPixelSize( R.styleable.YCBaseUITabLayout_ycScrollOffset, 0 );
        } else {
            // Each dimension read in this pattern takes the XML attribute when present and falls
            // back to a dimension resource otherwise.
            mScrollOffset = res.getDimensionPixelSize( R.dimen.up_base_ui_tab_scroll_offset );
        }

        if ( a.hasValue( R.styleable.YCBaseUITabLayout_ycTextSize ) ) {
            mTabTextSize = a.getDimensionPixelSize( R.styleable.YCBaseUITabLayout_ycTextSize, 0 );
        } else {
            mTabTextSize = res.getDimensionPixelSize( R.dimen.up_base_ui_tab_text_unselected_size );
        }
        if ( a.hasValue( R.styleable.YCBaseUITabLayout_ycIndicatorHeight ) ) {
            mIndicatorHeight = a.getDimensionPixelSize( R.styleable.YCBaseUITabLayout_ycIndicatorHeight, 0 );
        } else {
            mIndicatorHeight = res.getDimensionPixelSize( R.dimen.up_base_ui_tab_indicator_height );
        }
        mIndicatorWidth = a.getDimensionPixelSize( R.styleable.YCBaseUITabLayout_ycIndicatorWidth, 0 );
        if ( a.hasValue( R.styleable.YCBaseUITabLayout_ycItemPadding ) ) {
            mItemPadding = a.getDimensionPixelSize( R.styleable.YCBaseUITabLayout_ycItemPadding, 0 );
        } else {
            mItemPadding = res.getDimensionPixelSize( R.dimen.up_base_ui_tab_item_padding );
        }

        if ( a.hasValue( R.styleable.YCBaseUITabLayout_ycTextSelectedSize ) ) {
            mTabTextSelectedSize = a.getDimensionPixelSize( R.styleable.YCBaseUITabLayout_ycTextSelectedSize, mTabTextSize );
            // All tabs are drawn at the selected size; unselected ones are shrunk by this ratio,
            // e.g. 12px over 16px gives 0.75.
            mTabTextMinScale = (float) mTabTextSize / mTabTextSelectedSize;
        } else {
            mTabTextSelectedSize = mTabTextSize;
            mTabTextMinScale = 1f;
        }

        // With no attribute, the first tab's left padding equals the normal item padding.
        mFirstItemLeftPadding = a.getDimensionPixelSize( R.styleable.YCBaseUITabLayout_ycFirstItemLeftPadding, mItemPadding );

        mTabTextColor = a.getColor( R.styleable.YCBaseUITabLayout_ycTextColor, Color.WHITE );

        mTabSelectedTextColor = a.getColor( R.styleable.YCBaseUITabLayout_ycSelectedTextColor, Color.WHITE );

        mIndicatorColor = a.getColor( R.styleable.YCBaseUITabLayout_ycIndicatorColor, Color.WHITE );
        mTabMode = a.getInteger( R.styleable.YCBaseUITabLayout_ycMode, MODE_FIXED );
        mTabSelectedTextStyle = a.getInteger( R.styleable.YCBaseUITabLayout_ycSelectedTextStyle, Typeface.NORMAL );
        mMaxShowTabNum = a.getInt( R.styleable.YCBaseUITabLayout_ycMaxShowTabNum, 0 );

        // 左侧不透层
        int mark_width;
        if ( a.hasValue( R.styleable.YCBaseUITabLayout_ycHeaderMaskWidth ) ) {
            mark_width = a.getDimensionPixelSize( R.styleable.YCBaseUITabLayout_ycHeaderMaskWidth, 0 );
        } else {
            mark_width = res.getDimensionPixelSize( R.dimen.up_base_ui_tab_mask_width );
        }
        int footer_mask_width;
        if ( a.hasValue( R.styleable.YCBaseUITabLayout_ycFooterMaskWidth ) ) {
            footer_mask_width = a.getDimensionPixelSize( R.styleable.YCBaseUITabLayout_ycFooterMaskWidth, 0 );
        } else {
            footer_mask_width = res.getDimensionPixelSize( R.dimen.up_base_ui_tab_mask_width );
        }
        if ( a.hasValue( R.styleable.YCBaseUITabLayout_ycHeaderMaskDrawable ) ) {
            Drawable mark_drawable = a.getDrawable( R.styleable.YCBaseUITabLayout_ycHeaderMaskDrawable );
            mHeaderMaskView = new View( context );
            mHeaderMaskView.setBackgroundDrawable( mark_drawable );
            FrameLayout.LayoutParams lp;
            lp = new FrameLayout.LayoutParams( mark_width, LayoutParams.MATCH_PARENT, Gravity.LEFT );
            // Added after the scroll view, so the frame draws the mask on top of the tabs at the
            // left edge.
            addView( mHeaderMaskView, lp );
        }

        if ( a.hasValue( R.styleable.YCBaseUITabLayout_ycFooterMaskDrawable ) ) {
            Drawable mark_drawable = a.getDrawable( R.styleable.YCBaseUITabLayout_ycFooterMaskDrawable );
            mFooterMaskView = new View( context );
            mFooterMaskView.setBackgroundDrawable( mark_drawable );
            FrameLayout.LayoutParams lp;
            lp = new FrameLayout.LayoutParams( footer_mask_width, LayoutParams.MATCH_PARENT, Gravity.RIGHT );
            // Right-edge counterpart of the header mask, also drawn above the tabs.
            addView( mFooterMaskView, lp );
        }
        a.recycle();

        mIndicatorPaint = new Paint();
        mIndicatorPaint.setAntiAlias( true );
        mIndicatorPaint.setStyle( Paint.Style.FILL );

        mIndicatorRect = new RectF();
        mIndicatorRadius = res.getDimensionPixelSize( R.dimen.up_base_ui_tab_indicator_radius );// 圆角

        mTabLayoutParams = new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT );
    }

    public void setOnTabClickListener( OnTabClickListener tabSelectedListener ) {
        mTabClickListener = tabSelectedListener;
    }

    public void setupWithViewPager( ViewPager viewPager ) {
        // The pager must already have an adapter, because notifyDataSetChanged reads its count and
        // titles right away.
        this.mViewPager = viewPager;
        PagerAdapter adapter = viewPager.getAdapter();
        if ( adapter == null ) {
            throw new IllegalStateException( "ViewPager does not have adapter instance." );
        }

        viewPager.addOnPageChangeListener( mPageListener );
        notifyDataSetChanged();
    }

    /**
     * Needs setupWithViewPager to have run first, since it reads mViewPager without a null check.
     */
    public void notifyDataSetChanged() {

        mTabsContainer.removeAllViews();

        mTabCount = mViewPager.getAdapter().getCount();

        // Picks tab widths: equal shares by weight in fixed mode or when the tabs fit
        // mMaxShowTabNum, width divided by mMaxShowTabNum when there are more, and wrap content in
        // plain scrollable mode.
        if ( mTabMode == MODE_SCROLLABLE && mMaxShowTabNum > 0 ) {
            if ( mTabCount <= mMaxShowTabNum ) {
                mTabLayoutParams = new LinearLayout.LayoutParams( 0, LayoutParams.MATCH_PARENT, 1 );
            } else {
                // getWidth() is 0 until this view has been laid out; the layout listener below then
                // sets the fixed tab width. mMaxShowTabNum is known to be greater than 0 on this
                // path.
                mTabLayoutParams = new LinearLayout.LayoutParams( getWidth() / mMaxShowTabNum, LayoutParams.MATCH_PARENT );
            }
        } else if ( mTabMode == MODE_SCROLLABLE ) {
            mTabLayoutParams = new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT );
        } else {
            mTabLayoutParams = new LinearLayout.LayoutParams( 0, LayoutParams.MATCH_PARENT, 1 );
        }

        for ( int i = 0; i < mTabCount; i++ ) {
            // getPageTitle must return a non-null value for each position, because toString is
            // called on it directly.
            String title = mViewPager.getAdapter().getPageTitle( i ).toString();
            addTextTab( i, title );
        }

        // Styles the tabs at once, using the position held before the rebuild.
        updateTabStyles( mCurrentPosition );

        // A listener that removes itself the first time it fires, so each call of this method
        // reacts to one layout pass after the tabs exist.
        getViewTreeObserver().addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                // Before Jelly Bean only the older removeGlobalOnLayoutListener name exists.
                if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN ) {
                    getViewTreeObserver().removeGlobalOnLayoutListener( this );
                } else {
                    getViewTreeObserver().removeOnGlobalLayoutListener( this );
                }
                // Only the over-limit branch above makes params with width 0 and no weight, and
                // then only when this view had no width yet; fixed and equal-share tabs have
                // weight 1. For example, a 1080px view with 4 shown tabs gets 270px per tab.
                if ( mTabLayoutParams.width == 0 && mTabLayoutParams.weight == 0 ) {
                    // Every tab shares these params, so the width set now reaches them all.
                    mTabLayoutParams.width = getWidth() / mMaxShowTabNum;
                    mTabsContainer.requestLayout();
                }
                // Takes the pager's real page after layout, when tab bounds are known and
                // scrolling can use them.
                mCurrentPosition = mViewPager.getCurrentItem();
                scrollToChild( mCurrentPosition );
                setMaskViewVisible( mScrollView.getScrollX() );
            }
        } );
    }

    /**
     * Shows each edge mask only while more tabs lie past that edge; l is the scroll view's
     * horizontal scroll position.
     */
    private void setMaskViewVisible( int l ) {
        if ( mTabCount == 0 ) {
            return;
        }
        View headerView = mTabsContainer.getChildAt( 0 );
        View footerView = mTabsContainer.getChildAt( mTabCount - 1 );
        int right = footerView.getRight();
        boolean bound = false;
        // The strip is at its right end when the scroll reaches the last tab's right edge minus
        // the view width. With a last tab ending at 1500px and a 1080px view, the footer mask
        // hides from scroll 420 on. If the tabs fit, say ending at 900px, the limit is negative
        // and the mask stays hidden.
        if ( l >= ( right - getWidth() ) ) {
            bound = true;
        }
        if ( mFooterMaskView != null ) {
            mFooterMaskView.setVisibility( bound ? View.GONE : View.VISIBLE );
        }

        bound = false;
        // The header mask hides while the scroll is no further than the first tab's left padding.
        if ( mScrollView.getScrollX() <= headerView.getPaddingLeft() ) {
            bound = true;
        }
        if ( mHeaderMaskView != null ) {
            mHeaderMaskView.setVisibility( bound ? View.GONE : View.VISIBLE );
        }
    }

    /**
     * Returns null when no pager or adapter is attached.
     */
    public String getTabText( int position ) {
        if ( mViewPager != null ) {
            if ( mViewPager.getAdapter() != null ) {
                return mViewPager.getAdapter().getPageTitle( position ).toString();
            }
        }
        return null;
    }

    private void addTextTab( final int position, String title ) {
        TextView textView = new TextView( getContext() );
        textView.setText( title );
        textView.setGravity( Gravity.CENTER );
        textView.setSingleLine();
        textView.setTextColor( mTabTextColor );

        // The first tab alone uses the first-item left padding; every tab uses the item padding on
        // the right.
        if ( position == 0 ) {
            textView.setPadding( mFirstItemLeftPadding, 0, mItemPadding, 0 );
        } else {
            textView.setPadding( mItemPadding, 0, mItemPadding, 0 );
        }
        addTab( position, textView );
    }

    /**
     * The click listener captures the index, so after a rebuild the tabs have to be recreated by
     * notifyDataSetChanged for their indexes to match the adapter.
     */
    private void addTab( final int position, View tabView ) {
        tabView.setFocusable( true );
        tabView.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps without animation; the pager's onPageSelected then restyles and scrolls
                // the strip, and the tab listener runs after that.
                mViewPager.setCurrentItem( position, false );
                if ( mTabClickListener != null ) {
                    mTabClickListener.onTabClick( position );
                }
            }
        } );

        // Shares mTabLayoutParams, so the width set later by the layout listener reaches this tab
        // too.
        mTabsContainer.addView( tabView, position, mTabLayoutParams );
    }

    /**
     * Tabs differ only by style, colour and scale, never by font size, so switching tabs changes
     * how big they look without remeasuring the text.
     */
    private void updateTabStyles( int selectedPosition ) {
        for (int i = 0; i < mTabCount; i++) {
            View tabView = mTabsContainer.getChildAt( i );
            if ( tabView instanceof TextView ) {
                boolean isSelect = i == selectedPosition ? true : false;
                TextView textView = (TextView) tabView;
                // Each tab gets the selected size, and setTextScale then shrinks unselected ones.
                textView.setTextSize( TypedValue.COMPLEX_UNIT_PX, mTabTextSelectedSize );
                textView.setTypeface( mTabTypeface, isSelect ? mTabSelectedTextStyle : Typeface.NORMAL );
                textView.setTextColor( isSelect ? mTabSelectedTextColor : mTabTextColor );
                setTextScale( textView, isSelect ? 1.0f : 0.0f );
            }
        }
    }

    /**
     * Centres the tab at position in the view, skipping repeat calls for the same tab and calls
     * made before the remembered tab exists.
     */
    private void scrollToChild( int position ) {
        if ( mTabCount == 0 || mLastScrollPosition == position ) {
            return;
        }

        // When the remembered tab is gone, for example after a rebuild with fewer tabs, only the
        // record is reset and nothing scrolls.
        if ( mTabsContainer.getChildAt( mLastScrollPosition ) == null ) {
            mLastScrollPosition = position;
            return;
        }

        View selectedChild = mTabsContainer.getChildAt( position );
        View nextChildTab = ( position + 1 < mTabsContainer.getChildCount() ) ? mTabsContainer.getChildAt( position + 1 ) : null;

        int selectedWidth = selectedChild != null ? selectedChild.getWidth() : 0;
        int nextWidth = nextChildTab != null ? nextChildTab.getWidth() : 0;

        // base scroll amount: places center of tab in center of parent
        int scrollBase = selectedChild.getLeft() + selectedWidth / 2 - getWidth() / 2;
        int scrollOffset = (int) ( ( selectedWidth + nextWidth ) * 0.5f * 0.0f );
        // In right-to-left layouts the offset is subtracted instead of added.
        int scrollAmount = ViewCompat.getLayoutDirection( this ) == ViewCompat.LAYOUT_DIRECTION_LTR ?
                scrollBase + scrollOffset : scrollBase - scrollOffset;

        // Moving right with 6 tabs, a move to 1 does not scroll but a move to 2 does. Moving left,
        // a move to 4 does not scroll but a move to 3 does.
        if ( mLastScrollPosition < position ) {
            // We're scrolling right
            if ( position > 1 ) {
                mScrollView.smoothScrollTo( scrollAmount, 0 );
            }
        } else {
            // We're scrolling left
            if ( position < mTabCount - 2 ) {
                mScrollView.smoothScrollTo( scrollAmount, 0 );
            }
        }
        // Recorded even when no scroll happened, so the next call compares against this tab.
        mLastScrollPosition = position;
    }


    public int getTextSize() {
        return mTabTextSize;
    }

    /**
     * Changes only the unselected scale, since all tabs keep the selected font size. With a
     * selected size of 16px, setting 8 gives 0.5.
     */
    public void setTextSize( int size ) {
        mTabTextSize = size;
        mTabTextMinScale = (float) mTabTextSize / mTabTextSelectedSize;

        updateTabStyles( mCurrentPosition );

    }

    public void setSelectedTextColor( int color ) {
        mTabSelectedTextColor = color;
        updateTabStyles( mCurrentPosition );
    }

    public int getTextColor() {
        return mTabTextColor;
    }

    public void setTextColor( int color ) {
        mTabTextColor = color;

        updateTabStyles( mCurrentPosition );
    }

    /**
     * Existing tabs keep the params they were added with. notifyDataSetChanged builds its own
     * params from mTabMode, so the mode shows only after a rebuild.
     */
    public void setTabMode( int tabMode ) {
        mTabMode = tabMode;
        if ( tabMode == MODE_SCROLLABLE ) {
            mTabLayoutParams = new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT );
        } else {
            mTabLayoutParams = new LinearLayout.LayoutParams( 0, LayoutParams.MATCH_PARENT, 1 );
        }
    }

    /**
     * Puts a drawable at the right of one tab and takes its width out of the right padding, so the
     * tab's total width barely changes. A left padding of 30 and a 20px drawable give a right
     * padding of 10, and the padding never goes below 0.
     */
    public void setTextDrawable( int tabIndex, Drawable drawable ) {
        View tabView = mTabsContainer.getChildAt( tabIndex );
        if ( tabView instanceof TextView ) {
            TextView textView = (TextView) tabView;

            int paddingLeft = textView.getPaddingLeft();
            int width = 0;
            if ( drawable != null ) {
                width = drawable.getIntrinsicWidth();
                // setCompoundDrawables draws with the bounds given, which here run from minus the
                // intrinsic height to 0 vertically.
                drawable.setBounds( 0, -drawable.getIntrinsicHeight(), width, 0 );
            }
            int m_right_padding = Math.max( 0, paddingLeft - width );
            textView.setPadding( paddingLeft, 0, m_right_padding, 0 );

            textView.setCompoundDrawables( null, null, drawable, null );
        }
    }

    //Min: mTabTextMinScale - 1.0f:Max
    private void setTextScale( TextView textView, float percent ) {
        if ( textView == null ) {
            return;
        }

        float scale = mTabTextMinScale + ( 1.0f - mTabTextMinScale ) * percent;

        textView.setScaleX( scale );
        textView.setScaleY( scale );
    }

    /**
     * Draws the indicator over its content, keeps the edge masks in step with scrolling, and
     * stores the current position in saved state.
     */
    private class YCTabScrollView extends HorizontalScrollView {

        public YCTabScrollView( Context context ) {
            super( context );
        }

        public YCTabScrollView( Context context, AttributeSet attrs ) {
            super( context, attrs );
        }

        public YCTabScrollView( Context context, AttributeSet attrs, int defStyle ) {
            super( context, attrs, defStyle );
        }

        @Override
        protected void onDraw( Canvas canvas ) {
            super.onDraw( canvas );

            // Skipped in the layout editor and when there are no tabs, because mCurrentPosition
            // must index an existing tab.
            if ( !isInEditMode() && mTabCount != 0 ) {
                int height = getHeight();
                mIndicatorPaint.setColor( mIndicatorColor );

                // draw indicator line
                // default: line below current tab
                View currentTab = mTabsContainer.getChildAt( mCurrentPosition );
                float lineLeft;
                float lineRight;
                // With no fixed indicator width, the line spans the tab's text area, between its
                // left and right padding.
                if ( mIndicatorWidth == 0 ) {
                    lineLeft = currentTab.getLeft() + currentTab.getPaddingLeft();
                    lineRight = currentTab.getRight() - currentTab.getPaddingRight();
                } else {
                    // With a fixed width the line is centred in the tab: a 200px tab and a 60px
                    // indicator give a margin of 70 on each side. The margin is clamped at 0 when
                    // the tab is narrower than the indicator.
                    int margin = ( currentTab.getWidth() - mIndicatorWidth ) / 2;
                    if ( margin < 0 ) {
                        margin = 0;
                    }

                    lineLeft = currentTab.getLeft() + margin;
                    lineRight = currentTab.getRight() - margin;
                }

                // if there is an offset, start interpolating left and right coordinates between current and next tab
                if ( mCurrentPositionOffset > 0f && mCurrentPosition < mTabCount - 1 ) {
                    View nextTab = mTabsContainer.getChildAt( mCurrentPosition + 1 );
                    float nextTabLeft;
                    float nextTabRight;
                    if ( mIndicatorWidth == 0 ) {
                        nextTabLeft = nextTab.getLeft() + nextTab.getPaddingLeft();
                        nextTabRight = nextTab.getRight() - nextTab.getPaddingRight();
                    } else {
                        int margin = ( nextTab.getWidth() - mIndicatorWidth ) / 2;
                        if ( margin < 0 ) {
                            margin = 0;
                        }
                        nextTabLeft = nextTab.getLeft() + margin;
                        nextTabRight = nextTab.getRight() - margin;
                    }

                    lineLeft = ( mCurrentPositionOffset * nextTabLeft + ( 1.0f - mCurrentPositionOffset ) * lineLeft );
                    lineRight = ( mCurrentPositionOffset * nextTabRight + ( 1.0f - mCurrentPositionOffset ) * lineRight );
                }

                // Tab bounds are in the scroll view's content coordinates, which its canvas uses
                // as it scrolls, so the indicator moves with the tabs at the bottom edge.
                mIndicatorRect.set( lineLeft, height - mIndicatorHeight, lineRight, height );
                canvas.drawRoundRect( mIndicatorRect, mIndicatorRadius, mIndicatorRadius, mIndicatorPaint );
            }
        }

        @Override
        protected void onScrollChanged( int l, int t, int oldl, int oldt ) {
            super.onScrollChanged( l, t, oldl, oldt );

            // Re-evaluates both masks on every scroll step.
            setMaskViewVisible( l );
        }

        @Override
        public void onRestoreInstanceState( Parcelable state ) {
            // Restores the position only from this class's own SavedState; requestLayout lets the
            // tabs and indicator redraw at that position.
            if ( state instanceof SavedState ) {
                SavedState savedState = (SavedState) state;
                super.onRestoreInstanceState( savedState.getSuperState() );
                mCurrentPosition = savedState.currentPosition;
                requestLayout();
            } else {
                StringBuilder sb = new StringBuilder( 128 )
                        .append( "[UPTabLayout] onRestoreInstanceState error: " )
                        .append( "state=" ).append( state.getClass().getName() );

                View view = findConflictView( getRootView() );
                if ( view != null ) {
                    sb.append( " " ).append( "conflict=" );
                    sb.append( "[" ).append( view.getId() ).append( "]" );
                    sb.append( view.getClass().getSimpleName() );
                }
            }
        }

        @Override
        public Parcelable onSaveInstanceState() {
            Parcelable superState = super.onSaveInstanceState();
            SavedState savedState = new SavedState( superState );
            savedState.currentPosition = mCurrentPosition;
            return savedState;
        }

        /**
         * Walks down from the root following only the first child at each level, and returns the
         * first view that has this scroll view's id.
         */
        private View findConflictView( View view ) {
            if ( view == null ) {
                return null;
            }
            if ( view.getId() == getId() ) {
                return view;
            } else if ( ! ( view instanceof ViewGroup ) ) {
                return null;
            } else {
                ViewGroup viewGroup = (ViewGroup) view;
                int count = viewGroup.getChildCount();
                View conflict = null;
                if ( count > 0 ) {
                    conflict = findConflictView( viewGroup.getChildAt( 0 ) );
                }
                return conflict;
            }
        }
    }

    /**
     * Adds the current tab position to the base view state so it survives recreation.
     */
    private static class SavedState extends BaseSavedState {
        int currentPosition;

        private SavedState( Parcelable superState ) {
            super( superState );
        }

        /**
         * Reads in the same order writeToParcel writes: the base state first, then the position.
         */
        private SavedState( Parcel in ) {
            super( in );
            currentPosition = in.readInt();
        }

        @Override
        public void writeToParcel( Parcel out, int flags ) {
            super.writeToParcel( out, flags );
            out.writeInt( currentPosition );
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel( Parcel in ) {
                return new SavedState( in );
            }

            @Override
            public SavedState[] newArray( int size ) {
                return new SavedState[ size ];
            }
        };
    }

    /**
     * Called after a tab click, once the pager has switched to that tab's page.
     */
    public interface OnTabClickListener {
        void onTabClick( int position );
    }
}
