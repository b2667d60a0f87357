package unnamed;

import android.icu.util.ULocale;

import java.util.HashMap;
import java.util.Map;

/**
 * A locale read from a BCP 47 language tag, or made from an ICU locale.
 */
public class IcuLocale {

    private final String languageTag;
    public ULocale uLocale;

    public IcuLocale(String languageTag) {
        this.languageTag = languageTag;
    }

    public IcuLocale(ULocale uLocale) {
        this.languageTag = uLocale.toLanguageTag();
        this.uLocale = uLocale;
    }

    /**
     * Builds uLocale from the language tag, once.
     */
    public void ensureInitialized() {
        if (uLocale == null) {
            uLocale = ULocale.forLanguageTag(languageTag);
        }
    }

    /**
     * The tag's Unicode extension keywords, key to type: "de-u-co-phonebk" gives co=phonebk.
     */
    public Map<String, String> getExtensions() {
        ensureInitialized();
        Map<String, String> extensions = new HashMap<>();
        for (String key : uLocale.getUnicodeLocaleKeys()) {
            extensions.put(key, uLocale.getUnicodeLocaleType(key));
        }
        return extensions;
    }
}
