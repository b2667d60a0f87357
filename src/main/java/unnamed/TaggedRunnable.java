package unnamed;

/**
 * Runs the wrapped runnable; the tag tells the task apart.
 */
public class TaggedRunnable implements Runnable {

    public final int tag;
    private final Runnable runnable;

    public TaggedRunnable(int tag, Runnable runnable) {
        this.tag = tag;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.run();
    }
}
