/*
 * Carries one Boolean value, which stays null until a sender sets it.
 */
package events;

public class ShowEngTranslationEvent {
    public Boolean value;
}
