/*
 * Starts the interstitial ad flow once the AppLovin SDK is initialized: it builds the ad into
 * HomeActivity's static interstitialAd field, attaches an InterstitialAdListener and requests the
 * first load.
 */
package app.ui.components;

import android.widget.ProgressBar;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import ixvinex.soft.islamic.duaeistikhara.HomeActivity;
import ixvinex.soft.islamic.duaeistikhara.R;

public final class AdSdkInitListener implements AppLovinSdk.SdkInitializationListener {
    public final HomeActivity activity;

    public AdSdkInitListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        ProgressBar progressBar = HomeActivity.splashProgressBar;
        HomeActivity.interstitialAd = new MaxInterstitialAd(activity.getResources().getString(R.string.interstitial_id), activity);
        HomeActivity.interstitialAd.setListener(new InterstitialAdListener(activity));
        // The listener's callbacks end the splash on success and retry with backoff on failure.
        HomeActivity.interstitialAd.loadAd();
    }
}
