package app.ui.components;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import ixvinex.soft.islamic.duaeistikhara.R;

public final class ZikarSwipeCallback extends androidx.recyclerview.widget.v_2 {

    public final ItemDragListener adapter;

    /**
     * The field set to -1 belongs to the superclass.
     */
    public ZikarSwipeCallback( ItemListAdapter adapter) {
        a = -1;
        this.adapter=adapter;

    }

    /**
     * Resets the view after a drag: restores the saved elevation, clears the tag so stale values
     * are not reused, and zeroes the translation.
     */
    public void a(final RecyclerView.ViewHolder viewHolder) {
        View itemView = viewHolder.itemView;
        Object tag = viewHolder.itemView.getTag(R.id.item_touch_helper_previous_elevation);
        if (tag instanceof Float) {
            ViewCompat.setElevation(itemView, ((Float) tag).floatValue());
        }
        viewHolder.itemView.setTag(R.id.item_touch_helper_previous_elevation, (Object) null);
        viewHolder.itemView.setTranslationX(0.0f);
        viewHolder.itemView.setTranslationY(0.0f);
        if (viewHolder instanceof EditableViewHolder) {
            // Restore the card's scale after dragging
            View card = ((EditableViewHolder) viewHolder).outerCard;
            // Scale is reset only for EditableViewHolder, whose outer card is the scaled view.
            card.setScaleX(1.0f);
            card.setScaleY(1.0f);
        }
    }
}
