/*
 * DontShowAgainListener code 3 reuses one instance, overwriting value on each toggle.
 */
package events;

public class ShowUrduTranslationEvent {
    public Boolean value;
}
