/*
 * Robolectric tests of the dua screen, MainActivity, opened from HomeActivity's dua button. They
 * check the ayat list built from the shipped dua.json asset and how each kind of row binds. They
 * also cover the recitation player's seeking, highlighting and end handling through the shared
 * AdSessionState, the small counter, the theme sheet with and without premium, the scroll-driven
 * menu and the expired free-premium dialog. Row positions map to player times from that asset: row
 * 4 starts at 5000 ms, row 5 at 8000 ms, row 6 at 11000 ms, and row 10 is reached at 19000 ms.
 */
package ixvinex.soft.islamic.duaeistikhara;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.media3.common.Player;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.ui.components.AyatListAdapter;

import helpers.AppHelper;
import ixvinex.soft.islamic.duaeistikhara.util.AdSessionState;

@RunWith(RobolectricTestRunner.class)
public class DuaScreenTest {
    // Rows of the shipped dua.json: 0 header, 1 info, 4..7 plain ayat rows, 8 divider, 9 Arabic-only, 10 header.
    private static final int HEADER = 0, INFO = 1, AYAT = 4, DIVIDER = 8, ARABIC_ONLY = 9, LAST = 10;

    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    private MainActivity openDua() {
        home = TestSupport.startHome();
        home.goToDuaButton.performClick();
        return TestSupport.follow(home, MainActivity.class);
    }

    private static View row(int position) {
        // Scrolling and 50 ms of idling lay the row out first, since
        // findViewHolderForAdapterPosition returns null for a position that is not laid out.
        RecyclerView list = AdSessionState.getInstance().recyclerView;
        list.scrollToPosition(position);
        TestSupport.idle(50);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int imageOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static void playUntil(long ms) throws InterruptedException {
        // Waits up to 10 s for the player to be playing at or past ms, then lets 600 ms more of
        // looper time pass before the UI is checked.
        assertTrue(TestSupport.idleUntil(10000, () -> AdSessionState.player.isPlaying()
                && AdSessionState.player.getCurrentPosition() >= ms));
        TestSupport.idle(600);
    }

    @Test
    public void ayatListIsBuiltOnceFromDuaJsonAndShowsEachKindOfRow() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Turns on the English translation and sets font size 26 and right alignment, which the
        // ayat row checks below rely on.
        app.getSharedPreferences("APP_SETTING_PREFS", 0).edit().putBoolean("showEngTranslation", true)
                .putInt("fontSize", 26).putString("textAlign", "right").commit();
        String json;
        try (InputStream in = app.getAssets().open("dua.json")) {
            // The expected row count is read from the asset rather than written as a number.
            json = new String(in.readAllBytes(), "UTF-8");
        }
        int rows = new JSONArray(json).length();
        MainActivity main = openDua();
        assertEquals(rows, AdSessionState.getInstance().ayatListAdapter.getItemCount());

        View header = row(HEADER);
        assertEquals("Read More...", text(header, R.id.readMoreTxt));
        // Tapping the header expands it: its link then reads Hide and the body may show up to 100
        // lines.
        header.findViewById(R.id.headParent).performClick();
        TestSupport.idle(50);
        assertEquals("Hide", text(row(HEADER), R.id.readMoreTxt));
        assertEquals(100, ((TextView) row(HEADER).findViewById(R.id.bodyTxt)).getMaxLines());

        View info = row(INFO);
        assertEquals(View.VISIBLE, info.findViewById(R.id.infoParent).getVisibility());
        // An info row shows its info block and hides the ayat block.
        assertEquals(View.GONE, info.findViewById(R.id.parent).getVisibility());

        View ayat = row(AYAT);
        TextView arabic = ayat.findViewById(R.id.ayatName);
        assertEquals(View.VISIBLE, ayat.findViewById(R.id.ayatEngTranslation).getVisibility());
        assertEquals(View.GONE, ayat.findViewById(R.id.urduTranslation).getVisibility());
        // A size of 26 is applied in sp, so the pixel size is 26 times scaledDensity.
        assertEquals(26 * main.getResources().getDisplayMetrics().scaledDensity, arabic.getTextSize(), 0.01);
        // The stored "right" alignment is expected to give START gravity on the Arabic text.
        assertEquals(Gravity.START, arabic.getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
        assertSame(ResourcesCompat.getFont(main, R.font.quran_majeed), arabic.getTypeface());

        View divider = row(DIVIDER);
        assertEquals(View.VISIBLE, divider.findViewById(R.id.lineDivider).getVisibility());
        assertEquals(View.GONE, divider.findViewById(R.id.ayatName).getVisibility());

        // Recreating the screen must not add the rows a second time, so the count stays the
        // asset's length.
        TestSupport.lastStarted.recreate();
        TestSupport.idle(50);
        assertEquals(rows, AdSessionState.getInstance().ayatListAdapter.getItemCount());
    }

    @Test
    public void infoAndAyatRowsAtEitherEndOfTheListBind() {
        openDua();
        AyatListAdapter adapter = AdSessionState.getInstance().ayatListAdapter;
        ArrayList all = AdSessionState.history;
        // A run of info rows from the first row to the last one.
        adapter.items = new ArrayList<>(List.of(all.get(INFO), all.get(INFO + 1)));
        adapter.notifyDataSetChanged();
        assertEquals(30, row(0).findViewById(R.id.infoTxt).getPaddingTop());
        assertEquals(30, row(1).findViewById(R.id.infoTxt).getPaddingBottom());
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.borderTop).getVisibility());
        // A plain ayat row last.
        adapter.items = new ArrayList<>(List.of(all.get(INFO), all.get(AYAT)));
        adapter.notifyDataSetChanged();
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.borderTop).getVisibility());
    }

    @Test
    public void recitationPlaysHighlightsTheAyatReachedAndPauses() throws Exception {
        MainActivity main = openDua();
        main.playOrPauseBtn.performClick();
        // 5200 ms lies inside row 4's span, which runs from 5000 ms to row 5's start at 8000 ms,
        // so row 4 is active and drawn white while row 5 is not.
        playUntil(5200);
        assertEquals(R.drawable.ic_pause, imageOf(main.playOrPauseIcon));
        // The screen is kept on while playing, and the flag is cleared on pause.
        assertNotEquals(0, main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertEquals(AYAT, AdSessionState.activeAyat.position.intValue());
        assertEquals(0xFFFFFFFF, ((TextView) row(AYAT).findViewById(R.id.ayatName)).getCurrentTextColor());
        assertNotEquals(0xFFFFFFFF, ((TextView) row(AYAT + 1).findViewById(R.id.ayatName)).getCurrentTextColor());

        main.playOrPauseBtn.performClick();
        TestSupport.idle(50);
        assertFalse(AdSessionState.player.isPlaying());
        assertEquals(R.drawable.ic_play_arrow, imageOf(main.playOrPauseIcon));
        assertEquals(0, main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void tappingAnAyatAndRewindOrForwardMakeItActiveAndSeek() {
        MainActivity main = openDua();
        // Tapping row 5 makes it active and seeks to its start, 8000 ms, within 100 ms.
        row(AYAT + 1).findViewById(R.id.parent).performClick();
        TestSupport.idle(50);
        assertEquals(AYAT + 1, AdSessionState.activeAyat.position.intValue());
        assertEquals(8000, AdSessionState.player.getCurrentPosition(), 100);

        // Forward steps to row 6 at 11000 ms, and the two rewinds step back one row each to row 4
        // at 5000 ms.
        main.ayatForwardBtn.performClick();
        TestSupport.idle(50);
        assertEquals(AYAT + 2, AdSessionState.activeAyat.position.intValue());
        assertEquals(11000, AdSessionState.player.getCurrentPosition(), 100);

        main.ayatRewindBtn.performClick();
        main.ayatRewindBtn.performClick();
        TestSupport.idle(50);
        assertEquals(AYAT, AdSessionState.activeAyat.position.intValue());
        assertEquals(5000, AdSessionState.player.getCurrentPosition(), 100);
    }

    @Test
    public void nextOnTheLastRowStaysThere() {
        MainActivity main = openDua();
        row(AYAT + 3).findViewById(R.id.parent).performClick();
        // Four forward presses from row 7 end on row 10, the last row, at 19000 ms, and presses
        // past the end leave it there.
        for (int i = 0; i < 4; i++) main.ayatForwardBtn.performClick();
        TestSupport.idle(50);
        assertEquals(LAST, AdSessionState.activeAyat.position.intValue());
        assertEquals(19000, AdSessionState.player.getCurrentPosition(), 100);
    }

    @Test
    public void tappingARowThatIsNotTappableKeepsTheActiveAyat() {
        openDua();
        // Visiting row 9 and then row 0 first means row 9 is later bound into a reused view.
        row(ARABIC_ONLY);
        row(HEADER);
        row(AYAT + 1).findViewById(R.id.parent).performClick();
        // The Arabic-only row is drawn now in a row that showed a tappable one.
        row(ARABIC_ONLY).findViewById(R.id.parent).performClick();
        TestSupport.idle(50);
        // The tap on row 9 changes neither the active row nor the position, which stay at row 5
        // and 8000 ms.
        assertEquals(AYAT + 1, AdSessionState.activeAyat.position.intValue());
        assertEquals(8000, AdSessionState.player.getCurrentPosition(), 100);
    }

    @Test
    public void endOfRecitationResetsThePlayerAndTheActiveAyat() throws Exception {
        MainActivity main = openDua();
        // Seeks near the end so the recitation finishes within the 15 s wait.
        AdSessionState.player.seekTo(18000);
        main.playOrPauseBtn.performClick();
        assertTrue(TestSupport.idleUntil(10000, () -> AdSessionState.player.isPlaying()));
        assertTrue(TestSupport.idleUntil(15000, () -> !AdSessionState.player.isPlaying()));
        TestSupport.idle(50);
        // At the end the player is back at 0, no row is active (-1) and the play icon shows.
        assertEquals(0, AdSessionState.player.getCurrentPosition());
        assertEquals(-1, AdSessionState.activeAyat.position.intValue());
        assertEquals(R.drawable.ic_play_arrow, imageOf(main.playOrPauseIcon));
    }

    @Test
    public void playerKeptAcrossRecreationKeepsPlaying() throws Exception {
        MainActivity main = openDua();
        main.playOrPauseBtn.performClick();
        playUntil(1000);
        Player player = AdSessionState.player;
        // recreate returns the controller, and get gives the new activity instance.
        MainActivity recreated = (MainActivity) TestSupport.lastStarted.recreate().get();
        TestSupport.idle(50);
        assertNotSame(main, recreated);
        // The player lives in AdSessionState, so the new screen reuses the same instance and it
        // keeps playing.
        assertSame(player, AdSessionState.player);
        assertTrue(player.isPlaying());
        assertEquals(R.drawable.ic_pause, imageOf(recreated.playOrPauseIcon));
        // Only the screen showing now handles the end of the recitation.
        player.seekTo(19500);
        assertTrue(TestSupport.idleUntil(15000, () -> imageOf(recreated.playOrPauseIcon) == R.drawable.ic_play_arrow));
        assertEquals(0, player.getCurrentPosition());
        assertEquals(R.drawable.ic_pause, imageOf(main.playOrPauseIcon));
    }

    @Test
    public void smallCounterShowsCountsResetsAndHides() {
        MainActivity main = openDua();
        main.showCounterBtn.performClick();
        TestSupport.idle(500);
        // After 500 ms the counter has slid in to translation 0 and the menu has moved up by
        // exactly the counter's height.
        assertEquals(0, main.counterBody.getTranslationY(), 0.1);
        assertEquals(-main.counterBody.getHeight(), main.duaMenuContent.getTranslationY(), 0.1);

        main.incCounterBtn.performClick();
        main.incCounterBtn.performClick();
        main.incCounterBtn.performClick();
        main.decCounterBtn.performClick();
        // Three increments and one decrement give 2, shown with two digits.
        assertEquals("02", main.counterText.getText().toString());

        main.resetCounterBtn.performClick();
        assertTrue(main.counterResetDialog.isShowing());
        main.resetConfirmBtn.performClick();
        assertFalse(main.counterResetDialog.isShowing());
        assertEquals("00", main.counterText.getText().toString());
        // Decrementing at 0 keeps 00, so the count does not go below zero.
        main.decCounterBtn.performClick();
        assertEquals("00", main.counterText.getText().toString());

        main.hideCounterBtn.performClick();
        TestSupport.idle(500);
        // Hiding slides the counter down to 500 and the menu back to 0.
        assertEquals(500, main.counterBody.getTranslationY(), 0.1);
        assertEquals(0, main.duaMenuContent.getTranslationY(), 0.1);
    }

    private static View themeRow(MainActivity main, int position) {
        // Opens the theme sheet on every call and expects it to be showing before returning the
        // laid-out theme row.
        main.duaBgThemeBtn.performClick();
        TestSupport.idle(50);
        assertTrue(main.duaThemeSheet.isShowing());
        return main.ayatsRecycler.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void anUnlockedThemeChangesTheBackgroundMovesTheCheckAndStaysChosen() {
        // A grant stamped now makes premium active, so row 1 is unlocked.
        RuntimeEnvironment.getApplication().getSharedPreferences("Premium", 0).edit()
                .putLong("freePremiumTime", System.currentTimeMillis()).commit();
        MainActivity main = openDua();
        assertEquals(View.GONE, main.duaBgImage.getVisibility());
        themeRow(main, 1).findViewById(R.id.cardId).performClick();
        TestSupport.idle(50);
        assertEquals(View.VISIBLE, main.duaBgImage.getVisibility());
        assertEquals(R.drawable.background1, imageOf(main.duaBgImage));
        View chosen = main.ayatsRecycler.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, chosen.findViewById(R.id.checkIcon).getVisibility());
        assertEquals(R.drawable.ic_baseline_check_24, imageOf(chosen.findViewById(R.id.checkIcon)));
        View before = main.ayatsRecycler.findViewHolderForAdapterPosition(0).itemView;
        // The previous choice, row 0, hides its check icon as INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, before.findViewById(R.id.checkIcon).getVisibility());

        main.finish();
        home.goToDuaButton.performClick();
        TestSupport.idle(1100);
        MainActivity again = TestSupport.follow(home, MainActivity.class);
        // The chosen background is restored on a fresh dua screen.
        assertEquals(View.VISIBLE, again.duaBgImage.getVisibility());
        assertEquals(R.drawable.background1, imageOf(again.duaBgImage));
    }

    @Test
    public void aLockedThemeOpensThePremiumDialogWhoseButtonAsksForTheRewardedAd() {
        MainActivity main = openDua();
        themeRow(main, 1).findViewById(R.id.cardId).performClick();
        TestSupport.idle(50);
        // Without premium, the tap leaves the background hidden and opens the premium dialog
        // instead.
        assertEquals(View.GONE, main.duaBgImage.getVisibility());
        assertTrue(AppHelper.premiumDialog.dialog.isShowing());
        assertTrue(HomeActivity.rewardedAd.isReady());
        AppHelper.watchRewardAdBtn.performClick();
        // The dialog's watch button shows the rewarded ad, so the ad is no longer ready.
        assertFalse(HomeActivity.rewardedAd.isReady());
    }

    @Test
    public void miniMenuSlidesWithScrollingAndHomeAndSettingsButtonsLeave() {
        MainActivity main = openDua();
        TestSupport.idle(1600);
        RecyclerView list = AdSessionState.getInstance().recyclerView;
        // Scrolling down 200 px moves the menu to 500, and scrolling back up 100 px returns it to
        // 0.
        list.scrollBy(0, 200);
        TestSupport.idle(500);
        assertEquals(500, main.duaMenuContent.getTranslationY(), 0.1);
        list.scrollBy(0, -100);
        TestSupport.idle(500);
        assertEquals(0, main.duaMenuContent.getTranslationY(), 0.1);

        ArrayList<View> found = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(found, "Settings", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        TestSupport.idle(1100);
        // The settings button starts SettingActivity from the dua screen after 1100 ms of idling.
        TestSupport.follow(main, SettingActivity.class);

        main.goToHomeBtn.performClick();
        // The home button finishes the dua screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void expiredFreePremiumShowsItsDialogOnce() {
        RuntimeEnvironment.getApplication().getSharedPreferences("Premium", 0).edit()
                .putString("freePremiumEnabledString", "yes").commit();
        MainActivity main = openDua();
        TestSupport.idle(200);
        assertTrue(main.freePremiumDialog.isShowing());
        assertEquals(View.VISIBLE, main.expiredWatchAdBtn.getVisibility());
        main.freePremiumDialog.dismiss();
        main.finish();

        home.goToDuaButton.performClick();
        TestSupport.idle(1100);
        MainActivity again = TestSupport.follow(home, MainActivity.class);
        TestSupport.idle(200);
        // Opened again after the dialog was dismissed, the screen does not show it a second time.
        assertFalse(again.freePremiumDialog.isShowing());
    }
}
