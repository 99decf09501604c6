/*
 * Fieldless class whose instances carry meaning only through their type.
 */
package events;

public class TriggerEvent {
}
