/*
 * One click handler class serves most SettingActivity buttons, with the button's role chosen by
 * the code passed at construction. The roles are leaving the screen, dismissing the font size or
 * translation dialog, starting a rewarded ad through HomeActivity, switching text alignment, and
 * opening or closing the about dialog.
 */
package app.ui.components;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import events.ShowTextAlignEvent;
import helpers.AppHelper;
import ixvinex.soft.islamic.duaeistikhara.HomeActivity;
import ixvinex.soft.islamic.duaeistikhara.R;
import ixvinex.soft.islamic.duaeistikhara.SettingActivity;

// Buttons of SettingActivity, selected by code.
public final class SettingClickListener implements View.OnClickListener {
    public final SettingActivity activity;
    public final int code;

    public SettingClickListener(SettingActivity activity, int code) { this.activity = activity; this.code = code; }

    @Override
    public final void onClick(View view) {
        SettingActivity a = activity;
        switch (code) {
            case 0:
                a.finish();
                return;
            // Codes 1 and 4 both just dismiss fontSizeDialog, as codes 2 and 3 do for
            // translationDialog.
            case 1:
            case 4:
                a.fontSizeDialog.dismiss();
                return;
            case 2:
            case 3:
                a.translationDialog.dismiss();
                return;
            case 5:
                HomeActivity.showRewardedAd(a);
                return;
            case 6:
            case 7: {
                // The chosen button gets the muted background, the other turns transparent.
                ShowTextAlignEvent event = new ShowTextAlignEvent();
                // Code 6 sends "center", code 7 sends "right".
                event.value = code == 6 ? "center" : "right";
                EventBus.getDefault().post(event);
                // The muted colour is resolved from the bgMuted theme attribute through
                // centerAlignBtn's context, so it follows the active theme.
                ColorStateList chosen = ColorStateList.valueOf(AppHelper.getThemeColor(R.attr.bgMuted, a.centerAlignBtn));
                ColorStateList clear = ColorStateList.valueOf(Color.parseColor("#00FFFFFF"));
                (code == 6 ? a.centerAlignBtn : a.rightAlignBtn).setBackgroundTintList(chosen);
                (code == 6 ? a.rightAlignBtn : a.centerAlignBtn).setBackgroundTintList(clear);
                return;
            }
            case 8:
                a.aboutDialog.show();
                return;
            // Covers code 9 and any other code not listed above.
            default:
                a.aboutDialog.dismiss();
                return;
        }
    }
}
