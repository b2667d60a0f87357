package unnamed;

/**
 * A byte stream that can skip. The library's caller hands one in.
 */
public interface SkippableStream {

    /**
     * Skips up to n bytes and returns how many were skipped, which may be 0 before the end.
     */
    long skip(long n);

    /**
     * Reads one byte, or returns -1 at the end of the stream.
     */
    int read();
}
