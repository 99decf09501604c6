/*
 * Builds a settings screen that reads saved display options from the APP_SETTING_PREFS shared
 * preferences and the ThemePrefs helper. It uses them to set checkboxes, theme radio buttons, a
 * font-size seek bar, alignment buttons and a font list, and it hands every user action to
 * listener objects that receive this activity. onCreate applies the saved theme before the base
 * class starts, inflates the layout, and then runs initializeViews, initializeListeners and
 * onCreateHelper in that order before registering on the default EventBus. The font-size,
 * translation and about dialogs belong to this instance, while the premium dialog and its reward
 * button are kept in AppHelper statics that other code shares. Bus events can show or dismiss that
 * premium dialog or save a new theme name.
 */
package ixvinex.soft.islamic.duaeistikhara;

import dialogs.ThemeSelection;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Objects;

import helpers.AppHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import ixvinex.soft.islamic.duaeistikhara.util.AdSessionState;
import ixvinex.soft.islamic.duaeistikhara.util.ThemePrefs;

import app.ui.components.DontShowAgainListener;
import app.ui.components.FontFamilyAdapter;
import app.ui.components.FontSizeSeekListener;
import app.ui.components.SettingClickListener;
import app.ui.components.SettingToggleListener;
import app.ui.components.ThemeCheckListener;
import app.ui.components.SettingActionListener;

import models.FontFamily;

import events.ShowEngTransliterationEvent;
import events.ShowHindiTransliterationEvent;
import events.ShowHindiTranslationEvent;
import events.ShowPersianTranslationEvent;
import events.PremiumModalChangeEvent;
import events.ThemeChangeEvent;
import events.ThemeListUpdatedEvent;
import events.ShowEngTranslationEvent;
import events.ShowUrduHindiRomanEvent;
import events.ShowUrduTranslationEvent;

import androidx.core.content.res.ResourcesCompat;

/**
 * Every view and dialog field is public and is filled in initializeViews or onCreate, so each one
 * is null until onCreate has run.
 */
public class SettingActivity extends AppCompatActivity {
    public RelativeLayout rightAlignBtn;
    public RelativeLayout centerAlignBtn;
    public Switch quickSettingSwitch;
    public RelativeLayout quickSettingParent;
    public TextView quickSettingTxt;

    public ShowEngTranslationEvent engTranslationEvent;
    public ShowEngTransliterationEvent engTransliterationEvent;
    public RecyclerView fontFamiliesRecView;
    public FontFamilyAdapter fontFamilyAdapter;
    public LinearLayoutManager layoutManager;

    public RelativeLayout shareBtn;
    public RelativeLayout feedbackBtn;
    public RelativeLayout rateBtn;
    public RelativeLayout aboutBtn;
    public TextView appVersionTxt;
    public ImageButton goToDuaBtn;
    public RelativeLayout fontSizeDoneBtn;
    public RelativeLayout translationChangeDoneBtn;
    public CheckBox engTranslationCheckBox;
    public CheckBox engTransliterationCheckBox;
    public CheckBox urduTranslationCheckBox;
    public CheckBox urduHindiRomanCheckBox;
    public CheckBox hindiTranslationCheckBox;
    public CheckBox hindiTransliterationCheckBox;
    public CheckBox persianTranslationCheckBox;

    public TextView engTranslationPreviewTxt;
    public TextView urduTranslationPreviewTxt;
    public TextView urduHindiRomanPreviewTxt;
    public TextView persianTranslationPreviewTxt;
    public TextView engTransliterationPreviewTxt;
    public TextView hindiTransliterationPreviewTxt;
    public TextView hindiTranslationPreviewTxt;
    public ImageButton translationCloseBtn;
    /**
     * These dialogs are built with this activity as their context, so they are tied to this
     * instance and are rebuilt each time the screen is created.
     */
    public Dialog fontSizeDialog;
    public Dialog translationDialog;
    public ImageButton fontSizeCloseBtn;

    public Dialog aboutDialog;
    public ImageView aboutCloseBtn;
    public SeekBar fontSizeSeekBar;
    public TextView fontSizePreview;
    public RadioButton themeDarkRadioButton;
    public RadioButton themeLightRadioButton;
    public RadioButton themeSystemDefaultRadioButton;

    /**
     * With no threadMode set, EventBus calls this on the posting thread. Only events whose source
     * equals "setting" open the dialog, and a null source fails the Objects.equals check.
     */
    @Subscribe
    public void OnShowPremiumModalChangeEvent(PremiumModalChangeEvent event) {
        if (Objects.equals(event.source, "setting")) {
            // Relies on initializeViews having replaced AppHelper.premiumDialog with a dialog
            // built on this activity's context.
            AppHelper.premiumDialog.dialog.show();
        }
    }

    private void initializeViews() {
        goToDuaBtn = findViewById(R.id.goToDuaBtnId);
        this.fontSizeDialog = new Dialog(this, R.style.FullScreen_Dialog);
        this.translationDialog = new Dialog(this, R.style.FullScreen_Dialog);
        aboutDialog = new Dialog(this, R.style.FullScreen_Dialog);
        // requestWindowFeature has to come before setContentView, because Android throws once
        // content has been added to a window. The same order is kept for every dialog below.
        aboutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        aboutDialog.setCancelable(true);
        aboutDialog.setContentView(R.layout.about_fullscreen_dialog);
        aboutCloseBtn = aboutDialog.findViewById(R.id.aboutCloseBtn);
        // The saved theme name is read here so that ThemeSelection receives it together with the
        // premium dialog it wraps.
        String currTheme = ThemePrefs.getThemeName(getBaseContext());

        Dialog premiumDialog = new Dialog(this, android.R.style.Theme_Material_Light_Dialog_MinWidth);
        premiumDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        premiumDialog.setCancelable(true);
        premiumDialog.setContentView(R.layout.premium_dialog);
        // The transparent window background leaves only the premium layout's own drawing visible.
        // getWindow is non-null for a newly constructed Dialog.
        premiumDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Overwrites the shared AppHelper modal each time this screen is created, so it
        // belongs to the latest instance of this activity.
        AppHelper.premiumDialog = new ThemeSelection(premiumDialog, currTheme);

        // This button is looked up in the premium dialog's layout, not the activity's, and is
        // stored statically. initializeListeners attaches its click listener.
        AppHelper.watchRewardAdBtn = premiumDialog.findViewById(R.id.dialogWatchRewardAdBtn);

        // These radio buttons are checked and given listeners in onCreateHelper, which runs after
        // this method.
        themeSystemDefaultRadioButton = findViewById(R.id.themeSystemDefaultRadioButton);
        themeLightRadioButton = findViewById(R.id.themeLightRadioButton);
        themeDarkRadioButton = findViewById(R.id.themeDarkRadioButton);

        translationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        translationDialog.setCancelable(true);
        translationDialog.setContentView(R.layout.translation_dialog);

        this.fontSizeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.fontSizeDialog.setCancelable(true);
        this.fontSizeDialog.setContentView(R.layout.adjustfontsize_modal);

        quickSettingSwitch = findViewById(R.id.quickSettingSwitch);
        quickSettingParent = findViewById(R.id.quickSettingParent);
        quickSettingTxt = findViewById(R.id.quickSettingTxt);
        centerAlignBtn = findViewById(R.id.centerAlignBtn);
        rightAlignBtn = findViewById(R.id.rightAlignBtn);
        // These lookups search the dialogs' content views set just above. They must stay after
        // those setContentView calls, or findViewById returns null.
        fontSizeDoneBtn = this.fontSizeDialog.findViewById(R.id.fontSizeDoneBtn);
        fontSizeCloseBtn = this.fontSizeDialog.findViewById(R.id.fontSizeChangeCloseBtn);
        translationChangeDoneBtn = this.translationDialog.findViewById(R.id.translationChangeDoneBtn);
        translationCloseBtn = this.translationDialog.findViewById(R.id.translationChangeCloseBtn);
        // The seven checkboxes live in the activity layout, while their matching preview texts are
        // found in translationDialog.
        engTranslationCheckBox = findViewById(R.id.ayatEngTranslationCheckBox);
        engTransliterationCheckBox = findViewById(R.id.ayatEngTransliterationCheckBox);
        urduTranslationCheckBox = findViewById(R.id.ayatUrduTranslationCheckBox);
        urduHindiRomanCheckBox = findViewById(R.id.ayatUrduHindiRomanCheckBox);
        hindiTranslationCheckBox = findViewById(R.id.ayatHindiTranslationCheckBox);
        hindiTransliterationCheckBox = findViewById(R.id.ayatHindiTransliterationCheckBox);
        persianTranslationCheckBox = findViewById(R.id.ayatPersianTranslationCheckBox);
        engTranslationPreviewTxt = this.translationDialog.findViewById(R.id.ayatEngTranslationPreviewTxt);
        engTransliterationPreviewTxt = this.translationDialog.findViewById(R.id.ayatEngTransliterationPreviewTxt);
        urduTranslationPreviewTxt = this.translationDialog.findViewById(R.id.ayatUrduTranslationPreviewTxt);
        persianTranslationPreviewTxt = this.translationDialog.findViewById(R.id.ayatPersianTranslationPreviewTxt);
        urduHindiRomanPreviewTxt = this.translationDialog.findViewById(R.id.ayatUrduHindiRomanPreviewTxt);
        hindiTranslationPreviewTxt = this.translationDialog.findViewById(R.id.ayatHindiTranslationPreviewTxt);
        hindiTransliterationPreviewTxt = this.translationDialog.findViewById(R.id.ayatHindiTransliterationPreviewTxt);
        appVersionTxt = findViewById(R.id.appVersionTxt);
        rateBtn = findViewById(R.id.rateBtn);
        shareBtn = findViewById(R.id.shareBtn);
        feedbackBtn = findViewById(R.id.feedbackBtn);
        aboutBtn = findViewById(R.id.aboutBtn);


        // Each preference read falls back to false when the key is absent, so on a first launch
        // all seven boxes start unchecked.
        engTransliterationCheckBox.setChecked(getBaseContext()
                .getSharedPreferences("APP_SETTING_PREFS", Context.MODE_PRIVATE)
                .getBoolean("showEngTransliteration", false));
        engTranslationCheckBox.setChecked(getBaseContext()
                .getSharedPreferences("APP_SETTING_PREFS", Context.MODE_PRIVATE)
                .getBoolean("showEngTranslation", false));
        urduTranslationCheckBox.setChecked(getBaseContext()
                .getSharedPreferences("APP_SETTING_PREFS", Context.MODE_PRIVATE)
                .getBoolean("showUrduTranslation", false));
        persianTranslationCheckBox.setChecked(getBaseContext()
                .getSharedPreferences("APP_SETTING_PREFS", Context.MODE_PRIVATE)
                .getBoolean("showPersianTranslation", false));
        urduHindiRomanCheckBox.setChecked(getBaseContext()
                .getSharedPreferences("APP_SETTING_PREFS", Context.MODE_PRIVATE)
                .getBoolean("showUrduHindiRoman", false));
        hindiTranslationCheckBox.setChecked(getBaseContext()
                .getSharedPreferences("APP_SETTING_PREFS", Context.MODE_PRIVATE)
                .getBoolean("showHindiTranslation", false));
        hindiTransliterationCheckBox.setChecked(getBaseContext()
                .getSharedPreferences("APP_SETTING_PREFS", Context.MODE_PRIVATE)
                .getBoolean("showHindiTransliteration", false));

        // Each preview text in the translation dialog mirrors the same key as its checkbox: true
        // makes it visible, and false sets it to GONE.
        setViewVisible(engTransliterationPreviewTxt,
                getBaseContext()
                        .getSharedPreferences("APP_SETTING_PREFS", Context.MODE_PRIVATE)
                        .getBoolean("showEngTransliteration", false));

        setViewVisible(engTranslationPreviewTxt,
                getBaseContext()
                        .getSharedPreferences("APP_SETTING_PREFS", Context.MODE_PRIVATE)
                        .getBoolean("showEngTranslation", false));

        setViewVisible(urduTranslationPreviewTxt,
                getBaseContext()
                        .getSharedPreferences("APP_SETTING_PREFS", Context.MODE_PRIVATE)
                        .getBoolean("showUrduTranslation", false));

        setViewVisible(hindiTransliterationPreviewTxt,
                getBaseContext()
                        .getSharedPreferences("APP_SETTING_PREFS", Context.MODE_PRIVATE)
                        .getBoolean("showHindiTransliteration", false));

        setViewVisible(hindiTranslationPreviewTxt,
                getBaseContext()
                        .getSharedPreferences("APP_SETTING_PREFS", Context.MODE_PRIVATE)
                        .getBoolean("showHindiTranslation", false));

        setViewVisible(persianTranslationPreviewTxt,
                getBaseContext()
                        .getSharedPreferences("APP_SETTING_PREFS", Context.MODE_PRIVATE)
                        .getBoolean("showPersianTranslation", false));

        setViewVisible(urduHindiRomanPreviewTxt,
                getBaseContext()
                        .getSharedPreferences("APP_SETTING_PREFS", Context.MODE_PRIVATE)
                        .getBoolean("showUrduHindiRoman", false));


        // One event object is created per language option. The two English ones are kept as
        // fields, and the other five are passed to their DontShowAgainListener at the end of this
        // method.
        engTranslationEvent = new ShowEngTranslationEvent();
        engTransliterationEvent = new ShowEngTransliterationEvent();
        ShowUrduTranslationEvent urduTranslationPref = new ShowUrduTranslationEvent();
        ShowHindiTranslationEvent hindiTranslationPref = new ShowHindiTranslationEvent();
        ShowHindiTransliterationEvent hindiTransliterationPref = new ShowHindiTransliterationEvent();
        ShowUrduHindiRomanEvent urduHindiRomanPref = new ShowUrduHindiRomanEvent();
        ShowPersianTranslationEvent persianTranslationPref = new ShowPersianTranslationEvent();


        fontSizePreview = findViewById(R.id.fontSizePreview);
        fontSizeSeekBar = findViewById(R.id.adjustFontSizeSeekBarId);

        // fontSizeSeekListener is a field initializer, so it already exists when this line runs
        // even though it is declared at the bottom of the class.
        fontSizeSeekBar.setOnSeekBarChangeListener(this.fontSizeSeekListener);

        // Example: a saved size of 28 shows the preview at 28sp and puts the seek bar at progress
        // 28 - 20 = 8.
        fontSizePreview.setTextSize(TypedValue.COMPLEX_UNIT_SP, ThemePrefs.getFontSize(getBaseContext()));
        // The seek bar starts at font size 20
        fontSizeSeekBar.setProgress(ThemePrefs.getFontSize(getBaseContext()) - 20);

        // versionName starts empty and is then set to a fixed string. If setText throws, the catch
        // only logs and the label keeps its layout text.
        String versionName = "";
        try {
            versionName = "Version: 1.2 (2)";
            appVersionTxt.setText(versionName);
        } catch (Exception e) {
            Log.d("TAG", "onCreate: " + e);
        }
        // The store link is the fixed details URL followed by this app's package name. Both the
        // rate and share listeners receive it.
        String rateApp = "https://play.google.com/store/apps/details?id=" + this.getBaseContext().getPackageName();
        String feedbackLink = this.getBaseContext().getResources().getString(R.string.feedback_link);

        // The last argument selects the action that SettingActionListener takes. Rate and share use
        // the same store link built from the package name.
        rateBtn.setOnClickListener(new SettingActionListener(this, rateApp, 0));
        shareBtn.setOnClickListener(new SettingActionListener(this, rateApp, 1));
        feedbackBtn.setOnClickListener(new SettingActionListener(this, feedbackLink, 2));
        // SettingClickListener receives this activity and an integer code. Code 8 goes to the
        // about button in the activity and code 9 to the close button inside aboutDialog.
        aboutBtn.setOnClickListener(new SettingClickListener(this, 8));
        aboutCloseBtn.setOnClickListener(new SettingClickListener(this, 9));
        this.fontFamiliesRecView = findViewById(R.id.fontFamiliesRecView);
        Context context = this.getBaseContext();
        // The adapter starts with an empty list so that it never holds null, and it is then
        // pointed at the shared ThemePrefs list below.
        FontFamilyAdapter adapter = new FontFamilyAdapter();
        adapter.items = new ArrayList<>();
        this.fontFamilyAdapter = adapter;
        Context context1 = this.getBaseContext();
        // ThemePrefs.fontFamilies and AdSessionState.typeface are static, so they outlive this
        // screen. Each is created lazily here only while it is still null.
        if (ThemePrefs.fontFamilies == null) {
            ThemePrefs.fontFamilies = new ArrayList<>();
        }
        if (AdSessionState.typeface == null) {
            AdSessionState.typeface = ResourcesCompat.getFont(context1, R.font.quran_majeed);
        }
        // Adds the four fonts whenever the list does not hold exactly four. On first entry the
        // empty list grows to four, so later entries skip this block. The adapter is then given
        // that same list object, not a copy.
        if (ThemePrefs.fontFamilies.size() != 4) {
            ThemePrefs.fontFamilies.add(new FontFamily(ResourcesCompat.getFont(context1, R.font.al_qalam_quran)));
            ThemePrefs.fontFamilies.add(new FontFamily(ResourcesCompat.getFont(context1, R.font.pdms_saleem)));
            ThemePrefs.fontFamilies.add(new FontFamily(ResourcesCompat.getFont(context1, R.font.quran_majeed)));
            ThemePrefs.fontFamilies.add(new FontFamily(ResourcesCompat.getFont(context1, R.font.noorehira)));
        }

        adapter.items = ThemePrefs.fontFamilies;
        adapter.notifyDataSetChanged();
        // A vertical, non-reversed list. The adapter and layout manager are attached after the
        // items are in place.
        this.layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        this.fontFamiliesRecView.setAdapter(this.fontFamilyAdapter);
        this.fontFamiliesRecView.setLayoutManager(this.layoutManager);

        // SettingToggleListener and DontShowAgainListener each take this activity and an integer
        // code. DontShowAgainListener's codes restart at 0, so an option is identified by the
        // listener class together with its code, not by the code alone.
        engTranslationCheckBox.setOnCheckedChangeListener(new SettingToggleListener(this, 1));
        engTransliterationCheckBox.setOnCheckedChangeListener(new SettingToggleListener(this, 2));
        urduTranslationCheckBox.setOnCheckedChangeListener(new DontShowAgainListener(this, 3, urduTranslationPref));
        hindiTranslationCheckBox.setOnCheckedChangeListener(new DontShowAgainListener(this, 4, hindiTranslationPref));
        persianTranslationCheckBox.setOnCheckedChangeListener(new DontShowAgainListener(this, 0, persianTranslationPref));
        hindiTransliterationCheckBox.setOnCheckedChangeListener(new DontShowAgainListener(this, 1, hindiTransliterationPref));
        urduHindiRomanCheckBox.setOnCheckedChangeListener(new DontShowAgainListener(this, 2, urduHindiRomanPref));
    }

    /**
     * Attaches SettingClickListener with codes 0 to 5 to the back-to-dua button, the dialog
     * buttons and the reward-ad button. Every field read here is set by initializeViews, so this
     * method must run after it.
     */
    private void initializeListeners() {
        goToDuaBtn.setOnClickListener(new SettingClickListener(this, 0));
        fontSizeDoneBtn.setOnClickListener(new SettingClickListener(this, 1));
        translationChangeDoneBtn.setOnClickListener(new SettingClickListener(this, 2));
        translationCloseBtn.setOnClickListener(new SettingClickListener(this, 3));
        fontSizeCloseBtn.setOnClickListener(new SettingClickListener(this, 4));
        // The listener goes on the shared static button, which initializeViews has just taken from
        // this instance's premium dialog.
        AppHelper.watchRewardAdBtn.setOnClickListener(new SettingClickListener(this, 5));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // @NOTE: Set the theme before super.onCreate and setContentView
        setContentViewBeforeSuperCreate();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);

        // initializeViews must run before initializeListeners, which reads fields it sets,
        // including AppHelper.watchRewardAdBtn; swapping them throws a NullPointerException.
        initializeViews();
        initializeListeners();

        // onCreateHelper reads the radio buttons, alignment buttons and quick-setting views that
        // initializeViews found, so it has to come after it.
        onCreateHelper();
        // Registration comes last, so events are only delivered once every view and
        // AppHelper.premiumDialog exists. onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    /**
     * Closes the shared premium dialog. Dismissing a dialog that is not showing has no effect, so
     * the event is harmless when the modal is already closed.
     */
    @Subscribe
    public void onFreePremiumEnabledEvent(ThemeListUpdatedEvent event) {
        AppHelper.premiumDialog.dialog.dismiss();
    }

    /**
     * Turns the saved theme name into a concrete style. "system_default_theme" becomes "dark" only
     * when the masked uiMode equals UI_MODE_NIGHT_YES, and "white" otherwise. Any name other than
     * "dark" ends in the light style. Example: system default with night mode on yields
     * Theme_MyApplication_dark.
     */
    private void setContentViewBeforeSuperCreate() {
        String theme = ThemePrefs.getThemeName(getBaseContext());
        if (Objects.equals(theme, "system_default_theme")) {
            if ((this.getBaseContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES)
                theme = "white";
            else
                theme = "dark";
        }
        if (Objects.equals(theme, "white"))
            this.setTheme(R.style.Theme_MyApplication_light);
        else if (Objects.equals(theme, "dark"))
            this.setTheme(R.style.Theme_MyApplication_dark);
        else
            this.setTheme(R.style.Theme_MyApplication_light);
    }

    /**
     * The saved choice is checked before the ThemeCheckListeners are attached, so this restore
     * does not fire them. A name other than the three known ones leaves all three buttons
     * unchecked.
     */
    private void onCreateHelper() {
        String themeName = ThemePrefs.getThemeName(getBaseContext());

        if (Objects.equals(themeName, "system_default_theme")) {
            themeSystemDefaultRadioButton.setChecked(true);
        } else if (Objects.equals(themeName, "dark")) {
            themeDarkRadioButton.setChecked(true);
        } else if (Objects.equals(themeName, "white")) {
            themeLightRadioButton.setChecked(true);
        }

        // Each listener receives the theme name read when the screen was created, plus its own
        // position code from 0 to 2.
        themeSystemDefaultRadioButton.setOnCheckedChangeListener(new ThemeCheckListener(this, themeName, 0));
        themeLightRadioButton.setOnCheckedChangeListener(new ThemeCheckListener(this, themeName, 1));
        themeDarkRadioButton.setOnCheckedChangeListener(new ThemeCheckListener(this, themeName, 2));
        // A missing "textAlign" counts as "center". The chosen button gets the theme's bgMuted
        // tint and the other gets a fully transparent tint. Any other stored value leaves both
        // tints as the layout set them.
        if (Objects.equals(getBaseContext().getSharedPreferences("APP_SETTING_PREFS", Context.MODE_PRIVATE).getString("textAlign", "center"), "center")) {
            ColorStateList cstl = ColorStateList.valueOf(AppHelper.getThemeColor(R.attr.bgMuted, centerAlignBtn));
            centerAlignBtn.setBackgroundTintList(cstl);
            ColorStateList cstl1 = ColorStateList.valueOf(Color.parseColor("#00FFFFFF"));
            rightAlignBtn.setBackgroundTintList(cstl1);
        } else if (Objects.equals(getBaseContext().getSharedPreferences("APP_SETTING_PREFS", Context.MODE_PRIVATE).getString("textAlign", "center"), "right")) {
            ColorStateList cstl = ColorStateList.valueOf(AppHelper.getThemeColor(R.attr.bgMuted, centerAlignBtn));
            rightAlignBtn.setBackgroundTintList(cstl);
            ColorStateList cstl1 = ColorStateList.valueOf(Color.parseColor("#00FFFFFF"));
            centerAlignBtn.setBackgroundTintList(cstl1);
        }
        centerAlignBtn.setOnClickListener(new SettingClickListener(this, 6));
        rightAlignBtn.setOnClickListener(new SettingClickListener(this, 7));

        // The quick-setting row appears only after the startup dialog has been dismissed more than
        // twice. A count of 3 shows it, while 2 or the default 0 hides both views with GONE.
        if (Integer.valueOf(getBaseContext().getSharedPreferences("APP_SETTING_PREFS", Context.MODE_PRIVATE).getInt("numOfTimesStartupSettingDialogDismissed", 0)) > 2) {
            quickSettingParent.setVisibility(View.VISIBLE);
            quickSettingTxt.setVisibility(View.VISIBLE);
        } else {
            quickSettingParent.setVisibility(View.GONE);
            quickSettingTxt.setVisibility(View.GONE);
        }

        // ThemePrefs.dontShowStartupDefault is used when the key was never written. The listener
        // is attached after setChecked, so restoring the value does not trigger it.
        quickSettingSwitch.setChecked(getBaseContext().getSharedPreferences("APP_SETTING_PREFS", Context.MODE_PRIVATE).getBoolean("dontShowStartupSettingDialog", ThemePrefs.dontShowStartupDefault));
        quickSettingSwitch.setOnCheckedChangeListener(new SettingToggleListener(this, 0));
    }

    /**
     * Only stores the new theme name. This screen keeps its current style until onCreate runs
     * again, because the style is chosen in setContentViewBeforeSuperCreate before the layout is
     * inflated.
     */
    @Subscribe
    public void onThemeChangeEvent(ThemeChangeEvent event) {
        Integer options = ThemePrefs.defaultCounterPosition;
        String theme = event.themeName;
        ThemePrefs.setThemeName(getBaseContext(), theme);
    }

    /**
     * Takes a boxed Boolean, so a null value throws NullPointerException when it is unboxed. true
     * gives VISIBLE, and false gives GONE, which also removes the view's space from the layout.
     */
    public static void setViewVisible(TextView viewEl, Boolean boolVal) {
        viewEl.setVisibility(boolVal ? View.VISIBLE : View.GONE);
    }

    /**
     * The slide transition is set right after finish so that it replaces the default closing
     * animation for this screen.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.transition.slide_in_right, R.transition.slide_out_left);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The same slide transition is also requested each time the screen stops, for example when
     * another activity opens over it.
     */
    @Override
    public void onStop() {
        super.onStop();
        overridePendingTransition(R.transition.slide_in_right, R.transition.slide_out_left);
    }

    @Override
    public void recreate() {
        super.recreate();
    }

    /**
     * Unregistering before super.onDestroy stops the bus from delivering events to this instance
     * and from keeping a reference to it after destruction.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Built during construction with this activity and code 0, before onCreate runs.
     * initializeViews attaches it to the seek bar.
     */
    public final FontSizeSeekListener fontSizeSeekListener = (new FontSizeSeekListener(this, 0));
}
