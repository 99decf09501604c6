/*
 * Polling task that follows audio playback through a list of AyatItem entries, each starting at
 * its startMs. While the shared player plays, each run finds the item whose time span holds the
 * current position, copies it into playState, scrolls the list to it with one of two scrollers and
 * posts playState on EventBus. The run then reposts itself on AdSessionState.handler 500 ms later.
 * A run that finds the player stopped does not repost, so polling ends until this runnable is
 * posted again.
 */
package app.ui.components;

import android.util.Log;

import androidx.recyclerview.widget.LinearSmoothScroller;

import java.util.ArrayList;

import models.AyatActiveEvent;
import org.greenrobot.eventbus.EventBus;
import ixvinex.soft.islamic.duaeistikhara.util.AdSessionState;

public final class PlaybackScrollRunnable implements Runnable {



    public final ArrayList zikarList;
    public final AyatActiveEvent playState;
    /**
     * Declared as LinearSmoothScroller but filled with CenterSmoothScroller instances;
     * fastScroller handles jumps of more than 10 rows.
     */
    public final LinearSmoothScroller fastScroller, slowScroller;

    public PlaybackScrollRunnable(ArrayList zikarList, AyatActiveEvent playState, CenterSmoothScroller fastScroller, CenterSmoothScroller slowScroller) {
        this.zikarList=zikarList;
        this.playState=playState;
        this.fastScroller=fastScroller;
        this.slowScroller=slowScroller;
    }
    private static final String TAG = "TAG";


    public void run() {
        try {
            AdSessionState.getInstance();
            if(AdSessionState.player.isPlaying()) {
                AdSessionState.getInstance();
                long position= AdSessionState.player.getCurrentPosition();
                int i = 0;
                // The loop leaves only through the else branch, after every item has been checked,
                // so a run while playing reposts exactly once.
                while (true) {
                    // Pairs each item with the next; the last item's span runs to the end of the
                    // recitation, and an empty list only reschedules.
                    if (i <= zikarList.size() - 1) {
                        AyatItem currentZikar = (AyatItem) zikarList.get(i);
                        i++;
                        AyatItem nextZikar = i < zikarList.size() ? (AyatItem) zikarList.get(i) : null;
                        // An item's span is inclusive at both ends, so at a boundary both
                        // neighbours match: with items at 0 and 4000 ms, position 4000 matches
                        // both, and they are handled in list order.
                        if (position >= currentZikar.startMs && (nextZikar == null || position <= nextZikar.startMs)) {


                            AdSessionState.getInstance();
                            // Both checks must pass: an item whose startMs or position equals the
                            // active one's is left alone, so a repeated match causes no new scroll
                            // or event.
                            if ((currentZikar.startMs != AdSessionState.activeAyat.startMs))
                                if (currentZikar.position != AdSessionState.activeAyat.position) {


                                    playState.startMs =currentZikar.startMs;
                                    playState.position =currentZikar.position;
                                    playState.manual =false;
                                    // Far jumps use the fast scroller, near ones the slow one
                                    int diff = currentZikar.position - AdSessionState.getInstance().layoutManager.findFirstVisibleItemPosition();
                                    // The condition reduces to an absolute diff above 10, measured
                                    // from the first visible row: target 25 with row 12 first
                                    // visible gives 13 and the fast scroller, while 10 or less
                                    // uses the slow one.
                                    if (diff > 10 && diff > 0 ||
                                            diff < -10 && diff < 0) {
                                        Log.d(TAG, "run: FAST Scroll diff: " + diff);
                                        fastScroller.setTargetPosition(currentZikar.position);
                                        AdSessionState.getInstance().layoutManager.startSmoothScroll(fastScroller);
                                    } else {
                                        Log.d(TAG, "run: SLOW Scroll diff: " + diff);
                                        slowScroller.setTargetPosition(currentZikar.position);
                                        AdSessionState.getInstance().layoutManager.startSmoothScroll(slowScroller);
                                    }

                                    // Posted after the scroll starts, with manual false, unlike
                                    // the true written by the Previous and Next buttons.
                                    EventBus.getDefault().post(playState);
                                    Log.d(TAG, "run: "
                                            + currentZikar.arabicText);
                                }
                        }
                    } else {
                        AdSessionState.getInstance().handler.postDelayed(this, 500);
                        break;
                    }
                }
            }
        }
        catch (Exception exc){
            // Any exception, such as a null player or a null activeAyat, is rethrown unchecked
            // with the original in the message.
            throw new RuntimeException("Failed to Start Runnable isPlaying ExoPlayer"+exc);
        }
    }
}
