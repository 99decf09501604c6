/*
 * DontShowAgainListener code 4 sets value to the checkbox state and posts it.
 */
package events;

public class ShowHindiTranslationEvent {
    public Boolean value;
}
