/*
 * Runs the dua reading screen: a list of ayats parsed from a JSON asset, a recitation played by an
 * ExoPlayer kept in the AdSessionState singleton, a small tap counter, theme bottom sheets, and
 * premium or ad dialogs. onCreate has to run its steps in order: theme before inflation, then
 * views and dialogs, then the shared player, list, adapters and listeners, and EventBus
 * registration last. The player, handler, ayat history, scroll runnable and smooth scroller live
 * in AdSessionState and are built only when absent, so a recreated screen reuses them and the
 * recitation keeps its place. Other components drive the screen through EventBus posts to the
 * @Subscribe methods, which play, pause, seek, switch themes or show dialogs. togglePlayback ties
 * the player to the scroll runnable on the shared handler, and pausing can lead to an interstitial
 * ad.
 */
package ixvinex.soft.islamic.duaeistikhara;

import dialogs.ThemeSelection;


import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.components.ActivityTask;
import app.ui.components.AyatItem;
import app.ui.components.AyatListAdapter;
import app.ui.components.AyatScrollListener;
import app.ui.components.CenterSmoothScroller;
import app.ui.components.CounterThemeAdapter;
import app.ui.components.DialogDismissListener;
import app.ui.components.MainClickListener;
import app.ui.components.PlaybackScrollRunnable;
import app.ui.components.PlayerEventListener;
import app.ui.components.ThemesAdapter;

import androidx.media3.exoplayer.ExoPlayer;

import com.applovin.mediation.ads.MaxInterstitialAd;

import ads.InterstitialAdTask;

import controller.SmallCounterController;

import counter.ClickListener;
import counter.CounterManager;
import counter.DialogManager;

import java.io.IOException;
import java.io.StringReader;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicLongArray;

import helpers.AppHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import ixvinex.soft.islamic.duaeistikhara.util.AdSessionState;
import ixvinex.soft.islamic.duaeistikhara.util.PremiumUtils;
import ixvinex.soft.islamic.duaeistikhara.util.ThemePrefs;

import androidx.media3.common.MediaItem;

import models.AyatActiveEvent;
import models.ThemeItem;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import events.CounterThemeChangedEvent;
import events.CountEvent;
import events.PlayingStateEvent;
import events.PremiumModalChangeEvent;
import events.PremiumStateEvent;
import events.ShownAdsEvent;
import events.SmallCounterEvent;
import events.ThemeChangeEvent;
import events.ThemeListUpdatedEvent;
import events.ThemePositionEvent;
import events.TriggerEvent;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;
import androidx.core.content.res.ResourcesCompat;

/**
 * Views, dialogs and flags are public fields. This instance is handed to helper objects such as
 * MainClickListener, ActivityTask, DialogDismissListener and AyatScrollListener, each built with
 * an integer code that those classes interpret.
 */
public class MainActivity extends AppCompatActivity {

    // Views.
    public ImageView playOrPauseIcon;
    /**
     * All of these are looked up in onCreate. resetConfirmBtn, resetCancelBtn and
     * expiredWatchAdBtn come from dialog layouts, not from activity_main, so they exist only after
     * the matching dialog's setContentView.
     */
    public RelativeLayout duaScreenOverlay, playOrPauseBtn, ayatRewindBtn, ayatForwardBtn, duaMenuContent, incCounterBtn, duaMenuOverlay, resetConfirmBtn, resetCancelBtn
            , counterBody, expiredWatchAdBtn;
    public TextView counterText, appNameHeader;
    public ImageButton hideCounterBtn, decCounterBtn, resetCounterBtn;
    public LinearLayout showCounterBtn, duaBgThemeBtn;
    public ImageButton goToHomeBtn;
    /**
     * Static, so it outlives this instance. onCreate points it at the application's "MyPref"
     * store, and onShowedAdsListEvent writes through it, so that handler needs an onCreate to have
     * run first.
     */
    public static SharedPreferences prefs;
    /**
     * onCreate sets this true for premium users and false for everyone else; scheduleAdCheck also
     * forces it to false.
     */
    public Boolean adsEnabled;
    public ProgressBar scrollProgressBar;
    /**
     * An ActivityTask with code 0, made lazily by scheduleAdCheck and reused on every later call.
     * It is a different object from the PlaybackScrollRunnable kept in AdSessionState.pendingTask.
     */
    public ActivityTask pendingTask;
    public ImageView duaBgImage;
    /**
     * A main-thread handler created on the first scheduleAdCheck call; it stays null until then.
     */
    public Handler uiHandler;

    // Bottom Sheets.
    public RecyclerView ayatsRecycler, counterThemesRecycler;
    /**
     * Both reset dialogs inflate reset_counter_dialog, but only counterResetDialog's buttons are
     * stored in fields and handed to the counter controller.
     */
    public Dialog counterResetDialog, counterResetDialog2, freePremiumDialog;
    public ThemesAdapter duaThemeAdapter;
    public BottomSheetDialog duaThemeSheet, counterThemeSheet;
    public CounterThemeAdapter counterThemeAdapter;

    /**
     * animateMiniMenu compares only against "hide" and "show" and flips between them; any other
     * value makes both directions do nothing.
     */
    public String menuState = "hide";
    // This screen's premium dialog and its Watch Ad button, given back to AppHelper on resume.
    public ThemeSelection premiumSelection;
    public RelativeLayout premiumWatchAdBtn;

    // Lifecycle Methods
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // Step 1: Select Theme Mode
        String preferredTheme = ThemePrefs.getThemeName(getBaseContext());
        // Resolve the "system_default_theme" preference from the night-mode bits of the current
        // configuration: night gives "dark", anything else gives "white".
        if (Objects.equals(preferredTheme, "system_default_theme")) {
            if ((getBaseContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                preferredTheme = "dark";
            } else {
                preferredTheme = "white";
            }
        }
        // setTheme must run before super.onCreate and setContentView so the layout is inflated
        // with the chosen style. Any theme name other than "white" or "dark" falls back to the
        // light style.
        if (Objects.equals(preferredTheme, "white")) {
            setTheme(R.style.Theme_MyApplication_light);
        } else if (Objects.equals(preferredTheme, "dark")) {
            setTheme(R.style.Theme_MyApplication_dark);
        } else {
            setTheme(R.style.Theme_MyApplication_light);
        }

        // Step 2: Setup Root Layout;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        int screenHeight = getBaseContext().getResources().getDisplayMetrics().heightPixels;

        // Step 3: Setup Bottom Sheets;
        counterThemeSheet = new BottomSheetDialog(this);
        // Both sheets are inflated up front so that steps 9 and 10 can find their RecyclerViews
        // inside them.
        counterThemeSheet.setContentView(R.layout.counter_theme_bottom_sheet);
        duaThemeSheet = new BottomSheetDialog(this);
        duaThemeSheet.setContentView(R.layout.dua_theme_bottom_sheet);

        // Step 4: Initialize Views;
        showCounterBtn = findViewById(R.id.showCounterBtn);
        counterBody = findViewById(R.id.counterBodySm);
        hideCounterBtn = findViewById(R.id.hideCounterBodyBtnSm);
        incCounterBtn = findViewById(R.id.incCounterBtnSm);
        decCounterBtn = findViewById(R.id.decCounterBtnSm);
        resetCounterBtn = findViewById(R.id.resetCounterBtnSm);
        counterText = findViewById(R.id.counterTextSm);
        String savedTheme = ThemePrefs.getThemeName(getBaseContext());

        // Step 5: Setup Dialogs;
        Dialog premiumDialog = new Dialog(this, android.R.style.Theme_Material_Light_Dialog_MinWidth);
        premiumDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        premiumDialog.setCancelable(true);
        premiumDialog.setContentView(R.layout.premium_dialog);
        premiumDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog and its reward-ad button are shared through static AppHelper fields.
        AppHelper.premiumDialog = new ThemeSelection(premiumDialog, savedTheme);
        RelativeLayout dialogAdBtn = premiumDialog.findViewById(R.id.dialogWatchRewardAdBtn);
        AppHelper.watchRewardAdBtn = dialogAdBtn;
        premiumSelection = AppHelper.premiumDialog;
        premiumWatchAdBtn = dialogAdBtn;

        counterResetDialog = new Dialog(this, android.R.style.Theme_Material_Light_Dialog_MinWidth);
        counterResetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        counterResetDialog.setCancelable(true);
        counterResetDialog.setContentView(R.layout.reset_counter_dialog);
        counterResetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        counterResetDialog2 = new Dialog(this, android.R.style.Theme_Material_Light_Dialog_MinWidth);
        counterResetDialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        counterResetDialog2.setCancelable(true);
        counterResetDialog2.setContentView(R.layout.reset_counter_dialog);
        counterResetDialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        RelativeLayout confirmBtn = counterResetDialog2.findViewById(R.id.confirmBtn);
        RelativeLayout cancelBtn = counterResetDialog2.findViewById(R.id.cancelBtn);
        resetConfirmBtn = counterResetDialog.findViewById(R.id.confirmBtn);
        resetCancelBtn = counterResetDialog.findViewById(R.id.cancelBtn);
        duaScreenOverlay = findViewById(R.id.duaScreenOverlay);

        freePremiumDialog = new Dialog(this, android.R.style.Theme_Material_Light_Dialog_MinWidth);
        freePremiumDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        freePremiumDialog.setCancelable(true);
        freePremiumDialog.setContentView(R.layout.free_premium_expired_dialog);
        freePremiumDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        expiredWatchAdBtn = freePremiumDialog.findViewById(R.id.expiredDialogWatchRewardAdBtn);

        Context baseContext = getBaseContext();
        SharedPreferences premiumPrefs = baseContext.getSharedPreferences("Premium", Context.MODE_PRIVATE);
        premiumPrefs.getBoolean("freePremiumEnabled", false);
        // The free-premium flag is read as the string "yes" or "no", defaulting to "no". When it
        // is "yes" but PremiumUtils no longer reports premium, ActivityTask code 2 is posted 100
        // ms out, so it runs on the main thread after onCreate has returned.
        String freePremiumEnabled = premiumPrefs.getString("freePremiumEnabledString", "no");
        Boolean premiumEnded = !PremiumUtils.isPremium(baseContext) && freePremiumEnabled.equals("yes");
        if (premiumEnded) {
            new Handler(Looper.getMainLooper()).postDelayed(new ActivityTask(this, 2), 100);
        }
        // Dismissing the expired-premium dialog goes to DialogDismissListener code 1, and its
        // Watch Ad button goes to MainClickListener code 4.
        freePremiumDialog.setOnDismissListener(new DialogDismissListener(this, 1));
        expiredWatchAdBtn.setOnClickListener(new MainClickListener(this, 4));

        // Step 6: ExoPlayer Setup;
        try {
            // The player is built and prepared only when the singleton holds none, so recreating
            // this screen, for example after a theme change, keeps the same player, media item and
            // playback position. The media is the raw dua_recitation resource reached through an
            // android.resource URI. Any failure is rethrown as a RuntimeException and aborts
            // onCreate.
            if (AdSessionState.getInstance().player == null) {
                // Build the player once.
                ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(getBaseContext());
                AdSessionState.getInstance().player = playerBuilder.build();
                MediaItem mediaItem = MediaItem.fromUri(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.dua_recitation));
                AdSessionState.getInstance().player.setMediaItem(mediaItem);
                AdSessionState.getInstance().player.prepare();
            }
        } catch (Exception e) {
            throw new RuntimeException("Audio Initialization Error ! || " + e);
        }
        // One main-looper handler is shared across instances. togglePlayback posts and removes the
        // scroll runnable on it, so removals only take effect because the same handler is used for
        // both.
        if (AdSessionState.getInstance().handler == null) {
            AdSessionState.getInstance().handler = new Handler(Looper.getMainLooper());
        }

        // Step 7: Assign Other Views.
        playOrPauseBtn = findViewById(R.id.playOrPauseBtn);
        ayatRewindBtn = findViewById(R.id.ayatRewindBtn);
        ayatForwardBtn = findViewById(R.id.ayatForwardBtn);
        playOrPauseIcon = findViewById(R.id.playOrPauseIcon);
        duaBgThemeBtn = findViewById(R.id.duaBgThemeBtn);
        duaMenuContent = findViewById(R.id.duaMiniMenuContent);
        duaMenuOverlay = findViewById(R.id.duaMiniMenuOverlay);
        duaBgImage = findViewById(R.id.duaBackgroundImage);
        goToHomeBtn = findViewById(R.id.goToHomeBtnId);
        TextView errMsg = findViewById(R.id.errMsg);
        scrollProgressBar = findViewById(R.id.scrollProgressBar);
        prefs = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        // Step 8: Setup AyatsList Recycler.
        AdSessionState.getInstance().recyclerView = findViewById(R.id.ayatsRecView);
        AyatListAdapter listAdapter = new AyatListAdapter();
        listAdapter.items = new ArrayList<>();
        listAdapter.context = this;
        AdSessionState.getInstance().ayatListAdapter = listAdapter;
        AyatListAdapter adapter = AdSessionState.getInstance().ayatListAdapter;
        try {
            // Parse the ayats list.
            JSONParser parser = new JSONParser();
            String ayatsJson = AdSessionState.loadJsonFromAsset(this);
            StringReader reader = new StringReader(ayatsJson);
            Object parsed;
            try {
                parsed = parser.parse(reader);
            } catch (IOException e) {
                throw new ParseException(-1, ParseException.ERROR_UNEXPECTED_EXCEPTION, e);
            }
            JSONArray ayatsArray = (JSONArray) parsed;

            ayatsArray.size();
            // History is filled only when its size differs from the JSON array's. Example: a
            // 40-entry array with an empty history appends 40 items at positions 0 to 39. On a
            // later onCreate, history already holds 40, so the parsed array is simply dropped.
            if (AdSessionState.getInstance().history.size() != ayatsArray.size()) {
                Iterator iterator = ayatsArray.iterator();
                int index = 0;
                while (iterator.hasNext()) {
                    JSONObject ayatJson = (JSONObject) iterator.next();
                    String arabic = (String) ayatJson.get("arabic");
                    String english = (String) ayatJson.get("english");
                    String persian = (String) ayatJson.get("persian");
                    String transliterationEnglish = (String) ayatJson.get("transliteration_english");
                    String transliterationHindi = (String) ayatJson.get("transliteration_hindi");
                    String romanUrduHindi = (String) ayatJson.get("roman_urdu_hindi");
                    String hindi = (String) ayatJson.get("hindi");
                    String urdu = (String) ayatJson.get("urdu");
                    String infoTxt = (String) ayatJson.get("info_txt");
                    String headTxt = (String) ayatJson.get("head_txt");
                    String bodyTxt = (String) ayatJson.get("body_txt");
                    String language = (String) ayatJson.get("language");
                    // json-simple returns whole numbers as Long. A missing "start" becomes 100;
                    // otherwise the value is narrowed to int, so it has to fit in int range.
                    Long startValue = (Long) ayatJson.get("start");
                    Integer start = startValue == null ? Integer.valueOf(100) : Integer.valueOf((int) startValue.longValue());
                    // Absent boolean flags default to false. A value of another JSON type fails
                    // its cast and ends the whole loop through the outer catch.
                    Boolean info = (Boolean) ayatJson.get("info");
                    if (info == null) {
                        info = false;
                    }
                    Boolean primary = (Boolean) ayatJson.get("primary");
                    if (primary == null) {
                        primary = false;
                    }
                    Boolean part = (Boolean) ayatJson.get("part");
                    if (part == null) {
                        part = false;
                    }
                    Boolean headReadMore = (Boolean) ayatJson.get("headReadMore");
                    if (headReadMore == null) {
                        headReadMore = false;
                    }
                    Boolean lineDivider = (Boolean) ayatJson.get("line_divider");
                    if (lineDivider == null) {
                        lineDivider = false;
                    }
                    Boolean weekOnly = (Boolean) ayatJson.get("weekOnly");
                    Boolean blank = (Boolean) ayatJson.get("blank");
                    Boolean msg = (Boolean) ayatJson.get("msg");
                    if (msg == null) {
                        msg = false;
                    }
                    // An item's position is its zero-based index in the JSON array. togglePlayback
                    // only seeks when activeAyat.position is above 0, so the first item never
                    // triggers that seek.
                    Integer position = index;
                    AdSessionState.getInstance().history.add(new AyatItem(arabic, english, persian, transliterationEnglish, urdu, hindi,
                            transliterationHindi, romanUrduHindi, part, start, position, msg, headReadMore, headTxt, bodyTxt, language,
                            lineDivider, info, infoTxt, primary));
                    index++;
                }
            }
        } catch (Exception e) {
        }
        // The adapter is given the singleton history list itself, not a copy, so items later added
        // to history appear after the next notify.
        adapter.items = AdSessionState.getInstance().history;
        adapter.notifyDataSetChanged();
        AdSessionState.getInstance().recyclerView.setAdapter(AdSessionState.getInstance().ayatListAdapter);
        AdSessionState.getInstance().recyclerView.setAdapter(AdSessionState.getInstance().ayatListAdapter);
        AdSessionState.getInstance().layoutManager = new LinearLayoutManager(this);
        AdSessionState.getInstance().recyclerView.setLayoutManager(AdSessionState.getInstance().layoutManager);

        // Step 9: Setup Counter Theme Adapter  Recycler.
        counterThemesRecycler = (RecyclerView) counterThemeSheet.findViewById(R.id.counterThemesRecyclerView);
        counterThemeAdapter = new CounterThemeAdapter(this);
        ArrayList availableCounterThemes = new ArrayList<>();
        getBaseContext();
        ThemePrefs.backgrounds = availableCounterThemes;
        getBaseContext();
        counterThemeAdapter.items = ThemePrefs.getBackgrounds();
        counterThemeAdapter.notifyDataSetChanged();
        RecyclerView.LayoutManager counterThemeAdapterLayoutManager = new LinearLayoutManager(this);
        counterThemesRecycler.setAdapter(counterThemeAdapter);
        counterThemesRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The saved counter theme position is passed to the same handler the bus uses for
        // CounterThemeChangedEvent, and this happens before the activity is registered on the bus.
        Integer defaultCounterPosition = ThemePrefs.getActiveCounterThemePosition(getBaseContext());
        onCounterThemeChangedEvent(new CounterThemeChangedEvent(defaultCounterPosition));

        // Step 10: Setup Dua Themes  Recycler.
        ayatsRecycler = (RecyclerView) duaThemeSheet.findViewById(R.id.themesRecyclerView);
        duaThemeAdapter = new ThemesAdapter(this);
        duaThemeAdapter.items = ThemePrefs.getPaperThemes();
        duaThemeAdapter.notifyDataSetChanged();
        // The dua theme sheet starts with selectedTheme "main" no matter which theme was saved;
        // its items are ThemePrefs.getPaperThemes().
        duaThemeAdapter.selectedTheme = "main";
        RecyclerView.LayoutManager layoutManager2 = new LinearLayoutManager(this);
        ayatsRecycler.setAdapter(duaThemeAdapter);
        ayatsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // Step 11: App Name Header Font.
        appNameHeader = findViewById(R.id.appNameHeaderTxt);
        // The header font follows the app_name_language string resource. "english" gets
        // poppins_regular at 18 sp, "arabic" gets al_qalam_quran at 26 sp, and any other value
        // keeps the layout's own font and size.
        if (Objects.equals(getBaseContext().getResources().getString(R.string.app_name_language), "english")) {
            Typeface appNameTypeFace = ResourcesCompat.getFont(getBaseContext(), R.font.poppins_regular);
            Typeface appNameTypeFace2 = ResourcesCompat.getFont(getBaseContext(), R.font.poppins_medium);
            appNameHeader.setTypeface(appNameTypeFace);
            appNameHeader.setTextSize(18);
        } else if (Objects.equals(getBaseContext().getResources().getString(R.string.app_name_language), "arabic")) {
            Typeface appNameTypeFace = ResourcesCompat.getFont(getBaseContext(), R.font.al_qalam_quran);
            appNameHeader.setTypeface(appNameTypeFace);
            appNameHeader.setTextSize(26);
        }

        // Step 12: Is Audio Playing on Startup,
        try {
            // The shared player may already be playing when a recreated screen starts. So the icon
            // and FLAG_KEEP_SCREEN_ON are matched to its current state instead of being assumed
            // stopped.
            Boolean isAudioPlaying = AdSessionState.getInstance().player.isPlaying();
            if (isAudioPlaying) {
                playOrPauseIcon.setImageResource(R.drawable.ic_pause);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                playOrPauseIcon.setImageResource(R.drawable.ic_play_arrow);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        } catch (Exception e) {
            throw new RuntimeException("Failed to Detect if ExoPlayer is Playing || " + e);
        }

        // Step 13: On Startup Load Background Image.
        try {
            // A theme with a color hides the background image, and a theme without one shows its
            // imageRes. Any exception, such as a saved position outside paperThemes, hides the
            // image instead of failing onCreate.
            ThemeItem defaultTheme = (ThemeItem) ThemePrefs.paperThemes.get(ThemePrefs.getActiveDuaThemePosition(getBaseContext()));
            if (defaultTheme.color != null) {
                duaBgImage.setVisibility(View.GONE);
            } else {
                duaBgImage.setVisibility(View.VISIBLE);
                duaBgImage.setImageResource(defaultTheme.imageRes);
            }
        } catch (Exception e) {
            duaBgImage.setVisibility(View.GONE);
        }

        // Step 14: Assign Click Listeners to Views.
        dialogAdBtn.setOnClickListener(new MainClickListener(this, 5));
        DisplayMetrics metrics = new DisplayMetrics();
        int height = getBaseContext().getResources().getDisplayMetrics().heightPixels;
        // Only non-premium users get ActivityTask code 3, posted 1.5 seconds later.
        adsEnabled = true;
        if (!PremiumUtils.isPremium(getBaseContext())) {
            adsEnabled = false;
            new Handler(Looper.getMainLooper()).postDelayed(new ActivityTask(this, 3), 1500);
        }

        // The ayat list reports scrolling through AyatScrollListener code 1. The home, play/pause,
        // theme, overlay, rewind and forward buttons map to MainClickListener codes 6, 7, 0, 1, 2
        // and 3.
        AdSessionState.getInstance().recyclerView.addOnScrollListener(new AyatScrollListener(this, 1));
        goToHomeBtn.setOnClickListener(new MainClickListener(this, 6));

        playOrPauseBtn.setOnClickListener(new MainClickListener(this, 7));
        // The CenterSmoothScroller with mode 2 is made only while AdSessionState has none, using
        // the context of the RecyclerView current at that time.
        if (AdSessionState.getInstance().smoothScroller == null) {
            AdSessionState.getInstance().smoothScroller = new CenterSmoothScroller(AdSessionState.getInstance().recyclerView.getContext(), 2);
        }

        duaBgThemeBtn.setOnClickListener(new MainClickListener(this, 0));
        duaMenuOverlay.setOnClickListener(new MainClickListener(this, 1));
        ayatRewindBtn.setOnClickListener(new MainClickListener(this, 2));
        ayatForwardBtn.setOnClickListener(new MainClickListener(this, 3));

        // Setup Counter Buttons Callbacks.
        Context ctx = getBaseContext();
        RelativeLayout counterBody = this.counterBody;
        LinearLayout showCounterBtn = this.showCounterBtn;
        RelativeLayout duaMiniMenuBody = this.duaMenuContent;
        ImageButton hideCounterBtn = this.hideCounterBtn;
        RelativeLayout incCounterBtn = this.incCounterBtn;
        ImageButton decCounterBtn = this.decCounterBtn;
        ImageButton resetCounterBtn = this.resetCounterBtn;
        Dialog resetCounterDialog = this.counterResetDialog;
        RelativeLayout cancelResetBtn = this.resetCancelBtn;
        RelativeLayout confirmResetBtn = this.resetConfirmBtn;
        TextView counterText = this.counterText;
        // The controller receives the counter views plus duaMenuContent; the locals above only
        // copy the fields it is given.
        SmallCounterController smallCounterController = new SmallCounterController(0);
        smallCounterController.context = ctx;
        smallCounterController.counterBody = counterBody;
        smallCounterController.showCounterBtn = showCounterBtn;
        smallCounterController.duaMiniMenuBody = duaMiniMenuBody;
        smallCounterController.hideCounterBtn = hideCounterBtn;
        smallCounterController.incCounterBtn = incCounterBtn;
        smallCounterController.decCounterBtn = decCounterBtn;
        smallCounterController.resetCounterBtn = resetCounterBtn;
        smallCounterController.resetCounterDialog = resetCounterDialog;
        smallCounterController.cancelResetBtn = cancelResetBtn;
        smallCounterController.confirmResetBtn = confirmResetBtn;
        smallCounterController.counterText = counterText;
        // The counter starts parked 500 px below its place. animateMiniMenu checks translationY ==
        // 500 to tell that the counter is hidden, so this offset and that check must stay equal.
        counterBody.animate().translationY(500);
        // The reset dialog's cancel and confirm buttons and the reset button all use DialogManager
        // on one dialog, with codes 0, 1 and 2. Show and hide receive the same three views in
        // swapped order, and increment and decrement are CounterManager codes 0 and 1.
        cancelResetBtn.setOnClickListener(new DialogManager(resetCounterDialog, 0));
        confirmResetBtn.setOnClickListener(new DialogManager(resetCounterDialog, 1));
        showCounterBtn.setOnClickListener(new ClickListener(smallCounterController, counterBody, duaMiniMenuBody, showCounterBtn));
        hideCounterBtn.setOnClickListener(new ClickListener(smallCounterController, counterBody, showCounterBtn, duaMiniMenuBody));
        incCounterBtn.setOnClickListener(new CounterManager(ctx, 0));
        decCounterBtn.setOnClickListener(new CounterManager(ctx, 1));
        resetCounterBtn.setOnClickListener(new DialogManager(resetCounterDialog, 2));

        // Step 15: Scrollers for RecView
        CenterSmoothScroller adapter1 = new CenterSmoothScroller(AdSessionState.getInstance().recyclerView.getContext(), 0);
        CenterSmoothScroller adapter2 = new CenterSmoothScroller(AdSessionState.getInstance().recyclerView.getContext(), 1);

        // Step 16: Scheduler for Ayats Scroll.
        if (AdSessionState.getInstance().pendingTask == null) {
            Log.d("TAG", "onCreate: TRUE but I dont Know");
            ArrayList<AyatItem> zikarList = AdSessionState.getInstance().history;
            AyatActiveEvent activeEvent = new AyatActiveEvent(0, 100, false);
            PlaybackScrollRunnable pendingTask = new PlaybackScrollRunnable(zikarList, activeEvent, adapter2, adapter1);
            AdSessionState.getInstance().pendingTask = pendingTask;
        } else {
            Log.d("TAG", "onCreate: WTF Not Run");
        }

        // Step 17: On Audio Finish Event Listener setup.
        try {
            PlayerEventListener playerListener = new PlayerEventListener(this);
            // A recreated or reopened dua screen takes the listener's place from the last one.
            if (AdSessionState.playerListener != null) AdSessionState.getInstance().player.removeListener(AdSessionState.playerListener);
            AdSessionState.playerListener = playerListener;
            AdSessionState.getInstance().player.addListener(playerListener);
        } catch (Exception e) {
            throw new RuntimeException("Failed to setOnCompletionListener ExoPlayer" + e);
        }


        // Step 18: Register Event Bus for Events.
        EventBus eventBus = EventBus.getDefault();
        eventBus.register(this);
    }

    // Event Handlers
    @Subscribe
    public void onEvent(TriggerEvent event) {
        Log.d("TAG", "onEvent: Event Fired");
        // Always fails with a NullPointerException.
        throw null;
    }

    @Subscribe
    public void onIsPlayingEvent(PlayingStateEvent event) {
        AdSessionState.getInstance();
        // Always fails with a NullPointerException.
        throw null;
    }

    /**
     * Sets adsEnabled to false and schedules the single ActivityTask code 0 for 1.5 seconds later.
     * The handler and task are created on first use and kept on the activity. Any pending copy is
     * removed before posting, so repeated calls restart the delay instead of queuing several runs.
     * Example: calls at 0 s and 1 s give one run at 2.5 s.
     */
    public static void scheduleAdCheck(MainActivity activity) {
        Boolean adsDisabled = activity.adsEnabled = false;
        if (activity.uiHandler == null) {
            activity.uiHandler = new Handler(Looper.getMainLooper());
        } else {
            activity.uiHandler.removeCallbacks(activity.pendingTask);
        }
        if (activity.pendingTask == null) {
            activity.pendingTask = new ActivityTask(activity, 0);
        }
        activity.adsEnabled = adsDisabled;
        activity.uiHandler.postDelayed(activity.pendingTask, 1500);
    }

    @Override
    public final void recreate() {
        super.recreate();
    }

    @Override
    public final void onStart() {
        Log.d("Message", "onStart");
        super.onStart();
    }

    @Override
    public final void onResume() {
        Log.d("Message", "onResume");
        super.onResume();
        // The settings screen puts its own premium dialog there while it is open.
        AppHelper.premiumDialog = premiumSelection;
        AppHelper.watchRewardAdBtn = premiumWatchAdBtn;
    }

    @Override
    public final void onPause() {
        Log.d("Message", "onPause");
        super.onPause();
    }

    @Override
    public final void onStop() {
        Log.d("Message", "onStop");
        super.onStop();
    }

    @Override
    public final void onCreate(
            @Nullable Bundle savedInstanceState,
            @Nullable PersistableBundle persistentState) {
        Log.d("Message", "onCreate");
        super.onCreate(savedInstanceState, persistentState);

    }

    @Override
    public final void onDestroy() {
        Log.d("Message", "onDestroy");
        // Unregistering before super.onDestroy stops bus posts from reaching this finished
        // instance and its dialogs. The player and the other AdSessionState objects stay alive for
        // the next instance.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onCountEvent(CountEvent event) {

    }

    @SuppressLint("DefaultLocale")
    @Subscribe
    public void onCountEventSm(SmallCounterEvent event) {
        // The count is kept in AdSessionState.currentIndex and shown with at least two digits: 7
        // shows as "07" and 123 as "123".
        AdSessionState.getInstance().currentIndex = event.count;
        counterText.setText(String.format("%02d", AdSessionState.getInstance().currentIndex));
    }

    @Subscribe
    public void OnShowPremiumModalChangeEvent(PremiumModalChangeEvent event) {
        // Only requests whose source is "main" are handled here. It shows whatever dialog
        // AppHelper.premiumDialog holds, which onResume points back at this screen's own.
        if (Objects.equals(event.source, "main")) {
            ((Dialog) AppHelper.premiumDialog.dialog).show();
        }
    }

    @Subscribe
    public void onInterstitialAdPausedDuaEventChanged(PremiumStateEvent event) {
        // The event's enabled flag becomes shouldPlay and showAd is false, so pausing this way
        // never leads to an interstitial.
        togglePlayback(event.enabled, false);
    }

    @Subscribe
    public void onActiveAyatEvent(AyatActiveEvent event) {
        try {
            // Only manual events seek the player to startMs. Events with manual false, such as the
            // one resetPlayback posts, leave the player where it is.
            if (event.manual) {
                AdSessionState.getInstance().player.seekTo(event.startMs.intValue());
            }

        } catch (Exception e) {
            throw new RuntimeException("onActiveAyatEvent Failed " + e);
        }
    }

    @Subscribe
    public void onCounterThemeChangedEvent(CounterThemeChangedEvent event) {
    }

    @Subscribe
    public void onDuaThemeChangedEvent(ThemePositionEvent event) {
        // Same rule as the startup background in onCreate, but without its catch: the selection's
        // item must be a ThemeItem, or the cast throws during bus delivery.
        if (((ThemeItem) event.selection.item).color != null) {
            duaBgImage.setVisibility(View.GONE);
        } else {
            duaBgImage.setVisibility(View.VISIBLE);
            duaBgImage.setImageResource(((ThemeItem) event.selection.item).imageRes);
        }
    }

    @Subscribe
    public void onFreePremiumEnabledEvent(ThemeListUpdatedEvent event) {
        // Both dialogs are closed whichever one is open; dismissing a dialog that is not showing
        // does nothing.
        freePremiumDialog.dismiss();
        ((Dialog) AppHelper.premiumDialog.dialog).dismiss();
    }

    @Subscribe
    public void onThemeChangeEvent(ThemeChangeEvent event) {
        // The theme name is saved first because the new instance reads it at the top of onCreate.
        // recreate() only schedules the rebuild, so the next line still runs against the current
        // adapter in AdSessionState.
        ThemePrefs.setThemeName(getBaseContext(), event.themeName);
        recreate();
        AdSessionState.getInstance().ayatListAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onShowedAdsListEvent(ShownAdsEvent event) {
        // Ad ids are stored as a string set under "key" in MyPref, replacing the previous set.
        // Example: [5, 5, 9] becomes {"5", "9"}, losing order and duplicates. An empty list stores
        // an empty set, a null entry throws when unboxed to long, and commit() writes
        // synchronously on the calling thread.
        ArrayList<Long> shownAdsArray = event.shownAds;
        List<String> values = new ArrayList<>();
        SharedPreferences.Editor editor = prefs.edit();
        for (long entry : shownAdsArray) {
            String sValue = "" + entry;
            values.add(sValue);
        }
        Set<String> uniqueValues = new HashSet<>();
        uniqueValues.addAll(values);
        editor.putStringSet("key", uniqueValues);
        editor.commit();
    }

    // Methods
    public final void togglePlayback(Boolean shouldPlay, Boolean showAd) {


        // Starts or stops the recitation and the scroll runnable together, and matches the
        // play/pause icon and FLAG_KEEP_SCREEN_ON to the result. Playing posts
        // AdSessionState.pendingTask 500 ms later on the shared handler. Pausing removes the
        // runnable before pausing the player, so no scroll step fires afterward. An ad is shown
        // only when pausing with showAd true. Player failures are rethrown as RuntimeException
        // before the icon changes.
        if (shouldPlay) {
            try {
                // With an active ayat above position zero, playback starts and then seeks to its
                // saved position, and initialized is set. Otherwise it plays from wherever the
                // player stands.
                if (AdSessionState.getInstance().activeAyat.position > 0) {
                    // Example: an active ayat at position 3 with startMs 42000 starts playing and
                    // then jumps to the 42-second mark.
                    int savedPosition = AdSessionState.getInstance().activeAyat.startMs;
                    // Start playback.
                    AdSessionState.getInstance().player.play();
                    AdSessionState.initialized = true;
                    AdSessionState.getInstance().player.seekTo(savedPosition);
                } else {
                    // Start playback.
                    AdSessionState.getInstance().player.play();
                }
            } catch (Exception e) {
                throw new RuntimeException("Play Dua Failed || " + e);
            }
            AdSessionState.getInstance().handler.postDelayed(AdSessionState.getInstance().pendingTask, 500);
            playOrPauseIcon.setImageResource(R.drawable.ic_pause);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            AdSessionState.getInstance().handler.removeCallbacks(AdSessionState.getInstance().pendingTask);
            try {
                // Pause playback.
                AdSessionState.getInstance().player.pause();

            } catch (Exception e) {
                throw new RuntimeException("Failed to Pause ExoPlayer || " + e);
            }
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            playOrPauseIcon.setImageResource(R.drawable.ic_play_arrow);
            if (showAd) {
                showInterstitialAd();
            }
        }
    }

    /**
     * On a first cold start while AdSessionState.animate is set, the ad is skipped once: animate
     * is cleared and scrollOffset goes up by one. Otherwise the overlay is shown at once,
     * InterstitialAdTask code 11 runs after 1.25 s and ActivityTask code 1 after 5 s, so the ad
     * task fires first.
     */
    public final void showInterstitialAd() {
        try {

            MaxInterstitialAd adInstance = HomeActivity.interstitialAd;
            // An ad needs both a loaded interstitial and isAdAllowed. Any exception here,
            // including an absent HomeActivity.interstitialAd, is swallowed so pausing never fails
            // because of ads.
            boolean showAd = adInstance.isReady() && AppHelper.isAdAllowed();
            if (showAd) {

                Boolean dialogYesChoice = AppHelper.isFirstColdStart(getBaseContext()) && AdSessionState.getInstance().animate;
                if (dialogYesChoice) {

                    AdSessionState.getInstance().animate = false;
                    AdSessionState.getInstance().scrollOffset = AdSessionState.getInstance().scrollOffset + 1;
                } else {
                    duaScreenOverlay.setVisibility(View.VISIBLE);
                    new Handler(Looper.getMainLooper()).postDelayed(new ActivityTask(this, 1), 5000);
                    new Handler(Looper.getMainLooper()).postDelayed(
                            new InterstitialAdTask(this, 11, adInstance), 1250);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * "up" acts only while menuState is "hide", and "down" only while it is "show", so repeated
     * calls in one direction do nothing; other strings are ignored and null throws. Whether the
     * counter sits at translationY 500 decides the speed or target. Example: with a counter 320 px
     * tall, "down" while the counter is visible moves the menu to -320 in 250 ms. Before layout,
     * getHeight() is 0, so that target becomes 0.
     */
    public final void animateMiniMenu(String direction) {
        int counterMaxHeight = counterBody.getHeight();
        int hideOffset = counterMaxHeight * -1;
        if (direction.equals("up")) {
            if (Objects.equals(menuState, "hide")) {
                if (counterBody.getTranslationY() == 500) {
                    duaMenuContent.animate().translationY(500).setDuration(250);
                } else {
                    duaMenuContent.animate().translationY(500).setDuration(160);
                }
                menuState = "show";
            }
        } else if (direction.equals("down")) {
            if (Objects.equals(menuState, "show")) {
                if (counterBody.getTranslationY() == 500) {
                    duaMenuContent.animate().translationY(0).setDuration(60);
                } else {
                    duaMenuContent.animate().translationY(hideOffset).setDuration(250);
                }
                menuState = "hide";
            }
        }
    }


    /**
     * Opens SettingActivity directly when no interstitial is ready, when ads are not allowed, when
     * the first-cold-start skip applies (clearing animate and bumping scrollOffset as
     * showInterstitialAd does), or when anything throws, including an absent
     * HomeActivity.interstitialAd. When an ad is shown, the screen is not started here;
     * AdSessionState.activity, currentTitle and secondClass record this screen, "setting" and
     * SettingActivity instead.
     */
    public void goToSetting(View view) {
        try {

            MaxInterstitialAd adInstance = HomeActivity.interstitialAd;
            if (adInstance.isReady()) {
                boolean showAd = AppHelper.isAdAllowed();
                if (showAd) {
                    Log.d("TAG", "showInterstitialAd: firstCOld: " + AppHelper.isFirstColdStart(getBaseContext()) + " UTils:" + AdSessionState.getInstance().animate);
                    Boolean dialogYesChoice = AppHelper.isFirstColdStart(getBaseContext()) && AdSessionState.getInstance().animate;
                    if (dialogYesChoice) {
                        AdSessionState.getInstance().animate = false;
                        AdSessionState.getInstance().scrollOffset = AdSessionState.getInstance().scrollOffset + 1;
                        Intent homeIntent = new Intent(this, SettingActivity.class);
                        startActivity(homeIntent);


                    } else {
                        adInstance.showAd();
                        AdSessionState.activity = this;
                        AdSessionState.currentTitle = "setting";
                        AdSessionState.secondClass = SettingActivity.class;

                    }
                } else {


                    Intent homeIntent = new Intent(this, SettingActivity.class);
                    startActivity(homeIntent);
                }
            } else {
                Intent homeIntent = new Intent(this, SettingActivity.class);
                startActivity(homeIntent);
            }

        } catch (Exception e) {
            Intent homeIntent = new Intent(this, SettingActivity.class);
            startActivity(homeIntent);
        }
    }

    /**
     * Called when the recitation ends: back to the start, with no active ayat.
     */
    public final void resetPlayback() {
        AdSessionState.getInstance().player.seekTo(0);
        // manual is false, so onActiveAyatEvent does not seek a second time after the seekTo(0)
        // above.
        EventBus.getDefault().post(new AyatActiveEvent(-1, 0, false));
    }
}
