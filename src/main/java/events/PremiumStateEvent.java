package events;

// Sent around an ad: enabled false pauses the dua, true resumes it.
public class PremiumStateEvent {
    /**
     * Boxed and never set here, so enabled is null until assigned.
     */
    public Boolean enabled;
}
