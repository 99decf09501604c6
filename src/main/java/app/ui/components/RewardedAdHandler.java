/*
 * Listens to the rewarded ad stored in HomeActivity.rewardedAd, keeping it loaded and granting
 * free premium when a reward is earned. Display and close post PremiumStateEvent the same way
 * InterstitialAdListener does and share its isAdDismissed flag. Each close or display failure
 * reloads at once, and load failures retry with backoff. onUserRewarded writes the premium flags,
 * then posts events that apply the theme settings stored in APP_SETTING_PREFS and refresh the
 * theme lists.
 */
package app.ui.components;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import selection.ThemeSelection;
import ixvinex.soft.islamic.duaeistikhara.HomeActivity;
import ixvinex.soft.islamic.duaeistikhara.util.AdSessionState;
import ixvinex.soft.islamic.duaeistikhara.util.PremiumUtils;
import ixvinex.soft.islamic.duaeistikhara.util.ThemePrefs;
import models.CounterThemeItem;
import models.ThemeItem;
import events.CounterThemeChangedEvent;
import events.CounterThemeListUpdatedEvent;
import events.PremiumStateEvent;
import events.ThemeChangeEvent;
import events.ThemeListUpdatedEvent;
import events.ThemePositionEvent;

public final class RewardedAdHandler implements MaxRewardedAdListener {
    public final Activity activity;

    public RewardedAdHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        Log.d("TAGHellow_world", "Reward Ad Loaded");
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
                // Shared flag: either ad type can set it, and whichever closes while the player
                // has stopped clears it.
                HomeActivity.isAdDismissed = Boolean.TRUE;
            }
        }
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        if (HomeActivity.isAdDismissed) {

            AdSessionState.getInstance();
            if (AdSessionState.player != null) {
                AdSessionState.getInstance();
                boolean isPremium = AdSessionState.player.isPlaying();
                if (!isPremium) {
                    PremiumStateEvent event = new PremiumStateEvent();
                    event.enabled = Boolean.TRUE;
                    EventBus.getDefault().post(event);
                    HomeActivity.isAdDismissed = Boolean.FALSE;
                }
            }

        }
        // The reload runs after the state restore on every close, whether or not the flag was set.
        HomeActivity.rewardedAd.loadAd();
    }

    @Override
    public void onAdClicked(MaxAd ad) {
    }

    @Override
    public void onAdLoadFailed(String s, MaxError maxError) {
        // lastDelayMs counts failures separately from the interstitial's startupDelayMs; failure n
        // waits 2^min(6, n) seconds, so the third failure waits 8 s and every one from the sixth
        // waits 64 s.
        HomeActivity.lastDelayMs++;

        long maxDelay = TimeUnit.SECONDS.toMillis((long)Math.pow(2, Math.min(6, HomeActivity.lastDelayMs)));
        // Each failure posts one delayed reload on the main looper.
        new Handler(Looper.getMainLooper()).postDelayed(() -> HomeActivity.rewardedAd.loadAd(), maxDelay);
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {
        // Retries a load immediately, without the backoff used for load failures.
        HomeActivity.rewardedAd.loadAd();
    }

    @Override
    public void onRewardedVideoStarted(MaxAd maxAd) {
    }
    @Override
    public void onRewardedVideoCompleted(MaxAd maxAd) {
    }
    @Override
    public void onUserRewarded(MaxAd maxAd, MaxReward reward) {
        Context context = activity.getBaseContext();
        Boolean premiumState = PremiumUtils.alwaysPremium;
        SharedPreferences sharedPreferences = context.getSharedPreferences("APP_SETTING_PREFS", Context.MODE_PRIVATE);

        // Prefixing with "" turns a null into the text "null", so the comparison below never sees
        // null.
        String storedTheme = "" + sharedPreferences.getString("theme", "system_default_theme");
        String activeTheme = "" + ThemePrefs.getThemeName(context);
        // Each pair compares a position saved in APP_SETTING_PREFS with what ThemePrefs reports as
        // active; only a mismatch posts an event.
        Integer storedDuaTheme = sharedPreferences.getInt("activeDuaThemePosition", ThemePrefs.defaultDuaPosition);
        Integer activeDuaTheme = ThemePrefs.getActiveDuaThemePosition(context);
        Integer storedCounterTheme = sharedPreferences.getInt("activeCounterThemePosition", ThemePrefs.defaultCounterPosition);
        Integer activeCounterTheme = ThemePrefs.getActiveCounterThemePosition(context);

        // Records the grant in the Premium file: premium as the string false, freePremiumEnabled
        // as true and "yes", and freePremiumTime as the current epoch milliseconds.
        SharedPreferences.Editor editor = context.getSharedPreferences("Premium", Context.MODE_PRIVATE).edit();
        editor.putString("premium", "false");
        editor.putBoolean("freePremiumEnabled", true);
        editor.putString("freePremiumEnabledString", "yes");
        long currentTimeInMillis = System.currentTimeMillis();
        editor.putLong("freePremiumTime", currentTimeInMillis);
        editor.apply();
        // The event carries the stored theme name so subscribers switch to it.
        if (!Objects.equals(storedTheme, activeTheme)) {
            ThemeChangeEvent event = new ThemeChangeEvent();
            event.themeName = storedTheme;
            EventBus.getDefault().post(event);
        }
        // Integer objects are compared with equals, since == would compare references for values
        // outside the small-integer cache.
        if (!storedDuaTheme.equals(activeDuaTheme)) {
            ThemeSelection selection = new ThemeSelection(storedDuaTheme, (ThemeItem) ThemePrefs.paperThemes.get(ThemePrefs.getActiveDuaThemePosition(context)));
            ThemePositionEvent themePositionEvent = new ThemePositionEvent();
            themePositionEvent.selection = selection;
            EventBus.getDefault().post(themePositionEvent);
        }

        if (!storedCounterTheme.equals(activeCounterTheme)) {
            CounterThemeItem selection = (CounterThemeItem) ThemePrefs.backgrounds.get(ThemePrefs.getActiveCounterThemePosition(context));
            CounterThemeChangedEvent themePositionEvent = new CounterThemeChangedEvent(storedCounterTheme);
            EventBus.getDefault().post(themePositionEvent);
        }

        CounterThemeListUpdatedEvent listUpdatedEvent = new CounterThemeListUpdatedEvent();
        // The list events are posted on every reward; ThemesAdapter rebinds on the counter list
        // event, so its lock badges are redrawn against the premium check.
        EventBus.getDefault().post(listUpdatedEvent);
        ThemeListUpdatedEvent updatedEvent = new ThemeListUpdatedEvent();
        EventBus.getDefault().post(updatedEvent);

        Toast.makeText(activity,"Premium Mode Enabled", Toast.LENGTH_SHORT).show();
    }
}
