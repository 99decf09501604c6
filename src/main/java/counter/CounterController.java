/*
 * Shows the tasbeeh count from AdSessionState.counterValue in a number text, two count/limit texts
 * and a progress bar whose maximum is the zikar limit. refreshCounter saves and draws a change,
 * with optional vibration and click sound. onZikarChanged redraws for a newly selected zikar once
 * this object is registered on EventBus. Every view and context field must be assigned before
 * either method runs.
 */
package counter;

import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.Subscribe;

import app.ui.components.ItemListAdapter;
import events.ZikarChangedEvent;
import ixvinex.soft.islamic.duaeistikhara.HomeActivity;
import ixvinex.soft.islamic.duaeistikhara.util.AdSessionState;

// The tasbeeh counter: stores the count in HomeActivity.prefs and draws it.
public final class CounterController {
    public ProgressBar progressBar;
    public TextView totalCounterText;
    public TextView counterText;
    public TextView zikarLimitText;
    public Context context;
    public RelativeLayout resetCounterBtn;
    public RelativeLayout decCounterBtn;
    public ItemListAdapter zikarAdapter;

    /**
     * Adds one to AdSessionState.counterValue, stores it and redraws; callers that want another
     * count set counterValue to one less first.
     */
    public void refreshCounter(boolean feedback) {
        // Example: counterValue 32 becomes 33, which is stored under "counterValue" and drawn as
        // 33 and 33/limit.
        int count = AdSessionState.counterValue + 1;
        AdSessionState.counterValue = count;
        HomeActivity.prefs.edit().putInt("counterValue", count).apply();
        draw(count, zikarAdapter.findSelectedZikar().limit);
        if (feedback) {
            if (Boolean.TRUE.equals(AdSessionState.vibrate)) {
                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null) vibrator.vibrate(50);
            }
            if (Boolean.TRUE.equals(AdSessionState.soundEnabled)) {
                AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                if (audio != null) audio.playSoundEffect(AudioManager.FX_KEY_CLICK);
            }
        }
    }

    // A locked counter can only go up: take-away and reset are hidden.
    public void setLocked(boolean locked) {
        int visibility = locked ? View.GONE : View.VISIBLE;
        decCounterBtn.setVisibility(visibility);
        resetCounterBtn.setVisibility(visibility);
    }

    @Subscribe
    public void onZikarChanged(ZikarChangedEvent e) {
        // Reloads state, then uses the event item's limit instead of asking the adapter.
        AdSessionState.load();
        draw(AdSessionState.counterValue, e.item.limit);
    }

    private void draw(int count, int limit) {
        // A bare int would be read as a string resource id.
        counterText.setText("" + count);
        totalCounterText.setText(count + "/" + limit);
        zikarLimitText.setText(count + "/" + limit);
        // Max is set before progress, so the progress is clamped against the new limit rather than
        // the old one.
        progressBar.setMax(limit);
        progressBar.setProgress(count);
    }
}
