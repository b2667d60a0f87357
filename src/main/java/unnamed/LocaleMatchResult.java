package unnamed;

import java.util.Collections;
import java.util.Map;

/**
 * The locale that matched and the Unicode extensions of the tag that asked for it.
 */
public class LocaleMatchResult {

    public IcuLocale locale;
    public Map<String, String> extensions = Collections.emptyMap();

    /**
     * The caller's mask of the fields left at their defaults; every field starts at its default.
     */
    public LocaleMatchResult(int defaults) {
    }
}
