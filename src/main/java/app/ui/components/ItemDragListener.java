package app.ui.components;

// Receives a dragged row's move from ZikarSwipeCallback.
public interface ItemDragListener {
    /**
     * Takes the index the row left and the index it moved to.
     */
    void onItemMove(int from, int to);
}
