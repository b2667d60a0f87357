package unnamed;

import java.util.NoSuchElementException;

public final class ArrayOps {

    public static <T> T last(T[] array) {
        if (array.length == 0) {
            throw new NoSuchElementException("Array is empty.");
        }
        return array[array.length - 1];
    }
}
