/*
 * Click handler for an editable row that, when one of its inputs has focus, posts an
 * ItemSelectedEvent and records the row item's key in AdSessionState.zikarToDelete.
 */
package app.ui.components;

import android.view.View;

import org.greenrobot.eventbus.EventBus;
import models.ItemEntry;
import models.ItemSelectedEvent;
import ixvinex.soft.islamic.duaeistikhara.util.AdSessionState;

public final class ItemClickListener implements View.OnClickListener {
    public final EditableViewHolder holder;
    public final ItemEntry item;

    public ItemClickListener(int position, EditableViewHolder holder, ItemEntry item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Only publish event if one of the inputs is focused
        if (holder.nameInput.isFocused() || holder.valueInput.isFocused()) {
            ItemSelectedEvent event = new ItemSelectedEvent();
            EventBus.getDefault().post(event);
            // A static field, so a later click on another row replaces the stored key.
            AdSessionState.zikarToDelete = item.key;
        }
    }
}
