/*
 * Swaps a row's drag icon for a delete icon while the watched view has focus, and back to the drag
 * icon when focus leaves.
 */
package app.ui.components;

import android.view.View;

import ixvinex.soft.islamic.duaeistikhara.R;

public final class IconFocusListener implements View.OnFocusChangeListener {
    public final int mode;
    public final EditableViewHolder holder;

    public IconFocusListener(EditableViewHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Both branches of the mode switch set the same two icons, so mode 0 and any other mode
        // behave alike.
        switch (mode) {
            case 0:
                if (hasFocus) {
                    holder.dragIcon.setImageResource(R.drawable.ic_delete_forever);
                } else {
                    holder.dragIcon.setImageResource(R.drawable.ic_drag_indicator);
                }
                break;

            default:
                if (hasFocus) {
                    holder.dragIcon.setImageResource(R.drawable.ic_delete_forever);
                } else {
                    holder.dragIcon.setImageResource(R.drawable.ic_drag_indicator);
                }
                break;
        }
    }
}
