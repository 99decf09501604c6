// Stand-in for the AppLovin SDK, used because the ad service cannot be reached from here.
// No network and no reward: showAd() displays, then hides after SHOWN_MS and never calls onUserRewarded.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();
    public final String adUnitId;
    public MaxRewardedAdListener listener;
    public static final long SHOWN_MS = 1000;
    private boolean ready;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd ad = instances.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId);
            instances.put(adUnitId, ad);
        }
        return ad;
    }

    public void setListener(MaxRewardedAdListener listener) {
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
