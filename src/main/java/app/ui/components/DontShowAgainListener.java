/*
 * Checkbox listener shared by two screens, with owner and extra typed as Object and cast per code.
 * For codes 0 to 4, each change writes isChecked into the value field of the event passed as extra
 * and posts that same instance over EventBus. It then shows or hides the matching preview text on
 * the owning SettingActivity. Any other code treats extra as a Context and stores isChecked under
 * dontShowStartupSettingDialog in APP_SETTING_PREFS.
 */
package app.ui.components;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import org.greenrobot.eventbus.EventBus;

import events.ShowHindiTranslationEvent;
import events.ShowHindiTransliterationEvent;
import events.ShowPersianTranslationEvent;
import events.ShowUrduHindiRomanEvent;
import events.ShowUrduTranslationEvent;
import ixvinex.soft.islamic.duaeistikhara.SettingActivity;

// Codes 0..4: SettingActivity's translation boxes (extra is the event to post);
// code 5: HomeActivity's "don't show again" box (extra is a Context).
public final class DontShowAgainListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Must be a SettingActivity for codes 0 to 4; other codes never read it.
     */
    public final Object owner;
    public final int code;
    /**
     * For codes 0 to 4, this is the event type that case casts to; otherwise it is a Context. A
     * mismatched type throws ClassCastException on the first change.
     */
    public final Object extra;

    public DontShowAgainListener(Object owner, int code, Object extra) { this.owner = owner; this.code = code; this.extra = extra; }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (code) {
            case 0: {
                ShowPersianTranslationEvent event = (ShowPersianTranslationEvent) extra;
                // The same event instance is mutated and reposted on every toggle, so a subscriber
                // that keeps a reference sees later values.
                event.value = isChecked;
                EventBus.getDefault().post(event);
                SettingActivity.setViewVisible(((SettingActivity) owner).persianTranslationPreviewTxt, isChecked);
                return;
            }
            case 1: {
                ShowHindiTransliterationEvent event = (ShowHindiTransliterationEvent) extra;
                event.value = isChecked;
                EventBus.getDefault().post(event);
                SettingActivity.setViewVisible(((SettingActivity) owner).hindiTransliterationPreviewTxt, isChecked);
                return;
            }
            case 2: {
                ShowUrduHindiRomanEvent event = (ShowUrduHindiRomanEvent) extra;
                event.value = isChecked;
                EventBus.getDefault().post(event);
                SettingActivity.setViewVisible(((SettingActivity) owner).urduHindiRomanPreviewTxt, isChecked);
                return;
            }
            case 3: {
                ShowUrduTranslationEvent event = (ShowUrduTranslationEvent) extra;
                event.value = isChecked;
                EventBus.getDefault().post(event);
                SettingActivity.setViewVisible(((SettingActivity) owner).urduTranslationPreviewTxt, isChecked);
                return;
            }
            case 4: {
                ShowHindiTranslationEvent event = (ShowHindiTranslationEvent) extra;
                event.value = isChecked;
                EventBus.getDefault().post(event);
                SettingActivity.setViewVisible(((SettingActivity) owner).hindiTranslationPreviewTxt, isChecked);
                return;
            }
            // The default branch covers code 5 and every other code outside 0 to 4.
            default:
                SharedPreferences.Editor editor = ((Context) extra).getSharedPreferences("APP_SETTING_PREFS", Context.MODE_PRIVATE).edit();
                editor.putBoolean("dontShowStartupSettingDialog", isChecked);
                editor.apply();
                return;
        }
    }
}
