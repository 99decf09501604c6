/*
 * Click handler for the small counter's reset dialog, with one instance per button. Confirm posts
 * a SmallCounterEvent with count 0 before closing, cancel only closes, and any code other than 0
 * or 1 opens the dialog.
 */
package counter;

import android.app.Dialog;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import events.SmallCounterEvent;

// Small counter reset dialog: 0 cancel, 1 confirm reset, 2 open.
public final class DialogManager implements View.OnClickListener {
    public final Dialog dialog;
    public final int code;

    public DialogManager(Dialog dialog, int code) { this.dialog = dialog; this.code = code; }

    @Override
    public final void onClick(View view) {
        switch (code) {
            case 0:
                dialog.dismiss();
                return;
            case 1:
                EventBus.getDefault().post(new SmallCounterEvent(0));
                dialog.dismiss();
                return;
            default:
                dialog.show();
                return;
        }
    }
}
