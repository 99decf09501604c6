// Stand-in for the AppLovin SDK, used because the ad service cannot be reached from here.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd extends StandInAd<MaxAdListener> {
    /**
     * Both arguments are ignored here, unlike the SDK, which loads for that ad unit.
     */
    public MaxInterstitialAd(String adUnitId, Activity activity) {
    }
}
