/*
 * Draws a row of page dots for a ViewPager. The page-change listener redraws the view on each page
 * selection, and onDraw reads the page count and the current item from the pager. Dot size and
 * spacing come from the view's height, so changing the height changes the layout.
 */
package com.lorremex.tatakexcellence.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * One dot a page of its ViewPager, the current page's filled, the others outlined.
 */
public class CirclePageIndicator extends View {

    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The outlined paint is used for every page except the current one.
     */
    private final Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private boolean centered = true;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        fill.setColor(Color.rgb(27, 94, 32));
        stroke.setColor(Color.DKGRAY);
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setStrokeWidth(2);
    }

    /**
     * When not centered, the dots start at the left padding.
     */
    public void setCentered(boolean centered) {
        this.centered = centered;
        invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Selecting a page only triggers a redraw; onDraw reads the current item itself.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a pager that has an adapter is set.
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        // For example, with height 40, width 300 and 3 pages: radius is 10 and spacing is 30. When
        // centered, left is (300 - 90) / 2 = 105, so the dot centers fall at x 120, 150 and 180
        // with y 20.
        float radius = getHeight() / 4f;
        float spacing = radius * 3;
        float left = centered ? (getWidth() - count * spacing) / 2 : getPaddingLeft();
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + spacing * i + spacing / 2, getHeight() / 2f, radius,
                    i == viewPager.getCurrentItem() ? fill : stroke);
        }
    }
}
