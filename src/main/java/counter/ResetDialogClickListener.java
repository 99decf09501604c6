/*
 * Click handler for the tasbeeh counter's reset prompt, with one instance per button. Confirming
 * sets the count through CounterController.refreshCounter with vibration and sound turned off,
 * then closes the dialog.
 */
package counter;

import android.app.Dialog;
import android.view.View;

import ixvinex.soft.islamic.duaeistikhara.util.AdSessionState;

// Reset prompt buttons: 0 cancel, 1 confirm (count back to 0), 2 open.
public final class ResetDialogClickListener implements View.OnClickListener {
    public final CounterController controller;
    public final Dialog dialog;
    public final int code;

    public ResetDialogClickListener(CounterController controller, Dialog dialog, int code) {
        this.controller = controller;
        this.dialog = dialog;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        // Unlike DialogManager, a code outside 0 to 2 does nothing here rather than opening the
        // dialog.
        switch (code) {
            case 0:
                dialog.dismiss();
                return;
            case 1:
                // refreshCounter adds one, so -1 shows and stores 0.
                AdSessionState.counterValue = -1;
                controller.refreshCounter(false);
                dialog.dismiss();
                return;
            case 2:
                dialog.show();
                return;
        }
    }
}
