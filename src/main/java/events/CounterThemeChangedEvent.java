/*
 * Carries the chosen counter theme position, posted by CounterThemeClickListener after saving.
 */
package events;

public class CounterThemeChangedEvent {
    public Integer themeIndex;

    public CounterThemeChangedEvent(Integer themeIndex) {
        this.themeIndex = themeIndex;
    }
}
