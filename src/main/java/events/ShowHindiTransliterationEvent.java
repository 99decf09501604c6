/*
 * Set and posted by DontShowAgainListener code 1 with the checkbox state.
 */
package events;

public class ShowHindiTransliterationEvent {
    public Boolean value;
}
