/*
 * Robolectric tests that drive HomeActivity through its lifecycle and check the splash and loading
 * phase, the startup settings dialog with its theme, font-size and dismissal-counter behaviour,
 * and the intents fired by the home buttons. Every test first calls TestSupport.reset(), then
 * builds or starts the activity, moves time on with TestSupport.idle and asserts on the activity's
 * fields and on the stored APP_SETTING_PREFS values. Some views and both ads are read as statics
 * on HomeActivity, while the startup dialog and its controls are per instance, which is what lets
 * the recreate test tell the old and new screens apart.
 */
package ixvinex.soft.islamic.duaeistikhara;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ixvinex.soft.islamic.duaeistikhara.util.AdSessionState;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Play Store details prefix; the share text, the rate link and the donate link are each
     * expected to be this prefix followed by a package name.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";

    @Before
    public void setUp() throws Exception {
        // Runs before every test because HomeActivity keeps some views and the ads in static
        // fields that outlive a single instance, so one test's leftovers would otherwise show up
        // in the next.
        TestSupport.reset();
    }

    /**
     * Opens the same private preferences file the app is expected to write settings into, so tests
     * can both assert stored values and seed counters before launch.
     */
    private static SharedPreferences settings(Context c) {
        return c.getSharedPreferences("APP_SETTING_PREFS", Context.MODE_PRIVATE);
    }

    // The splash animator runs the clock through the splash period as soon as the looper idles.
    @Test
    public void startLoadsAdsEndsLoadingThenOpensStartupSettings() {
        // Only create() has run, so the loading layout must still be visible and neither the
        // splash nor the startup dialog may be showing yet.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).create();
        HomeActivity home = controller.get();
        assertEquals(View.VISIBLE, HomeActivity.homeLoadingLayout.getVisibility());
        assertFalse(HomeActivity.splashDialog.isShowing());
        assertFalse(home.startupSettingDialog.isShowing());

        controller.start().resume().visible();
        TestSupport.idle(100);
        // After the splash, both ads must exist, loading is hidden as INVISIBLE rather than GONE,
        // and the progress bar has reached its maximum.
        assertTrue(HomeActivity.interstitialAd.isReady());
        assertNotNull(HomeActivity.rewardedAd);
        assertEquals(View.INVISIBLE, HomeActivity.homeLoadingLayout.getVisibility());
        assertTrue(home.startupSettingDialog.isShowing());
        assertEquals(HomeActivity.splashProgressBar.getMax(), HomeActivity.splashProgressBar.getProgress());
    }

    @Test
    public void aHomeRecreatedDuringTheSplashShowsStartupSettingsOnlyOnTheNewScreen() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).create();
        HomeActivity old = controller.get();
        // recreate() builds a second instance while the first one's splash is still pending; only
        // the new instance may open the startup dialog, so the old instance's pending step must
        // not show its own copy.
        HomeActivity recreated = controller.recreate().get();
        // splashDurationMs + 100 leaves 100 ms of slack past the end of the splash.
        TestSupport.idle(HomeActivity.splashDurationMs + 100);
        assertFalse(old.startupSettingDialog.isShowing());
        assertTrue(recreated.startupSettingDialog.isShowing());
    }

    @Test
    public void testModeShowsSplashWithVersionInsteadOfStartupSettings() {
        // Test mode is set before create so onCreate already sees it; the splash dialog is then
        // shown at once with the version line.
        AdSessionState.getInstance().isTestMode = true;
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).create();
        assertTrue(HomeActivity.splashDialog.isShowing());
        assertEquals("Version: 1.2 (2)", controller.get().dialogVersionText.getText().toString());

        controller.start().resume().visible();
        TestSupport.idle(HomeActivity.splashDurationMs + 100);
        assertFalse(HomeActivity.splashDialog.isShowing());
        // In test mode the startup settings dialog stays hidden even after the splash has
        // finished.
        assertFalse(controller.get().startupSettingDialog.isShowing());
    }

    @Test
    public void themeCardIsStoredMarkedAndRecreatesHomeInThatTheme() {
        // setup() runs create, start, resume and visible in one call.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        TestSupport.idle(HomeActivity.splashDurationMs + 100);

        // A card click stores the theme at once and marks that card with stroke width 7 and a
        // visible check icon, while the other card loses both.
        home.darkThemeCard.performClick();
        assertEquals("dark", settings(home).getString("theme", null));
        assertEquals(7, home.darkThemeCard.getStrokeWidth());
        assertEquals(0, home.lightThemeCard.getStrokeWidth());
        assertEquals(View.VISIBLE, home.darkCheckIconLayout.getVisibility());
        assertEquals(View.GONE, home.lightCheckIconLayout.getVisibility());

        // Done first shows the saving dialog after a short idle, then closes it and the startup
        // dialog once fastDurationMs has passed.
        home.startupDoneButton.performClick();
        TestSupport.idle(10);
        assertTrue(home.savingChangesDialog.isShowing());
        TestSupport.idle(HomeActivity.fastDurationMs);
        assertFalse(home.savingChangesDialog.isShowing());
        assertFalse(home.startupSettingDialog.isShowing());

        // controller.get() now returns a different instance, showing that Done recreated the
        // activity.
        HomeActivity recreated = controller.get();
        assertNotSame(home, recreated);
        // Compares the bgPrimary colour resolved from the recreated activity's theme with the one
        // from a fresh Theme_MyApplication_dark, proving the stored theme was applied.
        TypedValue bg = new TypedValue();
        recreated.getTheme().resolveAttribute(R.attr.bgPrimary, bg, true);
        TypedValue dark = new TypedValue();
        android.content.res.Resources.Theme darkTheme = recreated.getResources().newTheme();
        darkTheme.applyStyle(R.style.Theme_MyApplication_dark, true);
        darkTheme.resolveAttribute(R.attr.bgPrimary, dark, true);
        assertEquals(dark.data, bg.data);
    }

    @Test
    public void fontSizeBarShowsAndStoresTwentyPlusProgress() {
        HomeActivity home = TestSupport.startHome();
        // The bar holds size minus 20: a default of 30 shows progress 10, and progress 6 stores 26
        // and sets the preview to 26 sp, i.e. 26 times scaledDensity in pixels.
        assertEquals(30 - 20, home.fontSizeSeekBar.getProgress());
        home.fontSizeSeekBar.setProgress(6);
        assertEquals(26, settings(home).getInt("fontSize", 0));
        float density = home.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(26 * density, home.fontSizePreviewText.getTextSize(), 0.01);
    }

    @Test
    public void closeDoneAndBackSaveAndCountDismissalsOfFreeUsersOnly() {
        HomeActivity home = TestSupport.startHome();
        // A back key sent to the dialog takes the same saving path as Done, and the dismissal
        // counter goes from 0 to 1.
        home.startupSettingDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TestSupport.idle(10);
        assertTrue(home.savingChangesDialog.isShowing());
        TestSupport.idle(HomeActivity.fastDurationMs);
        assertFalse(home.startupSettingDialog.isShowing());
        assertEquals(1, settings(home).getInt("numOfTimesStartupSettingDialogDismissed", 0));

        home.startupSettingDialog.show();
        home.closeStartupDialogButton.performClick();
        TestSupport.idle(HomeActivity.fastDurationMs + 10);
        assertEquals(2, settings(home).getInt("numOfTimesStartupSettingDialogDismissed", 0));

        // A current freePremiumTime in the Premium preferences marks the user as premium, so this
        // Done leaves the counter at 2.
        home.getSharedPreferences("Premium", 0).edit().putLong("freePremiumTime", System.currentTimeMillis()).commit();
        home.startupSettingDialog.show();
        home.startupDoneButton.performClick();
        TestSupport.idle(HomeActivity.fastDurationMs + 10);
        assertFalse(home.startupSettingDialog.isShowing());
        assertEquals(2, settings(home).getInt("numOfTimesStartupSettingDialogDismissed", 0));
    }

    @Test
    public void dontShowAgainAppearsFromTheThirdDismissalAndKeepsTheDialogClosed() {
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        settings(app).edit().putInt("numOfTimesStartupSettingDialogDismissed", 2).commit();
        // With the counter at 2 the don't-show-again row stays GONE; at 3 it becomes VISIBLE.
        assertEquals(View.GONE, TestSupport.startHome().dontShowAgainLayout.getVisibility());

        settings(app).edit().putInt("numOfTimesStartupSettingDialogDismissed", 3).commit();
        HomeActivity home = TestSupport.startHome();
        assertEquals(View.VISIBLE, home.dontShowAgainLayout.getVisibility());
        // Ticking the box stores dontShowStartupSettingDialog, and the next home launch must not
        // show the dialog.
        home.dontShowAgainCheckBox.performClick();
        assertTrue(settings(app).getBoolean("dontShowStartupSettingDialog", false));

        assertFalse(TestSupport.startHome().startupSettingDialog.isShowing());
    }

    @Test
    public void buttonsOpenScreensLinksAndTheRemoveAdsDialog() {
        HomeActivity home = TestSupport.startHome();
        String link = STORE + home.getPackageName();

        // The dua button starts MainActivity straight away, while the tasbeeh button needs about a
        // second of idle before TasbeehActivity is started.
        home.goToDuaButton.performClick();
        TestSupport.follow(home, MainActivity.class);
        home.tasbeehButton.performClick();
        TestSupport.idle(1100);
        TestSupport.follow(home, TasbeehActivity.class);

        // Share opens a chooser whose EXTRA_INTENT carries the store link as its text.
        home.shareButton.performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(link, share.getStringExtra(Intent.EXTRA_TEXT));

        home.rateButton.performClick();
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(link, rate.getDataString());

        home.removeAdButton.performClick();
        assertTrue(home.removeAdDialog.isShowing());
        // Donate points at the store page of the package named by package_name_pro, not at this
        // app.
        home.donateButton.performClick();
        assertEquals(STORE + home.getString(R.string.package_name_pro),
                shadowOf(home).getNextStartedActivity().getDataString());
        home.skipRemoveAdButton.performClick();
        assertFalse(home.removeAdDialog.isShowing());

        // The crash button throws straight out of performClick with the message Test Crash.
        RuntimeException crash = assertThrows(RuntimeException.class, () -> home.testCrashButton.performClick());
        assertEquals("Test Crash", crash.getMessage());
    }
}
