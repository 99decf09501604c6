/*
 * An event with no fields, where the type alone is the message.
 */
package models;

public class ItemSelectedEvent {
}
