package app.ui.components;

import android.view.View;

import ixvinex.soft.islamic.duaeistikhara.MainActivity;

// Delayed tasks of MainActivity: 0 and 3 allow ads again, 1 hides the ad overlay, 2 shows the expired dialog.
public final class ActivityTask implements Runnable {
    public final MainActivity activity;
    public final int code;

    public ActivityTask(MainActivity activity, int code) { this.activity = activity; this.code = code; }

    @Override
    public final void run() {
        // Any code other than 1 and 2 falls to default, so 0, 3 and unknown codes all set
        // adsEnabled.
        switch (code) {
            case 1:
                activity.duaScreenOverlay.setVisibility(View.GONE);
                return;
            case 2:
                activity.freePremiumDialog.show();
                return;
            default:
                activity.adsEnabled = true;
                return;
        }
    }
}
