/*
 * DontShowAgainListener code 0 writes the checkbox state into value, then posts this.
 */
package events;

public class ShowPersianTranslationEvent {
    public Boolean value;
}
