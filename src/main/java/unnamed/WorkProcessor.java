package unnamed;

/**
 * Runs work. The library's caller hands one in.
 */
public interface WorkProcessor {

    boolean isEnqueued(String id);
}
