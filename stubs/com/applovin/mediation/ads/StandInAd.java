// Stand-in for the AppLovin SDK, used because the ad service cannot be reached from here.
// What both ad kinds share: no network; loadAd() is ready on the next main-looper turn, showAd()
// displays, then hides after SHOWN_MS. Nothing here ever rewards.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdListener;

public class StandInAd<L extends MaxAdListener> {
    public static final long SHOWN_MS = 1000;
    public L listener;
    private boolean ready;

    public void setListener(L listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Always succeeds here, while the SDK can call onAdLoadFailed.
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            if (listener != null) {
                listener.onAdLoaded(null);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) {
            return;
        }
        ready = false;
        // Shown on the next looper turn, closed by the user a moment later.
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> listener.onAdDisplayed(null));
        main.postDelayed(() -> listener.onAdHidden(null), SHOWN_MS);
    }
}
