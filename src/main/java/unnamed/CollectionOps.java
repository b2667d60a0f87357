package unnamed;

import java.util.Collection;

public final class CollectionOps {

    /**
     * A collection's size, else 10 as a starting capacity.
     */
    public static int sizeOrDefault(Iterable iterable) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : 10;
    }
}
