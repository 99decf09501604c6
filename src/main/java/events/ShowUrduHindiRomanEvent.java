/*
 * Posted by DontShowAgainListener code 2 after value is set to isChecked.
 */
package events;

public class ShowUrduHindiRomanEvent {
    public Boolean value;
}
