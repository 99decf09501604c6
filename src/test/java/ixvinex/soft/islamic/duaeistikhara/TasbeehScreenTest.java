/*
 * Drives TasbeehActivity the way a user would, opening it from HomeActivity's tasbeeh button after
 * TestSupport.reset. Each test seeds SharedPreferences first: "MyPref" holds the counter and
 * toggles, "APP_SETTING_PREFS" the zikar list and theme, and "Premium" the free-premium time. It
 * then clicks views and checks both the widgets and what was written back. The stored zikar list
 * is read back by parsing its JSON with Gson, so the checks cover persisted state and not only the
 * adapter. Clicks that post work are followed by TestSupport.idle so the main looper runs that
 * work before anything is asserted.
 */
package ixvinex.soft.islamic.duaeistikhara;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Vibrator;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.components.CounterThemeViewHolder;
import app.ui.components.EditableViewHolder;
import helpers.AppHelper;
import ixvinex.soft.islamic.duaeistikhara.util.AdSessionState;
import models.ItemEntry;

@RunWith(RobolectricTestRunner.class)
public class TasbeehScreenTest {
    // Entry 0 is the "add zikar" card; k1 is selected by default (the entry at index 1).
    private static final String ZIKARS = "[{\"key\":\"x\",\"text\":\" \",\"limit\":5,\"addCard\":true},"
            + "{\"key\":\"k1\",\"text\":\"One\",\"limit\":10,\"addCard\":false},"
            + "{\"key\":\"k2\",\"text\":\"Two\",\"limit\":20,\"addCard\":false},"
            + "{\"key\":\"k3\",\"text\":\"Three\",\"limit\":30,\"addCard\":false}]";

    /**
     * Set by open() and reused by reopen() to tap the same Home screen again, so reopen must only
     * be called after open.
     */
    private HomeActivity home;

    /**
     * Clears the app's static session fields, the default EventBus and the rewarded-ad instances;
     * without it a selection, dialog or registration from an earlier test would carry over.
     */
    @Before public void setUp() throws Exception { TestSupport.reset(); }

    private static SharedPreferences prefs(String name) {
        // Mode 0 is MODE_PRIVATE; the test reads and writes the same named files the app uses.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    private TasbeehActivity open() {
        home = TestSupport.startHome();
        home.tasbeehButton.performClick();
        // Lets the click's posted work run before follow looks for the started intent; follow
        // throws an AssertionError if the next started activity is not TasbeehActivity.
        TestSupport.idle(10);
        return TestSupport.follow(home, TasbeehActivity.class);
    }

    // Closes the screen and opens it again from Home (this tap shows the interstitial first).
    private TasbeehActivity reopen(TasbeehActivity t) {
        t.hideCounterBodyBtn.performClick();
        assertTrue(t.isFinishing());
        // lastStarted is the controller follow() built for the current screen, so the old instance
        // goes through its full teardown before a new one is built;
        // aClosedScreenNoLongerHandlesEvents depends on this.
        TestSupport.lastStarted.pause().stop().destroy();
        home.tasbeehButton.performClick();
        // 1500 ms is longer than the ad's SHOWN_MS of 1000 ms, so both the display callback and
        // the hide callback have run before follow looks for the started activity.
        TestSupport.idle(1500);
        return TestSupport.follow(home, TasbeehActivity.class);
    }

    private TasbeehActivity openWithZikars(String json) {
        // commit() writes synchronously, so the list is in place when the activity reads its
        // settings on creation.
        prefs("APP_SETTING_PREFS").edit().putString("zikars", json).commit();
        return open();
    }

    private static void openList(TasbeehActivity t) {
        t.zikarParentCard.performClick();
        TestSupport.idle(10);
        // row() only finds holders the RecyclerView has laid out, so rows are read only while this
        // dialog is showing.
        assertTrue(t.zikarListDialog.isShowing());
    }

    private static EditableViewHolder row(TasbeehActivity t, int i) {
        // Returns null when no holder is bound at position i; a caller then fails with a
        // NullPointerException on the first field it reads.
        return (EditableViewHolder) t.zikarsRecView.findViewHolderForAdapterPosition(i);
    }

    private static List<ItemEntry> stored() {
        // A missing "zikars" key parses as "[]" and gives an empty list; Arrays.asList gives a
        // fixed-size view.
        ItemEntry[] a = new Gson().fromJson(prefs("APP_SETTING_PREFS").getString("zikars", "[]"), ItemEntry[].class);
        return Arrays.asList(a);
    }

    private static List<String> storedKeys() {
        List<String> keys = new ArrayList<>();
        for (ItemEntry e : stored()) keys.add(e.key);
        return keys;
    }

    private static ItemEntry storedZikar(String key) {
        // Returns null for an unknown key; callers read .text or .limit directly, so a deleted key
        // fails the test.
        for (ItemEntry e : stored()) if (e.key.equals(key)) return e;
        return null;
    }

    /**
     * Checks one count across five widgets. With count 6 and limit 34, the counter shows "6", both
     * limit texts show "6/34", and the progress bar has max 34 and progress 6.
     */
    private static void assertCount(TasbeehActivity t, int count, int limit) {
        assertEquals("" + count, t.counterText.getText().toString());
        assertEquals(count + "/" + limit, t.zikarLimitText.getText().toString());
        assertEquals(count + "/" + limit, t.totalCounterText.getText().toString());
        assertEquals(limit, t.counterProgressBar.getMax());
        assertEquals(count, t.counterProgressBar.getProgress());
    }

    private static int icon(ImageView v) {
        // Compares the drawable by the resource id it was created from, not by its pixels.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    // ---- 1. counter ----

    @Test public void counterCountsUpDownResetsAndKeepsCountAcrossOpenings() {
        // Seeds the stored count so the test can show the screen starts from the stored value
        // rather than from zero.
        prefs("MyPref").edit().putInt("counterValue", 5).commit();
        TasbeehActivity t = open();
        assertCount(t, 5, 34); // default zikar: limit 34

        t.incCounterBtn.performClick();
        t.incCounterBtn.performClick();
        t.decCounterBtn.performClick();
        // 5 + 1 + 1 - 1 = 6.
        assertCount(t, 6, 34);
        // The new value is stored as soon as the button is clicked; the -1 default makes the check
        // fail if nothing was written.
        assertEquals(6, prefs("MyPref").getInt("counterValue", -1));

        t.resetCounterBtn.performClick();
        assertTrue(t.resetCounterPromptDialog.isShowing());
        t.resetConfirmBtn.performClick();
        assertFalse(t.resetCounterPromptDialog.isShowing());
        assertCount(t, 0, 34);

        // The count after the reset, 1, must survive closing and reopening the screen.
        t.incCounterBtn.performClick();
        t = reopen(t);
        assertCount(t, 1, 34);
    }

    @Test public void counterRules_minusStopsAtZero_cancelledResetKeepsCount() {
        TasbeehActivity t = open();
        // Minus at zero leaves the count at 0; the -1 default means this check also fails if the
        // key was never written.
        t.decCounterBtn.performClick();
        assertCount(t, 0, 34);
        assertEquals(0, prefs("MyPref").getInt("counterValue", -1));

        t.incCounterBtn.performClick();
        t.resetCounterBtn.performClick();
        t.resetCancelBtn.performClick();
        assertFalse(t.resetCounterPromptDialog.isShowing());
        assertCount(t, 1, 34);
    }

    // ---- 2. toggles ----

    @Test public void togglesFlipIconsAreStoredAndLockHidesMinusAndReset() {
        TasbeehActivity t = open();
        // Defaults with no stored toggles: unlocked, vibration on, sound on, and the minus button
        // visible.
        assertEquals(R.drawable.ic_lock_open, icon(t.lockIcon));
        assertEquals(R.drawable.ic_vibration, icon(t.vibrationIcon));
        assertEquals(R.drawable.ic_volume, icon(t.soundIcon));
        assertEquals(View.VISIBLE, t.decCounterBtn.getVisibility());

        t.lockToggleBtn.performClick();
        t.vibrationToggleBtn.performClick();
        t.soundToggleBtn.performClick();
        assertEquals(R.drawable.ic_baseline_lock_24, icon(t.lockIcon));
        assertEquals(R.drawable.ic_vibration_disabled, icon(t.vibrationIcon));
        assertEquals(R.drawable.ic_volume_off, icon(t.soundIcon));
        assertEquals(View.GONE, t.decCounterBtn.getVisibility());
        assertEquals(View.GONE, t.resetCounterBtn.getVisibility());
        SharedPreferences p = prefs("MyPref");
        // Each getBoolean default is the opposite of the expected value, so a key that was never
        // written fails the check.
        assertTrue(p.getBoolean("lockEnabled", false));
        assertFalse(p.getBoolean("vibrate", true));
        assertFalse(p.getBoolean("soundEnabled", true));

        // The stored state comes back with the screen, and each toggle flips back.
        t = reopen(t);
        assertEquals(R.drawable.ic_baseline_lock_24, icon(t.lockIcon));
        assertEquals(R.drawable.ic_vibration_disabled, icon(t.vibrationIcon));
        assertEquals(R.drawable.ic_volume_off, icon(t.soundIcon));
        assertEquals(View.GONE, t.decCounterBtn.getVisibility());
        assertEquals(View.GONE, t.resetCounterBtn.getVisibility());

        t.lockToggleBtn.performClick();
        t.vibrationToggleBtn.performClick();
        t.soundToggleBtn.performClick();
        assertEquals(R.drawable.ic_lock_open, icon(t.lockIcon));
        assertEquals(R.drawable.ic_vibration, icon(t.vibrationIcon));
        assertEquals(R.drawable.ic_volume, icon(t.soundIcon));
        assertEquals(View.VISIBLE, t.decCounterBtn.getVisibility());
        assertEquals(View.VISIBLE, t.resetCounterBtn.getVisibility());
        assertFalse(p.getBoolean("lockEnabled", true));
        assertTrue(p.getBoolean("vibrate", false));
        assertTrue(p.getBoolean("soundEnabled", false));
    }

    // Sound: Robolectric's ShadowAudioManager does not record playSoundEffect, so only the toggle is checked.
    @Test public void countingVibratesOnlyWhenVibrationIsOn() {
        TasbeehActivity t = open();
        ShadowVibrator vibrator =
                shadowOf((Vibrator) t.getSystemService(Context.VIBRATOR_SERVICE));
        t.incCounterBtn.performClick();
        assertTrue(vibrator.isVibrating());
        // Each count vibrates for 50 ms.
        assertEquals(50, vibrator.getMilliseconds());

        // Idling past the 50 ms lets the first vibration end, so the false on the next check comes
        // from the toggle and not from a vibration still running.
        TestSupport.idle(100);
        assertFalse(vibrator.isVibrating());
        t.vibrationToggleBtn.performClick();
        t.incCounterBtn.performClick();
        assertFalse(vibrator.isVibrating());
        // Counting still works with vibration off: two clicks give 2.
        assertCount(t, 2, 34);
    }

    // ---- 3. zikar list ----

    @Test public void zikarListShowsStoredZikarsAndCheckingOneSelectsIt() {
        TasbeehActivity t = openWithZikars(ZIKARS);
        // With ZIKARS stored, k1 at index 1 is selected, so its text is shown.
        assertEquals("One", t.tasbeehText.getText().toString());
        openList(t);
        // All four entries are rows, including the add card at position 0, which shows only its
        // inner card.
        assertEquals(4, t.zikarsRecView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(t, 0).innerCard.getVisibility());
        assertEquals(View.GONE, row(t, 0).outerCard.getVisibility());
        assertEquals("Two", row(t, 2).nameInput.getText().toString());
        assertEquals("20", row(t, 2).valueInput.getText().toString());
        assertTrue(row(t, 1).checkBox.isChecked());
        assertFalse(row(t, 2).checkBox.isChecked());

        // Checking another row selects it, closes the list and shows that zikar with its own limit
        // of 20.
        row(t, 2).checkBox.performClick();
        TestSupport.idle(10);
        assertEquals("k2", AdSessionState.selectedZikr);
        assertFalse(t.zikarListDialog.isShowing());
        assertEquals("Two", t.tasbeehText.getText().toString());
        assertCount(t, 0, 20);

        // After reopening the list, the check mark has moved from k1 to k2.
        openList(t);
        assertFalse(row(t, 1).checkBox.isChecked());
        assertTrue(row(t, 2).checkBox.isChecked());
    }

    @Test public void editingARowInPlaceStoresNameAndLimit() {
        TasbeehActivity t = openWithZikars(ZIKARS);
        openList(t);
        EditableViewHolder r = row(t, 2);
        // Each field is focused before its text is set, as a user would type; the stored entry is
        // read right after setText with no idle, so the write happens during setText.
        r.nameInput.requestFocus();
        r.nameInput.setText("Renamed");
        r.valueInput.requestFocus();
        r.valueInput.setText("12");
        assertEquals("Renamed", storedZikar("k2").text);
        assertEquals(12, storedZikar("k2").limit);
        // The neighbouring zikar k1 keeps its name and limit.
        assertEquals("One", storedZikar("k1").text);
        assertEquals(10, storedZikar("k1").limit);
    }

    @Test public void editedLimitBlankNonNumericOrBelowOneIsStoredAsOne() {
        TasbeehActivity t = openWithZikars(ZIKARS);
        openList(t);
        EditableViewHolder r = row(t, 2);
        r.valueInput.requestFocus();
        for (String bad : new String[]{"0", "", "abc"}) {
            // Resetting to a valid 7 first makes each bad value a real change, so "0", "" and
            // "abc" are each seen to be stored as 1.
            r.valueInput.setText("7");
            assertEquals(7, storedZikar("k2").limit);
            r.valueInput.setText(bad);
            assertEquals("limit '" + bad + "'", 1, storedZikar("k2").limit);
        }
    }

    @Test public void addCardOpensAddDialogWhichAddsZikarUnderFreshKey() {
        TasbeehActivity t = openWithZikars(ZIKARS);
        openList(t);
        // Clicking the add card's inner card opens the add dialog.
        row(t, 0).innerCard.performClick();
        TestSupport.idle(10);
        assertTrue(AppHelper.addZikarDialog.isShowing());

        t.zikarNameEditText.setText("Subhan");
        t.zikarLimitEditText.setText("7");
        t.addZikarConfirmBtn.performClick();
        TestSupport.idle(10);

        assertFalse(AppHelper.addZikarDialog.isShowing());
        assertEquals("Added Successfully", ShadowToast.getTextOfLatestToast());
        List<ItemEntry> z = stored();
        // The new zikar is appended at index 4 after the four seeded ones, under a key of "Zikar_"
        // followed by digits; the key is the failure message.
        assertEquals(5, z.size());
        ItemEntry added = z.get(4);
        assertTrue(added.key, added.key.matches("Zikar_\\d+"));
        assertEquals("Subhan", added.text);
        assertEquals(7, added.limit);
        assertEquals(5, t.zikarsRecView.getAdapter().getItemCount());
    }

    @Test public void addDialogRefusesEmptyNameOrLimitAndStoresBadLimitAsOne() {
        TasbeehActivity t = openWithZikars(ZIKARS);
        openList(t);
        row(t, 0).innerCard.performClick();
        TestSupport.idle(10);

        // The name is left empty first, so the name error is shown inline and as a toast.
        t.zikarLimitEditText.setText("7");
        t.addZikarConfirmBtn.performClick();
        assertEquals("Zikar Name Cannot be Null", t.addZikarErrorText.getText().toString());
        assertEquals(View.VISIBLE, t.addZikarErrorParent.getVisibility());
        assertEquals("Zikar Name Cannot be Null", ShadowToast.getTextOfLatestToast());

        t.zikarNameEditText.setText("Subhan");
        t.zikarLimitEditText.setText("");
        t.addZikarConfirmBtn.performClick();
        assertEquals("Zikar Limit Cannot be Null", t.addZikarErrorText.getText().toString());
        assertEquals("Zikar Limit Cannot be Null", ShadowToast.getTextOfLatestToast());
        // A refused add keeps the dialog open and stores nothing, leaving the 4 seeded entries.
        assertTrue(AppHelper.addZikarDialog.isShowing());
        assertEquals(4, stored().size());

        for (String bad : new String[]{"0", "abc"}) {
            // The dialog is shown again on each pass because a successful add dismisses it.
            AppHelper.addZikarDialog.show();
            t.zikarNameEditText.setText("Bad " + bad);
            t.zikarLimitEditText.setText(bad);
            t.addZikarConfirmBtn.performClick();
            TestSupport.idle(10);
            List<ItemEntry> z = stored();
            assertEquals("Bad " + bad, z.get(z.size() - 1).text);
            assertEquals("limit '" + bad + "'", 1, z.get(z.size() - 1).limit);
        }
        // The inline error row from the refused attempts is hidden once an add succeeds.
        assertEquals(View.GONE, t.addZikarErrorParent.getVisibility());
    }

    @Test public void deletingAFocusedRowAsksAndRemovesIt() {
        TasbeehActivity t = openWithZikars(ZIKARS);
        openList(t);
        // Focusing a field in the row turns the click on its card container into a delete prompt.
        row(t, 3).nameInput.requestFocus();
        row(t, 3).cardContainer.performClick();
        TestSupport.idle(10);
        assertTrue(AppHelper.deleteZikarDialog.isShowing());

        t.confirmDeleteBtn.performClick();
        TestSupport.idle(10);
        assertFalse(AppHelper.deleteZikarDialog.isShowing());
        // Only k3 is removed, and the adapter shrinks from 4 rows to 3.
        assertEquals(Arrays.asList("x", "k1", "k2"), storedKeys());
        assertEquals(3, t.zikarsRecView.getAdapter().getItemCount());
    }

    @Test public void deleteRules_unfocusedRowIgnored_lastZikarCannotBeDeleted() {
        // Only the add card and one real zikar are stored.
        TasbeehActivity t = openWithZikars("[{\"key\":\"x\",\"text\":\" \",\"limit\":5,\"addCard\":true},"
                + "{\"key\":\"k1\",\"text\":\"One\",\"limit\":10,\"addCard\":false}]");
        openList(t);
        // Without a focused field the button is the drag handle: no prompt.
        row(t, 1).cardContainer.performClick();
        TestSupport.idle(10);
        assertFalse(AppHelper.deleteZikarDialog.isShowing());

        row(t, 1).nameInput.requestFocus();
        row(t, 1).cardContainer.performClick();
        TestSupport.idle(10);
        assertTrue(AppHelper.deleteZikarDialog.isShowing());
        t.confirmDeleteBtn.performClick();
        TestSupport.idle(10);
        // The one real zikar is refused with a toast, and both the stored list and the adapter
        // keep their two entries.
        assertEquals("Last Zikar cannot be deleted.", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("x", "k1"), storedKeys());
        assertEquals(2, t.zikarsRecView.getAdapter().getItemCount());
    }

    @Test public void deletingTheSelectedZikarSelectsTheFirstZikarShownWhenTheListCloses() {
        TasbeehActivity t = openWithZikars(ZIKARS);
        // The count is raised to 1 so the test can show it is carried over after the selection
        // changes.
        t.incCounterBtn.performClick();
        openList(t);
        row(t, 1).nameInput.requestFocus(); // k1, the selected one
        row(t, 1).cardContainer.performClick();
        t.confirmDeleteBtn.performClick();
        TestSupport.idle(10);
        assertEquals(Arrays.asList("x", "k2", "k3"), storedKeys());
        // The selection moves to k2, the first real entry after the add card, which is now at
        // position 1.
        assertEquals("k2", AdSessionState.selectedZikr);
        assertTrue(row(t, 1).checkBox.isChecked());

        t.zikarListCloseBtn.performClick();
        TestSupport.idle(10);
        assertEquals("Two", t.tasbeehText.getText().toString());
        // The counter keeps the count of 1 and now uses k2's limit of 20.
        assertCount(t, 1, 20);
    }

    @Test public void afterARecycledRowIsReboundAnEditWritesOnlyToTheZikarItShows() {
        TasbeehActivity t = openWithZikars(ZIKARS);
        openList(t);
        // Deleting k1 shifts the data, so position 2 now shows k3; the edits below must reach k3
        // only.
        row(t, 1).nameInput.requestFocus();
        row(t, 1).cardContainer.performClick();
        t.confirmDeleteBtn.performClick();
        TestSupport.idle(10);
        EditableViewHolder r = row(t, 2);
        r.nameInput.requestFocus();
        r.nameInput.setText("Renamed");
        r.valueInput.requestFocus();
        r.valueInput.setText("12");
        // The expected values trace as x's " " + "Two" + " " + "Renamed" = " Two Renamed"; x and
        // k2 are unchanged.
        assertEquals(" Two Renamed", storedZikar("x").text + storedZikar("k2").text + " " + storedZikar("k3").text);
        assertEquals("5 20 12", storedZikar("x").limit + " " + storedZikar("k2").limit + " " + storedZikar("k3").limit);
    }

    @Test public void editingTheSelectedZikarShowsOnTheCounterWhenTheListIsClosedByBack() {
        TasbeehActivity t = openWithZikars(ZIKARS);
        t.incCounterBtn.performClick();
        openList(t);
        row(t, 1).nameInput.requestFocus();
        row(t, 1).nameInput.setText("Second");
        row(t, 1).valueInput.requestFocus();
        row(t, 1).valueInput.setText("3");
        // The list is closed with back rather than the close button, and the edited name and limit
        // of 3 still reach the counter.
        t.zikarListDialog.onBackPressed();
        TestSupport.idle(10);
        assertEquals("Second", t.tasbeehText.getText().toString());
        assertCount(t, 1, 3);
    }

    @Test public void aClosedScreenNoLongerHandlesEvents() {
        TasbeehActivity t = openWithZikars(ZIKARS);
        openList(t);
        TasbeehActivity again = reopen(t);
        // Neither the closed screen nor its counterController is still registered on the default
        // EventBus.
        assertFalse(EventBus.getDefault().isRegistered(t));
        assertFalse(EventBus.getDefault().isRegistered(t.counterController));
        openList(again);
        row(again, 0).innerCard.performClick();
        TestSupport.idle(10);
        again.zikarNameEditText.setText("Subhan");
        again.zikarLimitEditText.setText("7");
        again.addZikarConfirmBtn.performClick();
        TestSupport.idle(10);
        // A single toast shows the add was handled once, by the new screen only; the stored list
        // grows from 4 to 5.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(5, stored().size());
    }

    @Test public void draggingARowStoresTheNewOrder() throws Exception {
        TasbeehActivity t = openWithZikars(ZIKARS);
        openList(t);
        RecyclerView rv = t.zikarsRecView;
        // ItemTouchHelper's callback is read from its private mCallback field; the helper is the
        // RecyclerView's first item decoration, and calling onMove directly performs a drag
        // without touch events.
        Field f = ItemTouchHelper.class.getDeclaredField("mCallback");
        f.setAccessible(true);
        ItemTouchHelper.Callback callback = (ItemTouchHelper.Callback) f.get(rv.getItemDecorationAt(0));

        // Moving k1 from position 1 to position 3 stores the order x, k2, k3, k1, and row 3 now
        // shows "One".
        assertTrue(callback.onMove(rv, row(t, 1), row(t, 3)));
        TestSupport.idle(10);
        assertEquals(Arrays.asList("x", "k2", "k3", "k1"), storedKeys());
        assertEquals("One", row(t, 3).nameInput.getText().toString());
    }

    @Test public void longPressOnSaveClearsStoredZikarsAndSettings() {
        TasbeehActivity t = openWithZikars(ZIKARS);
        // An unrelated fontSize setting is added to show that the long press clears the whole
        // settings file, not only the zikars.
        prefs("APP_SETTING_PREFS").edit().putInt("fontSize", 40).commit();
        openList(t);
        t.zikarListSaveBtn.performLongClick();
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs("APP_SETTING_PREFS").getAll().isEmpty());
    }

    // ---- 4. counter themes ----

    private static CounterThemeViewHolder openThemes(TasbeehActivity t, int position) {
        t.paletteToggleBtn.performClick();
        TestSupport.idle(10);
        assertTrue(t.counterThemeBottomSheet.isShowing());
        // Six themes are offered; the holder at the given position is returned for its card to be
        // clicked.
        assertEquals(6, t.counterThemesRecView.getAdapter().getItemCount());
        return (CounterThemeViewHolder) t.counterThemesRecView.findViewHolderForAdapterPosition(position);
    }

    private static void makePremium() {
        // Stores the current time under freePremiumTime in "Premium", the state these tests use
        // for a premium user.
        prefs("Premium").edit().putLong("freePremiumTime", System.currentTimeMillis()).commit();
    }

    @Test public void plainCounterThemeRepaintsCounterIsMarkedAndStored() {
        makePremium();
        // Theme position 2 is stored before opening, so the screen starts with the image
        // background visible.
        prefs("APP_SETTING_PREFS").edit().putInt("activeCounterThemePosition", 2).commit();
        TasbeehActivity t = open();
        assertEquals(View.VISIBLE, t.counterBgImage.getVisibility()); // stored image theme

        openThemes(t, 0).cardView.performClick();
        TestSupport.idle(10);
        assertEquals(View.GONE, t.counterBgImage.getVisibility());
        TypedValue bg = new TypedValue();
        // The plain theme paints the counter area with the bgSecondary colour resolved from the
        // activity's theme.
        t.getTheme().resolveAttribute(R.attr.bgSecondary, bg, true);
        assertEquals(bg.data, ((ColorDrawable) t.counterScrollParent.getBackground()).getColor());
        assertEquals(0, prefs("APP_SETTING_PREFS").getInt("activeCounterThemePosition", -1));
        CounterThemeViewHolder first = (CounterThemeViewHolder) t.counterThemesRecView.findViewHolderForAdapterPosition(0);
        // The active theme card gets a stroke width of 7 and a visible check icon.
        assertEquals(7, first.cardView.getStrokeWidth());
        assertEquals(View.VISIBLE, first.checkIcon.getVisibility());
        assertEquals(R.drawable.ic_baseline_check_24, icon(first.checkIcon));
    }

    @Test public void imageCounterThemeShowsItsBackgroundForPremiumUser() {
        makePremium();
        TasbeehActivity t = open();
        assertEquals(View.GONE, t.counterBgImage.getVisibility());

        openThemes(t, 2).cardView.performClick();
        TestSupport.idle(10);
        assertEquals(View.VISIBLE, t.counterBgImage.getVisibility());
        assertEquals(R.drawable.background6, icon(t.counterBgImage));
        // Shifting the colour right by 24 keeps only its alpha byte; 0 means fully transparent, so
        // the background image shows through.
        assertEquals(0, ((ColorDrawable) t.counterScrollParent.getBackground()).getColor() >>> 24);
        assertEquals(2, prefs("APP_SETTING_PREFS").getInt("activeCounterThemePosition", -1));
        assertEquals(7, ((CounterThemeViewHolder) t.counterThemesRecView.findViewHolderForAdapterPosition(2)).cardView.getStrokeWidth());
    }

    @Test public void lockedCounterThemeAsksNonPremiumUserToWatchRewardedAd() {
        TasbeehActivity t = open();
        // Without makePremium, the theme at position 1 opens the premium dialog instead of being
        // applied, and no theme position is stored.
        openThemes(t, 1).cardView.performClick();
        TestSupport.idle(10);
        Dialog premium = (Dialog) AppHelper.premiumDialog.dialog;
        assertTrue(premium.isShowing());
        assertEquals(View.GONE, t.counterBgImage.getVisibility());
        assertFalse(prefs("APP_SETTING_PREFS").contains("activeCounterThemePosition"));

        // The rewarded ad was loaded on the way through Home; showAd clears ready at once, so
        // isReady turning false shows the watch button asked for the ad.
        assertTrue(HomeActivity.rewardedAd.isReady());
        AppHelper.watchRewardAdBtn.performClick();
        assertFalse(HomeActivity.rewardedAd.isReady());
    }
}
