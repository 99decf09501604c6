/*
 * Dismiss listener for HomeActivity's settings dialog. It also closes the startup setting dialog,
 * counts dismissals for non-premium users in APP_SETTING_PREFS, and applies a theme change. The
 * theme name given at construction is compared with the one ThemePrefs now holds; if they differ,
 * a ThemeChangeEvent carrying the new name is posted and the activity is recreated.
 */
package app.ui.components;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.util.Objects;

import events.ThemeChangeEvent;
import ixvinex.soft.islamic.duaeistikhara.util.PremiumUtils;
import org.greenrobot.eventbus.EventBus;
import ixvinex.soft.islamic.duaeistikhara.HomeActivity;
import ixvinex.soft.islamic.duaeistikhara.util.ThemePrefs;

public final class SettingsDismissListener implements DialogInterface.OnDismissListener {

    public final HomeActivity activity;
   /**
    * Theme name at the time the listener was built, used as the baseline for detecting a change.
    */
   public final String selectedTheme;

    public SettingsDismissListener(HomeActivity owner, String currentSelectedTheme) {
        activity=owner;
        selectedTheme=currentSelectedTheme;

    }
    public void onDismiss(final DialogInterface dialogInterface) {
        // When Settings Dialog Dismiss Pressed
        activity.startupSettingDialog.dismiss();

        // Count how often the startup setting dialog was dismissed
        int dismissCount = activity.getBaseContext().getSharedPreferences("APP_SETTING_PREFS", Context.MODE_PRIVATE)
                .getInt("numOfTimesStartupSettingDialogDismissed", 0);
        // Premium users neither increment nor write the count. For others a missing value reads as
        // 0, so the first dismissal stores 1.
        if (!PremiumUtils.isPremium(activity.getBaseContext())) {
            dismissCount++;
            SharedPreferences.Editor editor = activity.getBaseContext().getSharedPreferences("APP_SETTING_PREFS", Context.MODE_PRIVATE).edit();
            editor.putInt("numOfTimesStartupSettingDialogDismissed", dismissCount);
            editor.apply();
        }
        //                        Checks if the theme is changed in Settings
        if (!Objects.equals(selectedTheme, ThemePrefs.getThemeName(activity.getBaseContext()))) {
            ThemeChangeEvent s = new ThemeChangeEvent();
            s.themeName = ThemePrefs.getThemeName(activity.getBaseContext());
            EventBus.getDefault().post(s);
            activity.recreate();
        }
    }
}
