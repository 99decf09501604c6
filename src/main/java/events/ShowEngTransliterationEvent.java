/*
 * A single public Boolean field with no constructor, so value starts null.
 */
package events;

public class ShowEngTransliterationEvent {
    public Boolean value;
}
