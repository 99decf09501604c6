/*
 * Key listener for HomeActivity dialogs that turns the back key (code 4) into showing the
 * saving-changes dialog; id 0 does so always, and other ids only while the startup setting dialog
 * is showing.
 */
package app.ui.components;

import android.content.DialogInterface;
import android.view.KeyEvent;

import ixvinex.soft.islamic.duaeistikhara.HomeActivity;

public final class HomeKeyListener implements DialogInterface.OnKeyListener {
    public HomeKeyListener(HomeActivity owner,int id) {this.id = id; activity=owner;}
    public final int id;
    public final HomeActivity activity;

    public boolean onKey(final DialogInterface dialogInterface, final int cd, KeyEvent keyEvent) {
        if(id==0){
            if(cd==4){
                // When "android back button press"
                activity.savingChangesDialog.show();
            }
            // Returning true consumes every key, back or not, so the dialog's own key handling
            // never runs.
            return true;
        }
        if(cd==4){
            // When "android back button press"
            if(activity.startupSettingDialog.isShowing())  activity.savingChangesDialog.show();
        }
        return true;
    }
}
