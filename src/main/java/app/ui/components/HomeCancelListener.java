/*
 * Cancel listener for HomeActivity dialogs: id 0 shows the saving-changes dialog when the dialog
 * is cancelled, and any other id dismisses it.
 */
package app.ui.components;

import android.content.DialogInterface;

import ixvinex.soft.islamic.duaeistikhara.HomeActivity;

public final class HomeCancelListener implements DialogInterface.OnCancelListener {

   public final int id;
   public final HomeActivity activity;
    public HomeCancelListener(HomeActivity owner, int id) {
        this.id=id;
        this.activity=owner;
    }

    public void onCancel(final DialogInterface dialogInterface) {
        if(id==0) activity.savingChangesDialog.show();
        else  activity.savingChangesDialog.dismiss();
    }
}
