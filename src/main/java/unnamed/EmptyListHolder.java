package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * Holds the one shared empty list.
 */
public final class EmptyListHolder {

    public static final List INSTANCE = Collections.emptyList();
}
