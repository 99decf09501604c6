/*
 * Starts an activity from a SettingActivity when a setting entry is tapped, using the link and the
 * action code fixed at construction. A failure to start the activity is caught and shown as a
 * short toast whose text depends on the action.
 */
package app.ui.components;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import ixvinex.soft.islamic.duaeistikhara.SettingActivity;

public final class SettingActionListener implements View.OnClickListener
{
    public final int action;
    public final SettingActivity activity;
    public final String link;
    public SettingActionListener(final SettingActivity activity, final String link, final int action) {
        this.action = action;
        this.activity = activity;
        this.link = link;
    }
    // 0 opens the link, 1 shares it as text, anything else opens it as feedback
    @Override
    public final void onClick(final View view) {
        final int action = this.action;
        // Case order does not affect matching: default sits before case 0 in the source but is
        // taken only for unmatched codes, and every case returns, so none falls through.
        switch (action) {
            case 1: {
                final SettingActivity activity2 = this.activity;
                final String link2 = this.link;
                try {
                    final Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.TEXT", link2);
                    // createChooser makes the system show an app picker for the share intent.
                    activity2.startActivity(Intent.createChooser(intent, "Share App Link via"));
                    return;
                } catch (Exception ex) {
                    Toast.makeText(activity2, "Error! Code: S0-9574981 (Share)", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            default: {
                try {
                    // Default and case 0 build the same view intent from Uri.parse(link); they
                    // differ only in the error toast, and only this one appends the exception
                    // text.
                    this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.link)));
                    return;
                } catch (Exception ex2) {
                    Toast.makeText(this.activity, "Error! Code: S0-9574982 (feedback!)  " + ex2, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            case 0: {
                try {
                    this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.link)));
                    return;
                } catch (Exception ex3) {
                    Toast.makeText(this.activity, "Error! Code: S0-9574979 (Rate!)", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
    }

}
