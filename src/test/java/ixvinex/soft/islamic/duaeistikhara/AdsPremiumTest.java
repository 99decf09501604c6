/*
 * Robolectric tests of the ad and free-premium rules, driven through HomeActivity, MainActivity
 * and TasbeehActivity. Each test starts from TestSupport.reset, seeds the preference files the app
 * reads, opens screens by tapping buttons and moves the main looper clock with stepTo or
 * TestSupport.idle. A tap is taken to have shown an interstitial or rewarded ad when that ad's
 * isReady turns false. The shared player, ads and dialogs are read from the static fields of
 * AdSessionState, HomeActivity and AppHelper, and rewards are triggered by calling the rewarded
 * listener's onUserRewarded directly.
 */
package ixvinex.soft.islamic.duaeistikhara;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.ui.components.InterstitialAdListener;
import app.ui.components.RewardedAdHandler;
import helpers.AppHelper;
import ixvinex.soft.islamic.duaeistikhara.util.AdSessionState;
import ixvinex.soft.islamic.duaeistikhara.util.PremiumUtils;
import ixvinex.soft.islamic.duaeistikhara.util.ThemePrefs;

@RunWith(RobolectricTestRunner.class)
public class AdsPremiumTest {
    /**
     * 87000 s as milliseconds, 87,000,000. A grant exactly this old counts as expired in the tests
     * below, while one second younger does not.
     */
    private static final long PREMIUM_MS = 87000 * 1000L;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /**
     * These helpers return the three preference files that hold the app settings, the free-premium
     * grant and the first-ad time.
     */
    private SharedPreferences settings() {
        return app.getSharedPreferences("APP_SETTING_PREFS", Context.MODE_PRIVATE);
    }

    private SharedPreferences premium() {
        return app.getSharedPreferences("Premium", Context.MODE_PRIVATE);
    }

    private SharedPreferences firstAd() {
        return app.getSharedPreferences("first_ad_perfs", Context.MODE_PRIVATE);
    }

    // An interstitial was closed in an earlier session, so no cold-start skip applies.
    private void notFirstColdStart() {
        // commit writes before returning, so a home screen started right after already sees the
        // key.
        firstAd().edit().putLong("firstAdShownTimeMillis", 1L).commit();
    }

    private static int imageOf(ImageView view) {
        // Robolectric records the resource id a drawable was inflated from, so the shown image can
        // be compared with R.drawable ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    // Running animations carry the clock past a single idle, so steps to `at` ms after t0 in two
    // moves, checking `before` on the way (last 10 ms before `at` when no animation jumps it).
    private static void stepTo(long t0, long at, String what, BooleanSupplier before) {
        long left;
        // left is the time still to go. Example: with at = 1250 and no time passed, this idles
        // 1240 ms, checks before once more, then idles the last 10 ms; an animation that
        // overshoots simply ends the loop sooner.
        while ((left = at - (SystemClock.uptimeMillis() - t0)) > 0) {
            assertTrue(what + " at " + (at - left) + " ms", before.getAsBoolean());
            TestSupport.idle(left > 10 ? left - 10 : left);
        }
    }

    // Taps, sees the loaded interstitial shown and nothing opened until it closes, then opens the screen.
    private static <T extends Activity> T throughAd(Activity from, View button, Class<T> screen) {
        // A loaded ad that has not been shown reports isReady, and the tap must show it and so
        // clear that flag.
        assertTrue("interstitial loaded", HomeActivity.interstitialAd.isReady());
        long t0 = SystemClock.uptimeMillis();
        button.performClick();
        assertFalse("interstitial shown", HomeActivity.interstitialAd.isReady());
        // Until SHOWN_MS after the tap, no activity may have been started from the given screen.
        stepTo(t0, MaxInterstitialAd.SHOWN_MS, "nothing opens while the ad shows",
                () -> shadowOf(from).peekNextStartedActivity() == null);
        return TestSupport.follow(from, screen);
    }

    /**
     * Joins the player state and the play or pause icon into one string, so a single assertEquals
     * checks both and prints both on failure.
     */
    private static String playback(MainActivity main) {
        return (AdSessionState.player.isPlaying() ? "playing" : "paused")
                + (imageOf(main.playOrPauseIcon) == R.drawable.ic_pause ? ", pause icon" : ", play icon");
    }

    // Resuming seeks back to the active ayat, and ExoPlayer needs real time to get ready again.
    private static String resumedPlayback(MainActivity main) throws InterruptedException {
        // The result of idleUntil is not checked here; if the player does not restart within 3000
        // ms, the caller's string comparison fails instead.
        TestSupport.idleUntil(3000, () -> AdSessionState.player.isPlaying());
        return playback(main);
    }

    // Taps and records the playback on the looper turn after the ad was displayed, before it closes.
    private static String playbackWhileAdShows(MainActivity main, View button) {
        AtomicReference<String> seen = new AtomicReference<>();
        button.performClick();
        // Posted after the click, this runnable runs only after whatever the click queued on the
        // main looper; idle(10) then lets it run.
        new Handler(Looper.getMainLooper()).post(() -> seen.set(playback(main)));
        TestSupport.idle(10);
        return seen.get();
    }

    private static View settingsButton(MainActivity main) {
        ArrayList<View> found = new ArrayList<>();
        // Looks the button up by content description, and requiring exactly one match keeps the
        // click off any other view with the same label.
        main.getWindow().getDecorView().findViewsWithText(found, "Settings", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, found.size());
        return found.get(0);
    }

    private static void play(MainActivity main) throws InterruptedException {
        main.playOrPauseBtn.performClick();
        // Fails if the player has not started within 8000 ms of waiting.
        assertTrue(TestSupport.idleUntil(8000, () -> AdSessionState.player.isPlaying()));
    }

    // Rows of a laid-out theme list that show the lock icon.
    private static int lockedRows(RecyclerView list) {
        // Lets the list lay out first. Only children attached now are counted, so rows scrolled
        // out of view are not.
        TestSupport.idle(50);
        int locked = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            ImageView icon = row.findViewById(R.id.checkIcon);
            // A row counts only when the icon's parent and the icon are both visible and the icon
            // came from the lock drawable, so a check mark is not counted.
            if (row.findViewById(R.id.checkIconParent).getVisibility() == View.VISIBLE
                    && icon.getVisibility() == View.VISIBLE && imageOf(icon) == R.drawable.ic_baseline_lock_24) {
                locked++;
            }
        }
        return locked;
    }

    // Job 1: each screen change shows the loaded interstitial first and opens the screen when it closes.
    @Test
    public void interstitialShowsBeforeDuaSettingsAndTasbeehAndTheyOpenWhenItCloses() {
        notFirstColdStart();
        HomeActivity home = TestSupport.startHome();

        MainActivity main = throughAd(home, home.goToDuaButton, MainActivity.class);
        // Showing the first ad stores the current time, checked here to within 100 ms.
        assertEquals(System.currentTimeMillis(), firstAd().getLong("firstAdShownTimeMillis", 0), 100);
        throughAd(home, settingsButton(main), SettingActivity.class);
        throughAd(home, home.tasbeehButton, TasbeehActivity.class);
    }

    @Test
    public void firstNavigationAfterColdStartSkipsTheAdOnce() throws Exception {
        // Each home button has its own copy of the rule; either may be the first tap.
        for (boolean duaFirst : new boolean[]{true, false}) {
            // Clears callbacks left on the shared handler by the previous round so they cannot
            // fire into the next one.
            if (AdSessionState.handler != null) AdSessionState.handler.removeCallbacksAndMessages(null);
            TestSupport.reset();
            // With no stored first-ad time, this round is a cold start.
            firstAd().edit().clear().commit();
            HomeActivity home = TestSupport.startHome();
            View first = duaFirst ? home.goToDuaButton : home.tasbeehButton;
            View second = duaFirst ? home.tasbeehButton : home.goToDuaButton;
            Class<? extends Activity> firstScreen = duaFirst ? MainActivity.class : TasbeehActivity.class;
            Class<? extends Activity> secondScreen = duaFirst ? TasbeehActivity.class : MainActivity.class;

            first.performClick();
            // The interstitial is still loaded after the first tap, so it was skipped, yet the
            // screen still opens.
            assertTrue("ad not shown", HomeActivity.interstitialAd.isReady());
            TestSupport.follow(home, firstScreen);
            // The skipped navigation also leaves animate off and scrollOffset at 1, and the
            // navigation through the ad keeps scrollOffset at 1.
            assertFalse(AdSessionState.getInstance().animate);
            assertEquals(1, AdSessionState.scrollOffset.intValue());

            throughAd(home, second, secondScreen);
            assertEquals(1, AdSessionState.scrollOffset.intValue());
            // Showing the ad on the second tap is what stores the first-ad time.
            assertTrue(firstAd().contains("firstAdShownTimeMillis"));
        }
    }

    @Test
    public void failedAdLoadsRetryAfterDoublingDelaysUpTo64Seconds() {
        HomeActivity home = TestSupport.startHome();
        // Each failure doubles the wait, starting at 2 s and capped at 64 s, so the seventh
        // failure waits 64 s like the sixth.
        long[] delays = {2, 4, 8, 16, 32, 64, 64};

        for (long s : delays) {
            // Each round uses a new ad and a new listener, yet the wait keeps growing, so the
            // failure count is not kept in these objects.
            MaxInterstitialAd ad = new MaxInterstitialAd("id", home);
            ad.setListener(new InterstitialAdListener(home));
            HomeActivity.interstitialAd = ad;
            long t0 = SystemClock.uptimeMillis();
            // Reports a failed load directly through the listener the ad was given.
            ad.listener.onAdLoadFailed("id", null);
            if (s == 2) {
                // Until a retry has loaded, the buttons open their screens at once.
                home.goToDuaButton.performClick();
                TestSupport.follow(home, MainActivity.class);
            }
            // The ad must stay unloaded until s seconds after the failure and be loaded at that
            // point.
            stepTo(t0, s * 1000, "interstitial not retried", () -> !ad.isReady());
            assertTrue("interstitial retried at " + s + " s", ad.isReady());
        }

        // The rewarded ad keeps its own count, so it starts again at 2 s.
        for (int i = 0; i < delays.length; i++) {
            // Each round asks for a different ad unit id.
            MaxRewardedAd ad = MaxRewardedAd.getInstance("retry" + i, home);
            ad.setListener(new RewardedAdHandler(home));
            HomeActivity.rewardedAd = ad;
            long t0 = SystemClock.uptimeMillis();
            ad.listener.onAdLoadFailed("id", null);
            stepTo(t0, delays[i] * 1000, "rewarded not retried", () -> !ad.isReady());
            assertTrue("rewarded retried at " + delays[i] + " s", ad.isReady());
        }
    }

    @Test
    public void pausingTheDuaShowsAnAdBehindTheOverlayAndTheDuaStaysPaused() throws Exception {
        HomeActivity home = TestSupport.startHome();
        home.goToDuaButton.performClick();
        MainActivity main = TestSupport.follow(home, MainActivity.class);
        play(main);

        long t0 = SystemClock.uptimeMillis();
        main.playOrPauseBtn.performClick();
        // After the pause tap, the overlay must be up and the ad still loaded for the first 1250
        // ms, and by 1250 ms the ad has been shown.
        stepTo(t0, 1250, "overlay up, ad not yet shown", () ->
                main.duaScreenOverlay.getVisibility() == View.VISIBLE && HomeActivity.interstitialAd.isReady());
        assertFalse("ad shown at 1250 ms", HomeActivity.interstitialAd.isReady());
        // The overlay must still be up at the last check, about 10 ms before 5000 ms, and gone at
        // 5000 ms.
        stepTo(t0, 5000, "overlay up", () -> main.duaScreenOverlay.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.duaScreenOverlay.getVisibility());

        // The ad closed at 2250 ms; the user paused, so nothing may start playing again.
        assertFalse("recitation restarted after the ad", AdSessionState.player.isPlaying());
        assertEquals(R.drawable.ic_play_arrow, imageOf(main.playOrPauseIcon));
    }

    // Job 2: interstitial and rewarded ads pause a playing recitation while they show.
    @Test
    public void adsPauseAPlayingRecitationAndResumeItWhenClosed() throws Exception {
        HomeActivity home = TestSupport.startHome();
        home.goToDuaButton.performClick();
        MainActivity main = TestSupport.follow(home, MainActivity.class);
        play(main);

        assertEquals("interstitial", "paused, play icon", playbackWhileAdShows(main, settingsButton(main)));
        // Waiting SHOWN_MS lets the interstitial close, after which playback must resume with the
        // pause icon.
        TestSupport.idle(MaxInterstitialAd.SHOWN_MS);
        assertEquals("playing, pause icon", resumedPlayback(main));

        main.duaBgThemeBtn.performClick();
        TestSupport.idle(50);
        // Row 1 of the theme list is locked without premium, so tapping it opens the premium
        // dialog, whose button shows the rewarded ad.
        main.ayatsRecycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cardId).performClick();
        assertEquals("rewarded", "paused, play icon", playbackWhileAdShows(main, AppHelper.watchRewardAdBtn));
        TestSupport.idle(MaxRewardedAd.SHOWN_MS);
        assertEquals("playing, pause icon", resumedPlayback(main));
    }

    // Job 3: a reward earned from the dua screen's premium dialogs grants free premium.
    @Test
    public void rewardFromDuaPremiumDialogGrantsFreePremiumUnlocksThemesAndClosesDialogs() {
        // The stored dua theme is 2, and a grant is flagged on but has no freePremiumTime, which
        // the dua screen answers with the expired dialog.
        settings().edit().putInt("activeDuaThemePosition", 2).commit();
        premium().edit().putBoolean("freePremiumEnabled", true).putString("freePremiumEnabledString", "yes").commit();
        HomeActivity home = TestSupport.startHome();
        home.goToDuaButton.performClick();
        MainActivity main = TestSupport.follow(home, MainActivity.class);
        TestSupport.idle(100);
        assertTrue("expired dialog of the earlier grant", main.freePremiumDialog.isShowing());
        // While premium is off, the background image for the stored theme stays hidden.
        assertEquals(View.GONE, main.duaBgImage.getVisibility());

        main.duaBgThemeBtn.performClick();
        main.counterThemeSheet.show(); // the dua screen has no button for it
        assertTrue(lockedRows(main.ayatsRecycler) > 0);
        assertTrue(lockedRows(main.counterThemesRecycler) > 0);
        main.ayatsRecycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cardId).performClick();
        Dialog premiumDialog = AppHelper.premiumDialog.dialog;
        assertTrue(premiumDialog.isShowing());

        AppHelper.watchRewardAdBtn.performClick();
        TestSupport.idle(10);
        assertFalse("rewarded ad shown", HomeActivity.rewardedAd.isReady());
        // The rewarded ad is showing and therefore not ready, so the expired dialog's own watch-ad
        // button only gets the not-loaded toast.
        main.expiredWatchAdBtn.performClick();
        assertEquals("The video is not yet loaded. Please try again after a few seconds.", ShadowToast.getTextOfLatestToast());

        // Simulates the reward through the listener, then idling SHOWN_MS lets the ad close.
        HomeActivity.rewardedAd.listener.onUserRewarded(null, null);
        long grantedAt = System.currentTimeMillis();
        TestSupport.idle(MaxRewardedAd.SHOWN_MS);
        assertEquals("Premium Mode Enabled", ShadowToast.getTextOfLatestToast());
        assertFalse(premiumDialog.isShowing());
        assertFalse(main.freePremiumDialog.isShowing());
        // After the grant no laid-out row of either list shows a lock, and stored theme 2 is drawn
        // as background7.
        assertEquals(0, lockedRows(main.ayatsRecycler));
        assertEquals(0, lockedRows(main.counterThemesRecycler));
        assertEquals(View.VISIBLE, main.duaBgImage.getVisibility());
        assertEquals(R.drawable.background7, imageOf(main.duaBgImage));
        // The grant time is stored to within 100 ms of the reward, and both flags stay set.
        assertEquals(grantedAt, premium().getLong("freePremiumTime", 0), 100);
        assertTrue("freePremiumEnabled", premium().getBoolean("freePremiumEnabled", false));
        assertEquals("freePremiumEnabledString", "yes", premium().getString("freePremiumEnabledString", null));
    }

    // The tasbeeh screen's premium dialog (via a locked counter theme) is its own.
    @Test
    public void rewardFromTasbeehPremiumDialogUnlocksCounterThemes() {
        HomeActivity home = TestSupport.startHome();
        home.tasbeehButton.performClick();
        TasbeehActivity tasbeeh = TestSupport.follow(home, TasbeehActivity.class);
        // The palette button opens the counter theme list, where tapping row 1 opens the premium
        // dialog.
        tasbeeh.paletteToggleBtn.performClick();
        assertTrue(lockedRows(tasbeeh.counterThemesRecView) > 0);
        tasbeeh.counterThemesRecView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cardId).performClick();
        Dialog premiumDialog = AppHelper.premiumDialog.dialog;
        assertTrue(premiumDialog.isShowing());

        AppHelper.watchRewardAdBtn.performClick();
        assertFalse("rewarded ad shown", HomeActivity.rewardedAd.isReady());
        HomeActivity.rewardedAd.listener.onUserRewarded(null, null);
        TestSupport.idle(MaxRewardedAd.SHOWN_MS);
        assertEquals("Premium Mode Enabled", ShadowToast.getTextOfLatestToast());
        assertEquals(0, lockedRows(tasbeeh.counterThemesRecView));
    }

    // Job 4: when the grant has run out, the dua screen says so once.
    @Test
    public void expiredGrantShowsTheExpiredDialogOnceOnTheDuaScreen() {
        HomeActivity home = TestSupport.startHome();
        // A grant exactly PREMIUM_MS old counts as expired, so opening the dua screen shows the
        // dialog and removes freePremiumTime.
        premium().edit().putLong("freePremiumTime", System.currentTimeMillis() - PREMIUM_MS)
                .putBoolean("freePremiumEnabled", true).putString("freePremiumEnabledString", "yes").commit();
        home.goToDuaButton.performClick();
        MainActivity main = TestSupport.follow(home, MainActivity.class);
        TestSupport.idle(100);
        assertTrue(main.freePremiumDialog.isShowing());
        assertFalse(premium().contains("freePremiumTime"));

        main.freePremiumDialog.cancel();
        main.finish();
        TestSupport.idle(10);
        MainActivity again = throughAd(home, home.goToDuaButton, MainActivity.class);
        TestSupport.idle(200);
        // Opened again after the dialog was cancelled, the dua screen must not show it a second
        // time.
        assertFalse(again.freePremiumDialog.isShowing());
    }

    @Test
    public void freePremiumEndsAfter87000SecondsAndFutureGrantsAreDropped() {
        settings().edit().putInt("activeDuaThemePosition", 2).putInt("activeCounterThemePosition", 3).commit();
        // The stored preferences hold 2 and 3, and this static field is the dua position returned
        // once the grant has ended, as the asserts below show.
        ThemePrefs.activeDuaThemePosition = 1;
        long now = System.currentTimeMillis();

        // One second short of expiry, at 87,000,000 − 1000 ms old: the stored positions are
        // returned and the grant is kept.
        premium().edit().putLong("freePremiumTime", now - PREMIUM_MS + 1000).commit();
        assertEquals(2, ThemePrefs.getActiveDuaThemePosition(app).intValue());
        assertEquals(3, ThemePrefs.getActiveCounterThemePosition(app).intValue());
        assertTrue(premium().contains("freePremiumTime"));

        // Exactly 87,000,000 ms old is expired, so the getter removes the grant, the dua position
        // falls back to 1 and the counter position to 0.
        premium().edit().putLong("freePremiumTime", now - PREMIUM_MS).commit();
        assertEquals(1, ThemePrefs.getActiveDuaThemePosition(app).intValue());
        assertFalse(premium().contains("freePremiumTime"));
        assertEquals(0, ThemePrefs.getActiveCounterThemePosition(app).intValue());

        // A grant time 60 s in the future is not premium and is removed as well.
        premium().edit().putLong("freePremiumTime", now + 60_000).commit();
        assertFalse(PremiumUtils.isPremium(app));
        assertFalse(premium().contains("freePremiumTime"));
    }
}
