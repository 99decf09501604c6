/*
 * Home screen that picks the light or dark theme from saved preferences before any view is
 * inflated, starts the AppLovin SDK, and builds four dialogs: startup settings, saving changes,
 * splash and remove-ad. Clicks, keys and dismissals on these dialogs are handled by separate
 * listener classes, and most of them get this activity and an integer. Static fields such as
 * splashProgressBar, homeLoadingLayout, rewardedAd and the splash flags outlive any single
 * instance of the activity. A timer on the main looper runs after splashDurationMs, dismisses the
 * splash, may show the startup settings dialog, and sets isSplashFinished. A ThemeChangeEvent
 * recreates the activity so onCreate resolves the theme again, and onDestroy unregisters from the
 * bus and cancels the timer.
 */
package ixvinex.soft.islamic.duaeistikhara;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.material.card.MaterialCardView;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import ixvinex.soft.islamic.duaeistikhara.util.AdSessionState;
import ixvinex.soft.islamic.duaeistikhara.util.ThemePrefs;

import app.ui.components.AdSdkInitListener;
import app.ui.components.AnimatorEndListener;
import app.ui.components.DialogDismissListener;
import app.ui.components.DontShowAgainListener;
import app.ui.components.FontSizeSeekListener;
import app.ui.components.HomeCancelListener;
import app.ui.components.HomeClickListener;
import app.ui.components.HomeKeyListener;
import app.ui.components.HomeShowListener;
import app.ui.components.ProgressAnimatorListener;
import app.ui.components.SettingsDismissListener;

import helpers.AppHelper;

import events.ThemeChangeEvent;

import startup.ThemeCardClickListener;
import startup.DialogCloseListener;
import startup.ThemeCardsController;

import androidx.core.content.res.ResourcesCompat;

public class HomeActivity extends AppCompatActivity {
    public static ProgressBar splashProgressBar;
    public static RelativeLayout homeLoadingLayout;


    public static Dialog splashDialog;
    public TextView dialogVersionText;
    public static MaxInterstitialAd interstitialAd;
    public static MaxRewardedAd rewardedAd;
    public static SharedPreferences prefs;

    public Button testCrashButton;
    public RelativeLayout goToDuaButton, shareButton;
    public RelativeLayout tasbeehButton, donateButton;

    public ImageButton rateButton, removeAdButton;
    public Dialog removeAdDialog;
    public LinearLayout skipRemoveAdButton;
    /**
     * Static, so values lowered for debug test mode in onCreate stay in place after a recreate;
     * splashDurationMs sets both the progress animation length and the splash timer delay.
     */
    public static Integer splashDurationMs = 6500;
    public static Integer fastDurationMs = 4000;
    public Handler splashHandler;


    // Startup variables
    public Dialog startupSettingDialog, savingChangesDialog;
    public RelativeLayout closeStartupDialogButton;
    public MaterialCardView lightThemeCard, darkThemeCard;
    public TextView fontSizePreviewText;
    public SeekBar fontSizeSeekBar;
    public RelativeLayout dontShowAgainLayout;
    public CheckBox dontShowAgainCheckBox;
    public RelativeLayout startupDoneButton;
    public RelativeLayout lightCheckIconLayout, darkCheckIconLayout;
    /**
     * Declared here but not read or written anywhere in this class.
     */
    public static int startupDelayMs;
    public static int lastDelayMs;
    /**
     * Static flags outlive one activity instance; in this class only isSplashFinished is written,
     * once the splash timer has run.
     */
    public static Boolean isSplashFinished = false,
            isAdDismissed = false,
            isRewardEarned = false;

    //Header text
    public TextView appNameHeaderText;
    public TextView appNameButtonText;


    /**
     * Animates an integer from minVal to maxVal over milSecs milliseconds. What happens on each
     * frame and at the end is up to ProgressAnimatorListener and AnimatorEndListener. onCreate
     * calls it with 0 to the splash bar's maximum over splashDurationMs, the same span as the
     * splash timer.
     */
    public static void animateProgressBar(Integer milSecs, Integer minVal, Integer maxVal) {
        ValueAnimator val = ValueAnimator.ofInt(minVal, maxVal);
        long duration = milSecs;
        val.setDuration(duration);
        val.addUpdateListener(new ProgressAnimatorListener());
        val.addListener(new AnimatorEndListener());
        val.start();
    }



    /**
     * Shows the rewarded ad only if it reports ready, otherwise a long toast asks the user to
     * retry. Any exception, including one from a rewardedAd that is still null, is caught and
     * shown as an error toast instead.
     */
    public static void showRewardedAd(AppCompatActivity act) {
        MaxRewardedAd ra = rewardedAd;
        try {
            if (ra.isReady()) {
             ra.showAd();
            } else {
             Toast.makeText(act, "The video is not yet loaded. Please try again after a few seconds.",
             Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(act, "Error playing video. Try again after a few seconds or close & reopen the app",
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // initializing theme dynamically
        var theme = ThemePrefs.getThemeName(getBaseContext());
        // Example: a saved "system_default_theme" on a device in night mode becomes "dark"; in day
        // mode it becomes "white".
        if (Objects.equals(theme, "system_default_theme")) {
            if ((getBaseContext().getResources().getConfiguration().uiMode &
                    Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                theme = "dark";
            } else {
                theme = "white";
            }
        }
        // The theme has to be set before super.onCreate and setContentView, otherwise the views
        // are inflated with the default theme.
        if (Objects.equals(theme, "white")) {
            setTheme(R.style.Theme_MyApplication_light);
        } else if (Objects.equals(theme, "dark")) {
            setTheme(R.style.Theme_MyApplication_dark);
        } else {
            // Unknown or missing theme names fall back to the light theme.
            setTheme(R.style.Theme_MyApplication_light);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // The mediation provider is set on the SDK instance before initializeSdk;
        // AdSdkInitListener gets this activity for the callback.
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        /* initializing applovin sdk */
        AppLovinSdk.initializeSdk(this, new AdSdkInitListener(this));

        // Dynamically initializing splash screen duration for debug mode
        if (AdSessionState.getInstance().isTestMode && AppHelper.isDebugMode(getBaseContext())) {
            // In debug test mode the splash runs 2200 ms instead of 6500, and the fast duration
            // drops from 4000 to 1200.
            splashDurationMs = 2200;
            fastDurationMs = 1200;
        }

        // Initializing Startup setting popup dialog
        startupSettingDialog = new Dialog(this, android.R.style.Theme_Material_Light_Dialog_MinWidth);
        // A non-cancelable dialog ignores back presses and outside touches, so it closes only
        // through its own buttons, and the transparent window background leaves only the layout's
        // own drawing visible.
        startupSettingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        startupSettingDialog.setCancelable(false);
        startupSettingDialog.setContentView(R.layout.startup_setting_dialog);
        startupSettingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Initializing Saving changes dialog
        savingChangesDialog = new Dialog(this, android.R.style.Theme_Material_Light_Dialog_MinWidth);
        savingChangesDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        savingChangesDialog.setCancelable(false);
        savingChangesDialog.setContentView(R.layout.saving_changes_dialog);
        savingChangesDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        // Accessing layout components
        closeStartupDialogButton = startupSettingDialog.findViewById(R.id.closeStartupSettingDialogBtn);
        lightThemeCard = startupSettingDialog.findViewById(R.id.lightThemeCard);
        darkThemeCard = startupSettingDialog.findViewById(R.id.darkThemeCard);
        fontSizePreviewText = startupSettingDialog.findViewById(R.id.fontSizePreviewTxt);
        fontSizeSeekBar = startupSettingDialog.findViewById(R.id.adjustFontSizeSeekBar);
        dontShowAgainLayout = startupSettingDialog.findViewById(R.id.dontShowAgainParent);
        dontShowAgainCheckBox = startupSettingDialog.findViewById(R.id.dontShowAgainCheckBox);
        startupDoneButton = startupSettingDialog.findViewById(R.id.startupDialogDoneBtn);
        lightCheckIconLayout = startupSettingDialog.findViewById(R.id.lightCheckIconParent);
        darkCheckIconLayout = startupSettingDialog.findViewById(R.id.darkCheckIconParent);

        Context baseContext = getBaseContext();
        // A single ThemeCardsController is shared by the card, seek bar and checkbox listeners.
        // Its fields are filled after the seek listener is built, which works because the
        // listeners keep the reference rather than a copy of the values.
        var tcController = new ThemeCardsController();
        FontSizeSeekListener fontSizeSeekListener = new FontSizeSeekListener(tcController, 1);
        tcController.context = baseContext;
        tcController.lightThemeCard = lightThemeCard;
        tcController.darkThemeCard = darkThemeCard;
        tcController.fontSizePreviewText = fontSizePreviewText;
        tcController.lightCheckIconLayout = lightCheckIconLayout;
        tcController.darkCheckIconLayout = darkCheckIconLayout;
        // The light card gets index 0 and the dark card index 1 on the same controller.
        lightThemeCard.setOnClickListener(new ThemeCardClickListener(tcController, 0));
        darkThemeCard.setOnClickListener(new ThemeCardClickListener(tcController, 1));
        // seek bar progress starts at a font size of 20
        fontSizePreviewText.setTextSize(TypedValue.COMPLEX_UNIT_SP, ThemePrefs.getFontSize(baseContext).intValue());
        // The seek bar is offset by 20 from the font size, so a stored size of 24 sp gives
        // progress 4 and a stored 20 gives 0.
        fontSizeSeekBar.setProgress(ThemePrefs.getFontSize(baseContext).intValue() - 20);
        fontSizeSeekBar.setOnSeekBarChangeListener(fontSizeSeekListener);
        // The done and close buttons both get a DialogCloseListener holding the saving-changes
        // dialog, told apart by 0 and 1.
        startupDoneButton.setOnClickListener(new DialogCloseListener(savingChangesDialog, 0));
        closeStartupDialogButton.setOnClickListener(new DialogCloseListener(savingChangesDialog, 1));

        // accessing shared preferences of app settings
        final String MY_PREFS_NAME = "APP_SETTING_PREFS";
        Integer numOfTimeStartupSettingDialogDismissed;
        SharedPreferences settingPrefs;

        final String numOfTimeStartupSettingDialogDismissedKey = "numOfTimesStartupSettingDialogDismissed";

        // getting info of how many times startup setting dialog was dismissed
        settingPrefs = baseContext.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        // With no stored count the default 0 is used, so on a first launch the row stays hidden.
        numOfTimeStartupSettingDialogDismissed = Integer.valueOf(
                settingPrefs.getInt(numOfTimeStartupSettingDialogDismissedKey, 0)
        );

        // The "don't show again" row appears only after more than two dismissals, for example when
        // the stored count is 3.
        if (numOfTimeStartupSettingDialogDismissed > 2) {
            dontShowAgainLayout.setVisibility(View.VISIBLE);
        } else {
            dontShowAgainLayout.setVisibility(View.GONE);
        }

        // Change cards different color according to the current theme
        var currentTheme = ThemePrefs.getThemeName(baseContext);
        int primaryColor = Color.parseColor("#750000");
        // Stroke widths passed to MaterialCardView are in pixels, so 7 marks the selected card and
        // 0 removes the border from the other.
        int borderMargin = 7;
        if (Objects.equals(currentTheme, "white")) {
            lightThemeCard.setStrokeWidth(borderMargin);
            lightThemeCard.setStrokeColor(primaryColor);
            darkThemeCard.setStrokeWidth(0);
            darkCheckIconLayout.setVisibility(View.GONE);
            lightCheckIconLayout.setVisibility(View.VISIBLE);
        } else if (Objects.equals(currentTheme, "dark")) {
            darkThemeCard.setStrokeWidth(borderMargin);
            darkThemeCard.setStrokeColor(primaryColor);
            lightThemeCard.setStrokeWidth(0);
            darkCheckIconLayout.setVisibility(View.VISIBLE);
            lightCheckIconLayout.setVisibility(View.GONE);
        }

        // initializing don't show again checkbox listener
        dontShowAgainCheckBox.setOnCheckedChangeListener(new DontShowAgainListener(tcController, 5, baseContext));

        // A dialog holds one key listener, so the second call replaces the first and only index 1
        // stays attached.
        startupSettingDialog.setOnKeyListener(new HomeKeyListener(this, 0));

        startupSettingDialog.setOnKeyListener(new HomeKeyListener(this, 1));

        // As with the key listener, the later call replaces this one and HomeCancelListener with
        // index 1 is the one that stays attached.
        startupSettingDialog.setOnCancelListener(new HomeCancelListener(this, 0));

        // Retrieving theme before user changed it from the startup or settings popup dialog
        String themeAtStart = ThemePrefs.getThemeName(getBaseContext());

        savingChangesDialog.setOnShowListener(new HomeShowListener(this));
        // listener when this popup window is closed
        savingChangesDialog.setOnDismissListener(new SettingsDismissListener(this, themeAtStart));
        startupSettingDialog.setOnDismissListener(new DialogDismissListener(this, 0));

        startupSettingDialog.setOnCancelListener(new HomeCancelListener(this, 1));

        testCrashButton = findViewById(R.id.testCrashBtn);

        splashDialog = new Dialog(this, R.style.FullScreen_Dialog);
        splashDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the splash cannot be closed before the timer dismisses it.
        splashDialog.setCancelable(false);  //blocking user to see splash screen
        splashDialog.setContentView(R.layout.splashscreen_dialog);
        dialogVersionText = splashDialog.findViewById(R.id.dialogAppVersionTxt);
        splashProgressBar = splashDialog.findViewById(R.id.lineProgressBar);
        ImageView appIcon = splashDialog.findViewById(R.id.appIcon);
        appIcon.setImageResource(R.mipmap.ic_launcher);

        // Initializing popup dialog
        removeAdDialog = new Dialog(this, android.R.style.Theme_DeviceDefault);
        removeAdDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        removeAdDialog.setCancelable(true);
        removeAdDialog.setContentView(R.layout.remove_ad_fullscreen_dialog);

        // Accessing components
        skipRemoveAdButton = removeAdDialog.findViewById(R.id.skipRemoveAdDialogBtn);
        donateButton = removeAdDialog.findViewById(R.id.donateButton);


        // Setting splash screen

        if (AdSessionState.getInstance().isTestMode) {
            if (AppHelper.isDebugMode(getBaseContext()) || AdSessionState.getInstance().isTestMode) {
                splashDialog.show();
            }
        }
        animateProgressBar(splashDurationMs, 0, splashProgressBar.getMax());


        // App name font according to its language
        appNameHeaderText = findViewById(R.id.appNameHeaderTxt);
        appNameButtonText = findViewById(R.id.appNameBtnTxt);
        // The app-name language comes from a string resource. Only "english" and "arabic" change
        // the fonts; any other value keeps the layout's fonts and sizes.
        var languageOfAppName = getBaseContext().getResources().getString(R.string.app_name_language);
        if (Objects.equals(languageOfAppName, "english")) {
            Typeface appNameFont = ResourcesCompat.getFont(getBaseContext(), R.font.poppins_regular);
            Typeface appNameButtonFont = ResourcesCompat.getFont(getBaseContext(), R.font.poppins_medium);
            appNameHeaderText.setTypeface(appNameFont);
            appNameButtonText.setTypeface(appNameButtonFont);
            // setTextSize with one argument uses sp, while setPadding takes pixels.
            appNameHeaderText.setTextSize(18);
            appNameButtonText.setTextSize(18);
            appNameButtonText.setPadding(0, 25, 0, 25);
        } else if (Objects.equals(languageOfAppName, "arabic")) {
            Typeface appNameArFont = ResourcesCompat.getFont(getBaseContext(), R.font.al_qalam_quran);
            appNameHeaderText.setTypeface(appNameArFont);
            appNameButtonText.setTypeface(appNameArFont);
            appNameHeaderText.setTextSize(26);
            appNameButtonText.setTextSize(26);
        }
        // Each button gets its own HomeClickListener index, from 0 to 7, and that class decides
        // the action.
        skipRemoveAdButton.setOnClickListener(new HomeClickListener(this, 7));
        donateButton.setOnClickListener(new HomeClickListener(this, 0));

        // on click listener test crash for testing
        testCrashButton.setOnClickListener(new HomeClickListener(this, 1));
        // The splash version label is filled only in test mode; any exception is just logged.
        if (AdSessionState.getInstance().isTestMode) {
            try {
                dialogVersionText.setText("Version: 1.2 (2)");
            } catch (Exception e) {
                Log.d("TAG", "onCreate: " + e);
            }
        }
        // Stored statically so code outside this instance can reach the "MyPref" file.
        prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        goToDuaButton = findViewById(R.id.goToDuaBtnId);
        rateButton = findViewById(R.id.rateBtn);
        removeAdButton = findViewById(R.id.removeAdBtn);
        shareButton = findViewById(R.id.shareBtn);
        tasbeehButton = findViewById(R.id.tasbeehBtn);
        homeLoadingLayout = findViewById(R.id.homeLoading);
        TextView appVersion = findViewById(R.id.appVersionTxt);
        try {
            appVersion.setText("Version: 1.2 (2)");

        } catch (Exception e) {
            Log.d("TAG", "onCreate: " + e);
        }
        removeAdButton.setOnClickListener(new HomeClickListener(this, 2));
        shareButton.setOnClickListener(new HomeClickListener(this, 3));
        tasbeehButton.setOnClickListener(new HomeClickListener(this, 4));
        rateButton.setOnClickListener(new HomeClickListener(this, 5));
        goToDuaButton.setOnClickListener(new HomeClickListener(this, 6));

        Handler handlerMain = new Handler(Looper.getMainLooper());
        // Kept in a field so onDestroy can cancel the pending splash timer.
        splashHandler = handlerMain;

        Runnable runnableMain = new Runnable() {
            @Override
            public void run() {
                // The splash is dismissed only if it is showing, which in test mode is also the
                // only mode that shows it.
                if (splashDialog.isShowing() && AdSessionState.getInstance().isTestMode) {
                    splashDialog.dismiss();

                }
                // Outside test mode, the startup settings dialog is shown unless the stored
                // "dontShowStartupSettingDialog" flag is true. When the flag has never been
                // written, ThemePrefs.dontShowStartupDefault decides.
                if (AdSessionState.getInstance().isTestMode) {
                    if ((!AppHelper.isDebugMode(HomeActivity.this) && !AdSessionState.getInstance().isTestMode)) {
                        startupSettingDialog.show();
                    }
                } else if (!getSharedPreferences("APP_SETTING_PREFS", MODE_PRIVATE).getBoolean("dontShowStartupSettingDialog", ThemePrefs.dontShowStartupDefault)) {
                    startupSettingDialog.show();
                }
                // Set on every run of the timer, whether or not a dialog was shown.
                isSplashFinished = true;
            }
        };
        // The delay uses the same splashDurationMs as the progress animation, so both end
        // together: 6500 ms normally, or 2200 ms in debug test mode.
        handlerMain.postDelayed(runnableMain, splashDurationMs);
        // Registering last means theme events reach only an activity that is fully built; the call
        // is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }
    @Subscribe
    public void onThemeChangeEvent(ThemeChangeEvent event) {
        // recreate destroys this instance, which runs onDestroy, and then runs onCreate again,
        // which reads the saved theme afresh before inflating.
        recreate();
    }

    @Override
    protected void onDestroy() {
        // Without this the bus would keep a reference to the destroyed activity and would still
        // deliver theme events to it.
        EventBus.getDefault().unregister(this);
        // A screen destroyed during its splash period leaves its splash timer unrun.
        splashHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
