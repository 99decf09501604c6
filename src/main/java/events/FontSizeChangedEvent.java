/*
 * Fieldless class, so an instance conveys nothing beyond its type.
 */
package events;

public class FontSizeChangedEvent {
}
