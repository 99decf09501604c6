/*
 * Show listener that starts a HomeTask with code 17 once a HomeActivity dialog appears, after the
 * delay held in HomeActivity.fastDurationMs.
 */
package app.ui.components;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import ixvinex.soft.islamic.duaeistikhara.HomeActivity;

public final class HomeShowListener implements DialogInterface.OnShowListener {
    public final HomeActivity activity;

    public HomeShowListener(HomeActivity owner) {
        activity=owner;

    }

    public void onShow(final DialogInterface dialogInterface) {
        /**
         * Shorten the delay once a reward was earned
         */
        if(HomeActivity.isRewardEarned) HomeActivity.fastDurationMs = 1200;
        // The 1200 is written to the static field rather than a local, so later shows read it too
        // unless something resets it.
        new Handler(Looper.getMainLooper()).postDelayed(new HomeTask(this,17), HomeActivity.fastDurationMs);
    }
}
