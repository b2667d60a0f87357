/*
 * Reports whether a work state is terminal: SUCCEEDED, FAILED or CANCELLED, but not ENQUEUED or
 * RUNNING.
 */
package unnamed;

public final class MiscUtils {

    public static boolean isFinished(WorkSpecEntry.State state) {
        return state == WorkSpecEntry.State.SUCCEEDED || state == WorkSpecEntry.State.FAILED
                || state == WorkSpecEntry.State.CANCELLED;
    }
}
