package app.ui.components;

import android.view.View;

import ixvinex.soft.islamic.duaeistikhara.HomeActivity;
import ixvinex.soft.islamic.duaeistikhara.util.AdSessionState;

/**
 * Posted to the main looper. Action 0 ends the splash: it hides the loading layout, clears
 * isLoading and dismisses the dialog. Any other value retries the interstitial load.
 */
public final class DelayedAction implements Runnable {
    // 0 = hideLayout, otherwise loadInterstitial
    public final int action;

    public DelayedAction(int action) {
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
            case 0: // delayed hideLayout
                HomeActivity.homeLoadingLayout.setVisibility(View.INVISIBLE);
                AdSessionState.getInstance().isLoading = Boolean.FALSE;
                HomeActivity.splashDialog.dismiss();
                break;
            default: // nextRetry / loadInterstitial
                HomeActivity.interstitialAd.loadAd();
                break;
        }
    }
}
