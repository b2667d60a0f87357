package unnamed;

/**
 * The ints from first to last by step; only its text is used.
 */
public final class IntStepRange {

    private final int first;
    private final int last;
    private final int step;

    public IntStepRange(int first, int last, int step) {
        this.first = first;
        this.last = last;
        this.step = step;
    }

    @Override
    public String toString() {
        return first + ".." + last + (step == 1 ? "" : " step " + step);
    }
}
