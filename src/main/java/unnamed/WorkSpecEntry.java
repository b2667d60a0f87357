package unnamed;

/**
 * A unit of work: its id, its state and, for periodic work, how often it repeats.
 */
public class WorkSpecEntry {

    public enum State {
        ENQUEUED,
        RUNNING,
        SUCCEEDED,
        FAILED,
        CANCELLED
    }

    public final String id;
    public State state;

    /**
     * The repeat interval in milliseconds, or 0 for one-time work.
     */
    public final long intervalDuration;

    public WorkSpecEntry(String id, State state, long intervalDuration) {
        this.id = id;
        this.state = state;
        this.intervalDuration = intervalDuration;
    }

    public boolean isPeriodic() {
        return intervalDuration != 0L;
    }
}
