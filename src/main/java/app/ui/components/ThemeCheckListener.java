/*
 * Listener for the three theme radio buttons on SettingActivity. When a button becomes checked, it
 * posts a ThemeChangeEvent whose themeName is chosen by code. Unchecking returns early, so
 * switching radios posts one event.
 */
package app.ui.components;

import android.widget.CompoundButton;

import org.greenrobot.eventbus.EventBus;

import events.ThemeChangeEvent;
import ixvinex.soft.islamic.duaeistikhara.SettingActivity;

// Theme radios of SettingActivity: 0 system default, 1 light, 2 dark.
public final class ThemeCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingActivity activity;
    public final String themeName;
    public final int code;

    public ThemeCheckListener(SettingActivity activity, String themeName, int code) { this.activity = activity; this.themeName = themeName; this.code = code; }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (!isChecked) {
            return;
        }
        // A new event is built per change, unlike the reused events of DontShowAgainListener.
        ThemeChangeEvent event = new ThemeChangeEvent();
        switch (code) {
            case 0:
                event.themeName = "system_default_theme";
                break;
            case 1:
                event.themeName = "white";
                break;
            // Any code other than 0 or 1, not only 2, maps to "dark".
            default:
                event.themeName = "dark";
                break;
        }
        EventBus.getDefault().post(event);
    }
}
