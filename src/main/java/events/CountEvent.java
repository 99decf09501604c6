/*
 * Empty marker class; it carries no data, so only its type matters.
 */
package events;

public class CountEvent {
}
