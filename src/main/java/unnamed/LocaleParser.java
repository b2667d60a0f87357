/*
 * Wraps the tag in an IcuLocale without parsing; parsing waits for ensureInitialized.
 */
package unnamed;

public final class LocaleParser {

    public static IcuLocale parse(String languageTag) {
        return new IcuLocale(languageTag);
    }
}
