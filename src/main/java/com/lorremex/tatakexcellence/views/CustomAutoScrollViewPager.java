/*
 * Auto-scrolls a ViewPager with one main-thread Runnable. The Runnable is posted when the view is
 * attached and removed when it is detached. On each run it advances one page, wrapping to the
 * first, and schedules itself again.
 */
package com.lorremex.tatakexcellence.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that turns to the next page every interval while it is on screen, and back to the
 * first page after the last.
 */
public class CustomAutoScrollViewPager extends ViewPager {

    /**
     * The delay is in milliseconds, and the default is 5000.
     */
    private long interval = 5000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            // With zero or one page, the pager does not move, but the Runnable keeps rescheduling
            // itself.
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                // For example, with 3 pages the current item goes 0, 1, 2, then (2 + 1) % 3 = 0.
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
            }
            handler.postDelayed(this, interval);
        }
    };

    public CustomAutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A new interval applies from the next time the Runnable is posted.
     */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.postDelayed(nextPage, interval);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the callback stops the loop that would otherwise repost itself after detach.
        handler.removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }
}
