/*
 * Packages the call that shows an AppLovin MAX interstitial as a Runnable. Running it calls showAd
 * on the ad given to the constructor and does nothing else.
 */
package ads;

import com.applovin.mediation.ads.MaxInterstitialAd;

import ixvinex.soft.islamic.duaeistikhara.MainActivity;

// Shows the interstitial once MainActivity's overlay is up.
public final class InterstitialAdTask implements Runnable {
    public final MainActivity activity;
    public final int code;
    public final MaxInterstitialAd ad;

    public InterstitialAdTask(MainActivity activity, int code, MaxInterstitialAd ad) { this.activity = activity; this.code = code; this.ad = ad; }

    @Override
    public final void run() {
        ad.showAd();
    }
}
