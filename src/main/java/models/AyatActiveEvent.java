package models;

// The ayat that is active now: its list position and start time in ms; manual when the user picked it.
public class AyatActiveEvent {
    /**
     * Boxed fields, so any may be null, and unboxing a null one throws.
     */
    public Integer position;
    public Integer startMs;
    public Boolean manual;

    public AyatActiveEvent(Integer position, Integer startMs, Boolean manual) {
        this.position = position;
        this.startMs = startMs;
        this.manual = manual;
    }
}
