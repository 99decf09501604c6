/*
 * Robolectric tests for SettingActivity reached the way a user reaches it, through helpers that
 * click the home screen's dua button and then the dua screen's Settings control, following each
 * started activity. Each test checks that a setting is written to APP_SETTING_PREFS, shown in the
 * settings screen's own controls or previews, and applied to the dua list. The list is always read
 * through the RecyclerView held by the AdSessionState singleton, so the current dua screen's rows
 * are found even after it has been recreated. Theme checks compare the resolved bgMuted colour
 * with one resolved from a ContextThemeWrapper built on the expected style, and the h2000dp
 * qualifier makes the screen tall enough that rows are bound without scrolling.
 */
package ixvinex.soft.islamic.duaeistikhara;

import static ixvinex.soft.islamic.duaeistikhara.TestSupport.follow;
import static ixvinex.soft.islamic.duaeistikhara.TestSupport.idle;
import static ixvinex.soft.islamic.duaeistikhara.TestSupport.startHome;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import app.ui.components.AyatItem;
import app.ui.components.AyatListAdapter;
import events.PremiumModalChangeEvent;
import helpers.AppHelper;
import ixvinex.soft.islamic.duaeistikhara.util.AdSessionState;
import models.FontFamily;

// The Settings screen as the user reaches it: home -> dua screen -> Settings, with the dua screen alive behind.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SettingsScreenTest {
    /**
     * Handle on APP_SETTING_PREFS, fetched after reset in setUp, used to assert stored values and
     * to seed the dismissal counter.
     */
    private SharedPreferences prefs;

    @Before public void setUp() throws Exception {
        TestSupport.reset();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("APP_SETTING_PREFS", Context.MODE_PRIVATE);
    }

    @Test public void themeRadioStoresThemeAndRecreatesDuaScreenInIt() {
        MainActivity main = openDua(startHome());
        SettingActivity s = openSettings(main);
        // Each row pairs a stored theme name with the style whose bgMuted colour the screens must
        // then show; system_default_theme expects the light style because this configuration is
        // not in night mode.
        Object[][] radios = {{"dark", R.style.Theme_MyApplication_dark}, {"white", R.style.Theme_MyApplication_light},
                {"system_default_theme", R.style.Theme_MyApplication_light}};
        for (Object[] r : radios) {
            String name = (String) r[0];
            // Choosing a radio stores the name and destroys the dua screen behind Settings, which
            // must also have left the EventBus.
            radio(s, name).performClick();
            idle(100);
            assertEquals(name, prefs.getString("theme", null));
            assertTrue(name, main.isDestroyed());
            assertFalse(name, EventBus.getDefault().isRegistered(main));
            // The recreated dua screen is looked up through the AdSessionState recycler, since the
            // test's own reference is the destroyed instance.
            MainActivity recreated = currentDuaScreen();
            assertNotSame(main, recreated);
            assertEquals(name, muted((int) r[1]), AppHelper.getThemeColor(R.attr.bgMuted, recreated.getWindow().getDecorView()));
            main = recreated;
            // Settings is closed and reopened from the recreated screen, so the radio and
            // Settings' own colours are checked against the stored choice, and the next loop round
            // starts from fresh screens.
            s.goToDuaBtn.performClick();
            s = openSettings(main);
            assertTrue(name, radio(s, name).isChecked());
            assertEquals(name, muted((int) r[1]), AppHelper.getThemeColor(R.attr.bgMuted, s.goToDuaBtn));
        }
    }

    @Test public void alignmentButtonsStoreAlignHighlightChoiceAndAlignDuaList() {
        MainActivity main = openDua(startHome());
        SettingActivity s = openSettings(main);
        // chosen is the bgMuted colour read before any click; the selected alignment button is
        // tinted with it and the other with fully transparent white.
        int chosen = AppHelper.getThemeColor(R.attr.bgMuted, s.centerAlignBtn);
        int clear = Color.parseColor("#00FFFFFF");

        s.rightAlignBtn.performClick();
        assertEquals("right", prefs.getString("textAlign", null));
        assertEquals(chosen, s.rightAlignBtn.getBackgroundTintList().getDefaultColor());
        assertEquals(clear, s.centerAlignBtn.getBackgroundTintList().getDefaultColor());
        // The adapter writes gravity 0 for "right", which TextView keeps as START | TOP.
        assertEquals(Gravity.START | Gravity.TOP, ((TextView) ayatRow().findViewById(R.id.ayatName)).getGravity());

        s.centerAlignBtn.performClick();
        assertEquals("center", prefs.getString("textAlign", null));
        assertEquals(chosen, s.centerAlignBtn.getBackgroundTintList().getDefaultColor());
        assertEquals(clear, s.rightAlignBtn.getBackgroundTintList().getDefaultColor());
        assertEquals(Gravity.CENTER, ((TextView) ayatRow().findViewById(R.id.ayatName)).getGravity());
    }

    @Test public void translationBoxesStoreKeyAndShowLineInPreviewAndDuaList() {
        MainActivity main = openDua(startHome());
        SettingActivity s = openSettings(main);
        Object[][] boxes = {
                {s.engTranslationCheckBox, "showEngTranslation", s.engTranslationPreviewTxt, R.id.ayatEngTranslation},
                {s.engTransliterationCheckBox, "showEngTransliteration", s.engTransliterationPreviewTxt, R.id.ayatEngTransliteration},
                {s.urduTranslationCheckBox, "showUrduTranslation", s.urduTranslationPreviewTxt, R.id.urduTranslation},
                {s.hindiTranslationCheckBox, "showHindiTranslation", s.hindiTranslationPreviewTxt, R.id.ayatHindiTranslation},
                {s.hindiTransliterationCheckBox, "showHindiTransliteration", s.hindiTransliterationPreviewTxt, R.id.ayatHindiTransliteration},
                {s.persianTranslationCheckBox, "showPersianTranslation", s.persianTranslationPreviewTxt, R.id.ayatPersianTranslation},
                {s.urduHindiRomanCheckBox, "showUrduHindiRoman", s.urduHindiRomanPreviewTxt, R.id.ayatUrduHindiRoman}};
        for (Object[] b : boxes) {
            CheckBox box = (CheckBox) b[0];
            String key = (String) b[1];
            // Each box is clicked twice, checking on then off; reading with default !on makes a
            // missing key fail the assertion instead of passing by chance.
            for (boolean on : new boolean[]{true, false}) {
                box.performClick();
                assertEquals(key, on, prefs.getBoolean(key, !on));
                assertEquals(key, on ? View.VISIBLE : View.GONE, ((View) b[2]).getVisibility());
                assertEquals(key, on ? View.VISIBLE : View.GONE, ayatRow().findViewById((int) b[3]).getVisibility());
            }
        }
    }

    @Test public void fontSizeBarSetsPreviewStoredSizeAndDuaListSize() {
        MainActivity main = openDua(startHome());
        SettingActivity s = openSettings(main);
        // Progress 5 maps to 20 + 5 = 25 sp, which must reach the preview, the stored fontSize and
        // the ayat name text alike.
        s.fontSizeSeekBar.setProgress(5);
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 25, s.getResources().getDisplayMetrics());
        assertEquals(px, s.fontSizePreview.getTextSize(), 0.01f);
        assertEquals(25, prefs.getInt("fontSize", 0));
        assertEquals(px, ((TextView) ayatRow().findViewById(R.id.ayatName)).getTextSize(), 0.01f);
    }

    @Test public void fontListHasFourFontsOnceAndPickedFontIsCheckedAndUsedByDuaList() {
        MainActivity main = openDua(startHome());
        // Settings is opened, closed and opened again before counting, so the font list must still
        // hold exactly four entries and not refill with duplicates on reopen.
        openSettings(main).goToDuaBtn.performClick();
        SettingActivity s = openSettings(main);
        assertEquals(4, s.fontFamilyAdapter.getItemCount());

        fontRow(s, 0).performClick();
        idle(100);
        for (int i = 0; i < 4; i++) {
            // After picking row 0, only that row shows its check icon.
            assertEquals("font " + i, i == 0 ? View.VISIBLE : View.GONE, fontRow(s, i).findViewById(R.id.checkIc).getVisibility());
        }
        FontFamily picked = (FontFamily) s.fontFamilyAdapter.items.get(0);
        // assertSame requires the dua list to use the very Typeface object held by the picked
        // FontFamily.
        assertSame(picked.typeface, ((TextView) ayatRow().findViewById(R.id.ayatName)).getTypeface());
    }

    @Test public void quickSettingSwitchStopsTheStartupDialogAfterThreeDismissals() {
        HomeActivity home = null;
        // Three launches, each closed with Done, raise the counter to 3; idle(5000) gives the
        // saving dialog time to finish before the next launch.
        for (int n = 1; n <= 3; n++) {
            home = startHome();
            assertTrue("launch " + n, home.startupSettingDialog.isShowing());
            home.startupDoneButton.performClick();
            idle(5000);
        }
        SettingActivity s = openSettings(openDua(home));
        assertEquals(View.VISIBLE, s.quickSettingParent.getVisibility());
        assertFalse(s.quickSettingSwitch.isChecked());

        // Turning the switch on stores dontShowStartupSettingDialog, so a new home launch no
        // longer shows the startup dialog.
        s.quickSettingSwitch.performClick();
        assertTrue(prefs.getBoolean("dontShowStartupSettingDialog", false));
        assertFalse(startHome().startupSettingDialog.isShowing());
    }

    @Test public void rateShareAndFeedbackOpenTheirLinks() {
        SettingActivity s = openSettings(openDua(startHome()));
        String store = "https://play.google.com/store/apps/details?id=" + s.getPackageName();

        s.rateBtn.performClick();
        Intent rate = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse(store), rate.getData());

        s.shareBtn.performClick();
        Intent chooser = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(store, send.getStringExtra(Intent.EXTRA_TEXT));

        s.feedbackBtn.performClick();
        Intent feedback = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, feedback.getAction());
        assertEquals(Uri.parse(s.getString(R.string.feedback_link)), feedback.getData());
    }

    @Test public void aboutOpensAndClosesAndBackReturnsToDuaScreen() {
        MainActivity main = openDua(startHome());
        SettingActivity s = openSettings(main);
        s.aboutBtn.performClick();
        assertTrue(s.aboutDialog.isShowing());
        s.aboutCloseBtn.performClick();
        assertFalse(s.aboutDialog.isShowing());

        // Back to dua finishes only Settings; the dua screen underneath must not be finishing.
        s.goToDuaBtn.performClick();
        assertTrue(s.isFinishing());
        assertFalse(main.isFinishing());
    }

    @Test public void premiumDialogButtonShowsRewardedAd() {
        openSettings(openDua(startHome()));
        // Posting PremiumModalChangeEvent with setting while Settings is on top must open the
        // shared premium dialog, and watching must use up the ready rewarded ad.
        EventBus.getDefault().post(new PremiumModalChangeEvent("setting"));
        assertTrue(AppHelper.premiumDialog.dialog.isShowing());
        assertTrue(HomeActivity.rewardedAd.isReady());
        AppHelper.watchRewardAdBtn.performClick();
        assertFalse(HomeActivity.rewardedAd.isReady());
    }

    @Test public void closedSettingsLeavesTheBusAndTheDuaScreenGetsItsPremiumDialogBack() {
        MainActivity main = openDua(startHome());
        // lastStarted is read before Settings opens, so it holds the dua screen's controller; once
        // Settings is opened it points at the Settings controller instead.
        ActivityController<? extends Activity> duaScreen = TestSupport.lastStarted;
        SettingActivity s = openSettings(main);
        // Replays a return to the dua screen: it is paused and stopped under Settings, Settings is
        // closed, the dua screen restarts, then Settings is torn down and must be off the bus.
        duaScreen.pause().stop();
        s.goToDuaBtn.performClick();
        duaScreen.restart().resume();
        TestSupport.lastStarted.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(s));

        // Opening the background theme choices and tapping the card at position 1 asks for
        // premium; the dialog must be built on main rather than on the destroyed Settings screen.
        main.duaBgThemeBtn.performClick();
        idle(50);
        main.ayatsRecycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cardId).performClick();
        idle(50);
        Dialog premium = (Dialog) AppHelper.premiumDialog.dialog;
        assertTrue(premium.isShowing());
        assertSame(main, ((ContextWrapper) premium.getContext()).getBaseContext());
        AppHelper.watchRewardAdBtn.performClick();
        assertFalse(HomeActivity.rewardedAd.isReady());
    }

    // Rules the jobs rest on.

    @Test public void settingsReopenShowingTheStoredChoices() {
        // Counter at 3 so the quick setting row is shown and its switch can be clicked.
        prefs.edit().putInt("numOfTimesStartupSettingDialogDismissed", 3).commit();
        MainActivity main = openDua(startHome());
        SettingActivity s = openSettings(main);
        CheckBox[] boxes = boxes(s);
        TextView[] previews = previews(s);
        // Fresh defaults: center alignment highlighted, progress 10 (30 sp), switch off and every
        // translation box unchecked with its preview GONE.
        assertEquals(AppHelper.getThemeColor(R.attr.bgMuted, s.centerAlignBtn), s.centerAlignBtn.getBackgroundTintList().getDefaultColor());
        assertEquals(10, s.fontSizeSeekBar.getProgress());
        assertFalse(s.quickSettingSwitch.isChecked());
        for (int i = 0; i < boxes.length; i++) {
            assertFalse(boxes[i].isChecked());
            assertEquals(View.GONE, previews[i].getVisibility());
        }

        s.rightAlignBtn.performClick();
        s.fontSizeSeekBar.setProgress(4);
        s.quickSettingSwitch.performClick();
        for (CheckBox box : boxes) box.performClick();
        s.goToDuaBtn.performClick();

        // The reopened screen must read back every change: right highlighted and center cleared,
        // progress 4 shown as 24 sp, switch on, every box checked and every preview visible.
        s = openSettings(main);
        boxes = boxes(s);
        previews = previews(s);
        assertEquals(AppHelper.getThemeColor(R.attr.bgMuted, s.rightAlignBtn), s.rightAlignBtn.getBackgroundTintList().getDefaultColor());
        assertEquals(Color.parseColor("#00FFFFFF"), s.centerAlignBtn.getBackgroundTintList().getDefaultColor());
        assertEquals(4, s.fontSizeSeekBar.getProgress());
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, s.getResources().getDisplayMetrics()),
                s.fontSizePreview.getTextSize(), 0.01f);
        assertTrue(s.quickSettingSwitch.isChecked());
        for (int i = 0; i < boxes.length; i++) {
            assertTrue(boxes[i].isChecked());
            assertEquals(View.VISIBLE, previews[i].getVisibility());
        }
    }

    /**
     * The quick setting row and its text are read when Settings opens: GONE at 2 dismissals,
     * VISIBLE at 3.
     */
    @Test public void quickSettingRowHiddenBelowThreeStartupDismissalsShownFromThree() {
        prefs.edit().putInt("numOfTimesStartupSettingDialogDismissed", 2).commit();
        MainActivity main = openDua(startHome());
        SettingActivity s = openSettings(main);
        assertEquals(View.GONE, s.quickSettingParent.getVisibility());
        assertEquals(View.GONE, s.quickSettingTxt.getVisibility());
        s.goToDuaBtn.performClick();

        prefs.edit().putInt("numOfTimesStartupSettingDialogDismissed", 3).commit();
        s = openSettings(main);
        assertEquals(View.VISIBLE, s.quickSettingParent.getVisibility());
        assertEquals(View.VISIBLE, s.quickSettingTxt.getVisibility());
    }

    /**
     * +night turns on night mode, so the default system_default_theme must resolve to the dark
     * style on both screens.
     */
    @Config(qualifiers = "+night")
    @Test public void systemDefaultThemeFollowsNightMode() {
        MainActivity main = openDua(startHome());
        SettingActivity s = openSettings(main);
        assertTrue(s.themeSystemDefaultRadioButton.isChecked());
        int dark = muted(R.style.Theme_MyApplication_dark);
        assertEquals(dark, AppHelper.getThemeColor(R.attr.bgMuted, s.goToDuaBtn));
        assertEquals(dark, AppHelper.getThemeColor(R.attr.bgMuted, main.getWindow().getDecorView()));
    }

    // Steps.

    private static MainActivity openDua(HomeActivity home) {
        // idle(1500) gives the click time to start the dua screen before follow picks up the
        // started activity.
        home.goToDuaButton.performClick();
        idle(1500);
        return follow(home, MainActivity.class);
    }

    private static SettingActivity openSettings(MainActivity main) {
        ArrayList<View> found = new ArrayList<>();
        // The Settings control is found by its content description rather than by id, and the
        // first match is clicked.
        main.getWindow().getDecorView().findViewsWithText(found, "Settings", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        idle(1500);
        return follow(main, SettingActivity.class);
    }

    private static MainActivity currentDuaScreen() {
        // The recycler's context is the activity that built it, so this returns whichever dua
        // screen is current.
        return (MainActivity) AdSessionState.getInstance().recyclerView.getContext();
    }

    // A regular ayat row of the dua list (not header, info, divider, Arabic-only or Quran-font) as drawn now.
    // The screen is tall enough for the whole list to be drawn from the start, so a row only changes if the list rebinds it.
    private static View ayatRow() {
        idle(100);
        RecyclerView list = AdSessionState.getInstance().recyclerView;
        ArrayList<?> items = ((AyatListAdapter) list.getAdapter()).items;
        for (int i = 0; i < items.size(); i++) {
            AyatItem it = (AyatItem) items.get(i);
            if (!it.isHeader && !it.isInfo && !it.showDivider && !it.useQuranFont && !Boolean.TRUE.equals(it.arabicOnly)) {
                // A null holder means that row is not bound, which fails the test rather than
                // handing back a view from an earlier bind.
                RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
                assertNotNull("ayat row " + i + " not drawn", row);
                return row.itemView;
            }
        }
        // Reached only when every item in the list is one of the special row kinds.
        throw new AssertionError("no regular ayat row");
    }

    private static View fontRow(SettingActivity s, int i) {
        // Works only for bound positions; an unbound one gives a null holder and a
        // NullPointerException.
        return s.fontFamiliesRecView.findViewHolderForAdapterPosition(i).itemView;
    }

    private static RadioButton radio(SettingActivity s, String theme) {
        // Any name other than dark or white maps to the system default radio.
        return theme.equals("dark") ? s.themeDarkRadioButton
                : theme.equals("white") ? s.themeLightRadioButton : s.themeSystemDefaultRadioButton;
    }

    private static int muted(int style) {
        // Resolves bgMuted on a throwaway View whose context wraps the application in the given
        // style, giving the colour a screen in that theme should show.
        return AppHelper.getThemeColor(R.attr.bgMuted, new View(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), style)));
    }

    private static CheckBox[] boxes(SettingActivity s) {
        // Lists the seven translation boxes in the same order as previews(), so index i of one
        // matches index i of the other.
        return new CheckBox[]{s.engTranslationCheckBox, s.engTransliterationCheckBox, s.urduTranslationCheckBox,
                s.hindiTranslationCheckBox, s.hindiTransliterationCheckBox, s.persianTranslationCheckBox, s.urduHindiRomanCheckBox};
    }

    private static TextView[] previews(SettingActivity s) {
        return new TextView[]{s.engTranslationPreviewTxt, s.engTransliterationPreviewTxt, s.urduTranslationPreviewTxt,
                s.hindiTranslationPreviewTxt, s.hindiTransliterationPreviewTxt, s.persianTranslationPreviewTxt, s.urduHindiRomanPreviewTxt};
    }
}
