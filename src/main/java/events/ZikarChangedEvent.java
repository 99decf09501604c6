/*
 * Carries the newly selected ItemEntry; CounterController reads its limit to redraw.
 */
package events;

import models.ItemEntry;

public class ZikarChangedEvent {
    public ItemEntry item;

    public ZikarChangedEvent(ItemEntry item) {
        this.item = item;
    }
}
