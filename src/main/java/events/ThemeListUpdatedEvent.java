/*
 * Empty class; an instance signals by its type alone and holds nothing.
 */
package events;

public class ThemeListUpdatedEvent {
}
