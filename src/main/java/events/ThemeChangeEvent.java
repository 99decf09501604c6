package events;

// themeName is "white", "dark" or "system_default_theme".
public class ThemeChangeEvent {
    /**
     * Null until set. ThemeCheckListener always assigns a name before posting.
     */
    public String themeName;
}
