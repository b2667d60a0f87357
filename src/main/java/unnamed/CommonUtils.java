/*
 * Static helpers for a React Native Android app. They convert SVG lengths and matrices read from
 * JavaScript, pick and filter locales through ICU, decide right-to-left layout, probe tracing,
 * skip stream bytes, trim path segments and update existing WorkManager work. Most methods keep no
 * state. The exceptions are the lazily created shared state and the reflection cache used by the
 * trace probe, both held in static fields. takeNextTask works on the static queue of TimeoutTask
 * and must be called while holding that class's monitor, since it waits on it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.icu.util.ULocale;
import android.os.Build;
import android.os.Trace;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.work.impl.WorkDatabase;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.horcrux.svg.SVGLength$UnitType;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * Assorted static helpers for locales, SVG lengths, tracing and work updates.
 */

public abstract class CommonUtils {

    /**
     * Written once by ensureSharedState; volatile so a thread that sees a non-null value also sees
     * the fully constructed object.
     */
    public static volatile SharedState sharedState;
    /**
     * Cached value of Trace.TRACE_TAG_APP, read by reflection before API 29; only meaningful once
     * isTagEnabledMethod is non-null.
     */
    public static long traceTagApp = 0L;
    /**
     * Cached reflective handle to Trace.isTagEnabled; null means the lookup has not yet succeeded,
     * so it is tried again on the next call.
     */
    public static Method isTagEnabledMethod = null;
    public static final NamedSymbol RESUME_TOKEN = new NamedSymbol(29, "RESUME_TOKEN");
    /**
     * Eight zeros, enough for four x/y pairs.
     */
    public static final float[] zeroQuad = {0, 0, 0, 0, 0, 0, 0, 0};
    public static final ApiFeature CLIENT_TELEMETRY = new ApiFeature("CLIENT_TELEMETRY", 1L);
    /**
     * Array holding the single telemetry feature, for callers that take a feature list.
     */
    public static final ApiFeature[] CLIENT_TELEMETRY_FEATURES = {CommonUtils.CLIENT_TELEMETRY};

    /**
     * Skips until the requested count is consumed or the stream ends; a negative count fails the
     * argument check.
     */
    public static void skipFully(SkippableStream stream, long bytesToSkip) {
        Checks.checkArgument(bytesToSkip >= 0);
        while (bytesToSkip > 0) {
            long skipped = stream.skip(bytesToSkip);
            // skip may return 0 without being at the end, so one byte is read to tell a stall from
            // the end of input.
            if (skipped <= 0) {
                if (stream.read() == -1) {
                    // We reached the end of the input stream.
                    return;
                }
                // Count the byte just read as skipped.
                skipped = 1;
            }
            bytesToSkip -= skipped;
        }
    }

    /**
     * Splits the path on "/", drops trailing empty segments and returns the last remaining one.
     */
    public static String lastPathSegment(String path) {
        // Example: "a/b/" splits into ["a", "b", ""], the trailing empty segment is dropped, and
        // "b" is returned. A path without "/" is returned as is.
        Pattern pattern = Pattern.compile("/");
        Matcher matcher = pattern.matcher(path);
        List<String> segments;
        if (!matcher.find()) {
            segments = CollectionsKt.listOf(path);
        } else {
            ArrayList<String> parts = new ArrayList<>(10);
            int start = 0;
            do {
                parts.add(path.subSequence(start, matcher.start()).toString());
                start = matcher.end();
            } while (matcher.find());
            parts.add(path.subSequence(start, path.length()).toString());
            segments = parts;
        }
        if (segments.isEmpty()) {
            segments = CollectionsKt.emptyList();
        } else {
            // Walks backwards to the last non-empty segment; after previous(), nextIndex is that
            // segment's index, so take keeps it and everything before it.
            ListIterator<String> iterator = segments.listIterator(segments.size());
            boolean trimmed = false;
            while (iterator.hasPrevious()) {
                if (iterator.previous().length() != 0) {
                    segments = CollectionsKt.take(segments, iterator.nextIndex() + 1);
                    trimmed = true;
                    break;
                }
            }
            // Every segment was empty, as for "/" or "", so the list becomes empty and last()
            // below throws NoSuchElementException.
            if (!trimmed) {
                segments = CollectionsKt.emptyList();
            }
        }
        return ArraysKt.last(segments.toArray(new String[0]));
    }

    /**
     * Clears the thread's interrupt flag and runs the block, blocking until it completes.
     */
    public static final Object runBlocking(Function2 block) {
        // Clearing the flag first keeps an interrupt raised earlier on this thread from carrying
        // into the blocking call.
        Thread.interrupted();
        return CoroutineBuilders.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    /**
     * Replaces the stored spec of an existing worker with newWorkSpec. Finished work is left
     * untouched, a switch between periodic and one-time throws, and an unknown id is reported
     * through Errors.fail.
     */
    public static final void updateUniqueWork(WorkProcessor processor, WorkDatabase workDatabase, WorkConfiguration configuration, List schedulers, WorkSpecEntry newWorkSpec, Set tags) {
        String workSpecId = newWorkSpec.id;
        WorkSpecEntry oldWorkSpec = workDatabase.workSpecDao().getWorkSpec(workSpecId);
        if (oldWorkSpec != null) {
            if (MiscUtils.isFinished(oldWorkSpec.state)) {
                return;
            }
            if (oldWorkSpec.isPeriodic() ^ newWorkSpec.isPeriodic()) {
                throw new UnsupportedOperationException("Can't update "
                        + (oldWorkSpec.isPeriodic() ? "Periodic" : "OneTime") + " Worker to "
                        + (newWorkSpec.isPeriodic() ? "Periodic" : "OneTime")
                        + " Worker. Update operation must preserve worker's type.");
            }
            // Work the processor is not running is cancelled in every scheduler before the
            // database change and scheduled again after it, so the schedulers pick up the updated
            // spec; running work is only updated inside the transaction, which receives
            // isEnqueued.
            boolean isEnqueued = processor.isEnqueued(workSpecId);
            if (!isEnqueued) {
                for (WorkScheduler scheduler : (List<WorkScheduler>) schedulers) {
                    scheduler.cancel(workSpecId);
                }
            }
            WorkSpecUpdateTask updateTask = new WorkSpecUpdateTask(workDatabase, newWorkSpec, oldWorkSpec, schedulers, workSpecId, tags, isEnqueued);
            // Both specs and the tags are applied in one transaction, so a failure part way leaves
            // the stored data unchanged.
            workDatabase.runInTransaction(updateTask);
            if (!isEnqueued) {
                SchedulerDispatcher.schedule(configuration, workDatabase, schedulers);
            }
            return;
        }
        Errors.fail("Worker with " + workSpecId + " doesn't exist");
    }

    /**
     * Each pair becomes a map with "key" and "value" entries, in list order.
     */
    public static final WritableArray toWritableArray(List<KeyValuePair> list) {
        WritableArray createArray = Arguments.createArray();
        for (KeyValuePair pair : list) {
            WritableMap createMap = Arguments.createMap();
            createMap.putString("key", pair.key);
            createMap.putString("value", pair.value);
            createArray.pushMap(createMap);
        }
        return createArray;
    }

    /**
     * Returns the array size; only an array of exactly six values is read, anything else leaves
     * matrixMapper untouched.
     */
    public static int readMatrix(ReadableArray matrixData, float[] matrixMapper, float scaleDensity) {
        int size = matrixData.size();
        if (size != 6) {
            return size;
        }
        // Read matrix data
        matrixMapper[0] = (float) matrixData.getDouble(0);
        // The input order a, b, c, d, e, f is regrouped into rows [a, c, e] and [b, d, f], and
        // only the translations e and f are multiplied by the density. Example: [1, 0, 0, 1, 10,
        // 20] with density 2 gives [1, 0, 20, 0, 1, 40].
        matrixMapper[1] = (float) matrixData.getDouble(2);
        matrixMapper[2] = (float) matrixData.getDouble(4) * scaleDensity;
        matrixMapper[3] = (float) matrixData.getDouble(1);
        matrixMapper[4] = (float) matrixData.getDouble(3);
        matrixMapper[5] = (float) matrixData.getDouble(5) * scaleDensity;
        return 6;
    }

    public static final ArrayList toStringList(ReadableArray readableArray) {
        ArrayList values = readableArray.toArrayList();
        // Each element goes through String.valueOf, so a null element becomes the text "null".
        ArrayList strings = new ArrayList(CollectionsKt.collectionSizeOrDefault(values, 10));
        Iterator it = values.iterator();
        while (it.hasNext()) {
            strings.add(String.valueOf(it.next()));
        }
        return strings;
    }

    public static boolean equalsNullSafe(Object obj1, Object obj2) {
        // True when both are null or the same reference; otherwise obj1.equals decides, so a null
        // obj1 with a non-null obj2 gives false.
        return obj1 == obj2 || (obj1 != null && obj1.equals(obj2));
    }

    public static final boolean charsEqualIgnoreCase(char firstChar, char secondChar, boolean ignoreCase) {
        if (firstChar == secondChar) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        // Compares uppercase forms first and then the lowercase of those uppercase forms, because
        // some characters have differing uppercase forms while their lowercase forms agree.
        char upperFirst = Character.toUpperCase(firstChar);
        char upperSecond = Character.toUpperCase(secondChar);
        if (upperFirst == upperSecond) {
            return true;
        }
        char lowerFirst = Character.toLowerCase(upperFirst);
        char lowerSecond = Character.toLowerCase(upperSecond);
        return lowerFirst == lowerSecond;
    }

    public static final boolean isWhitespace(char c) {
        // isSpaceChar adds Unicode space separators such as the no-break space, which
        // Character.isWhitespace excludes.
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    /**
     * Lazily creates the shared state with double-checked locking.
     */
    public static final void ensureSharedState() {
        // The unlocked check skips the lock once the state exists; the second check inside the
        // lock keeps two racing threads from both creating it.
        if (sharedState == null) {
            synchronized (CommonUtils.class) {
                if (sharedState == null) {
                    sharedState = new SharedState(10);
                }
            }
        }
    }

    /**
     * Converts an SVG length to user units; percentages are taken of the relative dimension
     * and are not scaled.
     */
    public static double convertLength(SvgLength length, double relative, double scale, double fontSize) {
        // A missing length counts as zero.
        if (length == null) {
            return 0;
        }

        double result = length.value;
        SVGLength$UnitType unit = length.unit;

        switch (unit) {
            // EXS and EMS fall through: an ex is taken as half the font size and then multiplied
            // in as for em, leaving the switch through the px case. Example: 2ex with font size 16
            // gives 2 * 8 = 16 before scale.
            case EXS:
                fontSize /= 2;
            case EMS:
                result *= fontSize;
            case PX:
            case NUMBER:
                // 1 user unit = 1 px by default
                break;
            case CM:
                result *= 35.43307; // 90 / 2.54
                break;
            case MM:
                result *= 3.543307; // 90 / 25.4
                break;
            case IN:
                result *= 90;
                break;
            case PT:
                result *= 1.25; // 90 / 72
                break;
            case PC:
                result *= 15; // 90 / 6
                break;
            case PERCENTAGE:
                // Example: 50% of a relative size of 300 gives 150.
                return result / 100 * relative + 0;
        }

        // Every absolute unit, px and plain numbers included, is multiplied by scale here.
        result *= scale;

        // Adding 0 turns a result of -0.0 into 0.0.
        return result + 0;
    }

    /**
     * Trims the input and treats "" and "normal" as 0. Otherwise it reads a number with an
     * optional two-letter unit suffix or a trailing percent sign; text that is not a number makes
     * Double.valueOf throw NumberFormatException.
     */
    public static double parseLength(String length, double relative, double scale, double fontSize) {
        length = length.trim();

        int stringLength = length.length();
        int lastIndex = stringLength - 1;
        if (stringLength == 0 || length.equals("normal")) {
            return 0;
        }
        if (length.codePointAt(lastIndex) == '%') {
            // Percentages return before scale is applied; "25%" with relative 200 gives 50.
            return Double.valueOf(length.substring(0, lastIndex)) / 100 * relative;
        }

        int unitIndex = stringLength - 2;
        double value;

        // A unit is looked for only when at least three characters remain, so "5px" is read as 5
        // px while "12" goes straight to Double.valueOf.
        if (unitIndex > 0) {
            String unit = length.substring(unitIndex);
            int numberEnd = unitIndex;
            double unitScale;

            switch (unit) {
                case "cm":
                    unitScale = 35.43307;
                    break;
                case "em":
                    unitScale = fontSize;
                    break;
                case "in":
                    unitScale = 90.0;
                    break;
                case "mm":
                    unitScale = 3.543307;
                    break;
                case "pc":
                    unitScale = 15.0;
                    break;
                case "pt":
                    unitScale = 1.25;
                    break;
                case "px":
                    unitScale = 1; // SVG user unit == px by default
                    break;
                default:
                    // No recognised unit: the whole string is the number.
                    unitScale = 1;
                    numberEnd = stringLength;
                    break;
            }

            // Example: "2.5cm" with scale 2 gives 2.5 * 35.43307 * 2 = 177.16535.
            value = Double.valueOf(length.substring(0, numberEnd)) * unitScale;
        } else {
            value = Double.valueOf(length);
        }

        return value * scale;
    }

    /**
     * Preferences file and keys from which the force and allow RTL flags are read below.
     */
    private static final String I18N_PREFS = "com.facebook.react.modules.i18nmanager.I18nUtil";
    private static final String KEY_FOR_FORCE_RTL = "RCTI18nUtil_forceRTL";
    private static final String KEY_FOR_ALLOW_RTL = "RCTI18nUtil_allowRTL";

    private static final String FORCE_RTL_FOR_TESTING = "FORCE_RTL_FOR_TESTING";

    public static boolean isRtl(Context context) {
        // The application must declare RTL support.
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_SUPPORTS_RTL) != 0) {
            SharedPreferences i18nPref = context.getSharedPreferences(I18N_PREFS, Context.MODE_PRIVATE);
            // RTL is chosen when it is forced by preference, when the FORCE_RTL_FOR_TESTING system
            // property is "true", or when RTL is allowed (default true) and the default locale
            // lays out right to left; && binds before ||, so the allow flag only gates the locale
            // test.
            boolean isRTL = i18nPref.getBoolean(KEY_FOR_FORCE_RTL, false) ||
                    CommonUtils.equalsNullSafe(System.getProperty(FORCE_RTL_FOR_TESTING, "false"), "true") ||
                    i18nPref.getBoolean(KEY_FOR_ALLOW_RTL, true)
                            && TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
            return isRTL;
        }
        return false;
    }

    public static boolean isTraceTagEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From API 29 the check goes through TraceApi29; older releases reach the tag and
            // isTagEnabled on Trace by reflection.
            return TraceApi29.isEnabled();
        }
        try {
            // The tag is stored before the method, so a non-null method means the tag is already
            // loaded and the lookup runs only until it first succeeds.
            if (isTagEnabledMethod == null) {
                traceTagApp = Trace.class.getField("TRACE_TAG_APP").getLong(null);
                isTagEnabledMethod = Trace.class.getMethod("isTagEnabled", Long.TYPE);
            }
            return (Boolean) isTagEnabledMethod.invoke(null, traceTagApp);
        } catch (Exception e) {
            // An exception thrown by isTagEnabled itself is rethrown unwrapped, or wrapped once if
            // checked; only reflection failures are logged and reported as disabled.
            if (e instanceof InvocationTargetException) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                throw new RuntimeException(cause);
            }
            Log.v("Trace", "Unable to call isTagEnabled via reflection", e);
            return false;
        }
    }

    /**
     * Keeps each input tag, unchanged and in order, whose extension-free form can be cut down by
     * stripLocaleUntilMatch to the tag of an available Java locale.
     */
    public static String[] filterLanguageTags(String[] languageTags) {
        List filtered = new ArrayList();
        String[] supported = CommonUtils.getAvailableLanguageTags();
        for (String tag : languageTags) {
            IcuLocale locale = LocaleParser.parse(tag);
            locale.ensureInitialized();
            ULocale loc = new ULocale.Builder().setLocale(locale.uLocale).clearExtensions().build();
            String matchedTag = CommonUtils.stripLocaleUntilMatch(loc.toLanguageTag(), supported);
            if (matchedTag != null && !matchedTag.isEmpty()) {
                filtered.add(tag);
            }
        }
        return (String[]) filtered.toArray(new String[filtered.size()]);
    }

    /**
     * Drops trailing subtags until matchStr is one of options, and returns "" once no dash
     * remains. Example: "zh-Hant-TW" tries "zh-Hant" and then "zh". When the subtag before the
     * last dash is a single character, as in "en-US-x-foo", both are dropped together, giving
     * "en-US".
     */
    public static String stripLocaleUntilMatch(String matchStr, String[] options) {
        while (Arrays.asList(options).indexOf(matchStr) <= -1) {
            int dashIndex = matchStr.lastIndexOf("-");
            if (dashIndex < 0) {
                return "";
            }
            if (dashIndex >= 2 && matchStr.charAt(dashIndex - 2) == '-') {
                dashIndex -= 2;
            }
            matchStr = matchStr.substring(0, dashIndex);
        }
        return matchStr;
    }

    /**
     * Returns a result for the first tag that ICU matches to an available locale without falling
     * back, keeping that tag's extensions; when none matches, the default FORMAT locale is used
     * and no extensions are copied.
     */
    public static LocaleMatchResult findBestLocale(String[] languageTags) {
        LocaleMatchResult preferredLocale = new LocaleMatchResult(7);
        for (String tag : languageTags) {
            IcuLocale locale = LocaleParser.parse(tag);
            ULocale[] availableLocales = ULocale.getAvailableLocales();
            // ensureInitialized runs before uLocale is read, and extensions are cleared so they
            // take no part in matching.
            locale.ensureInitialized();
            ULocale[] acceptlanguage = {new ULocale.Builder().setLocale(locale.uLocale).clearExtensions().build()};
            boolean[] isFallback = new boolean[1];
            ULocale bestLocale = ULocale.acceptLanguage(acceptlanguage, availableLocales, isFallback);
            // A fallback match counts as no match, so only a direct hit ends the loop.
            if (isFallback[0] || bestLocale == null) {
                bestLocale = null;
            }
            if (bestLocale != null) {
                preferredLocale.locale = new IcuLocale(bestLocale);
                preferredLocale.extensions = locale.getExtensions();
                return preferredLocale;
            }
        }
        preferredLocale.locale = new IcuLocale(ULocale.getDefault(ULocale.Category.FORMAT));
        return preferredLocale;
    }

    /**
     * Tags of every locale the Java runtime reports, used as match candidates by
     * filterLanguageTags.
     */
    public static String[] getAvailableLanguageTags() {
        List locales = new ArrayList();
        for (Locale locale : Locale.getAvailableLocales()) {
            locales.add(locale.toLanguageTag());
        }
        return (String[]) locales.toArray(new String[locales.size()]);
    }

    /**
     * Uses the same ICU test as findBestLocale, but keeps every input tag that passes, in order,
     * rather than stopping at the first.
     */
    public static String[] filterSupportedLocales(String[] languageList) {
        List localeList = new ArrayList();
        for (String localeTag : languageList) {
            IcuLocale resourceLocale = LocaleParser.parse(localeTag);
            ULocale[] availableLocales = ULocale.getAvailableLocales();
            resourceLocale.ensureInitialized();
            ULocale[] languages = {new ULocale.Builder().setLocale(resourceLocale.uLocale).clearExtensions().build()};
            boolean[] isFallback = new boolean[1];
            ULocale bestFit = ULocale.acceptLanguage(languages, availableLocales, isFallback);
            if (!(isFallback[0] || bestFit == null)) {
                localeList.add(localeTag);
            }
        }
        return (String[]) localeList.toArray(new String[localeList.size()]);
    }

    public static void checkRadix(int radix) {
        // Accepts 2 through 36 inclusive.
        if (2 > radix || radix >= 37) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range " + new IntStepRange(2, 36, 1));
        }
    }

    /**
     * Removes and returns the first expired entry from the queue. The caller must hold the
     * monitor of {@link TimeoutTask}.
     */
    public static TimeoutTask takeNextTask() throws InterruptedException {
        // head is a sentinel; the entry right after it is treated as the next to expire.
        TimeoutTask next = TimeoutTask.head.next;
        if (next == null) {
            long startTime = System.nanoTime();
            // With an empty queue this waits up to 60 seconds. Returning head signals that the
            // queue stayed empty for at least idleTimeoutNanos; null tells the caller to check
            // again.
            TimeoutTask.class.wait(60000L);
            return (TimeoutTask.head.next == null && System.nanoTime() - startTime >= TimeoutTask.idleTimeoutNanos) ? TimeoutTask.head : null;
        }
        long waitNanos = next.timeoutAt - System.nanoTime();
        if (waitNanos > 0) {
            // When the entry is not yet due, this waits the remaining time split into milliseconds
            // and nanoseconds, so 2,500,000 ns becomes wait(2, 500000). It then returns null so
            // the caller rechecks, since the wait may end early.
            TimeoutTask.class.wait(waitNanos / 1000000, (int) (waitNanos % 1000000));
            return null;
        }
        // An expired entry is unlinked and its next link cleared before it is returned.
        TimeoutTask.head.next = next.next;
        next.next = null;
        return next;
    }

}
