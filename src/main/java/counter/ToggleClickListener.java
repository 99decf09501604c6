/*
 * Turns a button tap into one counter preference change. AdSessionState.load is called first. The
 * chosen flag is then inverted and written both to the static field and to HomeActivity.prefs
 * under the same name, and the icon is set from the new value. Codes other than 0, 1 and 2 only
 * run load.
 */
package counter;

import android.view.View;
import android.widget.ImageView;

import ixvinex.soft.islamic.duaeistikhara.HomeActivity;
import ixvinex.soft.islamic.duaeistikhara.R;
import ixvinex.soft.islamic.duaeistikhara.util.AdSessionState;

// Counter toggles: 0 lock, 1 vibration, 2 sound. Each flips its flag, stores it and swaps the icon.
public final class ToggleClickListener implements View.OnClickListener {
    public final CounterController controller;
    public final ImageView icon;
    public final int code;

    public ToggleClickListener(CounterController controller, ImageView icon, int code) {
        this.controller = controller;
        this.icon = icon;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        AdSessionState.load();
        boolean on;
        switch (code) {
            case 0:
                on = !AdSessionState.lockEnabled;
                AdSessionState.lockEnabled = on;
                HomeActivity.prefs.edit().putBoolean("lockEnabled", on).apply();
                icon.setImageResource(on ? R.drawable.ic_baseline_lock_24 : R.drawable.ic_lock_open);
                // Only the lock toggle changes other views: on hides the take-away and reset
                // buttons, off shows them.
                controller.setLocked(on);
                return;
            case 1:
                on = !AdSessionState.vibrate;
                AdSessionState.vibrate = on;
                // refreshCounter reads AdSessionState.vibrate, so the new setting applies from the
                // next step.
                HomeActivity.prefs.edit().putBoolean("vibrate", on).apply();
                icon.setImageResource(on ? R.drawable.ic_vibration : R.drawable.ic_vibration_disabled);
                return;
            case 2:
                on = !AdSessionState.soundEnabled;
                AdSessionState.soundEnabled = on;
                HomeActivity.prefs.edit().putBoolean("soundEnabled", on).apply();
                icon.setImageResource(on ? R.drawable.ic_volume : R.drawable.ic_volume_off);
                return;
        }
    }
}
