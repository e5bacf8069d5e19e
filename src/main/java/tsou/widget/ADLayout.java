/*
 * Ad banner built in code: an XImageView for the current ad, a title strip over its bottom, and a
 * row of point views, one per ad. setADs replaces the list and rebuilds the points, and show moves
 * the current index with wrap-around; taps and timed scrolling both go through show. Scrolling
 * steps reach show without checking the list, so they need setADs to have given a non-empty list
 * first.
 */
package tsou.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tsou.lib.bean.ADBean;
import tsou.lib.util.DimensionUtility;

/** An ad banner: one ad at a time, its title, and a point for each ad. */
public class ADLayout extends FrameLayout {
    /**
     * Milliseconds between automatic moves.
     */
    private static final int SCROLL_DELAY = 3000;
    private final XImageView image;
    private final TextView title;
    private final LinearLayout points;
    private List<ADBean> ads = new ArrayList<>();
    private int current;
    /**
     * Each step shows the next ad and reschedules itself, so once started, scrolling repeats every
     * SCROLL_DELAY.
     */
    private final Runnable scroll = () -> {
        show(current + 1);
        openAutoScroll();
    };

    public ADLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        image = new XImageView(context, null);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        // Half-transparent black behind the white title keeps it readable over the image.
        title.setBackgroundColor(0x99000000);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        points = new LinearLayout(context);
        // Points are added last, so they draw above the image and title.
        addView(points, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setADs(List<ADBean> list) {
        ads = list;
        points.removeAllViews();
        // Each point is an 8 dip square with 4 dip margins on every side, converted to pixels.
        int size = DimensionUtility.dip2px(getContext(), 8);
        for (int i = 0; i < list.size(); i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 2, size / 2, size / 2, size / 2);
            points.addView(new View(getContext()), lp);
        }
        show(0);
    }

    private void show(int index) {
        // Wraps around: with 3 ads, index 3 goes back to 0; an empty list makes the modulo throw
        // ArithmeticException.
        current = index % ads.size();
        image.setImageURL(ads.get(current).getLogo());
        title.setText(ads.get(current).getTitle());
        for (int i = 0; i < points.getChildCount(); i++) {
            // The current point is white and the rest grey.
            points.getChildAt(i).setBackgroundColor(i == current ? Color.WHITE : Color.GRAY);
        }
    }

    /** A tap moves to the next ad. */
    public void openNavigator() {
        image.setOnClickListener(v -> {
            // Taps are ignored until ads arrive, since show cannot take an empty list.
            if (!ads.isEmpty()) {
                show(current + 1);
            }
        });
    }

    public void hideTitle() {
        title.setVisibility(GONE);
    }

    public void hidePoint() {
        points.setVisibility(GONE);
    }

    public LinearLayout getADPointLayout() {
        return points;
    }

    /** Moves to the next ad every few seconds. */
    public void openAutoScroll() {
        // Removing first keeps a single pending step, so repeated calls don't speed up scrolling.
        removeCallbacks(scroll);
        postDelayed(scroll, SCROLL_DELAY);
    }
}
