/*
 * Handles clicks on one dua row. It reads the AyatItem at the position fixed when the listener was
 * built. It then either toggles expanded and rebinds only that row, or posts an AyatActiveEvent
 * with the row's position and startMs.
 */
package app.ui.components;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

import models.AyatActiveEvent;

// Ayat rows: 0 opens or closes a header's body, 1 makes the ayat active (the player seeks to it).
public final class AyatClickListener implements View.OnClickListener {
    public final AyatListAdapter adapter;
    public final int position;
    public final int code;

    public AyatClickListener(AyatListAdapter adapter, int position, int code) { this.adapter = adapter; this.position = position; this.code = code; }

    @Override
    public final void onClick(View view) {
        AyatItem item = (AyatItem) adapter.items.get(position);
        switch (code) {
            case 0:
                item.expanded = !item.expanded;
                adapter.notifyItemChanged(position);
                return;
            // Any code other than 0 takes this branch.
            default:
                EventBus.getDefault().post(new AyatActiveEvent(position, item.startMs, true));
                return;
        }
    }
}
