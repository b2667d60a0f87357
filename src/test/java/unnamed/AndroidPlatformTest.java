/*
 * Checks the Android-bound helpers under Robolectric: isRtl against the default locale, the app's
 * RTL-support flag and two shared preferences, plus tracing, locale matching and filtering, and
 * the font size span. The default locale is process-wide, so it is restored after each test.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.icu.util.ULocale;
import android.os.Trace;
import android.text.TextPaint;

import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AndroidPlatformTest {

    /**
     * JUnit builds a new instance for each test, so this holds the locale from before that test.
     */
    private final Locale defaultLocale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(defaultLocale);
    }

    private static void setPreference(Application context, String key, boolean value) {
        // commit() writes synchronously, so the next isRtl call already sees the new value.
        context.getSharedPreferences("com.facebook.react.modules.i18nmanager.I18nUtil", 0).edit().putBoolean(key, value).commit();
    }

    @Test
    public void isRtlFollowsTheDefaultLocaleAndThePreferences() {
        Application context = RuntimeEnvironment.getApplication();
        Locale.setDefault(new Locale("ar"));
        // Arabic alone is not enough, because the app has not yet declared RTL support.
        assertFalse(CommonUtils.isRtl(context));

        context.getApplicationInfo().flags |= ApplicationInfo.FLAG_SUPPORTS_RTL;
        assertTrue(CommonUtils.isRtl(context));
        Locale.setDefault(Locale.ENGLISH);
        assertFalse(CommonUtils.isRtl(context));

        // Forcing RTL wins even under English.
        setPreference(context, "RCTI18nUtil_forceRTL", true);
        assertTrue(CommonUtils.isRtl(context));
        setPreference(context, "RCTI18nUtil_forceRTL", false);
        // With RTL disallowed, Arabic plus the support flag still gives false.
        setPreference(context, "RCTI18nUtil_allowRTL", false);
        Locale.setDefault(new Locale("ar"));
        assertFalse(CommonUtils.isRtl(context));
    }

    @Test
    public void isTraceTagEnabledAgreesWithTrace() {
        assertEquals(Trace.isEnabled(), CommonUtils.isTraceTagEnabled());
    }

    @Test
    public void stripLocaleUntilMatch() {
        assertEquals("zh-Hant", CommonUtils.stripLocaleUntilMatch("zh-Hant-TW", new String[] {"en", "zh-Hant"}));
        // Private-use subtags are dropped too, so de-x-foo falls back to de.
        assertEquals("de", CommonUtils.stripLocaleUntilMatch("de-x-foo", new String[] {"de"}));
        assertEquals("", CommonUtils.stripLocaleUntilMatch("zh-Hant-TW", new String[] {"en"}));
    }

    @Test
    public void findBestLocaleKeepsTheMatchingTagsExtensions() {
        // zz-ZZ matches nothing, so the second tag wins; its co=phonebk keyword is kept apart from
        // the plain de_CH locale.
        LocaleMatchResult result = CommonUtils.findBestLocale(new String[] {"zz-ZZ", "de-CH-u-co-phonebk"});
        assertEquals(new ULocale("de_CH"), result.locale.uLocale);
        assertEquals(Map.of("co", "phonebk"), result.extensions);

        result = CommonUtils.findBestLocale(new String[] {"zz-ZZ"});
        // When no tag matches, the default format locale is used with no extensions.
        assertEquals(ULocale.getDefault(ULocale.Category.FORMAT), result.locale.uLocale);
        assertTrue(result.extensions.isEmpty());
    }

    @Test
    public void filtersKeepMatchingTagsInOrder() {
        String[] tags = {"fr-CA", "zz-ZZ", "de-CH-u-co-phonebk"};
        assertArrayEquals(new String[] {"fr-CA", "de-CH-u-co-phonebk"}, CommonUtils.filterSupportedLocales(tags));
        // Both filters drop the unsupported tag but keep the others whole, extensions included, in
        // input order.
        assertArrayEquals(new String[] {"fr-CA", "de-CH-u-co-phonebk"}, CommonUtils.filterLanguageTags(tags));
    }

    @Test
    public void fontSizeSpanSetsThePixelSize() {
        TextPaint paint = new TextPaint();
        new FontSizeSpan(24).updateDrawState(paint);
        assertEquals(24f, paint.getTextSize(), 0);
    }
}
