/*
 * Click listener for a zikar row's checkbox in ItemListAdapter. For code 3 it records the row's
 * key as the selected zikr in AdSessionState, rebinds the list, and posts a ZikarChangedEvent
 * carrying the ItemEntry. Other codes do nothing.
 */
package app.ui.components;

import android.annotation.SuppressLint;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import events.ZikarChangedEvent;
import models.ItemEntry;
import ixvinex.soft.islamic.duaeistikhara.util.AdSessionState;

// Zikar list: 3 is a row's checkbox, which selects that zikar.
public final class ZikarCheckListener implements View.OnClickListener {
    public final ItemListAdapter adapter;
    public final int code;
    public final ItemEntry item;

    public ZikarCheckListener(ItemListAdapter adapter, int code, ItemEntry item) {
        this.adapter = adapter;
        this.code = code;
        this.item = item;
    }

    /**
     * Suppresses the lint warning about calling notifyDataSetChanged instead of a narrower update.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onClick(View view) {
        switch (code) {
            case 3:
                AdSessionState.selectedZikr = item.key;
                // Rebinding moves the check to this row only.
                adapter.notifyDataSetChanged();
                EventBus.getDefault().post(new ZikarChangedEvent(item));
                return;
        }
    }
}
