/*
 * Holds no data; only the class of an instance carries meaning.
 */
package events;

public class PlayingStateEvent {
}
