package events;

// Asks the screen tagged source ("main", "setting") to show the premium dialog.
public class PremiumModalChangeEvent {
    public String source;

    /**
     * The counter theme list posts it with "main" when a theme is locked.
     */
    public PremiumModalChangeEvent(String source) {
        this.source = source;
    }
}
