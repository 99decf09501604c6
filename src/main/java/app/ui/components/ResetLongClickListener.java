/*
 * On a long press, removes "zikars" and clears every other key in APP_SETTING_PREFS, then shows a
 * "Deleted" toast.
 */
package app.ui.components;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import ixvinex.soft.islamic.duaeistikhara.TasbeehActivity;

// Long-click listener that deletes the saved zikars and clears all app settings.
public final class ResetLongClickListener implements View.OnLongClickListener {
    public final TasbeehActivity activity;

    public ResetLongClickListener(TasbeehActivity activity) { this.activity = activity; }

    @Override
    public final boolean onLongClick(View view) {
        TasbeehActivity activity2 = activity;
        final Context context = activity2;
        // clear() empties the whole preferences file, including keys such as fontSize, so the
        // earlier remove("zikars") makes no extra difference.
        SharedPreferences.Editor edit = context.getSharedPreferences("APP_SETTING_PREFS", 0).edit();
        edit.remove("zikars");
        edit.clear();
        edit.apply();
        Toast.makeText(context, "Deleted", 0).show();
        // Returning false reports the long press as not consumed.
        return false;
    }
}
