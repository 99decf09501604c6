package dialogs;

import android.app.Dialog;

// The premium dialog and the theme it was built for.
public class ThemeSelection {
    /**
     * AppHelper.premiumDialog holds one in a static field, so its Dialog lives as long as that
     * class.
     */
    public Dialog dialog;
    public String theme;

    public ThemeSelection(Dialog dialog, String theme) {
        this.dialog = dialog;
        this.theme = theme;
    }
}
