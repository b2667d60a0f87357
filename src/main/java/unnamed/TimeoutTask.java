package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * A node of the timeout queue, ordered by timeoutAt. Guarded by the monitor of this class.
 */
public class TimeoutTask {

    /**
     * The queue's empty sentinel node; the queue starts at head.next.
     */
    public static final TimeoutTask head = new TimeoutTask();

    /**
     * How long an empty queue is waited on before takeNextTask reports it idle.
     */
    public static final long idleTimeoutNanos = TimeUnit.SECONDS.toNanos(60);

    public TimeoutTask next;

    /**
     * The deadline, on the System.nanoTime() clock.
     */
    public long timeoutAt;
}
