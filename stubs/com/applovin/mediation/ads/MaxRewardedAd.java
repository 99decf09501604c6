// Stand-in for the AppLovin SDK, used because the ad service cannot be reached from here.
// A rewarded ad never calls onUserRewarded by itself: only a test's own call rewards.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd extends StandInAd<MaxRewardedAdListener> {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    // One ad per ad unit id.
    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return instances.computeIfAbsent(adUnitId, id -> new MaxRewardedAd());
    }
}
