/*
 * Empty signal that CounterThemeClickListener posts after a new counter theme is chosen.
 */
package events;

public class CounterThemeListUpdatedEvent {
}
