package events;

// A new zikar typed in the add dialog.
public class AddZikarEvent {
    /**
     * Carries the name and limit the user typed for the new zikar.
     */
    public String name;
    public int limit;
}
