// Stand-in for the AppLovin SDK, used because the ad service cannot be reached from here.
// No network: loadAd() is ready on the next main-looper turn, showAd() displays and hides at once.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {
    public final String adUnitId;
    public MaxAdListener listener;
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
        if (listener != null) {
            listener.onAdDisplayed(null);
            listener.onAdHidden(null);
        }
    }
}
