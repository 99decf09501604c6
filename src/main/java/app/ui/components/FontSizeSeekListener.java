/*
 * Reacts to SeekBar movement by resizing a preview text, saving the size under "fontSize" in
 * APP_SETTING_PREFS and posting a FontSizeChangedEvent. The mode picks how target is cast: 0
 * expects a SettingActivity, and any other value expects a ThemeCardsController. Only progress
 * changes matter; the touch start and stop callbacks do nothing.
 */
package app.ui.components;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.SeekBar;

import startup.ThemeCardsController;
import org.greenrobot.eventbus.EventBus;
import events.FontSizeChangedEvent;
import ixvinex.soft.islamic.duaeistikhara.SettingActivity;

// Font size SeekBar listener for SettingActivity (mode 0) and ThemeCardsController (other modes).
public final class FontSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    public final Object target;

    /**
     * target must match mode, or the cast in onProgressChanged throws ClassCastException.
     */
    public FontSizeSeekListener(Object target, int mode) { this.mode = mode; this.target = target; }

    @Override public final void onStartTrackingTouch(SeekBar seekBar) {}
    @Override public final void onStopTrackingTouch(SeekBar seekBar) {}

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        Object obj;
        // The bar's progress is offset by 20 to give the size. Example: progress 0 gives 20, and
        // progress 10 gives 30. The offset value is what is both displayed and saved.
        int i2 = i + 20;
        switch (this.mode) {
            // In this branch the event is posted before the size is written. A subscriber that
            // runs synchronously and reads "fontSize" from the preferences would see the previous
            // value. The default branch writes first.
            case 0: {
                SettingActivity settingActivity = (SettingActivity) this.target;
                // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the size is in scale-independent
                // pixels.
                settingActivity.fontSizePreview.setTextSize(2, (float) i2);
                obj = new FontSizeChangedEvent();
                EventBus.getDefault().post(obj);
                Context baseContext = settingActivity.getBaseContext();
                // Mode 0 is MODE_PRIVATE. The stored int already includes the +20 offset.
                SharedPreferences.Editor editor = baseContext.getSharedPreferences("APP_SETTING_PREFS", 0).edit();
                editor.putInt("fontSize", i2);
                editor.apply();
                return;
            }
            default: {
                ThemeCardsController controller = (ThemeCardsController) this.target;
                controller.fontSizePreviewText.setTextSize(2, (float) i2);
                SharedPreferences.Editor editor = controller.context.getSharedPreferences("APP_SETTING_PREFS", 0).edit();
                editor.putInt("fontSize", i2);
                editor.apply();
                obj = new FontSizeChangedEvent();
                EventBus.getDefault().post(obj);
                return;
            }
        }
    }
}
