package counter;

import android.view.View;

import controller.SmallCounterController;

// Show and hide buttons of the small counter; the mini menu rides on top of the counter body.
public final class ClickListener implements View.OnClickListener {
    public final SmallCounterController controller;
    public final View counterBody;
    public final View second;
    public final View third;

    public ClickListener(SmallCounterController controller, View counterBody, View second, View third) { this.controller = controller; this.counterBody = counterBody; this.second = second; this.third = third; }

    @Override
    public final void onClick(View view) {
        SmallCounterController c = controller;
        // Any view other than showCounterBtn counts as hide, so only the show and hide buttons
        // should get this listener.
        if (view == c.showCounterBtn) {
            c.counterBody.animate().translationY(0);
            // Lifts the menu by the counter's current height so it sits on top of it. A counter
            // not laid out yet has height 0, so the menu does not move.
            c.duaMiniMenuBody.animate().translationY(-c.counterBody.getHeight());
        } else {
            // 500 is what MainActivity.animateMiniMenu reads as "counter hidden".
            c.counterBody.animate().translationY(500);
            c.duaMiniMenuBody.animate().translationY(0);
        }
    }
}
