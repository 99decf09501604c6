/*
 * Click handler for MainActivity, where id picks the action: 0 opens the theme sheet, 1 hides the
 * menu and its overlay, 2 and 3 step to the previous and next item of AdSessionState.history, 4
 * and 5 show a rewarded ad, 6 closes the activity with a slide transition, and any other id
 * toggles playback. The stepping cases rewrite the shared AdSessionState.activeAyat in place,
 * scroll the list to the new item, post the state on EventBus and ask MainActivity to schedule an
 * ad check.
 */
package app.ui.components;

import android.view.View;

import java.util.ArrayList;

import models.AyatActiveEvent;
import org.greenrobot.eventbus.EventBus;
import ixvinex.soft.islamic.duaeistikhara.HomeActivity;
import ixvinex.soft.islamic.duaeistikhara.MainActivity;
import ixvinex.soft.islamic.duaeistikhara.R;
import ixvinex.soft.islamic.duaeistikhara.util.AdSessionState;

public final class MainClickListener implements View.OnClickListener {
    public final int id;
    public final MainActivity activity;

    public MainClickListener(MainActivity owner, int id) {
        this.id=id;
        this.activity=owner;
    }

    public void onClick(final View view) {
        switch (id){
            case 0:
                activity.duaThemeSheet.show();
                return;
            case 1:
                activity.duaMenuContent.setVisibility(View.GONE);
                activity.duaMenuOverlay.setVisibility(View.GONE);
                return;
            case 2:
                {
                    // The result of getInstance() is discarded; activeAyat and history are read as
                    // static fields.
                    AdSessionState.getInstance();
                    AyatActiveEvent state = AdSessionState.activeAyat;
                    AdSessionState.getInstance();
                    ArrayList items = AdSessionState.history;
                    if (state != null && state.position.intValue() > 0) {

                        // With position 5 this reads history index 4 and copies its position and
                        // start time into the active state; position 0 fails the check above, so
                        // Previous stops at the first item.
                        AyatItem zikar = (AyatItem) items.get(state.position.intValue() - 1);
                        state.position = zikar.position;
                        state.startMs = zikar.startMs;
                        // manual is true here, while PlaybackScrollRunnable writes false when
                        // playback moves the item.
                        state.manual = true;

                        AdSessionState.getInstance().smoothScroller.setTargetPosition(zikar.position);
                        AdSessionState.getInstance().layoutManager.startSmoothScroll(AdSessionState.getInstance().smoothScroller);
                        EventBus.getDefault().post(state);
                        MainActivity.scheduleAdCheck(activity);

                    }
                    return;
                }
            case 3:
                {
                    AdSessionState.getInstance();
                    AyatActiveEvent state = AdSessionState.activeAyat;
                    AdSessionState.getInstance();
                    ArrayList items = AdSessionState.history;
                    // Position 0 is allowed, but the last item has no position + 1 and get throws
                    // IndexOutOfBoundsException there, so Next stops at the last item.
                    if (state != null && state.position.intValue() > -1 && state.position.intValue() < items.size() - 1) {

                        // With 10 history items, position 8 moves to index 9, while position 9
                        // fails the check and nothing happens.
                        AyatItem zikar = (AyatItem) items.get(state.position.intValue() + 1);
                        state.position = zikar.position;
                        state.startMs = zikar.startMs;
                        state.manual = true;

                        // Unlike Previous, this branch posts the state before starting the scroll.
                        EventBus.getDefault().post(state);
                        AdSessionState.getInstance().smoothScroller.setTargetPosition(zikar.position);
                        AdSessionState.getInstance().layoutManager.startSmoothScroll(AdSessionState.getInstance().smoothScroller);
                        MainActivity.scheduleAdCheck(activity);

                    }
                    return;
                }
            case 4:
                // Ids 4 and 5 do the same thing.
                HomeActivity.showRewardedAd(activity);
                return;
            case 5:
                HomeActivity.showRewardedAd(activity);
                return;
            case 6:
                try {
                    // Any exception from finish or the transition is swallowed, and the click then
                    // does nothing more.
                    activity.finish();
                    activity.overridePendingTransition(R.transition.slide_in_left, R.transition.slide_out_right);
                } catch (Exception e) {
                }
                return;

            default:
                try {
                    AdSessionState.getInstance();
                    // togglePlayback gets false when the shared player is playing and true
                    // otherwise, with true as the second argument in both cases.
                    if (AdSessionState.player.isPlaying()) {
                        activity.togglePlayback(false, true);
                    }
                    else {
                        activity.togglePlayback(true, true);
                    }

                } catch (Exception e) {
                    // Any failure, including a null player, is rethrown unchecked with the
                    // original exception in the message.
                    throw new RuntimeException("PlayOrPause Btn Click Error " + e);
                }
                return;
        }
    }
}
