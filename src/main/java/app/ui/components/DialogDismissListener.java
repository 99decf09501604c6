/*
 * Dismiss listener shared by several dialogs, where id picks the reaction and the owner activity
 * must be the type that branch casts to. Id 0 hands off to a delayed HomeTask, id 2 tells the
 * Tasbeeh counter through EventBus which zikar is now selected, and every other id updates the
 * "Premium" preferences of a MainActivity.
 */
package app.ui.components;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import events.ZikarChangedEvent;
import ixvinex.soft.islamic.duaeistikhara.MainActivity;
import ixvinex.soft.islamic.duaeistikhara.TasbeehActivity;
import org.greenrobot.eventbus.EventBus;
import ixvinex.soft.islamic.duaeistikhara.util.PremiumUtils;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    /**
     * Branch selector for onDismiss: 0 and 2 have their own cases, and any other value takes the
     * premium branch.
     */
    public final int id;
    public final AppCompatActivity activity;
    public DialogDismissListener(AppCompatActivity owner,int id) {
        this.id=id;
        activity=owner;
    }


    public void onDismiss(final DialogInterface dialogInterface) {
        switch (id){
            case 0:
                // Runs HomeTask with code 18 on the main thread 1.5 seconds after the dialog
                // closes.
                new Handler(Looper.getMainLooper()).postDelayed(new HomeTask(this, 18), 1500L);
                return;
            case 2:
                // The zikar list closed: the counter shows the selected zikar as it now is.
                EventBus.getDefault().post(new ZikarChangedEvent(((TasbeehActivity) activity).zikarAdapter.findSelectedZikar()));
                return;

            default:
                // This branch casts the owner to MainActivity, so an id other than 0 or 2 paired
                // with another owner type throws ClassCastException.
                SharedPreferences prefs = ((MainActivity)activity).getBaseContext().getSharedPreferences("Premium", Context.MODE_PRIVATE);
                final SharedPreferences.Editor pref_editor = prefs.edit();
                // Turns off the free premium flag with an asynchronous write, unless a new reward
                // closed the dialog.
                if (!PremiumUtils.isPremium(activity)) {
                    pref_editor.putBoolean("freePremiumEnabled", false);
                    pref_editor.putString("freePremiumEnabledString", "no");
                }
                // apply() runs even when nothing was put, and then the stored values stay as they
                // were.
                pref_editor.apply();
                return;
        }    }
}
