/*
 * Empty EventBus message that AddZikarCardListener posts to request the add dialog.
 */
package events;

public class AddNewZikarEvent {
}
