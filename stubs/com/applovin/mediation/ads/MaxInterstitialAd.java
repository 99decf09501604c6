// Stand-in for the AppLovin SDK, used because the ad service cannot be reached from here.
// No network: loadAd() is ready on the next main-looper turn, showAd() displays, then hides after SHOWN_MS.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {
    public final String adUnitId;
    public MaxAdListener listener;
    public static final long SHOWN_MS = 1000;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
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
