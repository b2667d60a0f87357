package unnamed;

/**
 * Hands work to a scheduling backend. The library's caller hands one in.
 */
public interface WorkScheduler {

    void schedule(WorkSpecEntry... workSpecs);

    void cancel(String id);
}
