/*
 * Carries the new small counter value; CounterManager and DialogManager post it.
 */
package events;

public class SmallCounterEvent {
    public Integer count;

    public SmallCounterEvent(Integer count) {
        this.count = count;
    }
}
