package app.ui.components;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.CompoundButton;

import org.greenrobot.eventbus.EventBus;
import ixvinex.soft.islamic.duaeistikhara.SettingActivity;

// Switch listeners for SettingActivity: mode 0 stores the startup setting dialog preference,
// mode 1 and the other modes toggle the preview texts and post the updated options.
public final class SettingToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final SettingActivity activity;

    public SettingToggleListener(SettingActivity activity, int mode) { this.activity = activity; this.mode = mode; }

    /**
     * Modes 0 and 1 are handled explicitly; any other mode value falls to the transliteration branch.
     */
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int i = this.mode;
        SettingActivity settingActivity = this.activity;
        switch (i) {
            case 0:
                Context baseContext = settingActivity.getBaseContext();
                // Mode 0 writes straight to the shared "APP_SETTING_PREFS" file, the same file
                // other listeners here use for fontSize and zikars.
                SharedPreferences.Editor editor = baseContext.getSharedPreferences("APP_SETTING_PREFS", 0).edit();
                editor.putBoolean("dontShowStartupSettingDialog", z);
                editor.apply();
                return;
            case 1:
                Log.d("TAG", "onCheckedChanged: " + z);
                // The flag is set before posting so subscribers receive the options object with
                // the new state already applied.
                settingActivity.engTranslationEvent.value = z;
                EventBus.getDefault().post(settingActivity.engTranslationEvent);
                SettingActivity.setViewVisible(settingActivity.engTranslationPreviewTxt, z);
                return;
            // Every mode other than 0 and 1 lands here, so a new mode needs its own case.
            default:
                Log.d("TAG", "onCheckedChanged BNN 2nd: " + z);
                settingActivity.engTransliterationEvent.value = z;
                EventBus.getDefault().post(settingActivity.engTransliterationEvent);
                SettingActivity.setViewVisible(settingActivity.engTransliterationPreviewTxt, z);
                return;
        }
    }
}
