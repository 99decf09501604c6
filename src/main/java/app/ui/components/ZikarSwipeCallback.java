/*
 * ItemTouchHelper callback that lets rows of the zikar list be dragged vertically and forwards
 * each step to the adapter's onItemMove. When the drag ends, clearView puts the row back by
 * restoring its elevation, translation and card scale.
 */
package app.ui.components;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import ixvinex.soft.islamic.duaeistikhara.R;

public final class ZikarSwipeCallback extends ItemTouchHelper.Callback {

    public final ItemDragListener adapter;

    /**
     * Rows are dragged up and down to reorder them; swiping does nothing.
     */
    public ZikarSwipeCallback( ItemListAdapter adapter) {
        this.adapter=adapter;

    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag flags are UP and DOWN and swipe flags are 0, so ItemTouchHelper never starts a
        // swipe and onSwiped is not reached.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Both arguments are adapter positions at this drag step. Returning true tells
        // ItemTouchHelper the move happened, so it keeps tracking the row at its new place.
        adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void clearView(RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
        View itemView = viewHolder.itemView;
        // The tag holds the elevation ItemTouchHelper saved before raising the row; it is put back
        // and the tag cleared so the next drag saves a fresh value.
        Object tag = viewHolder.itemView.getTag(R.id.item_touch_helper_previous_elevation);
        if (tag instanceof Float) {
            ViewCompat.setElevation(itemView, ((Float) tag).floatValue());
        }
        viewHolder.itemView.setTag(R.id.item_touch_helper_previous_elevation, (Object) null);
        viewHolder.itemView.setTranslationX(0.0f);
        viewHolder.itemView.setTranslationY(0.0f);
        // Only EditableViewHolder rows have an outer card whose scale needs resetting to 1.
        if (viewHolder instanceof EditableViewHolder) {
            // Restore the card's scale after dragging
            View card = ((EditableViewHolder) viewHolder).outerCard;
            card.setScaleX(1.0f);
            card.setScaleY(1.0f);
        }
    }
}
