/*
 * Scroll listener for the ayat list that tells MainActivity which way to move its mini menu. A
 * positive dy (scrolling toward the end) sends "up", a negative dy sends "down", and a zero dy
 * sends nothing.
 */
package app.ui.components;

import androidx.recyclerview.widget.RecyclerView;

import ixvinex.soft.islamic.duaeistikhara.MainActivity;

// Ayat list scroll: slides the dua screen's mini menu while adsEnabled is set.
public final class AyatScrollListener extends RecyclerView.OnScrollListener {
    public final MainActivity activity;
    public final int code;

    public AyatScrollListener(MainActivity activity, int code) { this.activity = activity; this.code = code; }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Boolean.TRUE.equals returns false for a null flag instead of throwing.
        if (!Boolean.TRUE.equals(activity.adsEnabled)) {
            return;
        }
        if (dy > 0) {
            activity.animateMiniMenu("up");
        } else if (dy < 0) {
            activity.animateMiniMenu("down");
        }
    }
}
