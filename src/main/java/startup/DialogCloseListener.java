package startup;

import android.app.Dialog;
import android.view.View;

// Done (0) and close (1) of the startup dialog: both show the "saving changes" dialog.
public final class DialogCloseListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int code;

    public DialogCloseListener(Dialog dialog, int code) { this.dialog = dialog; this.code = code; }

    @Override
    public final void onClick(View view) {
        // Both branches show the same dialog, so any code other than 0 acts like close.
        switch (code) {
            case 0:
                dialog.show();
                return;
            default:
                dialog.show();
                return;
        }
    }
}
