/*
 * Smooth scroller for a RecyclerView whose id picks only the speed. Every id scrolls until the
 * point a quarter of the way into the target view meets the point a quarter of the way into the
 * visible box.
 */
package app.ui.components;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class CenterSmoothScroller extends LinearSmoothScroller {


    public final int id;

    public CenterSmoothScroller(Context context, int id) {
        super(context);
        this.id=id;
    }


    /**
     * Every id ends up with the same formula, so dt ignores both id and snapPreference; for
     * example, box 0..1000 and view 600..800 give 250 - 650 = -400.
     */
    public int calculateDtToFit(final int viewStart, final int viewEnd, final int boxStart, final int boxEnd, final int snapPreference) {
        int dt = 0;
        switch (id){
            case 0:dt=(boxEnd - boxStart) / 4 + boxStart - ((viewEnd - viewStart) / 4 + viewStart);
            case 1:dt=(boxEnd - boxStart) / 4 + boxStart - ((viewEnd - viewStart) / 4 + viewStart);
            default:dt=(boxEnd - boxStart) / 4 + boxStart - ((viewEnd - viewStart) / 4 + viewStart);

        }
        return dt;
    }


    /**
     * The value is milliseconds per pixel, so a larger numerator scrolls slower: at 480 dpi, id 0
     * gives about 1.04, id 1 about 0.02 and any other id about 0.73.
     */
    public float calculateSpeedPerPixel(final DisplayMetrics displayMetrics) {
        switch (id){
            case 0:return (float) 500 / displayMetrics.densityDpi;
            case 1:return (float) 10 / displayMetrics.densityDpi;
            default:return (float) 350 / displayMetrics.densityDpi;
        }
    }
}
