/*
 * Holds the app's shared list-view, playback and display state, mostly as static fields, so any
 * class can read or change it without passing objects around. getInstance creates the one instance
 * on its first call and gives a default to each static that is still null. load sets the tasbeeh
 * counter fields from HomeActivity.prefs without checking them first. getInstance leaves non-null
 * values alone, so the counter settings read by load are kept whether load runs before or after
 * it. loadJsonFromAsset is a separate helper that returns the dua.json asset as text.
 */
package ixvinex.soft.islamic.duaeistikhara.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.media3.exoplayer.ExoPlayer;

import java.io.InputStream;
import java.util.ArrayList;

import ixvinex.soft.islamic.duaeistikhara.HomeActivity;
import ixvinex.soft.islamic.duaeistikhara.MainActivity;

import app.ui.components.AyatListAdapter;
import app.ui.components.PlayerEventListener;

import models.AyatActiveEvent;

public final class AdSessionState {

    /**
     * These view objects belong to the single instance, not to the class, so callers reach them
     * through getInstance().
     */
    public RecyclerView recyclerView;
    public RecyclerView.SmoothScroller smoothScroller;
    public AyatListAdapter ayatListAdapter;
    public LinearLayoutManager layoutManager;

    /**
     * Set by getInstance on its first call, and this class never clears it.
     */
    public static AdSessionState instance;
    public static Boolean showHeader;
    public static Integer currentPage;
    public static Integer currentIndex;
    public static Boolean autoScroll;
    public static Boolean isRunning;
    public Boolean smoothScroll;
    public static Boolean vibrate;
    public static Boolean showArabic;
    public static Boolean showTransliteration;
    public static Boolean showCounter;
    public static Boolean debug;
    public static Boolean isLoading;
    public static Boolean showTranslation;
    public static Boolean nightMode;
    public static Boolean fullscreen;
    public static String textAlign;
    public static Boolean soundEnabled;
    public static Activity activity;
    public static Class firstClass;
    public static Class secondClass;
    public static Class thirdClass;

    public static String language;
    public static Typeface typeface;
    public Boolean animate;
    public static ExoPlayer player;
    // The end-of-recitation listener of the latest dua screen; the player holds no other.
    public static PlayerEventListener playerListener;

    public static String selectedZikr;
    public static String selectedText;
    public static String currentTitle;

    /**
     * activeIndex and isPaused get values when the class loads. The matching null checks in
     * getInstance only act if a caller has set them to null.
     */
    public static Integer activeIndex=-1;
    public static Boolean isPaused=false;
    public static AyatActiveEvent activeAyat;
    public static Integer scrollOffset;
    public static Integer spanCount;
    public static ArrayList bookmarks;
    public static ArrayList history;

    public static Handler handler;
    public static Runnable pendingTask;

    public static Boolean initialized=false;
    public Boolean isTestMode = false;
    public static Boolean ignoreNextEnd = false;
    public static String zikarToDelete;
    /**
     * A primitive, so it reads 0 until load runs. lockEnabled stays null until then, because
     * getInstance gives it no default.
     */
    public static int counterValue;
    public static Boolean lockEnabled;

    /**
     * Reads the tasbeeh counter state (count, lock, vibration, sound) kept in HomeActivity.prefs.
     */
    public static void load() {
        // HomeActivity.prefs must already be assigned, or the first get call throws
        // NullPointerException. Missing keys fall back to count 0, lock off, and vibration and
        // sound on.
        SharedPreferences p = HomeActivity.prefs;
        counterValue = p.getInt("counterValue", 0);
        lockEnabled = p.getBoolean("lockEnabled", false);
        vibrate = p.getBoolean("vibrate", true);
        soundEnabled = p.getBoolean("soundEnabled", true);
    }
    public AdSessionState() {

    }
    /**
     * Every call after the first returns the same object. Defaults are filled only on the first
     * call and only into fields that are still null, so a value set earlier, such as language =
     * "english", is kept instead of "arabic".
     */
    public static AdSessionState getInstance() {
        if (instance == null) {

            {
                instance = new AdSessionState();
                // These two are instance fields, so they are set directly on the new object rather
                // than through a null check on a static.
                instance.smoothScroll = true;
                instance.animate = true;
                if (history == null) {
                    history = new ArrayList<>();
                }
                if (language == null) {
                    language = "arabic";
                }
                if (vibrate == null) {
                    vibrate = true;
                }
                if (showArabic == null) {
                    showArabic = false;
                }
                if (showTransliteration == null) {
                    showTransliteration = true;
                }
                if (showCounter == null) {
                    showCounter = true;
                }
                if (showHeader == null) {
                    showHeader = true;
                }
                if (soundEnabled == null) {
                    soundEnabled = true;
                }
                if (currentPage == null) {
                    currentPage = 0;
                }
                if (currentIndex == null) {
                    currentIndex = 0;
                }

                if (debug == null) {
                    debug = false;
                }
                if (isLoading == null) {
                    isLoading = false;
                }
                if (autoScroll == null) {
                    autoScroll = false;
                }
                if (isRunning == null) {
                    isRunning = false;
                }
                if (showTranslation == null) {
                    showTranslation = false;
                }
                if (nightMode == null) {
                    nightMode = false;
                }
                if (fullscreen == null) {
                    fullscreen = false;
                }
                if (textAlign == null) {
                    textAlign = "left";
                }

                if (activeIndex == null) {
                    activeIndex = -1;
                }
                if (isPaused == null) {
                    isPaused = false;
                }
                if (activeAyat == null) {
                    activeAyat = new AyatActiveEvent(-1, 0, false);
                }
                if (scrollOffset == null) {
                    scrollOffset = 0;
                }
                if (spanCount == null) {
                    spanCount = 3;
                }
                if (bookmarks == null) {
                    bookmarks = new ArrayList();
                }

            }
        }
        return instance;
    }
    /**
     * Reads the whole dua.json asset into a buffer sized by available() and decodes it as UTF-8.
     * Any exception, such as a missing asset, is logged and returns null, so callers must check
     * for null before parsing.
     */
    public static String loadJsonFromAsset(MainActivity mainActivity) {
        String json = null;
        try {
            InputStream is = mainActivity.getAssets().open("dua.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        }
        catch (Exception ex) {
            Log.d("TAAAGGGGGGGGGG", "loadJSONFromAsset: "+ex);
            return null;
        }
        return json;
    }

}
