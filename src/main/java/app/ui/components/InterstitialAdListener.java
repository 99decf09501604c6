/*
 * Drives the interstitial ad and the splash screen through HomeActivity's static fields. The first
 * successful load creates and loads the rewarded ad, then ends the splash by posting
 * DelayedAction(0) while the progress bar animates to its max. Showing the ad while
 * AdSessionState.player plays posts PremiumStateEvent with enabled false; closing reloads the ad,
 * stamps the time and posts enabled true once that player has stopped. Failed loads retry with
 * backoff.
 */
package app.ui.components;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import events.PremiumStateEvent;
import ixvinex.soft.islamic.duaeistikhara.HomeActivity;
import ixvinex.soft.islamic.duaeistikhara.R;
import ixvinex.soft.islamic.duaeistikhara.util.AdSessionState;

public final class InterstitialAdListener implements MaxAdListener {
    public final Activity activity;
    /**
     * False until the first load; it separates the startup load from the reloads after each close.
     */
    public boolean loadedOnce;
    public InterstitialAdListener(HomeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAdLoaded(MaxAd maxAd) {
        // Set on every load, including reloads, and cleared again in onAdHidden.
        HomeActivity.isRewardEarned = Boolean.TRUE;
        // The loads after each close only make the next interstitial ready.
        if (loadedOnce) return;
        loadedOnce = true;
        HomeActivity.rewardedAd = MaxRewardedAd.getInstance(activity.getResources().getString(R.string.reward_id), activity);
        HomeActivity.rewardedAd.setListener(new RewardedAdHandler(activity));
        HomeActivity.rewardedAd.loadAd();
        // The 500 ms delay equals the progress animation's duration below, so the bar reaches its
        // max as the splash closes.
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedAction(0), 500);
        HomeActivity.animateProgressBar(500, HomeActivity.splashProgressBar.getProgress(), HomeActivity.splashProgressBar.getMax());
    }
    @Override
    public void onAdDisplayed(MaxAd ad) {
        AdSessionState.getInstance();
        if (AdSessionState.player != null) {
            AdSessionState.getInstance();
            boolean isPremium = AdSessionState.player.isPlaying();
            if (isPremium) {
                PremiumStateEvent event = new PremiumStateEvent();
                event.enabled = Boolean.FALSE;
                EventBus.getDefault().post(event);
                // Marks that a display disabled the state, so onAdHidden only re-enables it then;
                // RewardedAdHandler shares this flag.
                HomeActivity.isAdDismissed = Boolean.TRUE;
            }
        }
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // Reloads at once so the next interstitial is ready; that load comes back through
        // onAdLoaded, which returns early.
        HomeActivity.interstitialAd.loadAd();
        SharedPreferences sharedPreferences = activity.getSharedPreferences("first_ad_perfs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Stored as milliseconds since the epoch, overwriting the previous value on each close.
        editor.putLong("firstAdShownTimeMillis", System.currentTimeMillis());
        editor.apply();
        HomeActivity.isRewardEarned = Boolean.FALSE;

        if (HomeActivity.isAdDismissed) {
            AdSessionState.getInstance();
            if (AdSessionState.player != null) {
                AdSessionState.getInstance();
                boolean isPremium = AdSessionState.player.isPlaying();
                // Re-enables only once the player has stopped; if it is still playing the flag
                // stays set and no event is posted.
                if (!isPremium) {
                    PremiumStateEvent event = new PremiumStateEvent();
                    event.enabled = Boolean.TRUE;
                    EventBus.getDefault().post(event);
                    HomeActivity.isAdDismissed = Boolean.FALSE;
                }
            }
        }
        // Continues a navigation deferred until the ad closed. An unknown destination leaves
        // intent null, which is passed to startActivity as is. currentTitle is not cleared.
        if (AdSessionState.activity != null) {

            Intent intent;
            if (Objects.equals(AdSessionState.currentTitle, "main")) {
                intent = new Intent(AdSessionState.activity, AdSessionState.firstClass);
            } else if (Objects.equals(AdSessionState.currentTitle, "setting")) {
                intent = new Intent(AdSessionState.activity, AdSessionState.secondClass);
            } else if (Objects.equals(AdSessionState.currentTitle, "tasbeeh")) {
                intent = new Intent(AdSessionState.activity, AdSessionState.thirdClass);
            } else {
                intent = null;
            }
            activity.startActivity(intent);

            AdSessionState.activity = null;
            AdSessionState.activity = null;
        }
    }
    @Override
    public void onAdClicked(MaxAd ad) {
    }
    @Override
    public void onAdLoadFailed(String adUnitId, MaxError maxError) {
        HomeActivity.startupDelayMs++;
        // startupDelayMs counts failures and is the exponent: failures 1, 2, 3 wait 2, 4, 8
        // seconds, and from the sixth on the wait stays at 2^6 = 64 seconds.
        long delayMs = TimeUnit.SECONDS.toMillis((long)Math.pow(2, Math.min(6, HomeActivity.startupDelayMs)));
        // DelayedAction with a non-zero action calls interstitialAd.loadAd, so each failure
        // schedules one retry.
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedAction(1), delayMs);
    }
    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {
    }
}
