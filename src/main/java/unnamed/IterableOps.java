package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class IterableOps {

    /**
     * Returns a new list of the first n elements, or of all of them when there are fewer.
     */
    public static <T> List<T> take(Iterable<T> iterable, int n) {
        List<T> taken = new ArrayList<>(n);
        for (T element : iterable) {
            if (taken.size() == n) {
                break;
            }
            taken.add(element);
        }
        return taken;
    }
}
