/*
 * Click handler for a font list row. Code 2 stores the row's typeface in the shared
 * AdSessionState, rebinds the adapter and posts a FontFamilyEvent on the default EventBus. Any
 * other code does nothing.
 */
package listeners;

import android.annotation.SuppressLint;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import app.ui.components.FontFamilyAdapter;
import events.FontFamilyEvent;
import models.FontFamily;
import ixvinex.soft.islamic.duaeistikhara.util.AdSessionState;

// Font list rows: 2 picks the row's font.
public final class ItemClickListener implements View.OnClickListener {
    public final FontFamilyAdapter adapter;
    public final int code;
    public final FontFamily font;

    public ItemClickListener(FontFamilyAdapter adapter, int code, FontFamily font) {
        this.adapter = adapter;
        this.code = code;
        this.font = font;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onClick(View view) {
        switch (code) {
            case 2:
                AdSessionState.typeface = font.typeface;
                // Rebinding moves the check mark to the picked row.
                adapter.notifyDataSetChanged();
                // The event is posted last, after the shared typeface has already changed.
                EventBus.getDefault().post(new FontFamilyEvent());
                return;
        }
    }
}
