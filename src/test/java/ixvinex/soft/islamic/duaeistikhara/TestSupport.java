package ixvinex.soft.islamic.duaeistikhara;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.applovin.mediation.ads.MaxRewardedAd;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import helpers.AppHelper;
import ixvinex.soft.islamic.duaeistikhara.util.AdSessionState;
import ixvinex.soft.islamic.duaeistikhara.util.ThemePrefs;

// Shared test steps: a fresh process state per test, the clock, and the screens as the app opens them.
final class TestSupport {

    // The app keeps its session in static fields; Robolectric keeps classes loaded between tests.
    static void reset() throws Exception {
        // Released before the loop below nulls the field, while the reference still exists.
        if (AdSessionState.player != null) AdSessionState.player.release();
        for (Class<?> c : new Class<?>[]{AdSessionState.class, ThemePrefs.class, HomeActivity.class,
                MainActivity.class, AppHelper.class}) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                // Final fields cannot be set this way and are skipped.
                if (!Modifier.isStatic(m) || Modifier.isFinal(m)) continue;
                f.setAccessible(true);
                // Int fields go to 0 and all others to null. The start values the app needs are
                // set again below.
                f.set(null, f.getType() == int.class ? (Object) 0 : null);
            }
        }
        // These must come after the loop, or the wipe would overwrite them.
        AdSessionState.activeIndex = -1;
        AdSessionState.isPaused = false;
        AdSessionState.initialized = false;
        AdSessionState.ignoreNextEnd = false;
        HomeActivity.splashDurationMs = 6500;
        HomeActivity.fastDurationMs = 4000;
        HomeActivity.isSplashFinished = false;
        HomeActivity.isAdDismissed = false;
        HomeActivity.isRewardEarned = false;
        // With the default instance nulled, EventBus.getDefault builds a new bus without earlier
        // subscribers.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // Empties the per-unit cache by its private field name, so each test gets a new ad that is
        // not ready.
        Field ads = MaxRewardedAd.class.getDeclaredField("instances");
        ads.setAccessible(true);
        ((Map<?, ?>) ads.get(null)).clear();
    }

    static void idle(long ms) {
        // Advances the paused main looper's clock and runs every task due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // ExoPlayer loads on real threads: step the clock with real time between the steps.
    static boolean idleUntil(long maxMs, BooleanSupplier done) throws InterruptedException {
        // Steps of 20 ms with a short real sleep. With a maxMs of 0, done is only checked once.
        for (long t = 0; t < maxMs && !done.getAsBoolean(); t += 20) {
            idle(20);
            Thread.sleep(5);
        }
        return done.getAsBoolean();
    }

    // The launcher screen after its splash period, with the interstitial loaded.
    static HomeActivity startHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The splash period plus 100 ms, so the splash has passed.
        idle(HomeActivity.splashDurationMs + 100);
        return home;
    }

    // The controller of the activity that follow() started last, for recreating it.
    static ActivityController<? extends Activity> lastStarted;

    // Starts the activity that `from` asked for, as the system would.
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Throws when nothing was started or the intent names another class.
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + next);
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, next).setup();
        // reopen takes this controller down, so the old screen is destroyed.
        lastStarted = controller;
        T activity = controller.get();
        idle(10);
        return activity;
    }

    static void click(View root, int id) {
        View v = root.findViewById(id);
        // A missing id fails the test instead of throwing a NullPointerException.
        if (v == null) throw new AssertionError("no view " + id);
        v.performClick();
        idle(10);
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
