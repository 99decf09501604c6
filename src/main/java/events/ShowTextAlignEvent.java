/*
 * SettingClickListener posts this with value "center" for code 6, otherwise "right".
 */
package events;

public class ShowTextAlignEvent {
    public String value;
}
