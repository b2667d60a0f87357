package unnamed;

import android.os.Trace;

/**
 * Trace calls that exist from API 29 on.
 */
public final class TraceApi29 {

    public static boolean isEnabled() {
        return Trace.isEnabled();
    }
}
